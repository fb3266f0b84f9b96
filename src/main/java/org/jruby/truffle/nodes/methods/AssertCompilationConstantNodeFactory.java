/*
 * Builds the nodes that evaluate one child RubyNode and pass its value to the inherited
 * assertCompilationConstant, returning what that call returns. create always starts with an
 * uninitialized node. On its first run that node looks at the value's type and replaces itself
 * with a node for boolean, int, long, double or Object. Typed nodes read the child through its
 * typed execute methods. When the child returns some other type, rewrite picks a new
 * specialization through specialize, and DSLShare may instead build a chain headed by a
 * polymorphic node, where each link handles its own type or forwards the value through next.
 */
package org.jruby.truffle.nodes.methods;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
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

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;

@GeneratedBy(AssertCompilationConstantNode.class)
public final class AssertCompilationConstantNodeFactory extends NodeFactoryBase<AssertCompilationConstantNode> {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static AssertCompilationConstantNodeFactory instance;

    /**
     * Holds the child and the chain link shared by all specializations, plus the rewrite and
     * specialize logic they all use.
     */
    @GeneratedBy(AssertCompilationConstantNode.class)
    private abstract static class AssertCompilationConstantBaseNode extends AssertCompilationConstantNode implements DSLNode {

        /**
         * Evaluated once per execution. Its result is the value checked by every specialization.
         * It is assigned by the first constructor and by adoptChildren0, not by the copy
         * constructor.
         */
        @Node.Child protected RubyNode value;
        /**
         * Next link when nodes are chained. Only adoptChildren0 assigns it, so a lone specialized
         * node keeps it null.
         */
        @Node.Child protected AssertCompilationConstantBaseNode next;

        AssertCompilationConstantBaseNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, RubyNode value) {
            super(context, sourceSection);
            this.value = value;
        }

        AssertCompilationConstantBaseNode(AssertCompilationConstantBaseNode copy) {
            super(copy);
        }

        /**
         * Takes a value that is already evaluated, so a chain can try each link without running
         * the child again. A link either handles the value itself or forwards it to next.
         */
        protected abstract Object executeChained(VirtualFrame frameValue, Object valueValue);

        /**
         * Called by the typed nodes when the child's typed execute throws
         * UnexpectedResultException. It runs only in the interpreter. For example, an int node
         * whose child returns a long gets a long node from specialize, and DSLShare.rewrite tries
         * to swap it in. If that returns null, rewriteToPolymorphic gets a fresh uninitialized
         * node, a polymorphic head, a copy of this node and the new node instead.
         */
        protected final Object rewrite(VirtualFrame frameValue, Object valueValue, String reason) {
            CompilerAsserts.neverPartOfCompilation();
            AssertCompilationConstantBaseNode newNode = specialize(valueValue);
            if (newNode == null) {
                newNode = new AssertCompilationConstantUninitializedNode(this);
            }
            // Builds the rewrite message once, so the same text goes to either DSLShare call.
            String message = createInfo(reason, valueValue);
            AssertCompilationConstantBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
            if (returnNode == null) {
                returnNode = DSLShare.rewriteToPolymorphic(this, new AssertCompilationConstantUninitializedNode(this), new AssertCompilationConstantPolymorphicNode(this), (AssertCompilationConstantBaseNode) copy(), newNode, message);
            }
            // Runs the replacement on the value already in hand rather than evaluating the child a
            // second time.
            return returnNode.executeChained(frameValue, valueValue);
        }

