/*
 * Builds the executable tree nodes for eight BasicObjectNodes operations and keeps one factory
 * instance per operation, which getFactories lists. For most operations, create returns an
 * uninitialized node. On first execution that node evaluates its children, picks a typed state
 * from the runtime classes of the values and replaces itself, so later runs read children through
 * typed execute methods. When a typed state meets a value it cannot take, its rewrite0 specializes
 * again; if a direct replacement is refused, rewriteToPolymorphic builds a chain linked through
 * next0, with a polymorphic head and an uninitialized tail. Values that no state accepts end in
 * UnsupportedSpecializationException.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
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
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyBignum;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * Only groups the per-operation factories; all state lives in each nested factory's static
 * instance field and in the node trees those factories build.
 */
@GeneratedBy(BasicObjectNodes.class)
public final class BasicObjectNodesFactory {

    /**
     * Builds a new fixed-size list on each call, in the order Not, NotEqual, ID, ReferenceEqual,
     * Initialize, InstanceEval, MethodMissing, Send. Each entry comes from that factory's
     * getInstance, so the first call also creates any instance that does not exist yet, and later
     * calls return the same instances.
     */
    public static List<NodeFactory<? extends RubyNode>> getFactories() {
        return Arrays.<NodeFactory<? extends RubyNode>>asList(NotNodeFactory.getInstance(), NotEqualNodeFactory.getInstance(), IDNodeFactory.getInstance(), ReferenceEqualNodeFactory.getInstance(), InitializeNodeFactory.getInstance(), InstanceEvalNodeFactory.getInstance(), MethodMissingNodeFactory.getInstance(), SendNodeFactory.getInstance());
    }

    /**
     * Factory for the one-operand not operation, whose tree specializes on whether the operand
     * value is a boolean.
     */
    @GeneratedBy(BasicObjectNodes.NotNode.class)
    public static final class NotNodeFactory extends NodeFactoryBase<BasicObjectNodes.NotNode> {

        /**
         * Set on the first getInstance call and returned unchanged by every later call.
         */
        private static NotNodeFactory notNodeFactoryInstance;

        /**
         * Private, so instances come only from getInstance. It passes the node class, the single
         * RubyNode child type and the one constructor signature (context, source section, operand)
         * that createNode checks against.
         */
        private NotNodeFactory() {
            super(BasicObjectNodes.NotNode.class, new Class[] {RubyNode.class}, new Class[][] { new Class[] {RubyContext.class, SourceSection.class, RubyNode.class} });
        }

        /**
         * Reflective entry point. It accepts exactly three arguments, each either null or of the
         * expected type, and forwards them to create. A different count or a wrong type, such as a
         * RubyNode[] in the third slot, raises IllegalArgumentException.
         */
        @Override
        public BasicObjectNodes.NotNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Always returns the uninitialized state; the boolean state is chosen only when the node
         * first runs and sees a value.
         */
        public static BasicObjectNodes.NotNode create(RubyContext context, SourceSection sourceSection, RubyNode operand) {
            return NotUninitializedNode.create0(context, sourceSection, operand);
        }

        /**
         * Lazily creates the instance on the first call and then returns the stored one.
         */
        public static NodeFactory<BasicObjectNodes.NotNode> getInstance() {
            if (notNodeFactoryInstance == null) {
                notNodeFactoryInstance = new NotNodeFactory();
            }
            return notNodeFactoryInstance;
        }

        /**
         * Base for every state of a not node. It holds the operand child, the next0 link used once
         * states are chained, and the rewrite, specialization and message logic that all states
         * reuse.
         */
        @GeneratedBy(BasicObjectNodes.NotNode.class)
        private abstract static class NotBaseNode extends BasicObjectNodes.NotNode implements DSLNode {

            /**
             * The child that yields the value to negate. A replacement state does not get it from
             * the copy constructor; adoptChildren0 moves it over.
             */
            @Node.Child protected RubyNode operand;
            /**
             * Successor in a polymorphic chain. It stays null for a state that stands alone, and
             * the uninitialized tail is the last link.
             */
            @Node.Child protected NotBaseNode next0;

            NotBaseNode(RubyContext context, SourceSection sourceSection, RubyNode operand) {
                super(context, sourceSection);
                // The operand passes through the superclass's createCast before it is stored, so
                // any cast declared by NotNode wraps the child here, once, at construction.
                this.operand = super.createCast(operand);
            }

            /**
             * Used when one state replaces another. It copies only what the superclass copies and
             * leaves operand and next0 null until adoptChildren0 fills them from the node being
             * replaced.
             */
            NotBaseNode(NotBaseNode copy) {
                super(copy);
            }

            @Override
            public RubyNode getOperand() {
                return operand;
            }

            /**
             * Takes an operand that is already evaluated, as happens inside a chain or right after
             * a rewrite. Each state either handles the value or passes it to next0, so the value
             * is never evaluated twice.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object operandValue);

            /**
             * Runs only in the interpreter. It picks the state that fits the value that failed. If
             * none fits, it uses an uninitialized node with containsFallback set, so the value
             * ends in UnsupportedSpecializationException rather than in another rewrite. It then
             * tries a direct replacement and, if DSLShare.rewrite returns null, rebuilds the tree
             * as a chain from a fresh uninitialized tail, a polymorphic head, a copy of this node
             * and the new state.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object operandValue, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                NotBaseNode newNode = specialize0(operandValue);
                if (newNode == null) {
                    newNode = new NotUninitializedNode(this);
                    ((NotUninitializedNode) newNode).containsFallback = true;
                }
                // The message is built before the tree changes, so it names the value that forced
                // the rewrite.
                final String message = createInfo0(reason, operandValue);
                NotBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new NotUninitializedNode(this), new NotPolymorphicNode(this), (NotBaseNode) copy(), newNode, message);
                }
                // The same value runs through the resulting node, so the current call still gets
                // its answer without evaluating the operand again.
                return returnNode.executeChained0(frameValue, operandValue);
            }

            /**
             * The boundary annotation keeps this out of compiled code. Only a boolean has a typed
             * state, so any other operand, such as nil, yields null, which the callers treat as
             * unsupported.
             */
            @TruffleBoundary
            protected final NotBaseNode specialize0(Object operandValue) {
                if (RubyTypesGen.RUBYTYPES.isBoolean(operandValue)) {
                    return (NotBaseNode) NotBooleanNode.create0(this);
                } else {
                    return null;
                }
            }

            /**
             * Moves the operand from the replaced node (other) into this one and installs newNext
             * as the successor. A null for either argument clears the matching field, which
             * detaches the node from the tree it leaves.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.operand = null;
                } else {
                    this.operand = ((NotBaseNode) other).operand;
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (NotBaseNode) newNext;
                }
            }

            /**
             * Default for nodes without their own metadata. The uninitialized and boolean states
             * return their own METADATA instead, while the polymorphic head keeps this default.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * No-op by default; only the polymorphic head records the operand type passed in here.
             */
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Exposes next0 so the chain can be walked from outside the node, for example to find
             * the root or count the states.
             */
            public final Node getNext0() {
                return next0;
            }

            /**
             * With DetailedRewriteReasons off, the reason is returned unchanged. With it on, the
             * value and its simple class name are appended: an Integer 5 gives "Expected
             * operandValue instanceof boolean (operandValue = 5 (Integer))". A null value prints
             * as "null" with no class part, which avoids calling getClass on null.
             */
            protected static String createInfo0(String message, Object operandValue) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    final StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("operandValue").append(" = ").append(operandValue);
                    if (operandValue != null) {
                        builder.append(" (").append(operandValue.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                }
                return message;
            }

        }

