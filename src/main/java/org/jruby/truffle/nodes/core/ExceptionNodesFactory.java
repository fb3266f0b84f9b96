/*
 * Builds the Truffle nodes for four exception core methods, initialize, backtrace, message and
 * to_s, and lets each node rewrite itself to fit the argument types it actually sees. Each factory
 * hands out an uninitialized node. On first execution that node evaluates its children, picks a
 * variant by testing the values, and replaces itself with it: a RubyException receiver, plus an
 * UndefinedPlaceholder or RubyString second value for initialize. A variant runs typed child
 * executes and calls the inherited method. When a child yields an unexpected type, the variant
 * calls rewrite0, which swaps in another variant or builds a polymorphic chain linked through
 * next0. Values that match no variant make the uninitialized node set containsFallback and throw
 * UnsupportedSpecializationException. The four factories share one structure and differ only in
 * how many children they have and what they return.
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
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyException;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * Has only static members and holds no state of its own. It groups the four factories, and its
 * nested node classes do all the work.
 */
@GeneratedBy(ExceptionNodes.class)
public final class ExceptionNodesFactory {

    /**
     * Returns the four factories in a fixed order: initialize, backtrace, message, to_s. Each one
     * is obtained through its own getInstance.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(InitializeNodeFactory.getInstance(), BacktraceNodeFactory.getInstance(), MessageNodeFactory.getInstance(), ToSNodeFactory.getInstance());
    }

    /**
     * Factory for the initialize node, which has two RubyNode children (the receiver and a second
     * value) and returns RubyNilClass.
     */
    @GeneratedBy(ExceptionNodes.InitializeNode.class)
    public static final class InitializeNodeFactory extends NodeFactoryBase<ExceptionNodes.InitializeNode> {

        /**
         * Shared factory instance, created by the first getInstance call.
         */
        private static InitializeNodeFactory initializeNodeFactoryInstance;

