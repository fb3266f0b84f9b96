/*
 * Implements Numeric core methods on the runtime representations of a number: int, long,
 * RubyBignum and double. PosNode, NonZeroNode and StepNode are DSL nodes that choose a
 * specialization by argument type. CompareNode is hand-written, checks types itself, and is
 * registered through getFactories. Comparisons that mix a Float with an Integer run in double
 * arithmetic. Comparisons of two Integers run in BigInteger, so int, long and Bignum compare
 * correctly across representations.
 */
package org.jruby.truffle.nodes.core;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.call.YieldDispatchNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.control.ReturnException;
import org.jruby.truffle.runtime.core.RubyBignum;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;

@CoreClass(name = "Numeric")
public abstract class NumericNodes {

    /**
     * The methods written without the DSL: <=>, which Range#include? calls on its ends.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(
                new SimpleCoreMethodNodeFactory<>(CompareNode.class, CompareNode::new));
    }

    @CoreMethod(names = "+@")
    public abstract static class PosNode extends CoreMethodNode {

        public PosNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public PosNode(PosNode prev) {
            super(prev);
        }

        /**
         * Unary plus returns the receiver unchanged, in whatever representation it already has.
         */
        @Specialization
        public int pos(int value) {
            return value;
        }

        @Specialization
        public long pos(long value) {
            return value;
        }

        @Specialization
        public RubyBignum pos(RubyBignum value) {
            return value;
        }

        @Specialization
        public double pos(double value) {
            return value;
        }

    }

    @CoreMethod(names = "nonzero?")
    public abstract static class NonZeroNode extends CoreMethodNode {

        public NonZeroNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public NonZeroNode(NonZeroNode prev) {
            super(prev);
        }

        @Specialization
        public Object nonZero(int value) {
            return value == 0 ? getContext().getCoreLibrary().getNilObject() : value;
        }

        @Specialization
        public Object nonZero(long value) {
            return value == 0 ? getContext().getCoreLibrary().getNilObject() : value;
        }

        @Specialization
        public Object nonZero(RubyBignum value) {
            // A Bignum counts as zero when the signum of its BigInteger is 0.
            return value.bigIntegerValue().signum() == 0 ? getContext().getCoreLibrary().getNilObject() : value;
        }

        @Specialization
        public Object nonZero(double value) {
            // Because -0.0 == 0 is true, negative zero also gives nil. NaN is not equal to 0, so
            // NaN is returned as it is.
            return value == 0 ? getContext().getCoreLibrary().getNilObject() : value;
        }

    }

    /**
     * step(limit, step) { |i| }: from the receiver to the limit, up or down by step. Answers the
     * receiver by a return out of the method's frame, as the factory types the result as nil.
     */
    @CoreMethod(names = "step", needsBlock = true, required = 2)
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
        public RubyNilClass step(VirtualFrame frame, int from, int to, int step, RubyProc block) {
            // This check runs before the loop because a zero step would never reach the limit.
            if (step == 0) {
                throw new RaiseException(getContext().getCoreLibrary().argumentError("step can't be 0", this));
            }
            // i is a long, so stepping past Integer.MAX_VALUE cannot wrap:
            // 2147483646.step(2147483647, 1) stops once i reaches 2147483648. The sign of step
            // picks the test, so 1.step(5, 2) yields 1, 3, 5 and 10.step(1, -4) yields 10, 6, 2.
            for (long i = from; step > 0 ? i <= to : i >= to; i += step) {
                // Every yielded i lies between from and to, which are both ints, so casting it
                // back to int keeps its value.
                yieldNode.dispatch(frame, block, (int) i);
            }
            // The ReturnException targets this call's own frame arguments and carries from as its
            // value.
            throw new ReturnException(frame.getArguments(), from);
        }

    }

    /**
     * <=> of two Integers or Floats in any representation: -1, 0 or 1, and nil when the other is no
     * number or either is NaN.
     */
    @CoreMethod(names = "<=>", required = 1)
    public static class CompareNode extends SimpleCoreMethodNode {

        public CompareNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            super(context, sourceSection, arguments);
        }

        @Override
        protected Object call(VirtualFrame frame, Object[] arguments) {
            final Object a = arguments[0];
            final Object b = arguments[1];
            if (!isNumber(a) || !isNumber(b)) {
                return getContext().getCoreLibrary().getNilObject();
            } else if (a instanceof Double || b instanceof Double) {
                final double x = toDouble(a);
                final double y = toDouble(b);
                if (Double.isNaN(x) || Double.isNaN(y)) {
                    return getContext().getCoreLibrary().getNilObject();
                }
                // With NaN excluded, this ordering gives 0 for -0.0 against 0.0, since the two
                // compare equal.
                return x < y ? -1 : (x > y ? 1 : 0);
            }
            // Both sides are Integers here, and int and long widen to BigInteger so any mix
            // compares exactly. For example, 5 <=> 2**70 gives -1, and compareTo's result is
            // always -1, 0 or 1.
            return toBigInteger(a).compareTo(toBigInteger(b));
        }

        private static boolean isNumber(Object value) {
            return value instanceof Integer || value instanceof Long || value instanceof Double || value instanceof RubyBignum;
        }

        private static double toDouble(Object value) {
            return value instanceof RubyBignum ? ((RubyBignum) value).bigIntegerValue().doubleValue() : ((Number) value).doubleValue();
        }

        private static BigInteger toBigInteger(Object value) {
            return value instanceof RubyBignum ? ((RubyBignum) value).bigIntegerValue() : BigInteger.valueOf(((Number) value).longValue());
        }

    }

}
