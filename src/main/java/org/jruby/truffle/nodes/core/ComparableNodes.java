/*
 * Comparable's operators, each reduced to at most two calls of the receiver's <=> through the
 * shared base class ComparableCoreMethodNode. compareOrNil normalizes whatever <=> gives to -1, 0
 * or 1, or to nil when the result is not a number. compare turns that nil into an ArgumentError
 * for the ordering operators and between?, while == keeps nil and so answers false. Each
 * specialization takes a RubyBasicObject receiver and any other value.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.call.DispatchNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.CoreLibrary;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyBignum;
import org.jruby.truffle.runtime.core.RubyNilClass;

@CoreClass(name = "Comparable")
public abstract class ComparableNodes {

    /**
     * The Comparable methods, all of which go through the receiver's <=>.
     */
    public abstract static class ComparableCoreMethodNode extends CoreMethodNode {

        /**
         * One dispatch node per operator node, used by both compare and compareOrNil.
         */
        @Child private DispatchNode compareNode;

        public ComparableCoreMethodNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            compareNode = new DispatchNode(context, true);
        }

        public ComparableCoreMethodNode(ComparableCoreMethodNode prev) {
            super(prev);
            compareNode = new DispatchNode(getContext(), true);
        }

        /**
         * The sign of receiver <=> other, or nil where they do not compare.
         */
        protected Object compareOrNil(VirtualFrame frame, Object receiver, Object other) {
            // Maps each numeric kind to its sign as a Java int: 5 gives 1, -3L gives -1, a
            // negative Bignum gives -1, and 0.25 gives 1.
            final Object result = compareNode.call(frame, receiver, "<=>", null, other);
            if (result instanceof Integer) {
                return Integer.signum((int) result);
            } else if (result instanceof Long) {
                return Long.signum((long) result);
            } else if (result instanceof RubyBignum) {
                return ((RubyBignum) result).bigIntegerValue().signum();
            } else if (result instanceof Double) {
                return (int) Math.signum((double) result);
            }
            // Any other result, nil included, means the values do not compare.
            return getContext().getCoreLibrary().getNilObject();
        }

        /**
         * The sign of receiver <=> other; an ArgumentError where they do not compare.
         */
        protected int compare(VirtualFrame frame, Object receiver, Object other) {
            final Object result = compareOrNil(frame, receiver, other);
            // Any other result is a boxed int from one of the signum branches, which is what lets
            // the cast below hold.
            if (result instanceof RubyNilClass) {
                final CoreLibrary coreLibrary = getContext().getCoreLibrary();
                // The message names the logical classes of both sides, e.g. "comparison of Foo
                // with Bar failed".
                throw new RaiseException(coreLibrary.argumentError(String.format("comparison of %s with %s failed",
                        coreLibrary.getLogicalClass(receiver).getName(), coreLibrary.getLogicalClass(other).getName()), this));
            }
            return (int) result;
        }

    }

    @CoreMethod(names = "<", required = 1)
    public abstract static class LessNode extends ComparableCoreMethodNode {

        public LessNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public LessNode(LessNode prev) {
            super(prev);
        }

        @Specialization
        public boolean less(VirtualFrame frame, RubyBasicObject receiver, Object other) {
            // True only for a sign of -1; a failed comparison raises instead of giving false.
            return compare(frame, receiver, other) < 0;
        }

    }

    @CoreMethod(names = "<=", required = 1)
    public abstract static class LessEqualNode extends ComparableCoreMethodNode {

        public LessEqualNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public LessEqualNode(LessEqualNode prev) {
            super(prev);
        }

        @Specialization
        public boolean lessEqual(VirtualFrame frame, RubyBasicObject receiver, Object other) {
            return compare(frame, receiver, other) <= 0;
        }

    }

    /**
     * ==: the same object, or <=> gives 0; false where they do not compare.
     */
    @CoreMethod(names = "==", required = 1)
    public abstract static class EqualNode extends ComparableCoreMethodNode {

        public EqualNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public EqualNode(EqualNode prev) {
            super(prev);
        }

        @Specialization
        public boolean equal(VirtualFrame frame, RubyBasicObject receiver, Object other) {
            // Identity short-circuits before <=> is called; equals(0) is true only for an Integer
            // 0, so nil gives false rather than raising.
            return receiver == other || compareOrNil(frame, receiver, other).equals(0);
        }

    }

    @CoreMethod(names = ">=", required = 1)
    public abstract static class GreaterEqualNode extends ComparableCoreMethodNode {

        public GreaterEqualNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public GreaterEqualNode(GreaterEqualNode prev) {
            super(prev);
        }

        @Specialization
        public boolean greaterEqual(VirtualFrame frame, RubyBasicObject receiver, Object other) {
            return compare(frame, receiver, other) >= 0;
        }

    }

    @CoreMethod(names = ">", required = 1)
    public abstract static class GreaterNode extends ComparableCoreMethodNode {

        public GreaterNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public GreaterNode(GreaterNode prev) {
            super(prev);
        }

        @Specialization
        public boolean greater(VirtualFrame frame, RubyBasicObject receiver, Object other) {
            return compare(frame, receiver, other) > 0;
        }

    }

    @CoreMethod(names = "between?", required = 2)
    public abstract static class BetweenNode extends ComparableCoreMethodNode {

        public BetweenNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public BetweenNode(BetweenNode prev) {
            super(prev);
        }

        @Specialization
        public boolean between(VirtualFrame frame, RubyBasicObject receiver, Object min, Object max) {
            // min is checked first, and when the receiver is below it max is not compared, so <=>
            // runs only once; either call may raise.
            return compare(frame, receiver, min) >= 0 && compare(frame, receiver, max) <= 0;
        }

    }

}
