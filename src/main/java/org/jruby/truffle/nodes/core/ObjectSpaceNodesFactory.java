/*
 * Builds the executable nodes behind four ObjectSpace core methods, each of which adapts to the
 * runtime types of the argument values it actually receives. getFactories hands out one factory
 * per method. A factory's create starts a node in an uninitialized state that, on first execution,
 * evaluates its children, picks a specialized node matching those values and replaces itself with
 * it. A specialized node whose typed child evaluation or guard fails calls rewrite0, which either
 * swaps in another specialization or builds a polymorphic chain linked through next0, where each
 * link tests the values and passes them on via executeChained0. Values no specialization accepts
 * end in UnsupportedSpecializationException, and the undefine-finalizer node has a single untyped
 * form that never rewrites.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleOptions;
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

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.core.RubyBignum;

/**
 * Holder with no instance state; its nested factories are reached through getFactories or through
 * each factory's own getInstance.
 */
@GeneratedBy(ObjectSpaceNodes.class)
public final class ObjectSpaceNodesFactory {

    /**
     * Returns the four factories in a fixed order: ID2Ref, EachObject, DefineFinalizer,
     * UndefineFinalizer. Each call builds a new list, but the factories inside it are the cached
     * singletons returned by getInstance.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(ObjectSpaceNodesFactory.ID2RefNodeFactory.getInstance(), ObjectSpaceNodesFactory.EachObjectNodeFactory.getInstance(), ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.getInstance(), ObjectSpaceNodesFactory.UndefineFinalizerNodeFactory.getInstance());
    }

    /**
     * Factory for the one-argument ID2Ref node. The states it can reach are int, long and two
     * guarded RubyBignum forms, plus the uninitialized and polymorphic states used for starting
     * and chaining.
     */
    @GeneratedBy(ObjectSpaceNodes.ID2RefNode.class)
    public static final class ID2RefNodeFactory extends NodeFactoryBase<ObjectSpaceNodes.ID2RefNode> {

        /**
         * Cached instance; it stays null until the first getInstance call creates it.
         */
        private static ObjectSpaceNodesFactory.ID2RefNodeFactory id2RefNodeFactoryInstance;

        /**
         * Registers the node class, the single RubyNode child type and the one accepted
         * constructor signature (RubyContext, SourceSection, RubyNode[]) with NodeFactoryBase.
         */
        private ID2RefNodeFactory() {
            super(ObjectSpaceNodes.ID2RefNode.class, new java.lang.Class<?>[] {org.jruby.truffle.nodes.RubyNode.class}, new java.lang.Class<?>[][] {new java.lang.Class<?>[] {org.jruby.truffle.runtime.RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, org.jruby.truffle.nodes.RubyNode[].class}});
        }

