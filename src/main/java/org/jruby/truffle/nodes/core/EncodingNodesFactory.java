/*
 * Supplies the node factories for the Ruby Encoding core methods, along with the node classes that
 * each factory builds and that replace themselves as they run. A node that takes operands starts
 * uninitialized. On its first run it evaluates its argument child nodes, picks the specialization
 * whose type tests pass, swaps itself for that node and finishes the call with the values it
 * already holds. A later type miss goes through rewrite0, which either swaps in one more
 * specialization or, when DSLShare.rewrite returns null, builds a polymorphic head whose next0
 * links chain the specializations and end in an uninitialized node. Operands that no
 * specialization accepts raise UnsupportedSpecializationException, and methods without operands
 * get a single default node that calls the inherited method directly.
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
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyEncoding;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * Groups one nested factory per Encoding core method. The outer class has no state of its own;
 * each nested factory only caches its own singleton instance.
 */
@GeneratedBy(EncodingNodes.class)
public final class EncodingNodesFactory {

    /**
     * Returns the eleven factory singletons in a fixed-size list so a caller can register every
     * Encoding method node in one step. Each call builds a new list, but the entries are the same
     * cached factories, and any factory not yet made is created here through its getInstance.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(EncodingNodesFactory.CompatibleQueryNodeFactory.getInstance(), EncodingNodesFactory.DefaultExternalNodeFactory.getInstance(), EncodingNodesFactory.DefaultInternalNodeFactory.getInstance(), EncodingNodesFactory.SetDefaultExternalNodeFactory.getInstance(), EncodingNodesFactory.SetDefaultInternalNodeFactory.getInstance(), EncodingNodesFactory.FindNodeFactory.getInstance(), EncodingNodesFactory.NameListNodeFactory.getInstance(), EncodingNodesFactory.ListNodeFactory.getInstance(), EncodingNodesFactory.DummyNodeFactory.getInstance(), EncodingNodesFactory.ToSNodeFactory.getInstance(), EncodingNodesFactory.InspectNodeFactory.getInstance());
    }

    /**
     * Factory for the two-operand compatibility query. Its nodes start uninitialized and settle on
     * one of two specializations, two strings or two encodings; any other pair of operands ends in
     * UnsupportedSpecializationException.
     */
    @GeneratedBy(EncodingNodes.CompatibleQueryNode.class)
    public static final class CompatibleQueryNodeFactory extends NodeFactoryBase<EncodingNodes.CompatibleQueryNode> {

        /**
         * Cached singleton. It stays null until getInstance first runs and is never cleared
         * afterward.
         */
        private static CompatibleQueryNodeFactory compatibleQueryNodeFactoryInstance;

