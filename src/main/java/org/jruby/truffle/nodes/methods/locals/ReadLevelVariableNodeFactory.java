/*
 * Reads a variable through a ReadLevelVariableNode by building nodes that pick a typed variant at
 * run time. create hands out an uninitialized node, and its first execution replaces it with the
 * first allowed variant in the order boolean, int, long, double, object. Each typed variant reads
 * through the matching do* method of the parent class. On a FrameSlotTypeException it drops to the
 * interpreter and calls rewrite0 to choose again, and if the plain swap is refused, rewrite0
 * builds a polymorphic node that forwards along the next0 chain.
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

/**
 * Registers one create signature (RubyContext, SourceSection, FrameSlot, int) with NodeFactoryBase
 * and hands out uninitialized nodes; a single shared instance is kept in instance.
 */
@GeneratedBy(ReadLevelVariableNode.class)
public final class ReadLevelVariableNodeFactory extends NodeFactoryBase<ReadLevelVariableNode> {

    /**
     * Null until the first getInstance call, then reused for every later call.
     */
    private static ReadLevelVariableNodeFactory instance;

    /**
     * Common parent of every variant: it holds the next0 link used in polymorphic chains and the
     * rewrite logic that each typed variant falls back to when its read fails.
     */
    @GeneratedBy(ReadLevelVariableNode.class)
    private abstract static class ReadLevelVariableBaseNode extends ReadLevelVariableNode implements DSLNode {

        /**
         * Next node in a polymorphic chain, set through adoptChildren0 and followed by the
         * polymorphic node's execute methods.
         */
        @Node.Child protected ReadLevelVariableBaseNode next0;

        /**
         * Used only by the uninitialized node, the one variant built from raw arguments rather
         * than from an existing node.
         */
        ReadLevelVariableBaseNode(RubyContext context, SourceSection sourceSection, FrameSlot slot, int varDepth) {
            super(context, sourceSection, slot, varDepth);
        }

        /**
         * Copy constructor used by every rewrite: the replacement is built from the node it
         * replaces, passed on to the parent.
         */
        ReadLevelVariableBaseNode(ReadLevelVariableBaseNode copy) {
            super(copy);
        }

        /**
         * Runs the node as a chain link and returns a boxed value; unlike the typed execute
         * methods it declares no UnexpectedResultException, so rewrite0 can call it on any
         * variant.
         */
        protected abstract Object executeChained0(VirtualFrame frameValue);
        /**
         * Replaces this node after its read failed and returns the value read by the replacement.
         * Example: a boolean node whose slot holds an int throws FrameSlotTypeException, and
         * rewrite0 asks specialize0 for a variant allowed for this node, swaps it in and runs it
         * on the same frame.
         */
        protected final Object rewrite0(VirtualFrame frameValue, String reason) {
            // Must run only in the interpreter; every caller reaches it after
            // transferToInterpreterAndInvalidate.
            CompilerAsserts.neverPartOfCompilation();
            ReadLevelVariableBaseNode newNode = specialize0();
            if (newNode == null) {
                newNode = new ReadLevelVariableUninitializedNode(this);
            }
            // Reason text handed to the rewrite; see createInfo0 for how it is formatted.
            String message = createInfo0(reason);
            ReadLevelVariableBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
            // A null from DSLShare.rewrite means the plain swap was not made; the code then builds
            // a polymorphic node from a fresh uninitialized node, a copy of this node and the new
            // variant, so several variants can be chained through next0.
            if (returnNode == null) {
                returnNode = DSLShare.rewriteToPolymorphic(this, new ReadLevelVariableUninitializedNode(this), new ReadLevelVariablePolymorphicNode(this), (ReadLevelVariableBaseNode) copy(), newNode, message);
            }
            // The value comes from the replacement, so the caller sees the result of a read that
            // did not fail.
            return returnNode.executeChained0(frameValue);
        }

