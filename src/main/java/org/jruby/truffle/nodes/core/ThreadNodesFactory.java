/*
 * Builds the executable nodes for a set of Ruby thread core methods: each nested factory checks a
 * three-part create signature and returns the starting node for one method. Methods that evaluate
 * child nodes start as an uninitialized node that, on its first run, evaluates those children,
 * checks the value types and replaces itself with a node specialized for RubyThread, and also for
 * RubyProc, RubyString, RubyClass or UndefinedPlaceholder where Initialize and Raise need them. A
 * later value of another type goes through rewrite0, which either swaps in another specialization
 * or builds a polymorphic chain linked through next0 that ends in an uninitialized node able to
 * specialize further. A value with no matching specialization makes the node throw
 * UnsupportedSpecializationException. Current, ExitModule, ExitInstance and Pass evaluate no
 * children and get one default node that calls straight into the method with no type checks.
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
import org.jruby.truffle.nodes.core.ThreadNodes.AliveNode;
import org.jruby.truffle.nodes.core.ThreadNodes.CurrentNode;
import org.jruby.truffle.nodes.core.ThreadNodes.ExitInstanceNode;
import org.jruby.truffle.nodes.core.ThreadNodes.ExitModuleNode;
import org.jruby.truffle.nodes.core.ThreadNodes.InitializeNode;
import org.jruby.truffle.nodes.core.ThreadNodes.JoinNode;
import org.jruby.truffle.nodes.core.ThreadNodes.KillNode;
import org.jruby.truffle.nodes.core.ThreadNodes.PassNode;
import org.jruby.truffle.nodes.core.ThreadNodes.RaiseNode;
import org.jruby.truffle.nodes.core.ThreadNodes.StatusNode;
import org.jruby.truffle.nodes.core.ThreadNodes.StopNode;
import org.jruby.truffle.nodes.core.ThreadNodes.ValueNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.core.RubyThread;

/**
 * Holds one nested factory per thread node class; the outer class keeps no state of its own beyond
 * what getFactories hands out.
 */
@GeneratedBy(ThreadNodes.class)
public final class ThreadNodesFactory {

    /**
     * Returns the twelve factories in a fixed order, Alive first and Value last, each obtained
     * through its getInstance so each is created on first use. The list comes from Arrays.asList,
     * so callers can replace entries but cannot add or remove them.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(AliveNodeFactory.getInstance(), CurrentNodeFactory.getInstance(), ExitModuleNodeFactory.getInstance(), ExitInstanceNodeFactory.getInstance(), KillNodeFactory.getInstance(), InitializeNodeFactory.getInstance(), JoinNodeFactory.getInstance(), PassNodeFactory.getInstance(), RaiseNodeFactory.getInstance(), StatusNodeFactory.getInstance(), StopNodeFactory.getInstance(), ValueNodeFactory.getInstance());
    }

    /**
     * Factory for AliveNode trees: one evaluated RubyNode child, the receiver, and one constructor
     * shape of context, source section and child array.
     */
    @GeneratedBy(ThreadNodes.AliveNode.class)
    public static final class AliveNodeFactory extends NodeFactoryBase<AliveNode> {

        /**
         * Single factory instance handed out by getInstance; it stays null until the first call.
         */
        private static AliveNodeFactory aliveNodeFactoryInstance;