        /**
         * Reflective entry point: it accepts exactly three arguments, each either null or an
         * instance of the matching signature type, and forwards them to create. For example,
         * passing only a context and a section fails the length check of three.
         */
        public ObjectSpaceNodes.ID2RefNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            } else {
                // Any argument count or type outside the signature ends here rather than in a
                // ClassCastException from the casts above.
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every new node starts uninitialized, so its specialization is chosen from the first
         * value actually seen rather than from static types.
         */
        public static ObjectSpaceNodes.ID2RefNode create(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            return org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<ObjectSpaceNodes.ID2RefNode> getInstance() {
            // The first call creates the factory; later calls return that same instance.
            if (id2RefNodeFactoryInstance == null) {
                id2RefNodeFactoryInstance = new ObjectSpaceNodesFactory.ID2RefNodeFactory();
            }
            return id2RefNodeFactoryInstance;
        }

        /**
         * Common base for every ID2Ref state. It owns the argument children, the next0 link used
         * when states are chained, and the shared rewrite and specialization logic; subclasses
         * supply execute and executeChained0.
         */
        @GeneratedBy(ObjectSpaceNodes.ID2RefNode.class)
        private abstract static class ID2RefBaseNode extends ObjectSpaceNodes.ID2RefNode implements DSLNode {

            /**
             * Child nodes that compute the call's arguments; only index 0 is read by this node.
             */
            @Children protected final org.jruby.truffle.nodes.RubyNode[] arguments;
            /**
             * Next link in a polymorphic chain; it stays null while a state stands alone in the
             * tree.
             */
            @Child protected org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode next0;

            ID2RefBaseNode(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy constructor used when one state replaces another. It allocates an arguments
             * array of the same length but leaves every slot null, so the children have to be
             * copied in afterwards through adoptChildren0.
             */
            ID2RefBaseNode(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode copy) {
                super(copy);
                this.arguments = new org.jruby.truffle.nodes.RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state on an argument value that is already evaluated, so the links of a
             * chain can test and pass on the same value without executing the child again. A link
             * that does not accept the value hands it to next0.
             */
            protected abstract Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value);

            /**
             * Reached from a specialized state when a value fails its type or guard. It chooses a
             * replacement for that value, installs it, and runs the replacement on the same value
             * so the current call still returns a result. The reason string only feeds the rewrite
             * message.
             */
            protected final Object rewrite0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value, String reason) {
                // Replacing nodes is an interpreter-only action; this asserts that the rewrite
                // never runs inside compiled code.
                com.oracle.truffle.api.CompilerAsserts.neverPartOfCompilation();
                org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode newNode = specialize0(arguments0Value);
                // No specialization fits, so the replacement is an uninitialized node already
                // flagged as the fallback; it throws UnsupportedSpecializationException for the
                // value without invalidating compiled code on each later call.
                if (newNode == null) {
                    newNode = new org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefUninitializedNode(this);
                    ((org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                // A null result means the plain replacement was not made, and a polymorphic chain
                // is built below instead.
                org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    // The chain is assembled from a fresh uninitialized tail, a polymorphic head,
                    // a copy of this state and the newly chosen state, so both the existing and
                    // the new specialization stay available.
                    returnNode = DSLShare.rewriteToPolymorphic(this, new org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefUninitializedNode(this), new org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefPolymorphicNode(this), (org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode) this.copy(), newNode, message);
                }
                // The value was already produced by the failing state, so it is passed on directly
                // instead of executing the child a second time.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Maps an evaluated value to a new state, testing in a fixed order: int, then long,
             * then RubyBignum. A RubyBignum gets the large-fixnum state when isLargeFixnumID
             * holds, otherwise the float state when isFloatID holds; a bignum failing both, or any
             * other type such as a String, yields null. The TruffleBoundary keeps this decision
             * out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isInteger(arguments0Value)) {
                    return (org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode) org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefObjectIntNode.create0(this);
                } else if (RubyTypesGen.RUBYTYPES.isLong(arguments0Value)) {
                    return (org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode) org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefObjectLongNode.create0(this);
                } else if (RubyTypesGen.RUBYTYPES.isRubyBignum(arguments0Value)) {
                    RubyBignum arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyBignum(arguments0Value);
                    // isLargeFixnumID is tested before isFloatID, so a bignum that satisfies both
                    // guards is given the large-fixnum state.
                    if (super.isLargeFixnumID(arguments0ValueCast)) {
                        return (org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode) org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefObjectRubyBignumNode.create0(this);
                    }
                    if (super.isFloatID(arguments0ValueCast)) {
                        return (org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode) org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefDoubleRubyBignumNode.create0(this);
                    }
                }
                // Null tells the caller to fall back to the uninitialized, exception-throwing
                // state.
                return null;
            }

            /**
             * Moves children into a freshly copied state: the argument child is taken from other,
             * or cleared when other is null, and next0 becomes newNext, or null.
             */
            public final void adoptChildren0(com.oracle.truffle.api.nodes.Node other, com.oracle.truffle.api.nodes.Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode) newNext;
                }
            }

            /**
             * The base state carries no type metadata; each concrete state overrides this with its
             * own METADATA.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Only the polymorphic state records types; every other state ignores this call.
             */
            public void updateTypes0(java.lang.Class<?>[] types) {
            }

            /**
             * Exposes the chain link so the state that follows this one can be found.
             */
            public final com.oracle.truffle.api.nodes.Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite message. With TruffleOptions.DetailedRewriteReasons on, the value
             * and its simple class name are appended; for example the reason Expected
             * arguments0Value instanceof int with a Long 5 becomes Expected arguments0Value
             * instanceof int (arguments0Value = 5 (Long)). Otherwise the reason is returned
             * unchanged.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    // A null value has no class, so only its string form null is appended.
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
         * Starting state of every ID2Ref node and also the tail of a polymorphic chain. It has no
         * fast path: it evaluates the child generically, picks a specialization and replaces
         * itself, or throws when none fits.
         */
        @GeneratedBy(ObjectSpaceNodes.ID2RefNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ID2RefUninitializedNode extends ID2RefBaseNode {

            /**
             * Describes this state as taking one generic Object argument.
             */
            private final static DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[] {Object.class}, 0, 0);
            /**
             * Set once no specialization accepts a value; from then on this node is the settled
             * fallback and stops invalidating compiled code on every call. CompilationFinal lets
             * the compiler treat the flag as a constant.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ID2RefUninitializedNode(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ID2RefUninitializedNode(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A settled fallback reports MONOMORPHIC rather than UNINITIALIZED, as it no longer
             * changes shape.
             */
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Unless this is the settled fallback, compiled code is discarded first because the
             * path ahead rewrites the tree. The child is evaluated with the generic execute, since
             * no type is known yet.
             */
            public Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Same as execute but for a value already evaluated by an earlier link of a chain.
             */
            protected Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Chooses the next state for the value. When one exists, this node is replaced by it
             * and the value is run on the new state. When none exists, the node marks itself as
             * fallback and throws UnsupportedSpecializationException; for example a Double
             * argument matches no ID2Ref specialization and ends here.
             */
            protected Object executeUninitialized0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value) {
                org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // The CompilationFinal flag is only written while interpreting, because
                    // compiled code has its value folded in as a constant.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    // transferToInterpreter leaves compiled code without invalidating it, so a
                    // settled fallback that keeps throwing does not force recompilation.
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the root of the chain, whose argument child is the one
                    // the caller sees, rather than this tail node.
                    org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                } else {
                    // Compiled code is invalidated before the replacement so it does not keep
                    // running an uninitialized state.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
                }
            }

            /**
             * Used only by the factory; every other state is built from an existing node through
             * its copy constructor.
             */
            static ObjectSpaceNodes.ID2RefNode create0(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                return new org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * State for an argument that evaluates to an int. It asks the child for an int directly,
         * avoiding boxing, and rewrites when the child produces anything else.
         */
        @GeneratedBy(ObjectSpaceNodes.ID2RefNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ID2RefObjectIntNode extends ID2RefBaseNode {

            /**
             * Records int as the single accepted argument type of this state.
             */
            private final static DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefObjectIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[] {int.class}, 0, 0);

            ID2RefObjectIntNode(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * executeIntegerFixnum throws UnexpectedResultException carrying the actual value when
             * the child yields something other than an int, such as a RubyBignum; rewrite0 then
             * picks a state for that value and returns its result.
             */
            public Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                int arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof int");
                }
                // The typed int is passed to id2Ref without boxing.
                return super.id2Ref(arguments0Value_);
            }

            /**
             * Chained form: handles int values itself and hands everything else to next0, so each
             * link of a chain tests only its own type.
             */
            protected Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isInteger(arguments0Value)) {
                    int arguments0Value_ = RubyTypesGen.RUBYTYPES.asInteger(arguments0Value);
                    return super.id2Ref(arguments0Value_);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            /**
             * Builds this state from the node it replaces; the cast holds because every ID2Ref
             * state extends ID2RefBaseNode.
             */
            static ObjectSpaceNodes.ID2RefNode create0(ObjectSpaceNodes.ID2RefNode current) {
                return new org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefObjectIntNode((org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode) current);
            }

        }

        /**
         * State for long arguments; it mirrors the int state but asks the child for a long and
         * passes that long to id2Ref.
         */
        @GeneratedBy(ObjectSpaceNodes.ID2RefNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ID2RefObjectLongNode extends ID2RefBaseNode {

            private final static DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefObjectLongNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[] {long.class}, 0, 0);

            ID2RefObjectLongNode(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A child result that is not a long, such as a RubyBignum, triggers rewrite0 with that
             * value, which becomes this call's result.
             */
            public Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                long arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof long");
                }
                return super.id2Ref(arguments0Value_);
            }

            /**
             * Values that are not longs go down the chain unchanged.
             */
            protected Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isLong(arguments0Value)) {
                    long arguments0Value_ = RubyTypesGen.RUBYTYPES.asLong(arguments0Value);
                    return super.id2Ref(arguments0Value_);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            /**
             * Creates this state from the node it replaces, as the int state does.
             */
            static ObjectSpaceNodes.ID2RefNode create0(ObjectSpaceNodes.ID2RefNode current) {
                return new org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefObjectLongNode((org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode) current);
            }

        }

