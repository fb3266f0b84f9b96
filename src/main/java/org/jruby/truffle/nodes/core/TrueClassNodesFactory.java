/*
 * Builds the nodes behind the AndNode, OrNode and XorNode operations of TrueClassNodes and exposes
 * one factory per operation through getFactories. And and Xor start as an uninitialized node that
 * evaluates its operand and, on the first boolean value, rewrites itself into a
 * boolean-specialized node; a non-boolean value at that point raises
 * UnsupportedSpecializationException. If a specialized node later meets a non-boolean value,
 * rewrite0 tries to specialize again and, when DSLShare.rewrite returns null, builds a polymorphic
 * chain whose links are joined through next0 and dispatched by executeChained0. Or has no such
 * stages: it is created directly as an object-accepting node that evaluates arguments[0] and
 * passes it to or. Each factory is a lazily created singleton whose createNode checks an Object
 * array against the declared signature before calling create.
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

@GeneratedBy(TrueClassNodes.class)
public final class TrueClassNodesFactory {

    /**
     * Returns a fixed-size list of the three factory singletons in And, Or, Xor order; each
     * getInstance call creates its singleton on first use, so calling this also initializes all
     * three.
     */
    public static List<NodeFactory<? extends org.jruby.truffle.nodes.RubyNode>> getFactories() {
        return Arrays.<NodeFactory<? extends org.jruby.truffle.nodes.RubyNode>>asList(AndNodeFactory.getInstance(), OrNodeFactory.getInstance(), XorNodeFactory.getInstance());
    }

    /**
     * Factory for AndNode; the constructor records the node class, RubyNode as the node type, and
     * a single constructor signature of context, source section and one operand node.
     */
    @GeneratedBy(TrueClassNodes.AndNode.class)
    public static final class AndNodeFactory extends NodeFactoryBase<org.jruby.truffle.nodes.core.TrueClassNodes.AndNode> {

        /**
         * Holds the singleton; stays null until getInstance first runs.
         */
        private static AndNodeFactory andNodeFactoryInstance;

        private AndNodeFactory() {
            super(org.jruby.truffle.nodes.core.TrueClassNodes.AndNode.class, new Class<?>[]{org.jruby.truffle.nodes.RubyNode.class}, new Class<?>[][]{new Class<?>[]{RubyContext.class, SourceSection.class, org.jruby.truffle.nodes.RubyNode.class}});
        }

        /**
         * Checks arguments passed as a plain Object array: there must be exactly three, and each
         * must be null or an instance of its declared type. Every failure throws the same
         * IllegalArgumentException message, so the message does not say which position failed.
         * Null entries pass the checks and reach create as nulls. Example: (context, section,
         * node) passes; (context, section) fails on length; (context, section, "x") fails on the
         * third check.
         */
        @Override
        public org.jruby.truffle.nodes.core.TrueClassNodes.AndNode createNode(Object... arguments) {
            if (arguments.length != 3) {
               throw new IllegalArgumentException("Invalid create signature.");
            }
            if (!(arguments[0] == null || arguments[0] instanceof RubyContext)) {
               throw new IllegalArgumentException("Invalid create signature.");
            }
            if (!(arguments[1] == null || arguments[1] instanceof SourceSection)) {
               throw new IllegalArgumentException("Invalid create signature.");
            }
            if (!(arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode)) {
               throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode) arguments[2]);
        }

        /**
         * Always returns a fresh uninitialized node; the choice of specialization is deferred
         * until the node first executes and sees a real operand value.
         */
        public static org.jruby.truffle.nodes.core.TrueClassNodes.AndNode create(RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode operand) {
            return AndUninitializedNode.create0(context, sourceSection, operand);
        }

        public static NodeFactory<org.jruby.truffle.nodes.core.TrueClassNodes.AndNode> getInstance() {
            if (andNodeFactoryInstance == null) {
                andNodeFactoryInstance = new AndNodeFactory();
            }
            return andNodeFactoryInstance;
        }

        /**
         * Common base of every And variant, holding the operand child and the next0 link that
         * joins nodes when they form a polymorphic chain.
         */
        @GeneratedBy(TrueClassNodes.AndNode.class)
        private static abstract class AndBaseNode extends org.jruby.truffle.nodes.core.TrueClassNodes.AndNode implements DSLNode {

            @Child protected org.jruby.truffle.nodes.RubyNode operand;
            @Child protected AndBaseNode next0;

            AndBaseNode(RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode operand) {
                super(context, sourceSection);
                // The operand is passed through createCast from the superclass before it is stored
                // as a child.
                this.operand = super.createCast(operand);
            }

            /**
             * The copy constructor does not set operand or next0; they stay null until
             * adoptChildren0 copies them from another node.
             */
            AndBaseNode(AndBaseNode copy) {
                super(copy);
            }

            @Override
            public org.jruby.truffle.nodes.RubyNode getOperand() {
                return operand;
            }

            /**
             * Evaluates this node for an operand value that has already been computed; each link
             * in a chain either handles the value itself or forwards it to next0.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object operandValue);

            /**
             * Runs only in the interpreter, as neverPartOfCompilation asserts. It specializes for
             * the value that caused the failure; when nothing matches it uses an uninitialized
             * node marked as containing the fallback. DSLShare.rewrite either installs that node
             * and returns it, or returns null, in which case a polymorphic chain is built from a
             * new polymorphic head, a new uninitialized node, a copy of this node and the new
             * node.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object operandValue, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                AndBaseNode newNode = specialize0(operandValue);
                if (newNode == null) {
                    // Setting containsFallback makes the replacement report MONOMORPHIC cost and
                    // stops its execute paths from invalidating compiled code on every call.
                    newNode = new AndUninitializedNode(this);((AndUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, operandValue);
                AndBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new AndUninitializedNode(this), new AndPolymorphicNode(this), (AndBaseNode) this.copy(), newNode, message);
                }
                // Dispatching the already computed value through executeChained0, instead of
                // calling executeBoolean again, keeps the operand child from being evaluated a
                // second time.
                return returnNode.executeChained0(frameValue, operandValue);
            }

            @CompilerDirectives.TruffleBoundary
            protected final AndBaseNode specialize0(Object operandValue) {
                if (RubyTypesGen.RUBYTYPES.isBoolean(operandValue)) {
                    return (AndBaseNode) AndBooleanNode.create0(this);
                }
                return null;
            }

            /**
             * Takes the operand from other and links newNext as next0; a null argument clears the
             * matching field instead of throwing.
             */
            @Override
            public final void adoptChildren0(com.oracle.truffle.api.nodes.Node other, com.oracle.truffle.api.nodes.Node newNext) {
                if (other == null) {
                    this.operand = null;
                } else {
                    this.operand = ((AndBaseNode) other).operand;
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (AndBaseNode) newNext;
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
            public final com.oracle.truffle.api.nodes.Node getNext0() {
                return next0;
            }

            /**
             * When DetailedRewriteReasons is off the reason is returned unchanged. Otherwise the
             * value and its simple class name are appended: reason "Expected operandValue
             * instanceof boolean" with the Integer 5 becomes "Expected operandValue instanceof
             * boolean (operandValue = 5 (Integer))", and a null value adds only "(operandValue =
             * null)".
             */
            protected static String createInfo0(String message, Object operandValue) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("operandValue").append(" = ").append(operandValue);
                    if (operandValue != null) {
                        builder.append(" (").append(operandValue.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }

        }

        /**
         * Initial state of every And node created by the factory; rewrite0 also creates instances
         * of it, both as a fallback and as a member of a new polymorphic chain.
         */
        @GeneratedBy(TrueClassNodes.AndNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class AndUninitializedNode extends AndBaseNode {

            /**
             * Describes this node as accepting an operand of any Object type.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(AndUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class }, 0, 0);
            /**
             * CompilationFinal, so compiled code treats the flag as a constant; it becomes true
             * once this node has met a value that no specialization accepts.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            AndUninitializedNode(RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode operand) {
                super(context, sourceSection, operand);
            }

            AndUninitializedNode(AndBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // A node that already holds the fallback reports MONOMORPHIC so it is not counted
                // as still waiting for specialization.
                return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                boolean value_;
                try {
                    value_ = this.executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value_;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                // Until a fallback has been recorded, reaching this node means it is about to
                // rewrite itself, so compiled code is invalidated and execution moves to the
                // interpreter first.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object operandValue_ = this.operand.execute(frameValue);
                return executeUninitialized0(frameValue, operandValue_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object operandValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, operandValue);
            }

            /**
             * Tries to specialize for the value; if that fails, containsFallback is set (only
             * while in the interpreter) and UnsupportedSpecializationException is thrown with the
             * value that could not be handled.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object operandValue) {
                AndBaseNode newNode = specialize0(operandValue);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the root node found by DSLShare.findRoot and that root's
                    // operand child, not necessarily this node's own operand.
                    AndBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new com.oracle.truffle.api.nodes.Node[] { rootNode.operand }, operandValue);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // rewriteUninitialized installs the specialized node, and the same operand value
                // is then handed to it, so the operand is not evaluated again.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, operandValue);
            }

            static org.jruby.truffle.nodes.core.TrueClassNodes.AndNode create0(RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode operand) {
                return new AndUninitializedNode(context, sourceSection, operand);
            }

        }

        /**
         * Boolean specialization: asks the operand for a boolean directly and passes it to and,
         * with no boxing on the fast path.
         */
        @GeneratedBy(TrueClassNodes.AndNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class AndBooleanNode extends AndBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(AndBooleanNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { boolean.class }, 0, 0);

            AndBooleanNode(AndBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                boolean value_;
                try {
                    value_ = this.executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value_;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                boolean operandValue_;
                try {
                    // When the operand cannot produce a boolean, the exception carries the actual
                    // value; rewrite0 replaces this node and returns the replacement's result for
                    // that value.
                    operandValue_ = this.operand.executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected operandValue instanceof boolean");
                }
                return super.and(operandValue_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object operandValue) {
                // Handles the value only if it is boolean; anything else goes to next0, which must
                // be set when this node sits in a chain.
                if (RubyTypesGen.RUBYTYPES.isBoolean(operandValue)) {
                    boolean operandValue_ = RubyTypesGen.RUBYTYPES.asBoolean(operandValue);
                    return super.and(operandValue_);
                } else {
                    return next0.executeChained0(frameValue, operandValue);
                }
            }

            static org.jruby.truffle.nodes.core.TrueClassNodes.AndNode create0(org.jruby.truffle.nodes.core.TrueClassNodes.AndNode current) {
                // Builds the boolean node from the current node through the copy constructor.
                return new AndBooleanNode((AndBaseNode) current);
            }

        }

        /**
         * Head of a polymorphic chain: evaluates the operand once as an Object and passes the
         * value down the chain starting at next0.
         */
        @GeneratedBy(TrueClassNodes.AndNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class AndPolymorphicNode extends AndBaseNode {

            /**
             * Set from the first entry of the array passed to updateTypes0; CompilationFinal so
             * compiled code reads it as a constant.
             */
            @CompilerDirectives.CompilationFinal private Class<?> operandPolymorphicType;

            AndPolymorphicNode(AndBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                boolean value_;
                try {
                    value_ = this.executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value_;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                Object operandValue_ = this.operand.execute(frameValue);
                return next0.executeChained0(frameValue, operandValue_);
            }

            @Override
            public void updateTypes0(Class<?>[] nodeTypes) {
                operandPolymorphicType = nodeTypes[0];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object operandValue) {
                // This node has no case of its own, so a chained call is always forwarded to
                // next0.
                return next0.executeChained0(frameValue, operandValue);
            }

        }
    }
    /**
     * Factory for OrNode; unlike the And and Xor factories, its third constructor argument is an
     * array of RubyNode rather than one operand.
     */
    @GeneratedBy(TrueClassNodes.OrNode.class)
    public static final class OrNodeFactory extends NodeFactoryBase<org.jruby.truffle.nodes.core.TrueClassNodes.OrNode> {

        private static OrNodeFactory orNodeFactoryInstance;

        private OrNodeFactory() {
            super(org.jruby.truffle.nodes.core.TrueClassNodes.OrNode.class, new Class<?>[]{org.jruby.truffle.nodes.RubyNode.class}, new Class<?>[][]{new Class<?>[]{RubyContext.class, SourceSection.class, org.jruby.truffle.nodes.RubyNode[].class}});
        }

        @Override
        public org.jruby.truffle.nodes.core.TrueClassNodes.OrNode createNode(Object... arguments) {
            if (arguments.length != 3) {
               throw new IllegalArgumentException("Invalid create signature.");
            }
            if (!(arguments[0] == null || arguments[0] instanceof RubyContext)) {
               throw new IllegalArgumentException("Invalid create signature.");
            }
            if (!(arguments[1] == null || arguments[1] instanceof SourceSection)) {
               throw new IllegalArgumentException("Invalid create signature.");
            }
            // The third argument must be a RubyNode array (or null), not a single node.
            if (!(arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode[])) {
               throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode[]) arguments[2]);
        }

        /**
         * Returns an object-accepting node at once; Or has no uninitialized or boolean stage and
         * never rewrites itself.
         */
        public static org.jruby.truffle.nodes.core.TrueClassNodes.OrNode create(RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
            return OrObjectNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<org.jruby.truffle.nodes.core.TrueClassNodes.OrNode> getInstance() {
            if (orNodeFactoryInstance == null) {
                orNodeFactoryInstance = new OrNodeFactory();
            }
            return orNodeFactoryInstance;
        }

        /**
         * Base of the Or node; the arguments array reference is final, but its elements are still
         * replaced by adoptChildren0.
         */
        @GeneratedBy(TrueClassNodes.OrNode.class)
        private static abstract class OrBaseNode extends org.jruby.truffle.nodes.core.TrueClassNodes.OrNode implements DSLNode {

            @Children protected final org.jruby.truffle.nodes.RubyNode[] arguments;

            OrBaseNode(RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies or clears only arguments[0] and ignores newNext; with getNext0 returning
             * null, Or nodes never form a chain. The array must have at least one element, or
             * index 0 throws ArrayIndexOutOfBoundsException.
             */
            @Override
            public final void adoptChildren0(com.oracle.truffle.api.nodes.Node other, com.oracle.truffle.api.nodes.Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((OrBaseNode) other).arguments[0];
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
            public final com.oracle.truffle.api.nodes.Node getNext0() {
                return null;
            }

        }

        /**
         * The only Or variant, accepting an operand of any Object type.
         */
        @GeneratedBy(TrueClassNodes.OrNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class OrObjectNode extends OrBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(OrObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class }, 0, 0);

            OrObjectNode(RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                boolean value_;
                try {
                    value_ = this.executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value_;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                // Only the first element of arguments is evaluated; any further elements are not
                // executed here. An empty array throws ArrayIndexOutOfBoundsException and a null
                // array throws NullPointerException.
                Object arguments0Value_ = this.arguments[0].execute(frameValue);
                return super.or(arguments0Value_);
            }

            static org.jruby.truffle.nodes.core.TrueClassNodes.OrNode create0(RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode[] arguments) {
                return new OrObjectNode(context, sourceSection, arguments);
            }

        }
    }
    /**
     * Factory for XorNode, built the same way as the And factory: a single operand, an
     * uninitialized start, a boolean specialization and a polymorphic fallback.
     */
    @GeneratedBy(TrueClassNodes.XorNode.class)
    public static final class XorNodeFactory extends NodeFactoryBase<org.jruby.truffle.nodes.core.TrueClassNodes.XorNode> {

        /**
         * Holds the singleton; stays null until getInstance first runs.
         */
        private static XorNodeFactory xorNodeFactoryInstance;

        private XorNodeFactory() {
            super(org.jruby.truffle.nodes.core.TrueClassNodes.XorNode.class, new Class<?>[]{org.jruby.truffle.nodes.RubyNode.class}, new Class<?>[][]{new Class<?>[]{RubyContext.class, SourceSection.class, org.jruby.truffle.nodes.RubyNode.class}});
        }

        /**
         * Same checks as the And factory: three arguments, each null or of its declared type,
         * otherwise IllegalArgumentException.
         */
        @Override
        public org.jruby.truffle.nodes.core.TrueClassNodes.XorNode createNode(Object... arguments) {
            if (arguments.length != 3) {
               throw new IllegalArgumentException("Invalid create signature.");
            }
            if (!(arguments[0] == null || arguments[0] instanceof RubyContext)) {
               throw new IllegalArgumentException("Invalid create signature.");
            }
            if (!(arguments[1] == null || arguments[1] instanceof SourceSection)) {
               throw new IllegalArgumentException("Invalid create signature.");
            }
            if (!(arguments[2] == null || arguments[2] instanceof org.jruby.truffle.nodes.RubyNode)) {
               throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (org.jruby.truffle.nodes.RubyNode) arguments[2]);
        }

        /**
         * Always starts from a fresh uninitialized node; the boolean node is chosen on first
         * execution.
         */
        public static org.jruby.truffle.nodes.core.TrueClassNodes.XorNode create(RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode operand) {
            return XorUninitializedNode.create0(context, sourceSection, operand);
        }

        public static NodeFactory<org.jruby.truffle.nodes.core.TrueClassNodes.XorNode> getInstance() {
            if (xorNodeFactoryInstance == null) {
                xorNodeFactoryInstance = new XorNodeFactory();
            }
            return xorNodeFactoryInstance;
        }

        /**
         * Common base of the Xor variants, with the operand child and the next0 chain link.
         */
        @GeneratedBy(TrueClassNodes.XorNode.class)
        private static abstract class XorBaseNode extends org.jruby.truffle.nodes.core.TrueClassNodes.XorNode implements DSLNode {

            @Child protected org.jruby.truffle.nodes.RubyNode operand;
            @Child protected XorBaseNode next0;

            XorBaseNode(RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode operand) {
                super(context, sourceSection);
                this.operand = super.createCast(operand);
            }

            /**
             * Leaves operand and next0 null; adoptChildren0 is what fills them from another node.
             */
            XorBaseNode(XorBaseNode copy) {
                super(copy);
            }

            @Override
            public org.jruby.truffle.nodes.RubyNode getOperand() {
                return operand;
            }

            protected abstract boolean executeChained0(VirtualFrame frameValue, Object operandValue);

            /**
             * Interpreter-only rewrite after a failed boolean fast path. A value with no
             * specialization yields an uninitialized node flagged with containsFallback. If
             * DSLShare.rewrite returns null, the chain is built from a new polymorphic head, a new
             * uninitialized node, a copy of this node and the new node. The value is then
             * dispatched to the returned node without evaluating the operand again.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object operandValue, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                XorBaseNode newNode = specialize0(operandValue);
                if (newNode == null) {
                    newNode = new XorUninitializedNode(this);((XorUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, operandValue);
                XorBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new XorUninitializedNode(this), new XorPolymorphicNode(this), (XorBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, operandValue);
            }

            /**
             * Returns an XorBooleanNode for a boolean value and null for every other value.
             */
            @CompilerDirectives.TruffleBoundary
            protected final XorBaseNode specialize0(Object operandValue) {
                if (RubyTypesGen.RUBYTYPES.isBoolean(operandValue)) {
                    return (XorBaseNode) XorBooleanNode.create0(this);
                }
                return null;
            }

            /**
             * Adopts other's operand and links newNext as next0; null arguments clear the fields.
             */
            @Override
            public final void adoptChildren0(com.oracle.truffle.api.nodes.Node other, com.oracle.truffle.api.nodes.Node newNext) {
                if (other == null) {
                    this.operand = null;
                } else {
                    this.operand = ((XorBaseNode) other).operand;
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (XorBaseNode) newNext;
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
            public final com.oracle.truffle.api.nodes.Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite message; extra detail about the value and its class is added only
             * when DetailedRewriteReasons is enabled.
             */
            protected static String createInfo0(String message, Object operandValue) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("operandValue").append(" = ").append(operandValue);
                    if (operandValue != null) {
                        builder.append(" (").append(operandValue.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }

        }

        /**
         * Initial Xor state; also used by rewrite0 as the fallback and as a member of a new
         * polymorphic chain.
         */
        @GeneratedBy(TrueClassNodes.XorNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class XorUninitializedNode extends XorBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(XorUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class }, 0, 0);
            /**
             * Becomes true after a value with no specialization is seen; it then stops this node
             * from invalidating compiled code on each run.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            XorUninitializedNode(RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode operand) {
                super(context, sourceSection, operand);
            }

            XorUninitializedNode(XorBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // Once the fallback is recorded, the node reports MONOMORPHIC instead of its
                // declared UNINITIALIZED cost.
                return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                boolean value_;
                try {
                    value_ = this.executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value_;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                // Without a recorded fallback this node will rewrite itself, so execution first
                // leaves compiled code.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object operandValue_ = this.operand.execute(frameValue);
                return executeUninitialized0(frameValue, operandValue_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object operandValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, operandValue);
            }

            /**
             * Specializes for the value, or marks the fallback while in the interpreter and throws
             * UnsupportedSpecializationException naming the root node's operand.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object operandValue) {
                XorBaseNode newNode = specialize0(operandValue);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    XorBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new com.oracle.truffle.api.nodes.Node[] { rootNode.operand }, operandValue);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The specialized node replaces this one and computes the result from the value
                // already in hand.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, operandValue);
            }

            static org.jruby.truffle.nodes.core.TrueClassNodes.XorNode create0(RubyContext context, SourceSection sourceSection, org.jruby.truffle.nodes.RubyNode operand) {
                return new XorUninitializedNode(context, sourceSection, operand);
            }

        }

        /**
         * Boolean Xor specialization: reads the operand as a boolean and passes it to xor.
         */
        @GeneratedBy(TrueClassNodes.XorNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class XorBooleanNode extends XorBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(XorBooleanNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { boolean.class }, 0, 0);

            XorBooleanNode(XorBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                boolean value_;
                try {
                    value_ = this.executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value_;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                boolean operandValue_;
                try {
                    // A non-boolean operand result arrives in the exception and is handed to
                    // rewrite0, whose replacement computes the value returned here.
                    operandValue_ = this.operand.executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected operandValue instanceof boolean");
                }
                return super.xor(operandValue_);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object operandValue) {
                // Boolean values are handled here; other values pass to next0 in the chain.
                if (RubyTypesGen.RUBYTYPES.isBoolean(operandValue)) {
                    boolean operandValue_ = RubyTypesGen.RUBYTYPES.asBoolean(operandValue);
                    return super.xor(operandValue_);
                } else {
                    return next0.executeChained0(frameValue, operandValue);
                }
            }

            static org.jruby.truffle.nodes.core.TrueClassNodes.XorNode create0(org.jruby.truffle.nodes.core.TrueClassNodes.XorNode current) {
                return new XorBooleanNode((XorBaseNode) current);
            }

        }

        /**
         * Polymorphic head for Xor: evaluates the operand once and passes it down the chain from
         * next0.
         */
        @GeneratedBy(TrueClassNodes.XorNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class XorPolymorphicNode extends XorBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> operandPolymorphicType;

            XorPolymorphicNode(XorBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                boolean value_;
                try {
                    value_ = this.executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value_;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                Object operandValue_ = this.operand.execute(frameValue);
                return next0.executeChained0(frameValue, operandValue_);
            }

            @Override
            public void updateTypes0(Class<?>[] nodeTypes) {
                // Stores the first entry of nodeTypes; the field is CompilationFinal.
                operandPolymorphicType = nodeTypes[0];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object operandValue) {
                // Holds no case of its own and always forwards a chained call to next0.
                return next0.executeChained0(frameValue, operandValue);
            }

        }
    }
}
