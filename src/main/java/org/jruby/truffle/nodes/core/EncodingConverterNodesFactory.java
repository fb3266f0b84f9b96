/*
 * Builds and self-specializes the Truffle nodes for the three core-method node classes in
 * EncodingConverterNodes: ConvPathNode with one argument, InitializeNode with three and
 * SearchConvPathNode with two. Each factory's create returns an uninitialized node. On first
 * execution that node evaluates its argument children, checks the Ruby types of the values, and
 * either replaces itself with its single specialization, which calls the inherited operation, or
 * throws UnsupportedSpecializationException. A specialized node that later meets another type
 * calls rewrite0, which installs a new node or builds a chain headed by a polymorphic node; next0
 * links pass already-evaluated values through executeChained0 until some state accepts them.
 * Rewrites run only in the interpreter, and compiled code is invalidated before the tree changes.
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
import org.jruby.truffle.runtime.core.RubyEncodingConverter;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * Holds one factory per core-method node class. All three follow the same scheme and differ only
 * in how many argument children they evaluate (one, three or two) and which Ruby types their
 * single specialization accepts.
 */
@GeneratedBy(EncodingConverterNodes.class)
public final class EncodingConverterNodesFactory {

    /**
     * Returns the three factory singletons in a fixed order: ConvPath, Initialize, SearchConvPath.
     * Each getInstance call creates its factory on first use and returns the cached instance after
     * that.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.getInstance(), org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.getInstance(), org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.getInstance());
    }

    /**
     * Factory for ConvPathNode, which takes a single argument child. The node it returns starts
     * uninitialized and rewrites itself the first time it runs with a real value.
     */
    @GeneratedBy(EncodingConverterNodes.ConvPathNode.class)
    public static final class ConvPathNodeFactory extends NodeFactoryBase<EncodingConverterNodes.ConvPathNode> {

        /**
         * Cached singleton; it stays null until the first getInstance call.
         */
        private static org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory convPathNodeFactoryInstance;

