/*
 * Builds and runs self-rewriting Truffle nodes for two Ruby Binding methods: one reads a local
 * variable and one writes it, each taking a binding and a name symbol, with a value added for the
 * write. Each factory starts a call site with an uninitialized node. On its first run, that node
 * evaluates its argument children, checks that the values are a RubyBinding and a RubySymbol, and
 * replaces itself with a specialized node that calls localVariableGet or localVariableSetNode
 * inherited from BindingNodes. If the specialized node later meets a value of another type,
 * rewrite0 specializes again, possibly turning the site into a polymorphic chain linked through
 * next0 that ends in an uninitialized node. Values that match no specialization raise
 * UnsupportedSpecializationException, and the uninitialized node then stays as a fallback marked
 * by containsFallback.
 */
package org.jruby.truffle.nodes.core;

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
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBinding;
import org.jruby.truffle.runtime.core.RubySymbol;

/**
 * Holds one factory per Binding method, each a nested class with its own node hierarchy; the outer
 * class only exposes them as a list.
 */
@GeneratedBy(BindingNodes.class)
public final class BindingNodesFactory {

    /**
     * Returns the two factories in a fixed order, get then set, each obtained through its lazily
     * created singleton.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(LocalVariableGetNodeFactory.getInstance(), LocalVariableSetNodeFactory.getInstance());
    }

    /**
     * Creates local-variable read nodes for a binding; instances are reached through getInstance,
     * and every node it makes starts out uninitialized.
     */
    @GeneratedBy(BindingNodes.LocalVariableGetNode.class)
    public static final class LocalVariableGetNodeFactory extends NodeFactoryBase<BindingNodes.LocalVariableGetNode> {

        /**
         * Singleton, filled on the first getInstance call.
         */
        private static LocalVariableGetNodeFactory localVariableGetNodeFactoryInstance;

