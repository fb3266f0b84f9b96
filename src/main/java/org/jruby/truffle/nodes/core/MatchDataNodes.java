/*
 * Implements Ruby MatchData methods over a java.util.regex.MatchResult and the source string the
 * match ran on. Three static helpers hold the shared logic: group resolves one group index to a
 * string or nil, groups builds an array from a run of group indexes through group, and offset
 * gives a group's start or end position. Each node class specializes on a RubyMatchData receiver
 * and either delegates to a helper or reads the result directly. As a result, [] and values_at
 * count indexes the same way, while begin and end share offset's stricter range check.
 */
package org.jruby.truffle.nodes.core;

import java.util.regex.MatchResult;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.CoreLibrary;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyMatchData;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * MatchData, as Regexp#match makes it. Group 0 is the whole match; a group that took no part in it
 * is nil.
 */
@CoreClass(name = "MatchData")
public abstract class MatchDataNodes {

    /**
     * Group n of the match, counting from the end if n is negative, or nil.
     */
    private static Object group(RubyContext context, RubyMatchData matchData, int n) {
        final MatchResult result = matchData.getResult();
        // A negative n counts back from the last group. With 2 groups, -1 maps to 2, -3 maps to 0
        // (the whole match) and -4 maps to -1, which the next check turns into nil.
        final int index = n < 0 ? n + result.groupCount() + 1 : n;
        // Out-of-range indexes give nil rather than an error. MatchResult.group returns null for a
        // group that took no part in the match, and that also becomes nil.
        if (index < 0 || index > result.groupCount() || result.group(index) == null) {
            return context.getCoreLibrary().getNilObject();
        }
        return context.makeString(result.group(index));
    }

    /**
     * Groups from first on, as an array.
     */
    private static RubyArray groups(RubyContext context, RubyMatchData matchData, int first) {
        // There is one slot per group from first up to groupCount inclusive. For 2 groups, first 0
        // gives 3 slots and first 1 gives 2, and a pattern with no groups gives an empty captures
        // array.
        final Object[] groups = new Object[matchData.getResult().groupCount() + 1 - first];
        for (int n = 0; n < groups.length; n++) {
            // Each slot goes through group, so a group that took no part comes out as nil, just as
            // [] gives it.
            groups[n] = group(context, matchData, first + n);
        }
        return RubyArray.fromObjects(context.getCoreLibrary().getArrayClass(), groups);
    }

    /**
     * Where group n starts or ends: nil if it took no part; IndexError if there is no such group.
     */
    private static Object offset(RubyContext context, RubyMatchData matchData, int n, boolean end, CoreMethodNode node) {
        final MatchResult result = matchData.getResult();
        // Unlike group, this check does not count negative indexes from the end; they raise
        // IndexError like any index past groupCount.
        if (n < 0 || n > result.groupCount()) {
            final CoreLibrary coreLibrary = context.getCoreLibrary();
            // IndexError is fetched from Object's constants table and cast to RubyClass, so that
            // constant must exist there when this runs.
            throw new RaiseException(coreLibrary.newException((RubyClass) coreLibrary.getObjectClass().getConstants().get("IndexError"),
                    "index " + n + " out of matches", node));
        }
        if (result.group(n) == null) {
            return context.getCoreLibrary().getNilObject();
        }
        // Positions are MatchResult character offsets into the source string. The boolean picks
        // end over start, and the int is boxed as the Object result.
        return end ? result.end(n) : result.start(n);
    }

    @CoreMethod(names = "[]", required = 1)
    public abstract static class GetIndexNode extends CoreMethodNode {

        public GetIndexNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public GetIndexNode(GetIndexNode prev) {
            super(prev);
        }

        @Specialization
        public Object getIndex(RubyMatchData matchData, int index) {
            return group(getContext(), matchData, index);
        }

    }

    @CoreMethod(names = "begin", required = 1)
    public abstract static class BeginNode extends CoreMethodNode {

        public BeginNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public BeginNode(BeginNode prev) {
            super(prev);
        }

        @Specialization
        public Object begin(RubyMatchData matchData, int index) {
            // Passing false selects the start offset; offset handles the nil and IndexError cases.
            return offset(getContext(), matchData, index, false, this);
        }

    }

    @CoreMethod(names = "captures")
    public abstract static class CapturesNode extends CoreMethodNode {

        public CapturesNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public CapturesNode(CapturesNode prev) {
            super(prev);
        }

        @Specialization
        public RubyArray toA(RubyMatchData matchData) {
            // Starting at 1 leaves out group 0, the whole match.
            return groups(getContext(), matchData, 1);
        }

    }

    @CoreMethod(names = "end", required = 1)
    public abstract static class EndNode extends CoreMethodNode {

        public EndNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public EndNode(EndNode prev) {
            super(prev);
        }

        @Specialization
        public Object end(RubyMatchData matchData, int index) {
            return offset(getContext(), matchData, index, true, this);
        }

    }

    @CoreMethod(names = "pre_match")
    public abstract static class PreMatchNode extends CoreMethodNode {

        public PreMatchNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public PreMatchNode(PreMatchNode prev) {
            super(prev);
        }

        @Specialization
        public RubyString preMatch(RubyMatchData matchData) {
            // This is the text before the whole match, since start() is the start of group 0. A
            // match at the very beginning gives an empty string.
            return getContext().makeString(matchData.getSource().substring(0, matchData.getResult().start()));
        }

    }

    @CoreMethod(names = "post_match")
    public abstract static class PostMatchNode extends CoreMethodNode {

        public PostMatchNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public PostMatchNode(PostMatchNode prev) {
            super(prev);
        }

        @Specialization
        public RubyString postMatch(RubyMatchData matchData) {
            // This is the text from end() of group 0 to the end of the source; it is empty when
            // the match reaches the end.
            return getContext().makeString(matchData.getSource().substring(matchData.getResult().end()));
        }

    }

    @CoreMethod(names = "to_a")
    public abstract static class ToANode extends CoreMethodNode {

        public ToANode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ToANode(ToANode prev) {
            super(prev);
        }

        @Specialization
        public RubyArray toA(RubyMatchData matchData) {
            // Starting at 0 puts the whole match first, followed by every group.
            return groups(getContext(), matchData, 0);
        }

    }

    @CoreMethod(names = "to_s")
    public abstract static class ToSNode extends CoreMethodNode {

        public ToSNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ToSNode(ToSNode prev) {
            super(prev);
        }

        @Specialization
        public RubyString toS(RubyMatchData matchData) {
            // group() with no argument is group 0, the whole matched text.
            return getContext().makeString(matchData.getResult().group());
        }

    }

    /**
     * values_at(*indexes): the groups at the indexes, as [] gives them.
     */
    @CoreMethod(names = "values_at", argumentsAsArray = true)
    public abstract static class ValuesAtNode extends CoreMethodNode {

        public ValuesAtNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ValuesAtNode(ValuesAtNode prev) {
            super(prev);
        }

        @Specialization
        public RubyArray valuesAt(RubyMatchData matchData, Object[] indexes) {
            final Object[] values = new Object[indexes.length];
            for (int n = 0; n < indexes.length; n++) {
                // Only boxed Integer arguments pass. Any other value, including a Long, raises
                // TypeError before any later index is looked at.
                if (!(indexes[n] instanceof Integer)) {
                    throw new RaiseException(getContext().getCoreLibrary().typeError("no implicit conversion into Integer", this));
                }
                // Each index is resolved as [] resolves it, so negatives count from the end and
                // misses become nil. An empty argument list gives an empty array.
                values[n] = group(getContext(), matchData, (int) indexes[n]);
            }
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), values);
        }

    }

}