        private CompatibleQueryNodeFactory() {
            // Registers three things: the node class, the two RubyNode children the node evaluates
            // (left then right), and the only accepted construction signature of context, source
            // section and argument node array.
            super(EncodingNodes.CompatibleQueryNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public EncodingNodes.CompatibleQueryNode createNode(Object... arguments) {
            // Reflective creation checks the shape before any cast. It needs exactly three values,
            // each either null or of the matching type. For example, (context, section) with only
            // two values, or a String where the SourceSection belongs, falls to the
            // IllegalArgumentException below.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static EncodingNodes.CompatibleQueryNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Every new compatibility node starts uninitialized, so no specialization is chosen
            // until the node first executes and sees real operand values.
            return EncodingNodesFactory.CompatibleQueryNodeFactory.CompatibleQueryUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Lazily creates the factory on the first call and returns that same object on later
         * calls. The private constructor makes this the only way to obtain an instance.
         */
        public static NodeFactory<EncodingNodes.CompatibleQueryNode> getInstance() {
            if (compatibleQueryNodeFactoryInstance == null) {
                compatibleQueryNodeFactoryInstance = new EncodingNodesFactory.CompatibleQueryNodeFactory();
            }
            return compatibleQueryNodeFactoryInstance;
        }

        /**
         * Shared base for every state of the compatibility node: the uninitialized, string,
         * encoding and polymorphic states. It owns the operand children, the chain link, and the
         * rewrite and specialization logic that all states reuse.
         */
        @GeneratedBy(EncodingNodes.CompatibleQueryNode.class)
        private abstract static class CompatibleQueryBaseNode extends EncodingNodes.CompatibleQueryNode implements DSLNode {

            /**
             * The two operand children. Every execute path evaluates slot 0 before slot 1, and the
             * uninitialized root holds the caller's array itself.
             */
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Next node in a polymorphic chain. It is null for a node standing alone, and a
             * chain's last node is an uninitialized node.
             */
            @Node.Child protected CompatibleQueryBaseNode next0;

            CompatibleQueryBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            CompatibleQueryBaseNode(CompatibleQueryBaseNode copy) {
                super(copy);
                // A replacement node gets a fresh array of the same length, so its slots stay null
                // until adoptChildren0 copies the child references in. A node built from this
                // constructor must be linked that way before it executes, or the first child
                // access fails.
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this node's part of a chain on operands that are already evaluated. A state
             * that cannot handle the pair hands it to next0, so the children run only once for
             * each call, however long the chain is.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Reached when a typed child evaluation misses. It chooses a state for the actual
             * operands, replaces this node, and completes the current call on the replacement with
             * the same two values.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                // Rewriting allocates nodes and edits the tree, so it asserts that it never
                // becomes part of compiled code.
                CompilerAsserts.neverPartOfCompilation();
                CompatibleQueryBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                // No state accepts these operands, so the replacement is an uninitialized node
                // already marked containsFallback. That node throws
                // UnsupportedSpecializationException when reached instead of trying to specialize
                // again.
                if (newNode == null) {
                    newNode = new CompatibleQueryUninitializedNode(this);
                    ((CompatibleQueryUninitializedNode) newNode).containsFallback = true;
                }
                // The message gains operand details only when DetailedRewriteReasons is on;
                // otherwise the bare reason is passed along.
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                CompatibleQueryBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // A null result means the direct replacement was not made. The node then becomes a
                // chain built from four parts: a fresh uninitialized tail, a polymorphic head, a
                // copy of this node and the new state.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new CompatibleQueryUninitializedNode(this), new CompatibleQueryPolymorphicNode(this), (CompatibleQueryBaseNode) copy(), newNode, message);
                }
                // The current call finishes through executeChained0 with the values in hand.
                // Calling execute here would evaluate both children a second time and repeat any
                // side effects.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Tests the operands in a fixed order: two RubyStrings first, then two RubyEncodings.
             * A mixed pair such as (string, encoding), or anything involving nil, passes neither
             * test and yields null. The Truffle boundary keeps these checks and the allocation out
             * of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final CompatibleQueryBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                    return (CompatibleQueryBaseNode) EncodingNodesFactory.CompatibleQueryNodeFactory.CompatibleQueryRubyStringNode.create0(this);
                }
                if (RubyTypesGen.RUBYTYPES.isRubyEncoding(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyEncoding(arguments1Value)) {
                    return (CompatibleQueryBaseNode) EncodingNodesFactory.CompatibleQueryNodeFactory.CompatibleQueryRubyEncodingNode.create0(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    arguments[0] = ((CompatibleQueryBaseNode) other).arguments[0];
                    arguments[1] = ((CompatibleQueryBaseNode) other).arguments[1];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = ((CompatibleQueryBaseNode) newNext);
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                // The base reports no metadata. Each concrete state that declares its own operand
                // types overrides this.
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite message. With DetailedRewriteReasons on, reason R with operands 1
             * and null gives "R (arguments0Value = 1 (Integer), arguments1Value = null)", and the
             * class name is left out for a null operand. With the option off, R is returned
             * unchanged.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ").append("arguments1Value").append(" = ").append(arguments1Value);
                    if (arguments1Value != null) {
                        builder.append(" (").append(arguments1Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }

        }

        /**
         * The starting state and the tail of any chain. It turns into a specialization for the
         * operands it sees or, once containsFallback is set, only rejects them.
         */
        @GeneratedBy(EncodingNodes.CompatibleQueryNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class CompatibleQueryUninitializedNode extends EncodingNodesFactory.CompatibleQueryNodeFactory.CompatibleQueryBaseNode {

            /**
             * Describes this state as accepting operands of any type, since it has not yet
             * committed to one.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EncodingNodesFactory.CompatibleQueryNodeFactory.CompatibleQueryUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class}, 0, 0);

            /**
             * Marks an uninitialized node that serves as the rejecting end of the tree. It is
             * compilation-final, so compiled code treats it as a constant, and it is written only
             * in the interpreter or before the node is installed.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            CompatibleQueryUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            CompatibleQueryUninitializedNode(CompatibleQueryBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return EncodingNodesFactory.CompatibleQueryNodeFactory.CompatibleQueryUninitializedNode.METADATA;
            }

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
                // Reaching a node that has not specialized from compiled code means that code is
                // out of date, so it is dropped and execution continues in the interpreter. A
                // fallback node skips this because it is a stable part of the tree.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Both operands are evaluated before any specialization is chosen, left then
                // right, so their side effects happen exactly once and in source order.
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Entry point when this node is the tail of a chain: the values come from the head, so
             * they are not evaluated here.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Settles the node's state from the two operands, then either throws or runs the new
             * state.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                CompatibleQueryBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    // Only the interpreter may set the compilation-final flag. Once set, later
                    // runs that reach this node go straight to rejection without invalidating
                    // compiled code.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    // The exception is built outside compiled code.
                    CompilerDirectives.transferToInterpreter();
                    // The exception is raised against the chain's root node and that root's two
                    // operand children, together with the values that no state accepted.
                    CompatibleQueryBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {(rootNode.arguments[0]), (rootNode.arguments[1])}, arguments0Value, arguments1Value);
                }
                // A state was found; any compiled code that assumed the uninitialized state is
                // discarded.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // This node is swapped for the chosen state, and the call finishes on that state
                // with the operands already computed.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Used by the factory's create. It builds the root node and stores the caller's
             * argument array as is.
             */
            static EncodingNodes.CompatibleQueryNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new EncodingNodesFactory.CompatibleQueryNodeFactory.CompatibleQueryUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * State for two string operands. Any other pair makes it rewrite, and in a chain it passes
         * such a pair to next0.
         */
        @GeneratedBy(EncodingNodes.CompatibleQueryNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class CompatibleQueryRubyStringNode extends EncodingNodesFactory.CompatibleQueryNodeFactory.CompatibleQueryBaseNode {

            /**
             * Records that both operands must be RubyString.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EncodingNodesFactory.CompatibleQueryNodeFactory.CompatibleQueryRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyString.class, RubyString.class}, 0, 0);

            CompatibleQueryRubyStringNode(CompatibleQueryBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return EncodingNodesFactory.CompatibleQueryNodeFactory.CompatibleQueryRubyStringNode.METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyString arguments0Value_;
                try {
                    // Asks the left child for a string directly. A non-string result arrives
                    // inside UnexpectedResultException, which carries the value that was actually
                    // produced.
                    arguments0Value_ = arguments[0].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The right child is still evaluated, generically, even though the left one
                    // missed. This keeps the order of evaluation and gives rewrite0 both operands.
                    Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyString");
                }
                RubyString arguments1Value_;
                try {
                    arguments1Value_ = arguments[1].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Here the left operand already passed as a string and goes to rewrite0 as it
                    // is, together with the value from the right child's miss.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyString");
                }
                // Both operands are strings, so the result comes from the inherited isCompatible
                // overload for two strings.
                return super.isCompatible(arguments0Value_, arguments1Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // In a chain the operands are tested, not re-evaluated. For example, a string
                // paired with an encoding fails here, is passed to next0, and unless a later state
                // accepts it, the uninitialized tail rejects it.
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                    RubyString arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments0Value);
                    RubyString arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments1Value);
                    return super.isCompatible(arguments0Value_, arguments1Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Built from the node being replaced, so context and source carry over. The child
             * references arrive afterward through adoptChildren0.
             */
            static EncodingNodes.CompatibleQueryNode create0(EncodingNodes.CompatibleQueryNode current) {
                return new EncodingNodesFactory.CompatibleQueryNodeFactory.CompatibleQueryRubyStringNode((CompatibleQueryBaseNode) current);
            }

        }

        /**
         * State for two encoding operands. It mirrors the string state and answers through the
         * isCompatible overload for encodings.
         */
        @GeneratedBy(EncodingNodes.CompatibleQueryNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class CompatibleQueryRubyEncodingNode extends EncodingNodesFactory.CompatibleQueryNodeFactory.CompatibleQueryBaseNode {

            /**
             * Records that both operands must be RubyEncoding.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EncodingNodesFactory.CompatibleQueryNodeFactory.CompatibleQueryRubyEncodingNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyEncoding.class, RubyEncoding.class}, 0, 0);

            CompatibleQueryRubyEncodingNode(CompatibleQueryBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return EncodingNodesFactory.CompatibleQueryNodeFactory.CompatibleQueryRubyEncodingNode.METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyEncoding arguments0Value_;
                try {
                    // A typed request to the left child: if it yields something other than an
                    // encoding, the actual value is carried out in the exception.
                    arguments0Value_ = arguments[0].executeRubyEncoding(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Evaluated after the left miss so that both operands reach rewrite0 and the
                    // children keep their left-to-right order.
                    Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyEncoding");
                }
                RubyEncoding arguments1Value_;
                try {
                    arguments1Value_ = arguments[1].executeRubyEncoding(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The left operand was an encoding; only the right one failed the typed
                    // request.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyEncoding");
                }
                return super.isCompatible(arguments0Value_, arguments1Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Both values must be encodings. For example, an encoding paired with nil fails
                // the test and continues down the chain.
                if (RubyTypesGen.RUBYTYPES.isRubyEncoding(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyEncoding(arguments1Value)) {
                    RubyEncoding arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyEncoding(arguments0Value);
                    RubyEncoding arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyEncoding(arguments1Value);
                    return super.isCompatible(arguments0Value_, arguments1Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static EncodingNodes.CompatibleQueryNode create0(EncodingNodes.CompatibleQueryNode current) {
                return new EncodingNodesFactory.CompatibleQueryNodeFactory.CompatibleQueryRubyEncodingNode((CompatibleQueryBaseNode) current);
            }

        }

        /**
         * Head of a chain of states. It evaluates both operands, using typed child calls while the
         * remembered types allow, and leaves every decision to the chain behind it.
         */
        @GeneratedBy(EncodingNodes.CompatibleQueryNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class CompatibleQueryPolymorphicNode extends EncodingNodesFactory.CompatibleQueryNodeFactory.CompatibleQueryBaseNode {

            /**
             * The operand type the head asks each child for. Object.class, or any type other than
             * RubyString or RubyEncoding, means plain execute. Set through updateTypes0 and
             * widened to Object.class after a miss.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            CompatibleQueryPolymorphicNode(CompatibleQueryBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value;
                try {
                    // A remembered RubyString or RubyEncoding type lets the child return its typed
                    // result directly; otherwise the child is evaluated generically.
                    if (arguments0PolymorphicType == RubyString.class) {
                        arguments0Value = arguments[0].executeRubyString(frameValue);
                    } else if (arguments0PolymorphicType == RubyEncoding.class) {
                        arguments0Value = arguments[0].executeRubyEncoding(frameValue);
                    } else {
                        arguments0Value = arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // The right operand is still evaluated so that the chain receives both values
                    // after the left one missed.
                    Object arguments1Value = arguments[1].execute(frameValue);
                    // The type guess was wrong: compiled code is invalidated and the head stops
                    // predicting a type for the left operand, so later runs use generic execute
                    // for it.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments0PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, ex.getResult(), arguments1Value);
                }
                Object arguments1Value;
                try {
                    if (arguments1PolymorphicType == RubyString.class) {
                        arguments1Value = arguments[1].executeRubyString(frameValue);
                    } else if (arguments1PolymorphicType == RubyEncoding.class) {
                        arguments1Value = arguments[1].executeRubyEncoding(frameValue);
                    } else {
                        arguments1Value = arguments[1].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // The same widening for the right operand. The left value, already computed,
                    // is passed along unchanged.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments1PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, arguments0Value, ex.getResult());
                }
                // The head computes nothing itself; the chain picks the state that answers.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }

    }

    /**
     * Factory for the default-external getter, which takes no operands. Its nodes have one state
     * and never rewrite.
     */
    @GeneratedBy(EncodingNodes.DefaultExternalNode.class)
    public static final class DefaultExternalNodeFactory extends NodeFactoryBase<EncodingNodes.DefaultExternalNode> {

        /**
         * Cached singleton, created on first request.
         */
        private static DefaultExternalNodeFactory defaultExternalNodeFactoryInstance;

        private DefaultExternalNodeFactory() {
            // No child node types are registered, since the node evaluates no operands.
            super(EncodingNodes.DefaultExternalNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public EncodingNodes.DefaultExternalNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static EncodingNodes.DefaultExternalNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Goes straight to the only state; there is no uninitialized step and no later
            // rewrite.
            return EncodingNodesFactory.DefaultExternalNodeFactory.DefaultExternalDefaultNode.create0(context, sourceSection, arguments);
        }

        /**
         * Returns the cached factory, creating it on the first call.
         */
        public static NodeFactory<EncodingNodes.DefaultExternalNode> getInstance() {
            if (defaultExternalNodeFactoryInstance == null) {
                defaultExternalNodeFactoryInstance = new EncodingNodesFactory.DefaultExternalNodeFactory();
            }
            return defaultExternalNodeFactoryInstance;
        }

        /**
         * Base for the single default-external state. There is no chain, so the hooks for chaining
         * and typing do nothing.
         */
        @GeneratedBy(EncodingNodes.DefaultExternalNode.class)
        private abstract static class DefaultExternalBaseNode extends EncodingNodes.DefaultExternalNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;

            DefaultExternalBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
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
                return null;
            }

        }

        /**
         * The only state of the default-external node. It answers from the inherited no-operand
         * defaultExternal method.
         */
        @GeneratedBy(EncodingNodes.DefaultExternalNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class DefaultExternalDefaultNode extends EncodingNodesFactory.DefaultExternalNodeFactory.DefaultExternalBaseNode {

            /**
             * Records that the node takes no operands, so its type list is empty.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EncodingNodesFactory.DefaultExternalNodeFactory.DefaultExternalDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            DefaultExternalDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return EncodingNodesFactory.DefaultExternalNodeFactory.DefaultExternalDefaultNode.METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Uses the typed path. If UnexpectedResultException reaches here, the value it
                // carries is returned in place of the typed result.
                try {
                    RubyEncoding defaultExternal1_ = executeRubyEncoding(frameValue);
                    return defaultExternal1_;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyEncoding executeRubyEncoding(VirtualFrame frameValue) throws UnexpectedResultException {
                return super.defaultExternal();
            }

            /**
             * Used by the factory's create. The argument array is stored but not evaluated.
             */
            static EncodingNodes.DefaultExternalNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new EncodingNodesFactory.DefaultExternalNodeFactory.DefaultExternalDefaultNode(context, sourceSection, arguments);
            }

        }

    }

    /**
     * Factory for the default-internal getter. Like the default-external one, it has a single
     * state with no operands.
     */
    @GeneratedBy(EncodingNodes.DefaultInternalNode.class)
    public static final class DefaultInternalNodeFactory extends NodeFactoryBase<EncodingNodes.DefaultInternalNode> {

        /**
         * Cached singleton; null until the first getInstance call.
         */
        private static DefaultInternalNodeFactory defaultInternalNodeFactoryInstance;

        private DefaultInternalNodeFactory() {
            // Registers the node class with no child node types and the usual three-part
            // construction signature.
            super(EncodingNodes.DefaultInternalNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public EncodingNodes.DefaultInternalNode createNode(Object... arguments) {
            // Same shape check as the other factories: exactly three values, each either null or
            // of the expected type, or IllegalArgumentException is thrown.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static EncodingNodes.DefaultInternalNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Returns the only state directly, ready to run.
            return EncodingNodesFactory.DefaultInternalNodeFactory.DefaultInternalDefaultNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<EncodingNodes.DefaultInternalNode> getInstance() {
            if (defaultInternalNodeFactoryInstance == null) {
                defaultInternalNodeFactoryInstance = new EncodingNodesFactory.DefaultInternalNodeFactory();
            }
            return defaultInternalNodeFactoryInstance;
        }

        /**
         * Base for the single default-internal state. Because no chain is ever formed, the adopt,
         * type and next hooks are inert.
         */
        @GeneratedBy(EncodingNodes.DefaultInternalNode.class)
        private abstract static class DefaultInternalBaseNode extends EncodingNodes.DefaultInternalNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;

            DefaultInternalBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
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
                return null;
            }

        }

        /**
         * The only state. It reads the inherited defaultInternal value with no operands.
         */
        @GeneratedBy(EncodingNodes.DefaultInternalNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class DefaultInternalDefaultNode extends EncodingNodesFactory.DefaultInternalNodeFactory.DefaultInternalBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(EncodingNodesFactory.DefaultInternalNodeFactory.DefaultInternalDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            DefaultInternalDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return EncodingNodesFactory.DefaultInternalNodeFactory.DefaultInternalDefaultNode.METADATA;
            }

            /**
             * Boxes nothing: the typed result is already an object. An UnexpectedResultException
             * is answered with the value it carries.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyEncoding defaultInternal1_ = executeRubyEncoding(frameValue);
                    return defaultInternal1_;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyEncoding executeRubyEncoding(VirtualFrame frameValue) throws UnexpectedResultException {
                return super.defaultInternal();
            }

            static EncodingNodes.DefaultInternalNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new EncodingNodesFactory.DefaultInternalNodeFactory.DefaultInternalDefaultNode(context, sourceSection, arguments);
            }

        }

    }

    /**
     * Factory for the default-external setter, which takes one operand. Its nodes specialize only
     * for an encoding operand, so a nil or string value ends in
     * UnsupportedSpecializationException.
     */
    @GeneratedBy(EncodingNodes.SetDefaultExternalNode.class)
    public static final class SetDefaultExternalNodeFactory extends NodeFactoryBase<EncodingNodes.SetDefaultExternalNode> {

        /**
         * Cached singleton for this factory.
         */
        private static SetDefaultExternalNodeFactory setDefaultExternalNodeFactoryInstance;

        private SetDefaultExternalNodeFactory() {
            // Registers one RubyNode child, the new encoding value, and the single three-part
            // construction signature.
            super(EncodingNodes.SetDefaultExternalNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public EncodingNodes.SetDefaultExternalNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static EncodingNodes.SetDefaultExternalNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // A new setter node starts uninitialized and picks its state the first time it runs.
            return EncodingNodesFactory.SetDefaultExternalNodeFactory.SetDefaultExternalUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<EncodingNodes.SetDefaultExternalNode> getInstance() {
            if (setDefaultExternalNodeFactoryInstance == null) {
                setDefaultExternalNodeFactoryInstance = new EncodingNodesFactory.SetDefaultExternalNodeFactory();
            }
            return setDefaultExternalNodeFactoryInstance;
        }

        /**
         * Base for all states of the default-external setter: the one operand child, the chain
         * link, and shared rewrite logic whose results are typed as RubyEncoding.
         */
        @GeneratedBy(EncodingNodes.SetDefaultExternalNode.class)
        private abstract static class SetDefaultExternalBaseNode extends EncodingNodes.SetDefaultExternalNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            /**
             * Following node in a polymorphic chain; null for a lone node.
             */
            @Node.Child protected SetDefaultExternalBaseNode next0;

            SetDefaultExternalBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            SetDefaultExternalBaseNode(SetDefaultExternalBaseNode copy) {
                super(copy);
                // Copies get an empty one-slot array that adoptChildren0 fills; until then the
                // slot is null.
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Every state of this setter answers with an encoding, so chained calls return
             * RubyEncoding, not Object.
             */
            protected abstract RubyEncoding executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Handles a typed miss on the operand: chooses a state for the value, installs it, and
             * finishes the call on the installed node.
             */
            protected final RubyEncoding rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                SetDefaultExternalBaseNode newNode = specialize0(arguments0Value);
                // No state fits the value, so a marked uninitialized node is installed and rejects
                // the value when reached.
                if (newNode == null) {
                    newNode = new SetDefaultExternalUninitializedNode(this);
                    ((SetDefaultExternalUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                SetDefaultExternalBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // When the direct swap returns null, a polymorphic chain is built instead, headed
                // by a new polymorphic node and ending in a fresh uninitialized one.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new SetDefaultExternalUninitializedNode(this), new SetDefaultExternalPolymorphicNode(this), (SetDefaultExternalBaseNode) copy(), newNode, message);
                }
                // Finishes the call on the new node with the already computed operand, so the
                // child is not evaluated twice.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final SetDefaultExternalBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyEncoding(arguments0Value)) {
                    return (SetDefaultExternalBaseNode) EncodingNodesFactory.SetDefaultExternalNodeFactory.SetDefaultExternalRubyEncodingNode.create0(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((SetDefaultExternalBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = ((SetDefaultExternalBaseNode) newNext);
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
                return next0;
            }

            /**
             * With detailed reasons on, reason R and an operand of nil give a message of the form
             * "R (arguments0Value = <value> (<class>))"; the class part is dropped only for a Java
             * null.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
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

        /**
         * Starting state and chain tail of the setter. It either specializes for an encoding
         * operand or, once marked, rejects.
         */
        @GeneratedBy(EncodingNodes.SetDefaultExternalNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class SetDefaultExternalUninitializedNode extends EncodingNodesFactory.SetDefaultExternalNodeFactory.SetDefaultExternalBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(EncodingNodesFactory.SetDefaultExternalNodeFactory.SetDefaultExternalUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);

            /**
             * True once this node acts as the rejecting end; read as a constant by compiled code,
             * so it is set only in the interpreter.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            SetDefaultExternalUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            SetDefaultExternalUninitializedNode(SetDefaultExternalBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return EncodingNodesFactory.SetDefaultExternalNodeFactory.SetDefaultExternalUninitializedNode.METADATA;
            }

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
                try {
                    // The typed path does the work; an UnexpectedResultException that escapes it
                    // is unwrapped to its value.
                    RubyEncoding setDefaultExternal1_ = executeRubyEncoding(frameValue);
                    return setDefaultExternal1_;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyEncoding executeRubyEncoding(VirtualFrame frameValue) throws UnexpectedResultException {
                // Any compiled code that still runs into the unspecialized setter is invalidated
                // before continuing, except when the node is a marked fallback.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // The operand is evaluated generically, because no type has been chosen yet.
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected RubyEncoding executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            protected RubyEncoding executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                // For an encoding operand this installs the encoding state; for anything else it
                // throws UnsupportedSpecializationException against the chain root.
                SetDefaultExternalBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // The marker is written only in the interpreter, since compiled code must not
                    // change a compilation-final field.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The error points at the root node of the chain and its operand child.
                    SetDefaultExternalBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {(rootNode.arguments[0])}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Swaps this node for the encoding state and lets that state produce the result
                // from the computed value.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static EncodingNodes.SetDefaultExternalNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new EncodingNodesFactory.SetDefaultExternalNodeFactory.SetDefaultExternalUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * The encoding state of the setter. It passes the operand to the inherited defaultExternal
         * overload that takes an encoding.
         */
        @GeneratedBy(EncodingNodes.SetDefaultExternalNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class SetDefaultExternalRubyEncodingNode extends EncodingNodesFactory.SetDefaultExternalNodeFactory.SetDefaultExternalBaseNode {

            /**
             * Records that the single operand must be RubyEncoding.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EncodingNodesFactory.SetDefaultExternalNodeFactory.SetDefaultExternalRubyEncodingNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyEncoding.class}, 0, 0);

            SetDefaultExternalRubyEncodingNode(SetDefaultExternalBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return EncodingNodesFactory.SetDefaultExternalNodeFactory.SetDefaultExternalRubyEncodingNode.METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Delegates to the typed path and turns an escaping UnexpectedResultException back
                // into its plain value.
                try {
                    RubyEncoding setDefaultExternal1_ = executeRubyEncoding(frameValue);
                    return setDefaultExternal1_;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyEncoding executeRubyEncoding(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyEncoding arguments0Value_;
                try {
                    // Asks the child for an encoding directly; any other value is handed to
                    // rewrite0 through the exception it raises.
                    arguments0Value_ = arguments[0].executeRubyEncoding(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The rewrite's result is already typed as an encoding, so it can be returned
                    // here without a cast.
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyEncoding");
                }
                return super.defaultExternal(arguments0Value_);
            }

            @Override
            protected RubyEncoding executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Inside a chain the operand is tested; a non-encoding value continues to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyEncoding(arguments0Value)) {
                    RubyEncoding arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyEncoding(arguments0Value);
                    return super.defaultExternal(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static EncodingNodes.SetDefaultExternalNode create0(EncodingNodes.SetDefaultExternalNode current) {
                return new EncodingNodesFactory.SetDefaultExternalNodeFactory.SetDefaultExternalRubyEncodingNode((SetDefaultExternalBaseNode) current);
            }

        }

        /**
         * Chain head for the setter. It evaluates the operand and lets the chain choose the state.
         */
        @GeneratedBy(EncodingNodes.SetDefaultExternalNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class SetDefaultExternalPolymorphicNode extends EncodingNodesFactory.SetDefaultExternalNodeFactory.SetDefaultExternalBaseNode {

            /**
             * Operand type handed over by updateTypes0. The execute path here always uses the
             * generic child call.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            SetDefaultExternalPolymorphicNode(SetDefaultExternalBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyEncoding setDefaultExternal1_ = executeRubyEncoding(frameValue);
                    return setDefaultExternal1_;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyEncoding executeRubyEncoding(VirtualFrame frameValue) throws UnexpectedResultException {
                // The operand is evaluated generically every time, and the chain behind the head
                // selects the state.
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyEncoding executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

    }

    /**
     * Factory for the default-internal setter. Its nodes accept either an encoding or nil as the
     * one operand.
     */
    @GeneratedBy(EncodingNodes.SetDefaultInternalNode.class)
    public static final class SetDefaultInternalNodeFactory extends NodeFactoryBase<EncodingNodes.SetDefaultInternalNode> {

        /**
         * Cached singleton, made on demand.
         */
        private static SetDefaultInternalNodeFactory setDefaultInternalNodeFactoryInstance;

        private SetDefaultInternalNodeFactory() {
            // One RubyNode child, for the value being assigned, and the usual construction
            // signature.
            super(EncodingNodes.SetDefaultInternalNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public EncodingNodes.SetDefaultInternalNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static EncodingNodes.SetDefaultInternalNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // A new node starts unspecialized and chooses between the encoding and nil states on
            // its first run.
            return EncodingNodesFactory.SetDefaultInternalNodeFactory.SetDefaultInternalUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<EncodingNodes.SetDefaultInternalNode> getInstance() {
            if (setDefaultInternalNodeFactoryInstance == null) {
                setDefaultInternalNodeFactoryInstance = new EncodingNodesFactory.SetDefaultInternalNodeFactory();
            }
            return setDefaultInternalNodeFactoryInstance;
        }

        /**
         * Base for the default-internal setter. Its chained results are typed as Object because
         * the encoding state and the nil state return different types.
         */
        @GeneratedBy(EncodingNodes.SetDefaultInternalNode.class)
        private abstract static class SetDefaultInternalBaseNode extends EncodingNodes.SetDefaultInternalNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            /**
             * Following node in a chain, or null.
             */
            @Node.Child protected SetDefaultInternalBaseNode next0;

            SetDefaultInternalBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            SetDefaultInternalBaseNode(SetDefaultInternalBaseNode copy) {
                super(copy);
                // The one-slot child array of a copy starts empty until adoptChildren0 fills it.
                arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Installs the state matching the actual operand after a typed miss and finishes the
             * call on it. For example, nil arriving at the encoding state leads to the nil state.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                SetDefaultInternalBaseNode newNode = specialize0(arguments0Value);
                // An operand that is neither an encoding nor nil gets a rejecting uninitialized
                // node.
                if (newNode == null) {
                    newNode = new SetDefaultInternalUninitializedNode(this);
                    ((SetDefaultInternalUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                SetDefaultInternalBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // A null from DSLShare.rewrite leads to a polymorphic chain, so the encoding and
                // nil states can live side by side.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new SetDefaultInternalUninitializedNode(this), new SetDefaultInternalPolymorphicNode(this), (SetDefaultInternalBaseNode) copy(), newNode, message);
                }
                // The call finishes with the value already computed.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final SetDefaultInternalBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyEncoding(arguments0Value)) {
                    return (SetDefaultInternalBaseNode) EncodingNodesFactory.SetDefaultInternalNodeFactory.SetDefaultInternalRubyEncodingNode.create0(this);
                } else if (RubyTypesGen.RUBYTYPES.isRubyNilClass(arguments0Value)) {
                    return (SetDefaultInternalBaseNode) EncodingNodesFactory.SetDefaultInternalNodeFactory.SetDefaultInternalRubyNilClassNode.create0(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((SetDefaultInternalBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = ((SetDefaultInternalBaseNode) newNext);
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
                return next0;
            }

            /**
             * Formats the rewrite reason. The operand and its simple class name are appended only
             * under DetailedRewriteReasons.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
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

        /**
         * Starting state and chain tail of the default-internal setter.
         */
        @GeneratedBy(EncodingNodes.SetDefaultInternalNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class SetDefaultInternalUninitializedNode extends EncodingNodesFactory.SetDefaultInternalNodeFactory.SetDefaultInternalBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(EncodingNodesFactory.SetDefaultInternalNodeFactory.SetDefaultInternalUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);

            /**
             * Set once the node has become the rejecting end of the tree; constant in compiled
             * code and written only in the interpreter.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            SetDefaultInternalUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            SetDefaultInternalUninitializedNode(SetDefaultInternalBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return EncodingNodesFactory.SetDefaultInternalNodeFactory.SetDefaultInternalUninitializedNode.METADATA;
            }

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
                // Unless it is a fallback, reaching this node invalidates the current compiled
                // code.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // The operand is evaluated generically and once, before any state is chosen.
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                // Picks the encoding or nil state for the value. When neither fits, it throws
                // UnsupportedSpecializationException naming the root and its operand child.
                SetDefaultInternalBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // The fallback marker is set only outside compiled code.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    SetDefaultInternalBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {(rootNode.arguments[0])}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // After the swap, the chosen state computes the result from the value in hand.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static EncodingNodes.SetDefaultInternalNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new EncodingNodesFactory.SetDefaultInternalNodeFactory.SetDefaultInternalUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * The encoding state of the default-internal setter.
         */
        @GeneratedBy(EncodingNodes.SetDefaultInternalNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class SetDefaultInternalRubyEncodingNode extends EncodingNodesFactory.SetDefaultInternalNodeFactory.SetDefaultInternalBaseNode {

            /**
             * Records that the operand must be RubyEncoding.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EncodingNodesFactory.SetDefaultInternalNodeFactory.SetDefaultInternalRubyEncodingNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyEncoding.class}, 0, 0);

            SetDefaultInternalRubyEncodingNode(SetDefaultInternalBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return EncodingNodesFactory.SetDefaultInternalNodeFactory.SetDefaultInternalRubyEncodingNode.METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Runs the typed path; a value carried by UnexpectedResultException is returned as
                // it is.
                try {
                    RubyEncoding setDefaultInternal1_ = executeRubyEncoding(frameValue);
                    return setDefaultInternal1_;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyEncoding executeRubyEncoding(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyEncoding arguments0Value_;
                try {
                    // Asks the child for an encoding; a miss carries the actual value into
                    // rewrite0.
                    arguments0Value_ = arguments[0].executeRubyEncoding(frameValue);
                } catch (UnexpectedResultException ex) {
                    // rewrite0 returns Object here, so expectRubyEncoding narrows the result. If
                    // the rewritten chain answered with nil rather than an encoding, the
                    // UnexpectedResultException this raises leaves the typed path, and execute
                    // returns the value it carries.
                    return RubyTypesGen.RUBYTYPES.expectRubyEncoding(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyEncoding"));
                }
                return super.defaultExternal(arguments0Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // The value is tested, not re-evaluated; non-encodings, such as nil, move to
                // next0.
                if (RubyTypesGen.RUBYTYPES.isRubyEncoding(arguments0Value)) {
                    RubyEncoding arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyEncoding(arguments0Value);
                    return super.defaultExternal(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static EncodingNodes.SetDefaultInternalNode create0(EncodingNodes.SetDefaultInternalNode current) {
                return new EncodingNodesFactory.SetDefaultInternalNodeFactory.SetDefaultInternalRubyEncodingNode((SetDefaultInternalBaseNode) current);
            }

        }

        /**
         * The nil state of the default-internal setter. It handles an assignment of nil.
         */
        @GeneratedBy(EncodingNodes.SetDefaultInternalNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class SetDefaultInternalRubyNilClassNode extends EncodingNodesFactory.SetDefaultInternalNodeFactory.SetDefaultInternalBaseNode {

            /**
             * Records that the operand must be RubyNilClass.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EncodingNodesFactory.SetDefaultInternalNodeFactory.SetDefaultInternalRubyNilClassNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyNilClass.class}, 0, 0);

            SetDefaultInternalRubyNilClassNode(SetDefaultInternalBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return EncodingNodesFactory.SetDefaultInternalNodeFactory.SetDefaultInternalRubyNilClassNode.METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Uses the nil-typed path and unwraps any value carried by an
                // UnexpectedResultException.
                try {
                    RubyNilClass setDefaultInternal1_ = executeRubyNilClass(frameValue);
                    return setDefaultInternal1_;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyNilClass arguments0Value_;
                try {
                    // Requests a nil value from the child; an encoding or other value arrives
                    // through the exception and starts a rewrite.
                    arguments0Value_ = arguments[0].executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The rewrite's Object result is narrowed to nil. A different result, for
                    // example an encoding from the encoding state, raises
                    // UnexpectedResultException, which execute unwraps.
                    return RubyTypesGen.RUBYTYPES.expectRubyNilClass(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyNilClass"));
                }
                return super.defaultExternal(arguments0Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Only a nil value is handled here; an encoding continues down the chain to its
                // own state.
                if (RubyTypesGen.RUBYTYPES.isRubyNilClass(arguments0Value)) {
                    RubyNilClass arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyNilClass(arguments0Value);
                    return super.defaultExternal(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static EncodingNodes.SetDefaultInternalNode create0(EncodingNodes.SetDefaultInternalNode current) {
                return new EncodingNodesFactory.SetDefaultInternalNodeFactory.SetDefaultInternalRubyNilClassNode((SetDefaultInternalBaseNode) current);
            }

        }

        /**
         * Chain head of the default-internal setter. It can request the operand with a typed call
         * when its remembered type is nil or encoding.
         */
        @GeneratedBy(EncodingNodes.SetDefaultInternalNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class SetDefaultInternalPolymorphicNode extends EncodingNodesFactory.SetDefaultInternalNodeFactory.SetDefaultInternalBaseNode {

            /**
             * Expected operand type. RubyNilClass or RubyEncoding selects a typed child call, and
             * anything else means generic execute.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            SetDefaultInternalPolymorphicNode(SetDefaultInternalBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value;
                try {
                    // The nil type is checked before the encoding type. Both typed calls fail with
                    // UnexpectedResultException on a mismatch.
                    if (arguments0PolymorphicType == RubyNilClass.class) {
                        arguments0Value = arguments[0].executeRubyNilClass(frameValue);
                    } else if (arguments0PolymorphicType == RubyEncoding.class) {
                        arguments0Value = arguments[0].executeRubyEncoding(frameValue);
                    } else {
                        arguments0Value = arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // On a miss the head invalidates compiled code and stops predicting a type,
                    // and the value carried by the exception still goes down the chain.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments0PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, ex.getResult());
                }
                // The chain, not the head, decides which state answers.
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

    }

    /**
     * Factory for lookup by name. Its nodes accept one string operand and answer with an encoding.
     */
    @GeneratedBy(EncodingNodes.FindNode.class)
    public static final class FindNodeFactory extends NodeFactoryBase<EncodingNodes.FindNode> {

        /**
         * Cached singleton, created on the first getInstance call.
         */
        private static FindNodeFactory findNodeFactoryInstance;

        private FindNodeFactory() {
            // Registers one RubyNode child, the name to look up, plus the usual construction
            // signature.
            super(EncodingNodes.FindNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public EncodingNodes.FindNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static EncodingNodes.FindNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // New lookup nodes start unspecialized.
            return EncodingNodesFactory.FindNodeFactory.FindUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<EncodingNodes.FindNode> getInstance() {
            if (findNodeFactoryInstance == null) {
                findNodeFactoryInstance = new EncodingNodesFactory.FindNodeFactory();
            }
            return findNodeFactoryInstance;
        }

        /**
         * Base for all lookup states. Chained results are typed as RubyEncoding because every
         * state returns one.
         */
        @GeneratedBy(EncodingNodes.FindNode.class)
        private abstract static class FindBaseNode extends EncodingNodes.FindNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            /**
             * Following node in a chain, or null for a node standing alone.
             */
            @Node.Child protected FindBaseNode next0;

            FindBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            FindBaseNode(FindBaseNode copy) {
                super(copy);
                // The child slot of a copy stays null until adoptChildren0 runs.
                arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyEncoding executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * On a typed miss it installs a state for the actual value, or a rejecting node, and
             * completes the lookup on it.
             */
            protected final RubyEncoding rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                FindBaseNode newNode = specialize0(arguments0Value);
                // A non-string value, such as an encoding or nil, has no lookup state, so a marked
                // rejecting node is used.
                if (newNode == null) {
                    newNode = new FindUninitializedNode(this);
                    ((FindUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                FindBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // Falls back to building a polymorphic chain when the direct swap returns null.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new FindUninitializedNode(this), new FindPolymorphicNode(this), (FindBaseNode) copy(), newNode, message);
                }
                // Finishes with the computed operand rather than evaluating the child again.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final FindBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    return (FindBaseNode) EncodingNodesFactory.FindNodeFactory.FindRubyStringNode.create0(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((FindBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = ((FindBaseNode) newNext);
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
                return next0;
            }

            /**
             * Appends the value and its simple class name to the reason only when
             * DetailedRewriteReasons is on.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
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

        /**
         * Starting state and chain tail for lookup nodes.
         */
        @GeneratedBy(EncodingNodes.FindNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class FindUninitializedNode extends EncodingNodesFactory.FindNodeFactory.FindBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(EncodingNodesFactory.FindNodeFactory.FindUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);

            /**
             * Marks the node as the rejecting end of the tree; constant once compiled, written
             * only in the interpreter.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            FindUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            FindUninitializedNode(FindBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return EncodingNodesFactory.FindNodeFactory.FindUninitializedNode.METADATA;
            }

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
                // The typed path drives execution; an escaping UnexpectedResultException is
                // answered with its carried value.
                try {
                    RubyEncoding find1_ = executeRubyEncoding(frameValue);
                    return find1_;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyEncoding executeRubyEncoding(VirtualFrame frameValue) throws UnexpectedResultException {
                // Invalidates stale compiled code unless this node is a fallback.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // The name operand is evaluated once, generically, before a state is chosen.
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected RubyEncoding executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            protected RubyEncoding executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                // A string operand installs the string state. Any other operand throws
                // UnsupportedSpecializationException with the chain root and its child.
                FindBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // The compilation-final marker is changed only in the interpreter.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    FindBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {(rootNode.arguments[0])}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The string state computes the lookup from the value already in hand.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static EncodingNodes.FindNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new EncodingNodesFactory.FindNodeFactory.FindUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * The string state of the lookup node. It passes the name to the inherited find method.
         */
        @GeneratedBy(EncodingNodes.FindNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class FindRubyStringNode extends EncodingNodesFactory.FindNodeFactory.FindBaseNode {

            /**
             * Records that the operand must be RubyString.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EncodingNodesFactory.FindNodeFactory.FindRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyString.class}, 0, 0);

            FindRubyStringNode(FindBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return EncodingNodesFactory.FindNodeFactory.FindRubyStringNode.METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Delegates to the typed path, unwrapping a value carried by
                // UnexpectedResultException.
                try {
                    RubyEncoding find1_ = executeRubyEncoding(frameValue);
                    return find1_;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyEncoding executeRubyEncoding(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyString arguments0Value_;
                try {
                    // A typed request for a string; a different value leaves through the exception
                    // toward rewrite0.
                    arguments0Value_ = arguments[0].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Because every lookup state answers with an encoding, the rewrite result
                    // needs no narrowing.
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyString");
                }
                return super.find(arguments0Value_);
            }

            @Override
            protected RubyEncoding executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Tests the value; anything other than a string goes to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    RubyString arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments0Value);
                    return super.find(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static EncodingNodes.FindNode create0(EncodingNodes.FindNode current) {
                return new EncodingNodesFactory.FindNodeFactory.FindRubyStringNode((FindBaseNode) current);
            }

        }

        /**
         * Chain head for lookup nodes. It evaluates the name generically and lets the chain
         * choose.
         */
        @GeneratedBy(EncodingNodes.FindNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class FindPolymorphicNode extends EncodingNodesFactory.FindNodeFactory.FindBaseNode {

            /**
             * Type reported through updateTypes0. The execute path here does not consult it.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            FindPolymorphicNode(FindBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyEncoding find1_ = executeRubyEncoding(frameValue);
                    return find1_;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyEncoding executeRubyEncoding(VirtualFrame frameValue) throws UnexpectedResultException {
                // Generic evaluation followed by chain dispatch; the head itself performs no
                // lookup.
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyEncoding executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

    }

    /**
     * Factory for a node without operands that answers with an array. It has one state and never
     * rewrites.
     */
    @GeneratedBy(EncodingNodes.NameListNode.class)
    public static final class NameListNodeFactory extends NodeFactoryBase<EncodingNodes.NameListNode> {

        /**
         * Cached singleton, null until first requested.
         */
        private static NameListNodeFactory nameListNodeFactoryInstance;

        private NameListNodeFactory() {
            // No child node types are registered, since the node reads no operands.
            super(EncodingNodes.NameListNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public EncodingNodes.NameListNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static EncodingNodes.NameListNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Returns the only state directly.
            return EncodingNodesFactory.NameListNodeFactory.NameListDefaultNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<EncodingNodes.NameListNode> getInstance() {
            if (nameListNodeFactoryInstance == null) {
                nameListNodeFactoryInstance = new EncodingNodesFactory.NameListNodeFactory();
            }
            return nameListNodeFactoryInstance;
        }

        /**
         * Base for the single array-returning state. It has no chain, so the chaining hooks are
         * inert.
         */
        @GeneratedBy(EncodingNodes.NameListNode.class)
        private abstract static class NameListBaseNode extends EncodingNodes.NameListNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;

            NameListBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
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
                return null;
            }

        }

        /**
         * The only state. Its result comes from the inherited find method that takes no operands.
         */
        @GeneratedBy(EncodingNodes.NameListNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class NameListDefaultNode extends EncodingNodesFactory.NameListNodeFactory.NameListBaseNode {

            /**
             * Records an empty operand list.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EncodingNodesFactory.NameListNodeFactory.NameListDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            NameListDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return EncodingNodesFactory.NameListNodeFactory.NameListDefaultNode.METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Runs the array-typed path; a value carried by an UnexpectedResultException is
                // returned in its place.
                try {
                    RubyArray find1_ = executeArray(frameValue);
                    return find1_;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                return super.find();
            }

            static EncodingNodes.NameListNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new EncodingNodesFactory.NameListNodeFactory.NameListDefaultNode(context, sourceSection, arguments);
            }

        }

    }

    /**
     * Factory for the listing node. It has no operands and a single state that answers with an
     * array.
     */
    @GeneratedBy(EncodingNodes.ListNode.class)
    public static final class ListNodeFactory extends NodeFactoryBase<EncodingNodes.ListNode> {

        /**
         * Cached singleton of the listing factory.
         */
        private static ListNodeFactory listNodeFactoryInstance;

        private ListNodeFactory() {
            // Registers the node class with no child node types and the single construction
            // signature.
            super(EncodingNodes.ListNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public EncodingNodes.ListNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static EncodingNodes.ListNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Hands back the only state, which needs no warm-up.
            return EncodingNodesFactory.ListNodeFactory.ListDefaultNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<EncodingNodes.ListNode> getInstance() {
            if (listNodeFactoryInstance == null) {
                listNodeFactoryInstance = new EncodingNodesFactory.ListNodeFactory();
            }
            return listNodeFactoryInstance;
        }

        /**
         * Base for the listing state. It never chains, so its adopt, type and next hooks do
         * nothing.
         */
        @GeneratedBy(EncodingNodes.ListNode.class)
        private abstract static class ListBaseNode extends EncodingNodes.ListNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;

            ListBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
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
                return null;
            }

        }

        /**
         * The only listing state. It returns the array produced by the inherited list method.
         */
        @GeneratedBy(EncodingNodes.ListNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ListDefaultNode extends EncodingNodesFactory.ListNodeFactory.ListBaseNode {

            /**
             * Describes a node with no operands.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EncodingNodesFactory.ListNodeFactory.ListDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            ListDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return EncodingNodesFactory.ListNodeFactory.ListDefaultNode.METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Takes the typed array path and unwraps any value that an
                // UnexpectedResultException carries.
                try {
                    RubyArray list1_ = executeArray(frameValue);
                    return list1_;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                return super.list();
            }

            static EncodingNodes.ListNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new EncodingNodesFactory.ListNodeFactory.ListDefaultNode(context, sourceSection, arguments);
            }

        }

    }

    /**
     * Factory for the dummy query. Its nodes take one encoding operand and answer with a primitive
     * boolean.
     */
    @GeneratedBy(EncodingNodes.DummyNode.class)
    public static final class DummyNodeFactory extends NodeFactoryBase<EncodingNodes.DummyNode> {

        /**
         * Cached singleton for the dummy factory.
         */
        private static DummyNodeFactory dummyNodeFactoryInstance;

        private DummyNodeFactory() {
            // One RubyNode child, the encoding to test, plus the usual construction signature.
            super(EncodingNodes.DummyNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public EncodingNodes.DummyNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static EncodingNodes.DummyNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // New dummy nodes start unspecialized.
            return EncodingNodesFactory.DummyNodeFactory.DummyUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<EncodingNodes.DummyNode> getInstance() {
            if (dummyNodeFactoryInstance == null) {
                dummyNodeFactoryInstance = new EncodingNodesFactory.DummyNodeFactory();
            }
            return dummyNodeFactoryInstance;
        }

        /**
         * Base for all dummy states. Chained calls return a primitive boolean, so the result is
         * boxed only at the outer execute.
         */
        @GeneratedBy(EncodingNodes.DummyNode.class)
        private abstract static class DummyBaseNode extends EncodingNodes.DummyNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            /**
             * Following node in a chain, or null.
             */
            @Node.Child protected DummyBaseNode next0;

            DummyBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            DummyBaseNode(DummyBaseNode copy) {
                super(copy);
                // A copy's one-slot array stays empty until adoptChildren0 fills it.
                arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Handles a typed miss: it installs a state for the actual value, or a rejecting node,
             * and returns the boolean the new node computes.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                DummyBaseNode newNode = specialize0(arguments0Value);
                // A non-encoding value, such as a string, has no dummy state, so a marked
                // rejecting node is installed.
                if (newNode == null) {
                    newNode = new DummyUninitializedNode(this);
                    ((DummyUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                DummyBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // A null swap result leads to a polymorphic chain.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new DummyUninitializedNode(this), new DummyPolymorphicNode(this), (DummyBaseNode) copy(), newNode, message);
                }
                // The new node receives the computed operand, so the child does not run again.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final DummyBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyEncoding(arguments0Value)) {
                    return (DummyBaseNode) EncodingNodesFactory.DummyNodeFactory.DummyRubyEncodingNode.create0(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((DummyBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = ((DummyBaseNode) newNext);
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
                return next0;
            }

            /**
             * Adds the operand's value and simple class name to the reason under
             * DetailedRewriteReasons; otherwise returns the reason unchanged.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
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

        /**
         * Starting state and chain tail for dummy nodes.
         */
        @GeneratedBy(EncodingNodes.DummyNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class DummyUninitializedNode extends EncodingNodesFactory.DummyNodeFactory.DummyBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(EncodingNodesFactory.DummyNodeFactory.DummyUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);

            /**
             * True once the node rejects instead of specializing; compilation-final, so it is
             * changed only in the interpreter.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            DummyUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            DummyUninitializedNode(DummyBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return EncodingNodesFactory.DummyNodeFactory.DummyUninitializedNode.METADATA;
            }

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
                // The result is kept as a primitive boolean and boxed only when it is returned
                // from execute.
                boolean dummy1_;
                try {
                    dummy1_ = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    // When the typed path raises UnexpectedResultException, its carried value is
                    // returned instead of a boolean.
                    return ex.getResult();
                }
                return dummy1_;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                // Invalidates compiled code that reached the unspecialized node, unless the node
                // is a fallback.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Evaluates the operand generically before a state is chosen.
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                // An encoding operand installs the encoding state. Any other value throws
                // UnsupportedSpecializationException against the chain root and its operand child.
                DummyBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // The marker is written only in the interpreter.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    DummyBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {(rootNode.arguments[0])}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The installed state computes the boolean from the value already in hand.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static EncodingNodes.DummyNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new EncodingNodesFactory.DummyNodeFactory.DummyUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * The encoding state of the dummy node. Its answer comes from the inherited isDummy
         * method.
         */
        @GeneratedBy(EncodingNodes.DummyNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class DummyRubyEncodingNode extends EncodingNodesFactory.DummyNodeFactory.DummyBaseNode {

            /**
             * Records that the operand must be RubyEncoding.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EncodingNodesFactory.DummyNodeFactory.DummyRubyEncodingNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyEncoding.class}, 0, 0);

            DummyRubyEncodingNode(DummyBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return EncodingNodesFactory.DummyNodeFactory.DummyRubyEncodingNode.METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                boolean dummy1_;
                try {
                    // The primitive result is boxed on return; a value carried by
                    // UnexpectedResultException is passed through unchanged.
                    dummy1_ = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return dummy1_;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyEncoding arguments0Value_;
                try {
                    // A typed request for an encoding; any other value reaches rewrite0 through
                    // the exception.
                    arguments0Value_ = arguments[0].executeRubyEncoding(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Since every dummy state returns a boolean, the rewrite result is already of
                    // the right type.
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyEncoding");
                }
                return super.isDummy(arguments0Value_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Tests the operand; non-encodings move along the chain.
                if (RubyTypesGen.RUBYTYPES.isRubyEncoding(arguments0Value)) {
                    RubyEncoding arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyEncoding(arguments0Value);
                    return super.isDummy(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static EncodingNodes.DummyNode create0(EncodingNodes.DummyNode current) {
                return new EncodingNodesFactory.DummyNodeFactory.DummyRubyEncodingNode((DummyBaseNode) current);
            }

        }

        /**
         * Chain head for dummy nodes. It evaluates the operand generically and leaves the choice
         * to the chain.
         */
        @GeneratedBy(EncodingNodes.DummyNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class DummyPolymorphicNode extends EncodingNodesFactory.DummyNodeFactory.DummyBaseNode {

            /**
             * Type reported through updateTypes0. The execute path here always uses the generic
             * child call.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            DummyPolymorphicNode(DummyBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                boolean dummy1_;
                try {
                    dummy1_ = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return dummy1_;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                // The head only evaluates and dispatches; the states compute the answer.
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

    }

    /**
     * Factory for the string-conversion node. Its nodes take one encoding operand and answer with
     * a RubyString.
     */
    @GeneratedBy(EncodingNodes.ToSNode.class)
    public static final class ToSNodeFactory extends NodeFactoryBase<EncodingNodes.ToSNode> {

        /**
         * Cached singleton of the conversion factory.
         */
        private static ToSNodeFactory toSNodeFactoryInstance;

        private ToSNodeFactory() {
            // One RubyNode child, the encoding to convert, and the three-part construction
            // signature.
            super(EncodingNodes.ToSNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public EncodingNodes.ToSNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static EncodingNodes.ToSNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // New conversion nodes begin unspecialized.
            return EncodingNodesFactory.ToSNodeFactory.ToSUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<EncodingNodes.ToSNode> getInstance() {
            if (toSNodeFactoryInstance == null) {
                toSNodeFactoryInstance = new EncodingNodesFactory.ToSNodeFactory();
            }
            return toSNodeFactoryInstance;
        }

        /**
         * Base for all conversion states. Chained results are typed as RubyString because every
         * state produces one.
         */
        @GeneratedBy(EncodingNodes.ToSNode.class)
        private abstract static class ToSBaseNode extends EncodingNodes.ToSNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            /**
             * Following node in a chain, or null.
             */
            @Node.Child protected ToSBaseNode next0;

            ToSBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            ToSBaseNode(ToSBaseNode copy) {
                super(copy);
                // The copy's child slot stays null until adoptChildren0 fills it.
                arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * After a typed miss it picks a state for the actual value and returns the string that
             * state produces.
             */
            protected final RubyString rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ToSBaseNode newNode = specialize0(arguments0Value);
                // A non-encoding value has no conversion state and gets a rejecting node.
                if (newNode == null) {
                    newNode = new ToSUninitializedNode(this);
                    ((ToSUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                ToSBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // When the direct swap returns null, a polymorphic chain is built.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new ToSUninitializedNode(this), new ToSPolymorphicNode(this), (ToSBaseNode) copy(), newNode, message);
                }
                // Finishes with the operand already evaluated.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final ToSBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyEncoding(arguments0Value)) {
                    return (ToSBaseNode) EncodingNodesFactory.ToSNodeFactory.ToSRubyEncodingNode.create0(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((ToSBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = ((ToSBaseNode) newNext);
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
                return next0;
            }

            /**
             * Under DetailedRewriteReasons the reason gains the operand and its simple class name;
             * otherwise it is returned as is.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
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

        /**
         * Starting state and chain tail of the conversion node.
         */
        @GeneratedBy(EncodingNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ToSUninitializedNode extends EncodingNodesFactory.ToSNodeFactory.ToSBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(EncodingNodesFactory.ToSNodeFactory.ToSUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);

            /**
             * Set when this node has become the rejecting end; constant in compiled code and
             * written only by the interpreter.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ToSUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ToSUninitializedNode(ToSBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return EncodingNodesFactory.ToSNodeFactory.ToSUninitializedNode.METADATA;
            }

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
                // The string-typed path does the work; a value carried by
                // UnexpectedResultException is returned in its place.
                try {
                    RubyString toS1_ = executeRubyString(frameValue);
                    return toS1_;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                // Compiled code that reaches the unspecialized node is invalidated, except when
                // the node is a fallback.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Generic evaluation, done once, before a state is chosen.
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            protected RubyString executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                // Installs the encoding state for an encoding operand; otherwise it throws
                // UnsupportedSpecializationException against the chain root.
                ToSBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // Only the interpreter flips the fallback marker.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ToSBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {(rootNode.arguments[0])}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The installed state converts the operand already computed.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static EncodingNodes.ToSNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new EncodingNodesFactory.ToSNodeFactory.ToSUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * The encoding state of the conversion node. It produces the string through the inherited
         * toS method.
         */
        @GeneratedBy(EncodingNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToSRubyEncodingNode extends EncodingNodesFactory.ToSNodeFactory.ToSBaseNode {

            /**
             * Records that the operand must be RubyEncoding.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EncodingNodesFactory.ToSNodeFactory.ToSRubyEncodingNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyEncoding.class}, 0, 0);

            ToSRubyEncodingNode(ToSBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return EncodingNodesFactory.ToSNodeFactory.ToSRubyEncodingNode.METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Delegates to the typed path and unwraps an escaping UnexpectedResultException.
                try {
                    RubyString toS1_ = executeRubyString(frameValue);
                    return toS1_;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyEncoding arguments0Value_;
                try {
                    // A typed request for an encoding; other values carry into rewrite0 through
                    // the exception.
                    arguments0Value_ = arguments[0].executeRubyEncoding(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The rewrite already yields a RubyString, so no narrowing is needed.
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyEncoding");
                }
                return super.toS(arguments0Value_);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Tests the value; anything other than an encoding goes to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyEncoding(arguments0Value)) {
                    RubyEncoding arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyEncoding(arguments0Value);
                    return super.toS(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static EncodingNodes.ToSNode create0(EncodingNodes.ToSNode current) {
                return new EncodingNodesFactory.ToSNodeFactory.ToSRubyEncodingNode((ToSBaseNode) current);
            }

        }

        /**
         * Chain head of the conversion node. It evaluates the operand and dispatches along the
         * chain.
         */
        @GeneratedBy(EncodingNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ToSPolymorphicNode extends EncodingNodesFactory.ToSNodeFactory.ToSBaseNode {

            /**
             * Reported operand type. The execute path here does not read it.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ToSPolymorphicNode(ToSBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString toS1_ = executeRubyString(frameValue);
                    return toS1_;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                // Generic evaluation, then dispatch; the head performs no conversion itself.
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

    }

    /**
     * Factory for the inspect node. Its nodes take one encoding operand and answer with a
     * RubyString.
     */
    @GeneratedBy(EncodingNodes.InspectNode.class)
    public static final class InspectNodeFactory extends NodeFactoryBase<EncodingNodes.InspectNode> {

        /**
         * Cached singleton for the inspect factory.
         */
        private static InspectNodeFactory inspectNodeFactoryInstance;

        private InspectNodeFactory() {
            // One RubyNode child and the usual construction signature.
            super(EncodingNodes.InspectNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public EncodingNodes.InspectNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static EncodingNodes.InspectNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // New inspect nodes start unspecialized and choose their state on the first call.
            return EncodingNodesFactory.InspectNodeFactory.InspectUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<EncodingNodes.InspectNode> getInstance() {
            if (inspectNodeFactoryInstance == null) {
                inspectNodeFactoryInstance = new EncodingNodesFactory.InspectNodeFactory();
            }
            return inspectNodeFactoryInstance;
        }

        /**
         * Base for all inspect states. Chained results are typed as RubyString.
         */
        @GeneratedBy(EncodingNodes.InspectNode.class)
        private abstract static class InspectBaseNode extends EncodingNodes.InspectNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            /**
             * Following node in a chain, or null when standing alone.
             */
            @Node.Child protected InspectBaseNode next0;

            InspectBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            InspectBaseNode(InspectBaseNode copy) {
                super(copy);
                // The copy's operand slot stays null until adoptChildren0 fills it.
                arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Reacts to a typed miss by installing a state for the actual value, or a rejecting
             * node, and finishing the call on it.
             */
            protected final RubyString rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                InspectBaseNode newNode = specialize0(arguments0Value);
                // A value other than an encoding cannot be inspected here, so a marked rejecting
                // node is installed.
                if (newNode == null) {
                    newNode = new InspectUninitializedNode(this);
                    ((InspectUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                InspectBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // A polymorphic chain is built when DSLShare.rewrite returns null.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new InspectUninitializedNode(this), new InspectPolymorphicNode(this), (InspectBaseNode) copy(), newNode, message);
                }
                // Completes the call with the value already evaluated.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final InspectBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyEncoding(arguments0Value)) {
                    return (InspectBaseNode) EncodingNodesFactory.InspectNodeFactory.InspectRubyEncodingNode.create0(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((InspectBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = ((InspectBaseNode) newNext);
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
                return next0;
            }

            /**
             * Adds operand details to the reason only when DetailedRewriteReasons is on.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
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

        /**
         * Starting state and chain tail of the inspect node.
         */
        @GeneratedBy(EncodingNodes.InspectNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class InspectUninitializedNode extends EncodingNodesFactory.InspectNodeFactory.InspectBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(EncodingNodesFactory.InspectNodeFactory.InspectUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);

            /**
             * True once the node only rejects; compilation-final, so it is written only in the
             * interpreter.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            InspectUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            InspectUninitializedNode(InspectBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return EncodingNodesFactory.InspectNodeFactory.InspectUninitializedNode.METADATA;
            }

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
                // The string-typed path produces the result; a value carried by
                // UnexpectedResultException is returned unchanged.
                try {
                    RubyString toS1_ = executeRubyString(frameValue);
                    return toS1_;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                // Drops stale compiled code on reaching the unspecialized node, unless the node is
                // a fallback.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // The operand is evaluated once, generically, before a state is chosen.
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            protected RubyString executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                // Installs the encoding state for an encoding operand; any other operand is
                // rejected with UnsupportedSpecializationException.
                InspectBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // Only the interpreter sets the fallback marker.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    InspectBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {(rootNode.arguments[0])}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The installed state produces the string from the operand already in hand.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static EncodingNodes.InspectNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new EncodingNodesFactory.InspectNodeFactory.InspectUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * The encoding state of the inspect node. It builds its string through the inherited toS
         * method.
         */
        @GeneratedBy(EncodingNodes.InspectNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InspectRubyEncodingNode extends EncodingNodesFactory.InspectNodeFactory.InspectBaseNode {

            /**
             * Records that the operand must be RubyEncoding.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EncodingNodesFactory.InspectNodeFactory.InspectRubyEncodingNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyEncoding.class}, 0, 0);

            InspectRubyEncodingNode(InspectBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return EncodingNodesFactory.InspectNodeFactory.InspectRubyEncodingNode.METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Runs the typed path, unwrapping a value carried by UnexpectedResultException.
                try {
                    RubyString toS1_ = executeRubyString(frameValue);
                    return toS1_;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyEncoding arguments0Value_;
                try {
                    // A typed request for an encoding; a miss carries the actual value into
                    // rewrite0.
                    arguments0Value_ = arguments[0].executeRubyEncoding(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The rewrite returns a RubyString directly, matching this path's type.
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyEncoding");
                }
                return super.toS(arguments0Value_);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Tests the operand; non-encodings are passed down the chain.
                if (RubyTypesGen.RUBYTYPES.isRubyEncoding(arguments0Value)) {
                    RubyEncoding arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyEncoding(arguments0Value);
                    return super.toS(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static EncodingNodes.InspectNode create0(EncodingNodes.InspectNode current) {
                return new EncodingNodesFactory.InspectNodeFactory.InspectRubyEncodingNode((InspectBaseNode) current);
            }

        }

        /**
         * Chain head of the inspect node. It evaluates the operand and leaves the choice of state
         * to the chain.
         */
        @GeneratedBy(EncodingNodes.InspectNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class InspectPolymorphicNode extends EncodingNodesFactory.InspectNodeFactory.InspectBaseNode {

            /**
             * Type reported through updateTypes0. The execute path here always evaluates
             * generically.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            InspectPolymorphicNode(InspectBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString toS1_ = executeRubyString(frameValue);
                    return toS1_;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                // Generic evaluation followed by chain dispatch.
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

    }

}
