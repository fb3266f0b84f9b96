/*
 * Builds the execution nodes for two unary core methods, the And operation and the OrXor
 * operation, and exposes one factory per operation through getFactories. Each factory checks
 * loosely typed arguments, then creates a node that evaluates its single operand child and passes
 * the value to an inherited and or orXor method. The And node has one Object-typed path and never
 * changes shape. The OrXor node starts uninitialized and, on first execution, replaces itself with
 * a boolean-specialized node. If the operand later yields a non-boolean, it rewrites again into a
 * chain of specialized nodes headed by a polymorphic node, or into a fallback that reports an
 * unsupported value.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.dsl.internal.DSLMetadata;
import com.oracle.truffle.api.dsl.internal.DSLNode;
import com.oracle.truffle.api.dsl.internal.DSLShare;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;

@GeneratedBy(FalseClassNodes.class)
public final class FalseClassNodesFactory {

    /**
     * The list holds exactly two factories, And first and OrXor second, each obtained through its
     * getInstance.
     */
    public static List<NodeFactory<? extends UnaryCoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends UnaryCoreMethodNode>>asList(AndNodeFactory.getInstance(), OrXorNodeFactory.getInstance());
    }

    @GeneratedBy(FalseClassNodes.AndNode.class)
    public static final class AndNodeFactory extends NodeFactoryBase<FalseClassNodes.AndNode> {

        /**
         * Lazily created single instance returned by getInstance; it stays null until the first
         * call.
         */
        private static AndNodeFactory andNodeFactoryInstance;

        /**
         * Records AndNode as the produced class, one RubyNode child, and one constructor shape
         * (RubyContext, SourceSection, RubyNode); createNode accepts only arguments matching that
         * shape.
         */
        private AndNodeFactory() {
            super(FalseClassNodes.AndNode.class, new Class<?>[] { RubyNode.class }, new Class[][] { new Class<?>[] { RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, org.jruby.truffle.nodes.RubyNode.class } });
        }

        @Override
        public FalseClassNodes.AndNode createNode(Object... arguments) {
            // Accepts exactly three arguments, and each may be null or of the matching type. For
            // example, (context, null, node) builds a node, while two arguments or a String in
            // position 2 throws IllegalArgumentException.
            if ((arguments.length == 3) && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode)) {
                return create((RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every And node is an AndObjectNode, because the operation has a single path that takes
         * any Object.
         */
        public static FalseClassNodes.AndNode create(RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode operand) {
            return AndNodeFactory.AndObjectNode.create0(context, sourceSection, operand);
        }

        public static NodeFactory<FalseClassNodes.AndNode> getInstance() {
            if (andNodeFactoryInstance == null) {
                andNodeFactoryInstance = new AndNodeFactory();
            }
            return andNodeFactoryInstance;
        }

        /**
         * Holds the operand child for the And node; it never forms a chain, so getNext0 is always
         * null and there is no metadata of its own.
         */
        @GeneratedBy(FalseClassNodes.AndNode.class)
        private abstract static class AndBaseNode extends FalseClassNodes.AndNode implements DSLNode {

            /**
             * Child slot so the operand takes part in the node tree and is executed by the
             * concrete node before the and call.
             */
            @Node.Child protected RubyNode operand;

            AndBaseNode(RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode operand) {
                super(context, sourceSection);
                this.operand = operand;
            }

            @Override
            public RubyNode getOperand() {
                return operand;
            }

            /**
             * Copies the operand reference from the other node, or clears it when other is null;
             * newNext is ignored because this node keeps no chain.
             */
            @Override
            public final void adoptChildren0(com.oracle.truffle.api.nodes.Node other, com.oracle.truffle.api.nodes.Node newNext) {
                if (other == null) { this.operand = null; } else { this.operand = ((AndBaseNode) other).operand; }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }
            @Override
            public final com.oracle.truffle.api.nodes.Node getNext0() {
                return null;
            }
        }

        /**
         * The only And implementation, marked monomorphic because it never rewrites to another
         * specialization.
         */
        @GeneratedBy(FalseClassNodes.AndNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class AndObjectNode extends AndBaseNode {

            /**
             * Records this class and Object as the single operand type it handles, with no extra
             * implicit types.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(AndObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class}, 0, 0);

            AndObjectNode(RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode operand) {
                super(context, sourceSection, operand);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Returns the boolean from executeBoolean boxed as Object; if an
             * UnexpectedResultException arrives, its carried result is returned as-is.
             */
            @Override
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
             * Evaluates the operand generically, with no type check, and hands the value to the
             * inherited and method, whose boolean is the result.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                Object operandValue = operand.execute(frameValue);
                return super.and(operandValue);
            }

            static FalseClassNodes.AndNode create0(RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode operand) {
                return new AndObjectNode(context, sourceSection, operand);
            }
        }
    }

    /**
     * Factory for OrXor nodes; unlike And, the nodes it creates change their own shape at run time
     * according to the operand values they see.
     */
    @GeneratedBy(FalseClassNodes.OrXorNode.class)
    public static final class OrXorNodeFactory extends NodeFactoryBase<FalseClassNodes.OrXorNode> {

        private static OrXorNodeFactory orXorNodeFactoryInstance;

        private OrXorNodeFactory() {
            super(FalseClassNodes.OrXorNode.class, new Class<?>[] { RubyNode.class }, new Class[][] { new Class<?>[] { RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, org.jruby.truffle.nodes.RubyNode.class } });
        }

        @Override
        public FalseClassNodes.OrXorNode createNode(Object... arguments) {
            if ((arguments.length == 3) && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode)) {
                return create((RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * New OrXor nodes always start uninitialized, so the first execution chooses the
         * specialization.
         */
        public static FalseClassNodes.OrXorNode create(RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode operand) {
            return OrXorNodeFactory.OrXorUninitializedNode.create0(context, sourceSection, operand);
        }

        public static NodeFactory<FalseClassNodes.OrXorNode> getInstance() {
            if (orXorNodeFactoryInstance == null) {
                orXorNodeFactoryInstance = new OrXorNodeFactory();
            }
            return orXorNodeFactoryInstance;
        }

        /**
         * Shared state for every OrXor shape: the operand child and next0, the following node in a
         * polymorphic chain, through which executeChained0 hands on values this node cannot
         * handle.
         */
        @GeneratedBy(FalseClassNodes.OrXorNode.class)
        private abstract static class OrXorBaseNode extends FalseClassNodes.OrXorNode implements DSLNode {

            @Node.Child protected RubyNode operand;
            /**
             * Stays null for a single specialized node; it is set through adoptChildren0 when the
             * node is linked into a chain.
             */
            @Node.Child protected OrXorBaseNode next0;

            OrXorBaseNode(RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode operand) {
                super(context, sourceSection);
                // The operand passes through the inherited createCast before it is stored, so the
                // stored child can differ from the argument.
                this.operand = super.createCast(operand);
            }

            OrXorBaseNode(OrXorNodeFactory.OrXorBaseNode copy) {
                super(copy);
            }

            @Override
            public RubyNode getOperand() {
                return operand;
            }

            /**
             * Runs this node's specialization on an operand value that has already been computed,
             * letting chain members share one evaluation of the operand.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object operandValue);

            /**
             * Called when a specialized node meets a value it cannot handle. It builds the
             * replacement, swaps it into the tree, then re-runs the same value on whatever node is
             * now in place, so the current call still returns a result.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object operandValue, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                // A null here means the value is not boolean; the replacement is then an
                // uninitialized node flagged as fallback, which will raise
                // UnsupportedSpecializationException when the value reaches it.
                OrXorNodeFactory.OrXorBaseNode newNode = specialize0(operandValue);
                if (newNode == null) {
                    newNode = new OrXorNodeFactory.OrXorUninitializedNode(this);
                    ((OrXorUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, operandValue);
                // When the plain replacement is refused (null), the tree is rebuilt as a chain: a
                // polymorphic head, a copy of this node, the new node and an uninitialized tail
                // for further cases.
                OrXorNodeFactory.OrXorBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new OrXorNodeFactory.OrXorUninitializedNode(this), new OrXorNodeFactory.OrXorPolymorphicNode(this), (OrXorNodeFactory.OrXorBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, operandValue);
            }

            /**
             * Kept out of compiled code; the only specialization on offer is boolean, chosen when
             * RUBYTYPES reports the value as boolean.
             */
            @CompilerDirectives.TruffleBoundary
            protected final OrXorNodeFactory.OrXorBaseNode specialize0(Object operandValue) {
                if (RubyTypesGen.RUBYTYPES.isBoolean(operandValue)) {
                    return (OrXorNodeFactory.OrXorBaseNode) OrXorNodeFactory.OrXorBooleanNode.create0(this);
                } else {
                    return null;
                }
            }

            /**
             * Besides the operand, this sets the chain link: a null newNext ends the chain at this
             * node.
             */
            @Override
            public final void adoptChildren0(com.oracle.truffle.api.nodes.Node other, com.oracle.truffle.api.nodes.Node newNext) {
                if (other == null) { this.operand = null; } else { this.operand = ((OrXorBaseNode) other).operand; }
                if (newNext == null) { this.next0 = null; } else { this.next0 = (OrXorBaseNode) newNext; }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }
            @Override
            public final com.oracle.truffle.api.nodes.Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite message. With detailed reasons on, a reason R and an Integer 5
             * give "R (operandValue = 5 (Integer))", and null gives "R (operandValue = null)" with
             * no class part.
             */
            protected static String createInfo0(String message, Object operandValue) {
                if (com.oracle.truffle.api.TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("operandValue").append(" = ").append(operandValue);
                    if (operandValue != null) {
                        builder.append(" (").append(operandValue.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }

        /**
         * Initial state of every OrXor node, and also the tail of a chain that waits for new
         * cases.
         */
        @GeneratedBy(FalseClassNodes.OrXorNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class OrXorUninitializedNode extends OrXorBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(OrXorUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class}, 0, 0);
            /**
             * Set once a non-boolean value has been seen. After that this node stays as a
             * permanent fallback and stops invalidating compiled code on each run.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            OrXorUninitializedNode(RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode operand) {
                super(context, sourceSection, operand);
            }

            OrXorUninitializedNode(OrXorNodeFactory.OrXorBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A fallback node reports itself as monomorphic instead of uninitialized, since it
             * will no longer be replaced.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                // Until the fallback is known, reaching this node means compiled code is out of
                // date, so execution drops back to the interpreter and discards it.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object operandValue = operand.execute(frameValue);
                return executeUninitialized0(frameValue, operandValue);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object operandValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, operandValue);
            }

            /**
             * Shared by the direct path and the chained path, so both specialize or fail in the
             * same way for the same value.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object operandValue) {
                OrXorNodeFactory.OrXorBaseNode newNode = specialize0(operandValue);
                if (newNode == null) {
                    // The flag is only written in the interpreter, because it is compilation-final
                    // and must not change inside compiled code.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    OrXorNodeFactory.OrXorBaseNode rootNode = DSLShare.findRoot(this);
                    // The error names the root of the chain and that root's operand, not this
                    // node, so it points at the expression the user wrote.
                    throw new UnsupportedSpecializationException(rootNode, new com.oracle.truffle.api.nodes.Node[] { rootNode.operand }, operandValue);
                }
                // Replacing a node changes the tree, so any compiled version of it is invalidated
                // before rewriteUninitialized swaps in the boolean node, and the value is then run
                // through it.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, operandValue);
            }

            static FalseClassNodes.OrXorNode create0(RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode operand) {
                return new OrXorUninitializedNode(context, sourceSection, operand);
            }
        }

        /**
         * Boolean specialization. It asks the operand for a boolean directly and avoids boxing
         * until the generic execute returns.
         */
        @GeneratedBy(FalseClassNodes.OrXorNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class OrXorBooleanNode extends OrXorBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(OrXorBooleanNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {boolean.class}, 0, 0);

            OrXorBooleanNode(OrXorNodeFactory.OrXorBaseNode copy) {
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
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                boolean operandValue;
                try {
                    // A non-boolean result comes back inside UnexpectedResultException. That value
                    // is passed to rewrite0, so it is neither lost nor evaluated twice.
                    operandValue = operand.executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected operandValue instanceof boolean");
                }
                return super.orXor(operandValue);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object operandValue) {
                // In a chain the value is already an Object, so it is type-checked here; a
                // non-boolean goes to next0, which in a chain built by rewrite0 is never null.
                if (RubyTypesGen.RUBYTYPES.isBoolean(operandValue)) {
                    boolean operandValueCast = RubyTypesGen.RUBYTYPES.asBoolean(operandValue);
                    return super.orXor(operandValueCast);
                } else {
                    return next0.executeChained0(frameValue, operandValue);
                }
            }

            static FalseClassNodes.OrXorNode create0(FalseClassNodes.OrXorNode current) {
                return new OrXorBooleanNode((OrXorBaseNode) current);
            }
        }

        /**
         * Head of a chain that has seen more than one kind of operand value; it computes nothing
         * itself and only forwards to the chain.
         */
        @GeneratedBy(FalseClassNodes.OrXorNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class OrXorPolymorphicNode extends OrXorBaseNode {

            /**
             * Filled in through updateTypes0 from the first entry of the types array.
             */
            @CompilerDirectives.CompilationFinal private Class<?> operandPolymorphicType;

            OrXorPolymorphicNode(OrXorNodeFactory.OrXorBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                // The operand is evaluated exactly once here, generically, and then the same value
                // goes down the chain until a member handles it.
                Object operandValue = operand.execute(frameValue);
                return next0.executeChained0(frameValue, operandValue);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                operandPolymorphicType = types[0];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object operandValue) {
                // When reached through the chain, it simply forwards to the next member.
                return next0.executeChained0(frameValue, operandValue);
            }
        }
    }
}
