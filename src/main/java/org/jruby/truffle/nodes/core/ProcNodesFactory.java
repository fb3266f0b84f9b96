/*
 * Builds the node factories behind six Proc operations (arity, binding, call, initialize, lambda,
 * parameters) and the self-replacing node trees each factory creates. Every node starts
 * uninitialized, evaluates its child nodes, checks the runtime types of the values and replaces
 * itself with a specialized variant that passes typed values to the inherited ProcNodes method. If
 * a later value fails a specialized variant's type check, rewrite0 picks a new variant or builds a
 * polymorphic chain, where nodes linked through next0 hand already evaluated values along. Values
 * that no variant accepts raise UnsupportedSpecializationException and set containsFallback, which
 * stops later runs from invalidating compiled code again. The six factory groups share this
 * structure and differ in child count, accepted types and the primitive result type.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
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
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;

/**
 * Holds one nested factory per node kind and no instance state; each nested factory keeps its own
 * lazily created shared instance.
 */
@GeneratedBy(ProcNodes.class)
public final class ProcNodesFactory {

    /**
     * Returns the six factory instances in the fixed order arity, binding, call, initialize,
     * lambda, parameters. The first getInstance call creates each factory, and later calls return
     * that same object.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(ArityNodeFactory.getInstance(), BindingNodeFactory.getInstance(), CallNodeFactory.getInstance(), InitializeNodeFactory.getInstance(), LambdaNodeFactory.getInstance(), ParametersNodeFactory.getInstance());
    }

    /**
     * Factory for call nodes with three child values: a receiver that must be a RubyProc, an
     * Object[] of arguments, and a third value that must be either an UndefinedPlaceholder or a
     * RubyProc.
     */
    @GeneratedBy(ProcNodes.CallNode.class)
    public static final class CallNodeFactory extends NodeFactoryBase<ProcNodes.CallNode> {

        /**
         * Shared instance, filled by getInstance on its first call and returned unchanged after
         * that.
         */
        private static CallNodeFactory callNodeFactoryInstance;

