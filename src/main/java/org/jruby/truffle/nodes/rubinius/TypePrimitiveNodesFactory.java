/*
 * Supplies Truffle AST nodes for ten type-related primitives, one nested factory each. Each node
 * evaluates its RubyNode children and hands the values to the operation it inherits from the
 * matching TypePrimitiveNodes class. Every factory is a lazily built singleton with a static
 * create and a reflective createNode, and getFactories at the end gathers all ten instances. Eight
 * primitives use one fixed node that accepts any argument values. The kind-of and respond-to
 * primitives start as an uninitialized node that inspects the first values it sees, replaces
 * itself with a typed node, and on a later type mismatch rewrites again, possibly into a
 * polymorphic head forwarding values along a chain linked through next0; values no specialization
 * accepts end in UnsupportedSpecializationException.
 */
package org.jruby.truffle.nodes.rubinius;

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
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyClass;

/**
 * Holds no state of its own; it only groups the per-primitive factories so callers can reach each
 * one through its static getInstance or all of them through getFactories.
 */
@GeneratedBy(TypePrimitiveNodes.class)
public final class TypePrimitiveNodesFactory {

    /**
     * Factory for the kind-of primitive with two arguments. Its nodes only compute a result when
     * RUBYTYPES.isRubyClass accepts the second value; the first value may be any object, and other
     * second values reaching the uninitialized node raise UnsupportedSpecializationException.
     */
    @GeneratedBy(TypePrimitiveNodes.VMObjectKindOfPrimitiveNode.class)
    public static final class VMObjectKindOfPrimitiveNodeFactory extends NodeFactoryBase<TypePrimitiveNodes.VMObjectKindOfPrimitiveNode> {
    
        /**
         * Cached factory, null until the first getInstance call builds it; the constructor is
         * private, so getInstance is the only way to obtain this object.
         */
        private static VMObjectKindOfPrimitiveNodeFactory vMObjectKindOfPrimitiveNodeFactoryInstance;
    
