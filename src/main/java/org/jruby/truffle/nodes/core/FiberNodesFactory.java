/*
 * Builds the executable nodes for three fiber operations (yield, initialize and resume), each of
 * which starts uninitialized and, on its first run, replaces itself with a node specialized to the
 * argument types it saw. A factory's create method returns an uninitialized node. That node's
 * execute evaluates the child argument nodes, asks specialize0 for a matching specialization and
 * rewrites itself into it. A specialized node checks the types again on every call; on a mismatch
 * it calls rewrite0, which adds another specialization or builds a polymorphic head whose next0
 * links executeChained0 walks. Values that no specialization accepts end in
 * UnsupportedSpecializationException.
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
import org.jruby.truffle.runtime.core.RubyFiber;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;

/**
 * Holds one factory per fiber operation. The three nested factories share one structure and differ
 * only in arity (one child for yield, two for initialize and resume) and in the argument types
 * they specialize on.
 */
@GeneratedBy(FiberNodes.class)
public final class FiberNodesFactory {
    /**
     * Factory for yield nodes, which take one child argument; the only specialization accepts an
     * Object[] value and passes it to the inherited yield method.
     */
    @GeneratedBy(FiberNodes.YieldNode.class)
    public static final class YieldNodeFactory extends NodeFactoryBase<FiberNodes.YieldNode> {
        
        /**
         * Singleton returned by getInstance; it stays null until the first call.
         */
        private static YieldNodeFactory yieldNodeFactoryInstance;
        
