/*
 * Builds nodes that evaluate a right-hand-side child and write its result into a frame slot,
 * picking a typed path (boolean, int, long, double or Object) from the first value seen and from
 * the kind guards of WriteLocalVariableNode. The static create always returns an uninitialized
 * node, which on first execution calls specialize0 and replaces itself with the matching typed
 * node. Typed nodes use the typed execute method of rhs and fall back to rewrite0 when the child
 * yields another type or a guard fails. rewrite0 may build a chain of nodes linked through next0
 * under a polymorphic head, with an uninitialized node as the tail. A value that no link accepts
 * is specialized again, or it raises UnsupportedSpecializationException.
 */
package org.jruby.truffle.nodes.methods.locals;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.dsl.internal.DSLMetadata;
import com.oracle.truffle.api.dsl.internal.DSLNode;
import com.oracle.truffle.api.dsl.internal.DSLShare;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;

/**
 * Singleton factory with a reflective createNode entry point and a static create; the superclass
 * constructor gets the node class, its one child type RubyNode and the single four-argument
 * constructor signature.
 */
@GeneratedBy(WriteLocalVariableNode.class)
public final class WriteLocalVariableNodeFactory extends NodeFactoryBase<WriteLocalVariableNode> {

    /**
     * Stays null until getInstance is first called.
     */
    private static WriteLocalVariableNodeFactory instance;

    private WriteLocalVariableNodeFactory() {
        super(WriteLocalVariableNode.class, new Class<?>[] { RubyNode.class }, new Class<?>[][] { { RubyContext.class, SourceSection.class, FrameSlot.class, RubyNode.class } });
    }

