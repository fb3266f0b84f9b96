/*
 * Builds the self-rewriting node trees behind the Comparable core methods: less, less-or-equal,
 * equal, greater-or-equal, greater and between. Each operator has a lazily created factory
 * singleton whose create method returns an uninitialized node. On its first run that node
 * evaluates its operand children and, when the first operand is a RubyBasicObject, replaces itself
 * with a specialized node that calls the comparison method inherited from ComparableNodes. States
 * are strung together through next0, so a node that cannot handle its values passes them down the
 * chain; a failed type guard goes through rewrite0, which may put a polymorphic head in front of
 * the chain. Values that no specialization accepts end in UnsupportedSpecializationException.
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
import org.jruby.truffle.runtime.core.RubyBasicObject;

/**
 * Groups one nested factory per Comparable operator. The nested factories share no state, and each
 * builds only its own family of node classes, so a change to one operator's specializations stays
 * inside that nested class.
 */
@GeneratedBy(ComparableNodes.class)
public final class ComparableNodesFactory {

    /**
     * Returns the six operator factories in a fixed order (less, less-or-equal, equal,
     * greater-or-equal, greater, between) as a fixed-size list from Arrays.asList. Each entry
     * comes from getInstance, so any singleton that did not exist yet is created here, and after
     * the call all six exist.
     */
    public static List<NodeFactory<? extends ComparableNodes.ComparableCoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends ComparableNodes.ComparableCoreMethodNode>>asList(LessNodeFactory.getInstance(), LessEqualNodeFactory.getInstance(), EqualNodeFactory.getInstance(), GreaterEqualNodeFactory.getInstance(), GreaterNodeFactory.getInstance(), BetweenNodeFactory.getInstance());
    }

    @GeneratedBy(ComparableNodes.LessNode.class)
    public static final class LessNodeFactory extends NodeFactoryBase<ComparableNodes.LessNode> {

        /**
         * Singleton slot. It is null until the first getInstance call and holds the same factory
         * from then on.
         */
        private static LessNodeFactory lessNodeFactoryInstance;

        /**
         * Registers the node class, its two RubyNode children (first and second operand) and the
         * single constructor shape that createNode accepts: a RubyContext, a SourceSection and the
         * RubyNode array of children.
         */
        private LessNodeFactory() {
            super(ComparableNodes.LessNode.class, new Class<?>[]{RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ComparableNodes.LessNode createNode(Object... arguments) {
            // Accepts exactly three arguments whose types fit that shape. A null passes the test
            // for its position because instanceof is only applied to non-null values. For example,
            // (context, null, children) is accepted, (context, section) fails on the count, and
            // (context, section, oneNode) fails because a single RubyNode is not a RubyNode array.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Always starts the node in the uninitialized state. The choice of specialization waits
         * until the node first runs and sees real operand values.
         */
        public static ComparableNodes.LessNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return LessUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<ComparableNodes.LessNode> getInstance() {
            // Creates the factory on first use and returns that same instance on every later call
            // while the field stays set.
            if (lessNodeFactoryInstance == null) {
                lessNodeFactoryInstance = new LessNodeFactory();
            }
            return lessNodeFactoryInstance;
        }

        /**
         * Common base for the three states of the less node: uninitialized,
         * RubyBasicObject-specialized and polymorphic. It owns the operand children, the next0
         * link that strings states into a chain, and the rewrite and specialization logic the
         * states call into.
         */
        @GeneratedBy(ComparableNodes.LessNode.class)
        private abstract static class LessBaseNode extends ComparableNodes.LessNode implements DSLNode {

            /**
             * Operand children, read at index 0 for the first operand and index 1 for the second.
             * Nothing checks the length, so the array must hold at least two nodes, or execution
             * and adoptChildren0 fail with an index error.
             */
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Next link in the specialization chain. It stays null for a node that stands alone
             * and is set through adoptChildren0 when the node becomes part of a chain.
             */
            @Node.Child protected LessBaseNode next0;

            LessBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies context and source data through the superclass but gives the new node its own
             * children array of the same length, with every entry null. The entries are filled
             * only when adoptChildren0 is later called with a node to take them from.
             */
            LessBaseNode(LessBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state on operand values that an earlier node already evaluated. A chain of
             * states therefore evaluates each child once and then passes plain values along
             * instead of executing the children again.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Handles a failed type guard in a specialized node. It looks for a specialization
             * that fits the values actually seen, builds a rewrite reason, replaces this node
             * through DSLShare and finishes the current call on the replacement. It is called from
             * the catch branch of executeBoolean, where both operands are already evaluated.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                // Asserts that this path is never compiled; rewriting the tree is interpreter-only
                // work.
                CompilerAsserts.neverPartOfCompilation();
                LessBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                // No specialization fits, so the replacement is an uninitialized node marked as a
                // fallback. It reports MONOMORPHIC cost, skips invalidation on entry, and throws
                // UnsupportedSpecializationException when it runs, because specialize0 again finds
                // nothing for such values.
                if(newNode == null) {
                    newNode = new LessUninitializedNode(this);
                    ((LessUninitializedNode)newNode).containsFallback = true;
                }
                // The reason text is built from the values that broke the guard, before the tree
                // changes, so it records what triggered this particular rewrite.
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                LessBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // When DSLShare.rewrite yields null, the chain is turned into polymorphic form.
                // rewriteToPolymorphic receives a fresh uninitialized tail, a new polymorphic
                // head, a copy of this node and the new node.
                if(returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new LessUninitializedNode(this), new LessPolymorphicNode(this), (LessBaseNode) this.copy(), newNode, message);
                }
                // Finishes the current call by passing the already evaluated values to the node
                // that now stands in place, so neither child runs a second time for this call.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Chooses a specialization from the operand values, looking only at the first operand.
             * A RubyBasicObject first operand yields a new LessRubyBasicObjectNode whatever the
             * second operand is; any other first operand yields null. The TruffleBoundary keeps
             * this search out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final LessBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if(RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                    // The new node is built from this one through the copy constructor. It carries
                    // the same context and source data, but its children array stays empty until
                    // adoptChildren0 fills it.
                    return (LessBaseNode) LessRubyBasicObjectNode.create0(this);
                }
                return null;
            }

            /**
             * Takes over the operand children of other into this node's own array, or clears both
             * slots when other is null, then sets next0 to newNext or to null. Only indices 0 and
             * 1 are written, matching the two operands of this operator.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if(other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    // The cast expects other to belong to this same node family; any other node
                    // type throws ClassCastException here.
                    LessBaseNode otherCast = (LessBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if(newNext == null) {
                    next0 = null;
                } else {
                    next0 = (LessBaseNode) newNext;
                }
            }

            /**
             * The base reports no metadata; each concrete state overrides this with its own
             * operand signature.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Empty for the base; only the polymorphic state records operand types.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * Returns the plain reason unless TruffleOptions.DetailedRewriteReasons is on. In that
             * case it appends both operand values and, for non-null values, their simple class
             * names. For reason R, a first value abc of type String and a null second value, the
             * result is R (arguments0Value = abc (String), arguments1Value = null).
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" ("); 
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if(arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", "); 
                    builder.append("arguments1Value").append(" = ").append(arguments1Value);
                    if(arguments1Value != null) {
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
         * Entry state of every less node, and also the terminal fallback when no specialization
         * fits. Without the fallback mark it evaluates the operands, specializes and rewrites
         * itself; with the mark it throws UnsupportedSpecializationException.
         */
        @GeneratedBy(ComparableNodes.LessNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class LessUninitializedNode extends LessBaseNode {

            /**
             * Signature of two Object operands: this state takes values of any type.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(LessUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, Object.class}, 0, 0);
            /**
             * Set once specialization has failed for this node. CompilationFinal lets compiled
             * code treat the value as a constant, which is why it is written only while
             * interpreting.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            LessUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            LessUninitializedNode(LessBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A node marked as fallback is a settled end of the chain, so it reports MONOMORPHIC
             * instead of the UNINITIALIZED cost declared on the class. Without the mark, the
             * superclass decides.
             */
            @Override
            public NodeCost getCost() {
                if(this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Generic entry point. It runs the boolean path and boxes the result; if the boolean
             * path throws UnexpectedResultException, the value carried by the exception is
             * returned instead.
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

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                 // Unless this node is already a fallback, compiled code has to be left and
                 // invalidated here, because the node is about to be replaced. A fallback node is
                 // not replaced, so compiled code that reaches it can be kept.
                 if(!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                 }
                 // Both operands are evaluated first, left to right, so specialization sees their
                 // actual values.
                 Object arguments0Value = arguments[0].execute(frameValue);
                 Object arguments1Value = arguments[1].execute(frameValue);
                 return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Follows the same entry rule as executeBoolean, for the case where this node is
                // the uninitialized tail of a chain and the operands arrive already evaluated from
                // the node before it.
                if(!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                 }
                 return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Shared end of both entry paths: either specialize on the given values or give up
             * with UnsupportedSpecializationException.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                LessBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if(newNode == null) {
                    // The fallback mark is written only while interpreting, because compiled code
                    // treats it as a constant. Once it is set, later entries skip invalidation.
                    if(CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    // Leaves compiled code before the exception is built, without invalidating it.
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the children of the chain's root rather than this node's
                    // own, because this node may be a copy whose children array holds nulls. The
                    // values passed are the ones that matched nothing.
                    LessBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                // A specialization exists, so compiled code that relied on the old tree is
                // invalidated. This node is then replaced through DSLShare.rewriteUninitialized,
                // and the current call finishes on the replacement with the values already
                // computed.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Builds the entry state from the factory's constructor arguments. The base
             * constructor stores the children array as given rather than copying it.
             */
            static ComparableNodes.LessNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new LessUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Monomorphic state for a RubyBasicObject first operand. It calls the less comparison
         * inherited from ComparableNodes.LessNode, and any other first operand goes to a rewrite
         * or to the next link.
         */
        @GeneratedBy(ComparableNodes.LessNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class LessRubyBasicObjectNode extends LessBaseNode {

            /**
             * Signature of a RubyBasicObject first operand and an Object second operand; only the
             * first operand is constrained.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(LessRubyBasicObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyBasicObject.class, Object.class}, 0, 0);

            LessRubyBasicObjectNode(LessBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes the boolean result. An UnexpectedResultException reaching this point hands
             * back the value it carries.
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

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                 RubyBasicObject arguments0Value_;
                 try {
                     // Typed execution of the first child. When the value is not a
                     // RubyBasicObject, UnexpectedResultException carries the actual value, so the
                     // node can rewrite itself without evaluating the child again.
                     arguments0Value_ = arguments[0].executeRubyBasicObject(frameValue);
                 } catch (UnexpectedResultException ex) {
                     // The second child is still evaluated here, after the first. rewrite0 thus
                     // sees both values, and the left-to-right order matches the normal path.
                     Object arguments1Value = arguments[1].execute(frameValue);
                     return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyBasicObject");
                 }
                 Object arguments1Value_ = arguments[1].execute(frameValue);
                 // The guard passed, so the comparison itself is the inherited less method, which
                 // produces the boolean result.
                 return super.less(frameValue, arguments0Value_, arguments1Value_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Chained entry: values already evaluated by an earlier node are checked with the
                // same RubyBasicObject test that specialize0 uses, so this node handles exactly
                // the values it was created for.
                if(RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                    RubyBasicObject arguments0Value_;
                    arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(arguments0Value);
                    {
                        return super.less(frameValue, arguments0Value_, arguments1Value);
                    }
                }
                // Any other first operand goes down the chain, and next0 decides what happens, for
                // example an uninitialized node that specializes further or throws.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Builds this state from an existing node of the family through the copy constructor.
             * The cast throws ClassCastException for any other LessNode subclass.
             */
            static ComparableNodes.LessNode create0(ComparableNodes.LessNode current) {
                return new LessRubyBasicObjectNode((LessBaseNode) current);
            }
        }

        /**
         * Head of the chain once more than one state is in use. It evaluates both children once
         * and lets the states linked through next0 decide, adding no comparison of its own.
         */
        @GeneratedBy(ComparableNodes.LessNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class LessPolymorphicNode extends LessBaseNode {

            /**
             * Operand classes recorded by updateTypes0. CompilationFinal lets compiled code read
             * them as constants.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            LessPolymorphicNode(LessBaseNode copy) {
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
             * Both operands are evaluated here, once each, and the raw values start the walk down
             * the chain.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                 Object arguments0Value_ = arguments[0].execute(frameValue);
                 Object arguments1Value_ = arguments[1].execute(frameValue);
                 return next0.executeChained0(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Records the operand types that the chain has seen so far, one class per operand.
             * This override assumes types has at least two entries.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                // Index 0 holds the first operand's class and index 1 the second's, in the same
                // order as the children.
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // A polymorphic node reached through the chain only forwards the values; it never
                // compares them itself.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }

    /**
     * Factory for the less-or-equal node. Its states, chain handling and rewrite steps match those
     * of LessNodeFactory; the difference is that the specialized state calls lessEqual.
     */
    @GeneratedBy(ComparableNodes.LessEqualNode.class)
    public static final class LessEqualNodeFactory extends NodeFactoryBase<ComparableNodes.LessEqualNode> {

        /**
         * Singleton slot, empty until the first getInstance call.
         */
        private static LessEqualNodeFactory lessEqualNodeFactoryInstance;

        private LessEqualNodeFactory() {
            super(ComparableNodes.LessEqualNode.class, new Class<?>[]{RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ComparableNodes.LessEqualNode createNode(Object... arguments) {
            // Uses the same three-argument check as the less factory: a null passes in any
            // position, while a wrong count or a wrong type throws IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns a fresh uninitialized node, so each call site specializes on its own.
         */
        public static ComparableNodes.LessEqualNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return LessEqualUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<ComparableNodes.LessEqualNode> getInstance() {
            // Lazily creates the factory; later calls return the stored instance.
            if (lessEqualNodeFactoryInstance == null) {
                lessEqualNodeFactoryInstance = new LessEqualNodeFactory();
            }
            return lessEqualNodeFactoryInstance;
        }

        /**
         * Base of the less-or-equal states. It owns the two operand children, the next0 chain link
         * and the rewrite logic the states share.
         */
        @GeneratedBy(ComparableNodes.LessEqualNode.class)
        private abstract static class LessEqualBaseNode extends ComparableNodes.LessEqualNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected LessEqualBaseNode next0;

            LessEqualBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * The copy starts with a null-filled children array of the original's length;
             * adoptChildren0 later supplies the children.
             */
            LessEqualBaseNode(LessEqualBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Rewrite after a failed guard: specialize on the values seen, fall back to an
             * uninitialized node marked as fallback when nothing fits, then replace this node and
             * finish the call on the replacement with the values already in hand.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                LessEqualBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if(newNode == null) {
                    newNode = new LessEqualUninitializedNode(this);
                    ((LessEqualUninitializedNode)newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                LessEqualBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // A null from DSLShare.rewrite leads to a polymorphic chain built from a fresh
                // uninitialized tail, a polymorphic head, a copy of this node and the new node.
                if(returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new LessEqualUninitializedNode(this), new LessEqualPolymorphicNode(this), (LessEqualBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Only the first operand decides. A RubyBasicObject yields a
             * LessEqualRubyBasicObjectNode and anything else yields null; the boundary keeps the
             * search out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final LessEqualBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if(RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                    return (LessEqualBaseNode) LessEqualRubyBasicObjectNode.create0(this);
                }
                return null;
            }

            /**
             * Moves both operand children over from other, or clears them when other is null, and
             * then sets the next link to newNext or to null.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if(other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    LessEqualBaseNode otherCast = (LessEqualBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if(newNext == null) {
                    next0 = null;
                } else {
                    next0 = (LessEqualBaseNode) newNext;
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
             * With detailed rewrite reasons on, reason R with the values 1 (an Integer) and x (a
             * String) becomes R (arguments0Value = 1 (Integer), arguments1Value = x (String)).
             * With the option off, only R comes back.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" ("); 
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if(arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", "); 
                    builder.append("arguments1Value").append(" = ").append(arguments1Value);
                    if(arguments1Value != null) {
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
         * Entry state for less-or-equal, and also the fallback state when no specialization
         * matches.
         */
        @GeneratedBy(ComparableNodes.LessEqualNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class LessEqualUninitializedNode extends LessEqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(LessEqualUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, Object.class}, 0, 0);
            /**
             * Fallback mark. It is written only while interpreting and read as a constant by
             * compiled code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            LessEqualUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            LessEqualUninitializedNode(LessEqualBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Once marked as fallback, the node counts as MONOMORPHIC, because it no longer
             * changes shape.
             */
            @Override
            public NodeCost getCost() {
                if(this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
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
                 // Compiled code is invalidated before the impending rewrite unless this node is
                 // already a fallback that will not be replaced.
                 if(!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                 }
                 Object arguments0Value = arguments[0].execute(frameValue);
                 Object arguments1Value = arguments[1].execute(frameValue);
                 return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if(!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                 }
                 return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Either rewrites into the RubyBasicObject state and runs it on the values just
             * evaluated, or marks this node and throws UnsupportedSpecializationException.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                LessEqualBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if(newNode == null) {
                    if(CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The root's children are reported because this link's own array may hold
                    // nulls after the copy constructor.
                    LessEqualBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static ComparableNodes.LessEqualNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new LessEqualUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Monomorphic less-or-equal state for a RubyBasicObject first operand.
         */
        @GeneratedBy(ComparableNodes.LessEqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class LessEqualRubyBasicObjectNode extends LessEqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(LessEqualRubyBasicObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyBasicObject.class, Object.class}, 0, 0);

            LessEqualRubyBasicObjectNode(LessEqualBaseNode copy) {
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
                 RubyBasicObject arguments0Value_;
                 try {
                     // A first operand that is not a RubyBasicObject arrives as the exception's
                     // result and is passed to rewrite0 in place of the typed value.
                     arguments0Value_ = arguments[0].executeRubyBasicObject(frameValue);
                 } catch (UnexpectedResultException ex) {
                     // The second operand is evaluated before rewriting, so each child runs once
                     // and in order on this path as well.
                     Object arguments1Value = arguments[1].execute(frameValue);
                     return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyBasicObject");
                 }
                 Object arguments1Value_ = arguments[1].execute(frameValue);
                 // Delegates the comparison to the inherited lessEqual method.
                 return super.lessEqual(frameValue, arguments0Value_, arguments1Value_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Applies the same test as specialize0; a mismatch goes to next0 unchanged.
                if(RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                    RubyBasicObject arguments0Value_;
                    arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(arguments0Value);
                    {
                        return super.lessEqual(frameValue, arguments0Value_, arguments1Value);
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static ComparableNodes.LessEqualNode create0(ComparableNodes.LessEqualNode current) {
                return new LessEqualRubyBasicObjectNode((LessEqualBaseNode) current);
            }
        }

        /**
         * Polymorphic head for less-or-equal. It evaluates the children and leaves every decision
         * to the chain.
         */
        @GeneratedBy(ComparableNodes.LessEqualNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class LessEqualPolymorphicNode extends LessEqualBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            LessEqualPolymorphicNode(LessEqualBaseNode copy) {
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
                 Object arguments0Value_ = arguments[0].execute(frameValue);
                 Object arguments1Value_ = arguments[1].execute(frameValue);
                 // The children are evaluated once here, and the values then travel through next0.
                 return next0.executeChained0(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Records the operand types the chain has seen. This override assumes types has at
             * least two entries.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                // Each slot stores the class found at the matching child index.
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Forwards unchanged; the polymorphic head never compares values itself.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }

    /**
     * Factory for the equal node. It follows the same uninitialized, specialized and polymorphic
     * pattern as LessNodeFactory, and its specialized state calls equal.
     */
    @GeneratedBy(ComparableNodes.EqualNode.class)
    public static final class EqualNodeFactory extends NodeFactoryBase<ComparableNodes.EqualNode> {

        /**
         * Singleton slot, filled on the first getInstance call.
         */
        private static EqualNodeFactory equalNodeFactoryInstance;

        private EqualNodeFactory() {
            super(ComparableNodes.EqualNode.class, new Class<?>[]{RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ComparableNodes.EqualNode createNode(Object... arguments) {
            // Validates the argument count and the type in each position before casting. A null is
            // accepted in any position; anything else that does not fit throws
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every node starts uninitialized and decides its specialization on first execution.
         */
        public static ComparableNodes.EqualNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return EqualUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<ComparableNodes.EqualNode> getInstance() {
            if (equalNodeFactoryInstance == null) {
                equalNodeFactoryInstance = new EqualNodeFactory();
            }
            return equalNodeFactoryInstance;
        }

        /**
         * Base of the equal states. It holds the operand children, the chain link and the shared
         * rewrite and specialization code.
         */
        @GeneratedBy(ComparableNodes.EqualNode.class)
        private abstract static class EqualBaseNode extends ComparableNodes.EqualNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected EqualBaseNode next0;

            EqualBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * The new node has a children array of the same length, but empty; adoptChildren0
             * fills it.
             */
            EqualBaseNode(EqualBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Called only when a specialized equal node's type guard fails. It picks a
             * replacement, records the reason, rewrites the tree and completes the call on the
             * replacement.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                EqualBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                // Nothing fits the values, so an uninitialized node marked as fallback takes over
                // and throws UnsupportedSpecializationException when it runs with such values.
                if(newNode == null) {
                    newNode = new EqualUninitializedNode(this);
                    ((EqualUninitializedNode)newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                EqualBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // When the plain rewrite returns null, the tree is reshaped into a polymorphic
                // chain instead.
                if(returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new EqualUninitializedNode(this), new EqualPolymorphicNode(this), (EqualBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Looks only at the first operand. A RubyBasicObject gives an
             * EqualRubyBasicObjectNode, and any other value gives null, whatever the second
             * operand is.
             */
            @CompilerDirectives.TruffleBoundary
            protected final EqualBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if(RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                    return (EqualBaseNode) EqualRubyBasicObjectNode.create0(this);
                }
                return null;
            }

            /**
             * Copies both operand children from other, or nulls them when other is null, and links
             * newNext as the next state.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if(other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    EqualBaseNode otherCast = (EqualBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if(newNext == null) {
                    next0 = null;
                } else {
                    next0 = (EqualBaseNode) newNext;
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
             * With detailed reasons off this returns the message unchanged; with them on it
             * appends each value, and the simple class name of each non-null value, in
             * parentheses.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" ("); 
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if(arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", "); 
                    builder.append("arguments1Value").append(" = ").append(arguments1Value);
                    if(arguments1Value != null) {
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
         * Entry and fallback state of the equal node.
         */
        @GeneratedBy(ComparableNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class EqualUninitializedNode extends EqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(EqualUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, Object.class}, 0, 0);
            /**
             * Written only while interpreting; compiled code sees it as a constant.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            EqualUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            EqualUninitializedNode(EqualBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A fallback node reports MONOMORPHIC cost rather than UNINITIALIZED.
             */
            @Override
            public NodeCost getCost() {
                if(this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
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
                 // Invalidation is skipped only for a fallback node, since only a non-fallback
                 // node is about to be rewritten.
                 if(!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                 }
                 Object arguments0Value = arguments[0].execute(frameValue);
                 Object arguments1Value = arguments[1].execute(frameValue);
                 return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // This is the chained variant of the same rule; here the values come from an
                // earlier node in the chain.
                if(!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                 }
                 return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Tries to specialize; on failure it marks the fallback while interpreting and throws
             * with the root's children.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                EqualBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if(newNode == null) {
                    // Only the interpreter may change the CompilationFinal mark.
                    if(CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // Reporting the root's children gives the exception the operand nodes of the
                    // chain head, which this link may lack.
                    EqualBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                // Invalidates compiled code, swaps in the specialization and runs it on the values
                // already evaluated.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static ComparableNodes.EqualNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new EqualUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Monomorphic equal state; it handles a RubyBasicObject first operand and accepts any
         * second operand.
         */
        @GeneratedBy(ComparableNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualRubyBasicObjectNode extends EqualBaseNode {

            /**
             * Only the first operand's type is fixed by this signature.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(EqualRubyBasicObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyBasicObject.class, Object.class}, 0, 0);

            EqualRubyBasicObjectNode(EqualBaseNode copy) {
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
                 RubyBasicObject arguments0Value_;
                 try {
                     // Typed read of the first child. A mismatch raises UnexpectedResultException
                     // carrying the actual value.
                     arguments0Value_ = arguments[0].executeRubyBasicObject(frameValue);
                 } catch (UnexpectedResultException ex) {
                     // The second child is evaluated before the rewrite so that rewrite0 has both
                     // values and neither child runs twice.
                     Object arguments1Value = arguments[1].execute(frameValue);
                     return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyBasicObject");
                 }
                 Object arguments1Value_ = arguments[1].execute(frameValue);
                 // The comparison result comes from the inherited equal method.
                 return super.equal(frameValue, arguments0Value_, arguments1Value_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // The chained guard matches specialize0's test, so values this node did not
                // specialize for pass on to next0.
                if(RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                    RubyBasicObject arguments0Value_;
                    arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(arguments0Value);
                    {
                        return super.equal(frameValue, arguments0Value_, arguments1Value);
                    }
                }
                // Values this state cannot take are left to the rest of the chain.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static ComparableNodes.EqualNode create0(ComparableNodes.EqualNode current) {
                return new EqualRubyBasicObjectNode((EqualBaseNode) current);
            }
        }

        /**
         * Polymorphic head for equal: it evaluates both children once and delegates to the chain.
         */
        @GeneratedBy(ComparableNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class EqualPolymorphicNode extends EqualBaseNode {

            /**
             * Operand classes set through updateTypes0 and read as constants by compiled code.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            EqualPolymorphicNode(EqualBaseNode copy) {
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
                 // Operands are evaluated once here before the walk down the chain.
                 Object arguments0Value_ = arguments[0].execute(frameValue);
                 Object arguments1Value_ = arguments[1].execute(frameValue);
                 return next0.executeChained0(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Stores the first two entries of types as the classes of the two operands; with fewer
             * than two entries this throws an index error.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Forwards the values unchanged to the next state.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }

    /**
     * Factory for the greater-or-equal node, built on the same chain and rewrite pattern as the
     * other two-operand factories; its specialized state calls greaterEqual.
     */
    @GeneratedBy(ComparableNodes.GreaterEqualNode.class)
    public static final class GreaterEqualNodeFactory extends NodeFactoryBase<ComparableNodes.GreaterEqualNode> {

        /**
         * Singleton slot, null until getInstance first runs.
         */
        private static GreaterEqualNodeFactory greaterEqualNodeFactoryInstance;

        private GreaterEqualNodeFactory() {
            super(ComparableNodes.GreaterEqualNode.class, new Class<?>[]{RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ComparableNodes.GreaterEqualNode createNode(Object... arguments) {
            // Same signature check as the other factories: exactly three arguments, each null or
            // of the expected type.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Creates the uninitialized entry state; specialization happens later, on first execution.
         */
        public static ComparableNodes.GreaterEqualNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return GreaterEqualUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<ComparableNodes.GreaterEqualNode> getInstance() {
            if (greaterEqualNodeFactoryInstance == null) {
                greaterEqualNodeFactoryInstance = new GreaterEqualNodeFactory();
            }
            return greaterEqualNodeFactoryInstance;
        }

        /**
         * Base of the greater-or-equal states, owning the two operand children, the next0 link and
         * the rewrite logic.
         */
        @GeneratedBy(ComparableNodes.GreaterEqualNode.class)
        private abstract static class GreaterEqualBaseNode extends ComparableNodes.GreaterEqualNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected GreaterEqualBaseNode next0;

            GreaterEqualBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * A copy gets a null-filled children array of matching length until adoptChildren0
             * supplies the nodes.
             */
            GreaterEqualBaseNode(GreaterEqualBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * After a failed guard this specializes on the values seen, swaps the node out through
             * DSLShare and completes the call on the new node.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                GreaterEqualBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                // With no matching specialization, a fallback-marked uninitialized node replaces
                // this one.
                if(newNode == null) {
                    newNode = new GreaterEqualUninitializedNode(this);
                    ((GreaterEqualUninitializedNode)newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                GreaterEqualBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // If DSLShare.rewrite returns null, a polymorphic head, a fresh uninitialized tail
                // and a copy of this node are combined into a chain.
                if(returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new GreaterEqualUninitializedNode(this), new GreaterEqualPolymorphicNode(this), (GreaterEqualBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Decides on the first operand alone: a RubyBasicObject gives
             * GreaterEqualRubyBasicObjectNode, and any other value gives null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final GreaterEqualBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if(RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                    return (GreaterEqualBaseNode) GreaterEqualRubyBasicObjectNode.create0(this);
                }
                return null;
            }

            /**
             * Adopts the two operand children of other, or clears them for a null other, and links
             * the next node.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if(other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    GreaterEqualBaseNode otherCast = (GreaterEqualBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if(newNext == null) {
                    next0 = null;
                } else {
                    next0 = (GreaterEqualBaseNode) newNext;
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
             * Builds the rewrite reason; the detailed form lists both values and, when non-null,
             * their simple class names.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" ("); 
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if(arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", "); 
                    builder.append("arguments1Value").append(" = ").append(arguments1Value);
                    if(arguments1Value != null) {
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
         * Entry and fallback state for greater-or-equal.
         */
        @GeneratedBy(ComparableNodes.GreaterEqualNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class GreaterEqualUninitializedNode extends GreaterEqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(GreaterEqualUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, Object.class}, 0, 0);
            /**
             * Fallback mark, set only while interpreting once specialization has failed.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            GreaterEqualUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            GreaterEqualUninitializedNode(GreaterEqualBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A fallback node reports MONOMORPHIC because it no longer rewrites.
             */
            @Override
            public NodeCost getCost() {
                if(this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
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
                 // A non-fallback node invalidates compiled code here, since a rewrite follows.
                 if(!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                 }
                 Object arguments0Value = arguments[0].execute(frameValue);
                 Object arguments1Value = arguments[1].execute(frameValue);
                 return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Same rule for operands that arrive through the chain.
                if(!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                 }
                 return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Specializes and runs the new node, or marks the fallback and throws
             * UnsupportedSpecializationException.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                GreaterEqualBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                // A null result means no state accepts a first operand of this type.
                if(newNode == null) {
                    if(CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the root's operand children, because this node may hold
                    // only empty slots.
                    GreaterEqualBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                // A match invalidates compiled code before the node is rewritten and run on the
                // current values.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static ComparableNodes.GreaterEqualNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new GreaterEqualUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Monomorphic greater-or-equal state for a RubyBasicObject first operand.
         */
        @GeneratedBy(ComparableNodes.GreaterEqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class GreaterEqualRubyBasicObjectNode extends GreaterEqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(GreaterEqualRubyBasicObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyBasicObject.class, Object.class}, 0, 0);

            GreaterEqualRubyBasicObjectNode(GreaterEqualBaseNode copy) {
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
                 RubyBasicObject arguments0Value_;
                 try {
                     // The typed read fails with UnexpectedResultException when the first operand
                     // is not a RubyBasicObject.
                     arguments0Value_ = arguments[0].executeRubyBasicObject(frameValue);
                 } catch (UnexpectedResultException ex) {
                     // Evaluating the second child before rewriting keeps each child to one run
                     // per call.
                     Object arguments1Value = arguments[1].execute(frameValue);
                     return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyBasicObject");
                 }
                 Object arguments1Value_ = arguments[1].execute(frameValue);
                 // The result is the inherited greaterEqual comparison.
                 return super.greaterEqual(frameValue, arguments0Value_, arguments1Value_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Same guard as specialize0 for values passed down the chain.
                if(RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                    RubyBasicObject arguments0Value_;
                    arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(arguments0Value);
                    {
                        return super.greaterEqual(frameValue, arguments0Value_, arguments1Value);
                    }
                }
                // Other values continue to next0.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static ComparableNodes.GreaterEqualNode create0(ComparableNodes.GreaterEqualNode current) {
                return new GreaterEqualRubyBasicObjectNode((GreaterEqualBaseNode) current);
            }
        }

        /**
         * Polymorphic head for greater-or-equal; it evaluates the operands once and lets the chain
         * decide.
         */
        @GeneratedBy(ComparableNodes.GreaterEqualNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class GreaterEqualPolymorphicNode extends GreaterEqualBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            GreaterEqualPolymorphicNode(GreaterEqualBaseNode copy) {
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
                 // Both children are executed here and their values passed down the chain.
                 Object arguments0Value_ = arguments[0].execute(frameValue);
                 Object arguments1Value_ = arguments[1].execute(frameValue);
                 return next0.executeChained0(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Records the classes of both operands from the first two entries of types, which must
             * therefore hold at least two.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Pure forwarding; the head never compares values.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }

    /**
     * Factory for the greater node, following the same pattern; its specialized state calls
     * greater.
     */
    @GeneratedBy(ComparableNodes.GreaterNode.class)
    public static final class GreaterNodeFactory extends NodeFactoryBase<ComparableNodes.GreaterNode> {

        /**
         * Singleton slot, set on the first getInstance call.
         */
        private static GreaterNodeFactory greaterNodeFactoryInstance;

        private GreaterNodeFactory() {
            super(ComparableNodes.GreaterNode.class, new Class<?>[]{RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ComparableNodes.GreaterNode createNode(Object... arguments) {
            // Casts only after the count and types are checked; any mismatch throws
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns an uninitialized node that specializes on first run.
         */
        public static ComparableNodes.GreaterNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return GreaterUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<ComparableNodes.GreaterNode> getInstance() {
            if (greaterNodeFactoryInstance == null) {
                greaterNodeFactoryInstance = new GreaterNodeFactory();
            }
            return greaterNodeFactoryInstance;
        }

        /**
         * Base of the greater states, with operand children, chain link and shared rewrite logic.
         */
        @GeneratedBy(ComparableNodes.GreaterNode.class)
        private abstract static class GreaterBaseNode extends ComparableNodes.GreaterNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected GreaterBaseNode next0;

            GreaterBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * The copy's children array starts out with nulls, to be filled by adoptChildren0.
             */
            GreaterBaseNode(GreaterBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Rewrite path for a failed guard: choose a replacement from the values seen, rewrite,
             * and finish the call on the replacement.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                GreaterBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if(newNode == null) {
                    newNode = new GreaterUninitializedNode(this);
                    ((GreaterUninitializedNode)newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                GreaterBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if(returnNode == null) {
                    // A null from DSLShare.rewrite switches to the polymorphic form of the chain.
                    returnNode = DSLShare.rewriteToPolymorphic(this, new GreaterUninitializedNode(this), new GreaterPolymorphicNode(this), (GreaterBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Only the first operand matters: a RubyBasicObject leads to
             * GreaterRubyBasicObjectNode, and anything else leads to null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final GreaterBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if(RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                    return (GreaterBaseNode) GreaterRubyBasicObjectNode.create0(this);
                }
                return null;
            }

            /**
             * Takes both operand children from other, or clears them, and sets next0 from newNext.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if(other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    GreaterBaseNode otherCast = (GreaterBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if(newNext == null) {
                    next0 = null;
                } else {
                    next0 = (GreaterBaseNode) newNext;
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
             * Returns the reason as is unless detailed rewrite reasons are enabled, in which case
             * both values are appended.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" ("); 
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if(arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", "); 
                    builder.append("arguments1Value").append(" = ").append(arguments1Value);
                    if(arguments1Value != null) {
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
         * Entry and fallback state for greater.
         */
        @GeneratedBy(ComparableNodes.GreaterNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class GreaterUninitializedNode extends GreaterBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(GreaterUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            GreaterUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            GreaterUninitializedNode(GreaterBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A fallback-marked node counts as MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                if(this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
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
                 // Invalidates compiled code unless this node is a fallback that stays in place.
                 if(!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                 }
                 Object arguments0Value = arguments[0].execute(frameValue);
                 Object arguments1Value = arguments[1].execute(frameValue);
                 return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if(!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                 }
                 return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Specializes on the evaluated values, or marks the fallback and throws.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                GreaterBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if(newNode == null) {
                    if(CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception reports the chain root's children, since this node's own array
                    // may be empty.
                    GreaterBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static ComparableNodes.GreaterNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new GreaterUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Monomorphic greater state for a RubyBasicObject first operand.
         */
        @GeneratedBy(ComparableNodes.GreaterNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class GreaterRubyBasicObjectNode extends GreaterBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(GreaterRubyBasicObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyBasicObject.class, Object.class}, 0, 0);

            GreaterRubyBasicObjectNode(GreaterBaseNode copy) {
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
                 RubyBasicObject arguments0Value_;
                 try {
                     // A first operand that is not a RubyBasicObject leaves through
                     // UnexpectedResultException with its actual value.
                     arguments0Value_ = arguments[0].executeRubyBasicObject(frameValue);
                 } catch (UnexpectedResultException ex) {
                     // The second child runs before the rewrite, so both values reach rewrite0 and
                     // the evaluation order holds.
                     Object arguments1Value = arguments[1].execute(frameValue);
                     return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyBasicObject");
                 }
                 Object arguments1Value_ = arguments[1].execute(frameValue);
                 // The comparison is the inherited greater method.
                 return super.greater(frameValue, arguments0Value_, arguments1Value_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // The chained values are checked with the specialize0 test before this state
                // handles them.
                if(RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                    RubyBasicObject arguments0Value_;
                    arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(arguments0Value);
                    {
                        return super.greater(frameValue, arguments0Value_, arguments1Value);
                    }
                }
                // Unhandled values continue down the chain.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static ComparableNodes.GreaterNode create0(ComparableNodes.GreaterNode current) {
                return new GreaterRubyBasicObjectNode((GreaterBaseNode) current);
            }
        }

        @GeneratedBy(ComparableNodes.GreaterNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class GreaterPolymorphicNode extends GreaterBaseNode {

            /**
             * Operand classes from updateTypes0, constant for compiled code.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            GreaterPolymorphicNode(GreaterBaseNode copy) {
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
                 // Evaluates each child once and sends the values down the chain.
                 Object arguments0Value_ = arguments[0].execute(frameValue);
                 Object arguments1Value_ = arguments[1].execute(frameValue);
                 return next0.executeChained0(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Takes the first two entries of types as the operand classes; fewer entries cause an
             * index error.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Forwards without comparing.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }

    /**
     * Factory for the between node, the only operator here with three operand children. Apart from
     * the third child, its states follow the same chain and rewrite pattern as the two-operand
     * factories, and its specialized state calls between.
     */
    @GeneratedBy(ComparableNodes.BetweenNode.class)
    public static final class BetweenNodeFactory extends NodeFactoryBase<ComparableNodes.BetweenNode> {

        private static BetweenNodeFactory betweenNodeFactoryInstance;

        private BetweenNodeFactory() {
            // Three RubyNode children are registered, while the constructor shape is still
            // context, section and a single children array.
            super(ComparableNodes.BetweenNode.class, new Class<?>[]{RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ComparableNodes.BetweenNode createNode(Object... arguments) {
            // The check counts the constructor arguments, not the children: three arguments, the
            // last a RubyNode array.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Starts every between node uninitialized.
         */
        public static ComparableNodes.BetweenNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return BetweenUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<ComparableNodes.BetweenNode> getInstance() {
            if (betweenNodeFactoryInstance == null) {
                betweenNodeFactoryInstance = new BetweenNodeFactory();
            }
            return betweenNodeFactoryInstance;
        }

        /**
         * Base of the between states; it holds three operand children, the chain link and the
         * rewrite logic.
         */
        @GeneratedBy(ComparableNodes.BetweenNode.class)
        private abstract static class BetweenBaseNode extends ComparableNodes.BetweenNode implements DSLNode {

            /**
             * Children at indices 0, 1 and 2 are all read, so the array must hold at least three
             * nodes.
             */
            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected BetweenBaseNode next0;

            BetweenBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * The copy receives a null-filled children array of the original's length.
             */
            BetweenBaseNode(BetweenBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Chained entry that takes all three operand values already evaluated.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value);

            /**
             * Three-operand rewrite after a failed guard: specialize, record the reason with all
             * three values, rewrite, and finish the call on the replacement.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                BetweenBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                // No match means a fallback-marked uninitialized node takes this node's place.
                if(newNode == null) {
                    newNode = new BetweenUninitializedNode(this);
                    ((BetweenUninitializedNode)newNode).containsFallback = true;
                }
                // The reason lists all three values when detailed reasons are on.
                String message = createInfo0(reason, arguments0Value, arguments1Value, arguments2Value);
                BetweenBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if(returnNode == null) {
                    // A null result from DSLShare.rewrite produces a polymorphic chain instead.
                    returnNode = DSLShare.rewriteToPolymorphic(this, new BetweenUninitializedNode(this), new BetweenPolymorphicNode(this), (BetweenBaseNode) this.copy(), newNode, message);
                }
                // The call is completed with the three values already in hand, so no child runs
                // twice.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Still decided only by the first operand: a RubyBasicObject yields
             * BetweenRubyBasicObjectObjectNode whatever the other two values are, and anything
             * else yields null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final BetweenBaseNode specialize0(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if(RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                    return (BetweenBaseNode) BetweenRubyBasicObjectObjectNode.create0(this);
                }
                return null;
            }

            /**
             * Copies all three operand children from other, or clears all three, then sets the
             * next link.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if(other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                    // The third slot is what distinguishes this adoptChildren0 from the
                    // two-operand families.
                    arguments[2] = null;
                } else {
                    BetweenBaseNode otherCast = (BetweenBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                    arguments[2] = otherCast.arguments[2];
                }
                if(newNext == null) {
                    next0 = null;
                } else {
                    next0 = (BetweenBaseNode) newNext;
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
             * For reason R with the values 2 (Integer), 1 (Integer) and null, the detailed form is
             * R (arguments0Value = 2 (Integer), arguments1Value = 1 (Integer), arguments2Value =
             * null); otherwise only R is returned.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" ("); 
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if(arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", "); 
                    builder.append("arguments1Value").append(" = ").append(arguments1Value);
                    if(arguments1Value != null) {
                        builder.append(" (").append(arguments1Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", "); 
                    builder.append("arguments2Value").append(" = ").append(arguments2Value);
                    if(arguments2Value != null) {
                        builder.append(" (").append(arguments2Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }

        /**
         * Entry and fallback state for between.
         */
        @GeneratedBy(ComparableNodes.BetweenNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class BetweenUninitializedNode extends BetweenBaseNode {

            /**
             * Signature of three Object operands, so any values are accepted.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(BetweenUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, Object.class, Object.class}, 0, 0);
            /**
             * Fallback mark, written only while interpreting.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            BetweenUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            BetweenUninitializedNode(BetweenBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A fallback node reports MONOMORPHIC rather than UNINITIALIZED.
             */
            @Override
            public NodeCost getCost() {
                if(this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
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
                 // Invalidates compiled code before a rewrite unless the node is a fallback.
                 if(!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                 }
                 // All three children are evaluated in order before any specialization decision.
                 Object arguments0Value = arguments[0].execute(frameValue);
                 Object arguments1Value = arguments[1].execute(frameValue);
                 Object arguments2Value = arguments[2].execute(frameValue);
                 return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                // Same rule for values handed over by an earlier node in the chain.
                if(!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                 }
                 return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Specializes on the three values, or marks the fallback and throws
             * UnsupportedSpecializationException.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                BetweenBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if(newNode == null) {
                    // The CompilationFinal mark changes only in the interpreter.
                    if(CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    BetweenBaseNode rootNode = DSLShare.findRoot(this);
                    // The exception names the root's three operand children and the three values
                    // that matched nothing.
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2]}, arguments0Value, arguments1Value, arguments2Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Replaces this node with the specialization and runs it on the three evaluated
                // values.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Stores the given children array directly in the new entry state.
             */
            static ComparableNodes.BetweenNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new BetweenUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Monomorphic between state: a RubyBasicObject first operand and two unconstrained
         * operands.
         */
        @GeneratedBy(ComparableNodes.BetweenNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class BetweenRubyBasicObjectObjectNode extends BetweenBaseNode {

            /**
             * Only the first of the three operands is typed in this signature.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(BetweenRubyBasicObjectObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyBasicObject.class, Object.class, Object.class}, 0, 0);

            BetweenRubyBasicObjectObjectNode(BetweenBaseNode copy) {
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
                 RubyBasicObject arguments0Value_;
                 try {
                     // Typed read of the first child; a mismatch carries the actual value out
                     // through UnexpectedResultException.
                     arguments0Value_ = arguments[0].executeRubyBasicObject(frameValue);
                 } catch (UnexpectedResultException ex) {
                     // Both remaining children are evaluated before the rewrite, so all three run
                     // exactly once and in order.
                     Object arguments1Value = arguments[1].execute(frameValue);
                     Object arguments2Value = arguments[2].execute(frameValue);
                     return rewrite0(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof RubyBasicObject");
                 }
                 // On the normal path the second and third children run after the typed first one.
                 Object arguments1Value_ = arguments[1].execute(frameValue);
                 Object arguments2Value_ = arguments[2].execute(frameValue);
                 // The result is the inherited between comparison over the three values.
                 return super.between(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                // The chained guard repeats specialize0's test on the first operand.
                if(RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                    RubyBasicObject arguments0Value_;
                    arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBasicObject(arguments0Value);
                    {
                        return super.between(frameValue, arguments0Value_, arguments1Value, arguments2Value);
                    }
                }
                // Any other first operand passes all three values on to next0.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Builds the specialized state from an existing between node through the copy
             * constructor.
             */
            static ComparableNodes.BetweenNode create0(ComparableNodes.BetweenNode current) {
                return new BetweenRubyBasicObjectObjectNode((BetweenBaseNode) current);
            }
        }

        /**
         * Polymorphic head for between: it evaluates the three children once and delegates to the
         * chain.
         */
        @GeneratedBy(ComparableNodes.BetweenNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class BetweenPolymorphicNode extends BetweenBaseNode {

            /**
             * Three recorded operand classes, one per child, constant for compiled code.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments2PolymorphicType;

            BetweenPolymorphicNode(BetweenBaseNode copy) {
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
                 // Each child is evaluated exactly once here, in index order.
                 Object arguments0Value_ = arguments[0].execute(frameValue);
                 Object arguments1Value_ = arguments[1].execute(frameValue);
                 Object arguments2Value_ = arguments[2].execute(frameValue);
                 // The three raw values start the walk down the chain.
                 return next0.executeChained0(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Records the operand types the chain has seen. This override assumes types has at
             * least three entries.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                // Each slot takes the class at the same index as the child it describes.
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
                arguments2PolymorphicType = types[2];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                // Forwards the three values; the head adds no logic of its own.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }
        }
    }
}