        /**
         * Registers the node class, its two RubyNode child types and the single constructor
         * signature (RubyContext, SourceSection, RubyNode[]) with the base factory.
         */
        private InitializeNodeFactory() {
            super(ExceptionNodes.InitializeNode.class, new Class[] { RubyNode.class, RubyNode.class }, new Class[][] { new Class[] { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        /**
         * Reflective entry point. It accepts exactly three arguments whose types match the one
         * signature, and null is allowed in any slot. For example, (context, section, children)
         * builds a node, while two arguments, or a String in the first slot, throw
         * IllegalArgumentException.
         */
        public ExceptionNodes.InitializeNode createNode(Object... arguments) {
            if (arguments.length == 3 && ((arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every new node starts uninitialized and picks its variant when first executed. The
         * children array passed here is kept as the node's own array, not copied.
         */
        public static ExceptionNodes.InitializeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return InitializeUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the shared factory on first use and returns that same object on later calls in
         * this thread.
         */
        public static NodeFactory<ExceptionNodes.InitializeNode> getInstance() {
            if (initializeNodeFactoryInstance == null) {
                initializeNodeFactoryInstance = new InitializeNodeFactory();
            }
            return initializeNodeFactoryInstance;
        }

        /**
         * State and rewrite logic shared by every initialize variant: the children, the next0 link
         * used when variants are chained, and the steps that choose and install a variant.
         */
        @GeneratedBy(ExceptionNodes.InitializeNode.class)
        private abstract static class InitializeBaseNode extends ExceptionNodes.InitializeNode implements DSLNode {

            /**
             * The two child nodes. Index 0 yields the receiver and index 1 the second value, and
             * every execute path evaluates them in that order.
             */
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Successor in a polymorphic chain. A variant forwards values whose types it cannot
             * handle to this node.
             */
            @Node.Child protected InitializeBaseNode next0;

            /**
             * Used for a fresh call site. It keeps the caller's children array.
             */
            InitializeBaseNode(RubyContext context, SourceSection section, RubyNode[] arguments) {
                super(context, section);
                this.arguments = arguments;
            }

            /**
             * Used when a rewrite copies a node. It allocates an empty array of the same length,
             * so the copy has no children until adoptChildren0 fills the slots.
             */
            InitializeBaseNode(InitializeBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this variant on values that are already evaluated. Chains and rewrites use it
             * so that a child never runs twice in one execution.
             */
            protected abstract RubyNilClass executeChained0(VirtualFrame frameValue, Object arg0Value, Object arg1Value);

            /**
             * Reached only from a variant whose typed child execute returned an unexpected type.
             * It asks specialize0 for a variant that fits the actual values. If none fits, it uses
             * an uninitialized node flagged containsFallback, which will throw
             * UnsupportedSpecializationException when run. The reason text, expanded by
             * createInfo0, travels with the replacement.
             */
            protected final RubyNilClass rewrite0(VirtualFrame frameValue, Object arg0Value, Object arg1Value, String reason) {
                // Rewriting changes the tree, so this path must never be part of compiled code.
                CompilerAsserts.neverPartOfCompilation();
                InitializeBaseNode currentNode = this;
                InitializeBaseNode rewrittenNode = null;
                InitializeBaseNode newNode = null;
                newNode = currentNode.specialize0(arg0Value, arg1Value);
                // With no matching variant, the flag makes the new node report MONOMORPHIC and
                // stops its executes from invalidating compiled code again.
                if (newNode == null) {
                    newNode = new InitializeUninitializedNode(currentNode);
                    ((InitializeUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arg0Value, arg1Value);
                // First tries a direct replacement of this node by newNode.
                rewrittenNode = DSLShare.rewrite(currentNode, newNode, message);
                // A null result means no direct replacement was made. The node then becomes a
                // polymorphic chain built from a new polymorphic head, a copy of the current node,
                // newNode and a fresh uninitialized node.
                if (rewrittenNode == null) {
                    rewrittenNode = DSLShare.rewriteToPolymorphic(currentNode, new InitializeUninitializedNode(currentNode), new InitializePolymorphicNode(currentNode), (InitializeBaseNode) copy(), newNode, message);
                }
                // The replacement runs on the values already computed, so each child is evaluated
                // only once even across a rewrite.
                return rewrittenNode.executeChained0(frameValue, arg0Value, arg1Value);
            }

            /**
             * Tests the values in a fixed order and returns the first variant that fits. A
             * RubyException with an UndefinedPlaceholder comes first, then a RubyException with a
             * RubyString. For example, an exception paired with a RubyString yields
             * InitializeRubyExceptionRubyStringNode, while any other receiver type yields null.
             * The boundary keeps these type tests out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final InitializeBaseNode specialize0(Object arg0Value, Object arg1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyException(arg0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arg1Value)) {
                        return (InitializeBaseNode) InitializeRubyExceptionUndefinedPlaceholderNode.create0(this);
                    }
                    if (RubyTypesGen.RUBYTYPES.isRubyString(arg1Value)) {
                        return (InitializeBaseNode) InitializeRubyExceptionRubyStringNode.create0(this);
                    }
                }
                return null;
            }

            /**
             * Fills the child slots of a copied node from other, or clears them when other is
             * null, then links newNext as the successor. Both children are shared by reference, so
             * the copy and the original point at the same child nodes.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    InitializeBaseNode otherCast = (InitializeBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (InitializeBaseNode) newNext;
                }
            }

            /**
             * The base reports no metadata. Each concrete variant overrides this with its own
             * METADATA.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * No type state lives here. Only the polymorphic head records the types it receives.
             */
            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds the text that goes with a rewrite. With DetailedRewriteReasons off, the
             * reason is returned unchanged. With it on, each value and its simple class name are
             * appended. For example, reason R with an exception and null gives "R (arguments0Value
             * = <its toString> (RubyException), arguments1Value = null)".
             */
            protected static String createInfo0(String message, Object arg0Value, Object arg1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder b = new StringBuilder(message);
                    b.append(" (");
                    b.append("arguments0Value").append(" = ").append(arg0Value);
                    // A null value gets no class suffix, which avoids calling getClass on null.
                    if (arg0Value != null) {
                        b.append(" (").append(arg0Value.getClass().getSimpleName()).append(")");
                    }
                    b.append(", ");
                    b.append("arguments1Value").append(" = ").append(arg1Value);
                    if (arg1Value != null) {
                        b.append(" (").append(arg1Value.getClass().getSimpleName()).append(")");
                    }
                    b.append(")");
                    return b.toString();
                } else {
                    return message;
                }
            }

        }

        /**
         * Starting state of every initialize call site, also used as the chain's uninitialized
         * member. It evaluates values, finds a variant and installs it in its own place.
         */
        @GeneratedBy(ExceptionNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class InitializeUninitializedNode extends InitializeBaseNode {

            /**
             * Declares the two value types as Object, meaning this node places no restriction on
             * its inputs.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(InitializeUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { Object.class, Object.class }, 0, 0);
            /**
             * Set once values have matched no variant. It is compilation-final, so compiled code
             * sees it as a constant. While it is true, the executes stop invalidating compiled
             * code before each attempt.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            InitializeUninitializedNode(RubyContext context, SourceSection section, RubyNode[] arguments) {
                super(context, section, arguments);
            }

            InitializeUninitializedNode(InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A node that has already met unsupported values counts as MONOMORPHIC. Otherwise the
             * inherited cost applies.
             */
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Generic entry. It runs the typed execute and, if an UnexpectedResultException
             * escapes, returns the value that exception carries.
             */
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Unless the fallback flag is set, leaves compiled code and invalidates it, because
             * this node is about to rewrite itself. Then it evaluates the receiver child before
             * the second child and hands both values on.
             */
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arg0Value_ = this.arguments[0].execute(frameValue);
                Object arg1Value_ = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arg0Value_, arg1Value_);
            }

            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arg0Value, Object arg1Value) {
                // Entered with values already evaluated, for example from a chain. It follows the
                // same invalidation rule as the typed execute.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arg0Value, arg1Value);
            }

            /**
             * Chooses the variant for the given values. With a match, it replaces this node
             * through rewriteUninitialized and runs the new variant on the same values. Without
             * one, it records the fallback, leaves compiled code and throws
             * UnsupportedSpecializationException.
             */
            protected RubyNilClass executeUninitialized0(VirtualFrame frameValue, Object arg0Value, Object arg1Value) {
                InitializeBaseNode newNode;
                newNode = this.specialize0(arg0Value, arg1Value);
                if (newNode == null) {
                    // The flag is compilation-final, so it is written only while interpreting.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the children of the node at the root of the chain, not
                    // those of this node.
                    InitializeBaseNode node = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(node, new Node[] { node.arguments[0], node.arguments[1] }, arg0Value, arg1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arg0Value, arg1Value);
            }

            /**
             * Builds a node around the caller's children, used as the first node of a call site.
             */
            static ExceptionNodes.InitializeNode create0(RubyContext context, SourceSection section, RubyNode[] arguments) {
                return new InitializeUninitializedNode(context, section, arguments);
            }

        }

        /**
         * Variant for a RubyException receiver whose second value is an UndefinedPlaceholder. It
         * calls the inherited initialize with both values already typed.
         */
        @GeneratedBy(ExceptionNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InitializeRubyExceptionUndefinedPlaceholderNode extends InitializeBaseNode {

            /**
             * Records the exact value types this variant accepts: RubyException and
             * UndefinedPlaceholder.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(InitializeRubyExceptionUndefinedPlaceholderNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { RubyException.class, UndefinedPlaceholder.class }, 0, 0);

            InitializeRubyExceptionUndefinedPlaceholderNode(InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Asks the receiver child for a RubyException. If that fails, the second child is
             * still evaluated generically before rewrite0, so both children run exactly once and
             * in order. If only the second child fails, the already typed receiver goes to
             * rewrite0 together with the unexpected value.
             */
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyException arg0Value_;
                try {
                    arg0Value_ = this.arguments[0].executeRubyException(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arg1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arg1Value, "Expected arguments0Value instanceof RubyException");
                }
                UndefinedPlaceholder arg1Value_;
                try {
                    arg1Value_ = this.arguments[1].executeUndefinedPlaceholder(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arg0Value_, ex.getResult(), "Expected arguments1Value instanceof UndefinedPlaceholder");
                }
                // Both values have the expected types, so the inherited initialize runs with no
                // further checks.
                return super.initialize(arg0Value_, arg1Value_);
            }

            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arg0Value, Object arg1Value) {
                // Handles the values only when both types match. Otherwise it passes them
                // unchanged to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyException(arg0Value) && RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arg1Value)) {
                    RubyException arg0Value_ = RubyTypesGen.RUBYTYPES.asRubyException(arg0Value);
                    UndefinedPlaceholder arg1Value_ = RubyTypesGen.RUBYTYPES.asUndefinedPlaceholder(arg1Value);
                    return super.initialize(arg0Value_, arg1Value_);
                }
                return next0.executeChained0(frameValue, arg0Value, arg1Value);
            }

            /**
             * Creates this variant as a copy of current, with empty child slots until
             * adoptChildren0 fills them.
             */
            static ExceptionNodes.InitializeNode create0(ExceptionNodes.InitializeNode current) {
                return new InitializeRubyExceptionUndefinedPlaceholderNode((InitializeBaseNode) current);
            }

        }

        /**
         * Variant for a RubyException receiver with a RubyString second value, which it passes to
         * the inherited initialize.
         */
        @GeneratedBy(ExceptionNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InitializeRubyExceptionRubyStringNode extends InitializeBaseNode {

            /**
             * Accepted value types: RubyException and RubyString.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(InitializeRubyExceptionRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { RubyException.class, RubyString.class }, 0, 0);

            InitializeRubyExceptionRubyStringNode(InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Uses the same evaluation order and rewrite rules as the placeholder variant, but the
             * second child must yield a RubyString.
             */
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyException arg0Value_;
                try {
                    arg0Value_ = this.arguments[0].executeRubyException(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arg1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arg1Value, "Expected arguments0Value instanceof RubyException");
                }
                RubyString arg1Value_;
                try {
                    arg1Value_ = this.arguments[1].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arg0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyString");
                }
                return super.initialize(arg0Value_, arg1Value_);
            }

            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arg0Value, Object arg1Value) {
                // For example, an exception with a RubyString runs here, while an exception with
                // an UndefinedPlaceholder goes on to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyException(arg0Value) && RubyTypesGen.RUBYTYPES.isRubyString(arg1Value)) {
                    RubyException arg0Value_ = RubyTypesGen.RUBYTYPES.asRubyException(arg0Value);
                    RubyString arg1Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arg1Value);
                    return super.initialize(arg0Value_, arg1Value_);
                }
                return next0.executeChained0(frameValue, arg0Value, arg1Value);
            }

            /**
             * Copy of current with empty child slots, installed by specialize0 when the values
             * fit.
             */
            static ExceptionNodes.InitializeNode create0(ExceptionNodes.InitializeNode current) {
                return new InitializeRubyExceptionRubyStringNode((InitializeBaseNode) current);
            }

        }

        /**
         * Head of a chain of variants. It evaluates the children itself and sends the values down
         * next0, where the first variant whose types match runs.
         */
        @GeneratedBy(ExceptionNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class InitializePolymorphicNode extends InitializeBaseNode {

            /**
             * Type recorded for the receiver by updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            /**
             * Type recorded for the second value. It decides which typed execute is tried for
             * child 1, and Object.class means a generic execute.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            InitializePolymorphicNode(InitializeBaseNode copy) {
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Always evaluates the receiver generically. For the second child, it tries the typed
             * execute that matches the recorded type. If that returns an unexpected value, it
             * invalidates compiled code, widens the recorded type to Object.class so later runs
             * use the generic execute, and still forwards the value.
             */
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arg0Value = this.arguments[0].execute(frameValue);
                Object arg1Value;
                try {
                    if (arguments1PolymorphicType == UndefinedPlaceholder.class) {
                        arg1Value = this.arguments[1].executeUndefinedPlaceholder(frameValue);
                    } else if (arguments1PolymorphicType == RubyString.class) {
                        arg1Value = this.arguments[1].executeRubyString(frameValue);
                    } else {
                        arg1Value = this.arguments[1].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments1PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, arg0Value, ex.getResult());
                }
                return this.next0.executeChained0(frameValue, arg0Value, arg1Value);
            }

            /**
             * Expects one entry per child: index 0 for the receiver and index 1 for the second
             * value.
             */
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }

            /**
             * The head does no work of its own, so it just forwards to the chain.
             */
            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arg0Value, Object arg1Value) {
                return (RubyNilClass) next0.executeChained0(frameValue, arg0Value, arg1Value);
            }

        }
    }