        /**
         * The starting state and the chain tail. When it runs, it evaluates the operand, picks a
         * typed state and replaces itself. containsFallback marks a tail that has already seen a
         * value no state accepts.
         */
        @GeneratedBy(BasicObjectNodes.NotNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class NotUninitializedNode extends NotBaseNode {

            /**
             * Records a single Object-typed operand, since this state accepts any value before
             * choosing.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(NotUninitializedNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { Object.class }, 0, 0);
            /**
             * Set once an unsupported value has been seen. Because compiled code treats it as
             * constant, it is written only while interpreting.
             */
            @CompilationFinal private boolean containsFallback;

            NotUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode operand) {
                super(context, sourceSection, operand);
            }

            NotUninitializedNode(NotBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A tail whose only remaining job is to throw for unsupported values is reported as
             * MONOMORPHIC instead of uninitialized, since it will not rewrite again.
             */
            @Override
            public NodeCost getCost() {
                return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
            }

            /**
             * Delegates to executeBoolean. An UnexpectedResultException can come only from a
             * rewrite whose result was not a boolean, and then that result is returned boxed.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                final boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object operandValue = operand.execute(frameValue);
                return executeUninitialized0(frameValue, operandValue);
            }

            /**
             * Reached as the last link of a chain with the value already evaluated, so evaluation
             * is skipped and only specialization runs.
             */
            protected boolean executeChained0(VirtualFrame frameValue, Object operandValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, operandValue);
            }

            /**
             * If no state fits, it sets containsFallback (only while interpreting) and throws an
             * UnsupportedSpecializationException that names the chain root and its operand child.
             * Otherwise it swaps itself for the new state through rewriteUninitialized and lets
             * that state compute the result from the value in hand.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object operandValue) {
                NotBaseNode newNode = specialize0(operandValue);
                if (newNode == null) {
                    // The flag is compilation-final, so it is written only outside compiled code;
                    // compiled code reaching this path leaves it as is.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    // Leaves compiled code without invalidating it, since throwing does not alter
                    // the tree.
                    CompilerDirectives.transferToInterpreter();
                    // The exception refers to the root of the chain, which is the node the caller
                    // holds, rather than to this tail.
                    final NotBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.operand}, operandValue);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, operandValue);
                }
            }

            static BasicObjectNodes.NotNode create0(RubyContext context, SourceSection sourceSection, RubyNode operand) {
                return new NotUninitializedNode(context, sourceSection, operand);
            }

        }

        /**
         * Typed state for a boolean operand. On the fast path it reads the operand through
         * executeBoolean, so no boxing happens.
         */
        @GeneratedBy(BasicObjectNodes.NotNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class NotBooleanNode extends NotBaseNode {

            /**
             * Records boolean as the type of the single operand handled by this state.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(NotBooleanNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { boolean.class }, 0, 0);

            NotBooleanNode(NotBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Wraps executeBoolean. A rewrite that yields a non-boolean reaches the caller through
             * UnexpectedResultException and is returned from here as the plain result.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                final boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                final boolean operandValue;
                try {
                    operandValue = operand.executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected operandValue instanceof boolean");
                }
                return super.not(operandValue);
            }

            /**
             * Inside a chain the boxed value itself is tested; anything other than a boolean goes
             * on to next0.
             */
            protected boolean executeChained0(VirtualFrame frameValue, Object operandValue) {
                if (RubyTypesGen.RUBYTYPES.isBoolean(operandValue)) {
                    final boolean operandValueCast = RubyTypesGen.RUBYTYPES.asBoolean(operandValue);
                    return super.not(operandValueCast);
                } else {
                    return next0.executeChained0(frameValue, operandValue);
                }
            }

            /**
             * Builds the boolean state from the node it replaces; the children come over later
             * through adoptChildren0.
             */
            static BasicObjectNodes.NotNode create0(BasicObjectNodes.NotNode current) {
                return new NotBooleanNode((NotBaseNode) current);
            }

        }

        /**
         * Chain head, created once a single state is no longer enough. It evaluates the operand
         * generically and hands the value to next0, which tries each chained state in turn and
         * ends at the uninitialized tail.
         */
        @GeneratedBy(BasicObjectNodes.NotNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class NotPolymorphicNode extends NotBaseNode {

            /**
             * Set by updateTypes0. This head only stores it; its execute paths always read the
             * operand through the generic execute.
             */
            @CompilationFinal private Class<?> operandPolymorphicType;

            NotPolymorphicNode(NotBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                // Every state in the chain expects an evaluated value, so the operand is evaluated
                // once here and only the value travels down the chain.
                final Object operandValue = operand.execute(frameValue);
                return next0.executeChained0(frameValue, operandValue);
            }

            /**
             * types[0] is the type of the one operand.
             */
            public void updateTypes0(Class<?>[] types) {
                operandPolymorphicType = types[0];
            }

            /**
             * As the head it never handles a value itself; it only forwards to the first real
             * state.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object operandValue) {
                return next0.executeChained0(frameValue, operandValue);
            }

        }
    }

    /**
     * Factory for the two-argument not-equal operation. It has a single state that accepts any two
     * values, so no rewrite, chain or uninitialized node exists for it.
     */
    @GeneratedBy(BasicObjectNodes.NotEqualNode.class)
    public static final class NotEqualNodeFactory extends NodeFactoryBase<BasicObjectNodes.NotEqualNode> {

        private static NotEqualNodeFactory notEqualNodeFactoryInstance;

        private NotEqualNodeFactory() {
            // Declares two RubyNode children, though the accepted signature passes them together
            // as one RubyNode[].
            super(BasicObjectNodes.NotEqualNode.class, new Class[] {RubyNode.class, RubyNode.class}, new Class[][] { new Class[] {RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        @Override
        public BasicObjectNodes.NotEqualNode createNode(Object... arguments) {
            // Checks for three arguments with a RubyNode[] third. A null array passes this check
            // and is forwarded unchanged.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the only state directly, without an uninitialized step, since there is nothing
         * to choose.
         */
        public static BasicObjectNodes.NotEqualNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return NotEqualObjectNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<BasicObjectNodes.NotEqualNode> getInstance() {
            if (notEqualNodeFactoryInstance == null) {
                notEqualNodeFactoryInstance = new NotEqualNodeFactory();
            }
            return notEqualNodeFactoryInstance;
        }

        /**
         * Base for the single not-equal state. It has no next0 field, and getNext0 returns null,
         * because no chain is ever built.
         */
        @GeneratedBy(BasicObjectNodes.NotEqualNode.class)
        private abstract static class NotEqualBaseNode extends BasicObjectNodes.NotEqualNode implements DSLNode {

            /**
             * Slots 0 and 1 are the two operands. The array is stored as passed; it is not copied.
             */
            @Node.Children protected final RubyNode[] arguments;

            NotEqualBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Fills slots 0 and 1 from the other node, or clears them when other is null. newNext
             * is ignored because this operation has no chain.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                } else {
                    final NotEqualBaseNode otherCast = (NotEqualBaseNode) other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                }
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return null;
            }

        }

        /**
         * Only state of the not-equal node; it takes both operands as Object.
         */
        @GeneratedBy(BasicObjectNodes.NotEqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class NotEqualObjectNode extends NotEqualBaseNode {

            /**
             * Records two Object-typed operands, matching the generic reads in executeBoolean.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(NotEqualObjectNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { Object.class, Object.class }, 0, 0);

            NotEqualObjectNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Evaluates argument 0 and then argument 1, in that order, and returns what the
             * superclass's equal gives for the frame and both values.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                final Object arguments0Value = arguments[0].execute(frameValue);
                final Object arguments1Value = arguments[1].execute(frameValue);
                return super.equal(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Builds the one state straight from the constructor arguments.
             */
            static BasicObjectNodes.NotEqualNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new NotEqualObjectNode(context, sourceSection, arguments);
            }

        }
    }

    /**
     * Factory for the object-id operation on one receiver. The tree specializes on the receiver's
     * type (nil, true, false, int, long, double or another RubyBasicObject) and calls the matching
     * objectID overload; the result may be an int, a long or a RubyBignum.
     */
    @GeneratedBy(BasicObjectNodes.IDNode.class)
    public static final class IDNodeFactory extends NodeFactoryBase<BasicObjectNodes.IDNode> {

        private static IDNodeFactory iDNodeFactoryInstance;

        private IDNodeFactory() {
            // One RubyNode child type is declared, although create takes a RubyNode[]; only slot 0
            // is ever evaluated.
            super(BasicObjectNodes.IDNode.class, new Class[] {RubyNode.class}, new Class[][] { new Class[] {RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        @Override
        public BasicObjectNodes.IDNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static BasicObjectNodes.IDNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Always starts at the uninitialized state, which specializes on the first receiver it
            // sees.
            return IDUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<BasicObjectNodes.IDNode> getInstance() {
            if (iDNodeFactoryInstance == null) {
                iDNodeFactoryInstance = new IDNodeFactory();
            }
            return iDNodeFactoryInstance;
        }

        /**
         * Base for every state of an id node. It holds the arguments array, the next0 chain link,
         * and the rewrite and specialization logic for one receiver value.
         */
        @GeneratedBy(BasicObjectNodes.IDNode.class)
        private abstract static class IDBaseNode extends BasicObjectNodes.IDNode implements DSLNode {

            /**
             * Only index 0, the receiver, is ever read or moved by these states.
             */
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Successor in a polymorphic chain; null while a single state stands alone.
             */
            @Node.Child protected IDBaseNode next0;

            IDBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Gives the new state a fresh array of the same length with every slot null.
             * adoptChildren0 then copies slot 0 from the replaced node, so the old and new states
             * never share one array.
             */
            IDBaseNode(IDBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Returns Object because the states produce different result types: an int for nil and
             * booleans, a long for int and long receivers, and a RubyBignum for doubles.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Follows the same protocol as the other operations. It picks a state for the failed
             * value, or an uninitialized node flagged with containsFallback. It tries a direct
             * replacement and otherwise builds a polymorphic chain, then runs the
             * already-evaluated receiver through the result, so slot 0 is not evaluated again.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                IDBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new IDUninitializedNode(this);
                    ((IDUninitializedNode) newNode).containsFallback = true;
                }
                final String message = createInfo0(reason, arguments0Value);
                IDBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new IDUninitializedNode(this), new IDPolymorphicNode(this), (IDBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * The order of the tests decides the state. nil is tested first, so it reaches its own
             * state before the broader RubyBasicObject test. Booleans split on isTrue into
             * IDIntBoolean0Node and IDIntBoolean1Node. An int gets IDLongIntNode, a double gets
             * IDRubyBignumDoubleNode, and any other RubyBasicObject gets
             * IDLongRubyBasicObjectNode. Anything else yields null.
             */
            @TruffleBoundary
            protected final IDBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyNilClass(arguments0Value)) {
                    return (IDBaseNode) IDIntRubyNilClassNode.create0(this);
                } else if (RubyTypesGen.RUBYTYPES.isBoolean(arguments0Value)) {
                    final boolean arguments0ValueCast = RubyTypesGen.RUBYTYPES.asBoolean(arguments0Value);
                    // true and false get separate states guarded on the value. For example, true
                    // gives IDIntBoolean0Node; if a later false reaches that state, the guard
                    // fails and the rewrite adds IDIntBoolean1Node.
                    if (super.isTrue(arguments0ValueCast)) {
                        return (IDBaseNode) IDIntBoolean0Node.create0(this);
                    } else {
                        return (IDBaseNode) IDIntBoolean1Node.create0(this);
                    }
                } else if (RubyTypesGen.RUBYTYPES.isInteger(arguments0Value)) {
                    return (IDBaseNode) IDLongIntNode.create0(this);
                } else if (RubyTypesGen.RUBYTYPES.isLong(arguments0Value)) {
                    // The metadata of IDLongNode and IDObjectLongNode each name the other. Once
                    // isExcluded reports IDLongNode as ruled out for this node, long receivers
                    // take IDObjectLongNode, which has no overflow path.
                    if (!DSLShare.isExcluded(this, IDLongNode.METADATA)) {
                        return (IDBaseNode) IDLongNode.create0(this);
                    } else {
                        return (IDBaseNode) IDObjectLongNode.create0(this);
                    }
                } else if (RubyTypesGen.RUBYTYPES.isDouble(arguments0Value)) {
                    return (IDBaseNode) IDRubyBignumDoubleNode.create0(this);
                } else if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                    return (IDBaseNode) IDLongRubyBasicObjectNode.create0(this);
                } else {
                    return null;
                }
            }

            /**
             * Only slot 0 moves between states; the other slots of the fresh array stay null.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((IDBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (IDBaseNode) newNext;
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
             * Same message format as for the not node, with the receiver's name. For a null
             * receiver it reads "... (arguments0Value = null)", with no class part.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    final StringBuilder builder = new StringBuilder(message);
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
         * The starting state and the chain tail for id nodes. It evaluates or receives the
         * receiver, picks a state and replaces itself, or throws once no state fits.
         */
        @GeneratedBy(BasicObjectNodes.IDNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class IDUninitializedNode extends IDBaseNode {

            /**
             * Records one Object-typed receiver, since the type is not known yet.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(IDUninitializedNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { Object.class }, 0, 0);
            /**
             * Marks a tail that has already thrown for an unsupported receiver. It is written only
             * while interpreting, because compiled code treats it as constant.
             */
            @CompilationFinal private boolean containsFallback;

            IDUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            IDUninitializedNode(IDBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
            }

            /**
             * Invalidates compiled code first unless this tail only throws, then evaluates slot 0
             * generically and specializes on that value.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Entry for callers that already hold the receiver value. It skips evaluating slot 0
             * and specializes on the given value, so a receiver with side effects runs only once.
             */
            @Override
            public Object executeObjectID(VirtualFrame frameValue, Object arguments0ValueEvaluated) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments0ValueEvaluated;
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Last link of a chain; the value is already evaluated, so only specialization
             * remains.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * If no state fits, the receiver is reported against the chain root's slot 0 through
             * UnsupportedSpecializationException, after containsFallback is set while
             * interpreting. Otherwise this node is replaced and the new state computes the id from
             * the same value.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                IDBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    final IDBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0]}, arguments0Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
                }
            }

            static BasicObjectNodes.IDNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new IDUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * State for a nil receiver; the id is an int from the superclass's objectID overload for
         * RubyNilClass.
         */
        @GeneratedBy(BasicObjectNodes.IDNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class IDIntRubyNilClassNode extends IDBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(IDIntRubyNilClassNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { RubyNilClass.class }, 0, 0);

            IDIntRubyNilClassNode(IDBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int value;
                try {
                    value = executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * A receiver that is not nil goes to rewrite0, and expectInteger turns the Object
             * result back into an int. If the new state's result is not an int, expectInteger
             * throws UnexpectedResultException and execute returns that value instead. For
             * example, an int receiver gets a long id from IDLongIntNode, which reaches the caller
             * that way.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                final RubyNilClass arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyNilClass"));
                }
                return super.objectID(arguments0Value);
            }

            /**
             * Returns Object, so the rewrite result is passed back without any conversion.
             */
            @Override
            public Object executeObjectID(VirtualFrame frameValue, Object arguments0ValueEvaluated) {
                final RubyNilClass arguments0Value;
                try {
                    arguments0Value = RubyTypesGen.RUBYTYPES.expectRubyNilClass(arguments0ValueEvaluated);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyNilClass");
                }
                return super.objectID(arguments0Value);
            }

            /**
             * Inside a chain a non-nil value goes to next0 rather than forcing a rewrite.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyNilClass(arguments0Value)) {
                    final RubyNilClass arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyNilClass(arguments0Value);
                    return super.objectID(arguments0ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static BasicObjectNodes.IDNode create0(BasicObjectNodes.IDNode current) {
                return new IDIntRubyNilClassNode((IDBaseNode) current);
            }

        }

        /**
         * State for a true receiver, guarded by isTrue. A false value fails the guard and
         * respecializes, and that rewrite picks IDIntBoolean1Node.
         */
        @GeneratedBy(BasicObjectNodes.IDNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class IDIntBoolean0Node extends IDBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(IDIntBoolean0Node.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { boolean.class }, 0, 0);

            IDIntBoolean0Node(IDBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int value;
                try {
                    value = executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * There are two ways off the fast path: a value that is not a boolean, or false
             * failing the isTrue guard. The guard failure invalidates compiled code first, because
             * the tree is about to change, then passes the boolean, now boxed, into rewrite0.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                final boolean arguments0Value;
                try {
                    arguments0Value = arguments[0].executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof boolean"));
                }
                if (super.isTrue(arguments0Value)) {
                    return super.objectIDTrue(arguments0Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arguments0Value, "One of guards [isTrue] failed"));
                }
            }

            /**
             * Same checks as executeIntegerFixnum on a value the caller already evaluated; the
             * rewrite result is returned as is.
             */
            @Override
            public Object executeObjectID(VirtualFrame frameValue, Object arguments0ValueEvaluated) {
                final boolean arguments0Value;
                try {
                    arguments0Value = RubyTypesGen.RUBYTYPES.expectBoolean(arguments0ValueEvaluated);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof boolean");
                }
                if (super.isTrue(arguments0Value)) {
                    return super.objectIDTrue(arguments0Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return rewrite0(frameValue, arguments0Value, "One of guards [isTrue] failed");
                }
            }

            /**
             * A false value is not rejected here; it falls through to next0. That lets a chain
             * holding both boolean states answer for true and false.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isBoolean(arguments0Value)) {
                    final boolean arguments0ValueCast = RubyTypesGen.RUBYTYPES.asBoolean(arguments0Value);
                    if (super.isTrue(arguments0ValueCast)) {
                        return super.objectIDTrue(arguments0ValueCast);
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static BasicObjectNodes.IDNode create0(BasicObjectNodes.IDNode current) {
                return new IDIntBoolean0Node((IDBaseNode) current);
            }

        }

        /**
         * State for a false receiver, guarded by !isTrue; it returns the int from objectIDFalse. A
         * true value respecializes toward IDIntBoolean0Node.
         */
        @GeneratedBy(BasicObjectNodes.IDNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class IDIntBoolean1Node extends IDBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(IDIntBoolean1Node.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { boolean.class }, 0, 0);

            IDIntBoolean1Node(IDBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int value;
                try {
                    value = executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Mirrors the true state with the opposite guard. A true value invalidates and
             * rewrites, and expectInteger converts the rewrite result or hands it back through
             * UnexpectedResultException.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                final boolean arguments0Value;
                try {
                    arguments0Value = arguments[0].executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof boolean"));
                }
                if (!super.isTrue(arguments0Value)) {
                    return super.objectIDFalse(arguments0Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arguments0Value, "One of guards [!isTrue] failed"));
                }
            }

            /**
             * Checks an already evaluated receiver; a true value rewrites without any int
             * conversion.
             */
            @Override
            public Object executeObjectID(VirtualFrame frameValue, Object arguments0ValueEvaluated) {
                final boolean arguments0Value;
                try {
                    arguments0Value = RubyTypesGen.RUBYTYPES.expectBoolean(arguments0ValueEvaluated);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof boolean");
                }
                if (!super.isTrue(arguments0Value)) {
                    return super.objectIDFalse(arguments0Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return rewrite0(frameValue, arguments0Value, "One of guards [!isTrue] failed");
                }
            }

            /**
             * Anything other than false, including true, continues to next0.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isBoolean(arguments0Value)) {
                    final boolean arguments0ValueCast = RubyTypesGen.RUBYTYPES.asBoolean(arguments0Value);
                    if (!super.isTrue(arguments0ValueCast)) {
                        return super.objectIDFalse(arguments0ValueCast);
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static BasicObjectNodes.IDNode create0(BasicObjectNodes.IDNode current) {
                return new IDIntBoolean1Node((IDBaseNode) current);
            }

        }

        /**
         * State for an int receiver; objectID(int) gives the id as a long, so the typed entry is
         * executeLongFixnum.
         */
        @GeneratedBy(BasicObjectNodes.IDNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class IDLongIntNode extends IDBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(IDLongIntNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { int.class }, 0, 0);

            IDLongIntNode(IDBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final long value;
                try {
                    value = executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Reads the receiver through executeIntegerFixnum. Any other value rewrites, and
             * expectLong converts the result or rethrows it as UnexpectedResultException for
             * execute to return.
             */
            @Override
            public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                final int arguments0Value;
                try {
                    arguments0Value = arguments[0].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof int"));
                }
                return super.objectID(arguments0Value);
            }

            /**
             * Checks an already evaluated receiver with expectInteger; a non-int receiver
             * rewrites.
             */
            @Override
            public Object executeObjectID(VirtualFrame frameValue, Object arguments0ValueEvaluated) {
                final int arguments0Value;
                try {
                    arguments0Value = RubyTypesGen.RUBYTYPES.expectInteger(arguments0ValueEvaluated);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof int");
                }
                return super.objectID(arguments0Value);
            }

            /**
             * In a chain an int is unboxed here; other values go to next0.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isInteger(arguments0Value)) {
                    final int arguments0ValueCast = RubyTypesGen.RUBYTYPES.asInteger(arguments0Value);
                    return super.objectID(arguments0ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static BasicObjectNodes.IDNode create0(BasicObjectNodes.IDNode current) {
                return new IDLongIntNode((IDBaseNode) current);
            }

        }

        /**
         * State for a long receiver using objectIDSmallFixnumOverflow, which may throw
         * ArithmeticException. That exception sends the same value back through rewrite0.
         */
        @GeneratedBy(BasicObjectNodes.IDNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class IDLongNode extends IDBaseNode {

            /**
             * The second class list names IDObjectLongNode; specialize0 passes this metadata to
             * isExcluded to decide between the two long states.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(IDLongNode.class, new Class<?>[] { }, new Class<?>[] { IDObjectLongNode.class }, new Class<?>[] { long.class }, 0, 0);

            IDLongNode(IDBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final long value;
                try {
                    value = executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * ArithmeticException from objectIDSmallFixnumOverflow is handled like a failed guard:
             * compiled code is invalidated, then rewrite0 respecializes with the same long, so
             * another state computes the id for this call.
             */
            @Override
            public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                final long arguments0Value;
                try {
                    arguments0Value = arguments[0].executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof long"));
                }
                try {
                    return super.objectIDSmallFixnumOverflow(arguments0Value);
                } catch (ArithmeticException rewriteEx) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, arguments0Value, "Thrown ArithmeticException"));
                }
            }

            /**
             * Same two slow paths as executeLongFixnum, for a receiver already evaluated by the
             * caller.
             */
            @Override
            public Object executeObjectID(VirtualFrame frameValue, Object arguments0ValueEvaluated) {
                final long arguments0Value;
                try {
                    arguments0Value = RubyTypesGen.RUBYTYPES.expectLong(arguments0ValueEvaluated);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof long");
                }
                try {
                    return super.objectIDSmallFixnumOverflow(arguments0Value);
                } catch (ArithmeticException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return rewrite0(frameValue, arguments0Value, "Thrown ArithmeticException");
                }
            }

            /**
             * In a chain an overflow also triggers a rewrite rather than passing the value to
             * next0, since no later state is tried for a long this state accepted.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isLong(arguments0Value)) {
                    final long arguments0ValueCast = RubyTypesGen.RUBYTYPES.asLong(arguments0Value);
                    try {
                        return super.objectIDSmallFixnumOverflow(arguments0ValueCast);
                    } catch (ArithmeticException rewriteEx) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return rewrite0(frameValue, arguments0Value, "Thrown ArithmeticException");
                    }
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static BasicObjectNodes.IDNode create0(BasicObjectNodes.IDNode current) {
                return new IDLongNode((IDBaseNode) current);
            }

        }

        /**
         * Long state with no overflow path: objectID(long) is called directly, and the result is
         * returned as Object.
         */
        @GeneratedBy(BasicObjectNodes.IDNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class IDObjectLongNode extends IDBaseNode {

            /**
             * The first class list names IDLongNode, the counterpart of the entry in IDLongNode's
             * metadata.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(IDObjectLongNode.class, new Class<?>[] { IDLongNode.class }, new Class<?>[] { }, new Class<?>[] { long.class }, 0, 0);

            IDObjectLongNode(IDBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Has no typed execute of its own. It reads the receiver through executeLongFixnum and
             * returns the id boxed, while a non-long value rewrites.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                final long arguments0Value;
                try {
                    arguments0Value = arguments[0].executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof long");
                }
                return super.objectID(arguments0Value);
            }

            @Override
            public Object executeObjectID(VirtualFrame frameValue, Object arguments0ValueEvaluated) {
                final long arguments0Value;
                try {
                    arguments0Value = RubyTypesGen.RUBYTYPES.expectLong(arguments0ValueEvaluated);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof long");
                }
                return super.objectID(arguments0Value);
            }

            /**
             * In a chain a long is unboxed here; other values continue to next0.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isLong(arguments0Value)) {
                    final long arguments0ValueCast = RubyTypesGen.RUBYTYPES.asLong(arguments0Value);
                    return super.objectID(arguments0ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static BasicObjectNodes.IDNode create0(BasicObjectNodes.IDNode current) {
                return new IDObjectLongNode((IDBaseNode) current);
            }

        }

        /**
         * State for a double receiver; objectID(double) returns a RubyBignum, so the typed entry
         * is executeBignum.
         */
        @GeneratedBy(BasicObjectNodes.IDNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class IDRubyBignumDoubleNode extends IDBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(IDRubyBignumDoubleNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { double.class }, 0, 0);

            IDRubyBignumDoubleNode(IDBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Wraps executeBignum. A rewrite result that is not a RubyBignum comes back through
             * UnexpectedResultException and is returned as the result.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    final RubyBignum value = executeBignum(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Reads the receiver through executeFloat. A non-double rewrites, and expectRubyBignum
             * either converts the result or rethrows it to execute.
             */
            @Override
            public RubyBignum executeBignum(VirtualFrame frameValue) throws UnexpectedResultException {
                final double arguments0Value;
                try {
                    arguments0Value = arguments[0].executeFloat(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectRubyBignum(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof double"));
                }
                return super.objectID(arguments0Value);
            }

            /**
             * Checks a receiver already evaluated by the caller with expectDouble before calling
             * objectID.
             */
            @Override
            public Object executeObjectID(VirtualFrame frameValue, Object arguments0ValueEvaluated) {
                final double arguments0Value;
                try {
                    arguments0Value = RubyTypesGen.RUBYTYPES.expectDouble(arguments0ValueEvaluated);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof double");
                }
                return super.objectID(arguments0Value);
            }

            /**
             * A double in the chain is unboxed here; other values go to next0.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isDouble(arguments0Value)) {
                    final double arguments0ValueCast = RubyTypesGen.RUBYTYPES.asDouble(arguments0Value);
                    return super.objectID(arguments0ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static BasicObjectNodes.IDNode create0(BasicObjectNodes.IDNode current) {
                return new IDRubyBignumDoubleNode((IDBaseNode) current);
            }

        }

        /**
         * State for any other RubyBasicObject receiver; the id is a long from
         * objectID(RubyBasicObject).
         */
        @GeneratedBy(BasicObjectNodes.IDNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class IDLongRubyBasicObjectNode extends IDBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(IDLongRubyBasicObjectNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { RubyBasicObject.class }, 0, 0);

            IDLongRubyBasicObjectNode(IDBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final long value;
                try {
                    value = executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Reads the receiver through executeRubyBasicObject. A value of another kind rewrites,
             * and expectLong converts the result or rethrows it to execute.
             */
            @Override
            public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                final RubyBasicObject arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyBasicObject"));
                }
                return super.objectID(arguments0Value);
            }

            /**
             * Checks a receiver already evaluated by the caller with expectRubyBasicObject before
             * calling objectID.
             */
            @Override
            public Object executeObjectID(VirtualFrame frameValue, Object arguments0ValueEvaluated) {
                final RubyBasicObject arguments0Value;
                try {
                    arguments0Value = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(arguments0ValueEvaluated);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyBasicObject");
                }
                return super.objectID(arguments0Value);
            }

            /**
             * A RubyBasicObject in the chain is handled here; other values go to next0.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(arguments0Value)) {
                    final RubyBasicObject arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyBasicObject(arguments0Value);
                    return super.objectID(arguments0ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static BasicObjectNodes.IDNode create0(BasicObjectNodes.IDNode current) {
                return new IDLongRubyBasicObjectNode((IDBaseNode) current);
            }

        }

        /**
         * Chain head for id nodes. It reads slot 0 with the typed execute that matches the
         * recorded type, then forwards the value down the chain.
         */
        @GeneratedBy(BasicObjectNodes.IDNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class IDPolymorphicNode extends IDBaseNode {

            /**
             * Set by updateTypes0 and widened to Object.class the first time a typed read fails.
             * After that, slot 0 is always read through the generic execute.
             */
            @CompilationFinal private Class<?> arguments0PolymorphicType;

            IDPolymorphicNode(IDBaseNode copy) {
                super(copy);
            }

            /**
             * For example, with int.class recorded and a receiver that yields a long,
             * executeIntegerFixnum throws. The type becomes Object.class, compiled code is
             * invalidated, and the long taken from the exception goes to next0. A recorded type
             * outside the listed six falls to the generic read.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                final Object arguments0Value;
                try {
                    if (arguments0PolymorphicType == boolean.class) {
                        arguments0Value = arguments[0].executeBoolean(frameValue);
                    } else if (arguments0PolymorphicType == int.class) {
                        arguments0Value = arguments[0].executeIntegerFixnum(frameValue);
                    } else if (arguments0PolymorphicType == long.class) {
                        arguments0Value = arguments[0].executeLongFixnum(frameValue);
                    } else if (arguments0PolymorphicType == double.class) {
                        arguments0Value = arguments[0].executeFloat(frameValue);
                    } else if (arguments0PolymorphicType == RubyNilClass.class) {
                        arguments0Value = arguments[0].executeRubyNilClass(frameValue);
                    } else if (arguments0PolymorphicType == RubyBasicObject.class) {
                        arguments0Value = arguments[0].executeRubyBasicObject(frameValue);
                    } else {
                        arguments0Value = arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments0PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, ex.getResult());
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Applies the same type dispatch to a receiver the caller already evaluated, using
             * expect methods instead of typed executes; a mismatch widens the type the same way.
             */
            @Override
            public Object executeObjectID(VirtualFrame frameValue, Object arguments0ValueEvaluated) {
                final Object arguments0Value;
                try {
                    if (arguments0PolymorphicType == boolean.class) {
                        arguments0Value = RubyTypesGen.RUBYTYPES.expectBoolean(arguments0ValueEvaluated);
                    } else if (arguments0PolymorphicType == int.class) {
                        arguments0Value = RubyTypesGen.RUBYTYPES.expectInteger(arguments0ValueEvaluated);
                    } else if (arguments0PolymorphicType == long.class) {
                        arguments0Value = RubyTypesGen.RUBYTYPES.expectLong(arguments0ValueEvaluated);
                    } else if (arguments0PolymorphicType == double.class) {
                        arguments0Value = RubyTypesGen.RUBYTYPES.expectDouble(arguments0ValueEvaluated);
                    } else if (arguments0PolymorphicType == RubyNilClass.class) {
                        arguments0Value = RubyTypesGen.RUBYTYPES.expectRubyNilClass(arguments0ValueEvaluated);
                    } else if (arguments0PolymorphicType == RubyBasicObject.class) {
                        arguments0Value = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(arguments0ValueEvaluated);
                    } else {
                        arguments0Value = arguments0ValueEvaluated;
                    }
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments0PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, ex.getResult());
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * types[0] is the receiver's type.
             */
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
            }

            /**
             * As the head it only forwards to the first real state.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }
    }

    /**
     * Factory for reference equality of a left and a right operand. The tree specializes on the
     * pair of runtime types: matching primitive pairs, two basic objects, and mixed pairs where
     * one or both sides are not a RubyBasicObject.
     */
    @GeneratedBy(BasicObjectNodes.ReferenceEqualNode.class)
    public static final class ReferenceEqualNodeFactory extends NodeFactoryBase<BasicObjectNodes.ReferenceEqualNode> {

        private static ReferenceEqualNodeFactory referenceEqualNodeFactoryInstance;

        private ReferenceEqualNodeFactory() {
            // Left and right are separate RubyNode arguments here, so createNode checks for four
            // arguments rather than an array.
            super(BasicObjectNodes.ReferenceEqualNode.class, new Class[] {RubyNode.class, RubyNode.class}, new Class[][] { new Class[] {RubyContext.class, SourceSection.class, RubyNode.class, RubyNode.class} });
        }

        @Override
        public BasicObjectNodes.ReferenceEqualNode createNode(Object... arguments) {
            if (arguments.length == 4 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode) && (arguments[3] == null || arguments[3] instanceof RubyNode)) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode) arguments[2], (RubyNode) arguments[3]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static BasicObjectNodes.ReferenceEqualNode create(RubyContext context, SourceSection sourceSection, RubyNode left, RubyNode right) {
            return ReferenceEqualUninitializedNode.create0(context, sourceSection, left, right);
        }

        public static NodeFactory<BasicObjectNodes.ReferenceEqualNode> getInstance() {
            if (referenceEqualNodeFactoryInstance == null) {
                referenceEqualNodeFactoryInstance = new ReferenceEqualNodeFactory();
            }
            return referenceEqualNodeFactoryInstance;
        }

        /**
         * Base for every reference-equality state. It holds the left and right children, the next0
         * link and the rewrite logic for a pair of values.
         */
        @GeneratedBy(BasicObjectNodes.ReferenceEqualNode.class)
        private abstract static class ReferenceEqualBaseNode extends BasicObjectNodes.ReferenceEqualNode implements DSLNode {

            /**
             * Both children reach a replacement state only through adoptChildren0, because the
             * copy constructor leaves them null.
             */
            @Node.Child protected RubyNode left;
            @Node.Child protected RubyNode right;
            /**
             * Successor in a polymorphic chain; null while a single state stands alone.
             */
            @Node.Child protected ReferenceEqualBaseNode next0;

            /**
             * Unlike the not node, the children are stored as given, with no createCast wrapping.
             */
            ReferenceEqualBaseNode(RubyContext context, SourceSection sourceSection, RubyNode left, RubyNode right) {
                super(context, sourceSection);
                this.left = left;
                this.right = right;
            }

            ReferenceEqualBaseNode(ReferenceEqualBaseNode copy) {
                super(copy);
            }

            @Override
            public RubyNode getLeft() {
                return left;
            }

            @Override
            public RubyNode getRight() {
                return right;
            }

            /**
             * Receives both values already evaluated, so inside a chain neither child runs again.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object leftValue, Object rightValue);

            /**
             * Same protocol as the one-operand nodes, carried out with both values, so the new
             * state answers from the pair that caused the rewrite.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object leftValue, Object rightValue, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ReferenceEqualBaseNode newNode = specialize0(leftValue, rightValue);
                if (newNode == null) {
                    newNode = new ReferenceEqualUninitializedNode(this);
                    ((ReferenceEqualUninitializedNode) newNode).containsFallback = true;
                }
                final String message = createInfo0(reason, leftValue, rightValue);
                ReferenceEqualBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new ReferenceEqualUninitializedNode(this), new ReferenceEqualPolymorphicNode(this), (ReferenceEqualBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, leftValue, rightValue);
            }

            /**
             * Matching pairs are tested first: two booleans, two ints, two longs, two doubles,
             * then two RubyBasicObjects. For example, an int left and a long right match no pair.
             * If isNotRubyBasicObject holds for both sides and notSameClass holds,
             * ReferenceEqualObjectNode is chosen.
             */
            @TruffleBoundary
            protected final ReferenceEqualBaseNode specialize0(Object leftValue, Object rightValue) {
                if (RubyTypesGen.RUBYTYPES.isBoolean(leftValue) && RubyTypesGen.RUBYTYPES.isBoolean(rightValue)) {
                    return (ReferenceEqualBaseNode) ReferenceEqualBooleanNode.create0(this);
                } else if (RubyTypesGen.RUBYTYPES.isInteger(leftValue) && RubyTypesGen.RUBYTYPES.isInteger(rightValue)) {
                    return (ReferenceEqualBaseNode) ReferenceEqualIntNode.create0(this);
                } else if (RubyTypesGen.RUBYTYPES.isLong(leftValue) && RubyTypesGen.RUBYTYPES.isLong(rightValue)) {
                    return (ReferenceEqualBaseNode) ReferenceEqualLongNode.create0(this);
                } else if (RubyTypesGen.RUBYTYPES.isDouble(leftValue) && RubyTypesGen.RUBYTYPES.isDouble(rightValue)) {
                    return (ReferenceEqualBaseNode) ReferenceEqualDoubleNode.create0(this);
                } else if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(leftValue) && RubyTypesGen.RUBYTYPES.isRubyBasicObject(rightValue)) {
                    return (ReferenceEqualBaseNode) ReferenceEqualRubyBasicObjectNode.create0(this);
                } else if (super.isNotRubyBasicObject(leftValue)) {
                    if (super.isNotRubyBasicObject(rightValue) && super.notSameClass(leftValue, rightValue)) {
                        return (ReferenceEqualBaseNode) ReferenceEqualObjectNode.create0(this);
                    } else if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(rightValue)) {
                        return (ReferenceEqualBaseNode) ReferenceEqualObjectRubyBasicObjectNode.create0(this);
                    }
                }
                // Reached also after the pair tests fail; it covers a RubyBasicObject left with a
                // right that is not one.
                if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(leftValue) && super.isNotRubyBasicObject(rightValue)) {
                    return (ReferenceEqualBaseNode) ReferenceEqualRubyBasicObjectObjectNode.create0(this);
                } else {
                    return null;
                }
            }

            /**
             * Moves both children from the replaced node, or clears both when other is null, then
             * installs or clears the successor.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.left = null;
                    this.right = null;
                } else {
                    final ReferenceEqualBaseNode otherCast = (ReferenceEqualBaseNode) other;
                    this.left = otherCast.left;
                    this.right = otherCast.right;
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (ReferenceEqualBaseNode) newNext;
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
             * Lists both values with their classes. For example, "Expected rightValue instanceof
             * int (leftValue = 1 (Integer), rightValue = 2 (Long))". Null values omit the class
             * part.
             */
            protected static String createInfo0(String message, Object leftValue, Object rightValue) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    final StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("leftValue").append(" = ").append(leftValue);
                    if (leftValue != null) {
                        builder.append(" (").append(leftValue.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("rightValue").append(" = ").append(rightValue);
                    if (rightValue != null) {
                        builder.append(" (").append(rightValue.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                }
                return message;
            }

        }

        /**
         * The starting state and the chain tail for reference equality. It evaluates left then
         * right, picks a state for the pair and replaces itself, or throws once no state fits.
         */
        @GeneratedBy(BasicObjectNodes.ReferenceEqualNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ReferenceEqualUninitializedNode extends ReferenceEqualBaseNode {

            /**
             * Records two Object-typed operands, since neither type is known yet.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ReferenceEqualUninitializedNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { Object.class, Object.class }, 0, 0);
            /**
             * Marks a tail that has already thrown for an unsupported pair. It is written only
             * while interpreting.
             */
            @CompilationFinal private boolean containsFallback;

            ReferenceEqualUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode left, RubyNode right) {
                super(context, sourceSection, left, right);
            }

            ReferenceEqualUninitializedNode(ReferenceEqualBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
            }

            /**
             * Wraps executeBoolean. Only a rewrite result that is not a boolean comes back through
             * the exception, and it is returned as is.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                final boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Left is always evaluated before right. Unless this tail only throws, compiled code
             * is invalidated first, because the tree is about to change.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object leftValue = left.execute(frameValue);
                Object rightValue = right.execute(frameValue);
                return executeUninitialized0(frameValue, leftValue, rightValue);
            }

            /**
             * Entry for values the caller already evaluated; both are passed straight to
             * specialization.
             */
            @Override
            protected boolean executeReferenceEqual(VirtualFrame frameValue, Object leftValueEvaluated, Object rightValueEvaluated) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                final Object leftValue = leftValueEvaluated;
                final Object rightValue = rightValueEvaluated;
                return executeUninitialized0(frameValue, leftValue, rightValue);
            }

            /**
             * Last link of a chain; both values are already evaluated.
             */
            protected boolean executeChained0(VirtualFrame frameValue, Object leftValue, Object rightValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, leftValue, rightValue);
            }

            /**
             * If no state fits, both children of the chain root are named in the exception with
             * both values. Otherwise this node is replaced and the new state answers from the same
             * pair.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object leftValue, Object rightValue) {
                ReferenceEqualBaseNode newNode = specialize0(leftValue, rightValue);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    final ReferenceEqualBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.left, rootNode.right}, leftValue, rightValue);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, leftValue, rightValue);
                }
            }

            static BasicObjectNodes.ReferenceEqualNode create0(RubyContext context, SourceSection sourceSection, RubyNode left, RubyNode right) {
                return new ReferenceEqualUninitializedNode(context, sourceSection, left, right);
            }

        }

        /**
         * State for two booleans; the comparison is the superclass's equal(boolean, boolean).
         */
        @GeneratedBy(BasicObjectNodes.ReferenceEqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ReferenceEqualBooleanNode extends ReferenceEqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ReferenceEqualBooleanNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { boolean.class, boolean.class }, 0, 0);

            ReferenceEqualBooleanNode(ReferenceEqualBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * If left is not a boolean, right is still evaluated, generically, before the rewrite,
             * so both children run once and in order even on the slow path. If only right fails,
             * the left boolean is boxed into rewrite0 together with the right value from the
             * exception.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                final boolean leftValue;
                try {
                    leftValue = left.executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    final Object rightValue = right.execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), rightValue, "Expected leftValue instanceof boolean");
                }
                final boolean rightValue;
                try {
                    rightValue = right.executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, leftValue, ex.getResult(), "Expected rightValue instanceof boolean");
                }
                return super.equal(leftValue, rightValue);
            }

            /**
             * Applies the same checks to values the caller already evaluated. A left mismatch
             * passes the right value through untouched.
             */
            @Override
            protected boolean executeReferenceEqual(VirtualFrame frameValue, Object leftValueEvaluated, Object rightValueEvaluated) {
                final boolean leftValue;
                try {
                    leftValue = RubyTypesGen.RUBYTYPES.expectBoolean(leftValueEvaluated);
                } catch (UnexpectedResultException ex) {
                    final Object rightValue = rightValueEvaluated;
                    return rewrite0(frameValue, ex.getResult(), rightValue, "Expected leftValue instanceof boolean");
                }
                final boolean rightValue;
                try {
                    rightValue = RubyTypesGen.RUBYTYPES.expectBoolean(rightValueEvaluated);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, leftValue, ex.getResult(), "Expected rightValue instanceof boolean");
                }
                return super.equal(leftValue, rightValue);
            }

            /**
             * Both values must be booleans; any other pair continues to next0.
             */
            protected boolean executeChained0(VirtualFrame frameValue, Object leftValue, Object rightValue) {
                if (RubyTypesGen.RUBYTYPES.isBoolean(leftValue) && RubyTypesGen.RUBYTYPES.isBoolean(rightValue)) {
                    final boolean leftValueCast = RubyTypesGen.RUBYTYPES.asBoolean(leftValue);
                    final boolean rightValueCast = RubyTypesGen.RUBYTYPES.asBoolean(rightValue);
                    return super.equal(leftValueCast, rightValueCast);
                } else {
                    return next0.executeChained0(frameValue, leftValue, rightValue);
                }
            }

            static BasicObjectNodes.ReferenceEqualNode create0(BasicObjectNodes.ReferenceEqualNode current) {
                return new ReferenceEqualBooleanNode((ReferenceEqualBaseNode) current);
            }

        }

        /**
         * State for two ints; values are read through executeIntegerFixnum.
         */
        @GeneratedBy(BasicObjectNodes.ReferenceEqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ReferenceEqualIntNode extends ReferenceEqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ReferenceEqualIntNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { int.class, int.class }, 0, 0);

            ReferenceEqualIntNode(ReferenceEqualBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * A failed left read still evaluates right before rewriting; a failed right read keeps
             * the left int, boxed, for the rewrite.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                final int leftValue;
                try {
                    leftValue = left.executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    final Object rightValue = right.execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), rightValue, "Expected leftValue instanceof int");
                }
                final int rightValue;
                try {
                    rightValue = right.executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, leftValue, ex.getResult(), "Expected rightValue instanceof int");
                }
                return super.equal(leftValue, rightValue);
            }

            /**
             * Same checks on values the caller already evaluated, using expectInteger on each
             * side.
             */
            @Override
            protected boolean executeReferenceEqual(VirtualFrame frameValue, Object leftValueEvaluated, Object rightValueEvaluated) {
                final int leftValue;
                try {
                    leftValue = RubyTypesGen.RUBYTYPES.expectInteger(leftValueEvaluated);
                } catch (UnexpectedResultException ex) {
                    final Object rightValue = rightValueEvaluated;
                    return rewrite0(frameValue, ex.getResult(), rightValue, "Expected leftValue instanceof int");
                }
                final int rightValue;
                try {
                    rightValue = RubyTypesGen.RUBYTYPES.expectInteger(rightValueEvaluated);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, leftValue, ex.getResult(), "Expected rightValue instanceof int");
                }
                return super.equal(leftValue, rightValue);
            }

            /**
             * Both values must be ints; any other pair continues to next0.
             */
            protected boolean executeChained0(VirtualFrame frameValue, Object leftValue, Object rightValue) {
                if (RubyTypesGen.RUBYTYPES.isInteger(leftValue) && RubyTypesGen.RUBYTYPES.isInteger(rightValue)) {
                    final int leftValueCast = RubyTypesGen.RUBYTYPES.asInteger(leftValue);
                    final int rightValueCast = RubyTypesGen.RUBYTYPES.asInteger(rightValue);
                    return super.equal(leftValueCast, rightValueCast);
                } else {
                    return next0.executeChained0(frameValue, leftValue, rightValue);
                }
            }

            static BasicObjectNodes.ReferenceEqualNode create0(BasicObjectNodes.ReferenceEqualNode current) {
                return new ReferenceEqualIntNode((ReferenceEqualBaseNode) current);
            }

        }

        /**
         * State for two longs; values are read through executeLongFixnum.
         */
        @GeneratedBy(BasicObjectNodes.ReferenceEqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ReferenceEqualLongNode extends ReferenceEqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ReferenceEqualLongNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { long.class, long.class }, 0, 0);

            ReferenceEqualLongNode(ReferenceEqualBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * As in the int state, both children run exactly once, left first, whichever read
             * fails.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                final long leftValue;
                try {
                    leftValue = left.executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    final Object rightValue = right.execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), rightValue, "Expected leftValue instanceof long");
                }
                final long rightValue;
                try {
                    rightValue = right.executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, leftValue, ex.getResult(), "Expected rightValue instanceof long");
                }
                return super.equal(leftValue, rightValue);
            }

            /**
             * Same checks on values the caller already evaluated, using expectLong on each side.
             */
            @Override
            protected boolean executeReferenceEqual(VirtualFrame frameValue, Object leftValueEvaluated, Object rightValueEvaluated) {
                final long leftValue;
                try {
                    leftValue = RubyTypesGen.RUBYTYPES.expectLong(leftValueEvaluated);
                } catch (UnexpectedResultException ex) {
                    final Object rightValue = rightValueEvaluated;
                    return rewrite0(frameValue, ex.getResult(), rightValue, "Expected leftValue instanceof long");
                }
                final long rightValue;
                try {
                    rightValue = RubyTypesGen.RUBYTYPES.expectLong(rightValueEvaluated);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, leftValue, ex.getResult(), "Expected rightValue instanceof long");
                }
                return super.equal(leftValue, rightValue);
            }

            /**
             * Both values must be longs, so an int and a long pair continues to next0.
             */
            protected boolean executeChained0(VirtualFrame frameValue, Object leftValue, Object rightValue) {
                if (RubyTypesGen.RUBYTYPES.isLong(leftValue) && RubyTypesGen.RUBYTYPES.isLong(rightValue)) {
                    final long leftValueCast = RubyTypesGen.RUBYTYPES.asLong(leftValue);
                    final long rightValueCast = RubyTypesGen.RUBYTYPES.asLong(rightValue);
                    return super.equal(leftValueCast, rightValueCast);
                } else {
                    return next0.executeChained0(frameValue, leftValue, rightValue);
                }
            }

            static BasicObjectNodes.ReferenceEqualNode create0(BasicObjectNodes.ReferenceEqualNode current) {
                return new ReferenceEqualLongNode((ReferenceEqualBaseNode) current);
            }

        }

        /**
         * State for two doubles; values are read through executeFloat and compared by the
         * superclass's equal(double, double).
         */
        @GeneratedBy(BasicObjectNodes.ReferenceEqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ReferenceEqualDoubleNode extends ReferenceEqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ReferenceEqualDoubleNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { double.class, double.class }, 0, 0);

            ReferenceEqualDoubleNode(ReferenceEqualBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Left is read first; a non-double on either side goes to rewrite0 with both values,
             * the right one evaluated generically if the left read failed.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                final double leftValue;
                try {
                    leftValue = left.executeFloat(frameValue);
                } catch (UnexpectedResultException ex) {
                    final Object rightValue = right.execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), rightValue, "Expected leftValue instanceof double");
                }
                final double rightValue;
                try {
                    rightValue = right.executeFloat(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, leftValue, ex.getResult(), "Expected rightValue instanceof double");
                }
                return super.equal(leftValue, rightValue);
            }

            /**
             * Same checks on values the caller already evaluated, using expectDouble on each side.
             */
            @Override
            protected boolean executeReferenceEqual(VirtualFrame frameValue, Object leftValueEvaluated, Object rightValueEvaluated) {
                final double leftValue;
                try {
                    leftValue = RubyTypesGen.RUBYTYPES.expectDouble(leftValueEvaluated);
                } catch (UnexpectedResultException ex) {
                    final Object rightValue = rightValueEvaluated;
                    return rewrite0(frameValue, ex.getResult(), rightValue, "Expected leftValue instanceof double");
                }
                final double rightValue;
                try {
                    rightValue = RubyTypesGen.RUBYTYPES.expectDouble(rightValueEvaluated);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, leftValue, ex.getResult(), "Expected rightValue instanceof double");
                }
                return super.equal(leftValue, rightValue);
            }

            /**
             * Both values must be doubles; any other pair continues to next0.
             */
            protected boolean executeChained0(VirtualFrame frameValue, Object leftValue, Object rightValue) {
                if (RubyTypesGen.RUBYTYPES.isDouble(leftValue) && RubyTypesGen.RUBYTYPES.isDouble(rightValue)) {
                    final double leftValueCast = RubyTypesGen.RUBYTYPES.asDouble(leftValue);
                    final double rightValueCast = RubyTypesGen.RUBYTYPES.asDouble(rightValue);
                    return super.equal(leftValueCast, rightValueCast);
                } else {
                    return next0.executeChained0(frameValue, leftValue, rightValue);
                }
            }

            static BasicObjectNodes.ReferenceEqualNode create0(BasicObjectNodes.ReferenceEqualNode current) {
                return new ReferenceEqualDoubleNode((ReferenceEqualBaseNode) current);
            }

        }

        /**
         * State for two RubyBasicObject operands, read through executeRubyBasicObject.
         */
        @GeneratedBy(BasicObjectNodes.ReferenceEqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ReferenceEqualRubyBasicObjectNode extends ReferenceEqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ReferenceEqualRubyBasicObjectNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { RubyBasicObject.class, RubyBasicObject.class }, 0, 0);

            ReferenceEqualRubyBasicObjectNode(ReferenceEqualBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * A left that is not a basic object still lets right run before the rewrite; a right
             * that is not one keeps the typed left for rewrite0.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                final RubyBasicObject leftValue;
                try {
                    leftValue = left.executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    final Object rightValue = right.execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), rightValue, "Expected leftValue instanceof RubyBasicObject");
                }
                final RubyBasicObject rightValue;
                try {
                    rightValue = right.executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, leftValue, ex.getResult(), "Expected rightValue instanceof RubyBasicObject");
                }
                return super.equal(leftValue, rightValue);
            }