        /**
         * Passes the node class, the child signature (one RubyNode per evaluated slot, here one)
         * and the only accepted constructor signature to NodeFactoryBase; createNode checks
         * against that same constructor shape.
         */
        private AliveNodeFactory() {
            super(AliveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Accepts exactly three values whose runtime types match the signature, with null allowed
         * in any slot. For example (context, section, new RubyNode[] {receiver}) builds a node,
         * while a two-value call or a String in the second slot throws IllegalArgumentException
         * before anything is built.
         */
        @Override
        public AliveNode createNode(final Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return AliveNodeFactory.create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every new Alive tree starts in the uninitialized state; no type decision is made until
         * the first execution.
         */
        public static AliveNode create(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
            return AliveUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on the first call and returns that same object on every later call.
         */
        public static NodeFactory<AliveNode> getInstance() {
            if (aliveNodeFactoryInstance == null) {
                aliveNodeFactoryInstance = new AliveNodeFactory();
            }
            return aliveNodeFactoryInstance;
        }

        /**
         * Shared base for each Alive node state. It holds the child array and the next0 link used
         * when states are chained behind a polymorphic head, and provides rewrite0 and specialize0
         * for moving from one state to another.
         */
        @GeneratedBy(ThreadNodes.AliveNode.class)
        private abstract static class AliveBaseNode extends AliveNode implements DSLNode {

            /**
             * Child nodes whose values feed alive; slot 0 is the receiver. The array reference is
             * final, but adoptChildren0 reassigns its slot.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Next state in a polymorphic chain; null for a node that stands alone in the tree or
             * ends a chain.
             */
            @Child protected AliveBaseNode next0;


            /**
             * Used only for the first, uninitialized node, which takes over the caller's child
             * array as given.
             */
            AliveBaseNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy constructor used when the state changes: it allocates an empty array of the
             * same length instead of sharing the old one, so the slot is null until adoptChildren0
             * copies a child across from another node.
             */
            AliveBaseNode(final AliveBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state on a receiver value that was already evaluated; chains and rewrites
             * use it so the child expression is not executed a second time.
             */
            protected abstract boolean executeChained0(final VirtualFrame frameValue, final Object arguments0Value);

            /**
             * Called from a specialized state when the receiver type check fails, with the value
             * that failed. It looks for a fitting specialization and, with none, uses an
             * uninitialized node with containsFallback set, so later unknown values go straight to
             * the exception path without invalidating again. DSLShare.rewrite is tried first; a
             * null from it makes this node build a polymorphic chain from a fresh uninitialized
             * tail, a polymorphic head, a copy of this node and the new node.
             */
            protected final boolean rewrite0(final VirtualFrame frameValue, final Object arguments0Value, final String reason) {
                // Asserts that this rewriting path is never part of compiled code; it runs only in
                // the interpreter.
                CompilerAsserts.neverPartOfCompilation();
                AliveBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new AliveUninitializedNode(this);
                    ((AliveUninitializedNode) newNode).containsFallback = true;
                }
                // The message handed to the rewrite is the reason text, extended with the value
                // and its type when detailed reasons are switched on.
                final String message = createInfo0(reason, arguments0Value);
                AliveBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new AliveUninitializedNode(this), new AlivePolymorphicNode(this), (AliveBaseNode) this.copy(), newNode, message);
                }
                // Dispatches the same value to whichever node was chosen instead of re-running the
                // child, so the receiver expression runs once per call even while the tree
                // changes.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Picks the state for a value: a RubyThread yields a RubyThread state built from this
             * node, anything else yields null. The TruffleBoundary annotation keeps this decision
             * out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final AliveBaseNode specialize0(final Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyThread(arguments0Value)) {
                    return (AliveBaseNode) AliveRubyThreadNode.create0(this);
                }
                return null;
            }

            /**
             * Fills this node's child slot and chain link from another node: a null other clears
             * slot 0, and a null newNext ends the chain here. A node made by the copy constructor
             * gets its receiver child this way.
             */
            @Override
            public final void adoptChildren0(final Node other, final Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((AliveBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (AliveBaseNode) newNext;
                }
            }

            /**
             * The base reports no metadata; each concrete state except the polymorphic head
             * overrides this with its own record.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Ordinary states keep no per-slot types, so this is empty here; the polymorphic head
             * overrides it.
             */
            @Override
            public void updateTypes0(final Class<?>[] types) {
            }

            /**
             * Exposes next0 so code that walks the chain can reach the following state.
             */
            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite message. With TruffleOptions.DetailedRewriteReasons on, a reason
             * R and the value 5 give R (arguments0Value = 5 (Integer)); a null value gives R
             * (arguments0Value = null) with no class name, because getClass cannot be called on
             * null. With the option off the reason comes back unchanged.
             */
            protected static String createInfo0(final String message, final Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    final StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }

        /**
         * Starting state and the tail of any polymorphic chain: it evaluates or receives the
         * receiver value, specializes on it and replaces itself. With containsFallback set it
         * stays in place and only reports values nothing can handle.
         */
        @GeneratedBy(ThreadNodes.AliveNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class AliveUninitializedNode extends AliveBaseNode {

            /**
             * Records this state's class and that its single slot accepts any Object.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(AliveUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {java.lang.Object.class}, 0, 0);

            /**
             * Set once a value has had no matching specialization. It is CompilationFinal, so
             * compiled code treats it as a constant, and the code writes it only from the
             * interpreter or while building a rewrite.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            /**
             * Constructor for a brand-new tree; it keeps the caller's child array.
             */
            AliveUninitializedNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            /**
             * Constructor for a tail or fallback node created during a rewrite; its child slot is
             * empty until adopted.
             */
            AliveUninitializedNode(final AliveBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC instead of the annotated UNINITIALIZED once it holds the
             * fallback, since it then stays in the tree as a settled state.
             */
            @Override
            public NodeCost getCost() {
                return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
            }

            /**
             * Generic entry: runs the boolean path and boxes the result; if that path throws
             * UnexpectedResultException, the carried value is returned as is.
             */
            @Override
            public Object execute(final VirtualFrame frameValue) {
                final boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * First execution. Unless this is a fallback node, compiled code that reaches here is
             * invalidated and control returns to the interpreter. The child is then evaluated
             * generically, since no type is known yet.
             */
            @Override
            public boolean executeBoolean(final VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                final Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Entry used when this node ends a chain and the earlier states rejected the value;
             * the same invalidation rule applies, but the value is reused rather than recomputed.
             */
            @Override
            protected boolean executeChained0(final VirtualFrame frameValue, final Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Common step for both entries. A value with a specialization makes this node replace
             * itself through DSLShare.rewriteUninitialized and run the new state on the same
             * value. A value without one sets the fallback flag (only while interpreting, because
             * the field is CompilationFinal), leaves compiled code and throws
             * UnsupportedSpecializationException; a RubyString receiver, for example, ends here.
             */
            protected boolean executeUninitialized0(final VirtualFrame frameValue, final Object arguments0Value) {
                final AliveBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The root of the chain, not this tail, owns the child that produced the
                    // value, so the exception names the root's slot 0 child together with the
                    // value.
                    final AliveBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                // Invalidates before the tree changes so no compiled code keeps running against
                // the node being replaced.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            /**
             * Entry used by AliveNodeFactory.create to build the starting node.
             */
            static AliveNode create0(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                return new AliveUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * State for a RubyThread receiver: it asks the child for a RubyThread directly and calls
         * alive on it. Any other value goes to rewrite0 when this node runs on its own, or on to
         * next0 when it runs inside a chain.
         */
        @GeneratedBy(ThreadNodes.AliveNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class AliveRubyThreadNode extends AliveBaseNode {

            /**
             * Records that slot 0 of this state holds a RubyThread.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(AliveRubyThreadNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyThread.class}, 0, 0);

            /**
             * Built from the node it replaces; its child slot starts empty because the copy
             * constructor allocates a fresh array.
             */
            AliveRubyThreadNode(final AliveBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes the boolean from executeBoolean; on UnexpectedResultException the carried
             * value is returned instead.
             */
            @Override
            public Object execute(final VirtualFrame frameValue) {
                final boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Typed fast path: executeRubyThread on the child avoids a generic type check. If the
             * child throws, its actual value goes to rewrite0 with the reason text, and whatever
             * the rewritten tree returns for that value becomes this call's result.
             */
            @Override
            public boolean executeBoolean(final VirtualFrame frameValue) throws UnexpectedResultException {
                final RubyThread arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyThread(frameValue);
                } catch (final UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyThread");
                }
                return super.alive(arguments0Value);
            }

            /**
             * Chain step: a RubyThread value is cast and passed to alive, anything else moves on
             * to next0. Since a chain ends in an uninitialized node, an unmatched value still
             * reaches specialization or the exception.
             */
            @Override
            protected boolean executeChained0(final VirtualFrame frameValue, final Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyThread(arguments0Value)) {
                    final RubyThread arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyThread(arguments0Value);
                    return super.alive(arguments0ValueCast);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Called from specialize0, which always passes an AliveBaseNode, so the cast holds.
             */
            static AliveNode create0(final AliveNode current) {
                return new AliveRubyThreadNode((AliveBaseNode) current);
            }
        }

        /**
         * Head of a chain of Alive states. It evaluates the receiver once, generically, and lets
         * the states linked by next0 find one that fits; it performs no type check itself.
         */
        @GeneratedBy(ThreadNodes.AliveNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class AlivePolymorphicNode extends AliveBaseNode {

            /**
             * Slot 0 type as last set through updateTypes0; CompilationFinal, so compiled code
             * sees it as a constant.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            /**
             * Built from the node being replaced to become the new head; its child slot and next0
             * start empty.
             */
            AlivePolymorphicNode(final AliveBaseNode copy) {
                super(copy);
            }

            /**
             * Boxes the boolean from executeBoolean or returns the value an
             * UnexpectedResultException carries.
             */
            @Override
            public Object execute(final VirtualFrame frameValue) {
                final boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Uses generic execute for the receiver, since the chain may hold states for different
             * types, then hands the value to the first linked state.
             */
            @Override
            public boolean executeBoolean(final VirtualFrame frameValue) throws UnexpectedResultException {
                final Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Keeps the first entry of types as the slot 0 type; the array must have at least one
             * entry.
             */
            @Override
            public void updateTypes0(final Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            /**
             * Passing the value straight on keeps the head transparent if it is ever dispatched to
             * as part of a chain.
             */
            @Override
            protected boolean executeChained0(final VirtualFrame frameValue, final Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Factory for CurrentNode, which evaluates no child nodes; its child signature is empty.
     */
    @GeneratedBy(ThreadNodes.CurrentNode.class)
    public static final class CurrentNodeFactory extends NodeFactoryBase<CurrentNode> {

        /**
         * Single factory instance, created on the first getInstance call.
         */
        private static CurrentNodeFactory currentNodeFactoryInstance;

        /**
         * An empty child signature and the same three-part constructor shape used by every factory
         * here.
         */
        private CurrentNodeFactory() {
            super(CurrentNode.class, new Class<?>[] {}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Builds a node only for exactly three values, each null or of the listed type; any other
         * call throws IllegalArgumentException.
         */
        @Override
        public CurrentNode createNode(final Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return CurrentNodeFactory.create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Goes straight to the default state: with no child value there is nothing to specialize
         * on, so Current has no uninitialized state.
         */
        public static CurrentNode create(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
            return CurrentDefaultNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory once and returns the same object afterwards.
         */
        public static NodeFactory<CurrentNode> getInstance() {
            if (currentNodeFactoryInstance == null) {
                currentNodeFactoryInstance = new CurrentNodeFactory();
            }
            return currentNodeFactoryInstance;
        }

        /**
         * Base for the single Current state. It never sits in a chain, so the chain hooks are
         * empty or return null.
         */
        @GeneratedBy(ThreadNodes.CurrentNode.class)
        private abstract static class CurrentBaseNode extends CurrentNode implements DSLNode {

            @Children protected final RubyNode[] arguments;


            CurrentBaseNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Nothing to adopt: no child slot is evaluated and there is no next link.
             */
            @Override
            public final void adoptChildren0(final Node other, final Node newNext) {
            }

            /**
             * Base reports no metadata; CurrentDefaultNode overrides this.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(final Class<?>[] types) {
            }

            /**
             * Returns null in every case, as this node is never linked into a chain.
             */
            @Override
            public final Node getNext0() {
                return null;
            }
        }

        /**
         * The only Current state; it calls current with no type checks and never rewrites itself.
         */
        @GeneratedBy(ThreadNodes.CurrentNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class CurrentDefaultNode extends CurrentBaseNode {

            /**
             * Records that this state has no argument slots to type.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(CurrentDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            CurrentDefaultNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Returns the RubyThread from executeRubyThread; the catch hands back the carried
             * value if that path reports an unexpected result.
             */
            @Override
            public Object execute(final VirtualFrame frameValue) {
                try {
                    final RubyThread value = executeRubyThread(frameValue);
                    return value;
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Delegates to current from CurrentNode with no argument; no child is executed first.
             */
            @Override
            public RubyThread executeRubyThread(final VirtualFrame frameValue) throws UnexpectedResultException {
                return super.current();
            }

            /**
             * Entry used by CurrentNodeFactory.create.
             */
            static CurrentNode create0(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                return new CurrentDefaultNode(context, sourceSection, arguments);
            }
        }
    }

    /**
     * Factory for ExitModuleNode, which, like Current, evaluates no children and has one default
     * state.
     */
    @GeneratedBy(ThreadNodes.ExitModuleNode.class)
    public static final class ExitModuleNodeFactory extends NodeFactoryBase<ExitModuleNode> {

        /**
         * Single factory instance, null until the first getInstance call.
         */
        private static ExitModuleNodeFactory exitModuleNodeFactoryInstance;

        /**
         * Empty child signature with the common constructor shape of context, source section and
         * child array.
         */
        private ExitModuleNodeFactory() {
            super(ExitModuleNode.class, new Class<?>[] {}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Same strict three-value check as the other factories; a mismatch throws
         * IllegalArgumentException.
         */
        @Override
        public ExitModuleNode createNode(final Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return ExitModuleNodeFactory.create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Builds the default state directly, since there is no value to specialize on.
         */
        public static ExitModuleNode create(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
            return ExitModuleDefaultNode.create0(context, sourceSection, arguments);
        }

        /**
         * Lazily creates the factory and then keeps returning that instance.
         */
        public static NodeFactory<ExitModuleNode> getInstance() {
            if (exitModuleNodeFactoryInstance == null) {
                exitModuleNodeFactoryInstance = new ExitModuleNodeFactory();
            }
            return exitModuleNodeFactoryInstance;
        }

        /**
         * Base for ExitModule nodes; the empty adoptChildren0 and the null from getNext0 reflect
         * that no chain is ever built for it.
         */
        @GeneratedBy(ThreadNodes.ExitModuleNode.class)
        private abstract static class ExitModuleBaseNode extends ExitModuleNode implements DSLNode {

            @Children protected final RubyNode[] arguments;


            ExitModuleBaseNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * No child slots and no chain link, so there is nothing to copy.
             */
            @Override
            public final void adoptChildren0(final Node other, final Node newNext) {
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(final Class<?>[] types) {
            }

            /**
             * Returns null for every call; ExitModule has only one state.
             */
            @Override
            public final Node getNext0() {
                return null;
            }
        }

        /**
         * Single ExitModule state; it calls exit and returns its RubyNilClass result without
         * checking anything.
         */
        @GeneratedBy(ThreadNodes.ExitModuleNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ExitModuleDefaultNode extends ExitModuleBaseNode {

            /**
             * Records that this state has no typed argument slots.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ExitModuleDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            ExitModuleDefaultNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Generic entry that wraps executeRubyNilClass and returns the carried value if that
             * path throws UnexpectedResultException.
             */
            @Override
            public Object execute(final VirtualFrame frameValue) {
                try {
                    final RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Calls exit from ExitModuleNode; no child value is evaluated first.
             */
            @Override
            public RubyNilClass executeRubyNilClass(final VirtualFrame frameValue) throws UnexpectedResultException {
                return super.exit();
            }

            /**
             * Entry used by ExitModuleNodeFactory.create.
             */
            static ExitModuleNode create0(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                return new ExitModuleDefaultNode(context, sourceSection, arguments);
            }
        }
    }

    /**
     * Factory for ExitInstanceNode, built on the same plan as ExitModule: no children and one
     * default state.
     */
    @GeneratedBy(ThreadNodes.ExitInstanceNode.class)
    public static final class ExitInstanceNodeFactory extends NodeFactoryBase<ExitInstanceNode> {

        /**
         * Single factory instance, created by the first getInstance call.
         */
        private static ExitInstanceNodeFactory exitInstanceNodeFactoryInstance;

        /**
         * No children to declare; only the common constructor shape is accepted.
         */
        private ExitInstanceNodeFactory() {
            super(ExitInstanceNode.class, new Class<?>[] {}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Rejects anything but exactly three values of the expected types, where null counts as a
         * match for any slot.
         */
        @Override
        public ExitInstanceNode createNode(final Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return ExitInstanceNodeFactory.create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the default state directly; there is no uninitialized step for a node without
         * inputs.
         */
        public static ExitInstanceNode create(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
            return ExitInstanceDefaultNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on demand and reuses it afterwards.
         */
        public static NodeFactory<ExitInstanceNode> getInstance() {
            if (exitInstanceNodeFactoryInstance == null) {
                exitInstanceNodeFactoryInstance = new ExitInstanceNodeFactory();
            }
            return exitInstanceNodeFactoryInstance;
        }

        /**
         * Base for ExitInstance nodes; with no chain, its chain hooks do nothing.
         */
        @GeneratedBy(ThreadNodes.ExitInstanceNode.class)
        private abstract static class ExitInstanceBaseNode extends ExitInstanceNode implements DSLNode {

            @Children protected final RubyNode[] arguments;


            ExitInstanceBaseNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Nothing to adopt: ExitInstance holds no evaluated child and no next link.
             */
            @Override
            public final void adoptChildren0(final Node other, final Node newNext) {
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(final Class<?>[] types) {
            }

            /**
             * Always null, since ExitInstance nodes are never chained.
             */
            @Override
            public final Node getNext0() {
                return null;
            }
        }

        /**
         * Single ExitInstance state; it calls exit from ExitInstanceNode with no argument and no
         * type checks.
         */
        @GeneratedBy(ThreadNodes.ExitInstanceNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ExitInstanceDefaultNode extends ExitInstanceBaseNode {

            /**
             * Records that this state has no typed argument slots.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ExitInstanceDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            ExitInstanceDefaultNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Generic entry that returns the RubyNilClass result or the value an
             * UnexpectedResultException carries.
             */
            @Override
            public Object execute(final VirtualFrame frameValue) {
                try {
                    final RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Calls exit from ExitInstanceNode; the result type here is RubyNilClass.
             */
            @Override
            public RubyNilClass executeRubyNilClass(final VirtualFrame frameValue) throws UnexpectedResultException {
                return super.exit();
            }

            /**
             * Entry used by ExitInstanceNodeFactory.create.
             */
            static ExitInstanceNode create0(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                return new ExitInstanceDefaultNode(context, sourceSection, arguments);
            }
        }
    }

    /**
     * Factory for KillNode trees, which follow the same state scheme as Alive but return a
     * RubyThread instead of a boolean.
     */
    @GeneratedBy(ThreadNodes.KillNode.class)
    public static final class KillNodeFactory extends NodeFactoryBase<KillNode> {

        /**
         * Single factory instance, null until getInstance first runs.
         */
        private static KillNodeFactory killNodeFactoryInstance;

        /**
         * One evaluated RubyNode child, the receiver, and the common constructor shape.
         */
        private KillNodeFactory() {
            super(KillNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Builds a node only when the three values fit the signature; for example a RubyNode in
         * the first slot fails the RubyContext test and throws IllegalArgumentException.
         */
        @Override
        public KillNode createNode(final Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return KillNodeFactory.create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every new Kill tree starts uninitialized and specializes on its first receiver value.
         */
        public static KillNode create(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
            return KillUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory once and returns the same object on later calls.
         */
        public static NodeFactory<KillNode> getInstance() {
            if (killNodeFactoryInstance == null) {
                killNodeFactoryInstance = new KillNodeFactory();
            }
            return killNodeFactoryInstance;
        }

        /**
         * Shared base for Kill states: child array, next0 link, and the rewrite and specialize
         * steps used to move between states.
         */
        @GeneratedBy(ThreadNodes.KillNode.class)
        private abstract static class KillBaseNode extends KillNode implements DSLNode {

            /**
             * Child nodes whose values feed kill; slot 0 is the receiver, and adoptChildren0
             * reassigns it.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Following state in a polymorphic chain, or null when this node stands alone.
             */
            @Child protected KillBaseNode next0;


            KillBaseNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy constructor for a state change; it allocates an empty array of the same length,
             * so slot 0 is null until adopted.
             */
            KillBaseNode(final KillBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state on an already evaluated receiver value so chains and rewrites never
             * re-run the child.
             */
            protected abstract RubyThread executeChained0(final VirtualFrame frameValue, final Object arguments0Value);

            /**
             * Rewrites after a failed receiver check, as in Alive: specialize on the value or fall
             * back to an uninitialized node with containsFallback set, try DSLShare.rewrite, and
             * build a polymorphic chain when that returns null. The chosen node then runs on the
             * same value, and its RubyThread result is returned.
             */
            protected final RubyThread rewrite0(final VirtualFrame frameValue, final Object arguments0Value, final String reason) {
                CompilerAsserts.neverPartOfCompilation();
                KillBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new KillUninitializedNode(this);
                    ((KillUninitializedNode) newNode).containsFallback = true;
                }
                // The reason text gains the value and its simple class name only when detailed
                // rewrite reasons are enabled.
                final String message = createInfo0(reason, arguments0Value);
                KillBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new KillUninitializedNode(this), new KillPolymorphicNode(this), (KillBaseNode) this.copy(), newNode, message);
                }
                // Re-dispatches the value instead of evaluating the child again.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * A RubyThread value yields the RubyThread state; any other value yields null, which
             * callers turn into a fallback or an exception.
             */
            @CompilerDirectives.TruffleBoundary
            protected final KillBaseNode specialize0(final Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyThread(arguments0Value)) {
                    return (KillBaseNode) KillRubyThreadNode.create0(this);
                }
                return null;
            }

            /**
             * Copies the receiver child and chain link from other nodes; null inputs clear the
             * slot or end the chain.
             */
            @Override
            public final void adoptChildren0(final Node other, final Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((KillBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (KillBaseNode) newNext;
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(final Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * Same message format as in Alive: with detailed reasons on, a null value prints as
             * arguments0Value = null with no class name.
             */
            protected static String createInfo0(final String message, final Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    final StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }

        /**
         * Starting state and chain tail for Kill; it specializes on the first value it sees or,
         * once holding the fallback, reports unsupported values.
         */
        @GeneratedBy(ThreadNodes.KillNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class KillUninitializedNode extends KillBaseNode {

            /**
             * Records that this state accepts any Object in slot 0.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(KillUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {java.lang.Object.class}, 0, 0);

            /**
             * Fallback marker; while false, reaching this node from compiled code invalidates that
             * code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            KillUninitializedNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            KillUninitializedNode(final KillBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC once the fallback is held, since the node then remains in the
             * tree.
             */
            @Override
            public NodeCost getCost() {
                return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
            }

            /**
             * Generic entry that returns the RubyThread from the typed path or the carried value
             * of an UnexpectedResultException.
             */
            @Override
            public Object execute(final VirtualFrame frameValue) {
                try {
                    final RubyThread value = executeRubyThread(frameValue);
                    return value;
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Invalidates compiled code unless this is the fallback, evaluates the receiver
             * generically and specializes on it.
             */
            @Override
            public RubyThread executeRubyThread(final VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                final Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Chain-tail entry that specializes on a value earlier states rejected, reusing that
             * value.
             */
            @Override
            protected RubyThread executeChained0(final VirtualFrame frameValue, final Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * With a specialization, replaces this node and runs the new state on the value;
             * without one, sets the fallback flag while interpreting and throws
             * UnsupportedSpecializationException naming the root's receiver child and the value.
             */
            protected RubyThread executeUninitialized0(final VirtualFrame frameValue, final Object arguments0Value) {
                final KillBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The root of the chain owns the child that produced the value, so it is
                    // looked up before building the exception.
                    final KillBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                // Invalidates before the rewrite so compiled code does not keep using the replaced
                // node.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static KillNode create0(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                return new KillUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * State for a RubyThread receiver; it calls kill and returns the RubyThread that kill
         * gives back.
         */
        @GeneratedBy(ThreadNodes.KillNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class KillRubyThreadNode extends KillBaseNode {

            /**
             * Records that slot 0 holds a RubyThread.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(KillRubyThreadNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyThread.class}, 0, 0);

            KillRubyThreadNode(final KillBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(final VirtualFrame frameValue) {
                try {
                    final RubyThread value = executeRubyThread(frameValue);
                    return value;
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Asks the child for a RubyThread; on UnexpectedResultException the actual value is
             * rewritten on and the result of the new tree is returned.
             */
            @Override
            public RubyThread executeRubyThread(final VirtualFrame frameValue) throws UnexpectedResultException {
                final RubyThread arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyThread(frameValue);
                } catch (final UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyThread");
                }
                return super.kill(arguments0Value);
            }

            /**
             * Casts and handles a RubyThread, otherwise hands the value on to next0.
             */
            @Override
            protected RubyThread executeChained0(final VirtualFrame frameValue, final Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyThread(arguments0Value)) {
                    final RubyThread arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyThread(arguments0Value);
                    return super.kill(arguments0ValueCast);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Called from specialize0, which always passes a KillBaseNode.
             */
            static KillNode create0(final KillNode current) {
                return new KillRubyThreadNode((KillBaseNode) current);
            }
        }

        /**
         * Head of a chain of Kill states; it evaluates the receiver generically once and
         * dispatches through next0.
         */
        @GeneratedBy(ThreadNodes.KillNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class KillPolymorphicNode extends KillBaseNode {

            /**
             * Slot 0 type as set through updateTypes0; CompilationFinal for compiled code.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            KillPolymorphicNode(final KillBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(final VirtualFrame frameValue) {
                try {
                    final RubyThread value = executeRubyThread(frameValue);
                    return value;
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Generic evaluation is used here because linked states may expect different receiver
             * types.
             */
            @Override
            public RubyThread executeRubyThread(final VirtualFrame frameValue) throws UnexpectedResultException {
                final Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Stores the first entry of types as the slot 0 type.
             */
            @Override
            public void updateTypes0(final Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            /**
             * Passes the value straight on to the first linked state.
             */
            @Override
            protected RubyThread executeChained0(final VirtualFrame frameValue, final Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Factory for InitializeNode trees, which evaluate two children, a receiver and a second
     * argument, and specialize on the pair.
     */
    @GeneratedBy(ThreadNodes.InitializeNode.class)
    public static final class InitializeNodeFactory extends NodeFactoryBase<InitializeNode> {

        /**
         * Single factory instance, created by the first getInstance call.
         */
        private static InitializeNodeFactory initializeNodeFactoryInstance;

        /**
         * Two RubyNode entries in the child signature, one per evaluated slot, and the common
         * constructor shape.
         */
        private InitializeNodeFactory() {
            super(InitializeNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Same three-value check as the other factories; the child array itself is not checked for
         * length here.
         */
        @Override
        public InitializeNode createNode(final Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return InitializeNodeFactory.create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every new Initialize tree starts uninitialized.
         */
        public static InitializeNode create(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
            return InitializeUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory once and reuses it on later calls.
         */
        public static NodeFactory<InitializeNode> getInstance() {
            if (initializeNodeFactoryInstance == null) {
                initializeNodeFactoryInstance = new InitializeNodeFactory();
            }
            return initializeNodeFactoryInstance;
        }

        /**
         * Shared base for Initialize states; like Alive but every step carries two values, in slot
         * order.
         */
        @GeneratedBy(ThreadNodes.InitializeNode.class)
        private abstract static class InitializeBaseNode extends InitializeNode implements DSLNode {

            /**
             * Child nodes for initialize: slot 0 is the receiver and slot 1 the second argument;
             * both slots are reassigned by adoptChildren0.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Following state in a polymorphic chain, or null.
             */
            @Child protected InitializeBaseNode next0;


            InitializeBaseNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy constructor; it allocates a fresh two-slot array, so both children are null
             * until adopted.
             */
            InitializeBaseNode(final InitializeBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state on two values that were already evaluated, keeping each child to one
             * execution per call.
             */
            protected abstract RubyNilClass executeChained0(final VirtualFrame frameValue, final Object arguments0Value, final Object arguments1Value);

            /**
             * Rewrites after either typed check fails, with both values in hand: specialize on the
             * pair or fall back to an uninitialized node with containsFallback set, try
             * DSLShare.rewrite, and build a polymorphic chain when that returns null, then run the
             * chosen node on the same two values.
             */
            protected final RubyNilClass rewrite0(final VirtualFrame frameValue, final Object arguments0Value, final Object arguments1Value, final String reason) {
                CompilerAsserts.neverPartOfCompilation();
                InitializeBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new InitializeUninitializedNode(this);
                    ((InitializeUninitializedNode) newNode).containsFallback = true;
                }
                final String message = createInfo0(reason, arguments0Value, arguments1Value);
                InitializeBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new InitializeUninitializedNode(this), new InitializePolymorphicNode(this), (InitializeBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Both conditions must hold: a RubyThread in slot 0 and a RubyProc in slot 1 give the
             * RubyThread state. A RubyThread with nil in slot 1, for example, gives null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final InitializeBaseNode specialize0(final Object arguments0Value, final Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyThread(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    return (InitializeBaseNode) InitializeRubyThreadNode.create0(this);
                }
                return null;
            }

            /**
             * Copies both children together from other nodes, or clears both when other is null,
             * then sets or clears the chain link.
             */
            @Override
            public final void adoptChildren0(final Node other, final Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    final InitializeBaseNode otherCast = (InitializeBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (InitializeBaseNode) newNext;
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(final Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * Appends both values with their simple class names when detailed reasons are on; with
             * a RubyThread t and a null second value the text ends in arguments1Value = null with
             * no class name.
             */
            protected static String createInfo0(final String message, final Object arguments0Value, final Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    final StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    builder.append(", ").append("arguments1Value").append(" = ").append(arguments1Value);
                    if (arguments1Value != null) builder.append(" (").append(arguments1Value.getClass().getSimpleName()).append(")");
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }

        /**
         * Starting state and chain tail for Initialize; it specializes on the first pair of values
         * or, holding the fallback, reports pairs nothing handles.
         */
        @GeneratedBy(ThreadNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class InitializeUninitializedNode extends InitializeBaseNode {

            /**
             * Records that both slots accept any Object.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(InitializeUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {java.lang.Object.class, java.lang.Object.class}, 0, 0);

            /**
             * Fallback marker; while false, reaching this node from compiled code invalidates that
             * code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            InitializeUninitializedNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            InitializeUninitializedNode(final InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC once holding the fallback, rather than UNINITIALIZED.
             */
            @Override
            public NodeCost getCost() {
                return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
            }

            /**
             * Generic entry that returns the RubyNilClass result or the carried value of an
             * UnexpectedResultException.
             */
            @Override
            public Object execute(final VirtualFrame frameValue) {
                try {
                    final RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Invalidates unless this is the fallback, then evaluates slot 0 before slot 1, the
             * order every Initialize state keeps, and specializes on both values.
             */
            @Override
            public RubyNilClass executeRubyNilClass(final VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                final Object arguments0Value = arguments[0].execute(frameValue);
                final Object arguments1Value = arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Chain-tail entry that specializes on a pair earlier states rejected, reusing both
             * values.
             */
            @Override
            protected RubyNilClass executeChained0(final VirtualFrame frameValue, final Object arguments0Value, final Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * With a specialization, replaces this node and runs the new state on both values;
             * without one, sets the fallback flag while interpreting and throws
             * UnsupportedSpecializationException.
             */
            protected RubyNilClass executeUninitialized0(final VirtualFrame frameValue, final Object arguments0Value, final Object arguments1Value) {
                final InitializeBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    final InitializeBaseNode rootNode = DSLShare.findRoot(this);
                    // The exception names both of the root's children and both values, so it shows
                    // which pair had no specialization.
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                // Invalidates before the tree changes so compiled code stops using the old node.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static InitializeNode create0(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                return new InitializeUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * State for a RubyThread receiver with a RubyProc argument; it calls initialize on the
         * typed pair and returns its RubyNilClass.
         */
        @GeneratedBy(ThreadNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InitializeRubyThreadNode extends InitializeBaseNode {

            /**
             * Records the slot types RubyThread and RubyProc.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(InitializeRubyThreadNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyThread.class, RubyProc.class}, 0, 0);

            InitializeRubyThreadNode(final InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(final VirtualFrame frameValue) {
                try {
                    final RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Asks each child for its typed value in order. If slot 0 fails, slot 1 is still
             * evaluated, generically, before rewriting, so both children run exactly once and in
             * order; if slot 1 fails, the typed slot 0 value is passed along with the actual slot
             * 1 value.
             */
            @Override
            public RubyNilClass executeRubyNilClass(final VirtualFrame frameValue) throws UnexpectedResultException {
                final RubyThread arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyThread(frameValue);
                } catch (final UnexpectedResultException ex) {
                    // Slot 1 has not run yet at this point, so it is evaluated here to give
                    // rewrite0 a complete pair.
                    final Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyThread");
                }
                final RubyProc arguments1Value;
                try {
                    arguments1Value = arguments[1].executeRubyProc(frameValue);
                } catch (final UnexpectedResultException ex) {
                    // Slot 0 is already a RubyThread, so only the failing slot 1 value comes from
                    // the exception.
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                return super.initialize(arguments0Value, arguments1Value);
            }

            /**
             * Chain step that checks both types; if either fails, the unchanged pair goes to
             * next0.
             */
            @Override
            protected RubyNilClass executeChained0(final VirtualFrame frameValue, final Object arguments0Value, final Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyThread(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    final RubyThread arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyThread(arguments0Value);
                    final RubyProc arguments1ValueCast = RubyTypesGen.RUBYTYPES.asRubyProc(arguments1Value);
                    return super.initialize(arguments0ValueCast, arguments1ValueCast);
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Called from specialize0, which always passes an InitializeBaseNode.
             */
            static InitializeNode create0(final InitializeNode current) {
                return new InitializeRubyThreadNode((InitializeBaseNode) current);
            }
        }

        /**
         * Head of a chain of Initialize states; it evaluates both children generically in order
         * and lets the linked states choose.
         */
        @GeneratedBy(ThreadNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class InitializePolymorphicNode extends InitializeBaseNode {

            /**
             * Slot 0 type as set through updateTypes0; CompilationFinal.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            /**
             * Slot 1 type as set through updateTypes0; CompilationFinal.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            InitializePolymorphicNode(final InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(final VirtualFrame frameValue) {
                try {
                    final RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Both values are evaluated generically, slot 0 first, and handed to the first linked
             * state.
             */
            @Override
            public RubyNilClass executeRubyNilClass(final VirtualFrame frameValue) throws UnexpectedResultException {
                final Object arguments0Value = arguments[0].execute(frameValue);
                final Object arguments1Value = arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Takes the first two entries of types for slots 0 and 1; the array must hold at least
             * two.
             */
            @Override
            public void updateTypes0(final Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }

            /**
             * Passes both values unchanged to the next state.
             */
            @Override
            protected RubyNilClass executeChained0(final VirtualFrame frameValue, final Object arguments0Value, final Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }

    /**
     * Factory for JoinNode trees, which specialize on a RubyThread receiver and return a
     * RubyThread.
     */
    @GeneratedBy(ThreadNodes.JoinNode.class)
    public static final class JoinNodeFactory extends NodeFactoryBase<JoinNode> {

        /**
         * Single factory instance, null until the first getInstance call.
         */
        private static JoinNodeFactory joinNodeFactoryInstance;

        private JoinNodeFactory() {
            // One evaluated RubyNode child and the common constructor shape.
            super(JoinNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Builds a node only for exactly three values of the expected types, null allowed in each;
         * otherwise throws IllegalArgumentException.
         */
        @Override
        public JoinNode createNode(final Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return JoinNodeFactory.create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every new Join tree starts in the uninitialized state.
         */
        public static JoinNode create(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
            return JoinUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory once and returns the same instance afterwards.
         */
        public static NodeFactory<JoinNode> getInstance() {
            if (joinNodeFactoryInstance == null) {
                joinNodeFactoryInstance = new JoinNodeFactory();
            }
            return joinNodeFactoryInstance;
        }

        /**
         * Shared base for Join states: child array, chain link and the rewrite and specialize
         * steps.
         */
        @GeneratedBy(ThreadNodes.JoinNode.class)
        private abstract static class JoinBaseNode extends JoinNode implements DSLNode {

            /**
             * Child nodes for join; slot 0 is the receiver and is reassigned by adoptChildren0.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Following state in a polymorphic chain, or null.
             */
            @Child protected JoinBaseNode next0;


            JoinBaseNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy constructor; the new array has the old length with an empty slot until
             * adoptChildren0 fills it.
             */
            JoinBaseNode(final JoinBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state on a receiver already evaluated, so the child is not run twice.
             */
            protected abstract RubyThread executeChained0(final VirtualFrame frameValue, final Object arguments0Value);

            /**
             * Rewrites after a failed RubyThread check: specialize or use an uninitialized
             * fallback node, try DSLShare.rewrite, build a polymorphic chain when that returns
             * null, then run the chosen node on the same value and return its RubyThread.
             */
            protected final RubyThread rewrite0(final VirtualFrame frameValue, final Object arguments0Value, final String reason) {
                CompilerAsserts.neverPartOfCompilation();
                JoinBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new JoinUninitializedNode(this);
                    ((JoinUninitializedNode) newNode).containsFallback = true;
                }
                final String message = createInfo0(reason, arguments0Value);
                JoinBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new JoinUninitializedNode(this), new JoinPolymorphicNode(this), (JoinBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * A RubyThread value yields the RubyThread state; anything else yields null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final JoinBaseNode specialize0(final Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyThread(arguments0Value)) {
                    return (JoinBaseNode) JoinRubyThreadNode.create0(this);
                }
                return null;
            }

            /**
             * Copies the receiver child and chain link from other nodes, clearing either one when
             * given null.
             */
            @Override
            public final void adoptChildren0(final Node other, final Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((JoinBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (JoinBaseNode) newNext;
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(final Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * Adds the value and its simple class name to the reason only when detailed rewrite
             * reasons are on.
             */
            protected static String createInfo0(final String message, final Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    final StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }

        /**
         * Starting state and chain tail for Join; it specializes on the first value or, holding
         * the fallback, reports unsupported values.
         */
        @GeneratedBy(ThreadNodes.JoinNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class JoinUninitializedNode extends JoinBaseNode {

            /**
             * Records that slot 0 accepts any Object.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(JoinUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {java.lang.Object.class}, 0, 0);

            /**
             * Fallback marker, CompilationFinal; set once a value has had no specialization.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            JoinUninitializedNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            JoinUninitializedNode(final JoinBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC while holding the fallback.
             */
            @Override
            public NodeCost getCost() {
                return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
            }

            /**
             * Generic entry over executeRubyThread; an UnexpectedResultException's carried value
             * is returned as is.
             */
            @Override
            public Object execute(final VirtualFrame frameValue) {
                try {
                    final RubyThread value = executeRubyThread(frameValue);
                    return value;
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Invalidates unless this is the fallback, evaluates the receiver generically and
             * specializes on it.
             */
            @Override
            public RubyThread executeRubyThread(final VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                final Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Chain-tail entry that reuses a value earlier states rejected.
             */
            @Override
            protected RubyThread executeChained0(final VirtualFrame frameValue, final Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * With a specialization, replaces this node and runs the new state on the value;
             * without one, marks the fallback while interpreting and throws
             * UnsupportedSpecializationException for the root's receiver child.
             */
            protected RubyThread executeUninitialized0(final VirtualFrame frameValue, final Object arguments0Value) {
                final JoinBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    final JoinBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                // Invalidates compiled code before the tree is rewritten.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static JoinNode create0(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                return new JoinUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * State for a RubyThread receiver; it calls join and returns its RubyThread.
         */
        @GeneratedBy(ThreadNodes.JoinNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class JoinRubyThreadNode extends JoinBaseNode {

            /**
             * Records that slot 0 holds a RubyThread.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(JoinRubyThreadNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyThread.class}, 0, 0);

            JoinRubyThreadNode(final JoinBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(final VirtualFrame frameValue) {
                try {
                    final RubyThread value = executeRubyThread(frameValue);
                    return value;
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Typed fast path on the receiver; a non-RubyThread value is rewritten on, and the new
             * tree's result for it is returned.
             */
            @Override
            public RubyThread executeRubyThread(final VirtualFrame frameValue) throws UnexpectedResultException {
                final RubyThread arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyThread(frameValue);
                } catch (final UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyThread");
                }
                return super.join(arguments0Value);
            }

            /**
             * Handles a RubyThread here and sends any other value on to next0.
             */
            @Override
            protected RubyThread executeChained0(final VirtualFrame frameValue, final Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyThread(arguments0Value)) {
                    final RubyThread arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyThread(arguments0Value);
                    return super.join(arguments0ValueCast);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Called from specialize0, which always passes a JoinBaseNode.
             */
            static JoinNode create0(final JoinNode current) {
                return new JoinRubyThreadNode((JoinBaseNode) current);
            }
        }

        /**
         * Head of a chain of Join states; generic receiver evaluation, then dispatch through
         * next0.
         */
        @GeneratedBy(ThreadNodes.JoinNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class JoinPolymorphicNode extends JoinBaseNode {

            /**
             * Slot 0 type as set through updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            JoinPolymorphicNode(final JoinBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(final VirtualFrame frameValue) {
                try {
                    final RubyThread value = executeRubyThread(frameValue);
                    return value;
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the receiver generically once and lets the linked states choose.
             */
            @Override
            public RubyThread executeRubyThread(final VirtualFrame frameValue) throws UnexpectedResultException {
                final Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Keeps the first entry of types as the slot 0 type.
             */
            @Override
            public void updateTypes0(final Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            /**
             * Passes the value straight to the next state.
             */
            @Override
            protected RubyThread executeChained0(final VirtualFrame frameValue, final Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Factory for PassNode, which evaluates no children and has one default state.
     */
    @GeneratedBy(ThreadNodes.PassNode.class)
    public static final class PassNodeFactory extends NodeFactoryBase<PassNode> {

        /**
         * Single factory instance, created on first use.
         */
        private static PassNodeFactory passNodeFactoryInstance;

        private PassNodeFactory() {
            // Empty child signature with the common constructor shape.
            super(PassNode.class, new Class<?>[] {}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Checks the three values against the signature and throws IllegalArgumentException on any
         * mismatch.
         */
        @Override
        public PassNode createNode(final Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return PassNodeFactory.create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Builds the default state directly, as there is no input to specialize on.
         */
        public static PassNode create(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
            return PassDefaultNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory once and reuses it afterwards.
         */
        public static NodeFactory<PassNode> getInstance() {
            if (passNodeFactoryInstance == null) {
                passNodeFactoryInstance = new PassNodeFactory();
            }
            return passNodeFactoryInstance;
        }

        /**
         * Base for the single Pass state; the chain hooks do nothing because Pass nodes are never
         * chained.
         */
        @GeneratedBy(ThreadNodes.PassNode.class)
        private abstract static class PassBaseNode extends PassNode implements DSLNode {

            @Children protected final RubyNode[] arguments;


            PassBaseNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * No child slots or chain link to copy.
             */
            @Override
            public final void adoptChildren0(final Node other, final Node newNext) {
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(final Class<?>[] types) {
            }

            /**
             * Always null; a Pass node has no following state.
             */
            @Override
            public final Node getNext0() {
                return null;
            }
        }

        /**
         * Only Pass state; it calls pass and returns its RubyNilClass with no checks and no
         * rewrites.
         */
        @GeneratedBy(ThreadNodes.PassNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class PassDefaultNode extends PassBaseNode {

            /**
             * Records that this state has no typed argument slots.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(PassDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            PassDefaultNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Generic entry that wraps executeRubyNilClass and returns the carried value of an
             * UnexpectedResultException.
             */
            @Override
            public Object execute(final VirtualFrame frameValue) {
                try {
                    final RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Calls pass from PassNode; no child is evaluated.
             */
            @Override
            public RubyNilClass executeRubyNilClass(final VirtualFrame frameValue) throws UnexpectedResultException {
                return super.pass();
            }

            /**
             * Entry used by PassNodeFactory.create.
             */
            static PassNode create0(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                return new PassDefaultNode(context, sourceSection, arguments);
            }
        }
    }

    /**
     * Factory for RaiseNode trees, which evaluate three children and have two specializations for
     * different combinations of the second and third values.
     */
    @GeneratedBy(ThreadNodes.RaiseNode.class)
    public static final class RaiseNodeFactory extends NodeFactoryBase<RaiseNode> {

        /**
         * Single factory instance, null until the first getInstance call.
         */
        private static RaiseNodeFactory raiseNodeFactoryInstance;

        private RaiseNodeFactory() {
            // Three RubyNode entries in the child signature, one per evaluated slot, and the
            // common constructor shape.
            super(RaiseNode.class, new Class<?>[] {RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Same three-value check as the other factories; a mismatch throws
         * IllegalArgumentException.
         */
        @Override
        public RaiseNode createNode(final Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return RaiseNodeFactory.create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every new Raise tree starts uninitialized and picks a specialization from its first
         * three values.
         */
        public static RaiseNode create(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
            return RaiseUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory once and returns that instance afterwards.
         */
        public static NodeFactory<RaiseNode> getInstance() {
            if (raiseNodeFactoryInstance == null) {
                raiseNodeFactoryInstance = new RaiseNodeFactory();
            }
            return raiseNodeFactoryInstance;
        }

        /**
         * Shared base for Raise states; every step carries three values in slot order, and
         * specialize0 chooses between two typed states.
         */
        @GeneratedBy(ThreadNodes.RaiseNode.class)
        private abstract static class RaiseBaseNode extends RaiseNode implements DSLNode {

            /**
             * Child nodes for raise: slot 0 is the receiver, slots 1 and 2 the further arguments;
             * adoptChildren0 reassigns all three.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Following state in a polymorphic chain, or null.
             */
            @Child protected RaiseBaseNode next0;


            RaiseBaseNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy constructor; the fresh three-slot array stays empty until adoptChildren0 fills
             * it.
             */
            RaiseBaseNode(final RaiseBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state on three values already evaluated, so each child runs once per call.
             */
            protected abstract RubyNilClass executeChained0(final VirtualFrame frameValue, final Object arguments0Value, final Object arguments1Value, final Object arguments2Value);

            /**
             * Rewrites after any of the three typed checks fails: specialize on the triple or fall
             * back to an uninitialized node with containsFallback set, try DSLShare.rewrite, build
             * a polymorphic chain when that returns null, then run the chosen node on the same
             * three values.
             */
            protected final RubyNilClass rewrite0(final VirtualFrame frameValue, final Object arguments0Value, final Object arguments1Value, final Object arguments2Value, final String reason) {
                CompilerAsserts.neverPartOfCompilation();
                RaiseBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    newNode = new RaiseUninitializedNode(this);
                    ((RaiseUninitializedNode) newNode).containsFallback = true;
                }
                final String message = createInfo0(reason, arguments0Value, arguments1Value, arguments2Value);
                RaiseBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new RaiseUninitializedNode(this), new RaisePolymorphicNode(this), (RaiseBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final RaiseBaseNode specialize0(final Object arguments0Value, final Object arguments1Value, final Object arguments2Value) {
                // Slot 0 must be a RubyThread for either specialization; any other receiver gives
                // null whatever the other values are.
                if (RubyTypesGen.RUBYTYPES.isRubyThread(arguments0Value)) {
                    // Checked first: a RubyString in slot 1 with an UndefinedPlaceholder in slot
                    // 2. For example (thread, string, placeholder) selects this state.
                    if (RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value) && RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments2Value)) {
                        return (RaiseBaseNode) RaiseRubyThreadRubyStringUndefinedPlaceholderNode.create0(this);
                    }
                    // Checked second: a RubyClass in slot 1 with a RubyString in slot 2, so
                    // (thread, class, string) selects this state. A RubyString in both slots 1 and
                    // 2 matches neither test and falls through to null.
                    if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments1Value) && RubyTypesGen.RUBYTYPES.isRubyString(arguments2Value)) {
                        return (RaiseBaseNode) RaiseRubyThreadRubyClassRubyStringNode.create0(this);
                    }
                }
                return null;
            }

            /**
             * Copies all three children together from other nodes, or clears all three when other
             * is null, then sets or clears the chain link.
             */
            @Override
            public final void adoptChildren0(final Node other, final Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                    arguments[2] = null;
                } else {
                    final RaiseBaseNode otherCast = (RaiseBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                    arguments[2] = otherCast.arguments[2];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (RaiseBaseNode) newNext;
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(final Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * Appends all three values, each with its simple class name unless null, when detailed
             * reasons are on; otherwise the reason text is returned unchanged.
             */
            protected static String createInfo0(final String message, final Object arguments0Value, final Object arguments1Value, final Object arguments2Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    final StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    builder.append(", ").append("arguments1Value").append(" = ").append(arguments1Value);
                    if (arguments1Value != null) builder.append(" (").append(arguments1Value.getClass().getSimpleName()).append(")");
                    builder.append(", ").append("arguments2Value").append(" = ").append(arguments2Value);
                    if (arguments2Value != null) builder.append(" (").append(arguments2Value.getClass().getSimpleName()).append(")");
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }

        /**
         * Starting state and chain tail for Raise; it specializes on the first triple or, holding
         * the fallback, reports triples nothing handles.
         */
        @GeneratedBy(ThreadNodes.RaiseNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class RaiseUninitializedNode extends RaiseBaseNode {

            /**
             * Records that all three slots accept any Object.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(RaiseUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {java.lang.Object.class, java.lang.Object.class, java.lang.Object.class}, 0, 0);

            /**
             * Fallback marker; while false, reaching this node from compiled code invalidates that
             * code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            RaiseUninitializedNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            RaiseUninitializedNode(final RaiseBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC once the fallback is held.
             */
            @Override
            public NodeCost getCost() {
                return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
            }

            /**
             * Generic entry that returns the RubyNilClass result or the carried value of an
             * UnexpectedResultException.
             */
            @Override
            public Object execute(final VirtualFrame frameValue) {
                try {
                    final RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Invalidates unless this is the fallback, then evaluates slots 0, 1 and 2 in that
             * order, the order every Raise state keeps, and specializes on the triple.
             */
            @Override
            public RubyNilClass executeRubyNilClass(final VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                final Object arguments0Value = arguments[0].execute(frameValue);
                final Object arguments1Value = arguments[1].execute(frameValue);
                final Object arguments2Value = arguments[2].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Chain-tail entry that specializes on a triple earlier states rejected, reusing the
             * values.
             */
            @Override
            protected RubyNilClass executeChained0(final VirtualFrame frameValue, final Object arguments0Value, final Object arguments1Value, final Object arguments2Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * With a specialization, replaces this node and runs the new state on all three
             * values; without one, marks the fallback while interpreting and throws
             * UnsupportedSpecializationException.
             */
            protected RubyNilClass executeUninitialized0(final VirtualFrame frameValue, final Object arguments0Value, final Object arguments1Value, final Object arguments2Value) {
                final RaiseBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    final RaiseBaseNode rootNode = DSLShare.findRoot(this);
                    // The exception names all three of the root's children and all three values.
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2]}, arguments0Value, arguments1Value, arguments2Value);
                }
                // Invalidates before the rewrite so compiled code stops using the replaced node.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            static RaiseNode create0(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                return new RaiseUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * State for a RubyThread, a RubyString and an UndefinedPlaceholder; it calls raise with
         * the frame and the three typed values.
         */
        @GeneratedBy(ThreadNodes.RaiseNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class RaiseRubyThreadRubyStringUndefinedPlaceholderNode extends RaiseBaseNode {

            /**
             * Records the slot types RubyThread, RubyString and UndefinedPlaceholder.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(RaiseRubyThreadRubyStringUndefinedPlaceholderNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyThread.class, RubyString.class, UndefinedPlaceholder.class}, 0, 0);

            RaiseRubyThreadRubyStringUndefinedPlaceholderNode(final RaiseBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(final VirtualFrame frameValue) {
                try {
                    final RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Asks each child for its typed value in slot order. When one fails, the slots not yet
             * run are evaluated generically before rewriting, so every child runs exactly once and
             * in order whichever check fails.
             */
            @Override
            public RubyNilClass executeRubyNilClass(final VirtualFrame frameValue) throws UnexpectedResultException {
                final RubyThread arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyThread(frameValue);
                } catch (final UnexpectedResultException ex) {
                    // Slots 1 and 2 have not run yet, so both are evaluated here to give rewrite0
                    // a full triple.
                    final Object arguments1Value = arguments[1].execute(frameValue);
                    final Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof RubyThread");
                }
                final RubyString arguments1Value;
                try {
                    arguments1Value = arguments[1].executeRubyString(frameValue);
                } catch (final UnexpectedResultException ex) {
                    // Slot 1 failed; slot 2 still has to run before rewriting, while slot 0 is
                    // already typed.
                    final Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof RubyString");
                }
                final UndefinedPlaceholder arguments2Value;
                try {
                    arguments2Value = arguments[2].executeUndefinedPlaceholder(frameValue);
                } catch (final UnexpectedResultException ex) {
                    // Only slot 2 failed; the two typed values are passed along with its actual
                    // value.
                    return rewrite0(frameValue, arguments0Value, arguments1Value, ex.getResult(), "Expected arguments2Value instanceof UndefinedPlaceholder");
                }
                // The frame is passed to raise along with the three values.
                return super.raise(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Chain step checking all three types; if any one fails, the unchanged triple goes to
             * next0.
             */
            @Override
            protected RubyNilClass executeChained0(final VirtualFrame frameValue, final Object arguments0Value, final Object arguments1Value, final Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyThread(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value) && RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments2Value)) {
                    final RubyThread arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyThread(arguments0Value);
                    final RubyString arguments1ValueCast = RubyTypesGen.RUBYTYPES.asRubyString(arguments1Value);
                    final UndefinedPlaceholder arguments2ValueCast = RubyTypesGen.RUBYTYPES.asUndefinedPlaceholder(arguments2Value);
                    return super.raise(frameValue, arguments0ValueCast, arguments1ValueCast, arguments2ValueCast);
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Called from specialize0, which always passes a RaiseBaseNode.
             */
            static RaiseNode create0(final RaiseNode current) {
                return new RaiseRubyThreadRubyStringUndefinedPlaceholderNode((RaiseBaseNode) current);
            }
        }

        /**
         * State for a RubyThread, a RubyClass and a RubyString; it calls raise with the frame and
         * these typed values.
         */
        @GeneratedBy(ThreadNodes.RaiseNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class RaiseRubyThreadRubyClassRubyStringNode extends RaiseBaseNode {

            /**
             * Records the slot types RubyThread, RubyClass and RubyString.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(RaiseRubyThreadRubyClassRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyThread.class, RubyClass.class, RubyString.class}, 0, 0);

            RaiseRubyThreadRubyClassRubyStringNode(final RaiseBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(final VirtualFrame frameValue) {
                try {
                    final RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Same evaluation rule as the other Raise state, with RubyClass expected in slot 1 and
             * RubyString in slot 2.
             */
            @Override
            public RubyNilClass executeRubyNilClass(final VirtualFrame frameValue) throws UnexpectedResultException {
                final RubyThread arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyThread(frameValue);
                } catch (final UnexpectedResultException ex) {
                    // Evaluates the two remaining slots generically so they still run once, in
                    // order, before the rewrite.
                    final Object arguments1Value = arguments[1].execute(frameValue);
                    final Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof RubyThread");
                }
                final RubyClass arguments1Value;
                try {
                    arguments1Value = arguments[1].executeRubyClass(frameValue);
                } catch (final UnexpectedResultException ex) {
                    // Slot 1 was not a RubyClass; slot 2 runs generically before rewriting.
                    final Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof RubyClass");
                }
                final RubyString arguments2Value;
                try {
                    arguments2Value = arguments[2].executeRubyString(frameValue);
                } catch (final UnexpectedResultException ex) {
                    // Only slot 2 was not a RubyString; the typed first two values go along with
                    // its actual value.
                    return rewrite0(frameValue, arguments0Value, arguments1Value, ex.getResult(), "Expected arguments2Value instanceof RubyString");
                }
                return super.raise(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Checks all three types and passes the triple on to next0 if any fails.
             */
            @Override
            protected RubyNilClass executeChained0(final VirtualFrame frameValue, final Object arguments0Value, final Object arguments1Value, final Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyThread(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyClass(arguments1Value) && RubyTypesGen.RUBYTYPES.isRubyString(arguments2Value)) {
                    final RubyThread arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyThread(arguments0Value);
                    final RubyClass arguments1ValueCast = RubyTypesGen.RUBYTYPES.asRubyClass(arguments1Value);
                    final RubyString arguments2ValueCast = RubyTypesGen.RUBYTYPES.asRubyString(arguments2Value);
                    return super.raise(frameValue, arguments0ValueCast, arguments1ValueCast, arguments2ValueCast);
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Called from specialize0, which always passes a RaiseBaseNode.
             */
            static RaiseNode create0(final RaiseNode current) {
                return new RaiseRubyThreadRubyClassRubyStringNode((RaiseBaseNode) current);
            }
        }

        /**
         * Head of a chain of Raise states. Unlike the other polymorphic heads, it uses the stored
         * slot types to choose a typed execute for slots 1 and 2, and drops a slot to generic
         * execution after a mismatch.
         */
        @GeneratedBy(ThreadNodes.RaiseNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class RaisePolymorphicNode extends RaiseBaseNode {

            /**
             * Slot 0 type as set through updateTypes0; slot 0 is evaluated generically in
             * execution regardless.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            /**
             * Slot 1 type that selects the execute method for slot 1; null until updateTypes0
             * runs, in which case generic execute is used.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
            /**
             * Slot 2 type that selects the execute method for slot 2, with the same null rule as
             * slot 1.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments2PolymorphicType;

            RaisePolymorphicNode(final RaiseBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(final VirtualFrame frameValue) {
                try {
                    final RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates slot 0 generically, then slots 1 and 2 using the stored types, and
             * dispatches the triple through next0.
             */
            @Override
            public RubyNilClass executeRubyNilClass(final VirtualFrame frameValue) throws UnexpectedResultException {
                final Object arguments0Value = arguments[0].execute(frameValue);
                final Object arguments1Value;
                try {
                    // With types RubyClass for slot 1, the child is asked for a RubyClass; with
                    // RubyString, for a RubyString; any other or null type uses generic execute.
                    if (arguments1PolymorphicType == RubyClass.class) {
                        arguments1Value = arguments[1].executeRubyClass(frameValue);
                    } else if (arguments1PolymorphicType == RubyString.class) {
                        arguments1Value = arguments[1].executeRubyString(frameValue);
                    } else {
                        arguments1Value = arguments[1].execute(frameValue);
                    }
                } catch (final UnexpectedResultException ex) {
                    // Slot 2 has not run yet, so it is evaluated generically before the dispatch
                    // to keep each child to one run.
                    final Object arguments2Value = arguments[2].execute(frameValue);
                    // Invalidates compiled code because the stored slot 1 type is about to change.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // From now on slot 1 is evaluated generically, so a RubyClass arriving where a
                    // RubyString was recorded throws at most once.
                    arguments1PolymorphicType = Object.class;
                    // The actual slot 1 value from the exception is dispatched with the other two
                    // values.
                    return next0.executeChained0(frameValue, arguments0Value, ex.getResult(), arguments2Value);
                }
                final Object arguments2Value;
                try {
                    // Typed evaluation for slot 2 using the stored type, UndefinedPlaceholder or
                    // RubyString, otherwise generic.
                    if (arguments2PolymorphicType == UndefinedPlaceholder.class) {
                        arguments2Value = arguments[2].executeUndefinedPlaceholder(frameValue);
                    } else if (arguments2PolymorphicType == RubyString.class) {
                        arguments2Value = arguments[2].executeRubyString(frameValue);
                    } else {
                        arguments2Value = arguments[2].execute(frameValue);
                    }
                } catch (final UnexpectedResultException ex) {
                    // Invalidates and switches slot 2 to generic evaluation, as for slot 1.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments2PolymorphicType = Object.class;
                    // Slots 0 and 1 are already evaluated; only slot 2's value comes from the
                    // exception.
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value, ex.getResult());
                }
                // Every slot matched its expected type, so the triple goes straight to the first
                // linked state.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Takes the first three entries of types for slots 0, 1 and 2; the array must hold at
             * least three.
             */
            @Override
            public void updateTypes0(final Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
                arguments2PolymorphicType = types[2];
            }

            /**
             * Passes the triple unchanged to the next state.
             */
            @Override
            protected RubyNilClass executeChained0(final VirtualFrame frameValue, final Object arguments0Value, final Object arguments1Value, final Object arguments2Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }
        }
    }

    /**
     * Factory for StatusNode trees, which specialize on a RubyThread receiver and return a plain
     * Object, so their states have no typed execute method.
     */
    @GeneratedBy(ThreadNodes.StatusNode.class)
    public static final class StatusNodeFactory extends NodeFactoryBase<StatusNode> {

        /**
         * Single factory instance, created by the first getInstance call.
         */
        private static StatusNodeFactory statusNodeFactoryInstance;

        private StatusNodeFactory() {
            // One evaluated RubyNode child and the common constructor shape.
            super(StatusNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Builds a node only for three values that fit the signature; otherwise throws
         * IllegalArgumentException.
         */
        @Override
        public StatusNode createNode(final Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return StatusNodeFactory.create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every new Status tree starts uninitialized.
         */
        public static StatusNode create(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
            return StatusUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory once and returns it on every later call.
         */
        public static NodeFactory<StatusNode> getInstance() {
            if (statusNodeFactoryInstance == null) {
                statusNodeFactoryInstance = new StatusNodeFactory();
            }
            return statusNodeFactoryInstance;
        }

        /**
         * Shared base for Status states; the chain and rewrite steps carry Object results.
         */
        @GeneratedBy(ThreadNodes.StatusNode.class)
        private abstract static class StatusBaseNode extends StatusNode implements DSLNode {

            /**
             * Child nodes for status; slot 0 is the receiver, reassigned by adoptChildren0.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Following state in a polymorphic chain, or null.
             */
            @Child protected StatusBaseNode next0;


            StatusBaseNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy constructor; the fresh array keeps the old length but starts empty.
             */
            StatusBaseNode(final StatusBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state on a receiver already evaluated so the child runs once per call.
             */
            protected abstract Object executeChained0(final VirtualFrame frameValue, final Object arguments0Value);

            /**
             * Rewrites after a failed RubyThread check exactly as the other single-receiver
             * factories do, and returns the new tree's Object result for the same value.
             */
            protected final Object rewrite0(final VirtualFrame frameValue, final Object arguments0Value, final String reason) {
                CompilerAsserts.neverPartOfCompilation();
                StatusBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new StatusUninitializedNode(this);
                    ((StatusUninitializedNode) newNode).containsFallback = true;
                }
                final String message = createInfo0(reason, arguments0Value);
                StatusBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new StatusUninitializedNode(this), new StatusPolymorphicNode(this), (StatusBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * A RubyThread value yields the RubyThread state; anything else yields null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final StatusBaseNode specialize0(final Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyThread(arguments0Value)) {
                    return (StatusBaseNode) StatusRubyThreadNode.create0(this);
                }
                return null;
            }

            /**
             * Copies the receiver child and chain link from other nodes, clearing each on null.
             */
            @Override
            public final void adoptChildren0(final Node other, final Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((StatusBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (StatusBaseNode) newNext;
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(final Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * Adds the value and its simple class name to the reason only with detailed rewrite
             * reasons on.
             */
            protected static String createInfo0(final String message, final Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    final StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }

        /**
         * Starting state and chain tail for Status; it specializes on the first value or, with the
         * fallback, reports unsupported values.
         */
        @GeneratedBy(ThreadNodes.StatusNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class StatusUninitializedNode extends StatusBaseNode {

            /**
             * Records that slot 0 accepts any Object.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(StatusUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {java.lang.Object.class}, 0, 0);

            /**
             * Fallback marker, CompilationFinal; set once a value has had no specialization.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            StatusUninitializedNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            StatusUninitializedNode(final StatusBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC while holding the fallback.
             */
            @Override
            public NodeCost getCost() {
                return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
            }

            /**
             * With an Object result there is no typed path to wrap, so execute itself invalidates
             * unless this is the fallback, evaluates the receiver generically and specializes.
             */
            @Override
            public Object execute(final VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                final Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Chain-tail entry that specializes on a value earlier states rejected.
             */
            @Override
            protected Object executeChained0(final VirtualFrame frameValue, final Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * With a specialization, replaces this node and returns the new state's result for the
             * value; without one, marks the fallback while interpreting and throws
             * UnsupportedSpecializationException for the root's receiver child.
             */
            protected Object executeUninitialized0(final VirtualFrame frameValue, final Object arguments0Value) {
                final StatusBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    final StatusBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                // Invalidates compiled code before the rewrite.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static StatusNode create0(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                return new StatusUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * State for a RubyThread receiver; it returns whatever status gives back.
         */
        @GeneratedBy(ThreadNodes.StatusNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class StatusRubyThreadNode extends StatusBaseNode {

            /**
             * Records that slot 0 holds a RubyThread.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(StatusRubyThreadNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyThread.class}, 0, 0);

            StatusRubyThreadNode(final StatusBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Asks the child for a RubyThread; on UnexpectedResultException the actual value goes
             * to rewrite0, and the rewritten tree's result is returned.
             */
            @Override
            public Object execute(final VirtualFrame frameValue) {
                final RubyThread arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyThread(frameValue);
                } catch (final UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyThread");
                }
                return super.status(arguments0Value);
            }

            /**
             * Handles a RubyThread value and passes anything else on to next0.
             */
            @Override
            protected Object executeChained0(final VirtualFrame frameValue, final Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyThread(arguments0Value)) {
                    final RubyThread arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyThread(arguments0Value);
                    return super.status(arguments0ValueCast);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Called from specialize0, which always passes a StatusBaseNode.
             */
            static StatusNode create0(final StatusNode current) {
                return new StatusRubyThreadNode((StatusBaseNode) current);
            }
        }

        /**
         * Head of a chain of Status states: generic receiver evaluation, then dispatch through
         * next0.
         */
        @GeneratedBy(ThreadNodes.StatusNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class StatusPolymorphicNode extends StatusBaseNode {

            /**
             * Slot 0 type as set through updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            StatusPolymorphicNode(final StatusBaseNode copy) {
                super(copy);
            }

            /**
             * Evaluates the receiver once, generically, and lets the linked states choose.
             */
            @Override
            public Object execute(final VirtualFrame frameValue) {
                final Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Keeps the first entry of types as the slot 0 type.
             */
            @Override
            public void updateTypes0(final Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            /**
             * Passes the value straight to the next state.
             */
            @Override
            protected Object executeChained0(final VirtualFrame frameValue, final Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Factory for StopNode trees, which specialize on a RubyThread receiver and return a boolean,
     * in the same way as Alive.
     */
    @GeneratedBy(ThreadNodes.StopNode.class)
    public static final class StopNodeFactory extends NodeFactoryBase<StopNode> {

        /**
         * Single factory instance, null until getInstance first runs.
         */
        private static StopNodeFactory stopNodeFactoryInstance;

        private StopNodeFactory() {
            // One evaluated RubyNode child and the common constructor shape.
            super(StopNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Same strict three-value check as the other factories.
         */
        @Override
        public StopNode createNode(final Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return StopNodeFactory.create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every new Stop tree starts uninitialized.
         */
        public static StopNode create(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
            return StopUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory once and reuses it afterwards.
         */
        public static NodeFactory<StopNode> getInstance() {
            if (stopNodeFactoryInstance == null) {
                stopNodeFactoryInstance = new StopNodeFactory();
            }
            return stopNodeFactoryInstance;
        }

        /**
         * Shared base for Stop states with boolean results: child array, chain link, rewrite and
         * specialize steps.
         */
        @GeneratedBy(ThreadNodes.StopNode.class)
        private abstract static class StopBaseNode extends StopNode implements DSLNode {

            /**
             * Child nodes for stop; slot 0 is the receiver, reassigned by adoptChildren0.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Following state in a polymorphic chain, or null.
             */
            @Child protected StopBaseNode next0;


            StopBaseNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy constructor; the new array starts empty until a child is adopted.
             */
            StopBaseNode(final StopBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state on a receiver already evaluated.
             */
            protected abstract boolean executeChained0(final VirtualFrame frameValue, final Object arguments0Value);

            /**
             * Rewrites after a failed RubyThread check: specialize or use an uninitialized
             * fallback node, try DSLShare.rewrite, build a polymorphic chain on a null result,
             * then return the new tree's boolean for the same value.
             */
            protected final boolean rewrite0(final VirtualFrame frameValue, final Object arguments0Value, final String reason) {
                CompilerAsserts.neverPartOfCompilation();
                StopBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new StopUninitializedNode(this);
                    ((StopUninitializedNode) newNode).containsFallback = true;
                }
                final String message = createInfo0(reason, arguments0Value);
                StopBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new StopUninitializedNode(this), new StopPolymorphicNode(this), (StopBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * A RubyThread yields the RubyThread state; any other value yields null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final StopBaseNode specialize0(final Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyThread(arguments0Value)) {
                    return (StopBaseNode) StopRubyThreadNode.create0(this);
                }
                return null;
            }

            /**
             * Copies the receiver child and chain link from other nodes, or clears them on null.
             */
            @Override
            public final void adoptChildren0(final Node other, final Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((StopBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (StopBaseNode) newNext;
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(final Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * Detailed message only when TruffleOptions.DetailedRewriteReasons is set; otherwise
             * just the reason.
             */
            protected static String createInfo0(final String message, final Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    final StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }

        /**
         * Starting state and chain tail for Stop; it specializes on the first value or reports
         * unsupported values once the fallback is held.
         */
        @GeneratedBy(ThreadNodes.StopNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class StopUninitializedNode extends StopBaseNode {

            /**
             * Records that slot 0 accepts any Object.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(StopUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {java.lang.Object.class}, 0, 0);

            /**
             * Fallback marker, CompilationFinal; written only while interpreting or building a
             * rewrite.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            StopUninitializedNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            StopUninitializedNode(final StopBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC while holding the fallback.
             */
            @Override
            public NodeCost getCost() {
                return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
            }

            /**
             * Boxes the boolean from executeBoolean, or returns the value an
             * UnexpectedResultException carries.
             */
            @Override
            public Object execute(final VirtualFrame frameValue) {
                final boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Invalidates unless this is the fallback, evaluates the receiver generically and
             * specializes on it.
             */
            @Override
            public boolean executeBoolean(final VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                final Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Chain-tail entry that reuses a value earlier states rejected.
             */
            @Override
            protected boolean executeChained0(final VirtualFrame frameValue, final Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * With a specialization, replaces this node and runs the new state on the value;
             * without one, marks the fallback while interpreting and throws
             * UnsupportedSpecializationException.
             */
            protected boolean executeUninitialized0(final VirtualFrame frameValue, final Object arguments0Value) {
                final StopBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    final StopBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                // Invalidates compiled code before the tree changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static StopNode create0(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                return new StopUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * State for a RubyThread receiver; it returns the boolean from stop.
         */
        @GeneratedBy(ThreadNodes.StopNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class StopRubyThreadNode extends StopBaseNode {

            /**
             * Records that slot 0 holds a RubyThread.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(StopRubyThreadNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyThread.class}, 0, 0);

            StopRubyThreadNode(final StopBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes the boolean result, or returns the carried value on UnexpectedResultException.
             */
            @Override
            public Object execute(final VirtualFrame frameValue) {
                final boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Typed fast path; a non-RubyThread value is rewritten on, and the rewritten tree's
             * boolean is returned.
             */
            @Override
            public boolean executeBoolean(final VirtualFrame frameValue) throws UnexpectedResultException {
                final RubyThread arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyThread(frameValue);
                } catch (final UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyThread");
                }
                return super.stop(arguments0Value);
            }

            /**
             * Handles a RubyThread here and passes any other value to next0.
             */
            @Override
            protected boolean executeChained0(final VirtualFrame frameValue, final Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyThread(arguments0Value)) {
                    final RubyThread arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyThread(arguments0Value);
                    return super.stop(arguments0ValueCast);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Called from specialize0, which always passes a StopBaseNode.
             */
            static StopNode create0(final StopNode current) {
                return new StopRubyThreadNode((StopBaseNode) current);
            }
        }

        /**
         * Head of a chain of Stop states; it evaluates the receiver generically and dispatches
         * through next0.
         */
        @GeneratedBy(ThreadNodes.StopNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class StopPolymorphicNode extends StopBaseNode {

            /**
             * Slot 0 type as set through updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            StopPolymorphicNode(final StopBaseNode copy) {
                super(copy);
            }

            /**
             * Boxes the boolean from executeBoolean, or returns the carried value on
             * UnexpectedResultException.
             */
            @Override
            public Object execute(final VirtualFrame frameValue) {
                final boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (final UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Generic evaluation of the receiver, then dispatch to the first linked state.
             */
            @Override
            public boolean executeBoolean(final VirtualFrame frameValue) throws UnexpectedResultException {
                final Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Keeps the first entry of types as the slot 0 type.
             */
            @Override
            public void updateTypes0(final Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            /**
             * Passes the value straight to the next state.
             */
            @Override
            protected boolean executeChained0(final VirtualFrame frameValue, final Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Factory for ValueNode trees, which specialize on a RubyThread receiver and, like Status,
     * return a plain Object.
     */
    @GeneratedBy(ThreadNodes.ValueNode.class)
    public static final class ValueNodeFactory extends NodeFactoryBase<ValueNode> {

        /**
         * Single factory instance, created by the first getInstance call.
         */
        private static ValueNodeFactory valueNodeFactoryInstance;

        private ValueNodeFactory() {
            // One evaluated RubyNode child and the common constructor shape.
            super(ValueNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Builds a node only for exactly three fitting values; otherwise throws
         * IllegalArgumentException.
         */
        @Override
        public ValueNode createNode(final Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return ValueNodeFactory.create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every new Value tree starts uninitialized.
         */
        public static ValueNode create(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
            return ValueUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory once and returns it on every later call.
         */
        public static NodeFactory<ValueNode> getInstance() {
            if (valueNodeFactoryInstance == null) {
                valueNodeFactoryInstance = new ValueNodeFactory();
            }
            return valueNodeFactoryInstance;
        }

        /**
         * Shared base for Value states with Object results: child array, chain link, rewrite and
         * specialize steps.
         */
        @GeneratedBy(ThreadNodes.ValueNode.class)
        private abstract static class ValueBaseNode extends ValueNode implements DSLNode {

            /**
             * Child nodes for value; slot 0 is the receiver, reassigned by adoptChildren0.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Following state in a polymorphic chain, or null.
             */
            @Child protected ValueBaseNode next0;


            ValueBaseNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy constructor; the new array starts empty until adoptChildren0 fills it.
             */
            ValueBaseNode(final ValueBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state on a receiver already evaluated, so the child runs once per call.
             */
            protected abstract Object executeChained0(final VirtualFrame frameValue, final Object arguments0Value);

            /**
             * Rewrites after a failed RubyThread check, as in the other single-receiver factories,
             * and returns the new tree's Object result for the same value.
             */
            protected final Object rewrite0(final VirtualFrame frameValue, final Object arguments0Value, final String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ValueBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new ValueUninitializedNode(this);
                    ((ValueUninitializedNode) newNode).containsFallback = true;
                }
                final String message = createInfo0(reason, arguments0Value);
                ValueBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new ValueUninitializedNode(this), new ValuePolymorphicNode(this), (ValueBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * A RubyThread yields the RubyThread state; any other value yields null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ValueBaseNode specialize0(final Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyThread(arguments0Value)) {
                    return (ValueBaseNode) ValueRubyThreadNode.create0(this);
                }
                return null;
            }

            /**
             * Copies the receiver child and chain link from other nodes, clearing each when given
             * null.
             */
            @Override
            public final void adoptChildren0(final Node other, final Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((ValueBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (ValueBaseNode) newNext;
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(final Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * Reason text with the value and its simple class name appended only under detailed
             * rewrite reasons.
             */
            protected static String createInfo0(final String message, final Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    final StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }

        /**
         * Starting state and chain tail for Value; it specializes on the first value or, with the
         * fallback, reports unsupported values.
         */
        @GeneratedBy(ThreadNodes.ValueNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ValueUninitializedNode extends ValueBaseNode {

            /**
             * Records that slot 0 accepts any Object.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ValueUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {java.lang.Object.class}, 0, 0);

            /**
             * Fallback marker, CompilationFinal; set once a value has had no specialization.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ValueUninitializedNode(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ValueUninitializedNode(final ValueBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC while holding the fallback.
             */
            @Override
            public NodeCost getCost() {
                return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
            }

            /**
             * With an Object result there is no typed path, so execute itself invalidates unless
             * this is the fallback, evaluates the receiver and specializes.
             */
            @Override
            public Object execute(final VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                final Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Chain-tail entry that reuses a value earlier states rejected.
             */
            @Override
            protected Object executeChained0(final VirtualFrame frameValue, final Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * With a specialization, replaces this node and returns the new state's result;
             * without one, marks the fallback while interpreting and throws
             * UnsupportedSpecializationException for the root's receiver child and the value.
             */
            protected Object executeUninitialized0(final VirtualFrame frameValue, final Object arguments0Value) {
                final ValueBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    final ValueBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                // Invalidates compiled code before the rewrite.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static ValueNode create0(final RubyContext context, final SourceSection sourceSection, final RubyNode[] arguments) {
                return new ValueUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * State for a RubyThread receiver; it returns whatever value gives back.
         */
        @GeneratedBy(ThreadNodes.ValueNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ValueRubyThreadNode extends ValueBaseNode {

            /**
             * Records that slot 0 holds a RubyThread.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ValueRubyThreadNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyThread.class}, 0, 0);

            ValueRubyThreadNode(final ValueBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Asks the child for a RubyThread; any other value is rewritten on, and the rewritten
             * tree's result is returned.
             */
            @Override
            public Object execute(final VirtualFrame frameValue) {
                final RubyThread arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyThread(frameValue);
                } catch (final UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyThread");
                }
                return super.value(arguments0Value);
            }

            /**
             * Handles a RubyThread value and sends anything else on to next0.
             */
            @Override
            protected Object executeChained0(final VirtualFrame frameValue, final Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyThread(arguments0Value)) {
                    final RubyThread arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyThread(arguments0Value);
                    return super.value(arguments0ValueCast);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Called from specialize0, which always passes a ValueBaseNode.
             */
            static ValueNode create0(final ValueNode current) {
                return new ValueRubyThreadNode((ValueBaseNode) current);
            }
        }

        /**
         * Head of a chain of Value states; it evaluates the receiver generically and dispatches
         * through next0.
         */
        @GeneratedBy(ThreadNodes.ValueNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ValuePolymorphicNode extends ValueBaseNode {

            /**
             * Slot 0 type as set through updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ValuePolymorphicNode(final ValueBaseNode copy) {
                super(copy);
            }

            /**
             * Evaluates the receiver once and hands it to the first linked state.
             */
            @Override
            public Object execute(final VirtualFrame frameValue) {
                final Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Keeps the first entry of types as the slot 0 type.
             */
            @Override
            public void updateTypes0(final Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            /**
             * Passes the value straight to the next state.
             */
            @Override
            protected Object executeChained0(final VirtualFrame frameValue, final Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }
}