        private VMObjectKindOfPrimitiveNodeFactory() {
            // Gives NodeFactoryBase the node class, one RubyNode child type per argument (two
            // here), and the single accepted constructor signature (RubyContext, SourceSection,
            // RubyNode[]) that createNode checks against.
            super(TypePrimitiveNodes.VMObjectKindOfPrimitiveNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        /**
         * Starting state of every kind-of node built by create. It has no type expectations: on
         * its first run it evaluates both children as plain objects, asks specialize0 for a typed
         * replacement and swaps itself out. rewrite0 also creates instances of it, as a fallback
         * marked through containsFallback and as the fresh node handed to rewriteToPolymorphic.
         */
        @GeneratedBy(TypePrimitiveNodes.VMObjectKindOfPrimitiveNode.class)
        @NodeInfo(cost =  NodeCost.UNINITIALIZED)
        private static final class VMObjectKindOfPrimitiveUninitializedNode extends VMObjectKindOfPrimitiveBaseNode {
         
            /**
             * Metadata for the DSL runtime naming this class and listing Object for both argument
             * positions, because this node evaluates its children without any type expectation.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(VMObjectKindOfPrimitiveUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, Object.class}, 0, 0);
            /**
             * Set once some argument values matched no specialization. Because it is
             * CompilationFinal, compiled code reads it as a constant. When it is true,
             * executeBoolean and executeChained0 stop invalidating compiled code on entry and
             * getCost reports MONOMORPHIC.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            /**
             * Used by create0 when a fresh tree is built; it keeps the caller's children array,
             * which must hold the two argument nodes at indexes 0 and 1.
             */
            VMObjectKindOfPrimitiveUninitializedNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            /**
             * Copy constructor used by rewrite0. The base copy constructor gives this node an
             * empty children array of the same length, which adoptChildren0 is the method here
             * that fills.
             */
            VMObjectKindOfPrimitiveUninitializedNode(TypePrimitiveNodesFactory.VMObjectKindOfPrimitiveNodeFactory.VMObjectKindOfPrimitiveBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A node that has fallen back reports MONOMORPHIC, so a fallback tail is not counted
             * as still uninitialized; otherwise the cost comes from super.getCost().
             */
            @SuppressWarnings("unused")
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Generic entry point: it runs the boolean path and boxes its result. If
             * executeBoolean throws UnexpectedResultException, the value the exception carries is
             * returned unchanged as the Object result.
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
             * First execution of this node. Unless it is a recorded fallback, compiled code
             * holding it is invalidated first, because the node is about to replace itself. Both
             * children are then evaluated and the values are passed to executeUninitialized0.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Children run generically because no type is known yet. Argument 0 runs before
                // argument 1, which fixes the order of any side effects in the argument
                // expressions.
                java.lang.Object arguments0Value_ = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value_ = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Reached with values that are already evaluated, either as the end of a chain whose
             * earlier nodes rejected them or right after a rewrite. Only specialization is left to
             * do, with the same invalidation rule as executeBoolean.
             */
            @SuppressWarnings("unused")
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Resolves the values to a new node or fails. When specialize0 returns a node,
             * rewriteUninitialized puts it in place of this one and the replacement runs
             * executeChained0 with the same values, so no child is evaluated twice. When it
             * returns null, UnsupportedSpecializationException is thrown.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                TypePrimitiveNodesFactory.VMObjectKindOfPrimitiveNodeFactory.VMObjectKindOfPrimitiveBaseNode newNode = this.specialize0(arguments0Value, arguments1Value);
                // Example: if RUBYTYPES.isRubyClass rejects the second value, for instance an
                // Integer, specialize0 returns null and this branch throws.
                if (newNode == null) {
                  // The flag is written only while interpreting, because compiled code treats this
                  // CompilationFinal field as a constant.
                  if (CompilerDirectives.inInterpreter()) {
                    this.containsFallback = true;
                  }
                  // Leaves compiled code without invalidating it before the exception is built,
                  // because the tree does not change on this path.
                  CompilerDirectives.transferToInterpreter();
                  // The exception refers to the node DSLShare.findRoot returns for this one and to
                  // that node's two argument children. When this node is the end of a chain, the
                  // error therefore points at the outer node rather than at this one.
                  TypePrimitiveNodesFactory.VMObjectKindOfPrimitiveNodeFactory.VMObjectKindOfPrimitiveBaseNode rootNode = DSLShare.findRoot(this);
                  throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                // Compiled code that relied on the uninitialized node is discarded before the tree
                // changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Example: the second value is accepted as a RubyClass, so specialize0 built the
                // Object node; it takes this node's place and at once computes vmObjectKindOf on
                // the same two values.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * The only path from create into this class, so each new kind-of tree starts
             * uninitialized.
             */
            static TypePrimitiveNodes.VMObjectKindOfPrimitiveNode create0(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new VMObjectKindOfPrimitiveUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Specialization for a second argument accepted as a RubyClass, with the first left as any
         * Object. It asks the second child for a RubyClass through executeRubyClass and calls the
         * inherited vmObjectKindOf; a child that yields something else sends the values to
         * rewrite0.
         */
        @GeneratedBy(TypePrimitiveNodes.VMObjectKindOfPrimitiveNode.class)
        @NodeInfo(cost =  NodeCost.MONOMORPHIC)
        private static final class VMObjectKindOfPrimitiveObjectNode extends VMObjectKindOfPrimitiveBaseNode {
         
            /**
             * Metadata listing Object for the first argument and RubyClass for the second, the
             * types this node asks of its children.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(VMObjectKindOfPrimitiveObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, org.jruby.truffle.runtime.core.RubyClass.class}, 0, 0);

            /**
             * Built only from an existing node through create0, never from raw children. Its
             * argument array starts empty with the same length, and adoptChildren0 is the method
             * here that fills it.
             */
            VMObjectKindOfPrimitiveObjectNode(TypePrimitiveNodesFactory.VMObjectKindOfPrimitiveNodeFactory.VMObjectKindOfPrimitiveBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes the boolean from executeBoolean; if executeBoolean throws
             * UnexpectedResultException, the carried value is returned as is.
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
             * Evaluates argument 0 generically and argument 1 through executeRubyClass. If the
             * second child reports a non-RubyClass value through UnexpectedResultException, the
             * computed first value and the exception's value go to rewrite0, so neither child runs
             * again.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                java.lang.Object arguments0Value_ = this.arguments[0].execute(frameValue);
                org.jruby.truffle.runtime.core.RubyClass arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Example: a second value RUBYTYPES.isRubyClass rejects makes specialize0
                    // return null, so rewrite0 builds an uninitialized node flagged
                    // containsFallback. When the values reach that node's executeChained0,
                    // specialize0 fails again and UnsupportedSpecializationException is thrown.
                    return this.rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyClass");
                }
                // Calls the operation inherited from
                // TypePrimitiveNodes.VMObjectKindOfPrimitiveNode with the frame and both values,
                // the second already typed.
                return super.vmObjectKindOf(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Chain step. When RUBYTYPES.isRubyClass accepts the second value, this node converts
             * it with asRubyClass and computes the result. Otherwise it forwards the frame and
             * both values unchanged to next0.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubyClass(arguments1Value)) {
                    org.jruby.truffle.runtime.core.RubyClass arguments1Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asRubyClass(arguments1Value);
                    return super.vmObjectKindOf(frameValue, arguments0Value, arguments1Value_);
                }
                // Rejected values continue to next0, the following node of the chain, which makes
                // its own check.
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Builds the Object node from the given node through the copy constructor. The cast
             * holds for calls from specialize0, which passes this factory's base node.
             */
            static TypePrimitiveNodes.VMObjectKindOfPrimitiveNode create0(TypePrimitiveNodes.VMObjectKindOfPrimitiveNode current) {
                return new VMObjectKindOfPrimitiveObjectNode((TypePrimitiveNodesFactory.VMObjectKindOfPrimitiveNodeFactory.VMObjectKindOfPrimitiveBaseNode) current);
            }

        }

        /**
         * Head of a polymorphic chain with no specialization of its own. It evaluates both
         * children once as objects and passes the values to next0, so each node down the chain
         * tests them in turn.
         */
        @GeneratedBy(TypePrimitiveNodes.VMObjectKindOfPrimitiveNode.class)
        @NodeInfo(cost =  NodeCost.POLYMORPHIC)
        private static final class VMObjectKindOfPrimitivePolymorphicNode extends VMObjectKindOfPrimitiveBaseNode {
         
            /**
             * Argument types received through updateTypes0, kept CompilationFinal so compiled code
             * may treat them as constants.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            VMObjectKindOfPrimitivePolymorphicNode(TypePrimitiveNodesFactory.VMObjectKindOfPrimitiveNodeFactory.VMObjectKindOfPrimitiveBaseNode copy) {
                super(copy);
            }

            /**
             * Boxes the boolean result; if executeBoolean throws UnexpectedResultException, the
             * carried value is returned unchanged.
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
             * The head is the only node in the chain that evaluates the children, so the chained
             * nodes never re-run the argument expressions.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                java.lang.Object arguments0Value_ = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value_ = this.arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Copies positions 0 and 1 of the given array; an array shorter than two entries would
             * throw ArrayIndexOutOfBoundsException.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
            }

            /**
             * Pass-through for calls that arrive as a chain step: the same values go on to next0.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

        }

        /**
         * Shared base for every kind-of node state. It owns the argument children and the next0
         * link. It also holds the logic for choosing a specialization (specialize0), for replacing
         * a node after a type mismatch (rewrite0), for moving children between nodes
         * (adoptChildren0) and for formatting rewrite messages (createInfo0).
         */
        @GeneratedBy(TypePrimitiveNodes.VMObjectKindOfPrimitiveNode.class)
        private abstract static class VMObjectKindOfPrimitiveBaseNode extends TypePrimitiveNodes.VMObjectKindOfPrimitiveNode implements DSLNode {
         
            /**
             * Argument nodes by position, index 0 for the first argument and index 1 for the
             * second. The array is annotated as children so Truffle adopts it and walks it with
             * this node.
             */
            @Children protected final org.jruby.truffle.nodes.RubyNode[] arguments;
            /**
             * Link to the following node of a polymorphic chain; it stays null while a node stands
             * alone. getNext0 exposes it and adoptChildren0 replaces it.
             */
            @Child protected TypePrimitiveNodesFactory.VMObjectKindOfPrimitiveNodeFactory.VMObjectKindOfPrimitiveBaseNode next0;

            /**
             * Keeps the caller's array itself rather than a copy.
             */
            VMObjectKindOfPrimitiveBaseNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy constructor: the superclass handles what it copies, and this node gets a fresh
             * array of the same length holding nulls, so the old node's children array is not
             * shared.
             */
            VMObjectKindOfPrimitiveBaseNode(TypePrimitiveNodesFactory.VMObjectKindOfPrimitiveNodeFactory.VMObjectKindOfPrimitiveBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs a node on values that are already evaluated. The node returns the result if it
             * handles them and otherwise passes them to next0 or specializes anew.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Handles a type mismatch seen by a typed node, in the interpreter only. A new
             * specialization is chosen from the actual values, or, if none fits, an uninitialized
             * node flagged containsFallback is used. DSLShare.rewrite tries a direct replacement.
             * When that yields null, rewriteToPolymorphic receives a fresh uninitialized node, a
             * polymorphic head, a copy of this node and the new node. The resulting node then runs
             * the same values.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, String reason) {
                // Fails at once if this path is ever part of compiled code, since it builds and
                // swaps nodes.
                CompilerAsserts.neverPartOfCompilation();
                // The choice uses the actual values, including the one that broke the expectation,
                // which the caller took from the UnexpectedResultException.
                TypePrimitiveNodesFactory.VMObjectKindOfPrimitiveNodeFactory.VMObjectKindOfPrimitiveBaseNode newNode = this.specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                  newNode = new VMObjectKindOfPrimitiveUninitializedNode(this);
                  ((VMObjectKindOfPrimitiveUninitializedNode) newNode).containsFallback = true;
                }
                // Reason text for the rewrite, extended with the argument values when
                // DetailedRewriteReasons is on.
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                TypePrimitiveNodesFactory.VMObjectKindOfPrimitiveNodeFactory.VMObjectKindOfPrimitiveBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // A null result sends the node down the polymorphic route, where
                // rewriteToPolymorphic gets the four nodes and returns the one to run.
                if (returnNode == null) {
                  returnNode = DSLShare.rewriteToPolymorphic(this, new VMObjectKindOfPrimitiveUninitializedNode(this), new VMObjectKindOfPrimitivePolymorphicNode(this), (TypePrimitiveNodesFactory.VMObjectKindOfPrimitiveNodeFactory.VMObjectKindOfPrimitiveBaseNode) this.copy(), newNode, message);
                }
                // The computed values are reused, so argument expressions are not evaluated twice
                // in one execution.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Picks the specialization from the values alone. The only rule is
             * RUBYTYPES.isRubyClass on the second value, which yields a new Object node built from
             * this one; any other value yields null, which callers treat as unsupported or
             * fallback. TruffleBoundary stops the compiler from inlining this decision.
             */
            @CompilerDirectives.TruffleBoundary
            protected final TypePrimitiveNodesFactory.VMObjectKindOfPrimitiveNodeFactory.VMObjectKindOfPrimitiveBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isRubyClass(arguments1Value)) {
                    return (VMObjectKindOfPrimitiveBaseNode) VMObjectKindOfPrimitiveObjectNode.create0(this);
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    VMObjectKindOfPrimitiveBaseNode otherCast = (VMObjectKindOfPrimitiveBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (VMObjectKindOfPrimitiveBaseNode) newNext;
                }
            }

            /**
             * Default for node states without metadata of their own; of the three kind-of nodes,
             * only the polymorphic one keeps this.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Ignores type updates; the polymorphic node is the only kind-of node that overrides
             * this and stores them.
             */
            @SuppressWarnings("unused")
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Exposes next0 so whoever walks the chain can reach the following node.
             */
            @Override
            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Builds the rewrite message. Without TruffleOptions.DetailedRewriteReasons the reason
             * comes back untouched. With it, each value and its simple class name are appended:
             * the reason "Expected arguments1Value instanceof RubyClass" with values 5 and null
             * becomes "Expected arguments1Value instanceof RubyClass (arguments0Value = 5
             * (Integer), arguments1Value = null)".
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                  StringBuilder builder = new StringBuilder(message);
                  builder.append(" (");
                  builder.append("arguments0Value").append(" = ").append(arguments0Value);
                  // getClass is called only on non-null values, so a null argument prints as
                  // "null" with no class name after it.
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
         * Builds the factory on the first request and returns the same object afterwards.
         */
        public static NodeFactory<TypePrimitiveNodes.VMObjectKindOfPrimitiveNode> getInstance() {
            if (vMObjectKindOfPrimitiveNodeFactoryInstance == null) {
                vMObjectKindOfPrimitiveNodeFactoryInstance = new TypePrimitiveNodesFactory.VMObjectKindOfPrimitiveNodeFactory();
            }
            return vMObjectKindOfPrimitiveNodeFactoryInstance;
        }

        /**
         * Each kind-of tree created here begins as the uninitialized node and specializes on its
         * first execution.
         */
        public static TypePrimitiveNodes.VMObjectKindOfPrimitiveNode create(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            return TypePrimitiveNodesFactory.VMObjectKindOfPrimitiveNodeFactory.VMObjectKindOfPrimitiveUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Reflective creation: it needs exactly three values of types RubyContext, SourceSection
         * and RubyNode[] in that order, and each may be null. For example (context, null,
         * children) is accepted, while two values, or a String in the first slot, throw
         * IllegalArgumentException.
         */
        @Override
        public TypePrimitiveNodes.VMObjectKindOfPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create(((org.jruby.truffle.runtime.RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((org.jruby.truffle.nodes.RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

    }
    /**
     * Factory for the class-of primitive. There is a single node shape with one Object argument
     * and no rewrite logic, so create returns the final node at once.
     */
    @GeneratedBy(TypePrimitiveNodes.VMObjectClassPrimitiveNode.class)
    public static final class VMObjectClassPrimitiveNodeFactory extends NodeFactoryBase<TypePrimitiveNodes.VMObjectClassPrimitiveNode> {
    
        private static VMObjectClassPrimitiveNodeFactory vMObjectClassPrimitiveNodeFactoryInstance;
    
        private VMObjectClassPrimitiveNodeFactory() {
            // One RubyNode child type for the single argument, plus the same three-part
            // constructor signature the other factories use.
            super(TypePrimitiveNodes.VMObjectClassPrimitiveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        /**
         * The only node of this primitive. It evaluates its child as any Object and produces a
         * RubyClass through executeRubyClass.
         */
        @GeneratedBy(TypePrimitiveNodes.VMObjectClassPrimitiveNode.class)
        @NodeInfo(cost =  NodeCost.MONOMORPHIC)
        private static final class VMObjectClassPrimitiveObjectNode extends VMObjectClassPrimitiveBaseNode {
         
            private static final DSLMetadata METADATA = new DSLMetadata(VMObjectClassPrimitiveObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class}, 0, 0);

            VMObjectClassPrimitiveObjectNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyClass value;
                try {
                    value = executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Evaluates argument 0 and returns the inherited vmObjectClass result. There is no
             * type check here, so any value reaches vmObjectClass.
             */
            @Override
            public RubyClass executeRubyClass(VirtualFrame frameValue) throws UnexpectedResultException {
                java.lang.Object arguments0Value_ = this.arguments[0].execute(frameValue);
                return super.vmObjectClass(frameValue, arguments0Value_);
            }

            static TypePrimitiveNodes.VMObjectClassPrimitiveNode create0(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new VMObjectClassPrimitiveObjectNode(context, sourceSection, arguments);
            }

        }

        /**
         * Base for the class-of node. It holds only the argument children and has no next0, since
         * no chain is ever formed for this primitive.
         */
        @GeneratedBy(TypePrimitiveNodes.VMObjectClassPrimitiveNode.class)
        private abstract static class VMObjectClassPrimitiveBaseNode extends TypePrimitiveNodes.VMObjectClassPrimitiveNode implements DSLNode {
         
            @Children protected final org.jruby.truffle.nodes.RubyNode[] arguments;

            VMObjectClassPrimitiveBaseNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies or clears the single argument slot; newNext is ignored because there is no
             * chain link to set.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    VMObjectClassPrimitiveBaseNode otherCast = (VMObjectClassPrimitiveBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @SuppressWarnings("unused")
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return null;
            }

        }

        /**
         * Lazily builds and then reuses the one factory object.
         */
        public static NodeFactory<TypePrimitiveNodes.VMObjectClassPrimitiveNode> getInstance() {
            if (vMObjectClassPrimitiveNodeFactoryInstance == null) {
                vMObjectClassPrimitiveNodeFactoryInstance = new TypePrimitiveNodesFactory.VMObjectClassPrimitiveNodeFactory();
            }
            return vMObjectClassPrimitiveNodeFactoryInstance;
        }

        /**
         * Returns the Object node directly, with no uninitialized stage.
         */
        public static TypePrimitiveNodes.VMObjectClassPrimitiveNode create(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            return TypePrimitiveNodesFactory.VMObjectClassPrimitiveNodeFactory.VMObjectClassPrimitiveObjectNode.create0(context, sourceSection, arguments);
        }

        /**
         * Accepts only the three-value (RubyContext, SourceSection, RubyNode[]) shape, nulls
         * included; any other shape throws IllegalArgumentException.
         */
        @Override
        public TypePrimitiveNodes.VMObjectClassPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create(((org.jruby.truffle.runtime.RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((org.jruby.truffle.nodes.RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

    }
    /**
     * Factory for the singleton-class primitive, again with a single fixed node that takes one
     * Object argument and never rewrites.
     */
    @GeneratedBy(TypePrimitiveNodes.VMObjectSingletonClassPrimitiveNode.class)
    public static final class VMObjectSingletonClassPrimitiveNodeFactory extends NodeFactoryBase<TypePrimitiveNodes.VMObjectSingletonClassPrimitiveNode> {
    
        private static VMObjectSingletonClassPrimitiveNodeFactory vMObjectSingletonClassPrimitiveNodeFactoryInstance;
    
        private VMObjectSingletonClassPrimitiveNodeFactory() {
            super(TypePrimitiveNodes.VMObjectSingletonClassPrimitiveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        /**
         * This node has no typed execute method. execute evaluates the child and returns the
         * inherited vmObjectClass result as an Object.
         */
        @GeneratedBy(TypePrimitiveNodes.VMObjectSingletonClassPrimitiveNode.class)
        @NodeInfo(cost =  NodeCost.MONOMORPHIC)
        private static final class VMObjectSingletonClassPrimitiveObjectNode extends VMObjectSingletonClassPrimitiveBaseNode {
         
            private static final DSLMetadata METADATA = new DSLMetadata(VMObjectSingletonClassPrimitiveObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class}, 0, 0);

            VMObjectSingletonClassPrimitiveObjectNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * The child runs once and its value goes to vmObjectClass without conversion.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                java.lang.Object arguments0Value_ = this.arguments[0].execute(frameValue);
                return super.vmObjectClass(frameValue, arguments0Value_);
            }

            static TypePrimitiveNodes.VMObjectSingletonClassPrimitiveNode create0(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new VMObjectSingletonClassPrimitiveObjectNode(context, sourceSection, arguments);
            }

        }

        /**
         * Holds the single argument child; getNext0 returns null, as no chain exists for this
         * primitive.
         */
        @GeneratedBy(TypePrimitiveNodes.VMObjectSingletonClassPrimitiveNode.class)
        private abstract static class VMObjectSingletonClassPrimitiveBaseNode extends TypePrimitiveNodes.VMObjectSingletonClassPrimitiveNode implements DSLNode {
         
            @Children protected final org.jruby.truffle.nodes.RubyNode[] arguments;

            VMObjectSingletonClassPrimitiveBaseNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies the argument slot from other, or clears it when other is null; newNext has no
             * effect.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    VMObjectSingletonClassPrimitiveBaseNode otherCast = (VMObjectSingletonClassPrimitiveBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @SuppressWarnings("unused")
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return null;
            }

        }

        /**
         * First call creates the factory; later calls return the cached one.
         */
        public static NodeFactory<TypePrimitiveNodes.VMObjectSingletonClassPrimitiveNode> getInstance() {
            if (vMObjectSingletonClassPrimitiveNodeFactoryInstance == null) {
                vMObjectSingletonClassPrimitiveNodeFactoryInstance = new TypePrimitiveNodesFactory.VMObjectSingletonClassPrimitiveNodeFactory();
            }
            return vMObjectSingletonClassPrimitiveNodeFactoryInstance;
        }

        /**
         * Builds the fixed Object node immediately.
         */
        public static TypePrimitiveNodes.VMObjectSingletonClassPrimitiveNode create(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            return TypePrimitiveNodesFactory.VMObjectSingletonClassPrimitiveNodeFactory.VMObjectSingletonClassPrimitiveObjectNode.create0(context, sourceSection, arguments);
        }

        /**
         * Checks for (RubyContext, SourceSection, RubyNode[]), each possibly null, before
         * delegating to create; other arguments throw IllegalArgumentException.
         */
        @Override
        public TypePrimitiveNodes.VMObjectSingletonClassPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create(((org.jruby.truffle.runtime.RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((org.jruby.truffle.nodes.RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

    }
    /**
     * Factory for the singleton-class-object primitive, built the same single-node way as the
     * class-of factories.
     */
    @GeneratedBy(TypePrimitiveNodes.VMObjectSingletonClassObjectPrimitiveNode.class)
    public static final class VMObjectSingletonClassObjectPrimitiveNodeFactory extends NodeFactoryBase<TypePrimitiveNodes.VMObjectSingletonClassObjectPrimitiveNode> {
    
        private static VMObjectSingletonClassObjectPrimitiveNodeFactory vMObjectSingletonClassObjectPrimitiveNodeFactoryInstance;
    
        private VMObjectSingletonClassObjectPrimitiveNodeFactory() {
            super(TypePrimitiveNodes.VMObjectSingletonClassObjectPrimitiveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        /**
         * Only node of this primitive; it accepts any Object and has no typed execute method.
         */
        @GeneratedBy(TypePrimitiveNodes.VMObjectSingletonClassObjectPrimitiveNode.class)
        @NodeInfo(cost =  NodeCost.MONOMORPHIC)
        private static final class VMObjectSingletonClassObjectPrimitiveObjectNode extends VMObjectSingletonClassObjectPrimitiveBaseNode {
         
            private static final DSLMetadata METADATA = new DSLMetadata(VMObjectSingletonClassObjectPrimitiveObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class}, 0, 0);

            VMObjectSingletonClassObjectPrimitiveObjectNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * The inherited vmSingletonClassObject receives only the evaluated value, without the
             * frame.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                java.lang.Object arguments0Value_ = this.arguments[0].execute(frameValue);
                return super.vmSingletonClassObject(arguments0Value_);
            }

            static TypePrimitiveNodes.VMObjectSingletonClassObjectPrimitiveNode create0(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new VMObjectSingletonClassObjectPrimitiveObjectNode(context, sourceSection, arguments);
            }

        }

        /**
         * Base holding the one argument child, with no next0 link.
         */
        @GeneratedBy(TypePrimitiveNodes.VMObjectSingletonClassObjectPrimitiveNode.class)
        private abstract static class VMObjectSingletonClassObjectPrimitiveBaseNode extends TypePrimitiveNodes.VMObjectSingletonClassObjectPrimitiveNode implements DSLNode {
         
            @Children protected final org.jruby.truffle.nodes.RubyNode[] arguments;

            VMObjectSingletonClassObjectPrimitiveBaseNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies one argument reference from other, or nulls it when other is null; newNext is
             * not used.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    VMObjectSingletonClassObjectPrimitiveBaseNode otherCast = (VMObjectSingletonClassObjectPrimitiveBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @SuppressWarnings("unused")
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return null;
            }

        }

        /**
         * Lazily created singleton factory.
         */
        public static NodeFactory<TypePrimitiveNodes.VMObjectSingletonClassObjectPrimitiveNode> getInstance() {
            if (vMObjectSingletonClassObjectPrimitiveNodeFactoryInstance == null) {
                vMObjectSingletonClassObjectPrimitiveNodeFactoryInstance = new TypePrimitiveNodesFactory.VMObjectSingletonClassObjectPrimitiveNodeFactory();
            }
            return vMObjectSingletonClassObjectPrimitiveNodeFactoryInstance;
        }

        /**
         * Returns the final Object node straight away.
         */
        public static TypePrimitiveNodes.VMObjectSingletonClassObjectPrimitiveNode create(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            return TypePrimitiveNodesFactory.VMObjectSingletonClassObjectPrimitiveNodeFactory.VMObjectSingletonClassObjectPrimitiveObjectNode.create0(context, sourceSection, arguments);
        }

        /**
         * Same three-value signature check; a mismatch throws IllegalArgumentException.
         */
        @Override
        public TypePrimitiveNodes.VMObjectSingletonClassObjectPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create(((org.jruby.truffle.runtime.RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((org.jruby.truffle.nodes.RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

    }
    /**
     * Factory for the respond-to primitive with three arguments. Its typed node needs the third
     * value accepted by RUBYTYPES.isBoolean and leaves the first two as any object, following the
     * same uninitialized, typed and polymorphic states as the kind-of factory.
     */
    @GeneratedBy(TypePrimitiveNodes.VMObjectRespondToPrimitiveNode.class)
    public static final class VMObjectRespondToPrimitiveNodeFactory extends NodeFactoryBase<TypePrimitiveNodes.VMObjectRespondToPrimitiveNode> {
    
        private static VMObjectRespondToPrimitiveNodeFactory vMObjectRespondToPrimitiveNodeFactoryInstance;
    
        private VMObjectRespondToPrimitiveNodeFactory() {
            // Three RubyNode child types, one per argument, and the usual three-part constructor
            // signature.
            super(TypePrimitiveNodes.VMObjectRespondToPrimitiveNode.class, new Class<?>[] {RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        /**
         * Starting state of each respond-to node made by create. It evaluates all three children
         * without type expectations, then replaces itself with the specialization specialize0
         * chooses.
         */
        @GeneratedBy(TypePrimitiveNodes.VMObjectRespondToPrimitiveNode.class)
        @NodeInfo(cost =  NodeCost.UNINITIALIZED)
        private static final class VMObjectRespondToPrimitiveUninitializedNode extends VMObjectRespondToPrimitiveBaseNode {
         
            /**
             * Metadata listing Object for all three argument positions.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(VMObjectRespondToPrimitiveUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, Object.class, Object.class}, 0, 0);
            /**
             * Marks a node that stands for values matching no specialization. Being
             * CompilationFinal, it reads as a constant in compiled code, and once it is set the
             * execute paths stop invalidating and the cost becomes MONOMORPHIC.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            VMObjectRespondToPrimitiveUninitializedNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            /**
             * Used by rewrite0 for fallback nodes and chain ends; it starts with an empty
             * three-slot argument array.
             */
            VMObjectRespondToPrimitiveUninitializedNode(TypePrimitiveNodesFactory.VMObjectRespondToPrimitiveNodeFactory.VMObjectRespondToPrimitiveBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A fallback node reports MONOMORPHIC; any other instance reports super.getCost().
             */
            @SuppressWarnings("unused")
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Boxes the boolean result; an UnexpectedResultException's value would be returned
             * unchanged.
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
             * Invalidates compiled code unless this is a fallback node, then evaluates arguments
             * 0, 1 and 2 in that order and specializes on the three values.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                java.lang.Object arguments0Value_ = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value_ = this.arguments[1].execute(frameValue);
                java.lang.Object arguments2Value_ = this.arguments[2].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Entry from a chain or after a rewrite, with all three values precomputed; the
             * invalidation rule matches executeBoolean.
             */
            @SuppressWarnings("unused")
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Example: a third value RUBYTYPES.isBoolean accepts yields the ObjectBoolean node,
             * which replaces this one and computes vmObjectRespondTo on the same values; a third
             * value it rejects makes specialize0 return null and the call throws.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                TypePrimitiveNodesFactory.VMObjectRespondToPrimitiveNodeFactory.VMObjectRespondToPrimitiveBaseNode newNode = this.specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                  // Writes the CompilationFinal flag only while interpreting, since compiled code
                  // reads it as a constant.
                  if (CompilerDirectives.inInterpreter()) {
                    this.containsFallback = true;
                  }
                  CompilerDirectives.transferToInterpreter();
                  TypePrimitiveNodesFactory.VMObjectRespondToPrimitiveNodeFactory.VMObjectRespondToPrimitiveBaseNode rootNode = DSLShare.findRoot(this);
                  // Reports the node DSLShare.findRoot gives for this one, that node's three
                  // argument children and the three values, so an error from a chain end still
                  // names the outer node.
                  throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2]}, arguments0Value, arguments1Value, arguments2Value);
                }
                // Discards compiled code depending on this uninitialized node before the tree
                // changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Runs the replacement on the values already computed, so no argument expression
                // runs twice.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Sole constructor call used by create, so each respond-to tree starts uninitialized.
             */
            static TypePrimitiveNodes.VMObjectRespondToPrimitiveNode create0(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new VMObjectRespondToPrimitiveUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * Specialization for a third argument that is a boolean, with the first two as any Object.
         * It asks the third child for a primitive boolean and calls the inherited
         * vmObjectRespondTo; any other third value leads to rewrite0.
         */
        @GeneratedBy(TypePrimitiveNodes.VMObjectRespondToPrimitiveNode.class)
        @NodeInfo(cost =  NodeCost.MONOMORPHIC)
        private static final class VMObjectRespondToPrimitiveObjectBooleanNode extends VMObjectRespondToPrimitiveBaseNode {
         
            /**
             * Metadata listing Object, Object and primitive boolean for the three arguments.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(VMObjectRespondToPrimitiveObjectBooleanNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, Object.class, boolean.class}, 0, 0);

            VMObjectRespondToPrimitiveObjectBooleanNode(TypePrimitiveNodesFactory.VMObjectRespondToPrimitiveNodeFactory.VMObjectRespondToPrimitiveBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes the boolean result, passing on the value of any UnexpectedResultException.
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
             * Evaluates arguments 0 and 1 generically and argument 2 through executeBoolean.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                java.lang.Object arguments0Value_ = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value_ = this.arguments[1].execute(frameValue);
                boolean arguments2Value_;
                try {
                    arguments2Value_ = this.arguments[2].executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Example: a third child yielding a non-boolean value hands the two computed
                    // values and that value to rewrite0. If RUBYTYPES.isBoolean rejects the value
                    // there too, rewrite0 falls back to an uninitialized node flagged
                    // containsFallback.
                    return this.rewrite0(frameValue, arguments0Value_, arguments1Value_, ex.getResult(), "Expected arguments2Value instanceof boolean");
                }
                // Calls the operation inherited from
                // TypePrimitiveNodes.VMObjectRespondToPrimitiveNode with the frame, two objects
                // and the boolean.
                return super.vmObjectRespondTo(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Chain step: when RUBYTYPES.isBoolean accepts the third value, asBoolean unboxes it
             * and the result is computed; otherwise all values go on to next0 unchanged.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isBoolean(arguments2Value)) {
                    boolean arguments2Value_ = org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.asBoolean(arguments2Value);
                    return super.vmObjectRespondTo(frameValue, arguments0Value, arguments1Value, arguments2Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Creates the boolean specialization from the given node; the cast holds for calls
             * from specialize0.
             */
            static TypePrimitiveNodes.VMObjectRespondToPrimitiveNode create0(TypePrimitiveNodes.VMObjectRespondToPrimitiveNode current) {
                return new VMObjectRespondToPrimitiveObjectBooleanNode((TypePrimitiveNodesFactory.VMObjectRespondToPrimitiveNodeFactory.VMObjectRespondToPrimitiveBaseNode) current);
            }

        }

        /**
         * Polymorphic head for respond-to. It evaluates the three children once and forwards the
         * values to next0, where each chained node tests them.
         */
        @GeneratedBy(TypePrimitiveNodes.VMObjectRespondToPrimitiveNode.class)
        @NodeInfo(cost =  NodeCost.POLYMORPHIC)
        private static final class VMObjectRespondToPrimitivePolymorphicNode extends VMObjectRespondToPrimitiveBaseNode {
         
            /**
             * Types received through updateTypes0, one per argument, held as CompilationFinal.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments2PolymorphicType;

            VMObjectRespondToPrimitivePolymorphicNode(TypePrimitiveNodesFactory.VMObjectRespondToPrimitiveNodeFactory.VMObjectRespondToPrimitiveBaseNode copy) {
                super(copy);
            }

            /**
             * Boxes the boolean from executeBoolean; if it throws UnexpectedResultException, the
             * carried value is returned unchanged.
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
             * Evaluates children 0 to 2 once, so chained nodes work only on these values.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                java.lang.Object arguments0Value_ = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value_ = this.arguments[1].execute(frameValue);
                java.lang.Object arguments2Value_ = this.arguments[2].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Reads three entries of the types array; a shorter array throws
             * ArrayIndexOutOfBoundsException.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
                arguments2PolymorphicType = types[2];
            }

            /**
             * Forwards a chain call unchanged to next0.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

        }

        /**
         * Shared base for all respond-to node states: three argument children, the next0 chain
         * link, and the specialization, rewrite, child-moving and message logic.
         */
        @GeneratedBy(TypePrimitiveNodes.VMObjectRespondToPrimitiveNode.class)
        private abstract static class VMObjectRespondToPrimitiveBaseNode extends TypePrimitiveNodes.VMObjectRespondToPrimitiveNode implements DSLNode {
         
            /**
             * Argument nodes at indexes 0, 1 and 2, annotated as children for Truffle adoption.
             */
            @Children protected final org.jruby.truffle.nodes.RubyNode[] arguments;
            /**
             * Following node in a polymorphic chain, null outside a chain.
             */
            @Child protected TypePrimitiveNodesFactory.VMObjectRespondToPrimitiveNodeFactory.VMObjectRespondToPrimitiveBaseNode next0;

            VMObjectRespondToPrimitiveBaseNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Gives the copy a new null-filled array of the same length, so it does not share the
             * old node's children array.
             */
            VMObjectRespondToPrimitiveBaseNode(TypePrimitiveNodesFactory.VMObjectRespondToPrimitiveNodeFactory.VMObjectRespondToPrimitiveBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs a respond-to node on three values that are already evaluated; a node either
             * handles them or passes them on.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value);

            /**
             * Mismatch handler, run only in the interpreter. It selects a new specialization from
             * the actual values, or a fallback uninitialized node if none fits, attempts
             * DSLShare.rewrite, and on a null result builds a polymorphic chain with
             * rewriteToPolymorphic. The chosen node then runs the same three values.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value, String reason) {
                // Guards that this node-building path never becomes part of compiled code.
                CompilerAsserts.neverPartOfCompilation();
                TypePrimitiveNodesFactory.VMObjectRespondToPrimitiveNodeFactory.VMObjectRespondToPrimitiveBaseNode newNode = this.specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                  newNode = new VMObjectRespondToPrimitiveUninitializedNode(this);
                  ((VMObjectRespondToPrimitiveUninitializedNode) newNode).containsFallback = true;
                }
                // Reason text, extended with all three values when DetailedRewriteReasons is on.
                String message = createInfo0(reason, arguments0Value, arguments1Value, arguments2Value);
                TypePrimitiveNodesFactory.VMObjectRespondToPrimitiveNodeFactory.VMObjectRespondToPrimitiveBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // A null result from the direct rewrite switches to the polymorphic route with a
                // fresh uninitialized node, a new polymorphic head, a copy of this node and
                // newNode.
                if (returnNode == null) {
                  returnNode = DSLShare.rewriteToPolymorphic(this, new VMObjectRespondToPrimitiveUninitializedNode(this), new VMObjectRespondToPrimitivePolymorphicNode(this), (TypePrimitiveNodesFactory.VMObjectRespondToPrimitiveNodeFactory.VMObjectRespondToPrimitiveBaseNode) this.copy(), newNode, message);
                }
                // Reuses the computed values, so no child is executed twice.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * One rule: a third value accepted by RUBYTYPES.isBoolean yields a new ObjectBoolean
             * node, and any other input yields null. The first two values are never inspected.
             * TruffleBoundary keeps this decision out of inlined compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final TypePrimitiveNodesFactory.VMObjectRespondToPrimitiveNodeFactory.VMObjectRespondToPrimitiveBaseNode specialize0(java.lang.Object arguments0Value, java.lang.Object arguments1Value, java.lang.Object arguments2Value) {
                if (org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES.isBoolean(arguments2Value)) {
                    return (VMObjectRespondToPrimitiveBaseNode) VMObjectRespondToPrimitiveObjectBooleanNode.create0(this);
                }
                return null;
            }

            /**
             * With other null all three slots are cleared; otherwise the three references are
             * copied from other, which must be a respond-to base node. next0 is set to newNext, or
             * to null.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                    arguments[2] = null;
                } else {
                    VMObjectRespondToPrimitiveBaseNode otherCast = (VMObjectRespondToPrimitiveBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                    arguments[2] = otherCast.arguments[2];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (VMObjectRespondToPrimitiveBaseNode) newNext;
                }
            }

            /**
             * Default metadata, left in place by the polymorphic node only.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * No-op for nodes that keep no type record; the polymorphic node overrides it.
             */
            @SuppressWarnings("unused")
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
             * Reason text for rewrites. With TruffleOptions.DetailedRewriteReasons on, the values
             * are appended with their simple class names: reason "Expected arguments2Value
             * instanceof boolean" with values a, b and 7 becomes "Expected arguments2Value
             * instanceof boolean (arguments0Value = a (String), arguments1Value = b (String),
             * arguments2Value = 7 (Integer))". With the option off, the reason is returned
             * unchanged.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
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
                  builder.append(", ").append("arguments2Value").append(" = ").append(arguments2Value);
                  // Null values get no class suffix, which avoids calling getClass on null.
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
         * Lazy singleton access, as with the other factories.
         */
        public static NodeFactory<TypePrimitiveNodes.VMObjectRespondToPrimitiveNode> getInstance() {
            if (vMObjectRespondToPrimitiveNodeFactoryInstance == null) {
                vMObjectRespondToPrimitiveNodeFactoryInstance = new TypePrimitiveNodesFactory.VMObjectRespondToPrimitiveNodeFactory();
            }
            return vMObjectRespondToPrimitiveNodeFactoryInstance;
        }

        /**
         * Each respond-to node made here starts uninitialized.
         */
        public static TypePrimitiveNodes.VMObjectRespondToPrimitiveNode create(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return TypePrimitiveNodesFactory.VMObjectRespondToPrimitiveNodeFactory.VMObjectRespondToPrimitiveUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Accepts exactly (RubyContext, SourceSection, RubyNode[]), allowing nulls; any other
         * argument list throws IllegalArgumentException.
         */
        @Override
        public TypePrimitiveNodes.VMObjectRespondToPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create(((org.jruby.truffle.runtime.RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((org.jruby.truffle.nodes.RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

    }
    /**
     * Factory for the equality primitive with two arguments, using one fixed node that accepts any
     * objects and never rewrites.
     */
    @GeneratedBy(TypePrimitiveNodes.VMObjectEqualPrimitiveNode.class)
    public static final class VMObjectEqualPrimitiveNodeFactory extends NodeFactoryBase<TypePrimitiveNodes.VMObjectEqualPrimitiveNode> {
    
        private static VMObjectEqualPrimitiveNodeFactory vMObjectEqualPrimitiveNodeFactoryInstance;
    
        private VMObjectEqualPrimitiveNodeFactory() {
            super(TypePrimitiveNodes.VMObjectEqualPrimitiveNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        /**
         * Only node of this primitive, with no typed execute method and no chain link.
         */
        @GeneratedBy(TypePrimitiveNodes.VMObjectEqualPrimitiveNode.class)
        @NodeInfo(cost =  NodeCost.MONOMORPHIC)
        private static final class VMObjectEqualPrimitiveObjectNode extends VMObjectEqualPrimitiveBaseNode {
         
            private static final DSLMetadata METADATA = new DSLMetadata(VMObjectEqualPrimitiveObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class, Object.class}, 0, 0);

            VMObjectEqualPrimitiveObjectNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Evaluates argument 0 then argument 1 and returns the inherited vmObjectEqual result,
             * which receives no frame.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                java.lang.Object arguments0Value_ = this.arguments[0].execute(frameValue);
                java.lang.Object arguments1Value_ = this.arguments[1].execute(frameValue);
                return super.vmObjectEqual(arguments0Value_, arguments1Value_);
            }

            static TypePrimitiveNodes.VMObjectEqualPrimitiveNode create0(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new VMObjectEqualPrimitiveObjectNode(context, sourceSection, arguments);
            }

        }

        /**
         * Holds the two argument children; getNext0 returns null because this primitive never
         * forms a chain.
         */
        @GeneratedBy(TypePrimitiveNodes.VMObjectEqualPrimitiveNode.class)
        private abstract static class VMObjectEqualPrimitiveBaseNode extends TypePrimitiveNodes.VMObjectEqualPrimitiveNode implements DSLNode {
         
            @Children protected final org.jruby.truffle.nodes.RubyNode[] arguments;

            VMObjectEqualPrimitiveBaseNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies both argument references from other, or clears both when other is null;
             * newNext is ignored.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    VMObjectEqualPrimitiveBaseNode otherCast = (VMObjectEqualPrimitiveBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @SuppressWarnings("unused")
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return null;
            }

        }

        /**
         * Creates the factory on first use and reuses it afterwards.
         */
        public static NodeFactory<TypePrimitiveNodes.VMObjectEqualPrimitiveNode> getInstance() {
            if (vMObjectEqualPrimitiveNodeFactoryInstance == null) {
                vMObjectEqualPrimitiveNodeFactoryInstance = new TypePrimitiveNodesFactory.VMObjectEqualPrimitiveNodeFactory();
            }
            return vMObjectEqualPrimitiveNodeFactoryInstance;
        }

        /**
         * Returns the final two-argument node straight away.
         */
        public static TypePrimitiveNodes.VMObjectEqualPrimitiveNode create(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            return TypePrimitiveNodesFactory.VMObjectEqualPrimitiveNodeFactory.VMObjectEqualPrimitiveObjectNode.create0(context, sourceSection, arguments);
        }

        /**
         * Validates the three constructor values before calling create; a wrong count or type
         * throws IllegalArgumentException.
         */
        @Override
        public TypePrimitiveNodes.VMObjectEqualPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create(((org.jruby.truffle.runtime.RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((org.jruby.truffle.nodes.RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

    }
    /**
     * Factory for the get-module-name primitive, a single-argument node with no specialization
     * states.
     */
    @GeneratedBy(TypePrimitiveNodes.VMGetModuleNamePrimitiveNode.class)
    public static final class VMGetModuleNamePrimitiveNodeFactory extends NodeFactoryBase<TypePrimitiveNodes.VMGetModuleNamePrimitiveNode> {
    
        private static VMGetModuleNamePrimitiveNodeFactory vMGetModuleNamePrimitiveNodeFactoryInstance;
    
        private VMGetModuleNamePrimitiveNodeFactory() {
            super(TypePrimitiveNodes.VMGetModuleNamePrimitiveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        /**
         * Only node of this primitive; it passes its one evaluated value to the inherited
         * operation.
         */
        @GeneratedBy(TypePrimitiveNodes.VMGetModuleNamePrimitiveNode.class)
        @NodeInfo(cost =  NodeCost.MONOMORPHIC)
        private static final class VMGetModuleNamePrimitiveObjectNode extends VMGetModuleNamePrimitiveBaseNode {
         
            private static final DSLMetadata METADATA = new DSLMetadata(VMGetModuleNamePrimitiveObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class}, 0, 0);

            VMGetModuleNamePrimitiveObjectNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Returns vmGetModuleName of the evaluated child, with no frame passed and no type
             * check.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                java.lang.Object arguments0Value_ = this.arguments[0].execute(frameValue);
                return super.vmGetModuleName(arguments0Value_);
            }

            static TypePrimitiveNodes.VMGetModuleNamePrimitiveNode create0(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new VMGetModuleNamePrimitiveObjectNode(context, sourceSection, arguments);
            }

        }

        /**
         * Holds the single argument child and no chain link.
         */
        @GeneratedBy(TypePrimitiveNodes.VMGetModuleNamePrimitiveNode.class)
        private abstract static class VMGetModuleNamePrimitiveBaseNode extends TypePrimitiveNodes.VMGetModuleNamePrimitiveNode implements DSLNode {
         
            @Children protected final org.jruby.truffle.nodes.RubyNode[] arguments;

            VMGetModuleNamePrimitiveBaseNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Moves or clears the one argument slot; newNext plays no part.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    VMGetModuleNamePrimitiveBaseNode otherCast = (VMGetModuleNamePrimitiveBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @SuppressWarnings("unused")
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return null;
            }

        }

        /**
         * Lazily created singleton.
         */
        public static NodeFactory<TypePrimitiveNodes.VMGetModuleNamePrimitiveNode> getInstance() {
            if (vMGetModuleNamePrimitiveNodeFactoryInstance == null) {
                vMGetModuleNamePrimitiveNodeFactoryInstance = new TypePrimitiveNodesFactory.VMGetModuleNamePrimitiveNodeFactory();
            }
            return vMGetModuleNamePrimitiveNodeFactoryInstance;
        }

        /**
         * Builds the final node directly.
         */
        public static TypePrimitiveNodes.VMGetModuleNamePrimitiveNode create(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            return TypePrimitiveNodesFactory.VMGetModuleNamePrimitiveNodeFactory.VMGetModuleNamePrimitiveObjectNode.create0(context, sourceSection, arguments);
        }

        /**
         * Only a (RubyContext, SourceSection, RubyNode[]) argument list, with nulls allowed,
         * reaches create.
         */
        @Override
        public TypePrimitiveNodes.VMGetModuleNamePrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create(((org.jruby.truffle.runtime.RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((org.jruby.truffle.nodes.RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

    }
    /**
     * Factory for the set-module-name primitive. Its metadata and constructor declare a single
     * argument child, and its node never rewrites.
     */
    @GeneratedBy(TypePrimitiveNodes.VMSetModuleNamePrimitiveNode.class)
    public static final class VMSetModuleNamePrimitiveNodeFactory extends NodeFactoryBase<TypePrimitiveNodes.VMSetModuleNamePrimitiveNode> {
    
        private static VMSetModuleNamePrimitiveNodeFactory vMSetModuleNamePrimitiveNodeFactoryInstance;
    
        private VMSetModuleNamePrimitiveNodeFactory() {
            super(TypePrimitiveNodes.VMSetModuleNamePrimitiveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        /**
         * Only node of this primitive; it accepts any Object.
         */
        @GeneratedBy(TypePrimitiveNodes.VMSetModuleNamePrimitiveNode.class)
        @NodeInfo(cost =  NodeCost.MONOMORPHIC)
        private static final class VMSetModuleNamePrimitiveObjectNode extends VMSetModuleNamePrimitiveBaseNode {
         
            private static final DSLMetadata METADATA = new DSLMetadata(VMSetModuleNamePrimitiveObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class}, 0, 0);

            VMSetModuleNamePrimitiveObjectNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Evaluates the one child and returns vmSetModuleName of it, with no frame passed.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                java.lang.Object arguments0Value_ = this.arguments[0].execute(frameValue);
                return super.vmSetModuleName(arguments0Value_);
            }

            static TypePrimitiveNodes.VMSetModuleNamePrimitiveNode create0(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new VMSetModuleNamePrimitiveObjectNode(context, sourceSection, arguments);
            }

        }

        /**
         * Base with one argument child and no next0.
         */
        @GeneratedBy(TypePrimitiveNodes.VMSetModuleNamePrimitiveNode.class)
        private abstract static class VMSetModuleNamePrimitiveBaseNode extends TypePrimitiveNodes.VMSetModuleNamePrimitiveNode implements DSLNode {
         
            @Children protected final org.jruby.truffle.nodes.RubyNode[] arguments;

            VMSetModuleNamePrimitiveBaseNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies or nulls the single argument slot from other; newNext is unused here.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    VMSetModuleNamePrimitiveBaseNode otherCast = (VMSetModuleNamePrimitiveBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @SuppressWarnings("unused")
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return null;
            }

        }

        /**
         * First call builds the factory, later calls reuse it.
         */
        public static NodeFactory<TypePrimitiveNodes.VMSetModuleNamePrimitiveNode> getInstance() {
            if (vMSetModuleNamePrimitiveNodeFactoryInstance == null) {
                vMSetModuleNamePrimitiveNodeFactoryInstance = new TypePrimitiveNodesFactory.VMSetModuleNamePrimitiveNodeFactory();
            }
            return vMSetModuleNamePrimitiveNodeFactoryInstance;
        }

        /**
         * Returns the fixed node immediately.
         */
        public static TypePrimitiveNodes.VMSetModuleNamePrimitiveNode create(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            return TypePrimitiveNodesFactory.VMSetModuleNamePrimitiveNodeFactory.VMSetModuleNamePrimitiveObjectNode.create0(context, sourceSection, arguments);
        }

        /**
         * Throws IllegalArgumentException unless given the three expected constructor values.
         */
        @Override
        public TypePrimitiveNodes.VMSetModuleNamePrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create(((org.jruby.truffle.runtime.RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((org.jruby.truffle.nodes.RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

    }
    /**
     * Factory for the encoding lookup primitive, with one Object argument and a fixed node.
     */
    @GeneratedBy(TypePrimitiveNodes.EncodingGetObjectEncodingPrimitiveNode.class)
    public static final class EncodingGetObjectEncodingPrimitiveNodeFactory extends NodeFactoryBase<TypePrimitiveNodes.EncodingGetObjectEncodingPrimitiveNode> {
    
        private static EncodingGetObjectEncodingPrimitiveNodeFactory encodingGetObjectEncodingPrimitiveNodeFactoryInstance;
    
        private EncodingGetObjectEncodingPrimitiveNodeFactory() {
            super(TypePrimitiveNodes.EncodingGetObjectEncodingPrimitiveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        /**
         * Only node of this primitive, with no typed execute method.
         */
        @GeneratedBy(TypePrimitiveNodes.EncodingGetObjectEncodingPrimitiveNode.class)
        @NodeInfo(cost =  NodeCost.MONOMORPHIC)
        private static final class EncodingGetObjectEncodingPrimitiveObjectNode extends EncodingGetObjectEncodingPrimitiveBaseNode {
         
            private static final DSLMetadata METADATA = new DSLMetadata(EncodingGetObjectEncodingPrimitiveObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class}, 0, 0);

            EncodingGetObjectEncodingPrimitiveObjectNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Evaluates the child and returns encodingGetObjectEncoding of it; the frame is not
             * passed.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                java.lang.Object arguments0Value_ = this.arguments[0].execute(frameValue);
                return super.encodingGetObjectEncoding(arguments0Value_);
            }

            static TypePrimitiveNodes.EncodingGetObjectEncodingPrimitiveNode create0(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new EncodingGetObjectEncodingPrimitiveObjectNode(context, sourceSection, arguments);
            }

        }

        /**
         * Holds the one argument child; no chain is formed.
         */
        @GeneratedBy(TypePrimitiveNodes.EncodingGetObjectEncodingPrimitiveNode.class)
        private abstract static class EncodingGetObjectEncodingPrimitiveBaseNode extends TypePrimitiveNodes.EncodingGetObjectEncodingPrimitiveNode implements DSLNode {
         
            @Children protected final org.jruby.truffle.nodes.RubyNode[] arguments;

            EncodingGetObjectEncodingPrimitiveBaseNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Single-slot child move or clear; newNext is ignored.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    EncodingGetObjectEncodingPrimitiveBaseNode otherCast = (EncodingGetObjectEncodingPrimitiveBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @SuppressWarnings("unused")
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return null;
            }

        }

        /**
         * Lazy singleton factory.
         */
        public static NodeFactory<TypePrimitiveNodes.EncodingGetObjectEncodingPrimitiveNode> getInstance() {
            if (encodingGetObjectEncodingPrimitiveNodeFactoryInstance == null) {
                encodingGetObjectEncodingPrimitiveNodeFactoryInstance = new TypePrimitiveNodesFactory.EncodingGetObjectEncodingPrimitiveNodeFactory();
            }
            return encodingGetObjectEncodingPrimitiveNodeFactoryInstance;
        }

        /**
         * Creates the final node without an uninitialized stage.
         */
        public static TypePrimitiveNodes.EncodingGetObjectEncodingPrimitiveNode create(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            return TypePrimitiveNodesFactory.EncodingGetObjectEncodingPrimitiveNodeFactory.EncodingGetObjectEncodingPrimitiveObjectNode.create0(context, sourceSection, arguments);
        }

        /**
         * Checks the three-value signature and rejects anything else with
         * IllegalArgumentException.
         */
        @Override
        public TypePrimitiveNodes.EncodingGetObjectEncodingPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create(((org.jruby.truffle.runtime.RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((org.jruby.truffle.nodes.RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

    }
    /**
     * Factory for the infect primitive, with one Object argument and a fixed node.
     */
    @GeneratedBy(TypePrimitiveNodes.ObjectInfectPrimitiveNode.class)
    public static final class ObjectInfectPrimitiveNodeFactory extends NodeFactoryBase<TypePrimitiveNodes.ObjectInfectPrimitiveNode> {
    
        private static ObjectInfectPrimitiveNodeFactory objectInfectPrimitiveNodeFactoryInstance;
    
        private ObjectInfectPrimitiveNodeFactory() {
            super(TypePrimitiveNodes.ObjectInfectPrimitiveNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        /**
         * Only node of this primitive; it never specializes or rewrites.
         */
        @GeneratedBy(TypePrimitiveNodes.ObjectInfectPrimitiveNode.class)
        @NodeInfo(cost =  NodeCost.MONOMORPHIC)
        private static final class ObjectInfectPrimitiveObjectNode extends ObjectInfectPrimitiveBaseNode {
         
            private static final DSLMetadata METADATA = new DSLMetadata(ObjectInfectPrimitiveObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class}, 0, 0);

            ObjectInfectPrimitiveObjectNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Evaluates the child and returns objectInfect of it, without the frame.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                java.lang.Object arguments0Value_ = this.arguments[0].execute(frameValue);
                return super.objectInfect(arguments0Value_);
            }

            static TypePrimitiveNodes.ObjectInfectPrimitiveNode create0(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ObjectInfectPrimitiveObjectNode(context, sourceSection, arguments);
            }

        }

        /**
         * Base with the single argument child and no chain link.
         */
        @GeneratedBy(TypePrimitiveNodes.ObjectInfectPrimitiveNode.class)
        private abstract static class ObjectInfectPrimitiveBaseNode extends TypePrimitiveNodes.ObjectInfectPrimitiveNode implements DSLNode {
         
            @Children protected final org.jruby.truffle.nodes.RubyNode[] arguments;

            ObjectInfectPrimitiveBaseNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies or clears the one argument slot; newNext is not used.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    ObjectInfectPrimitiveBaseNode otherCast = (ObjectInfectPrimitiveBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @SuppressWarnings("unused")
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return null;
            }

        }

        /**
         * Builds the factory once and returns the same instance afterwards.
         */
        public static NodeFactory<TypePrimitiveNodes.ObjectInfectPrimitiveNode> getInstance() {
            if (objectInfectPrimitiveNodeFactoryInstance == null) {
                objectInfectPrimitiveNodeFactoryInstance = new TypePrimitiveNodesFactory.ObjectInfectPrimitiveNodeFactory();
            }
            return objectInfectPrimitiveNodeFactoryInstance;
        }

        /**
         * Returns the fixed infect node at once.
         */
        public static TypePrimitiveNodes.ObjectInfectPrimitiveNode create(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            return TypePrimitiveNodesFactory.ObjectInfectPrimitiveNodeFactory.ObjectInfectPrimitiveObjectNode.create0(context, sourceSection, arguments);
        }

        /**
         * Only the (RubyContext, SourceSection, RubyNode[]) shape is accepted; other argument
         * lists throw IllegalArgumentException.
         */
        @Override
        public TypePrimitiveNodes.ObjectInfectPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
                return create(((org.jruby.truffle.runtime.RubyContext) arguments[0]), ((SourceSection) arguments[1]), ((org.jruby.truffle.nodes.RubyNode[]) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

    }
    
    /**
     * Returns the ten factory singletons in a fixed order, from kind-of through infect. Each
     * getInstance call creates its factory on first use, so the first call here builds any factory
     * not yet requested.
     */
    public static List<NodeFactory<? extends RubiniusPrimitiveNode>> getFactories() {
        return Arrays.<NodeFactory<? extends RubiniusPrimitiveNode>>asList(VMObjectKindOfPrimitiveNodeFactory.getInstance(), VMObjectClassPrimitiveNodeFactory.getInstance(), VMObjectSingletonClassPrimitiveNodeFactory.getInstance(), VMObjectSingletonClassObjectPrimitiveNodeFactory.getInstance(), VMObjectRespondToPrimitiveNodeFactory.getInstance(), VMObjectEqualPrimitiveNodeFactory.getInstance(), VMGetModuleNamePrimitiveNodeFactory.getInstance(), VMSetModuleNamePrimitiveNodeFactory.getInstance(), EncodingGetObjectEncodingPrimitiveNodeFactory.getInstance(), ObjectInfectPrimitiveNodeFactory.getInstance());
    }

}