        /**
         * Registers the node class, its two RubyNode children (the binding and the symbol), and
         * the one accepted constructor shape: context, source section and child array.
         */
        private LocalVariableGetNodeFactory() {
            super(BindingNodes.LocalVariableGetNode.class, new Class[] {RubyNode.class, RubyNode.class}, new Class[][] {new Class[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Reflective entry point that needs exactly three values, each null or of the expected
         * type. Two arguments, or a String in the first slot, raise IllegalArgumentException,
         * while nulls pass the check and reach create unchanged.
         */
        public BindingNodes.LocalVariableGetNode createNode(Object... arguments) {
            if (!(arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
        }

        /**
         * Every new read node begins as the uninitialized variant, which picks its specialization
         * on first execution.
         */
        public static BindingNodes.LocalVariableGetNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return LocalVariableGetNodeFactory.LocalVariableGetUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory once and returns the same instance afterwards.
         */
        public static NodeFactory<BindingNodes.LocalVariableGetNode> getInstance() {
            if (localVariableGetNodeFactoryInstance == null) {
                localVariableGetNodeFactoryInstance = new LocalVariableGetNodeFactory();
            }
            return localVariableGetNodeFactoryInstance;
        }

        /**
         * Common base for every state a read call site can be in; it owns the two argument
         * children and the link to the next node when the site becomes a chain.
         */
        @GeneratedBy(BindingNodes.LocalVariableGetNode.class)
        private abstract static class LocalVariableGetBaseNode extends BindingNodes.LocalVariableGetNode implements DSLNode {

            /**
             * Child 0 evaluates to the binding and child 1 to the variable-name symbol; code below
             * indexes both slots directly, so the array needs at least two entries.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Next node in a polymorphic chain, or null when this node stands alone.
             */
            @Child protected LocalVariableGetBaseNode next0;

            LocalVariableGetBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies start with an empty array of the same length, so their child slots stay null
             * until adoptChildren0 fills them from another node.
             */
            LocalVariableGetBaseNode(LocalVariableGetBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this node on argument values that are already evaluated; each subclass either
             * handles them or passes them along next0.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Takes over both argument children from other, or clears them when other is null,
             * then points next0 at newNext; any node passed here must be a
             * LocalVariableGetBaseNode or the casts fail.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    LocalVariableGetBaseNode otherCast = (LocalVariableGetBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (LocalVariableGetBaseNode) newNext;
                }
            }

            /**
             * Base nodes carry no specialization data; the specialized and uninitialized
             * subclasses override this with their own metadata.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Runs only in the interpreter, since the assertion forbids compiling it, when a
             * specialized node meets a value of the wrong type. It first tries a new
             * specialization for the actual values. With none, it falls back to an uninitialized
             * node flagged as a fallback, so later unmatched values throw instead of rewriting
             * again.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                LocalVariableGetBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new LocalVariableGetUninitializedNode(this);
                    ((LocalVariableGetUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                // If DSLShare.rewrite returns null, a polymorphic chain is built from a new
                // uninitialized node, a polymorphic head, a copy of this node and the new node.
                LocalVariableGetBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new LocalVariableGetUninitializedNode(this), new LocalVariableGetPolymorphicNode(this), (LocalVariableGetBaseNode) copy(), newNode, message);
                }
                // Passes on the values already computed rather than re-evaluating the children, so
                // each child runs once per call even across a rewrite.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Nothing to record here; only the polymorphic node keeps per-argument types.
             */
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * Returns a node specialized for the given argument values, or null
             * if no specialization matches.
             *
             * This specialization has the following signatures.
             *
             * <ul>
             *   <li> (RubyBinding, RubySymbol).
             * </ul>
             */
            @CompilerDirectives.TruffleBoundary
            protected final LocalVariableGetBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                // Both checks must pass; a RubyBinding paired with a String name returns null, and
                // the caller then falls back or throws.
                if (RubyTypesGen.RUBYTYPES.isRubyBinding(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubySymbol(arguments1Value)) {
                    return (LocalVariableGetBaseNode) (LocalVariableGetRubyBindingNode.create0(this));
                }
                return null;
            }

            /**
             * Builds the rewrite message; with DetailedRewriteReasons off it returns the reason
             * unchanged. With it on, reason R, first value 5 and a null second value yield "R
             * (arguments0Value = 5 (Integer), arguments1Value = null)"; the class name is skipped
             * for null.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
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
                    builder.append(")");
                    return builder.toString();
                }
                return message;
            }

        }
        /**
         * Specialized state for a RubyBinding and a RubySymbol, the only combination this method
         * supports.
         */
        @GeneratedBy(BindingNodes.LocalVariableGetNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class LocalVariableGetRubyBindingNode extends LocalVariableGetBaseNode {

            /**
             * Records the two parameter types this specialization accepts.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(LocalVariableGetRubyBindingNode.class, new Class<?>[]{}, new Class<?>[]{}, new Class<?>[]{RubyBinding.class, RubySymbol.class}, 0, 0);

            LocalVariableGetRubyBindingNode(LocalVariableGetBaseNode copy) {
                super(copy);
            }

            /**
             * Evaluates the children with typed execute methods, which throw
             * UnexpectedResultException carrying the actual value when the type is wrong.
             */
            public Object execute(VirtualFrame frameValue) {
                RubyBinding arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeRubyBinding(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Child 1 has not run yet when child 0 fails, so it is evaluated generically
                    // here; rewrite0 then gets both values and each child still runs exactly once.
                    Object arguments1Value_ = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value_, "Expected arguments0Value instanceof RubyBinding");
                }
                RubySymbol arguments1Value_;
                try {
                    arguments1Value_ = arguments[1].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Child 0 already produced a binding here, so only the failing symbol value
                    // comes from the exception.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubySymbol");
                }
                return super.localVariableGet(arguments0Value_, arguments1Value_);
            }

            /**
             * Used inside a polymorphic chain: handles the values when both types match and
             * otherwise hands them unchanged to next0.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyBinding(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubySymbol(arguments1Value)) {
                    RubyBinding arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBinding(arguments0Value);
                    RubySymbol arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubySymbol(arguments1Value);
                    return super.localVariableGet(arguments0Value_, arguments1Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }


            /**
             * Builds the specialized node as a copy of current, so it starts with an empty child
             * array of the same size.
             */
            static BindingNodes.LocalVariableGetNode create0(BindingNodes.LocalVariableGetNode current) {
                return new LocalVariableGetRubyBindingNode((LocalVariableGetBaseNode) current);
            }
        }
        /**
         * Head of a polymorphic chain; it evaluates the children and lets the chained nodes behind
         * it choose how to handle them.
         */
        @GeneratedBy(BindingNodes.LocalVariableGetNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class LocalVariableGetPolymorphicNode extends LocalVariableGetBaseNode {

            /**
             * Argument types set through updateTypes0; being compilation final, they are treated
             * as constants by compiled code.
             */
            @CompilerDirectives.CompilationFinal private java.lang.Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private java.lang.Class<?> arguments1PolymorphicType;

            LocalVariableGetPolymorphicNode(LocalVariableGetBaseNode copy) {
                super(copy);
            }

            /**
             * Evaluates all children generically, because the chain entries perform their own type
             * checks.
             */
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Forwards unchanged; a polymorphic node never handles values itself.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Stores the first two entries of types, so the array must hold at least two.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }

        }
        /**
         * Starting state of every read call site, and also the tail of a polymorphic chain, where
         * type combinations not yet seen arrive.
         */
        @GeneratedBy(BindingNodes.LocalVariableGetNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class LocalVariableGetUninitializedNode extends LocalVariableGetBaseNode {

            /**
             * Declares Object for both parameters, since this state accepts any values.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(LocalVariableGetUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, Object.class}, 0, 0);

            /**
             * True once this node has become a fallback that only reports unsupported values; it
             * may then stay in compiled code instead of forcing deoptimization.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            LocalVariableGetUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            LocalVariableGetUninitializedNode(LocalVariableGetBaseNode copy) {
                super(copy);
            }

            /**
             * Without the fallback flag, reaching this node means a rewrite is coming, so compiled
             * code is discarded and execution continues in the interpreter.
             */
            public Object execute(VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Same as execute, but for values already evaluated by an earlier node in the chain.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * A fallback node reports itself as monomorphic; otherwise the inherited cost applies.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Picks a specialization for the values. If one matches, DSLShare.rewriteUninitialized
             * replaces this node with it and the new node runs at once on the same values.
             * Otherwise an UnsupportedSpecializationException is thrown.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                LocalVariableGetBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    // The flag is compilation final, so it is written only in the interpreter;
                    // once set, later unsupported calls skip the invalidation in execute.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the children of the chain's root, found through
                    // DSLShare.findRoot, together with the values that failed to match.
                    LocalVariableGetBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                // A successful rewrite changes the tree, so compiled code built on the old node is
                // invalidated first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Used by create to build a new call site over the given children.
             */
            static BindingNodes.LocalVariableGetNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new LocalVariableGetUninitializedNode(context, sourceSection, arguments);
            }
        }

    }
    /**
     * Creates local-variable write nodes for a binding, with the same states and rewrite steps as
     * the read factory plus a third child for the value to store.
     */
    @GeneratedBy(BindingNodes.LocalVariableSetNode.class)
    public static final class LocalVariableSetNodeFactory extends NodeFactoryBase<BindingNodes.LocalVariableSetNode> {

        private static LocalVariableSetNodeFactory localVariableSetNodeFactoryInstance;

        private LocalVariableSetNodeFactory() {
            // Declares three RubyNode children: binding, name symbol and value.
            super(BindingNodes.LocalVariableSetNode.class, new Class[] {RubyNode.class, RubyNode.class, RubyNode.class}, new Class[][] {new Class[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Applies the same check as the read factory: exactly three arguments, each null or of the
         * expected type, else IllegalArgumentException.
         */
        public BindingNodes.LocalVariableSetNode createNode(Object... arguments) {
            if (!(arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
        }

        /**
         * Every write node starts uninitialized.
         */
        public static BindingNodes.LocalVariableSetNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return LocalVariableSetNodeFactory.LocalVariableSetUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Lazily created singleton, returned on every later call.
         */
        public static NodeFactory<BindingNodes.LocalVariableSetNode> getInstance() {
            if (localVariableSetNodeFactoryInstance == null) {
                localVariableSetNodeFactoryInstance = new LocalVariableSetNodeFactory();
            }
            return localVariableSetNodeFactoryInstance;
        }

        /**
         * Shared base for the write states; the child array needs at least three entries because
         * slots 0 to 2 are accessed directly.
         */
        @GeneratedBy(BindingNodes.LocalVariableSetNode.class)
        private abstract static class LocalVariableSetBaseNode extends BindingNodes.LocalVariableSetNode implements DSLNode {

            @Children protected final RubyNode[] arguments;
            @Child protected LocalVariableSetBaseNode next0;

            LocalVariableSetBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies begin with null children, filled later through adoptChildren0.
             */
            LocalVariableSetBaseNode(LocalVariableSetBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value);

            /**
             * Moves all three children from other, or clears them, then relinks next0.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                    arguments[2] = null;
                } else {
                    LocalVariableSetBaseNode otherCast = (LocalVariableSetBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                    arguments[2] = otherCast.arguments[2];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (LocalVariableSetBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Specializes again as on the read side: it tries a new specialization, otherwise uses
             * a fallback uninitialized node. It builds a polymorphic chain when DSLShare.rewrite
             * returns null, then runs the result on the values already computed.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                LocalVariableSetBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    newNode = new LocalVariableSetUninitializedNode(this);
                    ((LocalVariableSetUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value, arguments2Value);
                LocalVariableSetBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new LocalVariableSetUninitializedNode(this), new LocalVariableSetPolymorphicNode(this), (LocalVariableSetBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * Returns a node specialized for the given argument values, or null
             * if no specialization matches.
             *
             * This specialization has the following signatures.
             *
             * <ul>
             *   <li> (RubyBinding, RubySymbol, Object).
             * </ul>
             */
            @CompilerDirectives.TruffleBoundary
            protected final LocalVariableSetBaseNode specialize0(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                // Checks only the first two values; the third is stored whatever its type,
                // matching the Object in the signature.
                if (RubyTypesGen.RUBYTYPES.isRubyBinding(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubySymbol(arguments1Value)) {
                    return (LocalVariableSetBaseNode) (LocalVariableSetRubyBindingObjectNode.create0(this));
                }
                return null;
            }

            /**
             * Uses the read side's message format with a third value entry, e.g. "R
             * (arguments0Value = ..., arguments1Value = ..., arguments2Value = null)".
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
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
                }
                return message;
            }

        }
        /**
         * Specialized write state: a RubyBinding, a RubySymbol and any value.
         */
        @GeneratedBy(BindingNodes.LocalVariableSetNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class LocalVariableSetRubyBindingObjectNode extends LocalVariableSetBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(LocalVariableSetRubyBindingObjectNode.class, new Class<?>[]{}, new Class<?>[]{}, new Class<?>[]{RubyBinding.class, RubySymbol.class, Object.class}, 0, 0);

            LocalVariableSetRubyBindingObjectNode(LocalVariableSetBaseNode copy) {
                super(copy);
            }

            /**
             * Children run in order 0, 1, 2. On a type failure, the children not yet run are
             * evaluated generically, so rewrite0 receives all three values and no child runs
             * twice.
             */
            public Object execute(VirtualFrame frameValue) {
                RubyBinding arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeRubyBinding(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value_ = arguments[1].execute(frameValue);
                    Object arguments2Value_ = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value_, arguments2Value_, "Expected arguments0Value instanceof RubyBinding");
                }
                RubySymbol arguments1Value_;
                try {
                    arguments1Value_ = arguments[1].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value_ = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), arguments2Value_, "Expected arguments1Value instanceof RubySymbol");
                }
                // The value child has no type requirement, so it always runs generically and goes
                // straight to localVariableSetNode.
                Object arguments2Value_ = arguments[2].execute(frameValue);
                return super.localVariableSetNode(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * In a chain, handles the values when the first two types match; the third is never
             * checked, and other cases go to next0.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyBinding(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubySymbol(arguments1Value)) {
                    RubyBinding arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBinding(arguments0Value);
                    RubySymbol arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubySymbol(arguments1Value);
                    return super.localVariableSetNode(arguments0Value_, arguments1Value_, arguments2Value);
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }


            /**
             * Builds the specialized write node as a copy of current.
             */
            static BindingNodes.LocalVariableSetNode create0(BindingNodes.LocalVariableSetNode current) {
                return new LocalVariableSetRubyBindingObjectNode((LocalVariableSetBaseNode) current);
            }
        }
        /**
         * Polymorphic head for write call sites; it evaluates all three children and forwards to
         * the chain.
         */
        @GeneratedBy(BindingNodes.LocalVariableSetNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class LocalVariableSetPolymorphicNode extends LocalVariableSetBaseNode {

            @CompilerDirectives.CompilationFinal private java.lang.Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private java.lang.Class<?> arguments1PolymorphicType;
            @CompilerDirectives.CompilationFinal private java.lang.Class<?> arguments2PolymorphicType;

            LocalVariableSetPolymorphicNode(LocalVariableSetBaseNode copy) {
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                Object arguments2Value = arguments[2].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Stores three entries, so types must hold at least three.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
                arguments2PolymorphicType = types[2];
            }

        }
        /**
         * Initial state and chain tail for write call sites, also reused as the fallback after
         * unsupported values.
         */
        @GeneratedBy(BindingNodes.LocalVariableSetNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class LocalVariableSetUninitializedNode extends LocalVariableSetBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(LocalVariableSetUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, Object.class, Object.class}, 0, 0);

            /**
             * Marks this node as the fallback that throws for unsupported values without first
             * invalidating compiled code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            LocalVariableSetUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            LocalVariableSetUninitializedNode(LocalVariableSetBaseNode copy) {
                super(copy);
            }

            /**
             * Unless acting as the fallback, leaves compiled code before evaluating the children,
             * since a rewrite follows.
             */
            public Object execute(VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                Object arguments2Value = arguments[2].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Monomorphic when acting as the fallback, otherwise the inherited cost.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Specializes and rewrites for matching values, then runs the new node on them. A
             * non-binding first value or a non-symbol second value sets the fallback flag in the
             * interpreter and throws UnsupportedSpecializationException naming the root's three
             * children.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                LocalVariableSetBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    LocalVariableSetBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2]}, arguments0Value, arguments1Value, arguments2Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Creates a new uninitialized write node over the given children.
             */
            static BindingNodes.LocalVariableSetNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new LocalVariableSetUninitializedNode(context, sourceSection, arguments);
            }
        }

    }

}