        /**
         * Kept out of compiled code by TruffleBoundary. Walks the variants in a fixed order and
         * returns the first one DSLShare does not mark as excluded for this node, built as a new
         * copy of this one.
         */
        @CompilerDirectives.TruffleBoundary
        protected final ReadLevelVariableBaseNode specialize0() {
            if (!DSLShare.isExcluded(this, ReadLevelVariableBooleanNode.METADATA)) {
                return (ReadLevelVariableBaseNode) ReadLevelVariableBooleanNode.create0(this);
            } else if (!DSLShare.isExcluded(this, ReadLevelVariableIntNode.METADATA)) {
                return (ReadLevelVariableBaseNode) ReadLevelVariableIntNode.create0(this);
            } else if (!DSLShare.isExcluded(this, ReadLevelVariableLongNode.METADATA)) {
                return (ReadLevelVariableBaseNode) ReadLevelVariableLongNode.create0(this);
            } else if (!DSLShare.isExcluded(this, ReadLevelVariableDoubleNode.METADATA)) {
                return (ReadLevelVariableBaseNode) ReadLevelVariableDoubleNode.create0(this);
            } else {
                // Object is the last branch and needs no check, so specialize0 never returns null.
                return (ReadLevelVariableBaseNode) ReadLevelVariableObjectNode.create0(this);
            }
        }

        /**
         * Sets the chain link: a null newNext ends the chain at this node, otherwise the cast
         * requires one of these variants and throws ClassCastException for any other node.
         */
        public final void adoptChildren0(Node other, Node newNext) {
            if (newNext == null) {
                this.next0 = null;
            } else {
                this.next0 = (ReadLevelVariableBaseNode) newNext;
            }
        }

        /**
         * Default for nodes without their own metadata; the polymorphic node keeps it, every other
         * variant overrides it with its METADATA field.
         */
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        /**
         * Does nothing here; the polymorphic node overrides it with another empty body.
         */
        public void updateTypes0(Class<?>[] types) {
        }

        public final Node getNext0() {
            return next0;
        }

