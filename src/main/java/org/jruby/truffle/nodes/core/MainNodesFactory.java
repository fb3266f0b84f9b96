/*
 * Builds the executable nodes for two core methods, one backed by MainNodes.PublicNode and one by
 * MainNodes.PrivateNode, each with one child argument node and a RubyModule result. Each factory
 * hands out an uninitialized node. On first execution that node evaluates its child, and if
 * RubyTypesGen reports the value as an Object[], it rewrites itself into an object-array node that
 * calls doPublic or doPrivate. When a later value is not an Object[], rewrite0 either replaces the
 * node or, through DSLShare, builds a polymorphic chain: the head evaluates the child once and
 * passes the value down next0 links that end in an uninitialized node. A value no specialization
 * accepts raises UnsupportedSpecializationException after the uninitialized node marks itself as a
 * fallback.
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
import org.jruby.truffle.runtime.core.RubyModule;

@GeneratedBy(MainNodes.class)
public final class MainNodesFactory {

    /**
     * Returns both factories with public first; each getInstance call creates its factory on first
     * use and reuses it afterwards.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(PublicNodeFactory.getInstance(), PrivateNodeFactory.getInstance());
    }

    @GeneratedBy(MainNodes.PublicNode.class)
    public static final class PublicNodeFactory extends NodeFactoryBase<MainNodes.PublicNode> {

        /**
         * Assigned on the first getInstance call and returned unchanged on every later call.
         */
        private static PublicNodeFactory publicNodeFactoryInstance;

        private PublicNodeFactory() {
            // Registers the node class, RubyNode as the single child type, and one constructor
            // signature (context, source section, RubyNode[]) that createNode checks incoming
            // arguments against.
            super(MainNodes.PublicNode.class, new Class<?>[] { org.jruby.truffle.nodes.RubyNode.class }, new Class<?>[][] { { org.jruby.truffle.runtime.RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, org.jruby.truffle.nodes.RubyNode[].class } });
        }

        @Override
        public MainNodes.PublicNode createNode(Object... arguments) {
            // Only the three-argument form is accepted. A null in any slot passes its instanceof
            // test, so a null context, section or array reaches create unchanged.
            if (arguments.length == 3) {
                if (!(arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) || !(arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) || !(arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                    throw new IllegalArgumentException("Invalid create signature.");
                }
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Always starts from an uninitialized node; the choice of specialization waits until the
         * first execution sees a real value.
         */
        public static MainNodes.PublicNode create(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode[] arguments) {
            return PublicUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Lazy creation: the instance is built only when first requested, so getFactories and
         * direct callers share the same object.
         */
        public static NodeFactory<MainNodes.PublicNode> getInstance() {
            if (publicNodeFactoryInstance == null) {
                publicNodeFactoryInstance = new PublicNodeFactory();
            }
            return publicNodeFactoryInstance;
        }

        @GeneratedBy(MainNodes.PublicNode.class)
        private static abstract class PublicBaseNode extends MainNodes.PublicNode implements DSLNode {

            /**
             * The child nodes; only slot 0 is ever read or written in this factory, matching the
             * single RubyNode child declared above.
             */
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Link to the next node when this node sits inside a polymorphic chain; adoptChildren0
             * is what assigns it.
             */
            @Node.Child protected PublicBaseNode next0;

            PublicBaseNode(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Allocates a fresh arguments array of the same length but leaves every slot null.
             * adoptChildren0 is the only method here that fills slot 0, so a copied node needs it
             * before it can evaluate its child.
             */
            PublicBaseNode(PublicBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this node on a child value that is already evaluated, so every link of a chain
             * can test the same value without re-running the child.
             */
            protected abstract RubyModule executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Entered when a specialized node's type expectation fails. If no specialization fits
             * the new value, the replacement is an uninitialized node already flagged
             * containsFallback, so later mismatches reach executeUninitialized0 without
             * invalidating compiled code.
             */
            protected final RubyModule rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                // Asserts this path stays in the interpreter, because it replaces nodes in the
                // tree.
                CompilerAsserts.neverPartOfCompilation();
                PublicBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new PublicUninitializedNode(this);
                    ((PublicUninitializedNode) newNode).containsFallback = true;
                }
                // The message records why the rewrite happened, with the offending value added
                // when detailed reasons are enabled.
                String message = createInfo0(reason, arguments0Value);
                PublicBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // A null from DSLShare.rewrite means a plain replacement was not done. Then a
                // chain is built from a fresh uninitialized tail, a polymorphic head, a copy of
                // this node and the new node.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new PublicUninitializedNode(this), new PublicPolymorphicNode(this), (PublicBaseNode) copy(), newNode, message);
                }
                // Whatever node ends up in place computes this call's result from the value
                // already in hand, so the failed call still returns a module.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final PublicBaseNode specialize0(Object arguments0Value) {
                // The only specialization is an Object[] value. Anything else gives null, which
                // callers read as "no specialization applies".
                if (RubyTypesGen.RUBYTYPES.isObjectArray(arguments0Value)) {
                    return (PublicBaseNode) PublicObjectArrayNode.create0(this);
                }
                return null;
            }

            /**
             * Copies only slot 0 from other, matching the single child; a null other clears the
             * slot instead. A non-null newNext is cast to PublicBaseNode, so chains may link only
             * nodes of this family.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((PublicBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (PublicBaseNode) newNext;
                }
            }

            /**
             * The base reports no metadata; each concrete node class overrides this with the child
             * type it accepts.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Does nothing here; only the polymorphic node records the types it receives.
             */
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Exposes next0 so chain-walking code such as DSLShare can follow the links.
             */
            public final Node getNext0() {
                return next0;
            }

            /**
             * With TruffleOptions.DetailedRewriteReasons on, a reason R and the value 5 become "R
             * (arguments0Value = 5 (Integer))". A null value prints as "null" with no class name.
             * With the option off, the reason is returned unchanged.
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

        @GeneratedBy(MainNodes.PublicNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class PublicUninitializedNode extends PublicBaseNode {

            /**
             * Declares that this node accepts any Object for its one child.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(PublicUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class }, 0, 0);
            /**
             * Set once some value has failed to specialize. While it is set, the entry points skip
             * invalidating compiled code and getCost reports MONOMORPHIC. CompilationFinal lets
             * compiled code treat the flag as a constant.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            PublicUninitializedNode(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            PublicUninitializedNode(PublicBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return PublicUninitializedNode.METADATA;
            }

            /**
             * A fallback node behaves like a settled node, so it reports MONOMORPHIC instead of
             * the UNINITIALIZED cost from its annotation.
             */
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Widens to Object. If UnexpectedResultException surfaces, the value it carries is
             * returned as the result instead of propagating.
             */
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyModule value = executeRubyModule(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            public RubyModule executeRubyModule(VirtualFrame frameValue) throws UnexpectedResultException {
                // Deoptimizes only while truly uninitialized. Once it holds a fallback, reaching
                // this node is an expected path, and invalidating each time would discard compiled
                // code repeatedly.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Evaluates the child exactly once, before any specialization decision, so its
                // side effects happen once per call.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Same entry as executeRubyModule, except that the value comes from an earlier link in
             * a chain instead of from the child.
             */
            protected RubyModule executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Chooses a specialization for the value, then either installs it or reports that no
             * case fits.
             */
            protected RubyModule executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                PublicBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // Only the interpreter writes the flag, since compiled code must not change a
                    // CompilationFinal field.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the root of the chain and its child, not this tail node,
                    // so the report refers to the node actually installed at the call site.
                    PublicBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0] }, arguments0Value);
                }
                // Invalidates compiled code before the tree changes shape, so no compiled code
                // keeps assuming the uninitialized node.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Swaps this node for the specialized one and runs the value through it, so the
                // first call already gets a real result.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            /**
             * The entry point used by PublicNodeFactory.create, taking the child array as given
             * without copying.
             */
            static MainNodes.PublicNode create0(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode[] arguments) {
                return new PublicUninitializedNode(context, sourceSection, arguments);
            }

        }

        @GeneratedBy(MainNodes.PublicNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class PublicObjectArrayNode extends PublicBaseNode {

            /**
             * Declares that this node accepts only an Object[] for its child.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(PublicObjectArrayNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object[].class }, 0, 0);

            PublicObjectArrayNode(PublicBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return PublicObjectArrayNode.METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyModule value = executeRubyModule(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Asks the child for an Object[] directly. If the child produces something else, it
             * throws with the actual value, which rewrite0 uses to re-specialize while still
             * answering this call.
             */
            public RubyModule executeRubyModule(VirtualFrame frameValue) throws UnexpectedResultException {
                Object[] arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeObjectArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof Object[]");
                }
                // The fast path: the typed array goes straight to doPublic from
                // MainNodes.PublicNode.
                return super.doPublic(frameValue, arguments0Value_);
            }

            /**
             * Inside a chain the value is already evaluated. A value that is an Object[] is
             * handled here, and anything else moves on to next0, toward the uninitialized tail.
             */
            protected RubyModule executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isObjectArray(arguments0Value)) {
                    Object[] arguments0Value_ = RubyTypesGen.RUBYTYPES.asObjectArray(arguments0Value);
                    return super.doPublic(frameValue, arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Built through the copy constructor, so the new node's child slot stays null until
             * DSLShare installs it and adoptChildren0 fills it.
             */
            static MainNodes.PublicNode create0(MainNodes.PublicNode current) {
                return new PublicObjectArrayNode((PublicBaseNode) current);
            }

        }

        @GeneratedBy(MainNodes.PublicNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class PublicPolymorphicNode extends PublicBaseNode {

            /**
             * Holds the first entry of the most recent types array passed to updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            PublicPolymorphicNode(PublicBaseNode copy) {
                super(copy);
            }

            /**
             * Widens the chain's RubyModule result to Object, returning an
             * UnexpectedResultException's carried value if one surfaces.
             */
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyModule value = executeRubyModule(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * The head of the chain evaluates the child once and hands the value to the first
             * link; each link then tests its own type.
             */
            public RubyModule executeRubyModule(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Expects at least one entry, since types[0] is read unconditionally.
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            /**
             * The head does no type test of its own and simply forwards to the first link.
             */
            protected RubyModule executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

        }
    }

    /**
     * Mirrors PublicNodeFactory step for step, but builds PrivateNode nodes whose object-array
     * specialization calls doPrivate; the two factories hold separate singletons and separate node
     * trees.
     */
    @GeneratedBy(MainNodes.PrivateNode.class)
    public static final class PrivateNodeFactory extends NodeFactoryBase<MainNodes.PrivateNode> {

        /**
         * Assigned on the first getInstance call and returned unchanged on every later call.
         */
        private static PrivateNodeFactory privateNodeFactoryInstance;

        private PrivateNodeFactory() {
            super(MainNodes.PrivateNode.class, new Class<?>[] { org.jruby.truffle.nodes.RubyNode.class }, new Class<?>[][] { { org.jruby.truffle.runtime.RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, org.jruby.truffle.nodes.RubyNode[].class } });
        }

        @Override
        public MainNodes.PrivateNode createNode(Object... arguments) {
            // Accepts only three arguments. A null in any slot passes the instanceof check, and a
            // wrong type or count throws IllegalArgumentException.
            if (arguments.length == 3) {
                if (!(arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) || !(arguments[1] == null || arguments[1] instanceof com.oracle.truffle.api.source.SourceSection) || !(arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                    throw new IllegalArgumentException("Invalid create signature.");
                }
                return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Always starts from an uninitialized node, which picks its specialization at first
         * execution.
         */
        public static MainNodes.PrivateNode create(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode[] arguments) {
            return PrivateUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<MainNodes.PrivateNode> getInstance() {
            if (privateNodeFactoryInstance == null) {
                privateNodeFactoryInstance = new PrivateNodeFactory();
            }
            return privateNodeFactoryInstance;
        }

        @GeneratedBy(MainNodes.PrivateNode.class)
        private static abstract class PrivateBaseNode extends MainNodes.PrivateNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            /**
             * Link to the next node of a polymorphic chain, set through adoptChildren0.
             */
            @Node.Child protected PrivateBaseNode next0;

            PrivateBaseNode(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Leaves every child slot null; adoptChildren0 must fill slot 0 before the copy can
             * evaluate its child.
             */
            PrivateBaseNode(PrivateBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyModule executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Falls back to an uninitialized node flagged containsFallback when no specialization
             * fits. When DSLShare.rewrite returns null it builds a polymorphic chain instead, then
             * runs the current value through the result.
             */
            protected final RubyModule rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                PrivateBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new PrivateUninitializedNode(this);
                    ((PrivateUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                PrivateBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new PrivateUninitializedNode(this), new PrivatePolymorphicNode(this), (PrivateBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final PrivateBaseNode specialize0(Object arguments0Value) {
                // An Object[] value is the only case handled; any other value yields null.
                if (RubyTypesGen.RUBYTYPES.isObjectArray(arguments0Value)) {
                    return (PrivateBaseNode) PrivateObjectArrayNode.create0(this);
                }
                return null;
            }

            /**
             * Copies or clears only child slot 0 and casts newNext to PrivateBaseNode.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((PrivateBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (PrivateBaseNode) newNext;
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
             * Same formatting as the public version: the value and its simple class name are
             * appended only when detailed rewrite reasons are enabled.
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

        @GeneratedBy(MainNodes.PrivateNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class PrivateUninitializedNode extends PrivateBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(PrivateUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class }, 0, 0);
            /**
             * Once set, entry points stop invalidating compiled code and getCost reports
             * MONOMORPHIC.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            PrivateUninitializedNode(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            PrivateUninitializedNode(PrivateBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return PrivateUninitializedNode.METADATA;
            }

            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyModule value = executeRubyModule(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            public RubyModule executeRubyModule(VirtualFrame frameValue) throws UnexpectedResultException {
                // Deoptimizes only before any fallback exists, so a node that has become a
                // fallback does not discard compiled code on each visit.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            protected RubyModule executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            protected RubyModule executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                PrivateBaseNode newNode = specialize0(arguments0Value);
                // With no specialization, the node marks itself as a fallback (from the
                // interpreter only) and throws against the chain root and its child.
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    PrivateBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0] }, arguments0Value);
                }
                // Invalidates before rewriting, then runs the value through the new specialized
                // node so this call still gets a result.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static MainNodes.PrivateNode create0(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, RubyNode[] arguments) {
                return new PrivateUninitializedNode(context, sourceSection, arguments);
            }

        }

        @GeneratedBy(MainNodes.PrivateNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class PrivateObjectArrayNode extends PrivateBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(PrivateObjectArrayNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object[].class }, 0, 0);

            PrivateObjectArrayNode(PrivateBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return PrivateObjectArrayNode.METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyModule value = executeRubyModule(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            public RubyModule executeRubyModule(VirtualFrame frameValue) throws UnexpectedResultException {
                Object[] arguments0Value_;
                try {
                    // A child result that is not an Object[] triggers rewrite0 with the actual
                    // value, which still produces this call's result.
                    arguments0Value_ = this.arguments[0].executeObjectArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof Object[]");
                }
                // The fast path passes the typed array to doPrivate from MainNodes.PrivateNode.
                return super.doPrivate(frameValue, arguments0Value_);
            }

            /**
             * A value that is an Object[] is handled here; anything else goes to next0, ending at
             * the uninitialized tail.
             */
            protected RubyModule executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isObjectArray(arguments0Value)) {
                    Object[] arguments0Value_ = RubyTypesGen.RUBYTYPES.asObjectArray(arguments0Value);
                    return super.doPrivate(frameValue, arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static MainNodes.PrivateNode create0(MainNodes.PrivateNode current) {
                return new PrivateObjectArrayNode((PrivateBaseNode) current);
            }

        }

        @GeneratedBy(MainNodes.PrivateNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class PrivatePolymorphicNode extends PrivateBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            PrivatePolymorphicNode(PrivateBaseNode copy) {
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyModule value = executeRubyModule(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * The chain head evaluates the child once and dispatches through next0; it performs no
             * type test itself.
             */
            public RubyModule executeRubyModule(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Reads types[0] unconditionally, so callers must pass at least one entry.
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            protected RubyModule executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

        }
    }
}
