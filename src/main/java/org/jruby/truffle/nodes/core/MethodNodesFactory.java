/*
 * Builds and rewrites the executable nodes behind two core method nodes that work on Ruby Method
 * objects: a call node taking a method and an argument array, and a name node taking a method.
 * Each factory hands out an uninitialized node, which on first run evaluates its child nodes,
 * tests the values against the one supported type shape and replaces itself through DSLShare with
 * a specialized node. A specialized node that later meets other types rewrites again, either to a
 * new node or, when DSLShare.rewrite returns null, to a polymorphic node heading a chain linked
 * through next0. Values that fit no shape raise UnsupportedSpecializationException and mark the
 * uninitialized node as holding a fallback.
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
import org.jruby.truffle.runtime.core.RubyMethod;
import org.jruby.truffle.runtime.core.RubySymbol;

@GeneratedBy(MethodNodes.class)
public final class MethodNodesFactory {

    /**
     * Returns both factory singletons, call first and name second, in a fixed-size list from
     * Arrays.asList.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(MethodNodesFactory.CallNodeFactory.getInstance(), MethodNodesFactory.NameNodeFactory.getInstance());
    }

    @GeneratedBy(MethodNodes.CallNode.class)
    public static final class CallNodeFactory extends NodeFactoryBase<MethodNodes.CallNode> {

        private CallNodeFactory() {
            // Passes the node class, the child node types (two RubyNode children: the method and
            // the argument array) and the single accepted constructor signature (context, source
            // section, node array), which createNode checks by hand.
            super(MethodNodes.CallNode.class, new Class<?>[] { RubyNode.class, RubyNode.class }, new Class<?>[][] { new Class<?>[] { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        @Override
        public MethodNodes.CallNode createNode(java.lang.Object... arguments) {
            // Accepts exactly three arguments; a null passes each type test, so createNode(null,
            // null, null) goes through, while two arguments or a String in the first slot fall to
            // the exception.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return MethodNodesFactory.CallNodeFactory.create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static MethodNodes.CallNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Every new call node starts uninitialized; its specialization is chosen from the
            // values seen on first execution.
            return CallUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * The instance is created on first request and the same object is returned afterwards.
         */
        public static NodeFactory<MethodNodes.CallNode> getInstance() {
            if (callNodeFactoryInstance == null) {
                callNodeFactoryInstance = new CallNodeFactory();
            }
            return callNodeFactoryInstance;
        }

        private static CallNodeFactory callNodeFactoryInstance;

        @GeneratedBy(MethodNodes.CallNode.class)
        private abstract static class CallBaseNode extends MethodNodes.CallNode implements DSLNode {

            @Child protected CallBaseNode next0;
            @Children protected final RubyNode[] arguments;

            /**
             * Runs with values that are already evaluated, so nodes in a chain can test and pass
             * them along without running the child nodes a second time.
             */
            protected abstract Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value);

            CallBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * The copy gets an array of the same length but with null slots; adoptChildren0 fills
             * them from another node.
             */
            CallBaseNode(CallBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                // Type misses must stay out of compiled code, which this asserts before any tree
                // change.
                CompilerAsserts.neverPartOfCompilation();
                CallBaseNode next = specialize0(arguments0Value, arguments1Value);
                // When no specialization fits, an uninitialized node with containsFallback already
                // true is used, so it throws for unsupported values without invalidating compiled
                // code again.
                if (next == null) {
                    next = new CallUninitializedNode(this);
                    ((CallUninitializedNode) next).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                CallBaseNode returnNode = DSLShare.rewrite(this, next, message);
                // A null from DSLShare.rewrite leads to a polymorphic chain built from a fresh
                // uninitialized tail, a polymorphic head, a copy of this node and the new node.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new CallUninitializedNode(this), new CallPolymorphicNode(this), (CallBaseNode) this.copy(), next, message);
                }
                // The replacement runs on the values this node already computed, so child nodes
                // are not evaluated twice.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final CallBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMethod(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value)) {
                    return (CallBaseNode) MethodNodesFactory.CallNodeFactory.CallRubyMethodNode.create0(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    CallBaseNode otherCast = (CallBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (CallBaseNode) newNext;
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                // The base reports no metadata; the specialized and uninitialized variants
                // override this with their own.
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
             * Adds the values and their simple class names to the reason only when
             * DetailedRewriteReasons is on, e.g. "Expected arguments0Value instanceof RubyMethod
             * (arguments0Value = foo (String), arguments1Value = null)"; a null value gets no
             * class part.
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

        @GeneratedBy(MethodNodes.CallNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class CallRubyMethodNode extends CallBaseNode {

            /**
             * Records RubyMethod and Object[] as the value types this variant handles.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(MethodNodesFactory.CallNodeFactory.CallRubyMethodNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyMethod.class, Object[].class }, 0, 0);

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            CallRubyMethodNode(CallBaseNode copy) {
                super(copy);
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                RubyMethod arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeRubyMethod(frameValue);
                } catch (UnexpectedResultException ex) {
                    // On a method miss the array is still evaluated generically, so the rewrite
                    // receives both values in their usual order.
                    java.lang.Object arguments1Value_ = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value_, "Expected arguments0Value instanceof RubyMethod");
                }
                java.lang.Object[] arguments1Value_;
                try {
                    arguments1Value_ = arguments[1].executeObjectArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    // On an array miss the already-typed method is passed on, keeping the first
                    // child from running again.
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof Object[]");
                }
                return super.call(frameValue, arguments0Value_, arguments1Value_);
            }

            @Override
            protected java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMethod(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value)) {
                    RubyMethod arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyMethod(arguments0Value);
                    java.lang.Object[] arguments1Value_ = RubyTypesGen.RUBYTYPES.asObjectArray(arguments1Value);
                    return super.call(frameValue, arguments0Value_, arguments1Value_);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            /**
             * The current node must be a CallBaseNode; anything else fails the cast with
             * ClassCastException.
             */
            static MethodNodes.CallNode create0(MethodNodes.CallNode current) {
                return new CallRubyMethodNode((CallBaseNode) current);
            }

        }

        @GeneratedBy(MethodNodes.CallNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class CallPolymorphicNode extends CallBaseNode {

            /**
             * Set through updateTypes0; being compilation-final, compiled code treats their values
             * as constants.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            CallPolymorphicNode(CallBaseNode copy) {
                super(copy);
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                Object arguments0Value_ = arguments[0].execute(frameValue);
                java.lang.Object arguments1Value_ = arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value_, arguments1Value_);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }

            @Override
            protected java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }

        @GeneratedBy(MethodNodes.CallNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class CallUninitializedNode extends CallBaseNode {

            /**
             * Records Object for both values, since this variant accepts anything and decides at
             * run time.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(MethodNodesFactory.CallNodeFactory.CallUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class, Object.class }, 0, 0);
            /**
             * Becomes true once unsupported values have been seen here, or when rewrite0 builds
             * this node as a fallback; after that, running the node no longer invalidates compiled
             * code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            CallUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            CallUninitializedNode(CallBaseNode copy) {
                super(copy);
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                // While no fallback is recorded, reaching this node in compiled code leaves it and
                // invalidates that code, since the node is about to be replaced.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value_ = arguments[0].execute(frameValue);
                java.lang.Object arguments1Value_ = arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value_, arguments1Value_);
            }

            @Override
            protected java.lang.Object executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Replaces this node with the matching specialization and runs it, or throws when the
             * values fit none.
             */
            protected java.lang.Object executeUninitialized0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                CallBaseNode next = specialize0(arguments0Value, arguments1Value);
                if (next == null) {
                    // The flag is compilation-final, so it is changed only while interpreting.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    // Leaves compiled code without invalidating it before the exception is built.
                    CompilerDirectives.transferToInterpreter();
                    CallBaseNode root = DSLShare.findRoot(this);
                    // The exception names the root of the chain and its two child nodes, found by
                    // DSLShare.findRoot, so the error points at the whole call even when thrown
                    // from a chain tail.
                    throw new UnsupportedSpecializationException(root, new Node[] { root.arguments[0], root.arguments[1] }, arguments0Value, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // DSLShare.rewriteUninitialized puts the specialization in this node's place and
                // it handles the already-evaluated values.
                return DSLShare.rewriteUninitialized(this, next).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static MethodNodes.CallNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new CallUninitializedNode(context, sourceSection, arguments);
            }

        }
    }

    /**
     * Mirrors the call factory for the name node, which has a single child producing the method
     * and returns a RubySymbol.
     */
    @GeneratedBy(MethodNodes.NameNode.class)
    public static final class NameNodeFactory extends NodeFactoryBase<MethodNodes.NameNode> {

        private NameNodeFactory() {
            // Declares one RubyNode child and the same single (context, source section, node
            // array) constructor signature.
            super(MethodNodes.NameNode.class, new Class<?>[] { RubyNode.class }, new Class<?>[][] { new Class<?>[] { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        @Override
        public MethodNodes.NameNode createNode(java.lang.Object... arguments) {
            // Same three-argument check as the call factory: nulls pass, any other count or type
            // throws IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return MethodNodesFactory.NameNodeFactory.create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static MethodNodes.NameNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // New name nodes also start uninitialized and specialize on first execution.
            return NameUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Created on first request, then the same instance is returned.
         */
        public static NodeFactory<MethodNodes.NameNode> getInstance() {
            if (nameNodeFactoryInstance == null) {
                nameNodeFactoryInstance = new NameNodeFactory();
            }
            return nameNodeFactoryInstance;
        }

        private static NameNodeFactory nameNodeFactoryInstance;

        @GeneratedBy(MethodNodes.NameNode.class)
        private abstract static class NameBaseNode extends MethodNodes.NameNode implements DSLNode {

            @Child protected NameBaseNode next0;
            @Children protected final RubyNode[] arguments;

            /**
             * Takes the method value already evaluated, so chain members do not run the child
             * again.
             */
            protected abstract RubySymbol executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value);

            NameBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * The copy's child slot starts null until adoptChildren0 fills it.
             */
            NameBaseNode(NameBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected final RubySymbol rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                // As on the call side, this type-miss path is asserted to stay out of compiled
                // code.
                CompilerAsserts.neverPartOfCompilation();
                NameBaseNode next = specialize0(arguments0Value);
                // No fitting specialization gives an uninitialized fallback node that throws
                // without invalidating compiled code.
                if (next == null) {
                    next = new NameUninitializedNode(this);
                    ((NameUninitializedNode) next).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                NameBaseNode returnNode = DSLShare.rewrite(this, next, message);
                // When DSLShare.rewrite returns null, the same four-part polymorphic chain is
                // built as for the call node.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new NameUninitializedNode(this), new NamePolymorphicNode(this), (NameBaseNode) this.copy(), next, message);
                }
                // The replacement works on the value already computed by this node.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final NameBaseNode specialize0(java.lang.Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMethod(arguments0Value)) {
                    return (NameBaseNode) MethodNodesFactory.NameNodeFactory.NameRubyMethodNode.create0(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((NameBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (NameBaseNode) newNext;
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                // No metadata at the base; the specialized and uninitialized variants supply their
                // own.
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
             * Single-value form of the call node's message builder; with DetailedRewriteReasons
             * off the reason is returned unchanged.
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

        @GeneratedBy(MethodNodes.NameNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class NameRubyMethodNode extends NameBaseNode {

            /**
             * Records RubyMethod as the only value type this variant handles.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(MethodNodesFactory.NameNodeFactory.NameRubyMethodNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyMethod.class }, 0, 0);

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            NameRubyMethodNode(NameBaseNode copy) {
                super(copy);
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                try {
                    return this.executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubySymbol executeRubySymbol(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                RubyMethod arguments0Value_;
                try {
                    // A child that does not produce a RubyMethod hands its actual value to
                    // rewrite0 through the exception.
                    arguments0Value_ = arguments[0].executeRubyMethod(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyMethod");
                }
                return super.name(arguments0Value_);
            }

            @Override
            protected RubySymbol executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value) {
                // Handles RubyMethod values itself and forwards anything else unchanged down the
                // chain.
                if (RubyTypesGen.RUBYTYPES.isRubyMethod(arguments0Value)) {
                    RubyMethod arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyMethod(arguments0Value);
                    return super.name(arguments0Value_);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            /**
             * The current node must be a NameBaseNode, otherwise the cast throws.
             */
            static MethodNodes.NameNode create0(MethodNodes.NameNode current) {
                return new NameRubyMethodNode((NameBaseNode) current);
            }

        }

        @GeneratedBy(MethodNodes.NameNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class NamePolymorphicNode extends NameBaseNode {

            /**
             * Holds the single type passed to updateTypes0; compilation-final, so compiled code
             * sees it as a constant.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            NamePolymorphicNode(NameBaseNode copy) {
                super(copy);
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                try {
                    return this.executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubySymbol executeRubySymbol(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                // Evaluates the child once, generically, and lets the chain after this head choose
                // the variant.
                Object arguments0Value_ = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value_);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                // Needs a types array with at least one entry.
                arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubySymbol executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }

        @GeneratedBy(MethodNodes.NameNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class NameUninitializedNode extends NameBaseNode {

            /**
             * Accepts a value of any type, since the choice is made when it runs.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(MethodNodesFactory.NameNodeFactory.NameUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class }, 0, 0);
            /**
             * Same meaning as on the call side: set once an unsupported value was seen or when
             * built as a fallback, after which running this node no longer invalidates compiled
             * code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            NameUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            NameUninitializedNode(NameBaseNode copy) {
                super(copy);
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                try {
                    return this.executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubySymbol executeRubySymbol(com.oracle.truffle.api.frame.VirtualFrame frameValue) throws UnexpectedResultException {
                // Without a recorded fallback, compiled code that reaches here is invalidated
                // because the node will be replaced.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value_ = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value_);
            }

            @Override
            protected RubySymbol executeChained0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Specializes on the evaluated value and runs the result, or throws for values that
             * are not a RubyMethod.
             */
            protected RubySymbol executeUninitialized0(com.oracle.truffle.api.frame.VirtualFrame frameValue, java.lang.Object arguments0Value) {
                NameBaseNode next = specialize0(arguments0Value);
                if (next == null) {
                    // Written only while interpreting, because the field is compilation-final.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    NameBaseNode root = DSLShare.findRoot(this);
                    // Reports the chain root and its one child node so the error covers the whole
                    // name node rather than the tail.
                    throw new UnsupportedSpecializationException(root, new Node[] { root.arguments[0] }, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Puts the specialization in this node's place and returns its symbol for the
                // value already in hand.
                return DSLShare.rewriteUninitialized(this, next).executeChained0(frameValue, arguments0Value);
            }

            static MethodNodes.NameNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new NameUninitializedNode(context, sourceSection, arguments);
            }

        }
    }
}