    /**
     * Needs exactly four arguments in the order context, source section, frame slot, rhs, where
     * each may be null or must have that type; for example a three-element array, or a String in
     * position 2, ends in IllegalArgumentException.
     */
    public WriteLocalVariableNode createNode(Object... arguments) {
        if (arguments.length == 4 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof FrameSlot) && (arguments[3] == null || arguments[3] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (FrameSlot) arguments[2], (RubyNode) arguments[3]);
        }
        throw new IllegalArgumentException("Invalid create signature.");
    }

    /**
     * Every new write node starts uninitialized, and it specializes only when it first executes.
     */
    public static WriteLocalVariableNode create(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot, RubyNode rhs) {
        return WriteLocalVariableUninitializedNode.create0(context, sourceSection, frameSlot, rhs);
    }

    /**
     * Creates the factory on the first call and returns that same instance on every later call.
     */
    public static NodeFactory<WriteLocalVariableNode> getInstance() {
        if (instance == null) {
            instance = new WriteLocalVariableNodeFactory();
        }
        return instance;
    }

    /**
     * Common base of every node state: holds the rhs child and the next0 link that chains states
     * together after a polymorphic rewrite, and declares executeChained0, which dispatches a value
     * whose rhs has already been evaluated.
     */
    @GeneratedBy(WriteLocalVariableNode.class)
    private abstract static class WriteLocalVariableBaseNode extends WriteLocalVariableNode implements DSLNode {
        @Node.Child protected RubyNode rhs;
        /**
         * Null for a node that stands alone; adoptChildren0 is the method in this class that sets
         * it when the node becomes a chain link.
         */
        @Node.Child protected WriteLocalVariableBaseNode next0;

        WriteLocalVariableBaseNode(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot, RubyNode rhs) {
            super(context, sourceSection, frameSlot);
            this.rhs = rhs;
        }

        /**
         * Passes the copy to the superclass only; rhs and next0 are not assigned here, and in this
         * class only adoptChildren0 sets them.
         */
        WriteLocalVariableBaseNode(WriteLocalVariableBaseNode copy) {
            super(copy);
        }

        /**
         * Runs this link for a value whose rhs has already been evaluated, handing the value to
         * next0 when this link's type check or guard rejects it.
         */
        protected abstract Object executeChained0(VirtualFrame frameValue, Object rhsValue);

        /**
         * Slow path for a state that cannot handle rhsValue: picks the node that specialize0
         * chooses, or else an uninitialized node marked as fallback, and then runs the value on
         * whichever node ends up in the tree. The assertion keeps this method out of compiled
         * code.
         */
        protected final Object rewrite0(VirtualFrame frameValue, Object rhsValue, String reason) {
            CompilerAsserts.neverPartOfCompilation();
            WriteLocalVariableBaseNode newNode = specialize0(rhsValue);
            // No case accepted the value; the node marked as fallback will not invalidate again,
            // and its next run of specialize0 also finds nothing, so it throws.
            if (newNode == null) {
                newNode = new WriteLocalVariableUninitializedNode(this);
                ((WriteLocalVariableUninitializedNode) newNode).containsFallback = true;
            }
            String message = createInfo0(reason, rhsValue);
            WriteLocalVariableBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
            if (returnNode == null) {
                // thisNode has been removed
                // we need to create a polymorphic node and execute the chain.
                WriteLocalVariableBaseNode loopHead = new WriteLocalVariableUninitializedNode(this);
                // DSLShare receives a fresh uninitialized node, a new polymorphic node, a copy of
                // this node and newNode, and returns the node to run.
                returnNode = DSLShare.rewriteToPolymorphic(this, loopHead, new WriteLocalVariablePolymorphicNode(this), (WriteLocalVariableBaseNode) copy(), newNode, message);
            }
            // Reuses the value that was already evaluated, so rhs does not run a second time after
            // a rewrite.
            return returnNode.executeChained0(frameValue, rhsValue);
        }

        /**
         * Tries the cases in a fixed order: boolean, int, long, double, then Object. A typed node
         * is chosen only when the value has that type and the matching kind guard holds, while the
         * Object node needs only isObjectKind. For example, an int value whose isFixnumKind is
         * false does not get the int node; it gets the first later case whose checks pass, such as
         * Object when isObjectKind holds, and null when no case passes. The boundary annotation
         * keeps this out of compiled code.
         */
        @CompilerDirectives.TruffleBoundary
        protected final WriteLocalVariableBaseNode specialize0(Object rhsValue) {
            if (RubyTypesGen.RUBYTYPES.isBoolean(rhsValue)) {
                if (super.isBooleanKind()) {
                    return (WriteLocalVariableBaseNode) WriteLocalVariableBooleanNode.create0(this);
                }
            }
            if (RubyTypesGen.RUBYTYPES.isInteger(rhsValue)) {
                if (super.isFixnumKind()) {
                    return (WriteLocalVariableBaseNode) WriteLocalVariableIntNode.create0(this);
                }
            }
            if (RubyTypesGen.RUBYTYPES.isLong(rhsValue)) {
                if (super.isLongFixnumKind()) {
                    return (WriteLocalVariableBaseNode) WriteLocalVariableLongNode.create0(this);
                }
            }
            if (RubyTypesGen.RUBYTYPES.isDouble(rhsValue)) {
                if (super.isFloatKind()) {
                    return (WriteLocalVariableBaseNode) WriteLocalVariableDoubleNode.create0(this);
                }
            }
            if (super.isObjectKind()) {
                return (WriteLocalVariableBaseNode) WriteLocalVariableObjectNode.create0(this);
            }
            return null;
        }

        /**
         * Takes rhs from other, which must be a base node, and sets next0 to newNext; a null for
         * either argument clears the matching field.
         */
        public final void adoptChildren0(Node other, Node newNext) {
            if (other == null) {
                this.rhs = null;
            } else {
                this.rhs = ((WriteLocalVariableBaseNode) other).rhs;
            }
            if (newNext == null) {
                this.next0 = null;
            } else {
                this.next0 = (WriteLocalVariableBaseNode) newNext;
            }
        }

        /**
         * Returns no metadata; the uninitialized and typed states override this with their own
         * METADATA.
         */
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        /**
         * Does nothing here; only the polymorphic node overrides it, to record the rhs type.
         */
        public void updateTypes0(Class<?>[] types) {
        }

        /**
         * Returns the next link in the chain, or null when this node is not in a chain.
         */
        public final Node getNext0() {
            return next0;
        }

        /**
         * Builds the rewrite message. With DetailedRewriteReasons on, it appends the value and its
         * simple class name, so reason r and an Integer 5 give r + " (rhsValue = 5 (Integer))"; a
         * null value gives " (rhsValue = null)" with no class name.
         */
        protected static String createInfo0(String message, Object rhsValue) {
            String result = message;
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder b = new StringBuilder(result);
                b.append(" (");
                b.append("rhsValue");
                b.append(" = ").append(rhsValue);
                if (rhsValue != null) {
                    b.append(" (").append(rhsValue.getClass().getSimpleName()).append(")");
                }
                b.append(")");
                result = b.toString();
            }
            return result;
        }

    }

    /**
     * Starting state and chain tail: runs rhs with the generic execute, then specializes on the
     * value it got.
     */
    @GeneratedBy(WriteLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class WriteLocalVariableUninitializedNode extends WriteLocalVariableBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(WriteLocalVariableUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { Object.class }, 0, 0);

        /**
         * Set once no case fits the value, and changed only in the interpreter. After that the
         * node counts as a monomorphic fallback and stops invalidating compiled code on each run;
         * as a compilation-final field it is read as a constant in compiled code.
         */
        @CompilerDirectives.CompilationFinal private boolean containsFallback;

        WriteLocalVariableUninitializedNode(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot, RubyNode rhs) {
            super(context, sourceSection, frameSlot, rhs);
        }

        WriteLocalVariableUninitializedNode(WriteLocalVariableBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * A fallback node reports MONOMORPHIC; otherwise it reports the UNINITIALIZED cost from
         * its annotation.
         */
        public NodeCost getCost() {
            return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
        }

        /**
         * Unless this node is a fallback, every run leaves compiled code, because this state has
         * to be replaced before it can run fast.
         */
        public Object execute(VirtualFrame frameValue) {
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            Object rhsValue = this.rhs.execute(frameValue);
            return executeUninitialized0(frameValue, rhsValue);
        }

        /**
         * Same as execute, but the value is already evaluated, as it is when a chain hands a value
         * down to this node as its tail.
         */
        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            return executeUninitialized0(frameValue, rhsValue);
        }

        /**
         * Either rewrites itself into the chosen specialization and runs that node on the value,
         * or, when nothing fits, marks itself as fallback and throws.
         */
        protected Object executeUninitialized0(VirtualFrame frameValue, Object rhsValue) {
            WriteLocalVariableBaseNode newNode = specialize0(rhsValue);
            if (newNode == null) {
                // The flag is compilation-final, so it is written only while running in the
                // interpreter.
                if (CompilerDirectives.inInterpreter()) {
                    containsFallback = true;
                }
                CompilerDirectives.transferToInterpreter();
                // The exception names the root node of the chain, with that root's rhs as the
                // failing child, together with the value that fit no case.
                WriteLocalVariableBaseNode rootNode = DSLShare.<WriteLocalVariableBaseNode> findRoot(this);
                throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.rhs }, rhsValue);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // rewriteUninitialized returns the node to run, which gets the value that is already
            // evaluated instead of running rhs again.
            return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, rhsValue);
        }

        static WriteLocalVariableNode create0(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot, RubyNode rhs) {
            return new WriteLocalVariableUninitializedNode(context, sourceSection, frameSlot, rhs);
        }

    }

    /**
     * State for boolean values while the isBooleanKind guard holds.
     */
    @GeneratedBy(WriteLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class WriteLocalVariableBooleanNode extends WriteLocalVariableBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(WriteLocalVariableBooleanNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { boolean.class }, 0, 0);

        WriteLocalVariableBooleanNode(WriteLocalVariableBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * The generic entry goes through the typed path; an UnexpectedResultException from that
         * path carries a boxed result from a rewritten node, and execute returns that result
         * unchanged.
         */
        public Object execute(VirtualFrame frameValue) {
            try {
                return this.executeBoolean(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
        }

        /**
         * Asks rhs for a boolean directly. If rhs yields another type, the node rewrites with the
         * boxed value, and expectBoolean either unwraps the result or throws it back to the caller
         * as UnexpectedResultException. When the guard passes, the value goes to the superclass
         * doFixnum overload that takes a boolean.
         */
        public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
            boolean rhsValue;
            try {
                rhsValue = this.rhs.executeBoolean(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, ex.getResult(), "Expected rhsValue instanceof boolean"));
            }
            if (super.isBooleanKind()) {
                return super.doFixnum(frameValue, rhsValue);
            }
            // The value had the right type but the guard failed, so compiled code that assumed
            // this state is invalidated before the rewrite.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, rhsValue, "One of guards [isBooleanKind] failed"));
        }

        /**
         * As a chain link it accepts a boolean only while the guard still holds, and passes
         * anything else on to next0.
         */
        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            if (RubyTypesGen.RUBYTYPES.isBoolean(rhsValue) && super.isBooleanKind()) {
                boolean rhsValueCast = RubyTypesGen.RUBYTYPES.asBoolean(rhsValue);
                return super.doFixnum(frameValue, rhsValueCast);
            }
            return next0.executeChained0(frameValue, rhsValue);
        }

        /**
         * Builds the new state from the current node through the copy constructor; current must be
         * a base node.
         */
        static WriteLocalVariableNode create0(WriteLocalVariableNode current) {
            return new WriteLocalVariableBooleanNode((WriteLocalVariableBaseNode) current);
        }

    }

    /**
     * State for int values while isFixnumKind holds; the write goes to the superclass doFixnum
     * overload for int.
     */
    @GeneratedBy(WriteLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class WriteLocalVariableIntNode extends WriteLocalVariableBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(WriteLocalVariableIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { int.class }, 0, 0);

        WriteLocalVariableIntNode(WriteLocalVariableBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        public Object execute(VirtualFrame frameValue) {
            try {
                return this.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
        }

        /**
         * Asks rhs for an int. A non-int result triggers a rewrite, and expectInteger then unwraps
         * the new node's result or throws the boxed value back to the caller.
         */
        public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            int rhsValue;
            try {
                rhsValue = this.rhs.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), "Expected rhsValue instanceof int"));
            }
            if (super.isFixnumKind()) {
                return super.doFixnum(frameValue, rhsValue);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, rhsValue, "One of guards [isFixnumKind] failed"));
        }

        /**
         * As a chain link it takes the value only if it is an int and isFixnumKind still holds,
         * and otherwise passes it on to next0.
         */
        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            if (RubyTypesGen.RUBYTYPES.isInteger(rhsValue) && super.isFixnumKind()) {
                int rhsValueCast = RubyTypesGen.RUBYTYPES.asInteger(rhsValue);
                return super.doFixnum(frameValue, rhsValueCast);
            }
            return next0.executeChained0(frameValue, rhsValue);
        }

        static WriteLocalVariableNode create0(WriteLocalVariableNode current) {
            return new WriteLocalVariableIntNode((WriteLocalVariableBaseNode) current);
        }

    }

    /**
     * State for long values while isLongFixnumKind holds; unlike the int state, it writes through
     * doLongFixnum.
     */
    @GeneratedBy(WriteLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class WriteLocalVariableLongNode extends WriteLocalVariableBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(WriteLocalVariableLongNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { long.class }, 0, 0);

        WriteLocalVariableLongNode(WriteLocalVariableBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        public Object execute(VirtualFrame frameValue) {
            try {
                return this.executeLongFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
        }

        /**
         * Same pattern as the int path, with executeLongFixnum on rhs and expectLong on the result
         * of any rewrite.
         */
        public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            long rhsValue;
            try {
                rhsValue = this.rhs.executeLongFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, ex.getResult(), "Expected rhsValue instanceof long"));
            }
            if (super.isLongFixnumKind()) {
                return super.doLongFixnum(frameValue, rhsValue);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, rhsValue, "One of guards [isLongFixnumKind] failed"));
        }

        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            if (RubyTypesGen.RUBYTYPES.isLong(rhsValue) && super.isLongFixnumKind()) {
                long rhsValueCast = RubyTypesGen.RUBYTYPES.asLong(rhsValue);
                return super.doLongFixnum(frameValue, rhsValueCast);
            }
            return next0.executeChained0(frameValue, rhsValue);
        }

        static WriteLocalVariableNode create0(WriteLocalVariableNode current) {
            return new WriteLocalVariableLongNode((WriteLocalVariableBaseNode) current);
        }

    }

    /**
     * State for double values while isFloatKind holds; it writes through doFloat.
     */
    @GeneratedBy(WriteLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class WriteLocalVariableDoubleNode extends WriteLocalVariableBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(WriteLocalVariableDoubleNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { double.class }, 0, 0);

        WriteLocalVariableDoubleNode(WriteLocalVariableBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        public Object execute(VirtualFrame frameValue) {
            try {
                return this.executeFloat(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
        }

        /**
         * Asks rhs for a double through executeFloat; a rewrite result is checked back to double
         * by expectDouble.
         */
        public double executeFloat(VirtualFrame frameValue) throws UnexpectedResultException {
            double rhsValue;
            try {
                rhsValue = this.rhs.executeFloat(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, ex.getResult(), "Expected rhsValue instanceof double"));
            }
            if (super.isFloatKind()) {
                return super.doFloat(frameValue, rhsValue);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, rhsValue, "One of guards [isFloatKind] failed"));
        }

        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            if (RubyTypesGen.RUBYTYPES.isDouble(rhsValue) && super.isFloatKind()) {
                double rhsValueCast = RubyTypesGen.RUBYTYPES.asDouble(rhsValue);
                return super.doFloat(frameValue, rhsValueCast);
            }
            return next0.executeChained0(frameValue, rhsValue);
        }

        static WriteLocalVariableNode create0(WriteLocalVariableNode current) {
            return new WriteLocalVariableDoubleNode((WriteLocalVariableBaseNode) current);
        }

    }

    /**
     * General state that takes any value while isObjectKind holds.
     */
    @GeneratedBy(WriteLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class WriteLocalVariableObjectNode extends WriteLocalVariableBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(WriteLocalVariableObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { Object.class }, 0, 0);

        WriteLocalVariableObjectNode(WriteLocalVariableBaseNode copy) {
            super(copy);
        }

        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Calls no typed rhs method, so an unexpected child type cannot happen here; only a
         * failing isObjectKind guard leads to rewrite0, and its result is returned as it is.
         */
        public Object execute(VirtualFrame frameValue) {
            Object rhsValue = this.rhs.execute(frameValue);
            if (super.isObjectKind()) {
                return super.doObject(frameValue, rhsValue);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, rhsValue, "One of guards [isObjectKind] failed");
        }

        /**
         * Accepts a value of any type, so links after this one are reached only when isObjectKind
         * fails.
         */
        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            if (super.isObjectKind()) {
                return super.doObject(frameValue, rhsValue);
            }
            return next0.executeChained0(frameValue, rhsValue);
        }

        static WriteLocalVariableNode create0(WriteLocalVariableNode current) {
            return new WriteLocalVariableObjectNode((WriteLocalVariableBaseNode) current);
        }

    }

    /**
     * Head of a chain of states: evaluates rhs once and passes the value to next0, which tries
     * each typed link in turn, down to the uninitialized tail.
     */
    @GeneratedBy(WriteLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class WriteLocalVariablePolymorphicNode extends WriteLocalVariableBaseNode {

        /**
         * The rhs type last set through updateTypes0, used to pick which rhs execute method to
         * call; any value other than the four primitive classes, null included, means the generic
         * execute.
         */
        @CompilerDirectives.CompilationFinal private Class<?> rhsPolymorphicType;

        WriteLocalVariablePolymorphicNode(WriteLocalVariableBaseNode copy) {
            super(copy);
        }

        /**
         * Calling the typed rhs method for the recorded type avoids boxing in the child when the
         * type stays stable, though the value is still passed down the chain as an Object.
         */
        public Object execute(VirtualFrame frameValue) {
            Object rhsValue;
            try {
                if (this.rhsPolymorphicType == boolean.class) {
                    rhsValue = this.rhs.executeBoolean(frameValue);
                } else if (this.rhsPolymorphicType == int.class) {
                    rhsValue = this.rhs.executeIntegerFixnum(frameValue);
                } else if (this.rhsPolymorphicType == long.class) {
                    rhsValue = this.rhs.executeLongFixnum(frameValue);
                } else if (this.rhsPolymorphicType == double.class) {
                    rhsValue = this.rhs.executeFloat(frameValue);
                } else {
                    rhsValue = this.rhs.execute(frameValue);
                }
            } catch (UnexpectedResultException ex) {
                // A typed rhs call got a different type: record Object so later runs use the
                // generic execute, invalidate compiled code, and still send the boxed result down
                // the chain.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                this.rhsPolymorphicType = Object.class;
                return next0.executeChained0(frameValue, ex.getResult());
            }
            return next0.executeChained0(frameValue, rhsValue);
        }

        /**
         * Takes the first entry as the rhs type, so the array must have at least one element.
         */
        public void updateTypes0(Class<?>[] types) {
            this.rhsPolymorphicType = types[0];
        }

        /**
         * When it is reached as a chain link rather than through execute, it only forwards the
         * value to next0.
         */
        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            return next0.executeChained0(frameValue, rhsValue);
        }

    }

}
