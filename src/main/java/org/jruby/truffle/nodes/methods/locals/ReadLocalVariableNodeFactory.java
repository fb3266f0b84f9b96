/*
 * Builds and specializes the tree nodes that read one Ruby local variable from a frame slot. Each
 * node starts uninitialized and, on first execution, replaces itself with the first typed reader
 * in the order boolean, int, long, double, object that has not been ruled out. When a typed read
 * hits a FrameSlotTypeException, the node drops out of compiled code, picks a new specialization
 * and rewrites itself, or builds a polymorphic chain linked through next0. Callers obtain nodes
 * through create or the shared factory from getInstance.
 */
package org.jruby.truffle.nodes.methods.locals;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.internal.DSLMetadata;
import com.oracle.truffle.api.dsl.internal.DSLNode;
import com.oracle.truffle.api.dsl.internal.DSLShare;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.FrameSlotTypeException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;

@GeneratedBy(ReadLocalVariableNode.class)
public final class ReadLocalVariableNodeFactory extends NodeFactoryBase<ReadLocalVariableNode> {

    /**
     * Created lazily by getInstance on its first call; later calls return this same object.
     */
    private static ReadLocalVariableNodeFactory instance;

    /**
     * Common base of every specialization; it holds the rewrite logic that moves a node from one
     * typed reader to the next.
     */
    @GeneratedBy(ReadLocalVariableNode.class)
    private abstract static class ReadLocalVariableBaseNode extends ReadLocalVariableNode implements DSLNode {

        /**
         * Next link when nodes form a polymorphic chain; it is unused by a node that stands alone
         * in the tree.
         */
        @Child protected ReadLocalVariableBaseNode next0;

        ReadLocalVariableBaseNode(RubyContext context, SourceSection sourceSection, FrameSlot slot) {
            super(context, sourceSection, slot);
        }

        ReadLocalVariableBaseNode(ReadLocalVariableBaseNode copy) {
            super(copy);
        }

        /**
         * Read path used inside a chain and right after a rewrite; each specialization reads the
         * slot with its own type here and returns the value boxed.
         */
        protected abstract Object executeChained0(VirtualFrame frameValue);

        /**
         * Picks a replacement for this node, swaps it into the tree, then runs the replacement on
         * the same frame so the current read still returns a value.
         */
        protected final Object rewrite0(VirtualFrame frameValue, String reason) {
            // Asserts this path stays out of compiled code, since it changes the tree.
            CompilerAsserts.neverPartOfCompilation();
            ReadLocalVariableBaseNode newNode = this.specialize0();
            // Falls back to a fresh uninitialized node if no specialization was produced.
            if (newNode == null) {
                newNode = new ReadLocalVariableUninitializedNode(this);
            }
            String message = createInfo0(reason);
            ReadLocalVariableBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
            // When DSLShare.rewrite gives back null, this node becomes a polymorphic chain built
            // from an uninitialized node, a polymorphic head, a copy of this node and the new
            // specialization.
            if (returnNode == null) {
                returnNode = DSLShare.rewriteToPolymorphic(this, new ReadLocalVariableUninitializedNode(this),
                        new ReadLocalVariablePolymorphicNode(this), (ReadLocalVariableBaseNode)this.copy(), newNode, message);
            }
            // Runs the replacement on the same frame, so the read that triggered the rewrite still
            // returns a value.
            return returnNode.executeChained0(frameValue);
        }

        /**
         * Tries candidates from the narrowest type to the widest and skips any whose metadata
         * DSLShare reports as excluded for this node.
         */
        @CompilerDirectives.TruffleBoundary
        protected final ReadLocalVariableBaseNode specialize0() {
            if (!DSLShare.isExcluded(this, ReadLocalVariableBooleanNode.METADATA)) {
                return (ReadLocalVariableBaseNode) ReadLocalVariableBooleanNode.create0(this);
            } else if (!DSLShare.isExcluded(this, ReadLocalVariableIntNode.METADATA)) {
                return (ReadLocalVariableBaseNode) ReadLocalVariableIntNode.create0(this);
            } else if (!DSLShare.isExcluded(this, ReadLocalVariableLongNode.METADATA)) {
                return (ReadLocalVariableBaseNode) ReadLocalVariableLongNode.create0(this);
            } else if (!DSLShare.isExcluded(this, ReadLocalVariableDoubleNode.METADATA)) {
                return (ReadLocalVariableBaseNode) ReadLocalVariableDoubleNode.create0(this);
            }
            // Object is the last fallback and is never checked for exclusion, so this method
            // always returns a node.
            return (ReadLocalVariableBaseNode) ReadLocalVariableObjectNode.create0(this);
        }

        @Override
        public final void adoptChildren0(Node other, Node newNext) {
            if(newNext == null) {
                this.next0 = null;
            } else {
                this.next0 = (ReadLocalVariableBaseNode) newNext;
            }
        }

        @Override
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        @Override
        public void updateTypes0(Class<?>[] types) {
        }