            /**
             * Same checks on values the caller already evaluated, using expectRubyBasicObject on
             * each side.
             */
            @Override
            protected boolean executeReferenceEqual(VirtualFrame frameValue, Object leftValueEvaluated, Object rightValueEvaluated) {
                final RubyBasicObject leftValue;
                try {
                    leftValue = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(leftValueEvaluated);
                } catch (UnexpectedResultException ex) {
                    final Object rightValue = rightValueEvaluated;
                    return rewrite0(frameValue, ex.getResult(), rightValue, "Expected leftValue instanceof RubyBasicObject");
                }
                final RubyBasicObject rightValue;
                try {
                    rightValue = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(rightValueEvaluated);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, leftValue, ex.getResult(), "Expected rightValue instanceof RubyBasicObject");
                }
                return super.equal(leftValue, rightValue);
            }

            /**
             * Both values must be RubyBasicObjects; a mixed pair continues to next0.
             */
            protected boolean executeChained0(VirtualFrame frameValue, Object leftValue, Object rightValue) {
                if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(leftValue) && RubyTypesGen.RUBYTYPES.isRubyBasicObject(rightValue)) {
                    final RubyBasicObject leftValueCast = RubyTypesGen.RUBYTYPES.asRubyBasicObject(leftValue);
                    final RubyBasicObject rightValueCast = RubyTypesGen.RUBYTYPES.asRubyBasicObject(rightValue);
                    return super.equal(leftValueCast, rightValueCast);
                } else {
                    return next0.executeChained0(frameValue, leftValue, rightValue);
                }
            }

            static BasicObjectNodes.ReferenceEqualNode create0(BasicObjectNodes.ReferenceEqualNode current) {
                return new ReferenceEqualRubyBasicObjectNode((ReferenceEqualBaseNode) current);
            }

        }

        /**
         * State for two operands that are not RubyBasicObjects, guarded by isNotRubyBasicObject on
         * each side and notSameClass; both are read generically.
         */
        @GeneratedBy(BasicObjectNodes.ReferenceEqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ReferenceEqualObjectNode extends ReferenceEqualBaseNode {

            /**
             * Both operands are recorded as Object, since this state relies on guards rather than
             * typed reads.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ReferenceEqualObjectNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { Object.class, Object.class }, 0, 0);

            ReferenceEqualObjectNode(ReferenceEqualBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Both children are evaluated generically before any guard runs. If any of the three
             * guards fails, compiled code is invalidated and rewrite0 gets the pair. The rewrite
             * may pick a matching typed state, for example two ints, or throw if none fits.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                final Object leftValue = left.execute(frameValue);
                final Object rightValue = right.execute(frameValue);
                if (super.isNotRubyBasicObject(leftValue) && super.isNotRubyBasicObject(rightValue) && super.notSameClass(leftValue, rightValue)) {
                    return super.equal(leftValue, rightValue);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return rewrite0(frameValue, leftValue, rightValue, "One of guards [isNotRubyBasicObject, isNotRubyBasicObject, notSameClass] failed");
                }
            }

            /**
             * Same guards on values the caller already evaluated.
             */
            @Override
            protected boolean executeReferenceEqual(VirtualFrame frameValue, Object leftValueEvaluated, Object rightValueEvaluated) {
                final Object leftValue = leftValueEvaluated;
                final Object rightValue = rightValueEvaluated;
                if (super.isNotRubyBasicObject(leftValue) && super.isNotRubyBasicObject(rightValue) && super.notSameClass(leftValue, rightValue)) {
                    return super.equal(leftValue, rightValue);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return rewrite0(frameValue, leftValue, rightValue, "One of guards [isNotRubyBasicObject, isNotRubyBasicObject, notSameClass] failed");
                }
            }

            /**
             * In a chain, a pair that fails any guard continues to next0 rather than rewriting.
             */
            protected boolean executeChained0(VirtualFrame frameValue, Object leftValue, Object rightValue) {
                if (super.isNotRubyBasicObject(leftValue) && super.isNotRubyBasicObject(rightValue) && super.notSameClass(leftValue, rightValue)) {
                    return super.equal(leftValue, rightValue);
                } else {
                    return next0.executeChained0(frameValue, leftValue, rightValue);
                }
            }

            static BasicObjectNodes.ReferenceEqualNode create0(BasicObjectNodes.ReferenceEqualNode current) {
                return new ReferenceEqualObjectNode((ReferenceEqualBaseNode) current);
            }

        }

        /**
         * State for a left that is not a RubyBasicObject and a right that is one. Right is read
         * typed, and left is guarded by isNotRubyBasicObject.
         */
        @GeneratedBy(BasicObjectNodes.ReferenceEqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ReferenceEqualObjectRubyBasicObjectNode extends ReferenceEqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ReferenceEqualObjectRubyBasicObjectNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { Object.class, RubyBasicObject.class }, 0, 0);

            ReferenceEqualObjectRubyBasicObjectNode(ReferenceEqualBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Left is evaluated generically first, then right through executeRubyBasicObject. The
             * left guard is checked only after right has run, so a failure of either kind rewrites
             * with both values already in hand.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                final Object leftValue = left.execute(frameValue);
                final RubyBasicObject rightValue;
                try {
                    rightValue = right.executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, leftValue, ex.getResult(), "Expected rightValue instanceof RubyBasicObject");
                }
                if (super.isNotRubyBasicObject(leftValue)) {
                    return super.equal(leftValue, rightValue);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return rewrite0(frameValue, leftValue, rightValue, "One of guards [isNotRubyBasicObject] failed");
                }
            }

            /**
             * Same order of checks on values the caller already evaluated: the right type first,
             * then the left guard.
             */
            @Override
            protected boolean executeReferenceEqual(VirtualFrame frameValue, Object leftValueEvaluated, Object rightValueEvaluated) {
                final Object leftValue = leftValueEvaluated;
                final RubyBasicObject rightValue;
                try {
                    rightValue = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(rightValueEvaluated);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, leftValue, ex.getResult(), "Expected rightValue instanceof RubyBasicObject");
                }
                if (super.isNotRubyBasicObject(leftValue)) {
                    return super.equal(leftValue, rightValue);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return rewrite0(frameValue, leftValue, rightValue, "One of guards [isNotRubyBasicObject] failed");
                }
            }

            /**
             * The right type is tested before the left guard; a failure of either continues to
             * next0.
             */
            protected boolean executeChained0(VirtualFrame frameValue, Object leftValue, Object rightValue) {
                if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(rightValue) && super.isNotRubyBasicObject(leftValue)) {
                    final RubyBasicObject rightValueCast = RubyTypesGen.RUBYTYPES.asRubyBasicObject(rightValue);
                    return super.equal(leftValue, rightValueCast);
                } else {
                    return next0.executeChained0(frameValue, leftValue, rightValue);
                }
            }

            static BasicObjectNodes.ReferenceEqualNode create0(BasicObjectNodes.ReferenceEqualNode current) {
                return new ReferenceEqualObjectRubyBasicObjectNode((ReferenceEqualBaseNode) current);
            }

        }

        /**
         * State for a RubyBasicObject left and a right that is not one. Left is read typed, and
         * right is guarded by isNotRubyBasicObject.
         */
        @GeneratedBy(BasicObjectNodes.ReferenceEqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ReferenceEqualRubyBasicObjectObjectNode extends ReferenceEqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ReferenceEqualRubyBasicObjectObjectNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { RubyBasicObject.class, Object.class }, 0, 0);

            ReferenceEqualRubyBasicObjectObjectNode(ReferenceEqualBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Right is evaluated exactly once on each path: generically before the rewrite when
             * the left read fails, and otherwise after the typed left read, before its guard is
             * checked.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                final RubyBasicObject leftValue;
                try {
                    leftValue = left.executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    final Object rightValue = right.execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), rightValue, "Expected leftValue instanceof RubyBasicObject");
                }
                final Object rightValue = right.execute(frameValue);
                if (super.isNotRubyBasicObject(rightValue)) {
                    return super.equal(leftValue, rightValue);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return rewrite0(frameValue, leftValue, rightValue, "One of guards [isNotRubyBasicObject] failed");
                }
            }

            /**
             * Same checks on values the caller already evaluated: the left type first, then the
             * right guard.
             */
            @Override
            protected boolean executeReferenceEqual(VirtualFrame frameValue, Object leftValueEvaluated, Object rightValueEvaluated) {
                final RubyBasicObject leftValue;
                try {
                    leftValue = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(leftValueEvaluated);
                } catch (UnexpectedResultException ex) {
                    final Object rightValue = rightValueEvaluated;
                    return rewrite0(frameValue, ex.getResult(), rightValue, "Expected leftValue instanceof RubyBasicObject");
                }
                final Object rightValue = rightValueEvaluated;
                if (super.isNotRubyBasicObject(rightValue)) {
                    return super.equal(leftValue, rightValue);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return rewrite0(frameValue, leftValue, rightValue, "One of guards [isNotRubyBasicObject] failed");
                }
            }

            /**
             * Needs a RubyBasicObject left and a right that passes isNotRubyBasicObject; any other
             * pair continues to next0.
             */
            protected boolean executeChained0(VirtualFrame frameValue, Object leftValue, Object rightValue) {
                if (RubyTypesGen.RUBYTYPES.isRubyBasicObject(leftValue) && super.isNotRubyBasicObject(rightValue)) {
                    final RubyBasicObject leftValueCast = RubyTypesGen.RUBYTYPES.asRubyBasicObject(leftValue);
                    return super.equal(leftValueCast, rightValue);
                } else {
                    return next0.executeChained0(frameValue, leftValue, rightValue);
                }
            }

            static BasicObjectNodes.ReferenceEqualNode create0(BasicObjectNodes.ReferenceEqualNode current) {
                return new ReferenceEqualRubyBasicObjectObjectNode((ReferenceEqualBaseNode) current);
            }

        }

        /**
         * Chain head for reference equality. It reads each side with the typed execute matching
         * that side's recorded type, then forwards the pair down the chain.
         */
        @GeneratedBy(BasicObjectNodes.ReferenceEqualNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ReferenceEqualPolymorphicNode extends ReferenceEqualBaseNode {

            /**
             * Recorded per side by updateTypes0. A side is widened to Object.class independently
             * the first time its typed read fails.
             */
            @CompilationFinal private Class<?> leftPolymorphicType;
            @CompilationFinal private Class<?> rightPolymorphicType;

            ReferenceEqualPolymorphicNode(ReferenceEqualBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Left is read first. If its typed read fails, right is still evaluated generically
             * before forwarding, and only leftPolymorphicType widens. For example, left recorded
             * as long but yielding a RubyBasicObject: the left type becomes Object, and both
             * values go to next0.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                final Object leftValue;
                try {
                    if (leftPolymorphicType == boolean.class) {
                        leftValue = left.executeBoolean(frameValue);
                    } else if (leftPolymorphicType == int.class) {
                        leftValue = left.executeIntegerFixnum(frameValue);
                    } else if (leftPolymorphicType == long.class) {
                        leftValue = left.executeLongFixnum(frameValue);
                    } else if (leftPolymorphicType == double.class) {
                        leftValue = left.executeFloat(frameValue);
                    } else if (leftPolymorphicType == RubyBasicObject.class) {
                        leftValue = left.executeRubyBasicObject(frameValue);
                    } else {
                        leftValue = left.execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    final Object rightValue = right.execute(frameValue);
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    leftPolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, ex.getResult(), rightValue);
                }
                final Object rightValue;
                try {
                    if (rightPolymorphicType == boolean.class) {
                        rightValue = right.executeBoolean(frameValue);
                    } else if (rightPolymorphicType == int.class) {
                        rightValue = right.executeIntegerFixnum(frameValue);
                    } else if (rightPolymorphicType == long.class) {
                        rightValue = right.executeLongFixnum(frameValue);
                    } else if (rightPolymorphicType == double.class) {
                        rightValue = right.executeFloat(frameValue);
                    } else if (rightPolymorphicType == RubyBasicObject.class) {
                        rightValue = right.executeRubyBasicObject(frameValue);
                    } else {
                        rightValue = right.execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    rightPolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, leftValue, ex.getResult());
                }
                return next0.executeChained0(frameValue, leftValue, rightValue);
            }

            /**
             * Applies the same per-side dispatch to values the caller already evaluated, using
             * expect methods. A mismatch on one side widens only that side's type.
             */
            @Override
            protected boolean executeReferenceEqual(VirtualFrame frameValue, Object leftValueEvaluated, Object rightValueEvaluated) {
                final Object leftValue;
                try {
                    if (leftPolymorphicType == boolean.class) {
                        leftValue = RubyTypesGen.RUBYTYPES.expectBoolean(leftValueEvaluated);
                    } else if (leftPolymorphicType == int.class) {
                        leftValue = RubyTypesGen.RUBYTYPES.expectInteger(leftValueEvaluated);
                    } else if (leftPolymorphicType == long.class) {
                        leftValue = RubyTypesGen.RUBYTYPES.expectLong(leftValueEvaluated);
                    } else if (leftPolymorphicType == double.class) {
                        leftValue = RubyTypesGen.RUBYTYPES.expectDouble(leftValueEvaluated);
                    } else if (leftPolymorphicType == RubyBasicObject.class) {
                        leftValue = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(leftValueEvaluated);
                    } else {
                        leftValue = leftValueEvaluated;
                    }
                } catch (UnexpectedResultException ex) {
                    final Object rightValue = rightValueEvaluated;
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    leftPolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, ex.getResult(), rightValue);
                }
                final Object rightValue;
                try {
                    if (rightPolymorphicType == boolean.class) {
                        rightValue = RubyTypesGen.RUBYTYPES.expectBoolean(rightValueEvaluated);
                    } else if (rightPolymorphicType == int.class) {
                        rightValue = RubyTypesGen.RUBYTYPES.expectInteger(rightValueEvaluated);
                    } else if (rightPolymorphicType == long.class) {
                        rightValue = RubyTypesGen.RUBYTYPES.expectLong(rightValueEvaluated);
                    } else if (rightPolymorphicType == double.class) {
                        rightValue = RubyTypesGen.RUBYTYPES.expectDouble(rightValueEvaluated);
                    } else if (rightPolymorphicType == RubyBasicObject.class) {
                        rightValue = RubyTypesGen.RUBYTYPES.expectRubyBasicObject(rightValueEvaluated);
                    } else {
                        rightValue = rightValueEvaluated;
                    }
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    rightPolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, leftValue, ex.getResult());
                }
                return next0.executeChained0(frameValue, leftValue, rightValue);
            }

            /**
             * types[0] is the left type and types[1] the right type.
             */
            public void updateTypes0(Class<?>[] types) {
                leftPolymorphicType = types[0];
                rightPolymorphicType = types[1];
            }

            /**
             * As the head it only forwards to the first real state.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object leftValue, Object rightValue) {
                return next0.executeChained0(frameValue, leftValue, rightValue);
            }

        }
    }

    /**
     * Factory for initialize. It has a single state that returns the result of the superclass's
     * initialize; the arguments are stored but never evaluated.
     */
    @GeneratedBy(BasicObjectNodes.InitializeNode.class)
    public static final class InitializeNodeFactory extends NodeFactoryBase<BasicObjectNodes.InitializeNode> {

        private static InitializeNodeFactory initializeNodeFactoryInstance;

        private InitializeNodeFactory() {
            // Declares no execution children, which matches the state never evaluating its
            // arguments.
            super(BasicObjectNodes.InitializeNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[][] { new Class[] {RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        @Override
        public BasicObjectNodes.InitializeNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static BasicObjectNodes.InitializeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Returns the one state directly, with no uninitialized step.
            return InitializeDefaultNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<BasicObjectNodes.InitializeNode> getInstance() {
            if (initializeNodeFactoryInstance == null) {
                initializeNodeFactoryInstance = new InitializeNodeFactory();
            }
            return initializeNodeFactoryInstance;
        }

        /**
         * Base for the single initialize state. adoptChildren0 has nothing to move, and getNext0
         * returns null because no chain is ever built.
         */
        @GeneratedBy(BasicObjectNodes.InitializeNode.class)
        private abstract static class InitializeBaseNode extends BasicObjectNodes.InitializeNode implements DSLNode {

            /**
             * Kept as passed; no path of this operation reads these nodes.
             */
            @Node.Children protected final RubyNode[] arguments;

            InitializeBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
            }

            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            public void updateTypes0(Class<?>[] types) {
            }

            public final Node getNext0() {
                return null;
            }

        }

        @GeneratedBy(BasicObjectNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InitializeDefaultNode extends InitializeBaseNode {

            /**
             * All type lists are empty, since the state reads no operands.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(InitializeDefaultNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { }, 0, 0);

            InitializeDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * The catch exists because executeRubyNilClass declares UnexpectedResultException; the
             * shown implementation returns super.initialize() without throwing it.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    final RubyNilClass value = executeRubyNilClass(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * No child runs; the result comes straight from the superclass's initialize.
             */
            @Override
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                return super.initialize();
            }

            static BasicObjectNodes.InitializeNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new InitializeDefaultNode(context, sourceSection, arguments);
            }

        }
    }

    /**
     * Factory for instance eval over three arguments. One state takes a RubyString second argument
     * with an UndefinedPlaceholder third; the other takes an UndefinedPlaceholder second with a
     * RubyProc third. Argument 0 is passed through untyped.
     */
    @GeneratedBy(BasicObjectNodes.InstanceEvalNode.class)
    public static final class InstanceEvalNodeFactory extends NodeFactoryBase<BasicObjectNodes.InstanceEvalNode> {

        private static InstanceEvalNodeFactory instanceEvalNodeFactoryInstance;

        private InstanceEvalNodeFactory() {
            // Declares three RubyNode children, which the accepted signature passes as one
            // RubyNode[].
            super(BasicObjectNodes.InstanceEvalNode.class, new Class[] {RubyNode.class, RubyNode.class, RubyNode.class}, new Class[][] { new Class[] {RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        @Override
        public BasicObjectNodes.InstanceEvalNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static BasicObjectNodes.InstanceEvalNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Always starts at the uninitialized state, which picks one of the two states from the
            // first three values.
            return InstanceEvalUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<BasicObjectNodes.InstanceEvalNode> getInstance() {
            if (instanceEvalNodeFactoryInstance == null) {
                instanceEvalNodeFactoryInstance = new InstanceEvalNodeFactory();
            }
            return instanceEvalNodeFactoryInstance;
        }

        /**
         * Base for every instance-eval state. It holds the arguments array, the next0 link and the
         * rewrite logic for three values.
         */
        @GeneratedBy(BasicObjectNodes.InstanceEvalNode.class)
        private abstract static class InstanceEvalBaseNode extends BasicObjectNodes.InstanceEvalNode implements DSLNode {

            /**
             * Slots 0 to 2 are read. The copy constructor gives each new state a fresh array that
             * adoptChildren0 then fills.
             */
            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected InstanceEvalBaseNode next0;

            InstanceEvalBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Fresh array of the same length, all slots null until adoptChildren0 copies slots 0
             * to 2 from the replaced node.
             */
            InstanceEvalBaseNode(InstanceEvalBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Receives all three values already evaluated, so a chain never reruns the argument
             * nodes.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value);

            /**
             * Same protocol as the other operations, carried out with three values; the new state
             * answers from the values that caused the rewrite.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                InstanceEvalBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    newNode = new InstanceEvalUninitializedNode(this);
                    ((InstanceEvalUninitializedNode) newNode).containsFallback = true;
                }
                final String message = createInfo0(reason, arguments0Value, arguments1Value, arguments2Value);
                InstanceEvalBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new InstanceEvalUninitializedNode(this), new InstanceEvalPolymorphicNode(this), (InstanceEvalBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Only arguments 1 and 2 decide the state; argument 0 is never inspected. For example,
             * a RubyString second with a RubyProc third matches neither test and yields null, so
             * it is reported as unsupported.
             */
            @TruffleBoundary
            protected final InstanceEvalBaseNode specialize0(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value) && RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments2Value)) {
                    return (InstanceEvalBaseNode) InstanceEvalObjectRubyStringUndefinedPlaceholderNode.create0(this);
                } else if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments1Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                    return (InstanceEvalBaseNode) InstanceEvalObjectUndefinedPlaceholderRubyProcNode.create0(this);
                } else {
                    return null;
                }
            }

            /**
             * Copies slots 0, 1 and 2 from the replaced node, or clears them when other is null,
             * then sets or clears the successor.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                    this.arguments[2] = null;
                } else {
                    final InstanceEvalBaseNode otherCast = (InstanceEvalBaseNode) other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                    this.arguments[2] = otherCast.arguments[2];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (InstanceEvalBaseNode) newNext;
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
             * Lists all three values with their simple class names, separated by commas; null
             * values omit the class part.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    final StringBuilder builder = new StringBuilder(message);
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
         * The starting state and the chain tail for instance eval. It evaluates all three
         * arguments in order and specializes on them.
         */
        @GeneratedBy(BasicObjectNodes.InstanceEvalNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class InstanceEvalUninitializedNode extends InstanceEvalBaseNode {

            /**
             * Records three Object-typed operands before any type is known.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(InstanceEvalUninitializedNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { Object.class, Object.class, Object.class }, 0, 0);
            /**
             * Marks a tail that has already thrown for unsupported values. It is written only
             * while interpreting.
             */
            @CompilationFinal private boolean containsFallback;

            InstanceEvalUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            InstanceEvalUninitializedNode(InstanceEvalBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
            }

            /**
             * Evaluates slots 0, 1 and 2 in that order, after invalidating compiled code unless
             * this tail only throws.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                Object arguments2Value = arguments[2].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Last link of a chain; all three values are already evaluated.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * If no state fits, all three children of the chain root and all three values go into
             * UnsupportedSpecializationException. Otherwise the new state computes the result from
             * the values in hand.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                final InstanceEvalBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    final InstanceEvalBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2]}, arguments0Value, arguments1Value, arguments2Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }
            }

            static BasicObjectNodes.InstanceEvalNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new InstanceEvalUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * State for a RubyString second argument with an UndefinedPlaceholder third. The
         * superclass's instanceEval receives the frame and all three values.
         */
        @GeneratedBy(BasicObjectNodes.InstanceEvalNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InstanceEvalObjectRubyStringUndefinedPlaceholderNode extends InstanceEvalBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(InstanceEvalObjectRubyStringUndefinedPlaceholderNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { Object.class, RubyString.class, UndefinedPlaceholder.class }, 0, 0);

            InstanceEvalObjectRubyStringUndefinedPlaceholderNode(InstanceEvalBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Argument 0 is always read generically. If argument 1 is not a RubyString, argument 2
             * is still evaluated before the rewrite, so all three run once and in order. If only
             * argument 2 fails, the typed string goes to rewrite0.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = arguments[0].execute(frameValue);
                final RubyString arguments1Value;
                try {
                    arguments1Value = arguments[1].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof RubyString");
                }
                final UndefinedPlaceholder arguments2Value;
                try {
                    arguments2Value = arguments[2].executeUndefinedPlaceholder(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value, arguments1Value, ex.getResult(), "Expected arguments2Value instanceof UndefinedPlaceholder");
                }
                return super.instanceEval(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Only arguments 1 and 2 are type-checked; a non-matching triple continues to next0.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value) && RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments2Value)) {
                    final RubyString arguments1ValueCast = RubyTypesGen.RUBYTYPES.asRubyString(arguments1Value);
                    final UndefinedPlaceholder arguments2ValueCast = RubyTypesGen.RUBYTYPES.asUndefinedPlaceholder(arguments2Value);
                    return super.instanceEval(frameValue, arguments0Value, arguments1ValueCast, arguments2ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }
            }

            static BasicObjectNodes.InstanceEvalNode create0(BasicObjectNodes.InstanceEvalNode current) {
                return new InstanceEvalObjectRubyStringUndefinedPlaceholderNode((InstanceEvalBaseNode) current);
            }

        }

        /**
         * State for an UndefinedPlaceholder second argument with a RubyProc third; it also ends in
         * the superclass's instanceEval.
         */
        @GeneratedBy(BasicObjectNodes.InstanceEvalNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InstanceEvalObjectUndefinedPlaceholderRubyProcNode extends InstanceEvalBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(InstanceEvalObjectUndefinedPlaceholderRubyProcNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { Object.class, UndefinedPlaceholder.class, RubyProc.class }, 0, 0);

            InstanceEvalObjectUndefinedPlaceholderRubyProcNode(InstanceEvalBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Same evaluation order as the string state: argument 0 generically, then argument 1
             * typed, then argument 2 typed. Argument 2 is evaluated generically when argument 1
             * fails.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = arguments[0].execute(frameValue);
                final UndefinedPlaceholder arguments1Value;
                try {
                    arguments1Value = arguments[1].executeUndefinedPlaceholder(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof UndefinedPlaceholder");
                }
                final RubyProc arguments2Value;
                try {
                    arguments2Value = arguments[2].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value, arguments1Value, ex.getResult(), "Expected arguments2Value instanceof RubyProc");
                }
                return super.instanceEval(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Needs a placeholder second and a RubyProc third; anything else continues to next0.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments1Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                    final UndefinedPlaceholder arguments1ValueCast = RubyTypesGen.RUBYTYPES.asUndefinedPlaceholder(arguments1Value);
                    final RubyProc arguments2ValueCast = RubyTypesGen.RUBYTYPES.asRubyProc(arguments2Value);
                    return super.instanceEval(frameValue, arguments0Value, arguments1ValueCast, arguments2ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }
            }

            static BasicObjectNodes.InstanceEvalNode create0(BasicObjectNodes.InstanceEvalNode current) {
                return new InstanceEvalObjectUndefinedPlaceholderRubyProcNode((InstanceEvalBaseNode) current);
            }

        }

        /**
         * Chain head for instance eval. Argument 0 is always read generically, while arguments 1
         * and 2 use the typed execute matching their recorded types.
         */
        @GeneratedBy(BasicObjectNodes.InstanceEvalNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class InstanceEvalPolymorphicNode extends InstanceEvalBaseNode {

            /**
             * Set by updateTypes0. The execute path reads argument 0 generically whatever this
             * holds.
             */
            @CompilationFinal private Class<?> arguments0PolymorphicType;
            /**
             * The type of argument 1, widened to Object.class once its typed read fails.
             */
            @CompilationFinal private Class<?> arguments1PolymorphicType;
            /**
             * The type of argument 2, widened to Object.class once its typed read fails.
             */
            @CompilationFinal private Class<?> arguments2PolymorphicType;

            InstanceEvalPolymorphicNode(InstanceEvalBaseNode copy) {
                super(copy);
            }

            /**
             * If argument 1's typed read fails, argument 2 is still evaluated generically before
             * forwarding, and only the type of argument 1 widens. A failure on argument 2 widens
             * only its own type. Either way, the values go to next0.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                final Object arguments0Value = arguments[0].execute(frameValue);
                final Object arguments1Value;
                try {
                    if (arguments1PolymorphicType == UndefinedPlaceholder.class) {
                        arguments1Value = arguments[1].executeUndefinedPlaceholder(frameValue);
                    } else if (arguments1PolymorphicType == RubyString.class) {
                        arguments1Value = arguments[1].executeRubyString(frameValue);
                    } else {
                        arguments1Value = arguments[1].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    final Object arguments2Value = arguments[2].execute(frameValue);
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments1PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, arguments0Value, ex.getResult(), arguments2Value);
                }
                final Object arguments2Value;
                try {
                    if (arguments2PolymorphicType == UndefinedPlaceholder.class) {
                        arguments2Value = arguments[2].executeUndefinedPlaceholder(frameValue);
                    } else if (arguments2PolymorphicType == RubyProc.class) {
                        arguments2Value = arguments[2].executeRubyProc(frameValue);
                    } else {
                        arguments2Value = arguments[2].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments2PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value, ex.getResult());
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * types[0] to types[2] match argument slots 0 to 2.
             */
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
                arguments2PolymorphicType = types[2];
            }

            /**
             * As the head it only forwards to the first real state.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

        }
    }

    /**
     * Factory for method missing over three arguments. The second must be an Object[], and the
     * third selects between two states: an UndefinedPlaceholder or a RubyProc.
     */
    @GeneratedBy(BasicObjectNodes.MethodMissingNode.class)
    public static final class MethodMissingNodeFactory extends NodeFactoryBase<BasicObjectNodes.MethodMissingNode> {

        private static MethodMissingNodeFactory methodMissingNodeFactoryInstance;

        private MethodMissingNodeFactory() {
            // Declares three RubyNode children, which the accepted signature passes as one
            // RubyNode[].
            super(BasicObjectNodes.MethodMissingNode.class, new Class[] {RubyNode.class, RubyNode.class, RubyNode.class}, new Class[][] { new Class[] {RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        @Override
        public BasicObjectNodes.MethodMissingNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static BasicObjectNodes.MethodMissingNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Always starts at the uninitialized state, which chooses from the first values seen.
            return MethodMissingUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<BasicObjectNodes.MethodMissingNode> getInstance() {
            if (methodMissingNodeFactoryInstance == null) {
                methodMissingNodeFactoryInstance = new MethodMissingNodeFactory();
            }
            return methodMissingNodeFactoryInstance;
        }

        /**
         * Base for every method-missing state. It holds the arguments array, the next0 link and
         * the rewrite logic for three values.
         */
        @GeneratedBy(BasicObjectNodes.MethodMissingNode.class)
        private abstract static class MethodMissingBaseNode extends BasicObjectNodes.MethodMissingNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected MethodMissingBaseNode next0;

            MethodMissingBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Fresh array of the same length, filled by adoptChildren0 from the replaced node.
             */
            MethodMissingBaseNode(MethodMissingBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value);

            /**
             * Same protocol as the other three-value operations: pick a state or a flagged
             * uninitialized node, replace or build a chain, then run the values through the
             * result.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                MethodMissingBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    newNode = new MethodMissingUninitializedNode(this);
                    ((MethodMissingUninitializedNode) newNode).containsFallback = true;
                }
                final String message = createInfo0(reason, arguments0Value, arguments1Value, arguments2Value);
                MethodMissingBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new MethodMissingUninitializedNode(this), new MethodMissingPolymorphicNode(this), (MethodMissingBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Argument 1 must be an Object[] before argument 2 is looked at. For example, an
             * Object[] with a RubyProc gives MethodMissingObjectRubyProcNode, while a non-array
             * second argument yields null whatever the third is.
             */
            @TruffleBoundary
            protected final MethodMissingBaseNode specialize0(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value)) {
                    if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments2Value)) {
                        return (MethodMissingBaseNode) MethodMissingObjectUndefinedPlaceholderNode.create0(this);
                    } else if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                        return (MethodMissingBaseNode) MethodMissingObjectRubyProcNode.create0(this);
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }

            /**
             * Copies slots 0 to 2 from the replaced node, or clears them when other is null, then
             * sets or clears the successor.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                    this.arguments[2] = null;
                } else {
                    final MethodMissingBaseNode otherCast = (MethodMissingBaseNode) other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                    this.arguments[2] = otherCast.arguments[2];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (MethodMissingBaseNode) newNext;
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
             * Lists all three values with their simple class names, separated by commas; null
             * values omit the class part.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    final StringBuilder builder = new StringBuilder(message);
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
         * The starting state and the chain tail for method missing. It evaluates all three
         * arguments in order and specializes on them.
         */
        @GeneratedBy(BasicObjectNodes.MethodMissingNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class MethodMissingUninitializedNode extends MethodMissingBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(MethodMissingUninitializedNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { Object.class, Object.class, Object.class }, 0, 0);
            /**
             * Marks a tail that has already thrown for unsupported values. It is written only
             * while interpreting.
             */
            @CompilationFinal private boolean containsFallback;

            MethodMissingUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            MethodMissingUninitializedNode(MethodMissingBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
            }

            /**
             * Evaluates slots 0, 1 and 2 in order, after invalidating compiled code unless this
             * tail only throws.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                Object arguments2Value = arguments[2].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * If no state fits, the root's three children and the three values are reported.
             * Otherwise the new state answers from the values in hand.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                final MethodMissingBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    final MethodMissingBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2]}, arguments0Value, arguments1Value, arguments2Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }
            }

            static BasicObjectNodes.MethodMissingNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new MethodMissingUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * State for an Object[] second argument with an UndefinedPlaceholder third; the
         * superclass's methodMissing is called without the frame.
         */
        @GeneratedBy(BasicObjectNodes.MethodMissingNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class MethodMissingObjectUndefinedPlaceholderNode extends MethodMissingBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(MethodMissingObjectUndefinedPlaceholderNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { Object.class, Object[].class, UndefinedPlaceholder.class }, 0, 0);

            MethodMissingObjectUndefinedPlaceholderNode(MethodMissingBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Argument 0 is read generically and argument 1 through executeObjectArray. If
             * argument 1 fails, argument 2 is evaluated generically before the rewrite, so every
             * argument runs once and in order.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = arguments[0].execute(frameValue);
                final Object[] arguments1Value;
                try {
                    arguments1Value = arguments[1].executeObjectArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof Object[]");
                }
                final UndefinedPlaceholder arguments2Value;
                try {
                    arguments2Value = arguments[2].executeUndefinedPlaceholder(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value, arguments1Value, ex.getResult(), "Expected arguments2Value instanceof UndefinedPlaceholder");
                }
                return super.methodMissing(arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Both the array and the placeholder types are checked; a mismatch on either continues
             * to next0.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value) && RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments2Value)) {
                    final Object[] arguments1ValueCast = RubyTypesGen.RUBYTYPES.asObjectArray(arguments1Value);
                    final UndefinedPlaceholder arguments2ValueCast = RubyTypesGen.RUBYTYPES.asUndefinedPlaceholder(arguments2Value);
                    return super.methodMissing(arguments0Value, arguments1ValueCast, arguments2ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }
            }

            static BasicObjectNodes.MethodMissingNode create0(BasicObjectNodes.MethodMissingNode current) {
                return new MethodMissingObjectUndefinedPlaceholderNode((MethodMissingBaseNode) current);
            }

        }

        /**
         * State for an Object[] second argument with a RubyProc third, which also ends in the
         * superclass's methodMissing.
         */
        @GeneratedBy(BasicObjectNodes.MethodMissingNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class MethodMissingObjectRubyProcNode extends MethodMissingBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(MethodMissingObjectRubyProcNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { Object.class, Object[].class, RubyProc.class }, 0, 0);

            MethodMissingObjectRubyProcNode(MethodMissingBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Same order as the placeholder state, with argument 2 read through executeRubyProc;
             * either typed failure leads to rewrite0 with all three values.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = arguments[0].execute(frameValue);
                final Object[] arguments1Value;
                try {
                    arguments1Value = arguments[1].executeObjectArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof Object[]");
                }
                final RubyProc arguments2Value;
                try {
                    arguments2Value = arguments[2].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value, arguments1Value, ex.getResult(), "Expected arguments2Value instanceof RubyProc");
                }
                return super.methodMissing(arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Needs an Object[] second and a RubyProc third; anything else continues to next0.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                    final Object[] arguments1ValueCast = RubyTypesGen.RUBYTYPES.asObjectArray(arguments1Value);
                    final RubyProc arguments2ValueCast = RubyTypesGen.RUBYTYPES.asRubyProc(arguments2Value);
                    return super.methodMissing(arguments0Value, arguments1ValueCast, arguments2ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }
            }

            static BasicObjectNodes.MethodMissingNode create0(BasicObjectNodes.MethodMissingNode current) {
                return new MethodMissingObjectRubyProcNode((MethodMissingBaseNode) current);
            }

        }

        /**
         * Chain head for method missing. Arguments 0 and 1 are read generically, and only argument
         * 2 uses a typed execute chosen by its recorded type.
         */
        @GeneratedBy(BasicObjectNodes.MethodMissingNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class MethodMissingPolymorphicNode extends MethodMissingBaseNode {

            @CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilationFinal private Class<?> arguments1PolymorphicType;
            /**
             * Widened to Object.class the first time the typed read of argument 2 fails; the other
             * two recorded types are stored by updateTypes0 but not consulted here.
             */
            @CompilationFinal private Class<?> arguments2PolymorphicType;

            MethodMissingPolymorphicNode(MethodMissingBaseNode copy) {
                super(copy);
            }

            /**
             * For example, with RubyProc.class recorded and an UndefinedPlaceholder arriving,
             * executeRubyProc throws. The type widens, and the placeholder from the exception goes
             * to next0 along with the other two values.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                final Object arguments0Value = arguments[0].execute(frameValue);
                final Object arguments1Value = arguments[1].execute(frameValue);
                final Object arguments2Value;
                try {
                    if (arguments2PolymorphicType == UndefinedPlaceholder.class) {
                        arguments2Value = arguments[2].executeUndefinedPlaceholder(frameValue);
                    } else if (arguments2PolymorphicType == RubyProc.class) {
                        arguments2Value = arguments[2].executeRubyProc(frameValue);
                    } else {
                        arguments2Value = arguments[2].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments2PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value, ex.getResult());
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * types[0] to types[2] match argument slots 0 to 2.
             */
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
                arguments2PolymorphicType = types[2];
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

        }
    }

    /**
     * Factory for send, with the same argument shape as method missing: an Object[] second
     * argument, and a third that is an UndefinedPlaceholder or a RubyProc. Here the superclass
     * call also receives the frame.
     */
    @GeneratedBy(BasicObjectNodes.SendNode.class)
    public static final class SendNodeFactory extends NodeFactoryBase<BasicObjectNodes.SendNode> {

        private static SendNodeFactory sendNodeFactoryInstance;

        private SendNodeFactory() {
            // Declares three RubyNode children, which the accepted signature passes as one
            // RubyNode[].
            super(BasicObjectNodes.SendNode.class, new Class[] {RubyNode.class, RubyNode.class, RubyNode.class}, new Class[][] { new Class[] {RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        @Override
        public BasicObjectNodes.SendNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static BasicObjectNodes.SendNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Always starts at the uninitialized state, which picks one of the two states from the
            // first values seen.
            return SendUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<BasicObjectNodes.SendNode> getInstance() {
            if (sendNodeFactoryInstance == null) {
                sendNodeFactoryInstance = new SendNodeFactory();
            }
            return sendNodeFactoryInstance;
        }

        /**
         * Base for every send state. It holds the arguments array, the next0 link and the rewrite
         * logic for three values.
         */
        @GeneratedBy(BasicObjectNodes.SendNode.class)
        private abstract static class SendBaseNode extends BasicObjectNodes.SendNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected SendBaseNode next0;

            SendBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Fresh array of the same length, filled by adoptChildren0 from the replaced node.
             */
            SendBaseNode(SendBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value);

            /**
             * Same three-value rewrite protocol as method missing, finishing with the values that
             * caused the rewrite.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                SendBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    newNode = new SendUninitializedNode(this);
                    ((SendUninitializedNode) newNode).containsFallback = true;
                }
                final String message = createInfo0(reason, arguments0Value, arguments1Value, arguments2Value);
                SendBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new SendUninitializedNode(this), new SendPolymorphicNode(this), (SendBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * As for method missing, argument 1 must be an Object[], and argument 2 then selects
             * the placeholder or proc state. Argument 0 never affects the choice, and any other
             * combination yields null.
             */
            @TruffleBoundary
            protected final SendBaseNode specialize0(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value)) {
                    if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments2Value)) {
                        return (SendBaseNode) SendObjectUndefinedPlaceholderNode.create0(this);
                    } else if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                        return (SendBaseNode) SendObjectRubyProcNode.create0(this);
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }

            /**
             * Copies slots 0 to 2 from the replaced node, or clears them when other is null, then
             * sets or clears the successor.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                    this.arguments[2] = null;
                } else {
                    final SendBaseNode otherCast = (SendBaseNode) other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                    this.arguments[2] = otherCast.arguments[2];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (SendBaseNode) newNext;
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
             * Lists all three values with their simple class names, separated by commas; null
             * values omit the class part.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    final StringBuilder builder = new StringBuilder(message);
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
         * The starting state and the chain tail for send. It evaluates all three arguments in
         * order and specializes on them.
         */
        @GeneratedBy(BasicObjectNodes.SendNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class SendUninitializedNode extends SendBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(SendUninitializedNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { Object.class, Object.class, Object.class }, 0, 0);
            /**
             * Marks a tail that has already thrown for unsupported values. It is written only
             * while interpreting.
             */
            @CompilationFinal private boolean containsFallback;

            SendUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            SendUninitializedNode(SendBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                return containsFallback ? NodeCost.MONOMORPHIC : super.getCost();
            }

            /**
             * Evaluates slots 0, 1 and 2 in order, after invalidating compiled code unless this
             * tail only throws.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                Object arguments2Value = arguments[2].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * If no state fits, the root's three children and the three values are reported.
             * Otherwise this node is replaced and the new state answers from the same values.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                final SendBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    final SendBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2]}, arguments0Value, arguments1Value, arguments2Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }
            }

            static BasicObjectNodes.SendNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new SendUninitializedNode(context, sourceSection, arguments);
            }

        }

        /**
         * State for an Object[] second argument with an UndefinedPlaceholder third. The
         * superclass's send receives the frame and all three values.
         */
        @GeneratedBy(BasicObjectNodes.SendNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class SendObjectUndefinedPlaceholderNode extends SendBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(SendObjectUndefinedPlaceholderNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { Object.class, Object[].class, UndefinedPlaceholder.class }, 0, 0);

            SendObjectUndefinedPlaceholderNode(SendBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Argument 0 is read generically and argument 1 through executeObjectArray. If
             * argument 1 fails, argument 2 is still evaluated generically before the rewrite,
             * keeping one evaluation per argument, in order.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = arguments[0].execute(frameValue);
                final Object[] arguments1Value;
                try {
                    arguments1Value = arguments[1].executeObjectArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof Object[]");
                }
                final UndefinedPlaceholder arguments2Value;
                try {
                    arguments2Value = arguments[2].executeUndefinedPlaceholder(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value, arguments1Value, ex.getResult(), "Expected arguments2Value instanceof UndefinedPlaceholder");
                }
                return super.send(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Both the array and the placeholder types are checked; a mismatch on either continues
             * to next0.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value) && RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments2Value)) {
                    final Object[] arguments1ValueCast = RubyTypesGen.RUBYTYPES.asObjectArray(arguments1Value);
                    final UndefinedPlaceholder arguments2ValueCast = RubyTypesGen.RUBYTYPES.asUndefinedPlaceholder(arguments2Value);
                    return super.send(frameValue, arguments0Value, arguments1ValueCast, arguments2ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }
            }

            static BasicObjectNodes.SendNode create0(BasicObjectNodes.SendNode current) {
                return new SendObjectUndefinedPlaceholderNode((SendBaseNode) current);
            }

        }

        /**
         * State for an Object[] second argument with a RubyProc third; it also calls the
         * superclass's send with the frame.
         */
        @GeneratedBy(BasicObjectNodes.SendNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class SendObjectRubyProcNode extends SendBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(SendObjectRubyProcNode.class, new Class<?>[] { }, new Class<?>[] { }, new Class<?>[] { Object.class, Object[].class, RubyProc.class }, 0, 0);

            SendObjectRubyProcNode(SendBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Same order as the placeholder state, with argument 2 read through executeRubyProc;
             * either typed failure leads to rewrite0 with all three values.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = arguments[0].execute(frameValue);
                final Object[] arguments1Value;
                try {
                    arguments1Value = arguments[1].executeObjectArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof Object[]");
                }
                final RubyProc arguments2Value;
                try {
                    arguments2Value = arguments[2].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value, arguments1Value, ex.getResult(), "Expected arguments2Value instanceof RubyProc");
                }
                return super.send(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Needs an Object[] second and a RubyProc third; anything else continues to next0.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                    final Object[] arguments1ValueCast = RubyTypesGen.RUBYTYPES.asObjectArray(arguments1Value);
                    final RubyProc arguments2ValueCast = RubyTypesGen.RUBYTYPES.asRubyProc(arguments2Value);
                    return super.send(frameValue, arguments0Value, arguments1ValueCast, arguments2ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }
            }

            static BasicObjectNodes.SendNode create0(BasicObjectNodes.SendNode current) {
                return new SendObjectRubyProcNode((SendBaseNode) current);
            }

        }

        /**
         * Chain head for send. Arguments 0 and 1 are read generically, and only argument 2 uses a
         * typed execute chosen by its recorded type.
         */
        @GeneratedBy(BasicObjectNodes.SendNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class SendPolymorphicNode extends SendBaseNode {

            @CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilationFinal private Class<?> arguments1PolymorphicType;
            /**
             * Widened to Object.class the first time the typed read of argument 2 fails; the other
             * two recorded types are stored by updateTypes0 but not consulted here.
             */
            @CompilationFinal private Class<?> arguments2PolymorphicType;

            SendPolymorphicNode(SendBaseNode copy) {
                super(copy);
            }

            /**
             * A failed typed read of argument 2 invalidates compiled code, widens its type and
             * forwards the value taken from the exception, so the chain still answers this call.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                final Object arguments0Value = arguments[0].execute(frameValue);
                final Object arguments1Value = arguments[1].execute(frameValue);
                final Object arguments2Value;
                try {
                    if (arguments2PolymorphicType == UndefinedPlaceholder.class) {
                        arguments2Value = arguments[2].executeUndefinedPlaceholder(frameValue);
                    } else if (arguments2PolymorphicType == RubyProc.class) {
                        arguments2Value = arguments[2].executeRubyProc(frameValue);
                    } else {
                        arguments2Value = arguments[2].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments2PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value, ex.getResult());
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * types[0] to types[2] match argument slots 0 to 2.
             */
            public void updateTypes0(Class<?>[] types) {
                arguments0PolymorphicType = types[0];
                arguments1PolymorphicType = types[1];
                arguments2PolymorphicType = types[2];
            }

            /**
             * As the head it only forwards to the first real state.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

        }
    }
}
