/*
 * Builds and runs self-rewriting tree nodes for the bind operation of UnboundMethodNodes.BindNode,
 * which evaluates two child nodes and returns a RubyMethod. A node starts uninitialized; on first
 * execution it evaluates both children and, when the first value is a RubyUnboundMethod, replaces
 * itself with a node that calls bind directly. If a later value stops matching, rewrite0 picks a
 * new node or a fallback, and DSLShare may turn the node into a polymorphic head whose next0 chain
 * is tried link by link. Values that match nothing raise UnsupportedSpecializationException naming
 * the root node's two children.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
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
import org.jruby.truffle.runtime.core.RubyUnboundMethod;

@GeneratedBy(UnboundMethodNodes.class)
public final class UnboundMethodNodesFactory {

    /**
     * Returns a one-element list holding the singleton bind factory, so code that registers
     * factories in bulk sees exactly this one.
     */
    public static List<NodeFactory<UnboundMethodNodes.BindNode>> getFactories() {
        return Arrays.<NodeFactory<UnboundMethodNodes.BindNode>>asList(BindNodeFactory.getInstance());
    }

    @GeneratedBy(UnboundMethodNodes.BindNode.class)
    public static final class BindNodeFactory extends NodeFactoryBase<UnboundMethodNodes.BindNode> {

        /**
         * Set on the first getInstance call and reused by every later call.
         */
        private static BindNodeFactory bindNodeFactoryInstance;

        private BindNodeFactory() {
            // The first class array gives the child node types (two RubyNode children); the second
            // lists the one constructor signature, context, source section and argument-node
            // array, that createNode accepts.
            super(UnboundMethodNodes.BindNode.class, new Class<?>[]{RubyNode.class, RubyNode.class}, new Class<?>[][]{new Class<?>[]{org.jruby.truffle.runtime.RubyContext.class, com.oracle.truffle.api.source.SourceSection.class, org.jruby.truffle.nodes.RubyNode[].class}});
        }

        @Override
        public UnboundMethodNodes.BindNode createNode(Object... arguments) {
            // Accepts exactly three arguments of the declared types, with null allowed in each
            // slot; any other shape, for example two arguments or a String in slot 0, ends in
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] instanceof RubyContext || arguments[0] == null) && (arguments[1] instanceof SourceSection || arguments[1] == null) && (arguments[2] instanceof RubyNode[] || arguments[2] == null)) {
                return UnboundMethodNodesFactory.BindNodeFactory.create((org.jruby.truffle.runtime.RubyContext) arguments[0], (com.oracle.truffle.api.source.SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every node begins uninitialized; a specialized node is chosen only when it first
         * executes and sees real values.
         */
        public static UnboundMethodNodes.BindNode create(org.jruby.truffle.runtime.RubyContext context, com.oracle.truffle.api.source.SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            return BindNodeFactory.BindUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<UnboundMethodNodes.BindNode> getInstance() {
            if (bindNodeFactoryInstance == null) {
                bindNodeFactoryInstance = new BindNodeFactory();
            }
            return bindNodeFactoryInstance;
        }

        @GeneratedBy(UnboundMethodNodes.BindNode.class)
        private abstract static class BindBaseNode extends UnboundMethodNodes.BindNode implements DSLNode {

            /**
             * Index 0 holds the value tested for RubyUnboundMethod, index 1 the value passed
             * through unchanged as the second bind argument.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Next link when the node sits in a polymorphic chain; null while it stands alone in
             * the tree.
             */
            @Child protected BindBaseNode next0;

            BindBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            BindBaseNode(BindBaseNode copy) {
                super(copy);
                // The copy gets a fresh array of the same length with empty slots; its children
                // are set later through adoptChildren0 when DSLShare places the node.
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs the operation on values the children already produced, so links in a chain pass
             * values along without evaluating children a second time.
             */
            protected abstract RubyMethod executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Called when a specialized node meets a value it can't handle. specialize0 proposes a
             * fitting node; with none, an uninitialized node marked containsFallback is used.
             * DSLShare.rewrite tries a direct replacement, and when it returns null the tree is
             * turned polymorphic from a fresh uninitialized node, a polymorphic head, a copy of
             * this node and the new node. The current values then run through the result, so the
             * call still returns.
             */
            protected final RubyMethod rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                // Asserts this rewrite path only runs in the interpreter, never inside compiled
                // code.
                CompilerAsserts.neverPartOfCompilation();
                UnboundMethodNodesFactory.BindNodeFactory.BindBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new UnboundMethodNodesFactory.BindNodeFactory.BindUninitializedNode(this);
                    ((UnboundMethodNodesFactory.BindNodeFactory.BindUninitializedNode) newNode).containsFallback = true;
                }
                // Reason text for the rewrite, extended with the values only when detailed rewrite
                // reasons are enabled.
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                UnboundMethodNodesFactory.BindNodeFactory.BindBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new UnboundMethodNodesFactory.BindNodeFactory.BindUninitializedNode(this), new UnboundMethodNodesFactory.BindNodeFactory.BindPolymorphicNode(this), (UnboundMethodNodesFactory.BindNodeFactory.BindBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final UnboundMethodNodesFactory.BindNodeFactory.BindBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                // The single specialization: the first value must be a RubyUnboundMethod and the
                // second is never checked. A String as first value, for instance, makes this
                // return null.
                if (RubyTypesGen.RUBYTYPES.isRubyUnboundMethod(arguments0Value)) {
                    return (UnboundMethodNodesFactory.BindNodeFactory.BindBaseNode) UnboundMethodNodesFactory.BindNodeFactory.BindRubyUnboundMethodNode.create0(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                // A null other clears both child slots; otherwise both are taken from other, so a
                // replaced node hands its children to its successor. Only slots 0 and 1 are
                // copied, matching the two-child shape.
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    UnboundMethodNodesFactory.BindNodeFactory.BindBaseNode otherCast = ((UnboundMethodNodesFactory.BindNodeFactory.BindBaseNode) other);
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (UnboundMethodNodesFactory.BindNodeFactory.BindBaseNode) newNext;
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
             * Example: reason "R" with values u and null yields "R (arguments0Value = u
             * (SimpleName), arguments1Value = null)"; the class name is appended only for a
             * non-null value.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (com.oracle.truffle.api.TruffleOptions.DetailedRewriteReasons) {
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

        @GeneratedBy(UnboundMethodNodes.BindNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class BindUninitializedNode extends UnboundMethodNodesFactory.BindNodeFactory.BindBaseNode {

            /**
             * Both child value types are Object because no type has been observed yet.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(UnboundMethodNodesFactory.BindNodeFactory.BindUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, Object.class}, 0, 0);

            /**
             * Set once a value matched no specialization; compilation-final, so compiled code
             * reads it as a constant.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            BindUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            BindUninitializedNode(UnboundMethodNodesFactory.BindNodeFactory.BindBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // A node holding the fallback reports itself as MONOMORPHIC instead of the
                // UNINITIALIZED cost in its annotation.
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Returns the result of executeRubyMethod; a value carried by an
                // UnexpectedResultException is returned as it is.
                try {
                    RubyMethod value = executeRubyMethod(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyMethod executeRubyMethod(VirtualFrame frameValue) throws UnexpectedResultException {
                // Without a fallback, reaching this point in compiled code invalidates it and
                // returns to the interpreter, since the node is about to be replaced; once the
                // fallback is set, compiled code stays valid and keeps reaching the throwing path.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Child 0 runs before child 1, and both run before specialization, so both have
                // executed even when no specialization fits.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected RubyMethod executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            protected RubyMethod executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                UnboundMethodNodesFactory.BindNodeFactory.BindBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    // The compilation-final flag is written only in the interpreter; the following
                    // transfer moves execution there before building the exception.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // Takes the root of the node chain so the exception reports the children as
                    // they sit in the tree.
                    UnboundMethodNodesFactory.BindNodeFactory.BindBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // rewriteUninitialized swaps this node for the specialized one, and the values
                // already computed run through it instead of evaluating the children again.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static UnboundMethodNodes.BindNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new UnboundMethodNodesFactory.BindNodeFactory.BindUninitializedNode(context, sourceSection, arguments);
            }

        }

        @GeneratedBy(UnboundMethodNodes.BindNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class BindRubyUnboundMethodNode extends UnboundMethodNodesFactory.BindNodeFactory.BindBaseNode {

            /**
             * Records child 0 as expected to be a RubyUnboundMethod and child 1 as any Object.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(UnboundMethodNodesFactory.BindNodeFactory.BindRubyUnboundMethodNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyUnboundMethod.class, Object.class}, 0, 0);

            BindRubyUnboundMethodNode(UnboundMethodNodesFactory.BindNodeFactory.BindBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyMethod value = executeRubyMethod(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyMethod executeRubyMethod(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyUnboundMethod arguments0Value;
                try {
                    // Asks child 0 for a typed value; if it yields something else, the exception
                    // carries the actual value. Child 1 is still evaluated before rewrite0, so on
                    // both paths each child runs once, 0 before 1.
                    arguments0Value = this.arguments[0].executeRubyUnboundMethod(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyUnboundMethod");
                }
                Object arguments1Value = this.arguments[1].execute(frameValue);
                // Fast path: both values are already in hand and go straight to bind on BindNode.
                return super.bind(arguments0Value, arguments1Value);
            }

            @Override
            protected RubyMethod executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Inside a chain this link handles values whose first entry is a RubyUnboundMethod
                // and hands all others to the next link.
                if (RubyTypesGen.RUBYTYPES.isRubyUnboundMethod(arguments0Value)) {
                    RubyUnboundMethod arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyUnboundMethod(arguments0Value);
                    return super.bind(arguments0ValueCast, arguments1Value);
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static UnboundMethodNodes.BindNode create0(UnboundMethodNodes.BindNode current) {
                return new UnboundMethodNodesFactory.BindNodeFactory.BindRubyUnboundMethodNode((UnboundMethodNodesFactory.BindNodeFactory.BindBaseNode) current);
            }

        }

        @GeneratedBy(UnboundMethodNodes.BindNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class BindPolymorphicNode extends UnboundMethodNodesFactory.BindNodeFactory.BindBaseNode {

            /**
             * These two fields hold the child types that DSLShare passes through updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            BindPolymorphicNode(UnboundMethodNodesFactory.BindNodeFactory.BindBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyMethod value = executeRubyMethod(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyMethod executeRubyMethod(VirtualFrame frameValue) throws UnexpectedResultException {
                // As polymorphic head it evaluates each child once as a plain Object and starts
                // the chain at next0, where each link tests its own type.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            @Override
            protected RubyMethod executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // The head does no type test of its own and forwards chained calls unchanged to
                // the first link.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }

    }

}
