/*
 * Core methods of BasicObject, each a nested node whose specializations the Truffle DSL picks by
 * argument type. Negation and != reduce to a boolean, the latter by dispatching the receiver's own
 * ==, while equal? and == compare identity, with Bignums compared by value. __id__ maps nil,
 * booleans, Fixnums and Floats to fixed or computed ids and asks other objects for theirs.
 * __send__ and method_missing turn an absent block (UndefinedPlaceholder) into null and delegate
 * to their RubyProc form, while instance_eval takes either a string or a block.
 */
package org.jruby.truffle.nodes.core;

import java.math.BigInteger;
import java.util.Arrays;

import com.oracle.truffle.api.dsl.CreateCast;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.NodeChildren;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.call.DispatchNode;
import org.jruby.truffle.nodes.call.YieldDispatchNode;
import org.jruby.truffle.nodes.cast.BooleanCastNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyBignum;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.methods.Visibility;

@CoreClass(name = "BasicObject")
public abstract class BasicObjectNodes {

    @CoreMethod(names = "!")
    public abstract static class NotNode extends UnaryCoreMethodNode {

        public NotNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public NotNode(NotNode prev) {
            super(prev);
        }

        /**
         * Wraps the operand child in a BooleanCastNode, so the receiver arrives here as a Java
         * boolean, which is why one boolean specialization suffices.
         */
        @CreateCast("operand")
        public RubyNode createCast(RubyNode operand) {
            return new BooleanCastNode(getContext(), getSourceSection(), operand);
        }

        @Specialization
        public boolean not(boolean value) {
            return !value;
        }

    }

    @CoreMethod(names = "!=", required = 1)
    public abstract static class NotEqualNode extends CoreMethodNode {

        @Child private DispatchNode equalNode;

        public NotEqualNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            equalNode = new DispatchNode(context, false);
        }

        public NotEqualNode(NotEqualNode prev) {
            super(prev);
            // Each copy builds its own DispatchNode rather than taking over prev's.
            equalNode = new DispatchNode(getContext(), false);
        }

