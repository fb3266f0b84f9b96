/*
 * Builds the self-specializing nodes that evaluate a right-hand-side child expression and pass its
 * value to WriteLevelVariableNode's doBoolean, doFixnum, doLongFixnum, doFloat or doObject for a
 * frame slot at a given level. Every node starts uninitialized. On first execution, specialize0
 * picks a typed variant from the value's runtime type and the superclass's kind guards, and the
 * node replaces itself through DSLShare. A typed variant asks rhs for its primitive type. If rhs
 * yields another type, or the kind guard fails, rewrite0 picks a new variant. When DSLShare
 * declines a plain replacement, the nodes form a polymorphic chain: each link tests its own type
 * and otherwise forwards the already computed value along next0.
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

@GeneratedBy(WriteLevelVariableNode.class)
public final class WriteLevelVariableNodeFactory extends NodeFactoryBase<WriteLevelVariableNode> {

    /**
     * Single shared factory, created on the first getInstance call and reused afterwards.
     */
    private static WriteLevelVariableNodeFactory instance;

    private WriteLevelVariableNodeFactory() {
        // Registers the node class, its one child type (the rhs RubyNode) and the single
        // constructor signature that createNode checks for.
        super(WriteLevelVariableNode.class,
            new Class<?>[] { RubyNode.class },
            new Class<?>[][] {
                new Class<?>[] { RubyContext.class, SourceSection.class, FrameSlot.class, int.class, RubyNode.class}
            });
    }

    @Override
    public WriteLevelVariableNode createNode(Object... arguments) {
        // Reflective entry point that needs exactly five arguments. Reference positions may be
        // null, but the level must be a non-null Integer because it is unboxed. For example,
        // (context, section, slot, 1, rhs) reaches create, while a null or Long level throws
        // IllegalArgumentException.
        if (arguments.length == 5 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof FrameSlot) && (arguments[3] instanceof Integer) && (arguments[4] == null || arguments[4] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (FrameSlot) arguments[2], ((Integer) arguments[3]).intValue(), (RubyNode) arguments[4]);
        } else {
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    /**
     * Always hands back an uninitialized node; the choice of typed variant waits until the first
     * execution sees a real rhs value.
     */
    public static WriteLevelVariableNode create(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot, int level, RubyNode rhs) {
        return WriteLevelVariableUninitializedNode.create0(context, sourceSection, frameSlot, level, rhs);
    }

    public static NodeFactory<WriteLevelVariableNode> getInstance() {
        if (instance == null) {
            instance = new WriteLevelVariableNodeFactory();
        }
        return instance;
    }

    @GeneratedBy(WriteLevelVariableNode.class)
    private abstract static class WriteLevelVariableBaseNode extends WriteLevelVariableNode implements DSLNode {

        /**
         * The expression whose result is written; each variant evaluates it once per execution.
         */
        @Child protected RubyNode rhs;

        WriteLevelVariableBaseNode(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot, int level, RubyNode rhs) {
            super(context, sourceSection, frameSlot, level);
            this.rhs = rhs;
        }

        /**
         * Leaves rhs unset; adoptChildren0 is the code here that fills rhs and next0 from another
         * node.
         */
        WriteLevelVariableBaseNode(WriteLevelVariableBaseNode copy) {
            super(copy);
        }

        /**
         * Entry for a value that has already been computed, used after a rewrite and along a
         * polymorphic chain so that rhs is never evaluated twice for one write.
         */
        protected abstract Object executeChained0(VirtualFrame frameValue, Object rhsValue);

        /**
         * Runs when a typed variant meets a value or kind it cannot handle. If specialize0 finds
         * no variant, an uninitialized node marked containsFallback takes its place. If
         * DSLShare.rewrite returns null, the node is rebuilt as a polymorphic chain from an
         * uninitialized tail, a polymorphic head, a copy of this node and the new node.
         */
        protected final Object rewrite0(VirtualFrame frameValue, Object rhsValue, String reason) {
            // Rewriting replaces nodes in the tree, so this path must only ever run in the
            // interpreter.
            CompilerAsserts.neverPartOfCompilation();
            WriteLevelVariableBaseNode newNode = specialize0(rhsValue);
            if (newNode == null) {
                newNode = new WriteLevelVariableUninitializedNode(this);
                ((WriteLevelVariableUninitializedNode) newNode).containsFallback = true;
            }
            String message = createInfo0(reason, rhsValue);
            WriteLevelVariableBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
            if (returnNode == null) {
                returnNode = DSLShare.rewriteToPolymorphic(this, new WriteLevelVariableUninitializedNode(this), new WriteLevelVariablePolymorphicNode(this), (WriteLevelVariableBaseNode) copy(), newNode, message);
            }
            // Hands the new node the value already obtained, so any side effects of rhs happen
            // once.
            return returnNode.executeChained0(frameValue, rhsValue);
        }

        @CompilerDirectives.TruffleBoundary
        protected final WriteLevelVariableBaseNode specialize0(Object rhsValue) {
            if (RubyTypesGen.RUBYTYPES.isBoolean(rhsValue) && super.isBooleanKind()) {
                return (WriteLevelVariableBaseNode) WriteLevelVariableBooleanNode.create0(this);
            }
            if (RubyTypesGen.RUBYTYPES.isInteger(rhsValue) && super.isFixnumKind()) {
                return (WriteLevelVariableBaseNode) WriteLevelVariableIntNode.create0(this);
            }
            if (RubyTypesGen.RUBYTYPES.isLong(rhsValue) && super.isLongFixnumKind()) {
                return (WriteLevelVariableBaseNode) WriteLevelVariableLongNode.create0(this);
            }
            if (RubyTypesGen.RUBYTYPES.isDouble(rhsValue) && super.isFloatKind()) {
                return (WriteLevelVariableBaseNode) WriteLevelVariableDoubleNode.create0(this);
            }
            if (super.isObjectKind()) {
                return (WriteLevelVariableBaseNode) WriteLevelVariableObjectNode.create0(this);
            }
            return null;
        }

        @Override
        public final void adoptChildren0(Node other, Node newNext) {
            if (other == null) {
                this.rhs = null;
            } else {
                this.rhs = ((WriteLevelVariableBaseNode) other).rhs;
            }
            if (newNext == null) {
                this.next0 = null;
            } else {
                this.next0 = (WriteLevelVariableBaseNode) newNext;
            }
        }

        /**
         * Next link of a polymorphic chain, consulted by executeChained0 when this node's type
         * test or guard fails.
         */
        @Child protected WriteLevelVariableBaseNode next0;

        @Override
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        /**
         * No-op in the base; only the polymorphic head records the child types it is given.
         */
        @Override
        public void updateTypes0(Class<?>[] types) {
        }

        @Override
        public final Node getNext0() {
            return next0;
        }

        /**
         * Adds the offending value to the rewrite reason only when
         * TruffleOptions.DetailedRewriteReasons is on. Example: "Expected rhsValue instanceof int"
         * with 2.5 becomes "Expected rhsValue instanceof int (rhsValue = 2.5 (Double))"; a null
         * value adds no class name.
         */
        protected static String createInfo0(String message, Object rhsValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("rhsValue").append(" = ").append(rhsValue);
                if (rhsValue != null) {
                    builder.append(" ").append("(").append(rhsValue.getClass().getSimpleName()).append(")");
                }
                builder.append(")");
                return builder.toString();
            } else {
                return message;
            }
        }
    }

    @GeneratedBy(WriteLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class WriteLevelVariableUninitializedNode extends WriteLevelVariableBaseNode {

        WriteLevelVariableUninitializedNode(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot, int level, RubyNode rhs) {
            super(context, sourceSection, frameSlot, level, rhs);
        }

        WriteLevelVariableUninitializedNode(WriteLevelVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Becomes true once a value has matched no variant; from then on execution stops
         * invalidating compiled code, and getCost reports MONOMORPHIC.
         */
        @CompilerDirectives.CompilationFinal private boolean containsFallback;

        @Override
        public NodeCost getCost() {
            if (containsFallback) {
                return NodeCost.MONOMORPHIC;
            }
            return super.getCost();
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Until a fallback exists, reaching this node means a rewrite is about to happen, so
            // compiled code that contains it is discarded first.
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            Object rhsValue = this.rhs.execute(frameValue);
            return executeUninitialized0(frameValue, rhsValue);
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            return executeUninitialized0(frameValue, rhsValue);
        }

        /**
         * With no matching variant, the node marks itself as fallback and throws
         * UnsupportedSpecializationException carrying the chain root's rhs and the value.
         * Otherwise it replaces itself and runs the new node on the same value.
         */
        protected Object executeUninitialized0(VirtualFrame frameValue, Object rhsValue) {
            WriteLevelVariableBaseNode newNode = specialize0(rhsValue);
            if (newNode == null) {
                // The flag is compilation-final, so it is changed only while interpreting.
                if (CompilerDirectives.inInterpreter()) {
                    containsFallback = true;
                }
                CompilerDirectives.transferToInterpreter();
                // The error names the rhs of the chain's root, which is the child actually
                // evaluated when this node sits at the tail of a chain.
                WriteLevelVariableBaseNode rootNode = DSLShare.findRoot(this);
                throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.rhs }, rhsValue);
            }

            CompilerDirectives.transferToInterpreterAndInvalidate();
            return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, rhsValue);
        }

        static WriteLevelVariableNode create0(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot, int level, RubyNode rhs) {
            return new WriteLevelVariableUninitializedNode(context, sourceSection, frameSlot, level, rhs);
        }

        /**
         * Describes this node with Object as its value type.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(WriteLevelVariableUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class }, 0, 0);
    }

    @GeneratedBy(WriteLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class WriteLevelVariableBooleanNode extends WriteLevelVariableBaseNode {

        WriteLevelVariableBooleanNode(WriteLevelVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            boolean value;
            try {
                // An UnexpectedResultException from the typed path carries the result a rewritten
                // node already produced, so it is returned unchanged.
                value = this.executeBoolean(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value;
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
            boolean rhsValue_;
            try {
                // If rhs returns something other than a boolean, rewrite0 handles that value;
                // expectBoolean then throws UnexpectedResultException when the replacement's
                // result is not boolean, and execute catches it.
                rhsValue_ = this.rhs.executeBoolean(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, ex.getResult(), "Expected rhsValue instanceof boolean"));
            }
            if (super.isBooleanKind()) {
                return super.doBoolean(frameValue, rhsValue_);
            } else {
                // The kind guard no longer holds, so compiled code is invalidated before this node
                // is replaced.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite0(frameValue, rhsValue_, "One of guards [isBooleanKind] failed"));
            }
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            // Claims the value only if it is a boolean and the kind guard holds; otherwise passes
            // it to the next link.
            if ((RubyTypesGen.RUBYTYPES.isBoolean(rhsValue)) && (super.isBooleanKind())) {
                boolean rhsValue_ = RubyTypesGen.RUBYTYPES.asBoolean(rhsValue);
                return super.doBoolean(frameValue, rhsValue_);
            }
            return next0.executeChained0(frameValue, rhsValue);
        }

        static WriteLevelVariableNode create0(WriteLevelVariableNode current) {
            return new WriteLevelVariableBooleanNode((WriteLevelVariableBaseNode) current);
        }

        /**
         * Records boolean as this variant's value type.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(WriteLevelVariableBooleanNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { boolean.class }, 0, 0);
    }

    @GeneratedBy(WriteLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class WriteLevelVariableIntNode extends WriteLevelVariableBaseNode {

        WriteLevelVariableIntNode(WriteLevelVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int value;
            try {
                value = this.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value;
        }

        @Override
        public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            int rhsValue_;
            try {
                // A non-int from rhs, such as a long, goes through rewrite0 with that value;
                // expectInteger rejects a non-int result from the replacement.
                rhsValue_ = this.rhs.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), "Expected rhsValue instanceof int"));
            }
            if (super.isFixnumKind()) {
                return super.doFixnum(frameValue, rhsValue_);
            } else {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, rhsValue_, "One of guards [isFixnumKind] failed"));
            }
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            // Claims ints under the fixnum guard; everything else is forwarded along the chain.
            if ((RubyTypesGen.RUBYTYPES.isInteger(rhsValue)) && (super.isFixnumKind())) {
                int rhsValue_ = RubyTypesGen.RUBYTYPES.asInteger(rhsValue);
                return super.doFixnum(frameValue, rhsValue_);
            }
            return next0.executeChained0(frameValue, rhsValue);
        }

        static WriteLevelVariableNode create0(WriteLevelVariableNode current) {
            return new WriteLevelVariableIntNode((WriteLevelVariableBaseNode) current);
        }

        private static final DSLMetadata METADATA = new DSLMetadata(WriteLevelVariableIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { int.class }, 0, 0);
    }

    @GeneratedBy(WriteLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class WriteLevelVariableLongNode extends WriteLevelVariableBaseNode {

        WriteLevelVariableLongNode(WriteLevelVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            long value;
            try {
                value = this.executeLongFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value;
        }

        @Override
        public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            long rhsValue_;
            try {
                // A non-long from rhs triggers rewrite0 with the value actually produced.
                rhsValue_ = this.rhs.executeLongFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, ex.getResult(), "Expected rhsValue instanceof long"));
            }
            if (super.isLongFixnumKind()) {
                return super.doLongFixnum(frameValue, rhsValue_);
            } else {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, rhsValue_, "One of guards [isLongFixnumKind] failed"));
            }
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            // Claims longs under the long-fixnum guard, otherwise forwards.
            if ((RubyTypesGen.RUBYTYPES.isLong(rhsValue)) && (super.isLongFixnumKind())) {
                long rhsValue_ = RubyTypesGen.RUBYTYPES.asLong(rhsValue);
                return super.doLongFixnum(frameValue, rhsValue_);
            }
            return next0.executeChained0(frameValue, rhsValue);
        }

        static WriteLevelVariableNode create0(WriteLevelVariableNode current) {
            return new WriteLevelVariableLongNode((WriteLevelVariableBaseNode) current);
        }

        private static final DSLMetadata METADATA = new DSLMetadata(WriteLevelVariableLongNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { long.class }, 0, 0);
    }

    @GeneratedBy(WriteLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class WriteLevelVariableDoubleNode extends WriteLevelVariableBaseNode {

        WriteLevelVariableDoubleNode(WriteLevelVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            double value;
            try {
                value = this.executeFloat(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value;
        }

        @Override
        public double executeFloat(VirtualFrame frameValue) throws UnexpectedResultException {
            double rhsValue_;
            try {
                // A non-double from rhs triggers rewrite0; expectDouble rejects a non-double
                // result from the replacement.
                rhsValue_ = this.rhs.executeFloat(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, ex.getResult(), "Expected rhsValue instanceof double"));
            }
            if (super.isFloatKind()) {
                return super.doFloat(frameValue, rhsValue_);
            } else {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, rhsValue_, "One of guards [isFloatKind] failed"));
            }
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            // Claims doubles under the float guard, otherwise forwards.
            if ((RubyTypesGen.RUBYTYPES.isDouble(rhsValue)) && (super.isFloatKind())) {
                double rhsValue_ = RubyTypesGen.RUBYTYPES.asDouble(rhsValue);
                return super.doFloat(frameValue, rhsValue_);
            }
            return next0.executeChained0(frameValue, rhsValue);
        }

        static WriteLevelVariableNode create0(WriteLevelVariableNode current) {
            return new WriteLevelVariableDoubleNode((WriteLevelVariableBaseNode) current);
        }

        private static final DSLMetadata METADATA = new DSLMetadata(WriteLevelVariableDoubleNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { double.class }, 0, 0);
    }

    @GeneratedBy(WriteLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class WriteLevelVariableObjectNode extends WriteLevelVariableBaseNode {

        WriteLevelVariableObjectNode(WriteLevelVariableBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            Object rhsValue_ = this.rhs.execute(frameValue);
            // Only the kind guard can fail here; any value type is accepted.
            if (super.isObjectKind()) {
                return super.doObject(frameValue, rhsValue_);
            } else {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return rewrite0(frameValue, rhsValue_, "One of guards [isObjectKind] failed");
            }
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            // Accepts any value, boxed primitives included, whenever the object kind guard holds.
            if (super.isObjectKind()) {
                return super.doObject(frameValue, rhsValue);
            }
            return next0.executeChained0(frameValue, rhsValue);
        }

        static WriteLevelVariableNode create0(WriteLevelVariableNode current) {
            return new WriteLevelVariableObjectNode((WriteLevelVariableBaseNode) current);
        }

        private static final DSLMetadata METADATA = new DSLMetadata(WriteLevelVariableObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class }, 0, 0);
    }

    @GeneratedBy(WriteLevelVariableNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class WriteLevelVariablePolymorphicNode extends WriteLevelVariableBaseNode {

        WriteLevelVariablePolymorphicNode(WriteLevelVariableBaseNode copy) {
            super(copy);
        }

        /**
         * Chooses which typed execute method is called on rhs. updateTypes0 sets it, and it is
         * widened to Object after a typed call fails.
         */
        @CompilerDirectives.CompilationFinal private Class<?> rhsPolymorphicType;

        @Override
        public Object execute(VirtualFrame frameValue) {
            Object rhsValue_;
            try {
                // A typed call lets rhs return a primitive directly; an unset or Object type falls
                // through to the generic execute.
                if (rhsPolymorphicType == boolean.class) {
                    rhsValue_ = this.rhs.executeBoolean(frameValue);
                } else if (rhsPolymorphicType == int.class) {
                    rhsValue_ = this.rhs.executeIntegerFixnum(frameValue);
                } else if (rhsPolymorphicType == long.class) {
                    rhsValue_ = this.rhs.executeLongFixnum(frameValue);
                } else if (rhsPolymorphicType == double.class) {
                    rhsValue_ = this.rhs.executeFloat(frameValue);
                } else {
                    rhsValue_ = this.rhs.execute(frameValue);
                }
            } catch (UnexpectedResultException ex) {
                // rhs produced a type other than the one recorded, so compiled code is discarded
                // and later runs use the generic execute.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                rhsPolymorphicType = Object.class;
                // The value is still written, by offering it to the chain.
                return next0.executeChained0(frameValue, ex.getResult());
            }
            return next0.executeChained0(frameValue, rhsValue_);
        }

        @Override
        public void updateTypes0(Class<?>[] types) {
            // Only index 0 is read, matching the single rhs child.
            rhsPolymorphicType = types[0];
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object rhsValue) {
            // The head does no type test of its own and leaves every decision to the chain links.
            return next0.executeChained0(frameValue, rhsValue);
        }

    }
}
