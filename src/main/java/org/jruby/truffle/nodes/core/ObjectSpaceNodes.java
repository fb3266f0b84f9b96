/*
 * Implements ObjectSpace module functions on top of the context's object space manager. _id2ref
 * reverses the id encoding of BasicObjectNodes.IDNode. The special constants and odd ids decode
 * arithmetically, a Bignum id is routed by guard to the large-Fixnum or Float decoding, and any
 * other id is looked up in the manager. each_object walks the manager's objects, and the finalizer
 * methods register and drop procs there.
 */
package org.jruby.truffle.nodes.core;

import java.math.BigInteger;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.call.YieldDispatchNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyBignum;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyProc;

@CoreClass(name = "ObjectSpace")
public abstract class ObjectSpaceNodes {

    /**
     * The object with an id as __id__ gives it (see {@link BasicObjectNodes.IDNode}): false, nil, true,
     * a Fixnum (odd ids, Bignums beyond a long), a Float (Bignums from 2^64 on) or an object.
     */
    @CoreMethod(names = "_id2ref", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class ID2RefNode extends CoreMethodNode {

        public ID2RefNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ID2RefNode(ID2RefNode prev) {
            super(prev);
        }

        @Specialization
        public Object id2Ref(int id) {
            // An int id widens to long so that both types share one decoding path.
            return id2Ref((long) id);
        }

        @Specialization
        public Object id2Ref(long id) {
            // The false, nil and true ids are matched before the parity test.
            if (id == BasicObjectNodes.IDNode.FALSE_ID) {
                return false;
            } else if (id == BasicObjectNodes.IDNode.NIL_ID) {
                return getContext().getCoreLibrary().getNilObject();
            } else if (id == BasicObjectNodes.IDNode.TRUE_ID) {
                return true;
            } else if ((id & 1) == 1) {
                return getContext().getCoreLibrary().fixnumOrBignum(BigInteger.valueOf(id >> 1));
            }
            // Any remaining id refers to an object. The manager returns null when it knows no
            // object with that id, and that becomes a RangeError showing the id as 16 hex digits,
            // such as 0x0000000000000008.
            final RubyBasicObject object = getContext().getObjectSpaceManager().lookupObjectID(id);
            if (object == null) {
                throw new RaiseException(getContext().getCoreLibrary().newException(getContext().getCoreLibrary().getRangeErrorClass(),
                        String.format("0x%016x is not id value", id), this));
            }
            return object;
        }

        @Specialization(guards = "isLargeFixnumID")
        public Object id2RefLargeFixnum(RubyBignum id) {
            // This handles an odd Bignum id whose half fits in a long. The shift drops the tag
            // bit, and the Fixnum comes back as a long.
            return id.bigIntegerValue().shiftRight(1).longValue();
        }

        @Specialization(guards = "isFloatID")
        public double id2RefFloat(RubyBignum id) {
            // This subtracts FLOAT_ID_BASE, halves the result, and reads the remaining 64 bits as
            // the raw IEEE 754 bit pattern of the double.
            return Double.longBitsToDouble(id.bigIntegerValue().subtract(BasicObjectNodes.IDNode.FLOAT_ID_BASE).shiftRight(1).longValue());
        }

        public boolean isLargeFixnumID(RubyBignum id) {
            // A bitLength below 64 means the value fits in a signed long, so longValue loses
            // nothing.
            return id.bigIntegerValue().testBit(0) && id.bigIntegerValue().shiftRight(1).bitLength() < 64;
        }

        public boolean isFloatID(RubyBignum id) {
            // This guard requires an even id, while isLargeFixnumID requires an odd one, so the
            // two guards never both hold.
            return !id.bigIntegerValue().testBit(0) && id.bigIntegerValue().subtract(BasicObjectNodes.IDNode.FLOAT_ID_BASE).shiftRight(1).bitLength() < 64;
        }

    }

    /**
     * Yields each object alive, or each that is a kind of the class, and gives how many.
     */
    @CoreMethod(names = "each_object", isModuleFunction = true, needsSelf = false, needsBlock = true, optional = 1)
    public abstract static class EachObjectNode extends CoreMethodNode {

        @Child private YieldDispatchNode yieldNode;

        public EachObjectNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            yieldNode = new YieldDispatchNode();
        }

        public EachObjectNode(EachObjectNode prev) {
            super(prev);
            yieldNode = new YieldDispatchNode();
        }

        @Specialization
        public int eachObject(VirtualFrame frame, UndefinedPlaceholder ofClass, RubyProc block) {
            int count = 0;
            for (RubyBasicObject object : getContext().getObjectSpaceManager().getObjects()) {
                yieldNode.dispatch(frame, block, object);
                count++;
            }
            return count;
        }

        @Specialization
        public int eachObject(VirtualFrame frame, RubyClass ofClass, RubyProc block) {
            int count = 0;
            for (RubyBasicObject object : getContext().getObjectSpaceManager().getObjects()) {
                // An object matches when ofClass appears among the ancestors of its logical class,
                // and only yielded objects are counted.
                if (object.getLogicalClass().ancestors().contains(ofClass)) {
                    yieldNode.dispatch(frame, block, object);
                    count++;
                }
            }
            return count;
        }

    }

    /**
     * define_finalizer(object, proc): the proc is called with the object's id when the object is
     * collected, or at exit.
     */
    @CoreMethod(names = "define_finalizer", isModuleFunction = true, needsSelf = false, required = 2)
    public abstract static class DefineFinalizerNode extends CoreMethodNode {

        public DefineFinalizerNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public DefineFinalizerNode(DefineFinalizerNode prev) {
            super(prev);
        }

        @Specialization
        public RubyProc defineFinalizer(Object object, RubyProc finalizer) {
            // Values that are not RubyBasicObject instances, such as Java Integer or Boolean
            // values, get an ArgumentError naming their logical class.
            if (!(object instanceof RubyBasicObject)) {
                throw new RaiseException(getContext().getCoreLibrary().argumentError(
                        "cannot define finalizer for " + getContext().getCoreLibrary().getLogicalClass(object).getName(), this));
            }
            getContext().getObjectSpaceManager().defineFinalizer((RubyBasicObject) object, finalizer);
            // The finalizer proc itself is returned, not the object.
            return finalizer;
        }

    }

    @CoreMethod(names = "undefine_finalizer", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class UndefineFinalizerNode extends CoreMethodNode {

        public UndefineFinalizerNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public UndefineFinalizerNode(UndefineFinalizerNode prev) {
            super(prev);
        }

        @Specialization
        public Object undefineFinalizer(Object object) {
            // A value that is not a RubyBasicObject is skipped without error. The argument is
            // returned either way.
            if (object instanceof RubyBasicObject) {
                getContext().getObjectSpaceManager().undefineFinalizer((RubyBasicObject) object);
            }
            return object;
        }

    }

}