        @Specialization
        public boolean equal(VirtualFrame frame, Object a, Object b) {
            // Calls the receiver's == with b as its argument and negates its truthiness, so a
            // class that redefines == gets a matching != with no further code.
            return !BooleanCastNode.isTruthy(equalNode.call(frame, a, "==", null, b));
        }

    }

    /**
     * Object ids: false 0, nil 8, true 20, a Fixnum n 2n + 1 (a Bignum where that overflows a long),
     * a Float 2^65 + 2 * its bits (a Bignum), and for objects the id the context gives them.
     */
    @CoreMethod(names = "__id__")
    public abstract static class IDNode extends CoreMethodNode {

        /**
         * Fixed ids of false, nil and true; all are even, so none equals a Fixnum's id, which is
         * odd.
         */
        public static final int FALSE_ID = 0;
        public static final int NIL_ID = 8;
        public static final int TRUE_ID = 20;
        /**
         * 2^65 lies above every Fixnum id, which ranges from 1 - 2^64 to 2^64 - 1; Float ids are
         * this base plus twice the raw bits, so -0.0, whose bits are -2^63, gets 2^64 and 0.0 gets
         * 2^65, keeping every Float id even and at or above 2^64.
         */
        public static final BigInteger FLOAT_ID_BASE = BigInteger.ONE.shiftLeft(65);

        public IDNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public IDNode(IDNode prev) {
            super(prev);
        }

        /**
         * Lets other nodes ask for an id directly with a value they already hold.
         */
        public abstract Object executeObjectID(VirtualFrame frame, Object value);

        @Specialization
        public int objectID(RubyNilClass nil) {
            return NIL_ID;
        }

        @Specialization(guards = "isTrue")
        public int objectIDTrue(boolean value) {
            return TRUE_ID;
        }

        @Specialization(guards = "!isTrue")
        public int objectIDFalse(boolean value) {
            return FALSE_ID;
        }

        @Specialization
        public long objectID(int value) {
            // Widened to long before multiplying, so no int overflows: Integer.MAX_VALUE gives
            // 4294967295.
            return 2L * value + 1;
        }

        /**
         * multiplyExact and addExact throw ArithmeticException on overflow, which makes the DSL
         * rewrite this to objectID(long) below; e.g. 2^62 already overflows at the doubling.
         */
        @Specialization(rewriteOn = ArithmeticException.class)
        public long objectIDSmallFixnumOverflow(long value) {
            return Math.addExact(Math.multiplyExact(value, 2), 1);
        }

        @Specialization
        public Object objectID(long value) {
            try {
                // Tries the exact arithmetic again and falls back to a Bignum: Long.MAX_VALUE
                // gives 2^64 - 1.
                return objectIDSmallFixnumOverflow(value);
            } catch (ArithmeticException e) {
                final BigInteger id = BigInteger.valueOf(value).shiftLeft(1).add(BigInteger.ONE);
                return new RubyBignum(getContext().getCoreLibrary().getBignumClass(), id);
            }
        }

        @Specialization
        public RubyBignum objectID(double value) {
            // Raw bits keep every bit pattern, NaNs included, so distinct patterns give distinct
            // ids; the shift is done on a BigInteger and cannot overflow.
            final BigInteger id = FLOAT_ID_BASE.add(BigInteger.valueOf(Double.doubleToRawLongBits(value)).shiftLeft(1));
            return new RubyBignum(getContext().getCoreLibrary().getBignumClass(), id);
        }

        /**
         * Also reached by nil once this node has specialized on other objects, nil being one too.
         */
        @Specialization
        public long objectID(RubyBasicObject object) {
            if (object instanceof RubyNilClass) {
                return NIL_ID;
            }
            return object.getObjectID();
        }

        /**
         * Guard that splits the boolean specializations into true and false.
         */
        public boolean isTrue(boolean value) {
            return value;
        }

    }

    /**
     * equal? and ==: the same object, which for the values that are Java primitives is the same value.
     */
    @CoreMethod(names = {"equal?", "=="}, required = 1)
    @NodeChildren({@NodeChild("left"), @NodeChild("right")})
    public abstract static class ReferenceEqualNode extends CoreMethodNode {

        public ReferenceEqualNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ReferenceEqualNode(ReferenceEqualNode prev) {
            super(prev);
        }

        // Accessors for the left and right children; the guards below name their arguments after
        // them.
        public abstract RubyNode getLeft();

        public abstract RubyNode getRight();

        // Entry point for other nodes that already hold both values.
        protected abstract boolean executeReferenceEqual(VirtualFrame frame, Object a, Object b);

        @Specialization
        public boolean equal(boolean a, boolean b) {
            return a == b;
        }

        @Specialization
        public boolean equal(int a, int b) {
            return a == b;
        }

        @Specialization
        public boolean equal(long a, long b) {
            return a == b;
        }

        @Specialization
        public boolean equal(double a, double b) {
            // Java == on doubles: NaN is not equal to itself, and 0.0 equals -0.0.
            return a == b;
        }

        /**
         * Bignums, which stand for the one value, compare by value.
         */
        @Specialization
        public boolean equal(RubyBasicObject a, RubyBasicObject b) {
            if (a instanceof RubyBignum && b instanceof RubyBignum) {
                return ((RubyBignum) a).bigIntegerValue().equals(((RubyBignum) b).bigIntegerValue());
            }
            return a == b;
        }

        // Two values that are not RubyBasicObjects and have different Java classes, e.g. a Boolean
        // and a Double, are never the same object.
        @Specialization(guards = {"isNotRubyBasicObject(left)", "isNotRubyBasicObject(right)", "notSameClass"})
        public boolean equal(Object a, Object b) {
            return false;
        }

        // One side is a RubyBasicObject and the other is not: never the same object.
        @Specialization(guards = "isNotRubyBasicObject(left)")
        public boolean equal(Object a, RubyBasicObject b) {
            return false;
        }

        @Specialization(guards = "isNotRubyBasicObject(right)")
        public boolean equal(RubyBasicObject a, Object b) {
            return false;
        }

        public boolean isNotRubyBasicObject(Object value) {
            return !(value instanceof RubyBasicObject);
        }

        public boolean notSameClass(Object a, Object b) {
            // Compares the runtime Java classes of the boxed values.
            return a.getClass() != b.getClass();
        }

    }

    @CoreMethod(names = "initialize", needsSelf = false, visibility = Visibility.PRIVATE)
    public abstract static class InitializeNode extends CoreMethodNode {

        public InitializeNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public InitializeNode(InitializeNode prev) {
            super(prev);
        }

        /**
         * With needsSelf = false no receiver is passed; the default initialize takes nothing and
         * gives nil.
         */
        @Specialization
        public RubyNilClass initialize() {
            return getContext().getCoreLibrary().getNilObject();
        }

    }

    /**
     * instance_eval with a block (run with the receiver as self and as argument) or a string (run with
     * the receiver as self).
     */
    @CoreMethod(names = "instance_eval", needsBlock = true, optional = 1)
    public abstract static class InstanceEvalNode extends CoreMethodNode {

        @Child private YieldDispatchNode yieldNode;

        public InstanceEvalNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            yieldNode = new YieldDispatchNode();
        }

        public InstanceEvalNode(InstanceEvalNode prev) {
            super(prev);
            yieldNode = new YieldDispatchNode();
        }

        @Specialization
        public Object instanceEval(VirtualFrame frame, Object receiver, RubyString string, UndefinedPlaceholder block) {
            // The string's text is evaluated by the context with the receiver given as self; the
            // block slot holding UndefinedPlaceholder means no block was passed.
            return getContext().eval(string.toString(), receiver, this);
        }

        @Specialization
        public Object instanceEval(VirtualFrame frame, Object receiver, UndefinedPlaceholder string, RubyProc block) {
            // The receiver is passed twice: once to replace the block's self and once as its
            // argument.
            return yieldNode.dispatchWithModifiedSelf(frame, block, receiver, receiver);
        }

    }

    /**
     * What a call of a method the receiver does not have ends in: a NoMethodError naming it.
     */
    @CoreMethod(names = "method_missing", needsBlock = true, required = 1, argumentsAsArray = true, visibility = Visibility.PRIVATE)
    public abstract static class MethodMissingNode extends CoreMethodNode {

        public MethodMissingNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public MethodMissingNode(MethodMissingNode prev) {
            super(prev);
        }

        @Specialization
        public Object methodMissing(Object self, Object[] args, UndefinedPlaceholder block) {
            // An absent block becomes null so one method body serves both cases.
            return methodMissing(self, args, (RubyProc) null);
        }

        @Specialization
        public Object methodMissing(Object self, Object[] args, RubyProc block) {
            // args[0] holds the name of the missing method; its toString serves whether it is a
            // Symbol or a String.
            throw new RaiseException(getContext().getCoreLibrary().noMethodError(args[0].toString(), self, false, this));
        }

    }

    /**
     * __send__(name, *args, &block): calls the method, private or not.
     */
    @CoreMethod(names = "__send__", needsBlock = true, required = 1, argumentsAsArray = true)
    public abstract static class SendNode extends CoreMethodNode {

        @Child private DispatchNode dispatchNode;

        public SendNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            dispatchNode = new DispatchNode(context, true);
        }

        public SendNode(SendNode prev) {
            super(prev);
            dispatchNode = new DispatchNode(getContext(), true);
        }

        @Specialization
        public Object send(VirtualFrame frame, Object self, Object[] args, UndefinedPlaceholder block) {
            return send(frame, self, args, (RubyProc) null);
        }

        @Specialization
        public Object send(VirtualFrame frame, Object self, Object[] args, RubyProc block) {
            // The first argument names the method and the rest are its arguments: __send__(:foo,
            // 1, 2) calls foo with 1 and 2, passing the block on unchanged, or null when absent.
            final String name = args[0].toString();
            return dispatchNode.call(frame, self, name, block, Arrays.copyOfRange(args, 1, args.length));
        }

    }

}