        /**
         * Returns the message unchanged unless TruffleOptions.DetailedRewriteReasons is set, in
         * which case a parenthesised suffix is appended.
         */
        protected static String createInfo0(String message) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append(")");
                return builder.toString();
            } else {
                return message;
            }
        }
    }

    /**
     * Starting state of every node made by create: it holds no type assumption and replaces itself
     * on its first execution.
     */
    @GeneratedBy(ReadLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class ReadLevelVariableUninitializedNode extends ReadLevelVariableBaseNode {

        /**
         * All three class arrays are empty, so this metadata names no other variant.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLevelVariableUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLevelVariableUninitializedNode(RubyContext context, SourceSection sourceSection, FrameSlot slot, int varDepth) {
            super(context, sourceSection, slot, varDepth);
        }

        ReadLevelVariableUninitializedNode(ReadLevelVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }


        public Object execute(VirtualFrame frameValue) {
            // Deoptimizes compiled code first, because replacing the node has to happen in the
            // interpreter.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeUninitialized0(frameValue);
        }

        /**
         * Same path for chain calls, so the fresh uninitialized node that rewrite0 puts into a
         * polymorphic chain also specializes itself on first use.
         */
        protected Object executeChained0(VirtualFrame frameValue) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeUninitialized0(frameValue);
        }

        /**
         * Picks a typed variant via specialize0, puts it in this node's place with
         * rewriteUninitialized and runs it at once, so the very first call already returns a
         * value.
         */
        protected Object executeUninitialized0(VirtualFrame frameValue) {
            ReadLevelVariableBaseNode newNode = specialize0();
            return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue);
        }

        /**
         * The only place new nodes are made from raw arguments; all other variants are copies of
         * an existing node.
         */
        static ReadLevelVariableNode create0(RubyContext context, SourceSection sourceSection, FrameSlot slot, int varDepth) {
            return new ReadLevelVariableUninitializedNode(context, sourceSection, slot, varDepth);
        }
    }

    /**
     * Reads the value as a boolean through doBoolean; specialize0 tries it first.
     */
    @GeneratedBy(ReadLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLevelVariableBooleanNode extends ReadLevelVariableBaseNode {

        /**
         * The second array is empty and the third names the int node; the later variants list the
         * earlier ones in their second arrays, which orders them boolean, int, long, double,
         * object.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLevelVariableBooleanNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{ReadLevelVariableIntNode.class}, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLevelVariableBooleanNode(ReadLevelVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }


        /**
         * Boxed entry point: a successful read returns the boolean, and when a rewrite produced
         * another type, the value carried by UnexpectedResultException is returned as it is.
         */
        public Object execute(VirtualFrame frameValue) {
            boolean value;
            try {
                value = executeBoolean(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value;
        }

        /**
         * Typed entry point for callers that want a primitive boolean. After a rewrite,
         * expectBoolean checks the new boxed value, and the throws clause passes any
         * UnexpectedResultException on, so a caller must be ready for a non-boolean result, as
         * execute is.
         */
        public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
            try {
                return super.doBoolean(frameValue);
            } catch (FrameSlotTypeException ex) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, "Thrown FrameSlotTypeException"));
            }
        }

        /**
         * Chain version of the same read: it returns the boxed value and, on a type mismatch, the
         * result of rewrite0 with no type check.
         */
        protected Object executeChained0(VirtualFrame frameValue) {
            try {
                return super.doBoolean(frameValue);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return rewrite0(frameValue, "Thrown FrameSlotTypeException");
            }
        }

        static ReadLevelVariableNode create0(ReadLevelVariableNode current) {
            return new ReadLevelVariableBooleanNode((ReadLevelVariableBaseNode) current);
        }
    }

    /**
     * Same pattern as the boolean node, reading an int through doFixnum; specialize0 tries it
     * second.
     */
    @GeneratedBy(ReadLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLevelVariableIntNode extends ReadLevelVariableBaseNode {

        /**
         * Lists the boolean node in its second array and the long node in its third.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLevelVariableIntNode.class, new Class<?>[]{ReadLevelVariableBooleanNode.class}, new Class<?>[]{ReadLevelVariableLongNode.class}, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLevelVariableIntNode(ReadLevelVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }


        public Object execute(VirtualFrame frameValue) {
            int value;
            try {
                value = executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value;
        }

        /**
         * After a rewrite, expectInteger checks the new value; an UnexpectedResultException
         * reaches execute, which returns the boxed value carried by it.
         */
        public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            try {
                return super.doFixnum(frameValue);
            } catch (FrameSlotTypeException ex) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, "Thrown FrameSlotTypeException"));
            }
        }

        protected Object executeChained0(VirtualFrame frameValue) {
            try {
                return super.doFixnum(frameValue);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return rewrite0(frameValue, "Thrown FrameSlotTypeException");
            }
        }

        static ReadLevelVariableNode create0(ReadLevelVariableNode current) {
            return new ReadLevelVariableIntNode((ReadLevelVariableBaseNode) current);
        }
    }

    /**
     * Reads a long through doLongFixnum; specialize0 tries it third.
     */
    @GeneratedBy(ReadLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLevelVariableLongNode extends ReadLevelVariableBaseNode {

        /**
         * The second array names the boolean and int nodes, the third names the double node.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLevelVariableLongNode.class, new Class<?>[]{ReadLevelVariableBooleanNode.class, ReadLevelVariableIntNode.class}, new Class<?>[]{ReadLevelVariableDoubleNode.class}, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLevelVariableLongNode(ReadLevelVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }


        public Object execute(VirtualFrame frameValue) {
            long value;
            try {
                value = executeLongFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value;
        }

        /**
         * Same rewrite path as the int node, with expectLong as the check on the new value.
         */
        public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            try {
                return super.doLongFixnum(frameValue);
            } catch (FrameSlotTypeException ex) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, "Thrown FrameSlotTypeException"));
            }
        }

        protected Object executeChained0(VirtualFrame frameValue) {
            try {
                return super.doLongFixnum(frameValue);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return rewrite0(frameValue, "Thrown FrameSlotTypeException");
            }
        }

        static ReadLevelVariableNode create0(ReadLevelVariableNode current) {
            return new ReadLevelVariableLongNode((ReadLevelVariableBaseNode) current);
        }
    }

    /**
     * Reads a double through doFloat; the last typed variant specialize0 tries.
     */
    @GeneratedBy(ReadLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLevelVariableDoubleNode extends ReadLevelVariableBaseNode {

        /**
         * The second array lists the three earlier typed nodes, the third names the object node.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLevelVariableDoubleNode.class, new Class<?>[]{ReadLevelVariableBooleanNode.class, ReadLevelVariableIntNode.class, ReadLevelVariableLongNode.class}, new Class<?>[]{ReadLevelVariableObjectNode.class}, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLevelVariableDoubleNode(ReadLevelVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }


        public Object execute(VirtualFrame frameValue) {
            double value;
            try {
                value = executeFloat(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value;
        }

        /**
         * Same rewrite path, with expectDouble as the check on the new value.
         */
        public double executeFloat(VirtualFrame frameValue) throws UnexpectedResultException {
            try {
                return super.doFloat(frameValue);
            } catch (FrameSlotTypeException ex) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, "Thrown FrameSlotTypeException"));
            }
        }

        protected Object executeChained0(VirtualFrame frameValue) {
            try {
                return super.doFloat(frameValue);
            } catch (FrameSlotTypeException rewriteEx) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return rewrite0(frameValue, "Thrown FrameSlotTypeException");
            }
        }

        static ReadLevelVariableNode create0(ReadLevelVariableNode current) {
            return new ReadLevelVariableDoubleNode((ReadLevelVariableBaseNode) current);
        }
    }

    /**
     * Most general variant: reads any value with doObject and has no catch, so it never calls
     * rewrite0 itself.
     */
    @GeneratedBy(ReadLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class ReadLevelVariableObjectNode extends ReadLevelVariableBaseNode {

        /**
         * The second array lists all four typed nodes and the third is empty, so no variant
         * follows it.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ReadLevelVariableObjectNode.class, new Class<?>[]{ReadLevelVariableBooleanNode.class, ReadLevelVariableIntNode.class, ReadLevelVariableLongNode.class, ReadLevelVariableDoubleNode.class}, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

        ReadLevelVariableObjectNode(ReadLevelVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }


        /**
         * Both entry points read the same way, since there is no type to check.
         */
        public Object execute(VirtualFrame frameValue) {
            return super.doObject(frameValue);
        }

        protected Object executeChained0(VirtualFrame frameValue) {
            return super.doObject(frameValue);
        }

        static ReadLevelVariableNode create0(ReadLevelVariableNode current) {
            return new ReadLevelVariableObjectNode((ReadLevelVariableBaseNode) current);
        }
    }

    /**
     * Head of a chain built by rewrite0 when a plain rewrite was refused; it reads nothing itself
     * and hands each call to next0.
     */
    @GeneratedBy(ReadLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class ReadLevelVariablePolymorphicNode extends ReadLevelVariableBaseNode {

        ReadLevelVariablePolymorphicNode(ReadLevelVariableBaseNode copy) {
            super(copy);
        }


        /**
         * next0 must be set before this runs, as the call goes straight through the link.
         */
        public Object execute(VirtualFrame frameValue) {
            return next0.executeChained0(frameValue);
        }

        public void updateTypes0(Class<?>[] types) {
        }

        protected Object executeChained0(VirtualFrame frameValue) {
            return next0.executeChained0(frameValue);
        }
    }

    /**
     * Private, so getInstance is the only way to obtain the factory; the last argument declares
     * the single accepted argument list.
     */
    private ReadLevelVariableNodeFactory() {
        super(ReadLevelVariableNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][]{new Class<?>[]{RubyContext.class, SourceSection.class, FrameSlot.class, int.class}});
    }

    /**
     * Reflective entry point that checks the argument array against the one signature before
     * casting. The first three may be null, but the fourth must be a non-null Integer, since
     * instanceof fails on null: (context, null, slot, 1) builds a node, while (context, section,
     * slot, null) or a three-element array throws IllegalArgumentException.
     */
    public ReadLevelVariableNode createNode(Object... args) {
        if (!(args.length == 4 && (args[0] == null || args[0] instanceof RubyContext) && (args[1] == null || args[1] instanceof SourceSection) && (args[2] == null || args[2] instanceof FrameSlot) && args[3] instanceof Integer)) {
            throw new IllegalArgumentException("Invalid create signature.");
        }
        // The Integer is unboxed into the int varDepth parameter by this call.
        return create((RubyContext) args[0], (SourceSection) args[1], (FrameSlot) args[2], (Integer) args[3]);
    }

    /**
     * Returns a fresh uninitialized node; the typed variant is chosen on its first execution, not
     * here.
     */
    public static ReadLevelVariableNode create(RubyContext context,SourceSection sourceSection,FrameSlot slot,int varDepth) {
        return ReadLevelVariableUninitializedNode.create0(context, sourceSection, slot, varDepth);
    }

    /**
     * Creates the factory on the first call and returns that same object on every later call.
     */
    public static NodeFactory<ReadLevelVariableNode> getInstance() {
        if (instance == null) {
            instance = new ReadLevelVariableNodeFactory();
        }
        return instance;
    }

}