        /**
         * Private so getInstance is the only way to obtain the factory.
         */
        private CallNodeFactory() {
            // Describes the node class, three RubyNode execution children and the single accepted
            // creation signature of context, source section and child array.
            super(ProcNodes.CallNode.class, new Class<?>[] {RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ProcNodes.CallNode createNode(Object... arguments) {
            // Accepts exactly three arguments, each either null or of the matching type. For
            // example, (context, section, nodes) and (context, null, nodes) both pass, while a
            // two-argument call or one whose third entry is not a RubyNode[] reaches the exception
            // below.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Every call node starts uninitialized; it picks its specialization from the values it
         * sees on its first execution, not at creation.
         */
        public static ProcNodes.CallNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return CallUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on first use and returns the same instance afterwards.
         */
        public static NodeFactory<ProcNodes.CallNode> getInstance() {
            if (callNodeFactoryInstance == null) {
                callNodeFactoryInstance = new CallNodeFactory();
            }
            return callNodeFactoryInstance;
        }

        /**
         * Common base of every call node variant. It holds the three children, the next0 link used
         * when variants form a polymorphic chain, and the logic that replaces one variant with
         * another.
         */
        @GeneratedBy(ProcNodes.CallNode.class)
        private abstract static class CallBaseNode extends ProcNodes.CallNode implements com.oracle.truffle.api.dsl.internal.DSLNode {

            /**
             * Child expressions that produce the three values, always evaluated in index order 0,
             * 1, 2.
             */
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Following node in a polymorphic chain; null while this node stands alone.
             */
            @Node.Child protected CallBaseNode next0;

            CallBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy form used when one variant replaces another. The new array only has the same
             * length, and its slots stay null until adoptChildren0 copies child references from
             * another node.
             */
            CallBaseNode(CallBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this variant on values that have already been evaluated, so a chain can pass
             * the same three values from node to node without running any child again.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value);

            /**
             * Called from a specialized variant when a value fails its type check. It picks the
             * variant that fits the actual values and lets DSLShare.rewrite replace this node with
             * it. If that call returns null, it builds a polymorphic chain instead. Either way,
             * the resulting node finishes the current execution with the values already in hand.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, String reason) {
                // Rewriting changes the tree, so this path must run only in the interpreter; the
                // assertion flags any compiled code that reaches it.
                CompilerAsserts.neverPartOfCompilation();
                CallBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                // No variant accepts these values, so the replacement is an uninitialized node
                // with containsFallback set. Its next execution will then throw
                // UnsupportedSpecializationException without invalidating compiled code first.
                if (newNode == null) {
                    newNode = new CallUninitializedNode(this);
                    ((CallUninitializedNode) newNode).containsFallback = true;
                }
                // The reason string is enriched with the offending values only when detailed
                // rewrite reasons are enabled; see createInfo0.
                String message = createInfo0(reason, arguments0Value, arguments1Value, arguments2Value);
                CallBaseNode returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewrite(this, newNode, message);
                // The polymorphic rewrite receives a fresh uninitialized node, a new polymorphic
                // head, a copy of this node and the chosen replacement, together with the same
                // message.
                if (returnNode == null) {
                    returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewriteToPolymorphic(this, new CallUninitializedNode(this), new CallPolymorphicNode(this), (CallBaseNode) this.copy(), newNode, message);
                }
                // Re-dispatches on the values evaluated before the failure, so no child runs twice
                // in one execution.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Returns the variant for the given values, or null. Both variants need a RubyProc
             * first and an Object[] second. The third value then decides, checked in this order:
             * an UndefinedPlaceholder selects the placeholder variant and a RubyProc selects the
             * two-proc variant. A RubyProc with an Object[] and any other third value yields null.
             * The boundary annotation keeps this method out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final CallBaseNode specialize0(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value)) {
                    if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments2Value)) {
                        return (CallBaseNode) CallRubyProcUndefinedPlaceholderNode.create0(this);
                    }
                    if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                        return (CallBaseNode) CallRubyProcNode.create0(this);
                    }
                }
                return null;
            }

            /**
             * Copies the three child references from other into this node and links newNext as the
             * chain successor. A null other clears every child slot, and a null newNext makes this
             * node the end of the chain.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                    this.arguments[2] = null;
                } else {
                    CallBaseNode otherCast = (CallBaseNode) other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                    this.arguments[2] = otherCast.arguments[2];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (CallBaseNode) newNext;
                }
            }

            /**
             * Reports no metadata by default. The uninitialized and specialized variants override
             * this with their own type signatures, and the polymorphic head keeps this default.
             */
            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return com.oracle.truffle.api.dsl.internal.DSLMetadata.NONE;
            }

            /**
             * Ignores recorded types by default; only the polymorphic head stores them.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Builds the rewrite message. When TruffleOptions.DetailedRewriteReasons is off, it
             * returns message unchanged. When it is on, it appends each value and its simple class
             * name. For example, reason R with values p, a and u of classes RubyProc, Object[] and
             * UndefinedPlaceholder yields "R (arguments0Value = p (RubyProc), arguments1Value = a
             * (Object[]), arguments2Value = u (UndefinedPlaceholder))".
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    // A null value is printed as "null" with no class name, because getClass would
                    // fail on it.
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
         * Initial state of every call node, and the state that rewrite0 falls back to when no
         * variant fits. It evaluates the children generically, specializes on the results and
         * replaces itself.
         */
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        @GeneratedBy(ProcNodes.CallNode.class)
        private static final class CallUninitializedNode extends CallBaseNode {

            /**
             * Signature of this state: three values of any type.
             */
            private static final com.oracle.truffle.api.dsl.internal.DSLMetadata METADATA = new com.oracle.truffle.api.dsl.internal.DSLMetadata(CallUninitializedNode.class, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class, Object.class, Object.class}, 0, 0);

            /**
             * Set once values were seen that no variant accepts. Because it is compilation-final,
             * compiled code treats it as a constant. When true, getCost reports MONOMORPHIC and
             * execution skips the invalidation before retrying.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            CallUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            CallUninitializedNode(CallBaseNode copy) {
                super(copy);
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC after a fallback was recorded, and the declared UNINITIALIZED
             * cost otherwise.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Unless a fallback was already recorded, compiled code is invalidated first, because
             * this node is about to replace itself or throw.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Children run generically here, since no type expectation exists yet.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                Object arguments2Value = this.arguments[2].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Chain entry point. It applies the same invalidation rule as execute and then
             * specializes on the values it was given.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Specializes on the three values. When a variant fits, this node is swapped out
             * through DSLShare.rewriteUninitialized and the replacement handles the current
             * values. When none fits, the fallback is recorded and
             * UnsupportedSpecializationException is thrown with the children of the chain root and
             * the offending values.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                CallBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    // The field is compilation-final, so it is written only while interpreting.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    // Leaves compiled code before building the exception; the rest of this path
                    // runs in the interpreter.
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the child nodes held by the chain's root rather than
                    // those of this node.
                    CallBaseNode rootNode = com.oracle.truffle.api.dsl.internal.DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2]}, arguments0Value, arguments1Value, arguments2Value);
                }
                // A fitting variant exists, so code compiled against the current tree is
                // invalidated before the replacement.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return com.oracle.truffle.api.dsl.internal.DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Entry used by CallNodeFactory.create; the children array passed here becomes the
             * node's own children.
             */
            static ProcNodes.CallNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new CallUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Variant for a RubyProc, an Object[] and an UndefinedPlaceholder third value; it passes
         * them to the inherited call method.
         */
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        @GeneratedBy(ProcNodes.CallNode.class)
        private static final class CallRubyProcUndefinedPlaceholderNode extends CallBaseNode {

            /**
             * Records this variant's expected types in child order: RubyProc, Object[],
             * UndefinedPlaceholder.
             */
            private static final com.oracle.truffle.api.dsl.internal.DSLMetadata METADATA = new com.oracle.truffle.api.dsl.internal.DSLMetadata(CallRubyProcUndefinedPlaceholderNode.class, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyProc.class, Object[].class, UndefinedPlaceholder.class}, 0, 0);

            CallRubyProcUndefinedPlaceholderNode(CallBaseNode copy) {
                super(copy);
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Asks each child for its expected type, in order. If a child yields something else,
             * UnexpectedResultException carries the actual value. The children that have not run
             * yet are then evaluated generically, and rewrite0 takes over with all three values,
             * so each child still runs exactly once.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyProc arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The first child failed, so the second and third are still evaluated before
                    // rewriting to keep the order of evaluation and side effects intact.
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    Object arguments2Value = this.arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof RubyProc");
                }
                Object[] arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeObjectArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The second child failed after the first succeeded, so only the third is
                    // still outstanding.
                    Object arguments2Value = this.arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof Object[]");
                }
                UndefinedPlaceholder arguments2Value_;
                try {
                    arguments2Value_ = this.arguments[2].executeUndefinedPlaceholder(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The last child failed; all values are known, and the typed first two are
                    // passed along as they are.
                    return rewrite0(frameValue, arguments0Value_, arguments1Value_, ex.getResult(), "Expected arguments2Value instanceof UndefinedPlaceholder");
                }
                // All three values matched, so the inherited call runs with no further checks.
                return super.call(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Chain form. It handles the values itself only when all three match this variant's
             * types; otherwise it passes them unchanged to next0.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value) && RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments2Value)) {
                    RubyProc arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyProc(arguments0Value);
                    Object[] arguments1ValueCast = RubyTypesGen.RUBYTYPES.asObjectArray(arguments1Value);
                    UndefinedPlaceholder arguments2ValueCast = RubyTypesGen.RUBYTYPES.asUndefinedPlaceholder(arguments2Value);
                    return super.call(frameValue, arguments0ValueCast, arguments1ValueCast, arguments2ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Builds this variant from the node it replaces; the cast assumes current is one of
             * this factory's call node classes.
             */
            static ProcNodes.CallNode create0(ProcNodes.CallNode current) {
                return new CallRubyProcUndefinedPlaceholderNode((CallBaseNode) current);
            }

        }

        /**
         * Variant for a RubyProc, an Object[] and a RubyProc third value; it passes them to the
         * inherited call method.
         */
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        @GeneratedBy(ProcNodes.CallNode.class)
        private static final class CallRubyProcNode extends CallBaseNode {

            /**
             * Records the expected types in child order: RubyProc, Object[], RubyProc.
             */
            private static final com.oracle.truffle.api.dsl.internal.DSLMetadata METADATA = new com.oracle.truffle.api.dsl.internal.DSLMetadata(CallRubyProcNode.class, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyProc.class, Object[].class, RubyProc.class}, 0, 0);

            CallRubyProcNode(CallBaseNode copy) {
                super(copy);
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Same typed evaluation as the placeholder variant, except that the third child must
             * produce a RubyProc.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyProc arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    Object arguments2Value = this.arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof RubyProc");
                }
                Object[] arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeObjectArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The second child failed, so the third runs generically before rewriting,
                    // keeping each child to one run.
                    Object arguments2Value = this.arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof Object[]");
                }
                RubyProc arguments2Value_;
                try {
                    arguments2Value_ = this.arguments[2].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The third child failed; rewrite0 chooses again, for example the placeholder
                    // variant if the value is an UndefinedPlaceholder.
                    return rewrite0(frameValue, arguments0Value_, arguments1Value_, ex.getResult(), "Expected arguments2Value instanceof RubyProc");
                }
                return super.call(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Matches only when the third value is a RubyProc; otherwise the values go on to
             * next0.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                    RubyProc arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyProc(arguments0Value);
                    Object[] arguments1ValueCast = RubyTypesGen.RUBYTYPES.asObjectArray(arguments1Value);
                    RubyProc arguments2ValueCast = RubyTypesGen.RUBYTYPES.asRubyProc(arguments2Value);
                    return super.call(frameValue, arguments0ValueCast, arguments1ValueCast, arguments2ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Builds this variant from the node it replaces, casting current to the call base
             * class.
             */
            static ProcNodes.CallNode create0(ProcNodes.CallNode current) {
                return new CallRubyProcNode((CallBaseNode) current);
            }

        }

        /**
         * Head of a chain, used once several variants are linked. It evaluates the children and
         * hands the values down next0, and holds no specialization of its own.
         */
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        @GeneratedBy(ProcNodes.CallNode.class)
        private static final class CallPolymorphicNode extends CallBaseNode {

            /**
             * Per-child types set through updateTypes0. Execution reads only
             * arguments2PolymorphicType, to choose how the third child is evaluated.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments2PolymorphicType;

            CallPolymorphicNode(CallBaseNode copy) {
                super(copy);
            }

            /**
             * The first two values are read generically. The third is read with a typed execute
             * when the recorded type is UndefinedPlaceholder or RubyProc, and generically
             * otherwise. The values are then handed to the chain.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                Object arguments2Value_;
                try {
                    if (arguments2PolymorphicType == UndefinedPlaceholder.class) {
                        arguments2Value_ = this.arguments[2].executeUndefinedPlaceholder(frameValue);
                    } else if (arguments2PolymorphicType == RubyProc.class) {
                        arguments2Value_ = this.arguments[2].executeRubyProc(frameValue);
                    } else {
                        arguments2Value_ = this.arguments[2].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arguments2PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, ex.getResult());
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value_);
            }

            /**
             * Expects at least three entries, given in child order.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
                arguments2PolymorphicType = types[2];
            }

            /**
             * The head adds no handling of its own, so chained values pass straight to the first
             * specialized node.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

        }

    }

    /**
     * Factory for binding nodes with one child value, which must be a RubyProc; the specialized
     * node returns the inherited binding method's result.
     */
    @GeneratedBy(ProcNodes.BindingNode.class)
    public static final class BindingNodeFactory extends NodeFactoryBase<ProcNodes.BindingNode> {

        /**
         * Shared instance, created on the first getInstance call.
         */
        private static BindingNodeFactory bindingNodeFactoryInstance;

        private BindingNodeFactory() {
            // Describes one RubyNode execution child and the single creation signature of context,
            // source section and child array.
            super(ProcNodes.BindingNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ProcNodes.BindingNode createNode(Object... arguments) {
            // Accepts exactly three arguments, each either null or of the matching type; anything
            // else reaches the exception below.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * New binding nodes always start uninitialized and specialize on their first execution.
         */
        public static ProcNodes.BindingNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return BindingUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on first use and returns that same instance on later calls.
         */
        public static NodeFactory<ProcNodes.BindingNode> getInstance() {
            if (bindingNodeFactoryInstance == null) {
                bindingNodeFactoryInstance = new BindingNodeFactory();
            }
            return bindingNodeFactoryInstance;
        }

        /**
         * Common base of the binding variants: one child, the next0 chain link, and the rewrite
         * logic.
         */
        @GeneratedBy(ProcNodes.BindingNode.class)
        private abstract static class BindingBaseNode extends ProcNodes.BindingNode implements com.oracle.truffle.api.dsl.internal.DSLNode {

            /**
             * Holds one child whose value is the receiver.
             */
            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected BindingBaseNode next0;

            BindingBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy form used during replacement; its single slot stays null until adoptChildren0
             * copies a child reference into it.
             */
            BindingBaseNode(BindingBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this variant on an already evaluated receiver, which lets chain members share
             * one evaluation.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Same replacement steps as the call base, for one value: pick a variant or a fallback
             * node, try DSLShare.rewrite, use the polymorphic rewrite if that returns null, then
             * finish with the value already evaluated.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                BindingBaseNode newNode = specialize0(arguments0Value);
                // No variant fits, so the replacement is an uninitialized node marked with
                // containsFallback.
                if (newNode == null) {
                    newNode = new BindingUninitializedNode(this);
                    ((BindingUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                BindingBaseNode returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewriteToPolymorphic(this, new BindingUninitializedNode(this), new BindingPolymorphicNode(this), (BindingBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Returns the RubyProc variant when the value is a RubyProc, and null for any other
             * value.
             */
            @CompilerDirectives.TruffleBoundary
            protected final BindingBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value)) {
                    return (BindingBaseNode) BindingRubyProcNode.create0(this);
                }
                return null;
            }

            /**
             * Copies the single child reference from other, or clears it when other is null, and
             * sets or clears the chain link.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((BindingBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (BindingBaseNode) newNext;
                }
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return com.oracle.truffle.api.dsl.internal.DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return this.next0;
            }

            /**
             * With detailed rewrite reasons on, a value v of class RubyProc turns reason R into "R
             * (arguments0Value = v (RubyProc))"; when they are off, R is returned unchanged.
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
                }
                return message;
            }
        }

        /**
         * Initial and fallback state of a binding node; it evaluates the child generically and
         * then specializes.
         */
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        @GeneratedBy(ProcNodes.BindingNode.class)
        private static final class BindingUninitializedNode extends BindingBaseNode {

            /**
             * Signature of this state: one value of any type.
             */
            private static final com.oracle.truffle.api.dsl.internal.DSLMetadata METADATA = new com.oracle.truffle.api.dsl.internal.DSLMetadata(BindingUninitializedNode.class, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class}, 0, 0);

            /**
             * Records that a value was seen which no variant accepts. When true, getCost reports
             * MONOMORPHIC and later runs skip the invalidation.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            BindingUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            BindingUninitializedNode(BindingBaseNode copy) {
                super(copy);
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Unless a fallback is recorded, compiled code is invalidated, because this node is
             * about to replace itself or throw.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * When a variant fits, it replaces this node and handles the current value. When none
             * fits, the fallback is recorded while interpreting and
             * UnsupportedSpecializationException reports the chain root's child and the value.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                BindingBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // Written only while interpreting, because compiled code treats the field as a
                    // constant.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    BindingBaseNode rootNode = com.oracle.truffle.api.dsl.internal.DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return com.oracle.truffle.api.dsl.internal.DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            /**
             * Entry used by BindingNodeFactory.create.
             */
            static ProcNodes.BindingNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new BindingUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Variant that accepts a RubyProc receiver and returns the inherited binding method's
         * result.
         */
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        @GeneratedBy(ProcNodes.BindingNode.class)
        private static final class BindingRubyProcNode extends BindingBaseNode {

            private static final com.oracle.truffle.api.dsl.internal.DSLMetadata METADATA = new com.oracle.truffle.api.dsl.internal.DSLMetadata(BindingRubyProcNode.class, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyProc.class}, 0, 0);

            BindingRubyProcNode(BindingBaseNode copy) {
                super(copy);
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Asks the child for a RubyProc directly. Any other value, carried by the exception,
             * goes to rewrite0, which re-specializes and finishes this execution.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyProc arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyProc");
                }
                return super.binding(arguments0Value_);
            }

            /**
             * Handles a RubyProc itself and passes any other value unchanged to next0.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value)) {
                    RubyProc arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyProc(arguments0Value);
                    return super.binding(arguments0ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Builds this variant from the node it replaces.
             */
            static ProcNodes.BindingNode create0(ProcNodes.BindingNode current) {
                return new BindingRubyProcNode((BindingBaseNode) current);
            }

        }

        /**
         * Chain head for binding nodes; it evaluates the child once and hands the value down
         * next0.
         */
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        @GeneratedBy(ProcNodes.BindingNode.class)
        private static final class BindingPolymorphicNode extends BindingBaseNode {

            /**
             * Set through updateTypes0; the execution paths below do not read it.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            BindingPolymorphicNode(BindingBaseNode copy) {
                super(copy);
            }

            /**
             * Always evaluates the child generically, since the chain members do their own type
             * checks.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Expects at least one entry, for the single child.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            /**
             * Passes already evaluated values straight to the first chain member.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

        }

    }

    /**
     * Factory for lambda nodes with one RubyProc child; the specialized node returns the inherited
     * lambda method's boolean result.
     */
    @GeneratedBy(ProcNodes.LambdaNode.class)
    public static final class LambdaNodeFactory extends NodeFactoryBase<ProcNodes.LambdaNode> {

        /**
         * Shared instance, created on the first getInstance call.
         */
        private static LambdaNodeFactory lambdaNodeFactoryInstance;

        private LambdaNodeFactory() {
            // Describes one RubyNode execution child and the single creation signature.
            super(ProcNodes.LambdaNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ProcNodes.LambdaNode createNode(Object... arguments) {
            // Accepts exactly three arguments, each either null or of the matching type; any other
            // count or type reaches the exception below.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * New lambda nodes always start uninitialized.
         */
        public static ProcNodes.LambdaNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return LambdaUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on first use and returns that same instance on later calls.
         */
        public static NodeFactory<ProcNodes.LambdaNode> getInstance() {
            if (lambdaNodeFactoryInstance == null) {
                lambdaNodeFactoryInstance = new LambdaNodeFactory();
            }
            return lambdaNodeFactoryInstance;
        }

        /**
         * Common base of the lambda variants. Chain calls here return a primitive boolean rather
         * than an Object.
         */
        @GeneratedBy(ProcNodes.LambdaNode.class)
        private abstract static class LambdaBaseNode extends ProcNodes.LambdaNode implements com.oracle.truffle.api.dsl.internal.DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected LambdaBaseNode next0;

            LambdaBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy form used during replacement; adoptChildren0 fills the null child slot later.
             */
            LambdaBaseNode(LambdaBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Chain entry returning boolean, so no boxing happens while values move between chain
             * members.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Same replacement steps as the other bases: pick a variant or a fallback node,
             * rewrite, use the polymorphic rewrite if rewrite returns null, then finish with the
             * evaluated value and return its boolean.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                LambdaBaseNode newNode = specialize0(arguments0Value);
                // No variant fits, so an uninitialized node with containsFallback set takes this
                // node's place.
                if (newNode == null) {
                    newNode = new LambdaUninitializedNode(this);
                    ((LambdaUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                LambdaBaseNode returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewriteToPolymorphic(this, new LambdaUninitializedNode(this), new LambdaPolymorphicNode(this), (LambdaBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Returns the RubyProc variant for a RubyProc value, and null otherwise.
             */
            @CompilerDirectives.TruffleBoundary
            protected final LambdaBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value)) {
                    return (LambdaBaseNode) LambdaRubyProcNode.create0(this);
                }
                return null;
            }

            /**
             * Moves the one child reference over from other, or clears it, and sets or clears the
             * chain successor.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((LambdaBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (LambdaBaseNode) newNext;
                }
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return com.oracle.truffle.api.dsl.internal.DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Appends the value and its simple class name to the reason only when detailed rewrite
             * reasons are enabled.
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
                }
                return message;
            }
        }

        /**
         * Initial and fallback state of a lambda node.
         */
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        @GeneratedBy(ProcNodes.LambdaNode.class)
        private static final class LambdaUninitializedNode extends LambdaBaseNode {

            private static final com.oracle.truffle.api.dsl.internal.DSLMetadata METADATA = new com.oracle.truffle.api.dsl.internal.DSLMetadata(LambdaUninitializedNode.class, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class}, 0, 0);

            /**
             * Set once a value no variant accepts was seen; it changes getCost and skips the
             * invalidation on later runs.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            LambdaUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            LambdaUninitializedNode(LambdaBaseNode copy) {
                super(copy);
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Generic entry. It boxes the boolean from executeBoolean, or returns the value
             * carried by an UnexpectedResultException unchanged if one reaches it.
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
             * Unless a fallback is recorded, compiled code is invalidated before the child runs
             * generically and the node specializes on its value.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * A fitting variant replaces this node and computes the boolean for the current value.
             * Otherwise the fallback is recorded while interpreting, and
             * UnsupportedSpecializationException reports the root's child and the value.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                LambdaBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    LambdaBaseNode rootNode = com.oracle.truffle.api.dsl.internal.DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return com.oracle.truffle.api.dsl.internal.DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            /**
             * Entry used by LambdaNodeFactory.create.
             */
            static ProcNodes.LambdaNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new LambdaUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Variant that accepts a RubyProc receiver and returns the inherited lambda method's
         * boolean.
         */
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        @GeneratedBy(ProcNodes.LambdaNode.class)
        private static final class LambdaRubyProcNode extends LambdaBaseNode {

            private static final com.oracle.truffle.api.dsl.internal.DSLMetadata METADATA = new com.oracle.truffle.api.dsl.internal.DSLMetadata(LambdaRubyProcNode.class, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyProc.class}, 0, 0);

            LambdaRubyProcNode(LambdaBaseNode copy) {
                super(copy);
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes the boolean result of executeBoolean for callers that need an Object.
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
             * Asks the child for a RubyProc directly. A mismatch passes the actual value to
             * rewrite0, whose replacement returns the boolean for this execution.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyProc arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyProc");
                }
                return super.lambda(arguments0Value_);
            }

            /**
             * Handles a RubyProc itself and forwards any other value to next0.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value)) {
                    RubyProc arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyProc(arguments0Value);
                    return super.lambda(arguments0ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static ProcNodes.LambdaNode create0(ProcNodes.LambdaNode current) {
                return new LambdaRubyProcNode((LambdaBaseNode) current);
            }

        }

        /**
         * Chain head for lambda nodes; it evaluates the child once and returns the boolean from
         * the chain.
         */
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        @GeneratedBy(ProcNodes.LambdaNode.class)
        private static final class LambdaPolymorphicNode extends LambdaBaseNode {

            /**
             * Set through updateTypes0; the execution paths of this node do not consult it.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            LambdaPolymorphicNode(LambdaBaseNode copy) {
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

            /**
             * Generic child evaluation, then hand-off to the first chain member, which does the
             * type check.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

        }

    }

    /**
     * Factory for arity nodes with one RubyProc child; the specialized node returns the inherited
     * arity method's int result.
     */
    @GeneratedBy(ProcNodes.ArityNode.class)
    public static final class ArityNodeFactory extends NodeFactoryBase<ProcNodes.ArityNode> {

        /**
         * Shared instance, created on the first getInstance call.
         */
        private static ArityNodeFactory arityNodeFactoryInstance;

        private ArityNodeFactory() {
            // Describes one RubyNode execution child and the single creation signature.
            super(ProcNodes.ArityNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ProcNodes.ArityNode createNode(Object... arguments) {
            // Accepts exactly three arguments, each either null or of the matching type; anything
            // else reaches the exception below.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * New arity nodes always start uninitialized.
         */
        public static ProcNodes.ArityNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ArityUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on first use and returns that same instance on later calls.
         */
        public static NodeFactory<ProcNodes.ArityNode> getInstance() {
            if (arityNodeFactoryInstance == null) {
                arityNodeFactoryInstance = new ArityNodeFactory();
            }
            return arityNodeFactoryInstance;
        }

        /**
         * Common base of the arity variants. Chain calls return a primitive int, so results stay
         * unboxed inside the chain.
         */
        @GeneratedBy(ProcNodes.ArityNode.class)
        private abstract static class ArityBaseNode extends ProcNodes.ArityNode implements com.oracle.truffle.api.dsl.internal.DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected ArityBaseNode next0;

            ArityBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy form used during replacement; its child slot is filled by adoptChildren0.
             */
            ArityBaseNode(ArityBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract int executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Picks a variant or a fallback node, replaces this node, uses the polymorphic rewrite
             * if rewrite returns null, then returns the int computed for the evaluated value.
             */
            protected final int rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ArityBaseNode newNode = specialize0(arguments0Value);
                // No variant fits, so an uninitialized node with containsFallback set is the
                // replacement.
                if (newNode == null) {
                    newNode = new ArityUninitializedNode(this);
                    ((ArityUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                ArityBaseNode returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewriteToPolymorphic(this, new ArityUninitializedNode(this), new ArityPolymorphicNode(this), (ArityBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Returns the RubyProc variant for a RubyProc value, and null otherwise.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ArityBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value)) {
                    return (ArityBaseNode) ArityRubyProcNode.create0(this);
                }
                return null;
            }

            /**
             * Moves the single child reference over from other, or clears it, and sets or clears
             * the chain link.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((ArityBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (ArityBaseNode) newNext;
                }
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return com.oracle.truffle.api.dsl.internal.DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Adds the value and its simple class name to the reason only when detailed rewrite
             * reasons are on.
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
                }
                return message;
            }
        }

        /**
         * Initial and fallback state of an arity node.
         */
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        @GeneratedBy(ProcNodes.ArityNode.class)
        private static final class ArityUninitializedNode extends ArityBaseNode {

            private static final com.oracle.truffle.api.dsl.internal.DSLMetadata METADATA = new com.oracle.truffle.api.dsl.internal.DSLMetadata(ArityUninitializedNode.class, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class}, 0, 0);

            /**
             * Set once a value no variant accepts was seen; after that getCost reports MONOMORPHIC
             * and execution skips the invalidation.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ArityUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ArityUninitializedNode(ArityBaseNode copy) {
                super(copy);
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Generic entry that boxes the int from executeIntegerFixnum, or returns the value
             * carried by an UnexpectedResultException.
             */
            @Override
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
             * Unless a fallback is recorded, compiled code is invalidated; the child then runs
             * generically and the node specializes on the value.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected int executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * A fitting variant replaces this node and computes the arity for the current value.
             * Otherwise the fallback is recorded while interpreting, and
             * UnsupportedSpecializationException names the root's child and the value.
             */
            protected int executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ArityBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ArityBaseNode rootNode = com.oracle.truffle.api.dsl.internal.DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return com.oracle.truffle.api.dsl.internal.DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            /**
             * Entry used by ArityNodeFactory.create.
             */
            static ProcNodes.ArityNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ArityUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Variant that accepts a RubyProc receiver and returns the inherited arity method's int.
         */
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        @GeneratedBy(ProcNodes.ArityNode.class)
        private static final class ArityRubyProcNode extends ArityBaseNode {

            private static final com.oracle.truffle.api.dsl.internal.DSLMetadata METADATA = new com.oracle.truffle.api.dsl.internal.DSLMetadata(ArityRubyProcNode.class, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyProc.class}, 0, 0);

            ArityRubyProcNode(ArityBaseNode copy) {
                super(copy);
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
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
             * Asks the child for a RubyProc directly. A mismatch goes to rewrite0, whose
             * replacement returns the int for this execution.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyProc arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyProc");
                }
                return super.arity(arguments0Value_);
            }

            /**
             * Handles a RubyProc itself and forwards any other value to next0.
             */
            @Override
            protected int executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value)) {
                    RubyProc arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyProc(arguments0Value);
                    return super.arity(arguments0ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static ProcNodes.ArityNode create0(ProcNodes.ArityNode current) {
                return new ArityRubyProcNode((ArityBaseNode) current);
            }

        }

        /**
         * Chain head for arity nodes; it evaluates the child once and returns the int from the
         * chain.
         */
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        @GeneratedBy(ProcNodes.ArityNode.class)
        private static final class ArityPolymorphicNode extends ArityBaseNode {

            /**
             * Set through updateTypes0; the execution paths of this node do not read it.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ArityPolymorphicNode(ArityBaseNode copy) {
                super(copy);
            }

            @Override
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
             * Evaluates the child generically and lets the first chain member check the type.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected int executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

        }

    }

    /**
     * Factory for parameters nodes with one RubyProc child; the specialized node returns the
     * RubyArray from the inherited parameters method.
     */
    @GeneratedBy(ProcNodes.ParametersNode.class)
    public static final class ParametersNodeFactory extends NodeFactoryBase<ProcNodes.ParametersNode> {

        /**
         * Shared instance, created on the first getInstance call.
         */
        private static ParametersNodeFactory parametersNodeFactoryInstance;

        private ParametersNodeFactory() {
            // Describes one RubyNode execution child and the single creation signature.
            super(ProcNodes.ParametersNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ProcNodes.ParametersNode createNode(Object... arguments) {
            // Accepts exactly three arguments, each either null or of the matching type; anything
            // else reaches the exception below.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * New parameters nodes always start uninitialized.
         */
        public static ProcNodes.ParametersNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ParametersUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on first use and returns that same instance on later calls.
         */
        public static NodeFactory<ProcNodes.ParametersNode> getInstance() {
            if (parametersNodeFactoryInstance == null) {
                parametersNodeFactoryInstance = new ParametersNodeFactory();
            }
            return parametersNodeFactoryInstance;
        }

        /**
         * Common base of the parameters variants; chain calls return a RubyArray.
         */
        @GeneratedBy(ProcNodes.ParametersNode.class)
        private abstract static class ParametersBaseNode extends ProcNodes.ParametersNode implements com.oracle.truffle.api.dsl.internal.DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected ParametersBaseNode next0;

            ParametersBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy form used during replacement; adoptChildren0 fills its child slot.
             */
            ParametersBaseNode(ParametersBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Picks a variant or a fallback node, replaces this node, uses the polymorphic rewrite
             * if rewrite returns null, then returns the RubyArray for the evaluated value.
             */
            protected final RubyArray rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ParametersBaseNode newNode = specialize0(arguments0Value);
                // No variant fits, so an uninitialized node with containsFallback set replaces
                // this one.
                if (newNode == null) {
                    newNode = new ParametersUninitializedNode(this);
                    ((ParametersUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                ParametersBaseNode returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewriteToPolymorphic(this, new ParametersUninitializedNode(this), new ParametersPolymorphicNode(this), (ParametersBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Returns the RubyProc variant for a RubyProc value, and null otherwise.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ParametersBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value)) {
                    return (ParametersBaseNode) ParametersRubyProcNode.create0(this);
                }
                return null;
            }

            /**
             * Moves the single child reference from other, or clears it, and sets or clears the
             * chain successor.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((ParametersBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (ParametersBaseNode) newNext;
                }
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return com.oracle.truffle.api.dsl.internal.DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Adds the value and its simple class name to the reason only when detailed rewrite
             * reasons are on.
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
                }
                return message;
            }
        }

        /**
         * Initial and fallback state of a parameters node.
         */
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        @GeneratedBy(ProcNodes.ParametersNode.class)
        private static final class ParametersUninitializedNode extends ParametersBaseNode {

            private static final com.oracle.truffle.api.dsl.internal.DSLMetadata METADATA = new com.oracle.truffle.api.dsl.internal.DSLMetadata(ParametersUninitializedNode.class, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class}, 0, 0);

            /**
             * Set once a value no variant accepts was seen; it switches getCost to MONOMORPHIC and
             * skips the invalidation on later runs.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ParametersUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ParametersUninitializedNode(ParametersBaseNode copy) {
                super(copy);
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Generic entry returning the RubyArray from executeArray, or the value carried by an
             * UnexpectedResultException.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyArray value;
                try {
                    value = executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Unless a fallback is recorded, compiled code is invalidated; the child then runs
             * generically and the node specializes.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * A fitting variant replaces this node and builds the array for the current value.
             * Otherwise the fallback is recorded while interpreting, and
             * UnsupportedSpecializationException names the root's child and the value.
             */
            protected RubyArray executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ParametersBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ParametersBaseNode rootNode = com.oracle.truffle.api.dsl.internal.DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return com.oracle.truffle.api.dsl.internal.DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            /**
             * Entry used by ParametersNodeFactory.create.
             */
            static ProcNodes.ParametersNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ParametersUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Variant that accepts a RubyProc receiver and returns the inherited parameters method's
         * RubyArray.
         */
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        @GeneratedBy(ProcNodes.ParametersNode.class)
        private static final class ParametersRubyProcNode extends ParametersBaseNode {

            private static final com.oracle.truffle.api.dsl.internal.DSLMetadata METADATA = new com.oracle.truffle.api.dsl.internal.DSLMetadata(ParametersRubyProcNode.class, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyProc.class}, 0, 0);

            ParametersRubyProcNode(ParametersBaseNode copy) {
                super(copy);
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyArray value;
                try {
                    value = executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Asks the child for a RubyProc directly. A mismatch goes to rewrite0, whose
             * replacement returns the array for this execution.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyProc arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyProc");
                }
                return super.parameters(arguments0Value_);
            }

            /**
             * Handles a RubyProc itself and forwards any other value to next0.
             */
            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value)) {
                    RubyProc arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyProc(arguments0Value);
                    return super.parameters(arguments0ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static ProcNodes.ParametersNode create0(ProcNodes.ParametersNode current) {
                return new ParametersRubyProcNode((ParametersBaseNode) current);
            }

        }

        /**
         * Chain head for parameters nodes; it evaluates the child once and returns the chain's
         * array.
         */
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        @GeneratedBy(ProcNodes.ParametersNode.class)
        private static final class ParametersPolymorphicNode extends ParametersBaseNode {

            /**
             * Set through updateTypes0; the execution paths of this node do not read it.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ParametersPolymorphicNode(ParametersBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyArray value;
                try {
                    value = executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Evaluates the child generically and leaves the type check to the first chain member.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

        }

    }

    /**
     * Factory for initialize nodes with two child values that must both be RubyProc; the
     * specialized node returns the RubyNilClass from the inherited initialize method.
     */
    @GeneratedBy(ProcNodes.InitializeNode.class)
    public static final class InitializeNodeFactory extends NodeFactoryBase<ProcNodes.InitializeNode> {

        /**
         * Shared instance, created on the first getInstance call.
         */
        private static InitializeNodeFactory initializeNodeFactoryInstance;

        private InitializeNodeFactory() {
            // Describes two RubyNode execution children and the single creation signature.
            super(ProcNodes.InitializeNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ProcNodes.InitializeNode createNode(Object... arguments) {
            // Accepts exactly three arguments, each either null or of the matching type; anything
            // else reaches the exception below.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * New initialize nodes always start uninitialized.
         */
        public static ProcNodes.InitializeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return InitializeUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on first use and returns that same instance on later calls.
         */
        public static NodeFactory<ProcNodes.InitializeNode> getInstance() {
            if (initializeNodeFactoryInstance == null) {
                initializeNodeFactoryInstance = new InitializeNodeFactory();
            }
            return initializeNodeFactoryInstance;
        }

        /**
         * Common base of the initialize variants: two children evaluated in order 0, 1, the chain
         * link, and the rewrite logic.
         */
        @GeneratedBy(ProcNodes.InitializeNode.class)
        private abstract static class InitializeBaseNode extends ProcNodes.InitializeNode implements com.oracle.truffle.api.dsl.internal.DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected InitializeBaseNode next0;

            InitializeBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy form used during replacement; both child slots stay null until adoptChildren0
             * fills them.
             */
            InitializeBaseNode(InitializeBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Picks a variant for both values or a fallback node, replaces this node, uses the
             * polymorphic rewrite if rewrite returns null, then finishes with the two values
             * already evaluated.
             */
            protected final RubyNilClass rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                InitializeBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                // No variant fits, so an uninitialized node with containsFallback set replaces
                // this one.
                if (newNode == null) {
                    newNode = new InitializeUninitializedNode(this);
                    ((InitializeUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                InitializeBaseNode returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewriteToPolymorphic(this, new InitializeUninitializedNode(this), new InitializePolymorphicNode(this), (InitializeBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Returns the RubyProc variant only when both values are RubyProc. For example, a
             * RubyProc first and any other second value yields null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final InitializeBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    return (InitializeBaseNode) InitializeRubyProcNode.create0(this);
                }
                return null;
            }

            /**
             * Copies both child references from other, or clears both when other is null, and sets
             * or clears the chain successor.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                } else {
                    InitializeBaseNode otherCast = (InitializeBaseNode) other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (InitializeBaseNode) newNext;
                }
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return com.oracle.truffle.api.dsl.internal.DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return this.next0;
            }

            /**
             * With detailed rewrite reasons on, values p and q of class RubyProc turn reason R
             * into "R (arguments0Value = p (RubyProc), arguments1Value = q (RubyProc))"; when they
             * are off, R is returned unchanged.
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
         * Initial and fallback state of an initialize node.
         */
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        @GeneratedBy(ProcNodes.InitializeNode.class)
        private static final class InitializeUninitializedNode extends InitializeBaseNode {

            /**
             * Signature of this state: two values of any type.
             */
            private static final com.oracle.truffle.api.dsl.internal.DSLMetadata METADATA = new com.oracle.truffle.api.dsl.internal.DSLMetadata(InitializeUninitializedNode.class, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {Object.class, Object.class}, 0, 0);

            /**
             * Set once values no variant accepts were seen; it changes getCost and skips the
             * invalidation on later runs.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            InitializeUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            InitializeUninitializedNode(InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Generic entry returning the result of executeRubyNilClass, or the value carried by
             * an UnexpectedResultException.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Unless a fallback is recorded, compiled code is invalidated; both children then run
             * generically, in order, before specializing.
             */
            @Override
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * A fitting variant replaces this node and handles the current values. Otherwise the
             * fallback is recorded while interpreting, and UnsupportedSpecializationException
             * names both of the root's children and both values.
             */
            protected RubyNilClass executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                InitializeBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    InitializeBaseNode rootNode = com.oracle.truffle.api.dsl.internal.DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return com.oracle.truffle.api.dsl.internal.DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Entry used by InitializeNodeFactory.create.
             */
            static ProcNodes.InitializeNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new InitializeUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Variant for two RubyProc values, passed to the inherited initialize method.
         */
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        @GeneratedBy(ProcNodes.InitializeNode.class)
        private static final class InitializeRubyProcNode extends InitializeBaseNode {

            /**
             * Records the expected types in child order: RubyProc, RubyProc.
             */
            private static final com.oracle.truffle.api.dsl.internal.DSLMetadata METADATA = new com.oracle.truffle.api.dsl.internal.DSLMetadata(InitializeRubyProcNode.class, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, com.oracle.truffle.api.dsl.internal.DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {RubyProc.class, RubyProc.class}, 0, 0);

            InitializeRubyProcNode(InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public com.oracle.truffle.api.dsl.internal.DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Asks each child for a RubyProc, in order. If the first fails, the second still runs
             * generically before rewrite0, so each child runs exactly once per execution.
             */
            @Override
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyProc arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyProc");
                }
                RubyProc arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The second child failed after the first matched; rewrite0 gets the typed
                    // first value and the actual second value.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                return super.initialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Handles the values only when both are RubyProc; otherwise it passes them unchanged
             * to next0.
             */
            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    RubyProc arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyProc(arguments0Value);
                    RubyProc arguments1ValueCast = RubyTypesGen.RUBYTYPES.asRubyProc(arguments1Value);
                    return super.initialize(arguments0ValueCast, arguments1ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static ProcNodes.InitializeNode create0(ProcNodes.InitializeNode current) {
                return new InitializeRubyProcNode((InitializeBaseNode) current);
            }

        }

        /**
         * Chain head for initialize nodes; it evaluates both children once and hands the values
         * down next0.
         */
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        @GeneratedBy(ProcNodes.InitializeNode.class)
        private static final class InitializePolymorphicNode extends InitializeBaseNode {

            /**
             * Per-child types set through updateTypes0; the execution paths of this node do not
             * read them.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            InitializePolymorphicNode(InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates both children generically, in order, and leaves the type checks to the
             * chain members.
             */
            @Override
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Expects at least two entries, given in child order.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }

            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }

    }

}