        /**
         * Kept out of compiled code. The tests run in order boolean, int, long, double, and
         * anything none of them accepts gets the Object node. So the result is never null and
         * always has the same parent state as this node.
         */
        @CompilerDirectives.TruffleBoundary
        protected final AssertCompilationConstantBaseNode specialize(Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isBoolean(valueValue)) {
                return (AssertCompilationConstantBaseNode) AssertCompilationConstantBooleanNode.create(this);
            } else if (RubyTypesGen.RUBYTYPES.isInteger(valueValue)) {
                return (AssertCompilationConstantBaseNode) AssertCompilationConstantIntNode.create(this);
            } else if (RubyTypesGen.RUBYTYPES.isLong(valueValue)) {
                return (AssertCompilationConstantBaseNode) AssertCompilationConstantLongNode.create(this);
            } else if (RubyTypesGen.RUBYTYPES.isDouble(valueValue)) {
                return (AssertCompilationConstantBaseNode) AssertCompilationConstantDoubleNode.create(this);
            } else {
                return (AssertCompilationConstantBaseNode) AssertCompilationConstantObjectNode.create(this);
            }
        }

        /**
         * Takes the value child from other, or clears it when other is null. Then it links newNext
         * as the next chain element, or clears the link.
         */
        @Override public final void adoptChildren0(Node other, Node newNext) {
            if (other == null) {
                value = null;
            } else {
                value = ((AssertCompilationConstantBaseNode) other).value;
            }
            if (newNext == null) {
                next = null;
            } else {
                next = (AssertCompilationConstantBaseNode) newNext;
            }
        }

        /**
         * Specialized nodes override this with their own METADATA. The polymorphic node does not,
         * so it reports NONE.
         */
        @Override
        public DSLMetadata getMetadata0() {
            return DSLMetadata.NONE;
        }

        /**
         * Only the polymorphic node overrides this, to learn which type to read the child as.
         */
        @Override
        public void updateTypes0(Class<?>[] types) {
        }

        /**
         * With DetailedRewriteReasons on, the reason "Expected valueValue instanceof int" and the
         * value 5L give "Expected valueValue instanceof int (valueValue = 5 (Long))". A null value
         * skips the class part. With the option off, the reason is returned unchanged.
         */
        protected static String createInfo(String message, Object valueValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("valueValue").append(" = ").append(valueValue);
                if (valueValue != null) {
                    builder.append(" (").append(valueValue.getClass().getSimpleName()).append(")");
                }
                builder.append(")");
                return builder.toString();
            }
            return message;
        }

        /**
         * Lets the DSL support walk the chain through the next field.
         */
        @Override public final Node getNext0() {
            return next;
        }

    }
    /**
     * Starting state from create. It has no type yet, and its first execution decides the
     * specialization.
     */
    @GeneratedBy(AssertCompilationConstantNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private static final class AssertCompilationConstantUninitializedNode extends AssertCompilationConstantBaseNode {

        /**
         * Declares a single child evaluated as Object.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(AssertCompilationConstantUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class}, 0, 0);

        AssertCompilationConstantUninitializedNode(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, RubyNode value) {
            super(context, sourceSection, value);
        }

        AssertCompilationConstantUninitializedNode(AssertCompilationConstantBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Invalidates any compiled code that includes this node, since a rewrite follows right
            // away.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Uses the generic execute because no type is known yet.
            Object valueValue = this.value.execute(frameValue);
            return executeUninitialized(frameValue, valueValue);
        }

        @Override
        protected Object executeChained(VirtualFrame frameValue, Object valueValue) {
            // Reached as the tail of a chain when no earlier link accepted the value. The value is
            // then specialized here, which adds a new link.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeUninitialized(frameValue, valueValue);
        }

        protected Object executeUninitialized(VirtualFrame frameValue, Object valueValue) {
            // Picks the specialization for this value, then has rewriteUninitialized put it in
            // this node's place and runs it on the same value.
            AssertCompilationConstantBaseNode newNode = specialize(valueValue);
            return DSLShare.rewriteUninitialized(this, newNode).executeChained(frameValue, valueValue);
        }

        /**
         * Entry point used by the factory's create, so every new node starts uninitialized.
         */
        static AssertCompilationConstantNode create(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, RubyNode value) {
            return new AssertCompilationConstantUninitializedNode(context, sourceSection, value);
        }

    }
    /**
     * Specialization for values that isBoolean accepts.
     */
    @GeneratedBy(AssertCompilationConstantNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class AssertCompilationConstantBooleanNode extends AssertCompilationConstantBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(AssertCompilationConstantBooleanNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{boolean.class}, 0, 0);

        AssertCompilationConstantBooleanNode(AssertCompilationConstantBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Generic entry point. If executeBoolean ends with UnexpectedResultException, the
         * exception carries the rewritten node's result, which is returned here as an Object
         * instead of propagating.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            boolean valueValue_;
            try {
                valueValue_ = this.executeBoolean(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return valueValue_;
        }

        /**
         * Reads the child as a boolean. If the child returns another type, this node is rewritten,
         * and expectBoolean turns the new node's result back into a boolean for this typed caller.
         */
        @Override
        public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
            boolean valueValue_;
            try {
                valueValue_ = this.value.executeBoolean(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectBoolean(rewrite(frameValue, ex.getResult(), "Expected valueValue instanceof boolean"));
            }
            return super.assertCompilationConstant(valueValue_);
        }

        /**
         * As a chain link, it takes only values that isBoolean accepts and forwards all others to
         * next, which must then be set.
         */
        @Override
        protected Object executeChained(VirtualFrame frameValue, Object valueValue) {
            if (RubyTypesGen.RUBYTYPES.isBoolean(valueValue)) {
                boolean valueValue_ = RubyTypesGen.RUBYTYPES.asBoolean(valueValue);
                return super.assertCompilationConstant(valueValue_);
            }
            return this.next.executeChained(frameValue, valueValue);
        }

        /**
         * Builds from the node being replaced, reusing its state through the copy constructor.
         */
        static org.jruby.truffle.nodes.methods.AssertCompilationConstantNode create(AssertCompilationConstantNode current) {
            return new AssertCompilationConstantBooleanNode((AssertCompilationConstantBaseNode) current);
        }

    }
    /**
     * Specialization for values that isInteger accepts. It reads the child through
     * executeIntegerFixnum.
     */
    @GeneratedBy(AssertCompilationConstantNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class AssertCompilationConstantIntNode extends AssertCompilationConstantBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(AssertCompilationConstantIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{int.class}, 0, 0);

        AssertCompilationConstantIntNode(AssertCompilationConstantBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * A non-int result surfaces as UnexpectedResultException from executeIntegerFixnum, and
         * its result is returned boxed.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int valueValue_;
            try {
                valueValue_ = this.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return valueValue_;
        }

        @Override
        public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            int valueValue_;
            try {
                valueValue_ = this.value.executeIntegerFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite(frameValue, ex.getResult(), "Expected valueValue instanceof int"));
            }
            return super.assertCompilationConstant(valueValue_);
        }

        @Override
        protected Object executeChained(VirtualFrame frameValue, Object valueValue) {
            // Accepts only values isInteger allows. Others move on to the next link unchanged.
            if (RubyTypesGen.RUBYTYPES.isInteger(valueValue)) {
                int valueValue_ = RubyTypesGen.RUBYTYPES.asInteger(valueValue);
                return super.assertCompilationConstant(valueValue_);
            }
            return this.next.executeChained(frameValue, valueValue);
        }

        static org.jruby.truffle.nodes.methods.AssertCompilationConstantNode create(AssertCompilationConstantNode current) {
            return new AssertCompilationConstantIntNode((AssertCompilationConstantBaseNode) current);
        }

    }
    /**
     * Specialization for values that isLong accepts. It reads the child through executeLongFixnum.
     */
    @GeneratedBy(AssertCompilationConstantNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class AssertCompilationConstantLongNode extends AssertCompilationConstantBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(AssertCompilationConstantLongNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{long.class}, 0, 0);

        AssertCompilationConstantLongNode(AssertCompilationConstantBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Same pattern as the other typed nodes: a type mismatch reaches this point as an
         * exception, and its result is returned as an Object.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            long valueValue_;
            try {
                valueValue_ = this.executeLongFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return valueValue_;
        }

        @Override
        public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            long valueValue_;
            try {
                valueValue_ = this.value.executeLongFixnum(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite(frameValue, ex.getResult(), "Expected valueValue instanceof long"));
            }
            return super.assertCompilationConstant(valueValue_);
        }

        @Override
        protected Object executeChained(VirtualFrame frameValue, Object valueValue) {
            // Accepts only values isLong allows, and otherwise forwards to next.
            if (RubyTypesGen.RUBYTYPES.isLong(valueValue)) {
                long valueValue_ = RubyTypesGen.RUBYTYPES.asLong(valueValue);
                return super.assertCompilationConstant(valueValue_);
            }
            return this.next.executeChained(frameValue, valueValue);
        }

        static org.jruby.truffle.nodes.methods.AssertCompilationConstantNode create(AssertCompilationConstantNode current) {
            return new AssertCompilationConstantLongNode((AssertCompilationConstantBaseNode) current);
        }

    }
    /**
     * Specialization for values that isDouble accepts. It reads the child through executeFloat.
     */
    @GeneratedBy(AssertCompilationConstantNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class AssertCompilationConstantDoubleNode extends AssertCompilationConstantBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(AssertCompilationConstantDoubleNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{double.class}, 0, 0);

        AssertCompilationConstantDoubleNode(AssertCompilationConstantBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Returns the rewritten node's result boxed when executeFloat reports a mismatch.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            double valueValue_;
            try {
                valueValue_ = this.executeFloat(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return valueValue_;
        }

        @Override
        public double executeFloat(VirtualFrame frameValue) throws UnexpectedResultException {
            double valueValue_;
            try {
                valueValue_ = this.value.executeFloat(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite(frameValue, ex.getResult(), "Expected valueValue instanceof double"));
            }
            return super.assertCompilationConstant(valueValue_);
        }

        @Override
        protected Object executeChained(VirtualFrame frameValue, Object valueValue) {
            // Accepts only values isDouble allows, and otherwise forwards to next.
            if (RubyTypesGen.RUBYTYPES.isDouble(valueValue)) {
                double valueValue_ = RubyTypesGen.RUBYTYPES.asDouble(valueValue);
                return super.assertCompilationConstant(valueValue_);
            }
            return this.next.executeChained(frameValue, valueValue);
        }

        static org.jruby.truffle.nodes.methods.AssertCompilationConstantNode create(AssertCompilationConstantNode current) {
            return new AssertCompilationConstantDoubleNode((AssertCompilationConstantBaseNode) current);
        }

    }
    /**
     * Fallback for any value no typed test accepted. It never rewrites and never forwards to next.
     */
    @GeneratedBy(AssertCompilationConstantNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private static final class AssertCompilationConstantObjectNode extends AssertCompilationConstantBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(AssertCompilationConstantObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Object.class}, 0, 0);

        AssertCompilationConstantObjectNode(AssertCompilationConstantBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Uses the generic execute, so no type mismatch can occur here.
            Object valueValue = this.value.execute(frameValue);
            return super.assertCompilationConstant(valueValue);
        }

        @Override
        protected Object executeChained(VirtualFrame frameValue, Object valueValue) {
            // Accepts every value, so a chain that reaches this link stops here.
            return super.assertCompilationConstant(valueValue);
        }

        static org.jruby.truffle.nodes.methods.AssertCompilationConstantNode create(AssertCompilationConstantNode current) {
            return new AssertCompilationConstantObjectNode((AssertCompilationConstantBaseNode) current);
        }

    }
    /**
     * Head of a chain. It reads the child once and hands the value to the links behind it.
     */
    @GeneratedBy(AssertCompilationConstantNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private static final class AssertCompilationConstantPolymorphicNode extends AssertCompilationConstantBaseNode {

        /**
         * Marked compilation-final so compiled code keeps only the branch for the chosen type. It
         * is set by updateTypes0, and set to Object after a mismatch.
         */
        @CompilerDirectives.CompilationFinal private Class<?> valueType;

        AssertCompilationConstantPolymorphicNode(AssertCompilationConstantBaseNode copy) {
            super(copy);
        }

        /**
         * Picks the child's execute method from valueType, with a null or unmatched type falling
         * through to the generic execute. In every case the value goes down the chain through
         * next.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            Object valueValue;
            try {
                if (valueType == boolean.class) {
                    valueValue = this.value.executeBoolean(frameValue);
                } else if (valueType == int.class) {
                    valueValue = this.value.executeIntegerFixnum(frameValue);
                } else if (valueType == long.class) {
                    valueValue = this.value.executeLongFixnum(frameValue);
                } else if (valueType == double.class) {
                    valueValue = this.value.executeFloat(frameValue);
                } else {
                    valueValue = this.value.execute(frameValue);
                }
            } catch (UnexpectedResultException ex) {
                // Invalidates compiled code before valueType changes. Otherwise that code would
                // keep the old type.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // For example, with valueType int.class and a child that returns a double, later
                // runs use the generic execute, while this run forwards the double carried by the
                // exception.
                valueType = Object.class;
                return this.next.executeChained(frameValue, ex.getResult());
            }
            return this.next.executeChained(frameValue, valueValue);
        }

        @Override
        protected Object executeChained(VirtualFrame frameValue, Object valueValue) {
            // Does no type test of its own. It passes the value straight to the first real link.
            return this.next.executeChained(frameValue, valueValue);
        }

        /**
         * Takes the first entry only, matching the single child.
         */
        @Override
        public void updateTypes0(Class<?>[] types) {
            valueType = types[0];
        }

    }
    /**
     * Registers the node class, RubyNode as the one child type, and one constructor signature
     * (RubyContext, SourceSection, RubyNode).
     */
    private AssertCompilationConstantNodeFactory() {
        super(AssertCompilationConstantNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{new Class<?>[]{org.jruby.truffle.runtime.RubyContext.class, SourceSection.class, RubyNode.class}});
    }

    /**
     * Reflective creation. It checks for exactly three arguments, each null or of the matching
     * type, so nulls pass the check. For example, two arguments, or a String in the first
     * position, give IllegalArgumentException.
     */
    @Override
    public org.jruby.truffle.nodes.methods.AssertCompilationConstantNode createNode(Object... arguments) {
        if (arguments.length != 3 || (!(arguments[0] == null || arguments[0] instanceof org.jruby.truffle.runtime.RubyContext)) || (!(arguments[1] == null || arguments[1] instanceof SourceSection)) || (!(arguments[2] == null || arguments[2] instanceof RubyNode))) {
            throw new IllegalArgumentException("Invalid create signature.");
        }
        return create((org.jruby.truffle.runtime.RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode) arguments[2]);
    }

    /**
     * Every node from this factory starts uninitialized and specializes on its first execution.
     */
    public static org.jruby.truffle.nodes.methods.AssertCompilationConstantNode create(org.jruby.truffle.runtime.RubyContext context, SourceSection sourceSection, RubyNode value) {
        return AssertCompilationConstantUninitializedNode.create(context, sourceSection, value);
    }

    /**
     * Creates the factory on first use, then returns the same one each time.
     */
    public static NodeFactory<org.jruby.truffle.nodes.methods.AssertCompilationConstantNode> getInstance() {
        if (instance == null) {
            instance = new AssertCompilationConstantNodeFactory();
        }
        return instance;
    }

}
