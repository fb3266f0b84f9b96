/*
 * Builds the executable nodes for three string primitives: a check on one string that returns a
 * boolean, a conversion of one string to a double, and an index operation over two strings and an
 * int that returns an Object. Each primitive has a singleton factory whose nodes start
 * uninitialized; on first execution such a node inspects the evaluated operands and replaces
 * itself with a node specialized for those types. When a specialized node later receives other
 * types, rewrite0 either replaces it directly or builds a polymorphic chain linked through next0,
 * ending in an uninitialized node that throws UnsupportedSpecializationException for operands no
 * specialization accepts. Operand child nodes live in each node's arguments array and are moved
 * between the nodes of a chain by adoptChildren0.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.dsl.internal.DSLMetadata;
import com.oracle.truffle.api.dsl.internal.DSLNode;
import com.oracle.truffle.api.dsl.internal.DSLShare;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import java.util.Arrays;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyString;

@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

    /**
     * Returns the three factory singletons in a fixed order: check, to-float, index. Each
     * getInstance call creates its factory on first use, so this call also creates any factory not
     * yet built.
     */
    public static java.util.List<NodeFactory<? extends RubiniusPrimitiveNode>> getFactories() {
        return Arrays.<NodeFactory<? extends RubiniusPrimitiveNode>>asList(StringCheckNullSafePrimitiveNodeFactory.getInstance(), StringToFPrimitiveNodeFactory.getInstance(), StringIndexPrimitiveNodeFactory.getInstance());
    }

    @GeneratedBy(StringPrimitiveNodes.StringCheckNullSafePrimitiveNode.class)
    public static final class StringCheckNullSafePrimitiveNodeFactory extends NodeFactoryBase<StringPrimitiveNodes.StringCheckNullSafePrimitiveNode> {

        /**
         * Cached singleton; null until the first getInstance call.
         */
        private static StringCheckNullSafePrimitiveNodeFactory stringCheckNullSafePrimitiveNodeFactoryInstance;

        private StringCheckNullSafePrimitiveNodeFactory() {
            // Registers the node class, the one RubyNode child type the node evaluates, and the
            // single constructor signature it accepts (context, source section, child array);
            // createNode tests its arguments against that same signature.
            super(StringPrimitiveNodes.StringCheckNullSafePrimitiveNode.class, new Class[] { RubyNode.class }, new Class[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        @Override
        public StringPrimitiveNodes.StringCheckNullSafePrimitiveNode createNode(java.lang.Object... arguments) {
            // Requires exactly three arguments, each either null or an instance of its declared
            // type, so a null context or a null array passes this test and reaches create as is.
            // Any other count or type ends in IllegalArgumentException.
            if ((arguments.length == 3) && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static StringPrimitiveNodes.StringCheckNullSafePrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // The node always starts uninitialized; picking a specialization waits until it first
            // runs and has real operand values to inspect.
            return StringCheckNullSafePrimitiveUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<StringPrimitiveNodes.StringCheckNullSafePrimitiveNode> getInstance() {
            // Builds the factory on the first call and returns the cached instance on later calls.
            if (stringCheckNullSafePrimitiveNodeFactoryInstance == null) {
                stringCheckNullSafePrimitiveNodeFactoryInstance = new StringCheckNullSafePrimitiveNodeFactory();
            }
            return stringCheckNullSafePrimitiveNodeFactoryInstance;
        }

        @GeneratedBy(StringPrimitiveNodes.StringCheckNullSafePrimitiveNode.class)
        private abstract static class StringCheckNullSafePrimitiveBaseNode extends StringPrimitiveNodes.StringCheckNullSafePrimitiveNode implements DSLNode {

            /**
             * Child nodes that produce the operands; this primitive reads only index 0. A node
             * built by the copy constructor starts with an array of the same length whose slots
             * are null until adoptChildren0 fills them.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Next node in a polymorphic chain; specialized nodes hand an operand they do not
             * accept on to it, and the chain ends in an uninitialized node.
             */
            @Child protected StringCheckNullSafePrimitiveBaseNode next0;

            StringCheckNullSafePrimitiveBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            StringCheckNullSafePrimitiveBaseNode(StringCheckNullSafePrimitiveBaseNode copy) {
                super(copy);
                // The copy gets a fresh array of the same length with every slot null instead of
                // the original's child nodes; adoptChildren0 is what fills the slots.
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this node on an operand that was already evaluated. Nodes of a chain pass the
             * same value along next0, so the child node runs once per execution however long the
             * chain is.
             */
            protected abstract boolean executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value);

            /**
             * Entered from a specialized node whose typed evaluation of the operand failed, with
             * the offending value already in hand; it picks a replacement and finishes the current
             * execution on it.
             */
            protected final boolean rewrite0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.String reason) {
                com.oracle.truffle.api.CompilerAsserts.neverPartOfCompilation();
                // The replacement is chosen from the actual value. If no specialization accepts
                // it, an uninitialized node flagged with containsFallback stands in, so it reports
                // MONOMORPHIC cost and throws UnsupportedSpecializationException for such values.
                org.jruby.truffle.nodes.rubinius.StringPrimitiveNodesFactory.StringCheckNullSafePrimitiveNodeFactory.StringCheckNullSafePrimitiveBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new StringCheckNullSafePrimitiveUninitializedNode(this);
                    ((StringCheckNullSafePrimitiveUninitializedNode) newNode).containsFallback = true;
                }
                java.lang.String message = createInfo0(reason, arguments0Value);
                // DSLShare.rewrite may return null instead of a node; the code then builds a
                // polymorphic chain from a new polymorphic head, an uninitialized tail, a copy of
                // this node and the new node, instead of swapping this node out.
                org.jruby.truffle.nodes.rubinius.StringPrimitiveNodesFactory.StringCheckNullSafePrimitiveNodeFactory.StringCheckNullSafePrimitiveBaseNode returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewriteToPolymorphic(this, new StringCheckNullSafePrimitiveUninitializedNode(this), new StringCheckNullSafePrimitivePolymorphicNode(this), ((org.jruby.truffle.nodes.rubinius.StringPrimitiveNodesFactory.StringCheckNullSafePrimitiveNodeFactory.StringCheckNullSafePrimitiveBaseNode) copy()), newNode, message);
                }
                // The replacement runs on the value already evaluated, so the child node is not
                // executed a second time after a rewrite.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Kept out of compiled code by the boundary. RubyString is the one operand type with a
             * specialization; for any other value this returns null and callers fall back to the
             * uninitialized path.
             */
            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            protected final org.jruby.truffle.nodes.rubinius.StringPrimitiveNodesFactory.StringCheckNullSafePrimitiveNodeFactory.StringCheckNullSafePrimitiveBaseNode specialize0(java.lang.Object arguments0Value) {
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    return (StringCheckNullSafePrimitiveBaseNode) StringCheckNullSafePrimitiveRubyStringNode.create0(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                // A null other clears the child slot; otherwise the child at index 0 is taken over
                // from other, which has to be a node of this same base class or the cast throws
                // ClassCastException.
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((StringCheckNullSafePrimitiveBaseNode) other).arguments[0];
                }
                // Links this node to the next one in the chain, or ends the chain here when
                // newNext is null.
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = ((StringCheckNullSafePrimitiveBaseNode) newNext);
                }
            }

            /**
             * Non-specialized nodes report no metadata; the uninitialized and specialized nodes
             * override this with their own accepted operand types.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Does nothing by default; only the polymorphic node records the observed types.
             */
            @Override
            public void updateTypes0(java.lang.Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }

            protected static java.lang.String createInfo0(java.lang.String message, java.lang.Object arguments0Value) {
                // With TruffleOptions.DetailedRewriteReasons on, the value and its simple class
                // name are added to the reason: reason R with the Integer 5 gives "R
                // (arguments0Value = 5 (Integer))", and a null operand gives "R (arguments0Value =
                // null)". With the option off, R comes back unchanged.
                if (com.oracle.truffle.api.TruffleOptions.DetailedRewriteReasons) {
                    java.lang.StringBuilder builder = new java.lang.StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }

        }

        @GeneratedBy(StringPrimitiveNodes.StringCheckNullSafePrimitiveNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class StringCheckNullSafePrimitiveUninitializedNode extends StringCheckNullSafePrimitiveBaseNode {

            /**
             * Declares that this node accepts its single operand as a plain Object.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(StringCheckNullSafePrimitiveUninitializedNode.class, new Class<?>[]{}, new Class<?>[]{}, new Class<?>[]{Object.class}, 0, 0);
            /**
             * Set once an operand has arrived that no specialization accepts, or when rewrite0
             * installs this node as the fallback. It is CompilationFinal, so compiled code reads
             * it as a constant and only the interpreter changes it.
             */
            @com.oracle.truffle.api.CompilerDirectives.CompilationFinal private boolean containsFallback;

            StringCheckNullSafePrimitiveUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            StringCheckNullSafePrimitiveUninitializedNode(StringCheckNullSafePrimitiveBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // A fallback node that only throws for unsupported operands reports MONOMORPHIC;
                // otherwise it keeps the UNINITIALIZED cost from its NodeInfo.
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                // Generic entry that boxes the boolean; if the typed path raises
                // UnexpectedResultException, the value it carries is returned as the result.
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                // Until the fallback flag is set, reaching this node means the tree is about to be
                // rewritten, so compiled code is invalidated and execution goes back to the
                // interpreter.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // The operand type is not known yet, so the child is evaluated generically.
                java.lang.Object arguments0Value = arguments[0].execute(frameValue);
                return this.executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected boolean executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value) {
                // Same invalidation as executeBoolean, for the case where this node is the tail of
                // a chain and receives an operand already evaluated.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return this.executeUninitialized0(frameValue, arguments0Value);
            }

            protected boolean executeUninitialized0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value) {
                // Tries to build a specialization for the observed value; null means no
                // specialization accepts it.
                StringCheckNullSafePrimitiveBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // The CompilationFinal flag is written only when running in the interpreter;
                    // compiled code leaves it untouched.
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception reports the root of the chain and that root's child node, so
                    // it points at the node as placed in the tree, not at this inner tail.
                    StringCheckNullSafePrimitiveBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0] }, arguments0Value);
                }
                // Compiled code that assumed this node is invalidated before rewriteUninitialized
                // puts the specialized node in its place; that node then handles the current
                // value.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static StringPrimitiveNodes.StringCheckNullSafePrimitiveNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new StringCheckNullSafePrimitiveUninitializedNode(context, sourceSection, arguments);
            }

        }

        @GeneratedBy(StringPrimitiveNodes.StringCheckNullSafePrimitiveNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class StringCheckNullSafePrimitiveRubyStringNode extends StringCheckNullSafePrimitiveBaseNode {

            /**
             * Declares that this node accepts its operand only as a RubyString.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(StringCheckNullSafePrimitiveRubyStringNode.class, new Class<?>[]{}, new Class<?>[]{}, new Class<?>[]{RubyString.class}, 0, 0);

            StringCheckNullSafePrimitiveRubyStringNode(StringCheckNullSafePrimitiveBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubyString arguments0Value_;
                try {
                    // Asks the child for a RubyString directly; if the child produces something
                    // else, it raises UnexpectedResultException carrying that value.
                    arguments0Value_ = arguments[0].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The value that did not fit is passed to rewrite0, which replaces this node
                    // and returns the replacement's result for this execution.
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyString");
                }
                // The operand is a RubyString here, so the check from the superclass runs on it.
                return super.stringCheckNullSafe(arguments0Value_);
            }

            @Override
            protected boolean executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value) {
                // Handles the value when it is a RubyString and otherwise passes it unchanged to
                // the next node of the chain.
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubyString arguments0Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asRubyString(arguments0Value);
                    return super.stringCheckNullSafe(arguments0Value_);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static StringPrimitiveNodes.StringCheckNullSafePrimitiveNode create0(StringPrimitiveNodes.StringCheckNullSafePrimitiveNode current) {
                // The node passed in must be of the base class; its children are not shared but
                // reattached through adoptChildren0.
                return new StringCheckNullSafePrimitiveRubyStringNode((StringCheckNullSafePrimitiveBaseNode) current);
            }

        }

        @GeneratedBy(StringPrimitiveNodes.StringCheckNullSafePrimitiveNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class StringCheckNullSafePrimitivePolymorphicNode extends StringCheckNullSafePrimitiveBaseNode {

            /**
             * Holds the operand type recorded by updateTypes0; stays null until that call.
             */
            @com.oracle.truffle.api.CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            StringCheckNullSafePrimitivePolymorphicNode(StringCheckNullSafePrimitiveBaseNode copy) {
                super(copy);
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                // The polymorphic head does no work of its own: it evaluates the operand
                // generically once and lets the chain starting at next0 pick the node that accepts
                // it.
                java.lang.Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(java.lang.Class<?>[] types) {
                // Records the first entry of types as the observed operand type.
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected boolean executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value) {
                // Reached when this node sits inside a chain; it forwards the value untouched to
                // the next node.
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }
    }

    /**
     * Factory for to_f, which takes one string operand. The node's result type is double, a Float.
     */
    @GeneratedBy(StringPrimitiveNodes.StringToFPrimitiveNode.class)
    public static final class StringToFPrimitiveNodeFactory extends NodeFactoryBase<StringPrimitiveNodes.StringToFPrimitiveNode> {

        /**
         * Cached singleton for the to-float factory; null until the first getInstance call.
         */
        private static StringToFPrimitiveNodeFactory stringToFPrimitiveNodeFactoryInstance;

        private StringToFPrimitiveNodeFactory() {
            // Same single signature as the check factory: one RubyNode child and a (context,
            // source section, child array) constructor.
            super(StringPrimitiveNodes.StringToFPrimitiveNode.class, new Class[] { RubyNode.class }, new Class[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        @Override
        public StringPrimitiveNodes.StringToFPrimitiveNode createNode(java.lang.Object... arguments) {
            // Exactly three arguments, each null or of its declared type; anything else raises
            // IllegalArgumentException.
            if ((arguments.length == 3) && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static StringPrimitiveNodes.StringToFPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Returns an uninitialized node; its specialization is chosen on first execution.
            return StringToFPrimitiveUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<StringPrimitiveNodes.StringToFPrimitiveNode> getInstance() {
            // Builds the factory on the first call and returns the cached instance afterwards.
            if (stringToFPrimitiveNodeFactoryInstance == null) {
                stringToFPrimitiveNodeFactoryInstance = new StringToFPrimitiveNodeFactory();
            }
            return stringToFPrimitiveNodeFactoryInstance;
        }

        @GeneratedBy(StringPrimitiveNodes.StringToFPrimitiveNode.class)
        private abstract static class StringToFPrimitiveBaseNode extends StringPrimitiveNodes.StringToFPrimitiveNode implements DSLNode {

            /**
             * Operand child nodes; only index 0 is read. Copies start with null slots filled later
             * by adoptChildren0.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Next node of a polymorphic chain, taking the operands that this node's
             * specialization does not accept.
             */
            @Child protected StringToFPrimitiveBaseNode next0;

            StringToFPrimitiveBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            StringToFPrimitiveBaseNode(StringToFPrimitiveBaseNode copy) {
                super(copy);
                // A copy gets an array of the same length with null slots, not the original's
                // child nodes.
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs on an operand already evaluated and yields the double result; chain nodes hand
             * the same value along next0.
             */
            protected abstract double executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value);

            /**
             * Entered when a specialized node's typed evaluation fails; it chooses a replacement
             * from the actual value and returns the double that the replacement computes.
             */
            protected final double rewrite0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.String reason) {
                com.oracle.truffle.api.CompilerAsserts.neverPartOfCompilation();
                // With no matching specialization, an uninitialized node flagged as fallback takes
                // the node's place and will throw for such values.
                org.jruby.truffle.nodes.rubinius.StringPrimitiveNodesFactory.StringToFPrimitiveNodeFactory.StringToFPrimitiveBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new StringToFPrimitiveUninitializedNode(this);
                    ((StringToFPrimitiveUninitializedNode) newNode).containsFallback = true;
                }
                java.lang.String message = createInfo0(reason, arguments0Value);
                // A null return means no direct replacement took place, so a polymorphic chain is
                // built instead, with the new node joined to a copy of this one.
                org.jruby.truffle.nodes.rubinius.StringPrimitiveNodesFactory.StringToFPrimitiveNodeFactory.StringToFPrimitiveBaseNode returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewriteToPolymorphic(this, new StringToFPrimitiveUninitializedNode(this), new StringToFPrimitivePolymorphicNode(this), ((org.jruby.truffle.nodes.rubinius.StringPrimitiveNodesFactory.StringToFPrimitiveNodeFactory.StringToFPrimitiveBaseNode) copy()), newNode, message);
                }
                // Reuses the already evaluated operand so the child does not run twice.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            protected final org.jruby.truffle.nodes.rubinius.StringPrimitiveNodesFactory.StringToFPrimitiveNodeFactory.StringToFPrimitiveBaseNode specialize0(java.lang.Object arguments0Value) {
                // Only a RubyString operand gets a specialized node; any other value yields null.
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    return (StringToFPrimitiveBaseNode) StringToFPrimitiveRubyStringNode.create0(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                // Either clears the operand slot or takes over the child at index 0 from a node of
                // the same base class.
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((StringToFPrimitiveBaseNode) other).arguments[0];
                }
                // Attaches newNext as the following chain node, or ends the chain when it is null.
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = ((StringToFPrimitiveBaseNode) newNext);
                }
            }

            /**
             * No metadata for the base node; subclasses report their accepted types.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Ignored here; only the polymorphic node stores the observed types.
             */
            @Override
            public void updateTypes0(java.lang.Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }

            protected static java.lang.String createInfo0(java.lang.String message, java.lang.Object arguments0Value) {
                // Appends the operand's value and simple class name to the reason only when
                // DetailedRewriteReasons is enabled; otherwise the reason is returned as given.
                if (com.oracle.truffle.api.TruffleOptions.DetailedRewriteReasons) {
                    java.lang.StringBuilder builder = new java.lang.StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }

        }

        @GeneratedBy(StringPrimitiveNodes.StringToFPrimitiveNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class StringToFPrimitiveUninitializedNode extends StringToFPrimitiveBaseNode {

            /**
             * Declares a single operand accepted as Object.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(StringToFPrimitiveUninitializedNode.class, new Class<?>[]{}, new Class<?>[]{}, new Class<?>[]{Object.class}, 0, 0);
            /**
             * True once this node serves as the fallback that rejects unsupported operands;
             * CompilationFinal, so only the interpreter changes it.
             */
            @com.oracle.truffle.api.CompilerDirectives.CompilationFinal private boolean containsFallback;

            StringToFPrimitiveUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            StringToFPrimitiveUninitializedNode(StringToFPrimitiveBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // MONOMORPHIC while acting as the fallback, otherwise the UNINITIALIZED cost from
                // NodeInfo.
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                // Boxes the double from executeFloat; a value carried by UnexpectedResultException
                // is returned instead.
                try {
                    return executeFloat(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public double executeFloat(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                // Invalidates compiled code and returns to the interpreter unless this node is
                // already the fallback, since a rewrite is about to follow.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Evaluated generically because no operand type has been chosen yet.
                java.lang.Object arguments0Value = arguments[0].execute(frameValue);
                return this.executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected double executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value) {
                // Same invalidation for the case where this node ends a chain and gets a value
                // already evaluated.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return this.executeUninitialized0(frameValue, arguments0Value);
            }

            protected double executeUninitialized0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value) {
                // Chooses the specialization from the observed value; null means none accepts it.
                StringToFPrimitiveBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // The flag changes only in the interpreter, where this node is marked as the
                    // fallback before the exception is thrown.
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the chain's root and its operand child, so the error
                    // points at the node placed in the tree.
                    StringToFPrimitiveBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0] }, arguments0Value);
                }
                // Compiled code is invalidated, then this node is replaced by the specialized one,
                // which computes the double for the current value.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static StringPrimitiveNodes.StringToFPrimitiveNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new StringToFPrimitiveUninitializedNode(context, sourceSection, arguments);
            }

        }

        @GeneratedBy(StringPrimitiveNodes.StringToFPrimitiveNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class StringToFPrimitiveRubyStringNode extends StringToFPrimitiveBaseNode {

            /**
             * Declares the operand accepted only as a RubyString.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(StringToFPrimitiveRubyStringNode.class, new Class<?>[]{}, new Class<?>[]{}, new Class<?>[]{RubyString.class}, 0, 0);

            StringToFPrimitiveRubyStringNode(StringToFPrimitiveBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                try {
                    return executeFloat(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public double executeFloat(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubyString arguments0Value_;
                try {
                    // Typed evaluation of the child; a value that is not a RubyString comes back
                    // inside UnexpectedResultException.
                    arguments0Value_ = arguments[0].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // That value drives rewrite0, which replaces this node and returns the
                    // replacement's double result.
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyString");
                }
                // Converts the RubyString operand through the superclass method.
                return super.stringToF(arguments0Value_);
            }

            @Override
            protected double executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value) {
                // Converts the value when it is a RubyString; otherwise the next chain node
                // receives it unchanged.
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    org.jruby.truffle.runtime.core.RubyString arguments0Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asRubyString(arguments0Value);
                    return super.stringToF(arguments0Value_);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static StringPrimitiveNodes.StringToFPrimitiveNode create0(StringPrimitiveNodes.StringToFPrimitiveNode current) {
                // Wraps the current node through the copy constructor; its children are reattached
                // by adoptChildren0, not shared.
                return new StringToFPrimitiveRubyStringNode((StringToFPrimitiveBaseNode) current);
            }

        }

        @GeneratedBy(StringPrimitiveNodes.StringToFPrimitiveNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class StringToFPrimitivePolymorphicNode extends StringToFPrimitiveBaseNode {

            /**
             * The observed operand type, set only by updateTypes0 and null before that.
             */
            @com.oracle.truffle.api.CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            StringToFPrimitivePolymorphicNode(StringToFPrimitiveBaseNode copy) {
                super(copy);
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                try {
                    return executeFloat(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public double executeFloat(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                // Evaluates the operand generically once and lets the chain from next0 find the
                // node that accepts it.
                java.lang.Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(java.lang.Class<?>[] types) {
                // Stores the first entry of types as the observed operand type.
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected double executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value) {
                // Inside a chain this node only forwards the value to the next node.
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }
    }

    @GeneratedBy(StringPrimitiveNodes.StringIndexPrimitiveNode.class)
    public static final class StringIndexPrimitiveNodeFactory extends NodeFactoryBase<StringPrimitiveNodes.StringIndexPrimitiveNode> {

        /**
         * Cached singleton for the index factory; null until the first getInstance call.
         */
        private static StringIndexPrimitiveNodeFactory stringIndexPrimitiveNodeFactoryInstance;

        private StringIndexPrimitiveNodeFactory() {
            // Registers three RubyNode children, one each for the two strings and the int, and the
            // same single constructor signature as the other factories.
            super(StringPrimitiveNodes.StringIndexPrimitiveNode.class, new Class[] { RubyNode.class, RubyNode.class, RubyNode.class }, new Class[][] { { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        @Override
        public StringPrimitiveNodes.StringIndexPrimitiveNode createNode(java.lang.Object... arguments) {
            // Exactly three arguments, each null or of its declared type; other input raises
            // IllegalArgumentException. The child array itself is not checked for length here.
            if ((arguments.length == 3) && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static StringPrimitiveNodes.StringIndexPrimitiveNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Returns an uninitialized node that picks its specialization when it first runs.
            return StringIndexPrimitiveUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<StringPrimitiveNodes.StringIndexPrimitiveNode> getInstance() {
            // Builds the factory on the first call and returns the cached instance afterwards.
            if (stringIndexPrimitiveNodeFactoryInstance == null) {
                stringIndexPrimitiveNodeFactoryInstance = new StringIndexPrimitiveNodeFactory();
            }
            return stringIndexPrimitiveNodeFactoryInstance;
        }

        @GeneratedBy(StringPrimitiveNodes.StringIndexPrimitiveNode.class)
        private abstract static class StringIndexPrimitiveBaseNode extends StringPrimitiveNodes.StringIndexPrimitiveNode implements DSLNode {

            /**
             * Three operand children read by index 0, 1 and 2; copies start with three null slots
             * that adoptChildren0 fills.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Next node of a polymorphic chain, receiving operand triples this node does not
             * accept.
             */
            @Child protected StringIndexPrimitiveBaseNode next0;

            StringIndexPrimitiveBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            StringIndexPrimitiveBaseNode(StringIndexPrimitiveBaseNode copy) {
                super(copy);
                // A copy gets an array of the same length with null slots rather than the
                // original's children.
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs on three operands already evaluated; chain nodes pass all three along next0 so
             * each child runs once per execution.
             */
            protected abstract java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value);

            /**
             * Entered when one of a specialized node's typed evaluations fails; all three operand
             * values have been evaluated by then, and the replacement computes the result from
             * them.
             */
            protected final java.lang.Object rewrite0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value, java.lang.String reason) {
                com.oracle.truffle.api.CompilerAsserts.neverPartOfCompilation();
                // The replacement depends on all three values; if any fails its type test, an
                // uninitialized fallback node is installed instead.
                org.jruby.truffle.nodes.rubinius.StringPrimitiveNodesFactory.StringIndexPrimitiveNodeFactory.StringIndexPrimitiveBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    newNode = new StringIndexPrimitiveUninitializedNode(this);
                    ((StringIndexPrimitiveUninitializedNode) newNode).containsFallback = true;
                }
                java.lang.String message = createInfo0(reason, arguments0Value, arguments1Value, arguments2Value);
                org.jruby.truffle.nodes.rubinius.StringPrimitiveNodesFactory.StringIndexPrimitiveNodeFactory.StringIndexPrimitiveBaseNode returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    // A null return from DSLShare.rewrite leads to a polymorphic chain that keeps
                    // a copy of this node next to the new one.
                    returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewriteToPolymorphic(this, new StringIndexPrimitiveUninitializedNode(this), new StringIndexPrimitivePolymorphicNode(this), ((org.jruby.truffle.nodes.rubinius.StringPrimitiveNodesFactory.StringIndexPrimitiveNodeFactory.StringIndexPrimitiveBaseNode) copy()), newNode, message);
                }
                // Finishes this execution on the values already evaluated so no child runs again.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            @com.oracle.truffle.api.CompilerDirectives.TruffleBoundary
            protected final org.jruby.truffle.nodes.rubinius.StringPrimitiveNodesFactory.StringIndexPrimitiveNodeFactory.StringIndexPrimitiveBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value) {
                // The one specialization requires a RubyString, a RubyString and an Integer in
                // that order; for example a string, a string and 3 selects it, while a string, a
                // string and 3.0 returns null.
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                        if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isInteger(arguments2Value)) {
                            return (StringIndexPrimitiveBaseNode) StringIndexPrimitiveRubyStringIntNode.create0(this);
                        }
                    }
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                // A null other clears all three operand slots at once.
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                    arguments[2] = null;
                } else {
                    // Otherwise all three children are taken from other in the same positions;
                    // other has to be of this base class or the cast fails.
                    StringIndexPrimitiveBaseNode otherCast = (StringIndexPrimitiveBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                    arguments[2] = otherCast.arguments[2];
                }
                // Attaches newNext as the following chain node, or ends the chain when it is null.
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = ((StringIndexPrimitiveBaseNode) newNext);
                }
            }

            /**
             * No metadata for the base node; subclasses report their accepted types.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Ignored here; only the polymorphic node stores the observed types.
             */
            @Override
            public void updateTypes0(java.lang.Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * With DetailedRewriteReasons on, each of the three operands is appended as name =
             * value with its simple class name, separated by ", ": for instance "R
             * (arguments0Value = a (RubyString), arguments1Value = b (RubyString), arguments2Value
             * = 2.5 (Double))". With it off, R is returned unchanged.
             */
            protected static java.lang.String createInfo0(java.lang.String message, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value) {
                if (com.oracle.truffle.api.TruffleOptions.DetailedRewriteReasons) {
                    java.lang.StringBuilder builder = new java.lang.StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments1Value").append(" = ").append(arguments1Value);
                    if (arguments1Value != null) {
                        builder.append(" (").append(arguments1Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments2Value").append(" = ").append(arguments2Value);
                    if (arguments2Value != null) {
                        builder.append(" (").append(arguments2Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }

        }

        @GeneratedBy(StringPrimitiveNodes.StringIndexPrimitiveNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class StringIndexPrimitiveUninitializedNode extends StringIndexPrimitiveBaseNode {

            /**
             * Declares three operands, each accepted as Object.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(StringIndexPrimitiveUninitializedNode.class, new Class<?>[]{}, new Class<?>[]{}, new Class<?>[]{Object.class, Object.class, Object.class}, 0, 0);
            /**
             * Set once this node acts as the fallback that rejects unsupported operand triples;
             * CompilationFinal, changed only in the interpreter.
             */
            @com.oracle.truffle.api.CompilerDirectives.CompilationFinal private boolean containsFallback;

            StringIndexPrimitiveUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            StringIndexPrimitiveUninitializedNode(StringIndexPrimitiveBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // MONOMORPHIC while acting as the fallback, otherwise the UNINITIALIZED cost from
                // NodeInfo.
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            /**
             * This primitive has no typed entry point, so execute itself invalidates compiled code
             * before a rewrite unless the fallback flag is set.
             */
            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // The children are evaluated left to right, generically, since no types have been
                // chosen yet.
                java.lang.Object arguments0Value = arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = arguments[1].execute(frameValue);
                java.lang.Object arguments2Value = arguments[2].execute(frameValue);
                return this.executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            protected java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value) {
                // Same invalidation when this node ends a chain and gets values already evaluated.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return this.executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            protected java.lang.Object executeUninitialized0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value) {
                // The specialization is chosen from all three values together; null means the
                // triple is unsupported.
                StringIndexPrimitiveBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    // The fallback flag is written only in the interpreter, before the exception
                    // is thrown.
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    StringIndexPrimitiveBaseNode rootNode = DSLShare.findRoot(this);
                    // The exception lists the root's three children and the three values, so the
                    // error names the node placed in the tree and every operand.
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2] }, arguments0Value, arguments1Value, arguments2Value);
                }
                // Compiled code is invalidated, then this node is replaced by the specialized one,
                // which computes the result for the current values.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            static StringPrimitiveNodes.StringIndexPrimitiveNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new StringIndexPrimitiveUninitializedNode(context, sourceSection, arguments);
            }

        }

        @GeneratedBy(StringPrimitiveNodes.StringIndexPrimitiveNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class StringIndexPrimitiveRubyStringIntNode extends StringIndexPrimitiveBaseNode {

            /**
             * Declares the accepted operand types: RubyString, RubyString and int.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(StringIndexPrimitiveRubyStringIntNode.class, new Class<?>[]{}, new Class<?>[]{}, new Class<?>[]{RubyString.class, RubyString.class, int.class}, 0, 0);

            StringIndexPrimitiveRubyStringIntNode(StringIndexPrimitiveBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyString arguments0Value_;
                try {
                    // Each child is evaluated with its typed method in order; a failure carries
                    // the actual value in UnexpectedResultException.
                    arguments0Value_ = arguments[0].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // When the first operand fails, the second and third are still evaluated
                    // generically so that rewrite0 receives all three values and each child runs
                    // exactly once in this execution.
                    java.lang.Object arguments1Value = arguments[1].execute(frameValue);
                    java.lang.Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof RubyString");
                }
                org.jruby.truffle.runtime.core.RubyString arguments1Value_;
                try {
                    // The first operand is already a RubyString by this point and is passed on as
                    // is if the second one fails.
                    arguments1Value_ = arguments[1].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Only the third child is still unevaluated here, so it is the only one run
                    // generically.
                    java.lang.Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof RubyString");
                }
                int arguments2Value_;
                try {
                    // The int operand is taken as a fixnum; a value of another type leads to a
                    // rewrite with the two strings already in hand.
                    arguments2Value_ = arguments[2].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    // All three values are known here, so rewrite0 can choose a replacement
                    // without running any child again.
                    return rewrite0(frameValue, arguments0Value_, arguments1Value_, ex.getResult(), "Expected arguments2Value instanceof int");
                }
                // All three operands have the required types, so the superclass index method
                // computes the result.
                return super.stringIndex(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            @Override
            protected java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value) {
                // The whole triple must match before this node handles it; a mismatch in any
                // position sends all three unchanged values to the next chain node.
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                        if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isInteger(arguments2Value)) {
                            org.jruby.truffle.runtime.core.RubyString arguments0Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asRubyString(arguments0Value);
                            org.jruby.truffle.runtime.core.RubyString arguments1Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asRubyString(arguments1Value);
                            int arguments2Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asInteger(arguments2Value);
                            return super.stringIndex(arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            static StringPrimitiveNodes.StringIndexPrimitiveNode create0(StringPrimitiveNodes.StringIndexPrimitiveNode current) {
                // Wraps the current node through the copy constructor; the three children are
                // reattached by adoptChildren0.
                return new StringIndexPrimitiveRubyStringIntNode((StringIndexPrimitiveBaseNode) current);
            }

        }

        @GeneratedBy(StringPrimitiveNodes.StringIndexPrimitiveNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class StringIndexPrimitivePolymorphicNode extends StringIndexPrimitiveBaseNode {

            /**
             * Observed operand types for the three positions, set only by updateTypes0 and null
             * before that.
             */
            @com.oracle.truffle.api.CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @com.oracle.truffle.api.CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
            @com.oracle.truffle.api.CompilerDirectives.CompilationFinal private Class<?> arguments2PolymorphicType;

            StringIndexPrimitivePolymorphicNode(StringIndexPrimitiveBaseNode copy) {
                super(copy);
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                // Evaluates the three children once, left to right, and lets the chain from next0
                // find the node that accepts the triple.
                java.lang.Object arguments0Value = arguments[0].execute(frameValue);
                java.lang.Object arguments1Value = arguments[1].execute(frameValue);
                java.lang.Object arguments2Value = arguments[2].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            public void updateTypes0(java.lang.Class<?>[] types) {
                // Copies the first three entries of types into the three positions in order; types
                // needs at least three entries.
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
                this.arguments2PolymorphicType = types[2];
            }

            @Override
            protected java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value) {
                // Inside a chain this node performs no work and forwards the three values to the
                // next node.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

        }
    }

}