        private YieldNodeFactory() {
            // Registers the node class, the single RubyNode child type and one constructor
            // signature (context, source section, child array); createNode checks its arguments
            // against that same signature.
            super(FiberNodes.YieldNode.class, new Class[] {RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }
        
        @Override
        public FiberNodes.YieldNode createNode(Object... arguments) {
            // Accepts exactly three arguments. A null passes each instanceof test, so create may
            // receive null for any of them. For example, a call with two arguments, or with a
            // String where the SourceSection belongs, falls through to the exception below.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }
        
        public static NodeFactory<FiberNodes.YieldNode> getInstance() {
            // The first call builds the factory and later calls return that same object.
            if (yieldNodeFactoryInstance == null) {
                yieldNodeFactoryInstance = new YieldNodeFactory();
            }
            return yieldNodeFactoryInstance;
        }
        
        /**
         * Every node starts uninitialized; it specializes only once it is executed with real
         * values.
         */
        public static FiberNodes.YieldNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return YieldUninitializedNode.create0(context, sourceSection, arguments);
        }
        
        /**
         * Shared base of the uninitialized, Object[] and polymorphic yield nodes. It holds the
         * child argument nodes and the next0 link that chains specializations together, and it
         * implements the rewrite and specialization logic they all use.
         */
        @GeneratedBy(FiberNodes.YieldNode.class)
        private abstract static class YieldBaseNode extends FiberNodes.YieldNode implements DSLNode {

            /**
             * Child nodes whose results become the argument values; only index 0 is read or
             * replaced in this factory.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Next node in the specialization chain. A specialized node forwards to it through
             * executeChained0 when its own type check rejects the value.
             */
            @Child protected YieldBaseNode next0;

            /**
             * Runs this node on an argument value that has already been evaluated, so a chain can
             * test one value against each specialization without running the child again.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Called from a specialized node after its type check failed, and never from compiled
             * code. It picks a specialization for the actual value, or else an uninitialized node
             * flagged as fallback, puts it in place of this node, and then runs the replacement
             * with the same value so the current call still returns a result.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                YieldBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // No specialization fits. A fallback uninitialized node reports MONOMORPHIC
                    // cost and stops invalidating compiled code on each call.
                    newNode = new YieldUninitializedNode(this);
                    ((YieldUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                // Tries a direct replacement first. A null result makes the code call
                // rewriteToPolymorphic, which gets a new uninitialized node, a new polymorphic
                // node, a copy of this node and the new node to link together.
                YieldBaseNode returnNode = DSLShare.<YieldBaseNode>rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.<YieldBaseNode>rewriteToPolymorphic(this, new YieldUninitializedNode(this), new YieldPolymorphicNode(this), (YieldBaseNode) copy(), newNode, message);
                }
                // Sends the value through whatever node now stands here, so the call that
                // triggered the rewrite completes normally.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * The TruffleBoundary annotation keeps this check out of compiled code. It returns an
             * Object[] node when RubyTypesGen reports an object array and null otherwise; an
             * Integer value, for example, yields null, which callers treat as no match.
             */
            @CompilerDirectives.TruffleBoundary
            protected final YieldBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isObjectArray(arguments0Value)) {
                    return (YieldBaseNode) YieldObjectArrayNode.create0(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((YieldBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (YieldBaseNode) newNext;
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
             * Builds the message attached to a rewrite. With DetailedRewriteReasons off, the
             * reason comes back unchanged. With it on, the value and its simple class name are
             * appended; a null value skips the class part, so reason R gives "R (arguments0Value =
             * null)".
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
            /**
             * Copy constructor used when building replacement nodes. It allocates an argument
             * array of the same length but leaves every slot null; in the code shown, only
             * adoptChildren0 fills those slots.
             */
            YieldBaseNode(YieldBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }
            /**
             * Initial constructor, which stores the caller's array itself rather than a copy of
             * it.
             */
            YieldBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

        }
        /**
         * First node of every chain and its tail. When executed, it specializes for the value it
         * sees and rewrites itself, or throws when nothing matches.
         */
        @GeneratedBy(FiberNodes.YieldNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class YieldUninitializedNode extends YieldBaseNode {
            /**
             * Set once a value matched no specialization. Because it is CompilationFinal, compiled
             * code treats it as a constant; while it is false, each execution invalidates compiled
             * code and returns to the interpreter.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            /**
             * Either throws UnsupportedSpecializationException, which reports the chain's root,
             * its child and the value, or replaces this node through rewriteUninitialized and runs
             * the new node on the value already computed.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                YieldBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // The flag is written only while interpreting, since compiled code treats the
                    // CompilationFinal field as fixed; the transfer then leaves compiled code
                    // before the exception is built.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    
                    // The exception names the root of the chain rather than this tail node,
                    // because the root holds the children the parent actually sees.
                    YieldBaseNode rootNode = DSLShare.<YieldBaseNode>findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {
                                    rootNode.arguments[0]}, arguments0Value);
                }
                // The tree is about to change shape, so any compiled code that assumed the old
                // shape is discarded.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.<YieldBaseNode>rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            /**
             * Entry point from the parent node: it evaluates the child once and then specializes
             * on its value.
             */
            public Object execute(VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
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

            /**
             * Records this node class with a single Object-typed argument for the DSL runtime.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(YieldUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {
                        Object.class}, 0, 0);

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC once containsFallback is set, and otherwise the inherited cost.
             */
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            static FiberNodes.YieldNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new YieldUninitializedNode(context, sourceSection, arguments);
            }
            YieldUninitializedNode(YieldBaseNode copy) {
                super(copy);
            }
            YieldUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

        }
        /**
         * Specialization for an Object[] argument, which calls the inherited yield method with the
         * typed array.
         */
        @GeneratedBy(FiberNodes.YieldNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class YieldObjectArrayNode extends YieldBaseNode {

            /**
             * Asks the child for an Object[] directly. A child that produces another type throws
             * UnexpectedResultException carrying the actual value, which goes to rewrite0; that
             * replaces this node and still completes the call.
             */
            public Object execute(VirtualFrame frameValue) {
                Object[] arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeObjectArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof Object[]");
                }
                return super.yield(arguments0Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // On the chained path the value has already been evaluated, so its type is tested
                // instead of caught; a value that is not an array is passed to next0.
                if (RubyTypesGen.RUBYTYPES.isObjectArray(arguments0Value)) {
                    Object[] arguments0Value_ = RubyTypesGen.RUBYTYPES.asObjectArray(arguments0Value);
                    return super.yield(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            private static final DSLMetadata METADATA = new DSLMetadata(YieldObjectArrayNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {
                        Object[].class}, 0, 0);

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reuses the current node's state through the copy constructor; the argument slot is
             * filled afterwards.
             */
            static FiberNodes.YieldNode create0(FiberNodes.YieldNode current) {
                return new YieldObjectArrayNode((YieldBaseNode) current);
            }
            YieldObjectArrayNode(YieldBaseNode copy) {
                super(copy);
            }

        }
        /**
         * Head of a chain that holds more than one node. It evaluates the child once and hands the
         * value to next0, where each specialization tests it in turn down to the uninitialized
         * tail.
         */
        @GeneratedBy(FiberNodes.YieldNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class YieldPolymorphicNode extends YieldBaseNode {
            /**
             * Type stored by updateTypes0 for the single argument.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Stores the first entry of the given array, so that array must hold at least one
             * element.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            YieldPolymorphicNode(YieldBaseNode copy) {
                super(copy);
            }

        }
    }
    /**
     * Factory for initialize nodes, which take two children. They specialize when the first value
     * is a RubyFiber and the second a RubyProc, and every typed path returns a RubyNilClass.
     */
    @GeneratedBy(FiberNodes.InitializeNode.class)
    public static final class InitializeNodeFactory extends NodeFactoryBase<FiberNodes.InitializeNode> {
        
        private static InitializeNodeFactory initializeNodeFactoryInstance;
        
        private InitializeNodeFactory() {
            // Declares two RubyNode child types, one for each argument, with the same single
            // constructor signature as the other factories.
            super(FiberNodes.InitializeNode.class, new Class[] {RubyNode.class, RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }
        
        @Override
        public FiberNodes.InitializeNode createNode(Object... arguments) {
            // Same check as the yield factory: exactly three entries, each either null or of the
            // expected type.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }
        
        public static NodeFactory<FiberNodes.InitializeNode> getInstance() {
            if (initializeNodeFactoryInstance == null) {
                initializeNodeFactoryInstance = new InitializeNodeFactory();
            }
            return initializeNodeFactoryInstance;
        }
        
        public static FiberNodes.InitializeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return InitializeUninitializedNode.create0(context, sourceSection, arguments);
        }
        
        /**
         * Shared base of the initialize nodes, with two argument slots and the same chaining and
         * rewrite logic as the yield base.
         */
        @GeneratedBy(FiberNodes.InitializeNode.class)
        private abstract static class InitializeBaseNode extends FiberNodes.InitializeNode implements DSLNode {

            /**
             * Two child nodes; indices 0 and 1 are read and replaced together.
             */
            @Children protected final RubyNode[] arguments;
            @Child protected InitializeBaseNode next0;

            /**
             * Returns a RubyNilClass so the result matches the typed executeRubyNilClass of the
             * subclasses.
             */
            protected abstract RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Same flow as the one-argument rewrite, carrying both values so the replacement can
             * run with them without re-evaluating either child.
             */
            protected final RubyNilClass rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                InitializeBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new InitializeUninitializedNode(this);
                    ((InitializeUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                InitializeBaseNode returnNode = DSLShare.<InitializeBaseNode>rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.<InitializeBaseNode>rewriteToPolymorphic(this, new InitializeUninitializedNode(this), new InitializePolymorphicNode(this), (InitializeBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final InitializeBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                // Both conditions must hold. A RubyFiber paired with an Object[], for example,
                // gets null and so no specialization.
                if (RubyTypesGen.RUBYTYPES.isRubyFiber(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    return (InitializeBaseNode) InitializeRubyFiberNode.create0(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    arguments[0] = ((InitializeBaseNode) other).arguments[0];
                    arguments[1] = ((InitializeBaseNode) other).arguments[1];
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
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * Adds both values to the reason when detailed reasons are on; for reason R with two
             * null values the result is "R (arguments0Value = null, arguments1Value = null)".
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
            /**
             * Allocates two empty slots for a copy of a two-child node; adoptChildren0 writes
             * them.
             */
            InitializeBaseNode(InitializeBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }
            InitializeBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

        }
        /**
         * Uninitialized initialize node, which specializes on the first pair of values it sees or
         * throws when the pair matches nothing.
         */
        @GeneratedBy(FiberNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class InitializeUninitializedNode extends InitializeBaseNode {
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            /**
             * On no match it reports both root children and both values in the exception;
             * otherwise it rewrites and runs the new node on the pair.
             */
            protected RubyNilClass executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                InitializeBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    
                    InitializeBaseNode rootNode = DSLShare.<InitializeBaseNode>findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {
                                    rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.<InitializeBaseNode>rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * The generic entry delegates to the typed one and returns the value carried by an
             * UnexpectedResultException as a plain Object.
             */
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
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
             * Records two Object-typed arguments for the DSL runtime.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(InitializeUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {
                        Object.class, Object.class}, 0, 0);

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC once the fallback flag is set, and otherwise the inherited cost.
             */
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            static FiberNodes.InitializeNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new InitializeUninitializedNode(context, sourceSection, arguments);
            }
            InitializeUninitializedNode(InitializeBaseNode copy) {
                super(copy);
            }
            InitializeUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

        }
        /**
         * Specialization for a RubyFiber and a RubyProc, which calls the inherited initialize
         * method with both typed values.
         */
        @GeneratedBy(FiberNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InitializeRubyFiberNode extends InitializeBaseNode {

            /**
             * Falls back to the value carried by the exception if the typed path reports an
             * unexpected result.
             */
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyFiber arguments0Value_;
                try {
                    // If child 0 does not yield a RubyFiber, child 1 is still evaluated
                    // generically so that rewrite0 receives both values and neither child runs
                    // twice in this call.
                    arguments0Value_ = arguments[0].executeRubyFiber(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyFiber");
                }
                RubyProc arguments1Value_;
                try {
                    // Child 0 already succeeded, so its typed value goes to rewrite0 together with
                    // the unexpected value of child 1.
                    arguments1Value_ = arguments[1].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                return super.initialize(arguments0Value_, arguments1Value_);
            }

            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Tests both values, since they were evaluated earlier in the chain; if either
                // fails, the pair moves on to next0 unchanged.
                if (RubyTypesGen.RUBYTYPES.isRubyFiber(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    RubyFiber arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyFiber(arguments0Value);
                    RubyProc arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments1Value);
                    return super.initialize(arguments0Value_, arguments1Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Records the argument types this specialization accepts, RubyFiber and RubyProc.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(InitializeRubyFiberNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {
                        RubyFiber.class, RubyProc.class}, 0, 0);

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            static FiberNodes.InitializeNode create0(FiberNodes.InitializeNode current) {
                return new InitializeRubyFiberNode((InitializeBaseNode) current);
            }
            InitializeRubyFiberNode(InitializeBaseNode copy) {
                super(copy);
            }

        }
        /**
         * Polymorphic head for initialize. It evaluates both children once and passes the pair
         * along next0.
         */
        @GeneratedBy(FiberNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class InitializePolymorphicNode extends InitializeBaseNode {
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Stores the first two entries of the given array, which must therefore hold at least
             * two elements.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            InitializePolymorphicNode(InitializeBaseNode copy) {
                super(copy);
            }

        }
    }
    /**
     * Factory for resume nodes, which take two children. They specialize when the first value is a
     * RubyFiber and the second an Object[], and they return a plain Object.
     */
    @GeneratedBy(FiberNodes.ResumeNode.class)
    public static final class ResumeNodeFactory extends NodeFactoryBase<FiberNodes.ResumeNode> {
        
        private static ResumeNodeFactory resumeNodeFactoryInstance;
        
        private ResumeNodeFactory() {
            super(FiberNodes.ResumeNode.class, new Class[] {RubyNode.class, RubyNode.class}, new Class[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }
        
        @Override
        public FiberNodes.ResumeNode createNode(Object... arguments) {
            // Same three-entry signature check as the other two factories.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }
        
        public static NodeFactory<FiberNodes.ResumeNode> getInstance() {
            if (resumeNodeFactoryInstance == null) {
                resumeNodeFactoryInstance = new ResumeNodeFactory();
            }
            return resumeNodeFactoryInstance;
        }
        
        public static FiberNodes.ResumeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ResumeUninitializedNode.create0(context, sourceSection, arguments);
        }
        
        /**
         * Shared base of the resume nodes, with two argument slots and the same rewrite and
         * chaining logic as initialize.
         */
        @GeneratedBy(FiberNodes.ResumeNode.class)
        private abstract static class ResumeBaseNode extends FiberNodes.ResumeNode implements DSLNode {

            @Children protected final RubyNode[] arguments;
            @Child protected ResumeBaseNode next0;

            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Called by the typed path after a mismatch. It specializes or falls back, swaps in
             * the result and runs it with both values already in hand.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ResumeBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new ResumeUninitializedNode(this);
                    ((ResumeUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                ResumeBaseNode returnNode = DSLShare.<ResumeBaseNode>rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.<ResumeBaseNode>rewriteToPolymorphic(this, new ResumeUninitializedNode(this), new ResumePolymorphicNode(this), (ResumeBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final ResumeBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                // Requires a RubyFiber first and an Object[] second. A RubyFiber paired with a
                // RubyProc returns null here, even though initialize would accept that pair.
                if (RubyTypesGen.RUBYTYPES.isRubyFiber(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value)) {
                    return (ResumeBaseNode) ResumeRubyFiberNode.create0(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    arguments[0] = ((ResumeBaseNode) other).arguments[0];
                    arguments[1] = ((ResumeBaseNode) other).arguments[1];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (ResumeBaseNode) newNext;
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
             * Builds the two-value reason string only when DetailedRewriteReasons is on, and
             * otherwise returns the reason as given.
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
            /**
             * New copies start with two null argument slots that adoptChildren0 fills.
             */
            ResumeBaseNode(ResumeBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }
            ResumeBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

        }
        /**
         * Uninitialized resume node, the start and tail of every resume chain.
         */
        @GeneratedBy(FiberNodes.ResumeNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ResumeUninitializedNode extends ResumeBaseNode {
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            /**
             * Throws with both root children and both values when nothing matches; otherwise it
             * rewrites this node and delegates the pair to the new node.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                ResumeBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    
                    ResumeBaseNode rootNode = DSLShare.<ResumeBaseNode>findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {
                                    rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.<ResumeBaseNode>rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Invalidates compiled code until a fallback has been recorded, then evaluates child 0
             * before child 1 and specializes on the pair.
             */
            public Object execute(VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            private static final DSLMetadata METADATA = new DSLMetadata(ResumeUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {
                        Object.class, Object.class}, 0, 0);

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC once the fallback flag is set, and otherwise the inherited cost.
             */
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            static FiberNodes.ResumeNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ResumeUninitializedNode(context, sourceSection, arguments);
            }
            ResumeUninitializedNode(ResumeBaseNode copy) {
                super(copy);
            }
            ResumeUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

        }
        /**
         * Specialization for a RubyFiber with an Object[] of values, which calls the inherited
         * resume method and returns its result unchanged.
         */
        @GeneratedBy(FiberNodes.ResumeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ResumeRubyFiberNode extends ResumeBaseNode {

            public Object execute(VirtualFrame frameValue) {
                RubyFiber arguments0Value_;
                try {
                    // A mismatch on child 0 still evaluates child 1 generically, so rewrite0 gets
                    // both values and each child runs once.
                    arguments0Value_ = arguments[0].executeRubyFiber(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyFiber");
                }
                Object[] arguments1Value_;
                try {
                    // Child 0 already produced a RubyFiber, so only the second value is reported
                    // as unexpected.
                    arguments1Value_ = arguments[1].executeObjectArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof Object[]");
                }
                return super.resume(arguments0Value_, arguments1Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Checks both already-evaluated values and forwards the pair to next0 if either
                // type differs.
                if (RubyTypesGen.RUBYTYPES.isRubyFiber(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value)) {
                    RubyFiber arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyFiber(arguments0Value);
                    Object[] arguments1Value_ = RubyTypesGen.RUBYTYPES.asObjectArray(arguments1Value);
                    return super.resume(arguments0Value_, arguments1Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Records the argument types this specialization accepts, RubyFiber and Object[].
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ResumeRubyFiberNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[] {
                        RubyFiber.class, Object[].class}, 0, 0);

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            static FiberNodes.ResumeNode create0(FiberNodes.ResumeNode current) {
                return new ResumeRubyFiberNode((ResumeBaseNode) current);
            }
            ResumeRubyFiberNode(ResumeBaseNode copy) {
                super(copy);
            }

        }
        /**
         * Polymorphic head for resume. It evaluates both children once and lets the chain behind
         * next0 choose a specialization.
         */
        @GeneratedBy(FiberNodes.ResumeNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ResumePolymorphicNode extends ResumeBaseNode {
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Stores the first two entries of the given array, so that array needs at least two
             * elements.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            ResumePolymorphicNode(ResumeBaseNode copy) {
                super(copy);
            }

        }
    }
    /**
     * Returns the three singleton factories in the order resume, initialize, yield, creating each
     * on first use. The list that Arrays.asList returns is fixed in size and is built anew on
     * every call.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(ResumeNodeFactory.getInstance(), InitializeNodeFactory.getInstance(), YieldNodeFactory.getInstance());
    }
}