    /**
     * Factory for the backtrace node: one RubyNode child yielding the receiver, with a RubyArray
     * result.
     */
    @GeneratedBy(ExceptionNodes.BacktraceNode.class)
    public static final class BacktraceNodeFactory extends NodeFactoryBase<ExceptionNodes.BacktraceNode> {

        /**
         * Shared factory instance, created by the first getInstance call.
         */
        private static BacktraceNodeFactory backtraceNodeFactoryInstance;

        /**
         * Registers one RubyNode child type and the single (RubyContext, SourceSection,
         * RubyNode[]) constructor signature.
         */
        private BacktraceNodeFactory() {
            super(ExceptionNodes.BacktraceNode.class, new Class[] { RubyNode.class }, new Class[][] { new Class[] { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        /**
         * Same argument checks as the initialize factory: three arguments, each of the matching
         * type or null, and anything else throws IllegalArgumentException.
         */
        public ExceptionNodes.BacktraceNode createNode(Object... arguments) {
            if (arguments.length == 3 && ((arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Starts every backtrace call site as an uninitialized node holding the caller's children
         * array.
         */
        public static ExceptionNodes.BacktraceNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return BacktraceUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the shared factory on first use and hands back that object afterwards.
         */
        public static NodeFactory<ExceptionNodes.BacktraceNode> getInstance() {
            if (backtraceNodeFactoryInstance == null) {
                backtraceNodeFactoryInstance = new BacktraceNodeFactory();
            }
            return backtraceNodeFactoryInstance;
        }

        /**
         * Shared state and rewrite logic for the backtrace variants, with one child and a
         * RubyArray result.
         */
        @GeneratedBy(ExceptionNodes.BacktraceNode.class)
        private abstract static class BacktraceBaseNode extends ExceptionNodes.BacktraceNode implements DSLNode {

            /**
             * Single child at index 0, which yields the receiver.
             */
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Successor in a polymorphic chain, receiving values this variant's type test rejects.
             */
            @Node.Child protected BacktraceBaseNode next0;

            BacktraceBaseNode(RubyContext context, SourceSection section, RubyNode[] arguments) {
                super(context, section);
                this.arguments = arguments;
            }

            /**
             * Copies get an empty one-slot children array, which adoptChildren0 fills.
             */
            BacktraceBaseNode(BacktraceBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs on an already evaluated receiver, so chains and rewrites never re-run the
             * child.
             */
            protected abstract RubyArray executeChained0(VirtualFrame frameValue, Object arg0Value);

            /**
             * Follows the same steps as the initialize rewrite, with one value. It looks for a
             * fitting variant, falls back to a flagged uninitialized node, tries a direct
             * replacement, otherwise builds a polymorphic chain, and then runs the result on the
             * value already in hand.
             */
            protected final RubyArray rewrite0(VirtualFrame frameValue, Object arg0Value, String reason) {
                // Must stay out of compiled code because it changes the tree.
                CompilerAsserts.neverPartOfCompilation();
                BacktraceBaseNode currentNode = this;
                BacktraceBaseNode rewrittenNode = null;
                BacktraceBaseNode newNode = null;
                newNode = currentNode.specialize0(arg0Value);
                if (newNode == null) {
                    newNode = new BacktraceUninitializedNode(currentNode);
                    ((BacktraceUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arg0Value);
                rewrittenNode = DSLShare.rewrite(currentNode, newNode, message);
                // A null result from the direct rewrite leads to a polymorphic chain made of a new
                // head, a copy of this node, newNode and a fresh uninitialized node.
                if (rewrittenNode == null) {
                    rewrittenNode = DSLShare.rewriteToPolymorphic(currentNode, new BacktraceUninitializedNode(currentNode), new BacktracePolymorphicNode(currentNode), (BacktraceBaseNode) copy(), newNode, message);
                }
                return rewrittenNode.executeChained0(frameValue, arg0Value);
            }

            /**
             * Only a RubyException receiver has a variant. Any other value gives null, which leads
             * to the fallback path.
             */
            @CompilerDirectives.TruffleBoundary
            protected final BacktraceBaseNode specialize0(Object arg0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyException(arg0Value)) {
                    return (BacktraceBaseNode) BacktraceRubyExceptionNode.create0(this);
                }
                return null;
            }

            /**
             * Copies the single child reference from other, or clears it when other is null, and
             * sets the successor.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((BacktraceBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (BacktraceBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite reason. For example, reason R with the Integer 5 gives "R
             * (arguments0Value = 5 (Integer))" when DetailedRewriteReasons is on, and just R when
             * it is off.
             */
            protected static String createInfo0(String message, Object arg0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder b = new StringBuilder(message);
                    b.append(" (");
                    b.append("arguments0Value").append(" = ").append(arg0Value);
                    if (arg0Value != null) {
                        b.append(" (").append(arg0Value.getClass().getSimpleName()).append(")");
                    }
                    b.append(")");
                    return b.toString();
                } else {
                    return message;
                }
            }

        }

        /**
         * Initial state of each backtrace call site. It evaluates the receiver, picks a variant
         * and replaces itself with it.
         */
        @GeneratedBy(ExceptionNodes.BacktraceNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class BacktraceUninitializedNode extends BacktraceBaseNode {

            /**
             * One Object-typed value, so no restriction on input.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(BacktraceUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { Object.class }, 0, 0);
            /**
             * Compilation-final flag set after a receiver matched no variant. Once it is set,
             * executes no longer invalidate compiled code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            BacktraceUninitializedNode(RubyContext context, SourceSection section, RubyNode[] arguments) {
                super(context, section, arguments);
            }

            BacktraceUninitializedNode(BacktraceBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC once the fallback was hit, and the inherited cost otherwise.
             */
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Returns the value carried by an UnexpectedResultException instead of letting it
             * escape the generic execute.
             */
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Leaves and invalidates compiled code unless the fallback flag is set, then evaluates
             * the receiver once and selects a variant for it.
             */
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arg0Value_ = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arg0Value_);
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arg0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arg0Value);
            }

            /**
             * With a variant found, installs it and runs it on the same receiver. Otherwise it
             * sets the flag (only while interpreting) and throws
             * UnsupportedSpecializationException with the root node's child and the value.
             */
            protected RubyArray executeUninitialized0(VirtualFrame frameValue, Object arg0Value) {
                BacktraceBaseNode newNode;
                newNode = this.specialize0(arg0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    BacktraceBaseNode node = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(node, new Node[] { node.arguments[0] }, arg0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arg0Value);
            }

            static ExceptionNodes.BacktraceNode create0(RubyContext context, SourceSection section, RubyNode[] arguments) {
                return new BacktraceUninitializedNode(context, section, arguments);
            }

        }

        /**
         * Variant for a RubyException receiver. It returns the inherited backtrace result.
         */
        @GeneratedBy(ExceptionNodes.BacktraceNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class BacktraceRubyExceptionNode extends BacktraceBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(BacktraceRubyExceptionNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { RubyException.class }, 0, 0);

            BacktraceRubyExceptionNode(BacktraceBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * A typed receiver execute that yields something else sends that value to rewrite0.
             * Otherwise backtrace runs directly.
             */
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyException arg0Value_;
                try {
                    arg0Value_ = this.arguments[0].executeRubyException(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyException");
                }
                return super.backtrace(arg0Value_);
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arg0Value) {
                // Any receiver that is not a RubyException is handed on to next0 untouched.
                if (RubyTypesGen.RUBYTYPES.isRubyException(arg0Value)) {
                    RubyException arg0Value_ = RubyTypesGen.RUBYTYPES.asRubyException(arg0Value);
                    return super.backtrace(arg0Value_);
                }
                return next0.executeChained0(frameValue, arg0Value);
            }

            /**
             * Copy of current with an empty child slot, installed by specialize0.
             */
            static ExceptionNodes.BacktraceNode create0(ExceptionNodes.BacktraceNode current) {
                return new BacktraceRubyExceptionNode((BacktraceBaseNode) current);
            }

        }

        /**
         * Chain head for backtrace. It evaluates the receiver and lets the chained variants
         * choose.
         */
        @GeneratedBy(ExceptionNodes.BacktraceNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class BacktracePolymorphicNode extends BacktraceBaseNode {

            /**
             * Receiver type recorded by updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            BacktracePolymorphicNode(BacktraceBaseNode copy) {
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Unlike the initialize head, no typed execute is tried here: the single child is
             * always evaluated generically and passed to next0.
             */
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arg0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arg0Value);
            }

            /**
             * Stores the type given for the receiver in slot 0.
             */
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arg0Value) {
                return (RubyArray) next0.executeChained0(frameValue, arg0Value);
            }

        }
    }

    /**
     * Factory for the message node: one RubyNode child for the receiver, producing a RubyString.
     */
    @GeneratedBy(ExceptionNodes.MessageNode.class)
    public static final class MessageNodeFactory extends NodeFactoryBase<ExceptionNodes.MessageNode> {

        /**
         * Shared factory instance, created lazily by getInstance.
         */
        private static MessageNodeFactory messageNodeFactoryInstance;

        /**
         * Registers one RubyNode child type and the single constructor signature.
         */
        private MessageNodeFactory() {
            super(ExceptionNodes.MessageNode.class, new Class[] { RubyNode.class }, new Class[][] { new Class[] { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        /**
         * Accepts only three arguments matching (RubyContext, SourceSection, RubyNode[]), with
         * nulls allowed. Anything else throws IllegalArgumentException.
         */
        public ExceptionNodes.MessageNode createNode(Object... arguments) {
            if (arguments.length == 3 && ((arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every message call site begins as an uninitialized node.
         */
        public static ExceptionNodes.MessageNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return MessageUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Builds the factory on the first call and returns the same object afterwards.
         */
        public static NodeFactory<ExceptionNodes.MessageNode> getInstance() {
            if (messageNodeFactoryInstance == null) {
                messageNodeFactoryInstance = new MessageNodeFactory();
            }
            return messageNodeFactoryInstance;
        }

        /**
         * Shared state and rewrite logic for the message variants.
         */
        @GeneratedBy(ExceptionNodes.MessageNode.class)
        private abstract static class MessageBaseNode extends ExceptionNodes.MessageNode implements DSLNode {

            /**
             * The receiver child sits at index 0.
             */
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Link to the next variant when this node is part of a chain.
             */
            @Node.Child protected MessageBaseNode next0;

            MessageBaseNode(RubyContext context, SourceSection section, RubyNode[] arguments) {
                super(context, section);
                this.arguments = arguments;
            }

            /**
             * The copy starts with an empty children slot, which is filled by adoptChildren0.
             */
            MessageBaseNode(MessageBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs on a receiver that has already been evaluated.
             */
            protected abstract RubyString executeChained0(VirtualFrame frameValue, Object arg0Value);

            /**
             * Replaces this node with a variant fitting the actual receiver. If none fits, it uses
             * a fallback uninitialized node, and it builds a polymorphic chain when the direct
             * rewrite yields null. It then produces the RubyString result from the value already
             * evaluated.
             */
            protected final RubyString rewrite0(VirtualFrame frameValue, Object arg0Value, String reason) {
                // Tree changes are only allowed in the interpreter.
                CompilerAsserts.neverPartOfCompilation();
                MessageBaseNode currentNode = this;
                MessageBaseNode rewrittenNode = null;
                MessageBaseNode newNode = null;
                newNode = currentNode.specialize0(arg0Value);
                if (newNode == null) {
                    newNode = new MessageUninitializedNode(currentNode);
                    ((MessageUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arg0Value);
                rewrittenNode = DSLShare.rewrite(currentNode, newNode, message);
                if (rewrittenNode == null) {
                    rewrittenNode = DSLShare.rewriteToPolymorphic(currentNode, new MessageUninitializedNode(currentNode), new MessagePolymorphicNode(currentNode), (MessageBaseNode) copy(), newNode, message);
                }
                return rewrittenNode.executeChained0(frameValue, arg0Value);
            }

            /**
             * A RubyException receiver maps to MessageRubyExceptionNode. Every other value gives
             * null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final MessageBaseNode specialize0(Object arg0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyException(arg0Value)) {
                    return (MessageBaseNode) MessageRubyExceptionNode.create0(this);
                }
                return null;
            }

            /**
             * Shares the receiver child reference from other, or clears it when other is null,
             * then links the successor.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((MessageBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (MessageBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Expands the reason with the receiver and its simple class name only when
             * DetailedRewriteReasons is on. A null receiver shows as "null" with no class suffix.
             */
            protected static String createInfo0(String message, Object arg0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder b = new StringBuilder(message);
                    b.append(" (");
                    b.append("arguments0Value").append(" = ").append(arg0Value);
                    if (arg0Value != null) {
                        b.append(" (").append(arg0Value.getClass().getSimpleName()).append(")");
                    }
                    b.append(")");
                    return b.toString();
                } else {
                    return message;
                }
            }

        }

        /**
         * Initial message node. It chooses a variant from the first receiver it evaluates.
         */
        @GeneratedBy(ExceptionNodes.MessageNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class MessageUninitializedNode extends MessageBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(MessageUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { Object.class }, 0, 0);
            /**
             * Compilation-final record that a receiver matched no variant. It stops repeated
             * invalidation of compiled code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            MessageUninitializedNode(RubyContext context, SourceSection section, RubyNode[] arguments) {
                super(context, section, arguments);
            }

            MessageUninitializedNode(MessageBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Fallback nodes count as MONOMORPHIC. Other nodes use the inherited cost.
             */
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Invalidates compiled code unless the fallback was already recorded, then evaluates
             * the receiver once.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arg0Value_ = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arg0Value_);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arg0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arg0Value);
            }

            /**
             * Installs the fitting variant through rewriteUninitialized and runs it. With no fit,
             * it records the fallback while interpreting and throws
             * UnsupportedSpecializationException naming the root's child and the value.
             */
            protected RubyString executeUninitialized0(VirtualFrame frameValue, Object arg0Value) {
                MessageBaseNode newNode;
                newNode = this.specialize0(arg0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    MessageBaseNode node = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(node, new Node[] { node.arguments[0] }, arg0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arg0Value);
            }

            static ExceptionNodes.MessageNode create0(RubyContext context, SourceSection section, RubyNode[] arguments) {
                return new MessageUninitializedNode(context, section, arguments);
            }

        }

        /**
         * Variant for a RubyException receiver. It delegates to the inherited message method.
         */
        @GeneratedBy(ExceptionNodes.MessageNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class MessageRubyExceptionNode extends MessageBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(MessageRubyExceptionNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { RubyException.class }, 0, 0);

            MessageRubyExceptionNode(MessageBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * If the typed receiver execute yields another type, rewrite0 takes over with that
             * value. Otherwise message runs directly.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyException arg0Value_;
                try {
                    arg0Value_ = this.arguments[0].executeRubyException(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyException");
                }
                return super.message(arg0Value_);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arg0Value) {
                // A receiver of any other type is passed on to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyException(arg0Value)) {
                    RubyException arg0Value_ = RubyTypesGen.RUBYTYPES.asRubyException(arg0Value);
                    return super.message(arg0Value_);
                }
                return next0.executeChained0(frameValue, arg0Value);
            }

            static ExceptionNodes.MessageNode create0(ExceptionNodes.MessageNode current) {
                return new MessageRubyExceptionNode((MessageBaseNode) current);
            }

        }

        /**
         * Chain head for message. It evaluates the receiver and forwards it to the chained
         * variants.
         */
        @GeneratedBy(ExceptionNodes.MessageNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class MessagePolymorphicNode extends MessageBaseNode {

            /**
             * Receiver type set by updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            MessagePolymorphicNode(MessageBaseNode copy) {
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * The receiver is evaluated generically and the chain picks the variant.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arg0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arg0Value);
            }

            /**
             * Slot 0 holds the receiver's type.
             */
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arg0Value) {
                return (RubyString) next0.executeChained0(frameValue, arg0Value);
            }

        }
    }

    /**
     * Factory for the to_s node: one RubyNode child for the receiver, producing a RubyString.
     */
    @GeneratedBy(ExceptionNodes.ToSNode.class)
    public static final class ToSNodeFactory extends NodeFactoryBase<ExceptionNodes.ToSNode> {

        /**
         * Shared instance, created on the first getInstance call.
         */
        private static ToSNodeFactory toSNodeFactoryInstance;

        /**
         * Registers one RubyNode child type and the (RubyContext, SourceSection, RubyNode[])
         * constructor signature.
         */
        private ToSNodeFactory() {
            super(ExceptionNodes.ToSNode.class, new Class[] { RubyNode.class }, new Class[][] { new Class[] { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        /**
         * Rejects with IllegalArgumentException any argument list that is not three values of the
         * expected types. Null is accepted in each slot.
         */
        public ExceptionNodes.ToSNode createNode(Object... arguments) {
            if (arguments.length == 3 && ((arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[]))) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Each to_s call site starts uninitialized, holding the caller's children array.
         */
        public static ExceptionNodes.ToSNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ToSUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Lazily builds the factory and then keeps returning it.
         */
        public static NodeFactory<ExceptionNodes.ToSNode> getInstance() {
            if (toSNodeFactoryInstance == null) {
                toSNodeFactoryInstance = new ToSNodeFactory();
            }
            return toSNodeFactoryInstance;
        }

        /**
         * Shared state and rewrite logic for the to_s variants.
         */
        @GeneratedBy(ExceptionNodes.ToSNode.class)
        private abstract static class ToSBaseNode extends ExceptionNodes.ToSNode implements DSLNode {

            /**
             * The receiver child is at index 0.
             */
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Next variant in a polymorphic chain.
             */
            @Node.Child protected ToSBaseNode next0;

            ToSBaseNode(RubyContext context, SourceSection section, RubyNode[] arguments) {
                super(context, section);
                this.arguments = arguments;
            }

            /**
             * The copy gets an empty children slot of the same length, which adoptChildren0 fills.
             */
            ToSBaseNode(ToSBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs on a receiver that has already been evaluated, as used by chains and rewrites.
             */
            protected abstract RubyString executeChained0(VirtualFrame frameValue, Object arg0Value);

            /**
             * Swaps in the variant that fits the actual receiver, or a fallback uninitialized node
             * flagged containsFallback. When the direct rewrite returns null, it builds a
             * polymorphic chain instead, then runs the outcome on the same receiver value.
             */
            protected final RubyString rewrite0(VirtualFrame frameValue, Object arg0Value, String reason) {
                // Must not be compiled, because it rewrites the tree.
                CompilerAsserts.neverPartOfCompilation();
                ToSBaseNode currentNode = this;
                ToSBaseNode rewrittenNode = null;
                ToSBaseNode newNode = null;
                newNode = currentNode.specialize0(arg0Value);
                if (newNode == null) {
                    newNode = new ToSUninitializedNode(currentNode);
                    ((ToSUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arg0Value);
                rewrittenNode = DSLShare.rewrite(currentNode, newNode, message);
                if (rewrittenNode == null) {
                    rewrittenNode = DSLShare.rewriteToPolymorphic(currentNode, new ToSUninitializedNode(currentNode), new ToSPolymorphicNode(currentNode), (ToSBaseNode) copy(), newNode, message);
                }
                return rewrittenNode.executeChained0(frameValue, arg0Value);
            }

            /**
             * Only RubyException receivers get a variant. Null is returned otherwise, which leads
             * to the fallback path.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ToSBaseNode specialize0(Object arg0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyException(arg0Value)) {
                    return (ToSBaseNode) ToSRubyExceptionNode.create0(this);
                }
                return null;
            }

            /**
             * Takes the receiver child reference from other, or clears it when other is null, and
             * sets next0 from newNext.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((ToSBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (ToSBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return next0;
            }

            /**
             * Appends the receiver and its simple class name to the reason when
             * DetailedRewriteReasons is on. For example, reason R with the String "x" gives "R
             * (arguments0Value = x (String))".
             */
            protected static String createInfo0(String message, Object arg0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder b = new StringBuilder(message);
                    b.append(" (");
                    b.append("arguments0Value").append(" = ").append(arg0Value);
                    if (arg0Value != null) {
                        b.append(" (").append(arg0Value.getClass().getSimpleName()).append(")");
                    }
                    b.append(")");
                    return b.toString();
                } else {
                    return message;
                }
            }

        }

        /**
         * Initial to_s node. It installs the variant chosen for the first receiver it sees.
         */
        @GeneratedBy(ExceptionNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ToSUninitializedNode extends ToSBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToSUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { Object.class }, 0, 0);
            /**
             * Compilation-final flag for receivers that matched no variant. When it is set,
             * compiled code is no longer invalidated on each attempt.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ToSUninitializedNode(RubyContext context, SourceSection section, RubyNode[] arguments) {
                super(context, section, arguments);
            }

            ToSUninitializedNode(ToSBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * MONOMORPHIC once the fallback was reached. Otherwise the inherited cost.
             */
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Unless the fallback is recorded, leaves and invalidates compiled code, then
             * evaluates the receiver once and selects a variant.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arg0Value_ = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arg0Value_);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arg0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arg0Value);
            }

            /**
             * A fitting variant replaces this node through rewriteUninitialized and runs on the
             * same value. With no fit, the flag is set while interpreting and
             * UnsupportedSpecializationException is thrown with the root's child and the receiver.
             */
            protected RubyString executeUninitialized0(VirtualFrame frameValue, Object arg0Value) {
                ToSBaseNode newNode;
                newNode = this.specialize0(arg0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ToSBaseNode node = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(node, new Node[] { node.arguments[0] }, arg0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arg0Value);
            }

            static ExceptionNodes.ToSNode create0(RubyContext context, SourceSection section, RubyNode[] arguments) {
                return new ToSUninitializedNode(context, section, arguments);
            }

        }

        /**
         * Variant for a RubyException receiver. It returns the inherited toS result.
         */
        @GeneratedBy(ExceptionNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToSRubyExceptionNode extends ToSBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToSRubyExceptionNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] { RubyException.class }, 0, 0);

            ToSRubyExceptionNode(ToSBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * A receiver that is not a RubyException goes to rewrite0 with its actual value.
             * Otherwise toS runs directly.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyException arg0Value_;
                try {
                    arg0Value_ = this.arguments[0].executeRubyException(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyException");
                }
                return super.toS(arg0Value_);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arg0Value) {
                // Runs toS for a RubyException and passes every other receiver to next0 unchanged.
                if (RubyTypesGen.RUBYTYPES.isRubyException(arg0Value)) {
                    RubyException arg0Value_ = RubyTypesGen.RUBYTYPES.asRubyException(arg0Value);
                    return super.toS(arg0Value_);
                }
                return next0.executeChained0(frameValue, arg0Value);
            }

            static ExceptionNodes.ToSNode create0(ExceptionNodes.ToSNode current) {
                return new ToSRubyExceptionNode((ToSBaseNode) current);
            }

        }

        /**
         * Chain head for to_s. It evaluates the receiver and defers the choice to the chained
         * variants.
         */
        @GeneratedBy(ExceptionNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ToSPolymorphicNode extends ToSBaseNode {

            /**
             * Receiver type recorded by updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ToSPolymorphicNode(ToSBaseNode copy) {
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the single child generically and lets the chain decide which variant runs.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arg0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arg0Value);
            }

            /**
             * Slot 0 of types is the receiver's type.
             */
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arg0Value) {
                // The head does no work itself, so values go straight down the chain.
                return (RubyString) next0.executeChained0(frameValue, arg0Value);
            }

        }
    }

}