        /**
         * State for RubyBignum arguments that satisfy isLargeFixnumID. Both the type and the guard
         * must hold; a bignum of the right type that fails the guard still leads to a rewrite.
         */
        @GeneratedBy(ObjectSpaceNodes.ID2RefNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ID2RefObjectRubyBignumNode extends ID2RefBaseNode {

            private final static DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefObjectRubyBignumNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[] {RubyBignum.class}, 0, 0);

            ID2RefObjectRubyBignumNode(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * The type check is done by asking the child for a RubyBignum; the guard is tested
             * afterwards on the typed value.
             */
            public Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                RubyBignum arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeBignum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyBignum");
                }
                if (super.isLargeFixnumID(arguments0Value_)) {
                    return super.id2RefLargeFixnum(arguments0Value_);
                }
                // The guard failed on a value of the right type, so compiled code is dropped
                // before rewriting; rewrite0 may then choose the float state for the same bignum
                // if isFloatID holds.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return rewrite0(frameValue, arguments0Value_, "One of guards [isLargeFixnumID] failed");
            }

            /**
             * A bignum failing isLargeFixnumID falls through to next0 just like a value of another
             * type.
             */
            protected Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyBignum(arguments0Value)) {
                    RubyBignum arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBignum(arguments0Value);
                    if (super.isLargeFixnumID(arguments0Value_)) {
                        return super.id2RefLargeFixnum(arguments0Value_);
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static ObjectSpaceNodes.ID2RefNode create0(ObjectSpaceNodes.ID2RefNode current) {
                return new org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefObjectRubyBignumNode((org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode) current);
            }

        }

        /**
         * State for RubyBignum arguments that satisfy isFloatID; it yields a double through
         * id2RefFloat and offers executeFloat so callers can receive that double unboxed.
         */
        @GeneratedBy(ObjectSpaceNodes.ID2RefNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ID2RefDoubleRubyBignumNode extends ID2RefBaseNode {

            private final static DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefDoubleRubyBignumNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[] {RubyBignum.class}, 0, 0);

            ID2RefDoubleRubyBignumNode(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes the double from executeFloat. If executeFloat could not produce a double after
             * a rewrite, the exception carries the replacement's result, which is returned as it
             * is.
             */
            public Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                double value;
                try {
                    value = executeFloat(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Returns the double directly when the child gives a RubyBignum that passes isFloatID.
             * On either failure, rewrite0 runs the replacement and expectDouble converts its
             * result; since the child's own exception is caught, a replacement result that is not
             * a double is the only source of the UnexpectedResultException this method declares.
             */
            public double executeFloat(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                RubyBignum arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeBignum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyBignum"));
                }
                if (super.isFloatID(arguments0Value_)) {
                    return super.id2RefFloat(arguments0Value_);
                }
                // A bignum failing isFloatID invalidates compiled code before rewriting, as in the
                // large-fixnum state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, arguments0Value_, "One of guards [isFloatID] failed"));
            }

            /**
             * Chained form returns the boxed double for matching bignums and otherwise defers to
             * next0.
             */
            protected Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyBignum(arguments0Value)) {
                    RubyBignum arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBignum(arguments0Value);
                    if (super.isFloatID(arguments0Value_)) {
                        return super.id2RefFloat(arguments0Value_);
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static ObjectSpaceNodes.ID2RefNode create0(ObjectSpaceNodes.ID2RefNode current) {
                return new org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefDoubleRubyBignumNode((org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode) current);
            }

        }

        /**
         * Head of a chain of ID2Ref states. It evaluates the child once and sends the value down
         * next0, where each link either handles it or passes it on, ending at an uninitialized
         * tail that can add another state.
         */
        @GeneratedBy(ObjectSpaceNodes.ID2RefNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ID2RefPolymorphicNode extends ID2RefBaseNode {

            /**
             * Type the child is asked for: int, long or RubyBignum, with anything else, including
             * null or Object, meaning the generic execute. It is set through updateTypes0 and
             * widened to Object after a mismatch.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ID2RefPolymorphicNode(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.ID2RefNodeFactory.ID2RefBaseNode copy) {
                super(copy);
            }

            /**
             * Asking the child for a specific type avoids boxing while every value seen so far
             * shares that type.
             */
            public Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                Object arguments0Value_;
                try {
                    if (arguments0PolymorphicType == int.class) {
                        arguments0Value_ = arguments[0].executeIntegerFixnum(frameValue);
                    } else if (arguments0PolymorphicType == long.class) {
                        arguments0Value_ = arguments[0].executeLongFixnum(frameValue);
                    } else if (arguments0PolymorphicType == RubyBignum.class) {
                        arguments0Value_ = arguments[0].executeBignum(frameValue);
                    } else {
                        arguments0Value_ = arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // A typed request failed, so compiled code is dropped and the requested type
                    // widened to Object; later executions use the generic execute and cannot meet
                    // this mismatch again. The value carried by the exception still goes down the
                    // chain.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments0PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, ex.getResult());
                }
                // The head does no matching itself; the first link that accepts the value produces
                // the result.
                return next0.executeChained0(frameValue, arguments0Value_);
            }

            /**
             * Stores the first entry of types as the type to request from the child.
             */
            public void updateTypes0(java.lang.Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            /**
             * A chained call reaching the head is simply forwarded down the chain.
             */
            protected Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }
    }
    /**
     * Factory for the two-argument EachObject node, whose result is an int. Its states require a
     * RubyProc second argument together with either an UndefinedPlaceholder or a RubyClass first
     * argument.
     */
    @GeneratedBy(ObjectSpaceNodes.EachObjectNode.class)
    public static final class EachObjectNodeFactory extends NodeFactoryBase<ObjectSpaceNodes.EachObjectNode> {

        /**
         * Singleton created on the first getInstance call.
         */
        private static ObjectSpaceNodesFactory.EachObjectNodeFactory eachObjectNodeFactoryInstance;

        /**
         * Registers two RubyNode child types and the same three-part constructor signature as the
         * other factories.
         */
        private EachObjectNodeFactory() {
            super(ObjectSpaceNodes.EachObjectNode.class, new java.lang.Class<?>[] {org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class}, new java.lang.Class<?>[][] {new java.lang.Class<?>[] {org.jruby.truffle.runtime.RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, org.jruby.truffle.nodes.RubyNode[].class}});
        }

        /**
         * Same checks as the ID2Ref createNode: exactly three arguments, each null or of the
         * signature type, or IllegalArgumentException.
         */
        public ObjectSpaceNodes.EachObjectNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Nodes start uninitialized and specialize on the first pair of values they receive.
         */
        public static ObjectSpaceNodes.EachObjectNode create(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            return org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Lazily creates the singleton and returns the same instance afterwards.
         */
        public static NodeFactory<ObjectSpaceNodes.EachObjectNode> getInstance() {
            if (eachObjectNodeFactoryInstance == null) {
                eachObjectNodeFactoryInstance = new ObjectSpaceNodesFactory.EachObjectNodeFactory();
            }
            return eachObjectNodeFactoryInstance;
        }

        /**
         * Shared base for EachObject states: two argument children, the chain link and the rewrite
         * logic. Both values are always passed together, so a state is chosen from the pair rather
         * than from either value alone.
         */
        @GeneratedBy(ObjectSpaceNodes.EachObjectNode.class)
        private abstract static class EachObjectBaseNode extends ObjectSpaceNodes.EachObjectNode implements DSLNode {

            /**
             * Child nodes for the two arguments, index 0 first, index 1 second.
             */
            @Children protected final org.jruby.truffle.nodes.RubyNode[] arguments;
            @Child protected org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectBaseNode next0;

            EachObjectBaseNode(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies get an empty arguments array of the same length; adoptChildren0 fills both
             * slots.
             */
            EachObjectBaseNode(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectBaseNode copy) {
                super(copy);
                this.arguments = new org.jruby.truffle.nodes.RubyNode[copy.arguments.length];
            }

            /**
             * Runs on a pair of already evaluated values, returning the int result or passing the
             * pair to next0.
             */
            protected abstract int executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Same rewrite steps as the ID2Ref rewrite0, applied to both values: choose a state
             * for the pair, fall back to a flagged uninitialized node when none fits, replace or
             * build a polymorphic chain, then run the result on the same pair.
             */
            protected final int rewrite0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                com.oracle.truffle.api.CompilerAsserts.neverPartOfCompilation();
                org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectUninitializedNode(this);
                    ((org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectUninitializedNode(this), new org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectPolymorphicNode(this), (org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * The second value must be a RubyProc before the first is even examined. An
             * UndefinedPlaceholder first value then gets the placeholder state and a RubyClass the
             * class state. For example a RubyClass paired with a String, or a RubyProc paired with
             * an Integer first value, yields null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments0Value)) {
                        return (org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectBaseNode) org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectUndefinedPlaceholderNode.create0(this);
                    } else if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value)) {
                        return (org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectBaseNode) org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectRubyClassNode.create0(this);
                    }
                }
                return null;
            }

            /**
             * Copies both argument children from other, or clears both when other is null, then
             * sets next0 from newNext.
             */
            public final void adoptChildren0(com.oracle.truffle.api.nodes.Node other, com.oracle.truffle.api.nodes.Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectBaseNode otherCast = (org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(java.lang.Class<?>[] types) {
            }

            public final com.oracle.truffle.api.nodes.Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite message; with detailed reasons on, both values and their class
             * names are listed, so a String x and a null give reason (arguments0Value = x
             * (String), arguments1Value = null).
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
                }
                return message;
            }

        }

        /**
         * Starting and tail state for EachObject; it evaluates both children generically and
         * specializes on the pair, as the ID2Ref uninitialized state does for one value.
         */
        @GeneratedBy(ObjectSpaceNodes.EachObjectNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class EachObjectUninitializedNode extends EachObjectBaseNode {

            private final static DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[] {Object.class, Object.class}, 0, 0);
            /**
             * Marks this node as the settled fallback for pairs no state accepts, keeping it from
             * invalidating compiled code on every call.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            EachObjectUninitializedNode(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            EachObjectUninitializedNode(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A settled fallback reports MONOMORPHIC instead of UNINITIALIZED.
             */
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Boxes the int from executeIntegerFixnum; the exception branch returns any non-int
             * result carried in the exception.
             */
            public Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                int value;
                try {
                    value = executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Compiled code is dropped unless this is the settled fallback, then both children are
             * evaluated in order, argument 0 first, before a state is chosen.
             */
            public int executeIntegerFixnum(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Chained form for a pair already evaluated by an earlier link.
             */
            protected int executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Replaces this node with the state chosen for the pair and runs it, or marks the
             * fallback and throws UnsupportedSpecializationException listing both root children
             * and both rejected values.
             */
            protected int executeUninitialized0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    // Leaves compiled code without invalidating it, so repeated failures do not
                    // cause recompilation.
                    CompilerDirectives.transferToInterpreter();
                    org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            static ObjectSpaceNodes.EachObjectNode create0(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                return new org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * State for calls whose first argument is the UndefinedPlaceholder and whose second is a
         * RubyProc; it calls eachObject with both typed values and returns the int result.
         */
        @GeneratedBy(ObjectSpaceNodes.EachObjectNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EachObjectUndefinedPlaceholderNode extends EachObjectBaseNode {

            private final static DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectUndefinedPlaceholderNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[] {org.jruby.truffle.runtime.UndefinedPlaceholder.class, org.jruby.truffle.runtime.core.RubyProc.class}, 0, 0);

            EachObjectUndefinedPlaceholderNode(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes the int result; an exception here carries a result that is returned unchanged.
             */
            public Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                int value;
                try {
                    value = executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Asks the children for typed values in order. If argument 0 has the wrong type,
             * argument 1 is still evaluated generically before rewriting, so each child runs
             * exactly once in this call and rewrite0 receives the full pair.
             */
            public int executeIntegerFixnum(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.UndefinedPlaceholder arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeUndefinedPlaceholder(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof UndefinedPlaceholder");
                }
                org.jruby.truffle.runtime.core.RubyProc arguments1Value_;
                try {
                    arguments1Value_ = arguments[1].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Argument 1 failed after argument 0 succeeded, so the typed argument 0 and
                    // the rejected argument 1 go to rewrite0 together.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                return super.eachObject(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Both type tests must hold; otherwise the whole pair moves on to next0.
             */
            protected int executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    org.jruby.truffle.runtime.UndefinedPlaceholder arguments0Value_ = RubyTypesGen.RUBYTYPES.asUndefinedPlaceholder(arguments0Value);
                    org.jruby.truffle.runtime.core.RubyProc arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments1Value);
                    return super.eachObject(frameValue, arguments0Value_, arguments1Value_);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            static ObjectSpaceNodes.EachObjectNode create0(ObjectSpaceNodes.EachObjectNode current) {
                return new org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectUndefinedPlaceholderNode((org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectBaseNode) current);
            }

        }

        /**
         * State for a RubyClass first argument with a RubyProc second argument; it behaves like
         * the placeholder state apart from the first argument's type.
         */
        @GeneratedBy(ObjectSpaceNodes.EachObjectNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EachObjectRubyClassNode extends EachObjectBaseNode {

            private final static DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectRubyClassNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[] {org.jruby.truffle.runtime.core.RubyClass.class, org.jruby.truffle.runtime.core.RubyProc.class}, 0, 0);

            EachObjectRubyClassNode(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                int value;
                try {
                    value = executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Same ordering rule as the placeholder state: argument 1 is evaluated before a
             * rewrite triggered by a wrong-typed argument 0.
             */
            public int executeIntegerFixnum(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                org.jruby.truffle.runtime.core.RubyClass arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyClass");
                }
                org.jruby.truffle.runtime.core.RubyProc arguments1Value_;
                try {
                    arguments1Value_ = arguments[1].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Argument 1 was not a RubyProc; the typed class and the rejected value are
                    // handed to rewrite0.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                return super.eachObject(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Accepts a RubyClass with a RubyProc and passes any other pair to next0.
             */
            protected int executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    org.jruby.truffle.runtime.core.RubyClass arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyClass(arguments0Value);
                    org.jruby.truffle.runtime.core.RubyProc arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments1Value);
                    return super.eachObject(frameValue, arguments0Value_, arguments1Value_);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            static ObjectSpaceNodes.EachObjectNode create0(ObjectSpaceNodes.EachObjectNode current) {
                return new org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectRubyClassNode((org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectBaseNode) current);
            }

        }

        /**
         * Chain head for EachObject. Only the first argument's recorded type steers a typed
         * request; the second argument is evaluated generically, and both values go down next0.
         */
        @GeneratedBy(ObjectSpaceNodes.EachObjectNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class EachObjectPolymorphicNode extends EachObjectBaseNode {

            /**
             * Type requested for argument 0: UndefinedPlaceholder, RubyClass, or any other setting
             * meaning the generic execute.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            EachObjectPolymorphicNode(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.EachObjectNodeFactory.EachObjectBaseNode copy) {
                super(copy);
            }

            public Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                int value;
                try {
                    // Boxes the int result of the chain, or returns the result carried by the
                    // exception.
                    value = executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Evaluates argument 0 with the recorded type, then argument 1 generically, keeping
             * left-to-right order.
             */
            public int executeIntegerFixnum(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value_;
                try {
                    if (arguments0PolymorphicType == org.jruby.truffle.runtime.UndefinedPlaceholder.class) {
                        arguments0Value_ = arguments[0].executeUndefinedPlaceholder(frameValue);
                    } else if (arguments0PolymorphicType == org.jruby.truffle.runtime.core.RubyClass.class) {
                        arguments0Value_ = arguments[0].executeRubyClass(frameValue);
                    } else {
                        arguments0Value_ = arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // Argument 1 is still evaluated after the mismatch so the pair is complete;
                    // argument 0's requested type is widened to Object and the pair goes down the
                    // chain.
                    Object arguments1Value = arguments[1].execute(frameValue);
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments0PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, ex.getResult(), arguments1Value);
                }
                Object arguments1Value = arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value_, arguments1Value);
            }

            /**
             * Stores the first two entries of types.
             */
            public void updateTypes0(java.lang.Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }

            /**
             * A chained call reaching the head is forwarded unchanged.
             */
            protected int executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }
    }
    /**
     * Factory for the two-argument DefineFinalizer node, which returns a RubyProc. Its only
     * specialization requires the second argument to be a RubyProc; the first may be any value.
     */
    @GeneratedBy(ObjectSpaceNodes.DefineFinalizerNode.class)
    public static final class DefineFinalizerNodeFactory extends NodeFactoryBase<ObjectSpaceNodes.DefineFinalizerNode> {

        /**
         * Singleton created on the first getInstance call.
         */
        private static ObjectSpaceNodesFactory.DefineFinalizerNodeFactory defineFinalizerNodeFactoryInstance;

        /**
         * Registers two RubyNode child types and the shared three-part constructor signature.
         */
        private DefineFinalizerNodeFactory() {
            super(ObjectSpaceNodes.DefineFinalizerNode.class, new java.lang.Class<?>[] {org.jruby.truffle.nodes.RubyNode.class, org.jruby.truffle.nodes.RubyNode.class}, new java.lang.Class<?>[][] {new java.lang.Class<?>[] {org.jruby.truffle.runtime.RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, org.jruby.truffle.nodes.RubyNode[].class}});
        }

        /**
         * Accepts exactly three arguments of the signature types or null, and rejects anything
         * else with IllegalArgumentException.
         */
        public ObjectSpaceNodes.DefineFinalizerNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Nodes start uninitialized and specialize on the first pair they receive.
         */
        public static ObjectSpaceNodes.DefineFinalizerNode create(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            return org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<ObjectSpaceNodes.DefineFinalizerNode> getInstance() {
            if (defineFinalizerNodeFactoryInstance == null) {
                defineFinalizerNodeFactoryInstance = new ObjectSpaceNodesFactory.DefineFinalizerNodeFactory();
            }
            return defineFinalizerNodeFactoryInstance;
        }

        /**
         * Shared base for DefineFinalizer states: two argument children, the chain link and the
         * rewrite logic, with every method returning a RubyProc.
         */
        @GeneratedBy(ObjectSpaceNodes.DefineFinalizerNode.class)
        private abstract static class DefineFinalizerBaseNode extends ObjectSpaceNodes.DefineFinalizerNode implements DSLNode {

            @Children protected final org.jruby.truffle.nodes.RubyNode[] arguments;
            @Child protected org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerBaseNode next0;

            DefineFinalizerBaseNode(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            DefineFinalizerBaseNode(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerBaseNode copy) {
                super(copy);
                // Copies get an empty arguments array; adoptChildren0 fills it later.
                this.arguments = new org.jruby.truffle.nodes.RubyNode[copy.arguments.length];
            }

            /**
             * Runs on an evaluated pair and returns a RubyProc, or passes the pair to next0.
             */
            protected abstract org.jruby.truffle.runtime.core.RubyProc executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Same rewrite sequence as the other nodes, returning the RubyProc from whichever
             * state ends up running the pair.
             */
            protected final org.jruby.truffle.runtime.core.RubyProc rewrite0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                com.oracle.truffle.api.CompilerAsserts.neverPartOfCompilation();
                org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerUninitializedNode(this);
                    ((org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerUninitializedNode(this), new org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerPolymorphicNode(this), (org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Only the second value is tested: a RubyProc there selects the object state whatever
             * the first value is, while anything else, such as an Integer, yields null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    return (org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerBaseNode) org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerObjectNode.create0(this);
                }
                return null;
            }

            /**
             * Copies both argument children from other, or clears them, then sets next0.
             */
            public final void adoptChildren0(com.oracle.truffle.api.nodes.Node other, com.oracle.truffle.api.nodes.Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerBaseNode otherCast = (org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerBaseNode) newNext;
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(java.lang.Class<?>[] types) {
            }

            public final com.oracle.truffle.api.nodes.Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite message, listing both values and their class names only when
             * detailed reasons are enabled.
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
                }
                return message;
            }

        }

        /**
         * Starting and tail state for DefineFinalizer; it evaluates both children generically and
         * specializes on the pair.
         */
        @GeneratedBy(ObjectSpaceNodes.DefineFinalizerNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class DefineFinalizerUninitializedNode extends DefineFinalizerBaseNode {

            private final static DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[] {Object.class, Object.class}, 0, 0);
            /**
             * Marks this node as the settled fallback once a pair has no matching state.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            DefineFinalizerUninitializedNode(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            DefineFinalizerUninitializedNode(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A settled fallback reports MONOMORPHIC.
             */
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Returns the RubyProc from executeRubyProc, or the result carried by the exception.
             */
            public Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyProc value;
                try {
                    value = executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Drops compiled code unless settled, then evaluates argument 0 and argument 1 in
             * order before choosing a state.
             */
            public org.jruby.truffle.runtime.core.RubyProc executeRubyProc(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            protected org.jruby.truffle.runtime.core.RubyProc executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Installs and runs the state chosen for the pair, or marks the fallback and throws
             * UnsupportedSpecializationException with both root children and both values.
             */
            protected org.jruby.truffle.runtime.core.RubyProc executeUninitialized0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            static ObjectSpaceNodes.DefineFinalizerNode create0(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                return new org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * State that accepts any first value with a RubyProc second value and passes both to
         * defineFinalizer.
         */
        @GeneratedBy(ObjectSpaceNodes.DefineFinalizerNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class DefineFinalizerObjectNode extends DefineFinalizerBaseNode {

            private final static DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[] {Object.class, org.jruby.truffle.runtime.core.RubyProc.class}, 0, 0);

            DefineFinalizerObjectNode(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Returns the RubyProc from executeRubyProc, or the result carried by the exception.
             */
            public Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyProc value;
                try {
                    value = executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Argument 0 is evaluated generically, so only argument 1 can cause a rewrite; when it
             * does, the already evaluated argument 0 is reused rather than evaluated again.
             */
            public org.jruby.truffle.runtime.core.RubyProc executeRubyProc(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                org.jruby.truffle.runtime.core.RubyProc arguments1Value_;
                try {
                    arguments1Value_ = arguments[1].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                return super.defineFinalizer(arguments0Value, arguments1Value_);
            }

            /**
             * Accepts any pair whose second value is a RubyProc and passes every other pair to
             * next0.
             */
            protected org.jruby.truffle.runtime.core.RubyProc executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    org.jruby.truffle.runtime.core.RubyProc arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments1Value);
                    return super.defineFinalizer(arguments0Value, arguments1Value_);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            static ObjectSpaceNodes.DefineFinalizerNode create0(ObjectSpaceNodes.DefineFinalizerNode current) {
                return new org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerObjectNode((org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerBaseNode) current);
            }

        }

        /**
         * Chain head for DefineFinalizer: both children are evaluated generically, in order, and
         * the pair is passed to next0 for matching.
         */
        @GeneratedBy(ObjectSpaceNodes.DefineFinalizerNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class DefineFinalizerPolymorphicNode extends DefineFinalizerBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            DefineFinalizerPolymorphicNode(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.DefineFinalizerNodeFactory.DefineFinalizerBaseNode copy) {
                super(copy);
            }

            public Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                org.jruby.truffle.runtime.core.RubyProc value;
                try {
                    value = executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * No typed requests are made here, so this head itself never rewrites; mismatches are
             * handled by the links below it.
             */
            public org.jruby.truffle.runtime.core.RubyProc executeRubyProc(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Stores the first two entries of types.
             */
            public void updateTypes0(java.lang.Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }

            protected org.jruby.truffle.runtime.core.RubyProc executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }
    }
    /**
     * Factory for the one-argument UndefineFinalizer node. It has a single state that accepts any
     * value, so there is no uninitialized or polymorphic state and no rewriting.
     */
    @GeneratedBy(ObjectSpaceNodes.UndefineFinalizerNode.class)
    public static final class UndefineFinalizerNodeFactory extends NodeFactoryBase<ObjectSpaceNodes.UndefineFinalizerNode> {

        /**
         * Singleton created on the first getInstance call.
         */
        private static ObjectSpaceNodesFactory.UndefineFinalizerNodeFactory undefineFinalizerNodeFactoryInstance;

        private UndefineFinalizerNodeFactory() {
            // Registers one RubyNode child type and the shared three-part constructor signature.
            super(ObjectSpaceNodes.UndefineFinalizerNode.class, new java.lang.Class<?>[] {org.jruby.truffle.nodes.RubyNode.class}, new java.lang.Class<?>[][] {new java.lang.Class<?>[] {org.jruby.truffle.runtime.RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, org.jruby.truffle.nodes.RubyNode[].class}});
        }

        /**
         * Accepts exactly three arguments of the signature types or null, and rejects anything
         * else with IllegalArgumentException.
         */
        public ObjectSpaceNodes.UndefineFinalizerNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Creates the single state directly, since there is nothing to specialize on.
         */
        public static ObjectSpaceNodes.UndefineFinalizerNode create(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            return org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.UndefineFinalizerNodeFactory.UndefineFinalizerObjectNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<ObjectSpaceNodes.UndefineFinalizerNode> getInstance() {
            if (undefineFinalizerNodeFactoryInstance == null) {
                undefineFinalizerNodeFactoryInstance = new ObjectSpaceNodesFactory.UndefineFinalizerNodeFactory();
            }
            return undefineFinalizerNodeFactoryInstance;
        }

        /**
         * Base holding the argument child. It has no next0 field and getNext0 always returns null,
         * because this node is never chained.
         */
        @GeneratedBy(ObjectSpaceNodes.UndefineFinalizerNode.class)
        private abstract static class UndefineFinalizerBaseNode extends ObjectSpaceNodes.UndefineFinalizerNode implements DSLNode {

            @Children protected final org.jruby.truffle.nodes.RubyNode[] arguments;

            UndefineFinalizerBaseNode(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies only the argument child; newNext is not used, as there is no chain to link.
             */
            public final void adoptChildren0(com.oracle.truffle.api.nodes.Node other, com.oracle.truffle.api.nodes.Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.UndefineFinalizerNodeFactory.UndefineFinalizerBaseNode) other).arguments[0];
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(java.lang.Class<?>[] types) {
            }

            public final com.oracle.truffle.api.nodes.Node getNext0() {
                return null;
            }

        }

        /**
         * The only UndefineFinalizer state: it evaluates the child generically and returns
         * undefineFinalizer's result, with no type checks of its own.
         */
        @GeneratedBy(ObjectSpaceNodes.UndefineFinalizerNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class UndefineFinalizerObjectNode extends UndefineFinalizerBaseNode {

            /**
             * Describes this state as taking one generic Object argument.
             */
            private final static DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.UndefineFinalizerNodeFactory.UndefineFinalizerObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new java.lang.Class<?>[] {Object.class}, 0, 0);

            UndefineFinalizerObjectNode(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                Object arguments0Value = arguments[0].execute(frameValue);
                return super.undefineFinalizer(arguments0Value);
            }

            /**
             * Used by the factory's create; no other path builds this state.
             */
            static ObjectSpaceNodes.UndefineFinalizerNode create0(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                return new org.jruby.truffle.nodes.core.ObjectSpaceNodesFactory.UndefineFinalizerNodeFactory.UndefineFinalizerObjectNode(context, sourceSection, arguments);
            }

        }
    }
}
