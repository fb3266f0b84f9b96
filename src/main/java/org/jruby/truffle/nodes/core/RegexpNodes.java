/*
 * Implements Regexp's match and =~ as hand-written SimpleCoreMethodNodes instead of DSL-generated
 * nodes, and getFactories lists the factories that build them. Both methods go through the shared
 * helper match. It lets a nil argument through, rejects any other non-String with a TypeError,
 * runs a java.util.regex find, and wraps the first match in a MatchData. =~ then reduces that
 * MatchData to the match's start index.
 */
package org.jruby.truffle.nodes.core;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyMatchData;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyRegexp;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * Regexp#match and =~, which make MatchData.
 */
@CoreClass(name = "Regexp")
public abstract class RegexpNodes {

    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        // Each factory pairs a node class, which carries the @CoreMethod annotation, with a
        // constructor reference.
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(
                new SimpleCoreMethodNodeFactory<>(MatchNode.class, MatchNode::new),
                new SimpleCoreMethodNodeFactory<>(MatchOperatorNode.class, MatchOperatorNode::new));
    }

    /**
     * The first match of the regexp in the string, or nil if there is none or the string is nil.
     */
    private static Object match(SimpleCoreMethodNode node, Object regexp, Object string) {
        final RubyContext context = node.getContext();
        // A nil argument is returned as is, so both methods answer nil without running the
        // pattern.
        if (string instanceof RubyNilClass) {
            return string;
        } else if (!(string instanceof RubyString)) {
            // Every other non-String raises a TypeError that names the value's logical class.
            final String className = context.getCoreLibrary().getLogicalClass(string).getName();
            throw new RaiseException(context.getCoreLibrary().typeError("no implicit conversion of " + className + " into String", node));
        }
        // The receiver is cast to RubyRegexp unchecked, and the Java pattern is run on the
        // string's Java text.
        final Matcher matcher = ((RubyRegexp) regexp).getPattern().matcher(string.toString());
        if (!matcher.find()) {
            return context.getCoreLibrary().getNilObject();
        }
        // toMatchResult takes a snapshot, so the MatchData does not depend on the matcher's state
        // afterwards.
        return new RubyMatchData(context.getCoreLibrary().getMatchDataClass(), string.toString(), matcher.toMatchResult());
    }

    @CoreMethod(names = "match", required = 1)
    public static class MatchNode extends SimpleCoreMethodNode {

        public MatchNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            super(context, sourceSection, arguments);
        }

        @Override
        protected Object call(VirtualFrame frame, Object[] arguments) {
            // arguments[0] is the receiver regexp and arguments[1] is the string.
            return match(this, arguments[0], arguments[1]);
        }

    }

    /**
     * regexp =~ string: where the first match starts, or nil.
     */
    @CoreMethod(names = "=~", required = 1)
    public static class MatchOperatorNode extends SimpleCoreMethodNode {

        public MatchOperatorNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            super(context, sourceSection, arguments);
        }

        @Override
        protected Object call(VirtualFrame frame, Object[] arguments) {
            final Object matchData = match(this, arguments[0], arguments[1]);
            if (matchData instanceof RubyMatchData) {
                // start() is the character index where the first match begins. For example, /b/ =~
                // "abc" gives 1.
                return ((RubyMatchData) matchData).getResult().start();
            }
            // Otherwise the nil from match passes through unchanged.
            return matchData;
        }

    }

}