        /**
         * Registers the node class, its one RubyNode child slot, and the only constructor shape
         * the factory accepts: context, source section and argument-node array.
         */
        private ConvPathNodeFactory() {
            super(EncodingConverterNodes.ConvPathNode.class, new Class<?>[] { RubyNode.class }, new Class<?>[][] { new Class<?>[] { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        /**
         * Accepts exactly three arguments matching that constructor shape. Null passes each
         * instanceof test, so createNode(null, null, null) still builds a node, while a call with
         * two arguments, or with a String in the first slot, throws IllegalArgumentException.
         */
        @Override
        public EncodingConverterNodes.ConvPathNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || (arguments[0]) instanceof RubyContext) && (arguments[1] == null || (arguments[1]) instanceof SourceSection) && (arguments[2] == null || (arguments[2]) instanceof RubyNode[])) {
                return create(((RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Always returns the uninitialized state. No specialization is chosen until the node first
         * executes and sees an actual value.
         */
        public static EncodingConverterNodes.ConvPathNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory lazily on the first call and returns that same instance on every
         * later call.
         */
        public static NodeFactory<EncodingConverterNodes.ConvPathNode> getInstance() {
            if (convPathNodeFactoryInstance == null) {
                convPathNodeFactoryInstance = new org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory();
            }
            return convPathNodeFactoryInstance;
        }

        /**
         * Common base for every ConvPath state: uninitialized, the RubyEncodingConverter
         * specialization, and the polymorphic head. States are linked through next0, and each
         * state's executeChained0 either handles the already-evaluated argument or passes it
         * further down the chain.
         */
        @GeneratedBy(EncodingConverterNodes.ConvPathNode.class)
        private abstract static class ConvPathBaseNode extends EncodingConverterNodes.ConvPathNode implements DSLNode {

            /**
             * Child nodes that produce the call's arguments; ConvPath only reads slot 0.
             */
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Next state in the specialization chain; a specialized node delegates here when its
             * type check fails.
             */
            @Node.Child protected org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathBaseNode next0;

            ConvPathBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy constructor used when a state is replaced. It passes copy to the superclass but
             * allocates an argument array of the same length with every slot null, so the child
             * references must later be filled by adoptChildren0.
             */
            ConvPathBaseNode(org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state with an argument value that was already evaluated, so the child node
             * is not executed a second time.
             */
            protected abstract RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Handles a type miss in a specialized state: it picks a replacement from the observed
             * value, installs it, and finishes the current call on the replacement using that same
             * value.
             */
            protected final RubyArray rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                // Rewriting belongs to the interpreter only; reaching this from compiled code is
                // an assertion failure.
                CompilerAsserts.neverPartOfCompilation();
                org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathBaseNode newNode = this.specialize0(arguments0Value);
                // No specialization fits, for example an Integer where a RubyEncodingConverter was
                // expected. An uninitialized state already marked containsFallback becomes the
                // replacement, so later calls that reach it skip the invalidate step.
                if (newNode == null) {
                    newNode = new org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathUninitializedNode(this);
                    ((org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathUninitializedNode) newNode).containsFallback = true;
                }
                // The message carries value details only when DetailedRewriteReasons is on; see
                // createInfo0.
                String message = org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathBaseNode.createInfo0(reason, arguments0Value);
                org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // When DSLShare.rewrite returns null, a polymorphic arrangement is built from a
                // fresh uninitialized state, a polymorphic head, a copy of this node and the new
                // state.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathUninitializedNode(this), new org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathPolymorphicNode(this), (org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathBaseNode) copy(), newNode, message);
                }
                // Finishes the call with the value already computed instead of re-running the
                // child, which would repeat its side effects.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Returns the only specialization when the value is a RubyEncodingConverter and null
             * otherwise. The boundary annotation keeps this type dispatch out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyEncodingConverter(arguments0Value)) {
                    return (org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathBaseNode) org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathRubyEncodingConverterNode.create0(this);
                }
                return null;
            }

            /**
             * Takes over the argument child and the chain successor from other nodes. A null other
             * clears slot 0, and a null newNext ends the chain. This is the step that gives a
             * copied state, whose array starts empty, its child back.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = (((org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathBaseNode) other)).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathBaseNode) newNext;
                }
            }

            /**
             * The base state declares no metadata; the concrete states override this with the
             * argument types they accept.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * The base ignores observed argument types; only the polymorphic state stores them.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Exposes next0 so the chain can be walked state by state.
             */
            @Override
            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Builds the rewrite message. With DetailedRewriteReasons on and a RubyString
             * argument, the reason gains " (arguments0Value = <string form> (RubyString))". A null
             * value gives "(arguments0Value = null)" with no class name, since getClass cannot be
             * called on null.
             */
            protected static String createInfo0(java.lang.String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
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

        /**
         * Entry state of every new ConvPath node and the tail of a chain. It evaluates the
         * argument when needed, then either chooses a specialization and replaces itself or throws
         * when none applies.
         */
        @GeneratedBy(EncodingConverterNodes.ConvPathNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ConvPathUninitializedNode extends org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathBaseNode {

            /**
             * Describes this state as accepting any Object for its one argument.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class }, 0, 0);

            /**
             * Set once a value matched no specialization. Compilation treats it as constant. It
             * changes both the reported cost and whether reaching this state invalidates compiled
             * code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ConvPathUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ConvPathUninitializedNode(org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A state that has become the fallback reports MONOMORPHIC; otherwise the superclass
             * answer is returned.
             */
            @Override
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Generic entry: calls the typed executeArray, and if that signals a non-RubyArray
             * result through UnexpectedResultException, returns the carried value as a plain
             * Object.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the argument child once and hands the value to executeUninitialized0.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                // Until a fallback is recorded, reaching this state means specialization is still
                // pending, so compiled code is invalidated and execution returns to the
                // interpreter.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Chained entry for a value that an earlier state already evaluated. It uses the same
             * invalidation rule as executeArray.
             */
            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Specializes on the given value. A match replaces this state through
             * DSLShare.rewriteUninitialized and runs the new state. No match records the fallback
             * and throws.
             */
            protected RubyArray executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathBaseNode newNode = this.specialize0(arguments0Value);
                if (newNode == null) {
                    // The CompilationFinal flag is written only while interpreting, never from
                    // compiled code.
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the chain's root node and that root's argument child,
                    // not this tail state, together with the value that matched nothing.
                    org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0] }, arguments0Value);
                }
                // Replacing a state changes the tree that compiled code relied on, so that code is
                // invalidated before the rewrite.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            /**
             * Builds the first, uninitialized state around the caller's argument nodes. Only this
             * constructor keeps the given array; copies start empty.
             */
            static EncodingConverterNodes.ConvPathNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * The single ConvPath specialization: runs the inherited convpath operation when the
         * argument is a RubyEncodingConverter.
         */
        @GeneratedBy(EncodingConverterNodes.ConvPathNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ConvPathRubyEncodingConverterNode extends org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathBaseNode {

            /**
             * Records RubyEncodingConverter as the one argument type this state accepts.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathRubyEncodingConverterNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyEncodingConverter.class }, 0, 0);

            ConvPathRubyEncodingConverterNode(org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Generic entry; a result that executeArray could not return as a RubyArray is
             * unwrapped from the exception and returned as an Object.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Asks the child for a RubyEncodingConverter directly. If the child produces something
             * else, that value arrives inside the exception, and rewrite0 replaces this state and
             * finishes the call with it.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyEncodingConverter arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyEncodingConverter(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyEncodingConverter");
                }
                return super.convpath(arguments0Value_);
            }

            /**
             * Used when this state sits inside a polymorphic chain. A matching value runs convpath
             * here; any other value goes to next0 unchanged.
             */
            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyEncodingConverter(arguments0Value)) {
                    RubyEncodingConverter arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyEncodingConverter(arguments0Value);
                    return super.convpath(arguments0Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Builds the specialization from the current state through the copy constructor;
             * current must be a ConvPathBaseNode, or the cast fails.
             */
            static EncodingConverterNodes.ConvPathNode create0(EncodingConverterNodes.ConvPathNode current) {
                return new org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathRubyEncodingConverterNode((org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathBaseNode) current);
            }

        }

        /**
         * Chain head once more than one state is involved. It evaluates the argument generically
         * and lets the states below pick the one that handles it.
         */
        @GeneratedBy(EncodingConverterNodes.ConvPathNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ConvPathPolymorphicNode extends org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathBaseNode {

            /**
             * Argument type stored by updateTypes0; CompilationFinal lets compiled code treat it
             * as constant.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ConvPathPolymorphicNode(org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.ConvPathNodeFactory.ConvPathBaseNode copy) {
                super(copy);
            }

            /**
             * Generic entry; unwraps a value carried by UnexpectedResultException and returns it
             * as an Object.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the child as a plain Object, because the head does not know which type the
             * chain will accept, then starts dispatch at next0.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Stores the first entry of types, so the array must hold at least one element.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            /**
             * Makes no check of its own and forwards the value down the chain.
             */
            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

        }
    }

    /**
     * Factory for InitializeNode, a call with three argument children. Its single specialization
     * needs a RubyEncodingConverter followed by two RubyStrings, and it returns RubyNilClass.
     */
    @GeneratedBy(EncodingConverterNodes.InitializeNode.class)
    public static final class InitializeNodeFactory extends NodeFactoryBase<EncodingConverterNodes.InitializeNode> {

        /**
         * Cached singleton; it stays null until getInstance first runs.
         */
        private static org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory initializeNodeFactoryInstance;

        /**
         * Declares three RubyNode child slots and the same single constructor shape as the other
         * factories.
         */
        private InitializeNodeFactory() {
            super(EncodingConverterNodes.InitializeNode.class, new Class<?>[] { RubyNode.class, RubyNode.class, RubyNode.class }, new Class<?>[][] { new Class<?>[] { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        /**
         * Requires three constructor arguments, each null or of the expected type, and throws
         * IllegalArgumentException otherwise. The three child nodes travel inside the RubyNode
         * array, not as separate arguments.
         */
        @Override
        public EncodingConverterNodes.InitializeNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || (arguments[0]) instanceof RubyContext) && (arguments[1] == null || (arguments[1]) instanceof SourceSection) && (arguments[2] == null || (arguments[2]) instanceof RubyNode[])) {
                return create(((RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the uninitialized state; the types are checked only once the node executes.
         */
        public static EncodingConverterNodes.InitializeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on first use and returns the cached instance afterwards.
         */
        public static NodeFactory<EncodingConverterNodes.InitializeNode> getInstance() {
            if (initializeNodeFactoryInstance == null) {
                initializeNodeFactoryInstance = new org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory();
            }
            return initializeNodeFactoryInstance;
        }

        /**
         * Shared base for Initialize states. Chained calls pass all three evaluated values
         * together, so no child runs twice within one call.
         */
        @GeneratedBy(EncodingConverterNodes.InitializeNode.class)
        private abstract static class InitializeBaseNode extends EncodingConverterNodes.InitializeNode implements DSLNode {

            /**
             * Children whose values must be, in slot order 0, 1 and 2, a RubyEncodingConverter, a
             * RubyString and a RubyString for the specialization to apply.
             */
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Successor in the specialization chain; it receives all three values when this
             * state's checks fail.
             */
            @Node.Child protected org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeBaseNode next0;

            InitializeBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy constructor: keeps the array length but leaves all three slots null until
             * adoptChildren0 fills them.
             */
            InitializeBaseNode(org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state with three values that are already evaluated.
             */
            protected abstract RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value);

            /**
             * Same replacement flow as in the ConvPath base, but all three values are passed so
             * that the replacement can check each one.
             */
            protected final RubyNilClass rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeBaseNode newNode = this.specialize0(arguments0Value, arguments1Value, arguments2Value);
                // A single mismatching position, for example a RubyString in the first slot, is
                // enough to leave no specialization and fall back.
                if (newNode == null) {
                    newNode = new org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeUninitializedNode(this);
                    ((org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeUninitializedNode) newNode).containsFallback = true;
                }
                String message = org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeBaseNode.createInfo0(reason, arguments0Value, arguments1Value, arguments2Value);
                org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // A null result from DSLShare.rewrite leads to the polymorphic arrangement, built
                // from the same four kinds of states as in ConvPath.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeUninitializedNode(this), new org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializePolymorphicNode(this), (org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeBaseNode) copy(), newNode, message);
                }
                // Completes the call with the values already in hand, without evaluating any child
                // again.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * All three positions must match: arguments0Value must be a RubyEncodingConverter, and
             * arguments1Value and arguments2Value must be RubyStrings. If any check fails, null is
             * returned.
             */
            @CompilerDirectives.TruffleBoundary
            protected final org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeBaseNode specialize0(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyEncodingConverter(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value) && RubyTypesGen.RUBYTYPES.isRubyString(arguments2Value)) {
                    return (org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeBaseNode) org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeRubyEncodingConverterRubyStringNode.create0(this);
                }
                return null;
            }

            /**
             * Copies all three child references from other, or clears all three when other is
             * null, then relinks next0.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                    this.arguments[2] = null;
                } else {
                    org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeBaseNode otherCast = (org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeBaseNode) other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                    this.arguments[2] = otherCast.arguments[2];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeBaseNode) newNext;
                }
            }

            /**
             * No metadata at base level; the uninitialized and specialized states supply their
             * own.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Observed types are dropped here; only the polymorphic state keeps them.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Returns the chain successor for traversal.
             */
            @Override
            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Lists each value with its simple class name, separated by commas. For example:
             * "reason (arguments0Value = <v0> (RubyEncodingConverter), arguments1Value = <v1>
             * (RubyString), arguments2Value = null)". A null value gets no class name.
             */
            protected static String createInfo0(java.lang.String message, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    java.lang.StringBuilder builder = new java.lang.StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ").append("arguments1Value").append(" = ").append(arguments1Value);
                    if (arguments1Value != null) {
                        builder.append(" (").append(arguments1Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ").append("arguments2Value").append(" = ").append(arguments2Value);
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

        /**
         * Entry and tail state for Initialize: it evaluates the three children, then specializes
         * or throws.
         */
        @GeneratedBy(EncodingConverterNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class InitializeUninitializedNode extends org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeBaseNode {

            /**
             * Accepts any Object in each of the three positions.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class, Object.class, Object.class }, 0, 0);

            /**
             * Becomes true once a value triple matched no specialization; it is read as a constant
             * by compiled code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            InitializeUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            InitializeUninitializedNode(org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC after a fallback has been recorded; otherwise it defers to the
             * superclass.
             */
            @Override
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Generic entry; a value that could not be returned as RubyNilClass is unwrapped from
             * the exception.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the three children left to right, each exactly once, before specializing
             * on the results.
             */
            @Override
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                // While no fallback is recorded, compiled code that reaches this state is
                // invalidated, because specialization is still outstanding.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                Object arguments2Value = this.arguments[2].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Chained entry that receives values evaluated further up the chain; it uses the same
             * invalidation rule.
             */
            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Picks the specialization for the three values. A match rewrites this state and runs
             * the replacement; no match records the fallback and throws.
             */
            protected RubyNilClass executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeBaseNode newNode = this.specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    // The CompilationFinal flag may change only in the interpreter.
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // Reports the root node, its three argument children and the three values that
                    // failed to match.
                    org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2] }, arguments0Value, arguments1Value, arguments2Value);
                }
                // Compiled code built on the current tree is invalidated before the tree is
                // rewritten.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Creates the initial state around the caller's argument nodes.
             */
            static EncodingConverterNodes.InitializeNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * The Initialize specialization: runs the inherited initialize once all three values have
         * the required types.
         */
        @GeneratedBy(EncodingConverterNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InitializeRubyEncodingConverterRubyStringNode extends org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeBaseNode {

            /**
             * Records RubyEncodingConverter, RubyString and RubyString as the accepted types, in
             * slot order.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeRubyEncodingConverterRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyEncodingConverter.class, RubyString.class, RubyString.class }, 0, 0);

            InitializeRubyEncodingConverterRubyStringNode(org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Generic entry; unwraps a non-RubyNilClass result carried by the exception.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates each child with a typed call, in slot order. A miss hands every value
             * collected so far, plus the remaining values, to rewrite0.
             */
            @Override
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyEncodingConverter arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyEncodingConverter(frameValue);
                } catch (UnexpectedResultException ex) {
                    // When the first child misses, the second and third children are still
                    // evaluated generically, so every child runs exactly once per call even on the
                    // rewrite path.
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    Object arguments2Value = this.arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof RubyEncodingConverter");
                }
                RubyString arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The first value is already typed at this point; only the third still needs
                    // evaluating before the rewrite.
                    Object arguments2Value = this.arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof RubyString");
                }
                RubyString arguments2Value_;
                try {
                    arguments2Value_ = this.arguments[2].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // All three values are known here, so rewrite0 can run without evaluating
                    // anything else.
                    return rewrite0(frameValue, arguments0Value_, arguments1Value_, ex.getResult(), "Expected arguments2Value instanceof RubyString");
                }
                // Calls the inherited initialize with the three typed values.
                return super.initialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Matches only when all three values have the expected types; otherwise the unchanged
             * values go on to next0.
             */
            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyEncodingConverter(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value) && RubyTypesGen.RUBYTYPES.isRubyString(arguments2Value)) {
                    RubyEncodingConverter arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyEncodingConverter(arguments0Value);
                    RubyString arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments1Value);
                    RubyString arguments2Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments2Value);
                    return super.initialize(arguments0Value_, arguments1Value_, arguments2Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Creates the specialization from the current state; current must be an
             * InitializeBaseNode, or the cast fails.
             */
            static EncodingConverterNodes.InitializeNode create0(EncodingConverterNodes.InitializeNode current) {
                return new org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeRubyEncodingConverterRubyStringNode((org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeBaseNode) current);
            }

        }

        /**
         * Chain head for Initialize: it evaluates all three children generically and starts
         * dispatch at next0.
         */
        @GeneratedBy(EncodingConverterNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class InitializePolymorphicNode extends org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeBaseNode {

            /**
             * Argument types stored by updateTypes0, one field per position, each treated as
             * constant by compiled code.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments2PolymorphicType;

            InitializePolymorphicNode(org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.InitializeNodeFactory.InitializeBaseNode copy) {
                super(copy);
            }

            /**
             * Generic entry; unwraps a value carried by UnexpectedResultException.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the three children as plain Objects, left to right, before handing them to
             * the chain.
             */
            @Override
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                Object arguments2Value = this.arguments[2].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Reads types[0] to types[2], so the array must hold at least three entries.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
                this.arguments2PolymorphicType = types[2];
            }

            /**
             * Performs no check of its own and forwards all three values to next0.
             */
            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

        }
    }

    /**
     * Factory for SearchConvPathNode, a two-argument call whose single specialization needs both
     * values to be RubyStrings and returns a RubyArray.
     */
    @GeneratedBy(EncodingConverterNodes.SearchConvPathNode.class)
    public static final class SearchConvPathNodeFactory extends NodeFactoryBase<EncodingConverterNodes.SearchConvPathNode> {

        /**
         * Cached singleton; it stays null until the first getInstance call.
         */
        private static org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory searchConvPathNodeFactoryInstance;

        /**
         * Declares two RubyNode child slots and the shared constructor shape.
         */
        private SearchConvPathNodeFactory() {
            super(EncodingConverterNodes.SearchConvPathNode.class, new Class<?>[] { RubyNode.class, RubyNode.class }, new Class<?>[][] { new Class<?>[] { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        /**
         * Builds a node only from exactly three constructor arguments of matching or null types;
         * any other call throws IllegalArgumentException.
         */
        @Override
        public EncodingConverterNodes.SearchConvPathNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || (arguments[0]) instanceof RubyContext) && (arguments[1] == null || (arguments[1]) instanceof SourceSection) && (arguments[2] == null || (arguments[2]) instanceof RubyNode[])) {
                return create(((RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the uninitialized state; the types are decided on first execution.
         */
        public static EncodingConverterNodes.SearchConvPathNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Lazily creates the factory once and reuses it afterwards.
         */
        public static NodeFactory<EncodingConverterNodes.SearchConvPathNode> getInstance() {
            if (searchConvPathNodeFactoryInstance == null) {
                searchConvPathNodeFactoryInstance = new org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory();
            }
            return searchConvPathNodeFactoryInstance;
        }

        /**
         * Shared base for SearchConvPath states; a chained call passes both evaluated values
         * together.
         */
        @GeneratedBy(EncodingConverterNodes.SearchConvPathNode.class)
        private abstract static class SearchConvPathBaseNode extends EncodingConverterNodes.SearchConvPathNode implements DSLNode {

            /**
             * Two children, and both must produce a RubyString for the specialization to apply.
             */
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Successor that receives both values when this state's check fails.
             */
            @Node.Child protected org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathBaseNode next0;

            SearchConvPathBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy constructor: both slots start null until adoptChildren0 fills them.
             */
            SearchConvPathBaseNode(org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state with two values that are already evaluated.
             */
            protected abstract RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Same replacement flow as the other bases, applied to the two observed values.
             */
            protected final RubyArray rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathBaseNode newNode = this.specialize0(arguments0Value, arguments1Value);
                // For example, a RubyString paired with an Integer leaves no specialization, so a
                // fallback state marked containsFallback is installed.
                if (newNode == null) {
                    newNode = new org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathUninitializedNode(this);
                    ((org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathUninitializedNode) newNode).containsFallback = true;
                }
                String message = org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathBaseNode.createInfo0(reason, arguments0Value, arguments1Value);
                org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // When DSLShare.rewrite returns null, the polymorphic arrangement is built
                // instead.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathUninitializedNode(this), new org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathPolymorphicNode(this), (org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathBaseNode) copy(), newNode, message);
                }
                // Finishes the current call on the installed state with the two values already
                // computed.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Both values must be RubyStrings. A RubyString paired with anything else returns
             * null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                    return (org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathBaseNode) org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathRubyStringNode.create0(this);
                }
                return null;
            }

            /**
             * Copies both child references from other, or clears both when other is null, then
             * relinks next0.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                } else {
                    org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathBaseNode otherCast = (org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathBaseNode) other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathBaseNode) newNext;
                }
            }

            /**
             * No metadata at base level; the concrete states define it.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * The base ignores observed types; the polymorphic state stores them.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Returns next0 for chain traversal.
             */
            @Override
            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Lists both values with their simple class names, comma separated, when
             * DetailedRewriteReasons is on; otherwise the reason is returned unchanged.
             */
            protected static String createInfo0(java.lang.String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    java.lang.StringBuilder builder = new java.lang.StringBuilder(message);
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
         * Entry and tail state for SearchConvPath: it evaluates both children, then specializes or
         * throws.
         */
        @GeneratedBy(EncodingConverterNodes.SearchConvPathNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class SearchConvPathUninitializedNode extends org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathBaseNode {

            /**
             * Accepts any Object in both positions.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class, Object.class }, 0, 0);

            /**
             * Set once a value pair matched nothing; it is read as a constant by compiled code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            SearchConvPathUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            SearchConvPathUninitializedNode(org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC after a fallback has been recorded; otherwise it defers to the
             * superclass.
             */
            @Override
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Generic entry; unwraps a non-RubyArray result carried by the exception.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates both children left to right, once each, before specializing.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                // Invalidates compiled code while specialization is still pending, meaning no
                // fallback has been recorded yet.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Chained entry for values evaluated higher in the chain; it uses the same
             * invalidation rule.
             */
            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Specializes on the two values, replacing this state on a match, or records the
             * fallback and throws when there is none.
             */
            protected RubyArray executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathBaseNode newNode = this.specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    // The CompilationFinal flag is written only in the interpreter.
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // Reports the root node, its two argument children and the two values.
                    org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] { rootNode.arguments[0], rootNode.arguments[1] }, arguments0Value, arguments1Value);
                }
                // Compiled code is invalidated before the tree is rewritten.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Creates the initial state around the caller's argument nodes.
             */
            static EncodingConverterNodes.SearchConvPathNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * The SearchConvPath specialization: calls the inherited searchConvpath when both values
         * are RubyStrings.
         */
        @GeneratedBy(EncodingConverterNodes.SearchConvPathNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class SearchConvPathRubyStringNode extends org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathBaseNode {

            /**
             * Records RubyString for both positions.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyString.class, RubyString.class }, 0, 0);

            SearchConvPathRubyStringNode(org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Generic entry; unwraps a value carried by UnexpectedResultException.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates each child with a typed RubyString call, in order. A miss passes the
             * values to rewrite0.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyString arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // If the first child misses, the second is still evaluated generically, so
                    // both children run once each, left to right.
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyString");
                }
                RubyString arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Both values are known here, so the rewrite can proceed immediately.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyString");
                }
                // Calls the inherited searchConvpath with the two typed strings.
                return super.searchConvpath(arguments0Value_, arguments1Value_);
            }

            /**
             * Runs searchConvpath only when both values are RubyStrings; otherwise it passes them
             * to next0 unchanged.
             */
            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                    RubyString arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments0Value);
                    RubyString arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments1Value);
                    return super.searchConvpath(arguments0Value_, arguments1Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Builds the specialization from the current state; current must be a
             * SearchConvPathBaseNode, or the cast fails.
             */
            static EncodingConverterNodes.SearchConvPathNode create0(EncodingConverterNodes.SearchConvPathNode current) {
                return new org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathRubyStringNode((org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathBaseNode) current);
            }

        }

        /**
         * Chain head for SearchConvPath: it evaluates both children generically and lets the chain
         * pick the handling state.
         */
        @GeneratedBy(EncodingConverterNodes.SearchConvPathNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class SearchConvPathPolymorphicNode extends org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathBaseNode {

            /**
             * Types stored by updateTypes0, one per position, treated as constant by compiled
             * code.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            SearchConvPathPolymorphicNode(org.jruby.truffle.nodes.core.EncodingConverterNodesFactory.SearchConvPathNodeFactory.SearchConvPathBaseNode copy) {
                super(copy);
            }

            /**
             * Generic entry; unwraps a value carried by UnexpectedResultException.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates both children as plain Objects before starting dispatch at next0.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Reads types[0] and types[1], so the array must hold at least two entries.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            /**
             * Performs no check of its own and forwards both values down the chain.
             */
            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }
    }
}
