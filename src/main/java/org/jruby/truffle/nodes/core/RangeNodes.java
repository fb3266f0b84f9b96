/*
 * Implements Ruby's Range core methods as Truffle DSL nodes. Each method picks a specialization by
 * the kind of range: IntegerFixnumRange, LongFixnumRange or ObjectRange. Integer ranges are worked
 * with Java arithmetic, and the helper exclusiveEnd turns an inclusive end into a half-open bound,
 * so loops and bounds checks need only `<`. Object ranges dispatch Ruby `==` or `<=>` on their
 * ends through a DispatchNode child. The block-taking methods (collect, each, step) call the block
 * once per value through a YieldDispatchNode child, and they and to_a specialize only on
 * IntegerFixnumRange.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.call.DispatchNode;
import org.jruby.truffle.nodes.call.YieldDispatchNode;
import org.jruby.truffle.nodes.cast.BooleanCastNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyRange;
import org.jruby.truffle.runtime.core.RubyString;

@CoreClass(name = "Range")
public abstract class RangeNodes {

    /**
     * The end to stop before: one past the last value of an inclusive range.
     */
    private static long exclusiveEnd(RubyRange.IntegerFixnumRange range) {
        // The widening to long keeps `end + 1` from overflowing when the end is Integer.MAX_VALUE.
        // For example, 1..3 gives 4 and 1...3 gives 3.
        return range.doesExcludeEnd() ? range.getEnd() : (long) range.getEnd() + 1;
    }

    @CoreMethod(names = "==", required = 1)
    public abstract static class EqualNode extends CoreMethodNode {

        /**
         * Used only by the ObjectRange specialization, to send `==` to the begins and to the ends.
         */
        @Child private DispatchNode equalNode;

        public EqualNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            equalNode = new DispatchNode(context, true);
        }

        public EqualNode(EqualNode prev) {
            super(prev);
            // The copying constructor builds its own dispatch node instead of taking the one held
            // by prev.
            equalNode = new DispatchNode(getContext(), true);
        }

        @Specialization
        public boolean equal(RubyRange.IntegerFixnumRange a, RubyRange.IntegerFixnumRange b) {
            // Two ranges are equal only when they agree on exclusivity and on both ends, so 1..3
            // is not equal to 1...3.
            return a.doesExcludeEnd() == b.doesExcludeEnd() && a.getBegin() == b.getBegin() && a.getEnd() == b.getEnd();
        }

        @Specialization
        public boolean equal(RubyRange.IntegerFixnumRange a, RubyRange.LongFixnumRange b) {
            // The int ends widen to long before comparing, so an int-backed 1..3 equals a
            // long-backed 1..3.
            return a.doesExcludeEnd() == b.doesExcludeEnd() && a.getBegin() == b.getBegin() && a.getEnd() == b.getEnd();
        }

        @Specialization
        public boolean equal(RubyRange.LongFixnumRange a, RubyRange.IntegerFixnumRange b) {
            // Delegates to the mixed case with the operands swapped, since every test in it is
            // symmetric.
            return equal(b, a);
        }

        @Specialization
        public boolean equal(RubyRange.LongFixnumRange a, RubyRange.LongFixnumRange b) {
            return a.doesExcludeEnd() == b.doesExcludeEnd() && a.getBegin() == b.getBegin() && a.getEnd() == b.getEnd();
        }

        @Specialization
        public boolean equal(VirtualFrame frame, RubyRange.ObjectRange a, RubyRange.ObjectRange b) {
            // Exclusivity is tested first, so Ruby `==` is dispatched only when the flags agree.
            // Begins are compared before ends, and `&&` skips the end call once the begins differ.
            // Each Ruby result is read by its truthiness rather than as a Java boolean.
            return a.doesExcludeEnd() == b.doesExcludeEnd()
                    && BooleanCastNode.isTruthy(equalNode.call(frame, a.getBegin(), "==", null, b.getBegin()))
                    && BooleanCastNode.isTruthy(equalNode.call(frame, a.getEnd(), "==", null, b.getEnd()));
        }

    }

    @CoreMethod(names = {"collect", "map"}, needsBlock = true)
    public abstract static class CollectNode extends CoreMethodNode {

        @Child private YieldDispatchNode yieldNode;

        public CollectNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            yieldNode = new YieldDispatchNode();
        }

        public CollectNode(CollectNode prev) {
            super(prev);
            yieldNode = new YieldDispatchNode();
        }

        @Specialization
        public RubyArray collect(VirtualFrame frame, RubyRange.IntegerFixnumRange range, RubyProc block) {
            // The length is the half-open width, clamped at 0 for empty or backward ranges. For
            // example, 1..3 gives 4 - 1 = 3 slots, and 5..2 gives 3 - 5 = -2, which becomes 0, so
            // the block is never called and the array is empty.
            final Object[] values = new Object[(int) Math.max(exclusiveEnd(range) - range.getBegin(), 0)];
            for (int n = 0; n < values.length; n++) {
                // The block receives begin + n in ascending order, and each result is stored at
                // the same index.
                values[n] = yieldNode.dispatch(frame, block, range.getBegin() + n);
            }
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), values);
        }

    }

    @CoreMethod(names = "each", needsBlock = true)
    public abstract static class EachNode extends CoreMethodNode {

        @Child private YieldDispatchNode yieldNode;

        public EachNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            yieldNode = new YieldDispatchNode();
        }

        public EachNode(EachNode prev) {
            super(prev);
            yieldNode = new YieldDispatchNode();
        }

        @Specialization
        public Object each(VirtualFrame frame, RubyRange.IntegerFixnumRange range, RubyProc block) {
            // The end is computed once as a long, and the loop counter is a long too, so `n < end`
            // still stops when end is Integer.MAX_VALUE + 1; an int counter would wrap instead.
            final long end = exclusiveEnd(range);
            for (long n = range.getBegin(); n < end; n++) {
                // The narrowing is lossless because n < end ≤ Integer.MAX_VALUE + 1 keeps n within
                // int range.
                yieldNode.dispatch(frame, block, (int) n);
            }
            // each returns the receiver, not the block's results.
            return range;
        }

    }

    @CoreMethod(names = "exclude_end?")
    public abstract static class ExcludeEndNode extends CoreMethodNode {

        public ExcludeEndNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ExcludeEndNode(ExcludeEndNode prev) {
            super(prev);
        }

        @Specialization
        public boolean excludeEnd(RubyRange range) {
            return range.doesExcludeEnd();
        }

    }

    @CoreMethod(names = {"first", "begin"})
    public abstract static class FirstNode extends CoreMethodNode {

        public FirstNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public FirstNode(FirstNode prev) {
            super(prev);
        }

        @Specialization
        public int each(RubyRange.IntegerFixnumRange range) {
            // Gives the begin even for an empty range: 5..2 gives 5.
            return range.getBegin();
        }

        @Specialization
        public Object each(RubyRange.ObjectRange range) {
            return range.getBegin();
        }

    }

    /**
     * include? and ===: whether the value lies between the ends, for an ObjectRange by the ends' <=>.
     */
    @CoreMethod(names = {"include?", "==="}, required = 1)
    public abstract static class IncludeNode extends CoreMethodNode {

        @Child private DispatchNode compareNode;

        public IncludeNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            compareNode = new DispatchNode(context, true);
        }

        public IncludeNode(IncludeNode prev) {
            super(prev);
            compareNode = new DispatchNode(getContext(), true);
        }

        @Specialization
        public boolean include(RubyRange.IntegerFixnumRange range, int value) {
            // A half-open check: 1...3 includes 2 but not 3, while 1..3 (exclusiveEnd 4) includes
            // 3.
            return value >= range.getBegin() && value < exclusiveEnd(range);
        }

        @Specialization
        public boolean include(VirtualFrame frame, RubyRange.ObjectRange range, Object value) {
            // Computes begin <=> value. A result that is not an Integer (for example nil from
            // incomparable values) counts as not included, and a positive result means the value
            // lies before the begin.
            final Object fromBegin = compareNode.call(frame, range.getBegin(), "<=>", null, value);
            if (!(fromBegin instanceof Integer) || (int) fromBegin > 0) {
                return false;
            }
            // Here the value is the receiver of `<=>` and the end is the argument, the reverse of
            // the begin test.
            final Object toEnd = compareNode.call(frame, value, "<=>", null, range.getEnd());
            if (!(toEnd instanceof Integer)) {
                return false;
            }
            // An exclusive range needs the value strictly below its end. For example, ('a'...'c')
            // rejects 'c' and ('a'..'c') accepts it.
            return range.doesExcludeEnd() ? (int) toEnd < 0 : (int) toEnd <= 0;
        }

    }

    @CoreMethod(names = {"last", "end"})
    public abstract static class LastNode extends CoreMethodNode {

        public LastNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public LastNode(LastNode prev) {
            super(prev);
        }

        @Specialization
        public int last(RubyRange.IntegerFixnumRange range) {
            // Gives the stored end, which for an exclusive range is not its last member: 1...3
            // gives 3.
            return range.getEnd();
        }

        @Specialization
        public Object last(RubyRange.ObjectRange range) {
            return range.getEnd();
        }

    }

    @CoreMethod(names = "step", needsBlock = true, required = 1)
    public abstract static class StepNode extends CoreMethodNode {

        @Child private YieldDispatchNode yieldNode;

        public StepNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            yieldNode = new YieldDispatchNode();
        }

        public StepNode(StepNode prev) {
            super(prev);
            yieldNode = new YieldDispatchNode();
        }

        @Specialization
        public Object step(VirtualFrame frame, RubyRange.IntegerFixnumRange range, int step, RubyProc block) {
            // A zero step would never advance the loop, so zero and negative steps are rejected
            // before any yield, each with its own ArgumentError message.
            if (step <= 0) {
                throw new RaiseException(getContext().getCoreLibrary().argumentError(step == 0 ? "step can't be 0" : "step can't be negative", this));
            }
            final long end = exclusiveEnd(range);
            // The counter is a long, so `n += step` cannot overflow even with both begin and step
            // near Integer.MAX_VALUE. For example, 1..10 step 3 yields 1, 4, 7 and 10, and then 13
            // is not below the end of 11.
            for (long n = range.getBegin(); n < end; n += step) {
                // The narrowing is lossless because the loop test keeps n below an end of at most
                // Integer.MAX_VALUE + 1.
                yieldNode.dispatch(frame, block, (int) n);
            }
            return range;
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
        public RubyArray toA(RubyRange.IntegerFixnumRange range) {
            // The same clamped half-open width as collect; the values are kept as unboxed ints.
            final int[] values = new int[(int) Math.max(exclusiveEnd(range) - range.getBegin(), 0)];
            for (int n = 0; n < values.length; n++) {
                values[n] = range.getBegin() + n;
            }
            // An empty range passes a null store with size 0 instead of a zero-length array.
            return new RubyArray(getContext().getCoreLibrary().getArrayClass(), values.length == 0 ? null : values, values.length);
        }

    }

    @CoreMethod(names = "to_s")
    public abstract static class ToSNode extends CoreMethodNode {

        /**
         * Shared by both specializations to render the range text.
         */
        @Child private FormatNode formatNode;

        public ToSNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            formatNode = new FormatNode(context);
        }

        public ToSNode(ToSNode prev) {
            super(prev);
            formatNode = new FormatNode(getContext());
        }

        @Specialization
        public RubyString toS(RubyRange.IntegerFixnumRange range) {
            // The integer specialization passes no frame, while the ObjectRange one passes its
            // frame through.
            return getContext().makeString(formatNode.formatRange(null, range, false));
        }

        @Specialization
        public RubyString toS(VirtualFrame frame, RubyRange.ObjectRange range) {
            return getContext().makeString(formatNode.formatRange(frame, range, false));
        }

    }

}