        @Override
        public final Node getNext0() {
            return this.next0;
        }

        /**
         * With TruffleOptions.DetailedRewriteReasons off the reason passes through unchanged; with
         * it on, "Thrown FrameSlotTypeException" becomes "Thrown FrameSlotTypeException ()".
         */
        protected static String createInfo0(String message) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append(")");
                return builder.toString();
            }
            return message;
        }
    }

    /**
     * Starting state of each node from create; it only chooses a real reader on first use.
     */
    @GeneratedBy(ReadLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class ReadLocalVariableUninitializedNode extends ReadLocalVariableBaseNode {

        /**
         * Uninitialized metadata lists no related specializations.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLocalVariableUninitializedNode.class,
                DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLocalVariableUninitializedNode(RubyContext context, SourceSection sourceSection, FrameSlot slot) {
            super(context, sourceSection, slot);
        }

        ReadLocalVariableUninitializedNode(ReadLocalVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Leaves compiled code and invalidates it, because executing this node always rewrites
            // the tree.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeUninitialized0(frameValue);
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeUninitialized0(frameValue);
        }

        /**
         * Specializes, replaces this node through rewriteUninitialized, then reads the slot with
         * the new node.
         */
        protected Object executeUninitialized0(VirtualFrame frameValue) {
            ReadLocalVariableBaseNode newNode = this.specialize0();
            return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue);
        }

        static ReadLocalVariableNode create0(RubyContext context, SourceSection sourceSection, FrameSlot slot) {
            return new ReadLocalVariableUninitializedNode(context, sourceSection, slot);
        }
    }

    /**
     * Reads the slot as a boolean until the slot holds another type.
     */
    @GeneratedBy(ReadLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLocalVariableBooleanNode extends ReadLocalVariableBaseNode {

        /**
         * The third argument names the int reader, the next candidate that specialize0 tries after
         * this one.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLocalVariableBooleanNode.class,
                DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{ReadLocalVariableIntNode.class}, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLocalVariableBooleanNode(ReadLocalVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Generic entry point; returns the boolean boxed, or the value from an
         * UnexpectedResultException when a rewrite produced a value of another type.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            try {
                boolean value = executeBoolean(frameValue);
                return value;
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
        }

        /**
         * Unboxed boolean read. If the slot does not hold a boolean, the node is rewritten and the
         * replacement's value is checked again.
         */
        @Override
        public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
            try {
                return super.doBoolean(frameValue);
            } catch (FrameSlotTypeException ex) {
                // Leaves compiled code and invalidates it before changing the tree.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // expectBoolean throws UnexpectedResultException carrying the value when the
                // replacement returns something else, such as an int, so typed callers learn the
                // type changed.
                return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, "Thrown FrameSlotTypeException"));
            }
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue) {
            try {
                return super.doBoolean(frameValue);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return rewrite0(frameValue, "Thrown FrameSlotTypeException");
            }
        }

        static ReadLocalVariableNode create0(ReadLocalVariableNode current) {
            return new ReadLocalVariableBooleanNode((ReadLocalVariableBaseNode) current);
        }
    }

    /**
     * Int reader, tried after boolean; on a type mismatch it rewrites itself, just as the boolean
     * reader does.
     */
    @GeneratedBy(ReadLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLocalVariableIntNode extends ReadLocalVariableBaseNode {

        /**
         * Its metadata lists the boolean reader before it and the long reader after it.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLocalVariableIntNode.class,
                new Class[]{ReadLocalVariableBooleanNode.class}, new Class[]{ReadLocalVariableLongNode.class}, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLocalVariableIntNode(ReadLocalVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            try {
                int value = executeIntegerFixnum(frameValue);
                return value;
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
        }

        /**
         * Unboxed int read; if the slot holds another type, the rewritten node's value goes
         * through expectInteger, which may throw UnexpectedResultException.
         */
        @Override
        public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            try {
                return super.doFixnum(frameValue);
            } catch (FrameSlotTypeException ex) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, "Thrown FrameSlotTypeException"));
            }
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue) {
            try {
                return super.doFixnum(frameValue);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return rewrite0(frameValue, "Thrown FrameSlotTypeException");
            }
        }

        static ReadLocalVariableNode create0(ReadLocalVariableNode current) {
            return new ReadLocalVariableIntNode((ReadLocalVariableBaseNode) current);
        }
    }

    /**
     * Long reader, tried after int; it reads the slot through doLongFixnum.
     */
    @GeneratedBy(ReadLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLocalVariableLongNode extends ReadLocalVariableBaseNode {

        /**
         * Its metadata lists boolean and int as narrower readers, and double as the next one.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLocalVariableLongNode.class,
                new Class[]{ReadLocalVariableBooleanNode.class, ReadLocalVariableIntNode.class}, new Class[]{ReadLocalVariableDoubleNode.class}, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLocalVariableLongNode(ReadLocalVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            try {
                long value = executeLongFixnum(frameValue);
                return value;
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
        }

        /**
         * Unboxed long read with the same rewrite-and-expect fallback as the int reader, using
         * expectLong.
         */
        @Override
        public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            try {
                return super.doLongFixnum(frameValue);
            } catch (FrameSlotTypeException ex) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, "Thrown FrameSlotTypeException"));
            }
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue) {
            try {
                return super.doLongFixnum(frameValue);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return rewrite0(frameValue, "Thrown FrameSlotTypeException");
            }
        }

        static ReadLocalVariableNode create0(ReadLocalVariableNode current) {
            return new ReadLocalVariableLongNode((ReadLocalVariableBaseNode) current);
        }
    }

    /**
     * Double reader, the last typed candidate before the generic object read.
     */
    @GeneratedBy(ReadLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLocalVariableDoubleNode extends ReadLocalVariableBaseNode {

        /**
         * Its metadata lists all three narrower readers and names the object reader after it.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLocalVariableDoubleNode.class,
                new Class[]{ReadLocalVariableBooleanNode.class, ReadLocalVariableIntNode.class, ReadLocalVariableLongNode.class}, new Class[]{ReadLocalVariableObjectNode.class}, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLocalVariableDoubleNode(ReadLocalVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            try {
                double value = executeFloat(frameValue);
                return value;
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
        }

        /**
         * Unboxed double read; a slot of another type triggers a rewrite, then the replacement's
         * value goes through expectDouble.
         */
        @Override
        public double executeFloat(VirtualFrame frameValue) throws UnexpectedResultException {
            try {
                return super.doFloat(frameValue);
            } catch (FrameSlotTypeException ex) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, "Thrown FrameSlotTypeException"));
            }
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue) {
            try {
                return super.doFloat(frameValue);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return rewrite0(frameValue, "Thrown FrameSlotTypeException");
            }
        }

        static ReadLocalVariableNode create0(ReadLocalVariableNode current) {
            return new ReadLocalVariableDoubleNode((ReadLocalVariableBaseNode) current);
        }
    }

    /**
     * Generic reader and final fallback; it has no typed path and never rewrites.
     */
    @GeneratedBy(ReadLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLocalVariableObjectNode extends ReadLocalVariableBaseNode {

        /**
         * Its metadata lists all four typed readers and names no reader after it, so
         * specialization ends here.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLocalVariableObjectNode.class,
                new Class[]{ReadLocalVariableBooleanNode.class, ReadLocalVariableIntNode.class, ReadLocalVariableLongNode.class, ReadLocalVariableDoubleNode.class}, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLocalVariableObjectNode(ReadLocalVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Both paths read the slot as an Object with no type check, so they have no exception
         * path.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            return super.doObject(frameValue);
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue) {
            return super.doObject(frameValue);
        }

        static ReadLocalVariableNode create0(ReadLocalVariableNode current) {
            return new ReadLocalVariableObjectNode((ReadLocalVariableBaseNode) current);
        }
    }

    /**
     * Head of a chain of specializations; it holds no read logic itself.
     */
    @GeneratedBy(ReadLocalVariableNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class ReadLocalVariablePolymorphicNode extends ReadLocalVariableBaseNode {

        ReadLocalVariablePolymorphicNode(ReadLocalVariableBaseNode copy) {
            super(copy);
        }

        /**
         * Delegates to the first node linked through next0, which reads or rewrites in turn.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            return next0.executeChained0(frameValue);
        }

        @Override
        public void updateTypes0(Class<?>[] types) {
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue) {
            return next0.executeChained0(frameValue);
        }
    }

    /**
     * Registers the node type and its one construction signature: RubyContext, SourceSection,
     * FrameSlot.
     */
    private ReadLocalVariableNodeFactory() {
        super(ReadLocalVariableNode.class, DSLMetadata.EMPTY_CLASS_ARRAY,
        new Class[][]{
            new Class[] {RubyContext.class, SourceSection.class, FrameSlot.class}
        });
    }

    @Override
    public ReadLocalVariableNode createNode(Object... arguments) {
        // Accepts exactly three arguments, each null or of the expected type; anything else throws
        // IllegalArgumentException. For example, (context, null, slot) passes, while two arguments
        // are rejected.
        if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof FrameSlot)) {
            return ReadLocalVariableNodeFactory.create((RubyContext) arguments[0], (SourceSection) arguments[1], (FrameSlot) arguments[2]);
        }
        throw new IllegalArgumentException("Invalid create signature.");
    }

    /**
     * Every node created here starts as an uninitialized node and picks its type on the first
     * read.
     */
    public static ReadLocalVariableNode create(RubyContext context, SourceSection sourceSection, FrameSlot slot) {
        return ReadLocalVariableUninitializedNode.create0(context, sourceSection, slot);
    }

    /**
     * Lazily builds one factory and returns it on every call, with no synchronization around the
     * null check.
     */
    public static NodeFactory<ReadLocalVariableNode> getInstance() {
        if (instance == null) {
            instance = new ReadLocalVariableNodeFactory();
        }
        return instance;
    }

}
