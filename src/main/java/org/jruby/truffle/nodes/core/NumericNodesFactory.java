/*
 * Builds self-rewriting AST nodes for three numeric core methods: pos, nonZero and step. Each
 * factory is a singleton made on first use, and its create method always returns an uninitialized
 * node. On first execution that node checks the runtime argument types through RUBYTYPES, picks a
 * type-specific node and puts it in its own place through DSLShare. A specialized node reads its
 * children with typed execute calls. When a child yields another type, rewrite0 either swaps in a
 * new state or builds a polymorphic chain linked through next0, and the chain ends in an
 * uninitialized node. Values that fit no state raise UnsupportedSpecializationException. The three
 * factories share nothing but the RUBYTYPES type checks.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.nodes.RubyTypesGen.RUBYTYPES;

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
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.Node.Children;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBignum;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;

/**
 * Holds one nested factory per node class of NumericNodes; the only state is each nested factory's
 * lazily built singleton.
 */
@GeneratedBy(NumericNodes.class)
public final class NumericNodesFactory {

    /**
     * Returns the factories in the fixed order pos, nonZero, step, each taken from its
     * getInstance, so repeated calls hand back the same factory objects. The list comes from
     * Arrays.asList, so it has a fixed size and adding or removing entries throws
     * UnsupportedOperationException.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(new NodeFactory[] {
            NumericNodesFactory.PosNodeFactory.getInstance(),
            NumericNodesFactory.NonZeroNodeFactory.getInstance(),
            NumericNodesFactory.StepNodeFactory.getInstance()});
    }

    /**
     * Factory for the pos node, which takes one child; the nodes it hands out start uninitialized
     * and specialize on int, long, RubyBignum or double receivers.
     */
    @GeneratedBy(NumericNodes.PosNode.class)
    public static final class PosNodeFactory extends NodeFactoryBase<NumericNodes.PosNode> {

        /**
         * Stays null until the first getInstance call; after that it holds the one factory object.
         */
        private static PosNodeFactory posNodeFactoryInstance;

        private PosNodeFactory(){
            // Declares one RubyNode child and one constructor shape (RubyContext, SourceSection,
            // RubyNode[]), which is the only shape createNode accepts.
            super(NumericNodes.PosNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{new Class[]{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public NumericNodes.PosNode createNode(Object... args) {
            // Needs exactly three arguments, each null or of the expected type; null passes the
            // check, so a null context or section reaches create unchanged. Two arguments, or a
            // String in slot 0, end in IllegalArgumentException.
            if (args.length == 3 && (args[0] == null || args[0] instanceof RubyContext) && (args[1] == null || args[1] instanceof SourceSection) && (args[2] == null || args[2] instanceof RubyNode[])) {
                return create((RubyContext)args[0], (SourceSection)args[1], (RubyNode[])args[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Always yields the uninitialized state; the type-specific node is chosen only when the
         * node first runs, not here.
         */
        public static NumericNodes.PosNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return NumericNodesFactory.PosNodeFactory.PosUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * The factory is built on the first call and the same object is returned after that.
         */
        public static NodeFactory<NumericNodes.PosNode> getInstance() {
            if (posNodeFactoryInstance == null) {
                posNodeFactoryInstance = new NumericNodesFactory.PosNodeFactory();
            }

            return posNodeFactoryInstance;
        }

        /**
         * Base of every pos node state. It owns the child array and the next0 link, and it holds
         * the shared rewrite, type-selection and child-adoption logic; the subclasses differ only
         * in how they execute.
         */
        @GeneratedBy(NumericNodes.PosNode.class)
        private abstract static class PosBaseNode extends NumericNodes.PosNode implements DSLNode {

            /**
             * The receiver expression sits at index 0, and pos nodes read no other index.
             */
            @Children
            protected final RubyNode[] arguments;
            /**
             * Link to the following state in a polymorphic chain; it is null while the node stands
             * alone, and adoptChildren0 sets or clears it.
             */
            @Child
            protected NumericNodesFactory.PosNodeFactory.PosBaseNode next0;

            PosBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                // Only the very first uninitialized node is built this way, and it keeps the
                // caller's array itself as its child array.
                this.arguments = arguments;
            }

            /**
             * Copy constructor used for every state change. It allocates a new array of the same
             * length with null entries instead of sharing the old children, so index 0 stays null
             * until adoptChildren0 fills it from another node.
             */
            PosBaseNode(NumericNodesFactory.PosNodeFactory.PosBaseNode copy){
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state on a receiver value that has already been evaluated, so chains and
             * post-rewrite calls never evaluate the child a second time. Each state either handles
             * the value or passes it to next0.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Entered from a specialized node whose typed child call produced a value of another
             * type. It picks a new state for that value, installs it, and returns the result of
             * running that state on the same value.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                // Rewriting builds and swaps nodes, which may happen only in the interpreter; this
                // assertion marks the method as never compiled.
                CompilerAsserts.neverPartOfCompilation();
                // A null result means no specialization accepts the value.
                NumericNodesFactory.PosNodeFactory.PosBaseNode newNode = this.specialize0(arguments0Value);
                if (newNode == null) {
                    // When nothing matches, the replacement is an uninitialized node already
                    // marked as fallback. A later unsupported value then throws without
                    // invalidating compiled code again.
                    newNode = new NumericNodesFactory.PosNodeFactory.PosUninitializedNode(this);
                    ((NumericNodesFactory.PosNodeFactory.PosUninitializedNode)newNode).containsFallback = true;
                }

                // The message is built before the swap so the rewrite is labelled with both the
                // reason and the offending value.
                String message = createInfo0(reason, arguments0Value);
                // DSLShare.rewrite tries a plain replacement of this node by newNode; a null
                // result sends control to the polymorphic path below.
                NumericNodesFactory.PosNodeFactory.PosBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    // Hands rewriteToPolymorphic a new uninitialized tail, a new polymorphic head,
                    // a copy of this node and newNode, and continues with whatever node it returns
                    // as the one to run.
                    returnNode = DSLShare.rewriteToPolymorphic(this, new NumericNodesFactory.PosNodeFactory.PosUninitializedNode(this), new NumericNodesFactory.PosNodeFactory.PosPolymorphicNode(this), (NumericNodesFactory.PosNodeFactory.PosBaseNode)this.copy(), newNode, message);
                }

                // Completes the current call on the new node with the receiver value already in
                // hand, so a receiver with side effects is evaluated only once.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * TruffleBoundary keeps this type dispatch out of compiled code. The checks run in the
             * order int, long, RubyBignum, double, and the first match wins.
             */
            @TruffleBoundary
            protected final NumericNodesFactory.PosNodeFactory.PosBaseNode specialize0(Object arguments0Value) {
                // A boxed int such as 5 gives PosIntNode, a double such as 1.5 gives
                // PosDoubleNode, and a String passes every test and gives null.
                if (RUBYTYPES.isInteger(arguments0Value)) {
                    return (NumericNodesFactory.PosNodeFactory.PosBaseNode)NumericNodesFactory.PosNodeFactory.PosIntNode.create0(this);
                } else if (RUBYTYPES.isLong(arguments0Value)) {
                    return (NumericNodesFactory.PosNodeFactory.PosBaseNode)NumericNodesFactory.PosNodeFactory.PosLongNode.create0(this);
                } else if (RUBYTYPES.isRubyBignum(arguments0Value)) {
                    return (NumericNodesFactory.PosNodeFactory.PosBaseNode)NumericNodesFactory.PosNodeFactory.PosRubyBignumNode.create0(this);
                } else if (RUBYTYPES.isDouble(arguments0Value)) {
                    return (NumericNodesFactory.PosNodeFactory.PosBaseNode)NumericNodesFactory.PosNodeFactory.PosDoubleNode.create0(this);
                } else {
                    return null;
                }
            }

            /**
             * Fills this node's child slot from other and links newNext. A null other empties the
             * slot and a null newNext ends the chain. Only index 0 is copied because pos has one
             * child.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((NumericNodesFactory.PosNodeFactory.PosBaseNode)other).arguments[0];
                }

                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (NumericNodesFactory.PosNodeFactory.PosBaseNode)newNext;
                }

            }

            /**
             * States without their own type signature report NONE; each specialized or
             * uninitialized state overrides this with its METADATA.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Does nothing here; only the polymorphic state records signature types.
             */
            public void updateTypes0(Class<?>[] newSignatureTypes) {
            }

            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Returns the bare reason unless TruffleOptions.DetailedRewriteReasons is on. With it
             * on, reason "Expected arguments0Value instanceof int" and value 2.5 give "Expected
             * arguments0Value instanceof int (arguments0Value = 2.5 (Double))".
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    // A null value has no class, so only "= null" is written and the type suffix
                    // is left out.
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
         * Starting state of every pos node and the tail of any chain. It evaluates the receiver
         * generically, picks a state for the value and swaps itself out.
         */
        @GeneratedBy(NumericNodes.PosNode.class)
        @NodeInfo(
            cost = NodeCost.UNINITIALIZED
        )
        private static final class PosUninitializedNode extends NumericNodesFactory.PosNodeFactory.PosBaseNode {

            /**
             * Describes this state as taking an untyped Object receiver.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(NumericNodesFactory.PosNodeFactory.PosUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{Object.class}, 0, 0);
            /**
             * Set once a value fit no specialization. It makes the node report MONOMORPHIC and
             * stops later calls from invalidating compiled code. Being CompilationFinal, it is
             * treated as a constant in compiled code.
             */
            @CompilationFinal
            private boolean containsFallback;

            PosUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            PosUninitializedNode(NumericNodesFactory.PosNodeFactory.PosBaseNode copy){
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A node marked as fallback counts as MONOMORPHIC rather than the UNINITIALIZED cost
             * in its NodeInfo.
             */
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } 

                return super.getCost();
            }

            public Object execute(VirtualFrame frameValue) {
                // Unless the node is marked as fallback, reaching it means the tree is about to
                // change, so compiled code is discarded and the interpreter continues.
                if(!containsFallback) {
                    com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
                }

                // The child runs through the generic execute because the receiver type is not yet
                // known.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Reached as the tail of a chain when no earlier state took the value; it applies the
             * same invalidation rule as execute.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if(!containsFallback) {
                    com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
                }

                return this.executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Chooses a state for the value. If none fits it throws; otherwise it replaces itself
             * and runs the new state.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                NumericNodesFactory.PosNodeFactory.PosBaseNode newNode = this.specialize0(arguments0Value);
                if (newNode == null) {
                    // Only the interpreter sets the flag; compiled code must not write a
                    // CompilationFinal field.
                    if (com.oracle.truffle.api.CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }

                    // Leaves compiled code before building the exception. Unlike the success path,
                    // it does not invalidate.
                    com.oracle.truffle.api.CompilerDirectives.transferToInterpreter();
                    // The error names the root of the chain and that root's child, so it points at
                    // the node that is actually in the tree, along with the value that matched
                    // nothing.
                    NumericNodesFactory.PosNodeFactory.PosBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0]}, arguments0Value);
                }

                // The tree changes here, so compiled code that assumed the uninitialized state is
                // dropped first.
                com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
                // rewriteUninitialized puts newNode in this node's place, and the new state then
                // handles the value already evaluated.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            /**
             * Entry point used by the factory's create; the new node keeps the given child array.
             */
            static NumericNodes.PosNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new NumericNodesFactory.PosNodeFactory.PosUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * State for int receivers. It offers a typed int path and also serves as a link in a
         * chain.
         */
        @GeneratedBy(NumericNodes.PosNode.class)
        @NodeInfo(
            cost = NodeCost.MONOMORPHIC
        )
        private static final class PosIntNode extends NumericNodesFactory.PosNodeFactory.PosBaseNode {

            /**
             * Signature for this state: one primitive int receiver.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(NumericNodesFactory.PosNodeFactory.PosIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Integer.TYPE}, 0, 0);

            PosIntNode(NumericNodesFactory.PosNodeFactory.PosBaseNode copy){
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Generic entry that goes through the typed int path and boxes the result. If a
             * rewrite produced a non-int result, it arrives inside UnexpectedResultException and
             * is returned as it is.
             */
            public Object execute(VirtualFrame frameValue) {
                int value;
                try {
                    value = this.executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }

                return Integer.valueOf(value);
            }

            /**
             * Asks the child for an int directly. If the child yields another type, rewrite0 swaps
             * in a matching state and computes the result; expectInteger then gives back an int or
             * lets the value escape as UnexpectedResultException. For example, a long receiver
             * leads to PosLongNode and its long result escapes to execute.
             */
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                int arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RUBYTYPES.expectInteger(this.rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof int"));
                }

                // Calls the int overload of pos in the parent node class.
                return super.pos(arguments0Value);
            }

            /**
             * Takes the value only if it is an int; any other value goes to next0, which inside a
             * polymorphic chain is always set.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RUBYTYPES.isInteger(arguments0Value)) {
                    int arguments0Value_ = RUBYTYPES.asInteger(arguments0Value);
                    return Integer.valueOf(super.pos(arguments0Value_));
                } else {
                    return this.next0.executeChained0(frameValue, arguments0Value);
                }
            }

            /**
             * The new state is built through the copy constructor from the current node.
             */
            static NumericNodes.PosNode create0(NumericNodes.PosNode current) {
                return new NumericNodesFactory.PosNodeFactory.PosIntNode((NumericNodesFactory.PosNodeFactory.PosBaseNode)current);
            }
        }

        /**
         * State for long receivers; it follows the int state's pattern with long types.
         */
        @GeneratedBy(NumericNodes.PosNode.class)
        @NodeInfo(
            cost = NodeCost.MONOMORPHIC
        )
        private static final class PosLongNode extends NumericNodesFactory.PosNodeFactory.PosBaseNode {

            /**
             * Signature for this state: one primitive long receiver.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(NumericNodesFactory.PosNodeFactory.PosLongNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Long.TYPE}, 0, 0);

            PosLongNode(NumericNodesFactory.PosNodeFactory.PosBaseNode copy){
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes the long result of the typed path. A result of another type after a rewrite is
             * returned as it is.
             */
            public Object execute(VirtualFrame frameValue) {
                long value;
                try {
                    value = this.executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }

                return Long.valueOf(value);
            }

            /**
             * Asks the child for a long. On a mismatch, rewrite0 swaps in a new state and
             * expectLong lets a non-long result escape as UnexpectedResultException.
             */
            public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                long arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RUBYTYPES.expectLong(this.rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof long"));
                }

                return super.pos(arguments0Value);
            }

            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Takes the value only if it is a long; any other value is passed to the next
                // link.
                if (RUBYTYPES.isLong(arguments0Value)) {
                    long arguments0Value_ = RUBYTYPES.asLong(arguments0Value);
                    return Long.valueOf(super.pos(arguments0Value_));
                } else {
                    return this.next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static NumericNodes.PosNode create0(NumericNodes.PosNode current) {
                return new NumericNodesFactory.PosNodeFactory.PosLongNode((NumericNodesFactory.PosNodeFactory.PosBaseNode)current);
            }
        }

        /**
         * State for RubyBignum receivers. The result is already an object, so execute returns it
         * without boxing.
         */
        @GeneratedBy(NumericNodes.PosNode.class)
        @NodeInfo(
            cost = NodeCost.MONOMORPHIC
        )
        private static final class PosRubyBignumNode extends NumericNodesFactory.PosNodeFactory.PosBaseNode {

            /**
             * Signature for this state: one RubyBignum receiver.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(NumericNodesFactory.PosNodeFactory.PosRubyBignumNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyBignum.class}, 0, 0);

            PosRubyBignumNode(NumericNodesFactory.PosNodeFactory.PosBaseNode copy){
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                RubyBignum value;
                try {
                    value = this.executeBignum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }

                return value;
            }

            /**
             * Asks the child for a RubyBignum. On a mismatch it rewrites, and expectRubyBignum
             * lets any other result escape as UnexpectedResultException.
             */
            public RubyBignum executeBignum(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyBignum arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeBignum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RUBYTYPES.expectRubyBignum(this.rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyBignum"));
                }

                return super.pos(arguments0Value);
            }

            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Takes the value only if it is a RubyBignum; any other value goes on down the
                // chain.
                if (RUBYTYPES.isRubyBignum(arguments0Value)) {
                    RubyBignum arguments0Value_ = RUBYTYPES.asRubyBignum(arguments0Value);
                    return super.pos(arguments0Value_);
                } else {
                    return this.next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static NumericNodes.PosNode create0(NumericNodes.PosNode current) {
                return new NumericNodesFactory.PosNodeFactory.PosRubyBignumNode((NumericNodesFactory.PosNodeFactory.PosBaseNode)current);
            }
        }

        /**
         * State for double receivers; it follows the int state's pattern with double types.
         */
        @GeneratedBy(NumericNodes.PosNode.class)
        @NodeInfo(
            cost = NodeCost.MONOMORPHIC
        )
        private static final class PosDoubleNode extends NumericNodesFactory.PosNodeFactory.PosBaseNode {

            /**
             * Signature for this state: one primitive double receiver.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(NumericNodesFactory.PosNodeFactory.PosDoubleNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Double.TYPE}, 0, 0);

            PosDoubleNode(NumericNodesFactory.PosNodeFactory.PosBaseNode copy){
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes the double result of the typed path. A result of another type after a rewrite
             * is returned as it is.
             */
            public Object execute(VirtualFrame frameValue) {
                double value;
                try {
                    value = this.executeFloat(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }

                return Double.valueOf(value);
            }

            /**
             * Asks the child for a double. On a mismatch, rewrite0 swaps in a new state and
             * expectDouble lets a non-double result escape as UnexpectedResultException.
             */
            public double executeFloat(VirtualFrame frameValue) throws UnexpectedResultException {
                double arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeFloat(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RUBYTYPES.expectDouble(this.rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof double"));
                }

                return super.pos(arguments0Value);
            }

            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Takes the value only if it is a double; any other value goes to next0.
                if (RUBYTYPES.isDouble(arguments0Value)) {
                    double arguments0Value_ = RUBYTYPES.asDouble(arguments0Value);
                    return Double.valueOf(super.pos(arguments0Value_));
                } else {
                    return this.next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static NumericNodes.PosNode create0(NumericNodes.PosNode current) {
                return new NumericNodesFactory.PosNodeFactory.PosDoubleNode((NumericNodesFactory.PosNodeFactory.PosBaseNode)current);
            }
        }

        /**
         * Head of a polymorphic chain. It evaluates the receiver once, chooses the child call from
         * the recorded type, and sends the value down next0 to the first state that accepts it.
         */
        @GeneratedBy(NumericNodes.PosNode.class)
        @NodeInfo(
            cost = NodeCost.POLYMORPHIC
        )
        private static final class PosPolymorphicNode extends NumericNodesFactory.PosNodeFactory.PosBaseNode {

            /**
             * Receiver type recorded by updateTypes0. It starts null, which matches no branch
             * below, so until it is set the child runs through the generic execute.
             */
            @CompilationFinal
            private Class<?> value0Type;

            PosPolymorphicNode(NumericNodesFactory.PosNodeFactory.PosBaseNode copy){
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value;
                try {
                    // For example, with int.class recorded the child is asked for an int, and the
                    // int is boxed before it enters the chain.
                    if (this.value0Type == Integer.TYPE) {
                        arguments0Value = Integer.valueOf(this.arguments[0].executeIntegerFixnum(frameValue));
                    } else if (this.value0Type == Long.TYPE) {
                        arguments0Value = Long.valueOf(this.arguments[0].executeLongFixnum(frameValue));
                    } else if (this.value0Type == Double.TYPE) {
                        arguments0Value = Double.valueOf(this.arguments[0].executeFloat(frameValue));
                    } else if (this.value0Type == RubyBignum.class) {
                        arguments0Value = this.arguments[0].executeBignum(frameValue);
                    } else {
                        arguments0Value = this.arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // The child broke the recorded type, so compiled code is discarded and the
                    // type is widened to Object for good. The value carried by the exception still
                    // goes down the chain, so the call completes.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.value0Type = Object.class;
                    return this.next0.executeChained0(frameValue, ex.getResult());
                }

                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * When this node sits inside a chain, it only passes the value on.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Keeps only the first signature entry because pos has one child.
             */
            public void updateTypes0(Class<?>[] newSignatureTypes) {
                this.value0Type = newSignatureTypes[0];
            }

        }
    }

    /**
     * Factory for the nonZero node, which takes one child. It works like the pos factory, but its
     * specialized states return the result of the nonZero overload as an Object and have no typed
     * execute path.
     */
    @GeneratedBy(NumericNodes.NonZeroNode.class)
    public static final class NonZeroNodeFactory extends NodeFactoryBase<NumericNodes.NonZeroNode> {

        /**
         * Stays null until the first getInstance call; after that it holds the one factory object.
         */
        private static NonZeroNodeFactory nonZeroNodeFactoryInstance;

        private NonZeroNodeFactory(){
            // One RubyNode child and the single constructor shape that createNode checks.
            super(NumericNodes.NonZeroNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{new Class[]{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public NumericNodes.NonZeroNode createNode(Object... args) {
            // Needs exactly three arguments, each null or of the matching type; any other shape
            // raises IllegalArgumentException.
            if (args.length == 3 && (args[0] == null || args[0] instanceof RubyContext) && (args[1] == null || args[1] instanceof SourceSection) && (args[2] == null || args[2] instanceof RubyNode[])) {
                return create((RubyContext)args[0], (SourceSection)args[1], (RubyNode[])args[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Always yields the uninitialized state; the type is fixed on first execution.
         */
        public static NumericNodes.NonZeroNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return NumericNodesFactory.NonZeroNodeFactory.NonZeroUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * The factory is built on the first call and reused after that.
         */
        public static NodeFactory<NumericNodes.NonZeroNode> getInstance() {
            if (nonZeroNodeFactoryInstance == null) {
                nonZeroNodeFactoryInstance = new NumericNodesFactory.NonZeroNodeFactory();
            }

            return nonZeroNodeFactoryInstance;
        }

        /**
         * Base of every nonZero node state, holding the child array, the chain link and the
         * rewrite logic shared by its states.
         */
        @GeneratedBy(NumericNodes.NonZeroNode.class)
        private abstract static class NonZeroBaseNode extends NumericNodes.NonZeroNode implements DSLNode {

            /**
             * The receiver is the only child, at index 0.
             */
            @Children
            protected final RubyNode[] arguments;
            /**
             * Next state in a polymorphic chain, or null when the node stands alone.
             */
            @Child
            protected NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode next0;

            NonZeroBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            NonZeroBaseNode(NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode copy){
                super(copy);
                // The copy gets an empty array of the same length, and adoptChildren0 fills it
                // later.
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state on an already-evaluated receiver or forwards the value to next0.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Entered when a specialized state's typed child call returned another type. It
             * returns the Object result of the state that takes over.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode newNode = this.specialize0(arguments0Value);
                // With no matching state, an uninitialized node marked as fallback takes over, so
                // later unsupported values throw without further invalidation.
                if (newNode == null) {
                    newNode = new NumericNodesFactory.NonZeroNodeFactory.NonZeroUninitializedNode(this);
                    ((NumericNodesFactory.NonZeroNodeFactory.NonZeroUninitializedNode)newNode).containsFallback = true;
                }

                String message = createInfo0(reason, arguments0Value);
                // A null result from the plain rewrite means a polymorphic chain is built instead.
                NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    // Hands the new uninitialized tail, the polymorphic head, a copy of this node
                    // and newNode to rewriteToPolymorphic.
                    returnNode = DSLShare.rewriteToPolymorphic(this, new NumericNodesFactory.NonZeroNodeFactory.NonZeroUninitializedNode(this), new NumericNodesFactory.NonZeroNodeFactory.NonZeroPolymorphicNode(this), (NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode)this.copy(), newNode, message);
                }

                // Reuses the receiver value already evaluated instead of running the child again.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Kept out of compiled code; the checks run in the order int, long, RubyBignum,
             * double.
             */
            @TruffleBoundary
            protected final NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode specialize0(Object arguments0Value) {
                // A boxed long gives NonZeroLongNode, and a value of none of the four types gives
                // null.
                if (RUBYTYPES.isInteger(arguments0Value)) {
                    return (NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode)NumericNodesFactory.NonZeroNodeFactory.NonZeroIntNode.create0(this);
                } else if (RUBYTYPES.isLong(arguments0Value)) {
                    return (NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode)NumericNodesFactory.NonZeroNodeFactory.NonZeroLongNode.create0(this);
                } else if (RUBYTYPES.isRubyBignum(arguments0Value)) {
                    return (NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode)NumericNodesFactory.NonZeroNodeFactory.NonZeroRubyBignumNode.create0(this);
                } else if (RUBYTYPES.isDouble(arguments0Value)) {
                    return (NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode)NumericNodesFactory.NonZeroNodeFactory.NonZeroDoubleNode.create0(this);
                } else {
                    return null;
                }
            }

            /**
             * Copies the single child from other, or clears it when other is null, and sets or
             * clears the chain link.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode)other).arguments[0];
                }

                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode)newNext;
                }

            }

            /**
             * States without their own signature report NONE.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Does nothing here; the polymorphic state overrides it.
             */
            public void updateTypes0(Class<?>[] newSignatureTypes) {
            }

            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Appends the value and its simple class name to the reason only when
             * DetailedRewriteReasons is on; a null value gets no class suffix.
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
                } else {
                    return message;
                }
            }

        }

        /**
         * Starting state and chain tail for nonZero. It evaluates the receiver generically,
         * specializes on the value and swaps itself out.
         */
        @GeneratedBy(NumericNodes.NonZeroNode.class)
        @NodeInfo(
            cost = NodeCost.UNINITIALIZED
        )
        private static final class NonZeroUninitializedNode extends NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode {

            /**
             * Describes this state as taking an untyped Object receiver.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(NumericNodesFactory.NonZeroNodeFactory.NonZeroUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{Object.class}, 0, 0);
            /**
             * Marks that a value fit no state. It makes the node report MONOMORPHIC and skips
             * invalidation on later calls.
             */
            @CompilationFinal
            private boolean containsFallback;

            NonZeroUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            NonZeroUninitializedNode(NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode copy){
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A node marked as fallback reports MONOMORPHIC instead of UNINITIALIZED.
             */
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } 

                return super.getCost();
            }

            public Object execute(VirtualFrame frameValue) {
                // A tree change is coming unless the fallback was already recorded, so compiled
                // code is discarded first.
                if(!containsFallback) {
                    com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
                }

                // Generic evaluation, because no receiver type is known yet.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.executeUninitialized0(frameValue, arguments0Value);
            }

            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if(!containsFallback) {
                    com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
                }

                return this.executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Picks a state for the value, throws UnsupportedSpecializationException if none fits,
             * and otherwise swaps and runs the new state.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode newNode = this.specialize0(arguments0Value);
                if (newNode == null) {
                    // The flag is set only in the interpreter, as the field is CompilationFinal.
                    if (com.oracle.truffle.api.CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }

                    com.oracle.truffle.api.CompilerDirectives.transferToInterpreter();
                    // Reports the chain root and its child together with the unsupported value.
                    NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0]}, arguments0Value);
                }

                // Drops compiled code before the tree changes, then runs the new state on the
                // value already in hand.
                com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            /**
             * Used by the factory's create; the new node keeps the given child array.
             */
            static NumericNodes.NonZeroNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new NumericNodesFactory.NonZeroNodeFactory.NonZeroUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * State for int receivers of nonZero. Its execute returns the nonZero result directly,
         * with no typed variant.
         */
        @GeneratedBy(NumericNodes.NonZeroNode.class)
        @NodeInfo(
            cost = NodeCost.MONOMORPHIC
        )
        private static final class NonZeroIntNode extends NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode {

            /**
             * Signature for this state: one primitive int receiver.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(NumericNodesFactory.NonZeroNodeFactory.NonZeroIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Integer.TYPE}, 0, 0);

            NonZeroIntNode(NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode copy){
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Asks the child for an int. On a mismatch, the Object that rewrite0 produces through
             * the new state is returned as it is.
             */
            public Object execute(VirtualFrame frameValue) {
                int arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return this.rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof int");
                }

                // Calls the int overload of nonZero in the parent node class.
                return super.nonZero(arguments0Value);
            }

            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Takes the value only if it is an int; otherwise the next link handles it.
                if (RUBYTYPES.isInteger(arguments0Value)) {
                    int arguments0Value_ = RUBYTYPES.asInteger(arguments0Value);
                    return super.nonZero(arguments0Value_);
                } else {
                    return this.next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static NumericNodes.NonZeroNode create0(NumericNodes.NonZeroNode current) {
                return new NumericNodesFactory.NonZeroNodeFactory.NonZeroIntNode((NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode)current);
            }
        }

        /**
         * State for long receivers of nonZero.
         */
        @GeneratedBy(NumericNodes.NonZeroNode.class)
        @NodeInfo(
            cost = NodeCost.MONOMORPHIC
        )
        private static final class NonZeroLongNode extends NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode {

            /**
             * Signature for this state: one primitive long receiver.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(NumericNodesFactory.NonZeroNodeFactory.NonZeroLongNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Long.TYPE}, 0, 0);

            NonZeroLongNode(NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode copy){
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Asks the child for a long and rewrites on any other result, returning whatever the
             * new state produces.
             */
            public Object execute(VirtualFrame frameValue) {
                long arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return this.rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof long");
                }

                return super.nonZero(arguments0Value);
            }

            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Takes the value only if it is a long; otherwise it forwards the value.
                if (RUBYTYPES.isLong(arguments0Value)) {
                    long arguments0Value_ = RUBYTYPES.asLong(arguments0Value);
                    return super.nonZero(arguments0Value_);
                } else {
                    return this.next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static NumericNodes.NonZeroNode create0(NumericNodes.NonZeroNode current) {
                return new NumericNodesFactory.NonZeroNodeFactory.NonZeroLongNode((NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode)current);
            }
        }

        /**
         * State for RubyBignum receivers of nonZero.
         */
        @GeneratedBy(NumericNodes.NonZeroNode.class)
        @NodeInfo(
            cost = NodeCost.MONOMORPHIC
        )
        private static final class NonZeroRubyBignumNode extends NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode {

            /**
             * Signature for this state: one RubyBignum receiver.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(NumericNodesFactory.NonZeroNodeFactory.NonZeroRubyBignumNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{RubyBignum.class}, 0, 0);

            NonZeroRubyBignumNode(NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode copy){
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Asks the child for a RubyBignum and rewrites on any other result.
             */
            public Object execute(VirtualFrame frameValue) {
                RubyBignum arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeBignum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return this.rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyBignum");
                }

                return super.nonZero(arguments0Value);
            }

            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Takes the value only if it is a RubyBignum; otherwise it passes the value down
                // the chain.
                if (RUBYTYPES.isRubyBignum(arguments0Value)) {
                    RubyBignum arguments0Value_ = RUBYTYPES.asRubyBignum(arguments0Value);
                    return super.nonZero(arguments0Value_);
                } else {
                    return this.next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static NumericNodes.NonZeroNode create0(NumericNodes.NonZeroNode current) {
                return new NumericNodesFactory.NonZeroNodeFactory.NonZeroRubyBignumNode((NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode)current);
            }
        }

        /**
         * State for double receivers of nonZero.
         */
        @GeneratedBy(NumericNodes.NonZeroNode.class)
        @NodeInfo(
            cost = NodeCost.MONOMORPHIC
        )
        private static final class NonZeroDoubleNode extends NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode {

            /**
             * Signature for this state: one primitive double receiver.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(NumericNodesFactory.NonZeroNodeFactory.NonZeroDoubleNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[]{Double.TYPE}, 0, 0);

            NonZeroDoubleNode(NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode copy){
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Asks the child for a double. On a mismatch, the result of the rewritten node is
             * returned.
             */
            public Object execute(VirtualFrame frameValue) {
                double arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeFloat(frameValue);
                } catch (UnexpectedResultException ex) {
                    return this.rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof double");
                }

                return super.nonZero(arguments0Value);
            }

            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Takes the value only if it is a double; otherwise the next link takes over.
                if (RUBYTYPES.isDouble(arguments0Value)) {
                    double arguments0Value_ = RUBYTYPES.asDouble(arguments0Value);
                    return super.nonZero(arguments0Value_);
                } else {
                    return this.next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static NumericNodes.NonZeroNode create0(NumericNodes.NonZeroNode current) {
                return new NumericNodesFactory.NonZeroNodeFactory.NonZeroDoubleNode((NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode)current);
            }
        }

        /**
         * Head of a nonZero polymorphic chain. It evaluates the receiver once, using the recorded
         * type to choose the child call, and hands the value down next0.
         */
        @GeneratedBy(NumericNodes.NonZeroNode.class)
        @NodeInfo(
            cost = NodeCost.POLYMORPHIC
        )
        private static final class NonZeroPolymorphicNode extends NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode {

            /**
             * Receiver type set by updateTypes0. While null, the generic execute branch is used.
             */
            @CompilationFinal
            private Class<?> value0Type;

            NonZeroPolymorphicNode(NumericNodesFactory.NonZeroNodeFactory.NonZeroBaseNode copy){
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value;
                try {
                    // For example, with long.class recorded, the child's long is boxed and sent to
                    // the chain.
                    if (this.value0Type == Integer.TYPE) {
                        arguments0Value = Integer.valueOf(this.arguments[0].executeIntegerFixnum(frameValue));
                    } else if (this.value0Type == Long.TYPE) {
                        arguments0Value = Long.valueOf(this.arguments[0].executeLongFixnum(frameValue));
                    } else if (this.value0Type == Double.TYPE) {
                        arguments0Value = Double.valueOf(this.arguments[0].executeFloat(frameValue));
                    } else if (this.value0Type == RubyBignum.class) {
                        arguments0Value = this.arguments[0].executeBignum(frameValue);
                    } else {
                        arguments0Value = this.arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // A type mismatch widens the recorded type to Object for good after
                    // invalidating compiled code. The value from the exception still finishes the
                    // call through the chain.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.value0Type = Object.class;
                    return this.next0.executeChained0(frameValue, ex.getResult());
                }

                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Inside a chain, this state only forwards the value.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * nonZero has one child, so only the first signature entry is kept.
             */
            public void updateTypes0(Class<?>[] newSignatureTypes) {
                this.value0Type = newSignatureTypes[0];
            }

        }
    }

    /**
     * Factory for the step node, which has four children. The only specialized state needs three
     * int arguments followed by a RubyProc, and every state returns RubyNilClass.
     */
    @GeneratedBy(NumericNodes.StepNode.class)
    public static final class StepNodeFactory extends NodeFactoryBase<NumericNodes.StepNode> {

        /**
         * Stays null until the first getInstance call; after that it holds the one factory object.
         */
        private static StepNodeFactory stepNodeFactoryInstance;

        private StepNodeFactory(){
            // Declares four RubyNode children, read at indexes 0 to 3, and one constructor shape.
            super(NumericNodes.StepNode.class, new Class<?>[]{RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][]{new Class[]{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        public NumericNodes.StepNode createNode(Object... args) {
            // The same three-argument shape check as the other factories; a wrong count or type
            // raises IllegalArgumentException.
            if (args.length == 3 && (args[0] == null || args[0] instanceof RubyContext) && (args[1] == null || args[1] instanceof SourceSection) && (args[2] == null || args[2] instanceof RubyNode[])) {
                return create((RubyContext)args[0], (SourceSection)args[1], (RubyNode[])args[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Always yields the uninitialized state; the four argument types are checked only when the
         * node first runs.
         */
        public static NumericNodes.StepNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return NumericNodesFactory.StepNodeFactory.StepUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * The factory is built on the first call and reused after that.
         */
        public static NodeFactory<NumericNodes.StepNode> getInstance() {
            if (stepNodeFactoryInstance == null) {
                stepNodeFactoryInstance = new NumericNodesFactory.StepNodeFactory();
            }

            return stepNodeFactoryInstance;
        }

        /**
         * Base of every step node state, holding the four-child array, the chain link, the rewrite
         * logic and the single type test.
         */
        @GeneratedBy(NumericNodes.StepNode.class)
        private abstract static class StepBaseNode extends NumericNodes.StepNode implements DSLNode {

            /**
             * Four children at indexes 0 to 3; the specialized state needs the first three as ints
             * and the fourth as a RubyProc.
             */
            @Children
            protected final RubyNode[] arguments;
            /**
             * Next state in a polymorphic chain, or null when the node stands alone.
             */
            @Child
            protected NumericNodesFactory.StepNodeFactory.StepBaseNode next0;

            StepBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            StepBaseNode(NumericNodesFactory.StepNodeFactory.StepBaseNode copy){
                super(copy);
                // The copy gets a four-slot array of nulls, which adoptChildren0 fills from
                // another node.
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state on four values that have already been evaluated, returning
             * RubyNilClass, or forwards them to next0.
             */
            protected abstract RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value);

            /**
             * Entered when one of the StepIntNode's typed child calls returned another type. The
             * four values, one of them from the exception, select and run the replacement state.
             */
            protected final RubyNilClass rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                NumericNodesFactory.StepNodeFactory.StepBaseNode newNode = this.specialize0(arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                // Nothing fits, so an uninitialized node already marked as fallback takes over.
                if (newNode == null) {
                    newNode = new NumericNodesFactory.StepNodeFactory.StepUninitializedNode(this);
                    ((NumericNodesFactory.StepNodeFactory.StepUninitializedNode)newNode).containsFallback = true;
                }

                String message = createInfo0(reason, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                // A null result from the plain rewrite leads to building a polymorphic chain
                // instead.
                NumericNodesFactory.StepNodeFactory.StepBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    // Builds a chain from a new uninitialized tail, the polymorphic head, a copy
                    // of this node and newNode.
                    returnNode = DSLShare.rewriteToPolymorphic(this, new NumericNodesFactory.StepNodeFactory.StepUninitializedNode(this), new NumericNodesFactory.StepNodeFactory.StepPolymorphicNode(this), (NumericNodesFactory.StepNodeFactory.StepBaseNode)this.copy(), newNode, message);
                }

                // Completes the call with the four values in hand, so no child is evaluated twice.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
            }

            /**
             * Kept out of compiled code. Only one state exists, and it needs every one of its four
             * type tests to pass.
             */
            @TruffleBoundary
            protected final NumericNodesFactory.StepNodeFactory.StepBaseNode specialize0(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                // (1, 10, 2, proc) gives StepIntNode; (1, 10.0, 2, proc) fails at the second test
                // and gives null, as does a non-RubyProc fourth value.
                return (RUBYTYPES.isInteger(arguments0Value) && RUBYTYPES.isInteger(arguments1Value) && RUBYTYPES.isInteger(arguments2Value) && RUBYTYPES.isRubyProc(arguments3Value)?(NumericNodesFactory.StepNodeFactory.StepBaseNode)NumericNodesFactory.StepNodeFactory.StepIntNode.create0(this):null);
            }

            /**
             * Copies or clears all four children together and sets or clears the chain link.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                    this.arguments[2] = null;
                    this.arguments[3] = null;
                } else {
                    NumericNodesFactory.StepNodeFactory.StepBaseNode otherCast = (NumericNodesFactory.StepNodeFactory.StepBaseNode)other;
                    this.arguments[0] = otherCast.arguments[0];
                    this.arguments[1] = otherCast.arguments[1];
                    this.arguments[2] = otherCast.arguments[2];
                    this.arguments[3] = otherCast.arguments[3];
                }

                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (NumericNodesFactory.StepNodeFactory.StepBaseNode)newNext;
                }

            }

            /**
             * States without their own signature report NONE.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Does nothing here; only the polymorphic state stores the types.
             */
            public void updateTypes0(Class<?>[] newSignatureTypes) {
            }

            public final Node getNext0() {
                return this.next0;
            }

            /**
             * With DetailedRewriteReasons on, appends all four values as comma-separated entries,
             * each with its simple class name unless it is null; with it off, returns the reason
             * unchanged.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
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
                    if (arguments2Value != null) {
                        builder.append(" (").append(arguments2Value.getClass().getSimpleName()).append(")");
                    }

                    builder.append(", ").append("arguments3Value").append(" = ").append(arguments3Value);
                    if (arguments3Value != null) {
                        builder.append(" (").append(arguments3Value.getClass().getSimpleName()).append(")");
                    }

                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }

        }

        /**
         * Starting state and chain tail for step. It evaluates all four children generically,
         * specializes on the four values and swaps itself out.
         */
        @GeneratedBy(NumericNodes.StepNode.class)
        @NodeInfo(
            cost = NodeCost.UNINITIALIZED
        )
        private static final class StepUninitializedNode extends NumericNodesFactory.StepNodeFactory.StepBaseNode {

            /**
             * Describes this state as taking four untyped Object arguments.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(NumericNodesFactory.StepNodeFactory.StepUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{Object.class, Object.class, Object.class, Object.class}, 0, 0);
            /**
             * Set once four values fit no state. It makes the node report MONOMORPHIC and stops
             * further invalidation.
             */
            @CompilationFinal
            private boolean containsFallback;

            StepUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            StepUninitializedNode(NumericNodesFactory.StepNodeFactory.StepBaseNode copy){
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A node marked as fallback reports MONOMORPHIC instead of UNINITIALIZED.
             */
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } 

                return super.getCost();
            }

            /**
             * Generic entry that delegates to the RubyNilClass path and returns any escaped result
             * as it is.
             */
            public Object execute(VirtualFrame frameValue) {
                RubyNilClass value;
                try {
                    value = this.executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }

                return value;
            }

            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                // Compiled code is discarded before the tree changes, unless the fallback is
                // already recorded.
                if(!containsFallback) {
                    com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
                }

                // Children are evaluated left to right, each exactly once, before any type
                // decision.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                Object arguments2Value = this.arguments[2].execute(frameValue);
                Object arguments3Value = this.arguments[3].execute(frameValue);
                return this.executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
            }

            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                if(!containsFallback) {
                    com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
                }

                return this.executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
            }

            /**
             * Picks a state for the four values, throws if none fits, and otherwise swaps and runs
             * the new state on those values.
             */
            protected RubyNilClass executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                NumericNodesFactory.StepNodeFactory.StepBaseNode newNode = this.specialize0(arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                if (newNode == null) {
                    // Only the interpreter sets the CompilationFinal flag.
                    if (com.oracle.truffle.api.CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }

                    com.oracle.truffle.api.CompilerDirectives.transferToInterpreter();
                    NumericNodesFactory.StepNodeFactory.StepBaseNode rootNode = DSLShare.findRoot(this);
                    // The error lists all four children of the chain root and all four values, so
                    // it shows which argument did not fit.
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2], rootNode.arguments[3]}, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                }

                // Drops compiled code before rewriteUninitialized swaps in the new state.
                com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
            }

            /**
             * Used by the factory's create; the new node keeps the given child array.
             */
            static NumericNodes.StepNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new NumericNodesFactory.StepNodeFactory.StepUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * State for three int arguments and a RubyProc. Each child is read with a typed call, and
         * any mismatch sends the call through rewrite0.
         */
        @GeneratedBy(NumericNodes.StepNode.class)
        @NodeInfo(
            cost = NodeCost.MONOMORPHIC
        )
        private static final class StepIntNode extends NumericNodesFactory.StepNodeFactory.StepBaseNode {

            /**
             * Signature for this state: int, int, int, RubyProc.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(NumericNodesFactory.StepNodeFactory.StepIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, RubyProc.class}, 0, 0);

            StepIntNode(NumericNodesFactory.StepNodeFactory.StepBaseNode copy){
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Generic entry that delegates to the typed path and returns any escaped result as it
             * is.
             */
            public Object execute(VirtualFrame frameValue) {
                RubyNilClass value;
                try {
                    value = this.executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }

                return value;
            }

            /**
             * Reads the children in order with typed calls. When child i breaks its type, the
             * children after i are evaluated generically and rewrite0 gets the values so far. For
             * example, if child 1 yields a long, child 0's int is kept, children 2 and 3 run
             * generically, and each child still runs exactly once, left to right.
             */
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                int arguments0Value;
                int arguments1Value;
                int arguments2Value;
                RubyProc arguments3Value;
                try {
                    arguments0Value = this.arguments[0].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Child 0 failed, so children 1 to 3 have not run yet and are evaluated now,
                    // in order.
                    Object arguments1Value_ = this.arguments[1].execute(frameValue);
                    Object arguments2Value_ = this.arguments[2].execute(frameValue);
                    Object arguments3Value_ = this.arguments[3].execute(frameValue);
                    return this.rewrite0(frameValue, ex.getResult(), arguments1Value_, arguments2Value_, arguments3Value_, "Expected arguments0Value instanceof int");
                }

                try {
                    arguments1Value = this.arguments[1].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Children 0 and 1 are already done; only children 2 and 3 remain to be
                    // evaluated.
                    Object arguments2Value_ = this.arguments[2].execute(frameValue);
                    Object arguments3Value_ = this.arguments[3].execute(frameValue);
                    return this.rewrite0(frameValue, arguments0Value, ex.getResult(), arguments2Value_, arguments3Value_, "Expected arguments1Value instanceof int");
                }

                try {
                    arguments2Value = this.arguments[2].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Only the fourth child is still to be evaluated before the rewrite.
                    Object arguments3Value_ = this.arguments[3].execute(frameValue);
                    return this.rewrite0(frameValue, arguments0Value, arguments1Value, ex.getResult(), arguments3Value_, "Expected arguments2Value instanceof int");
                }

                try {
                    // The fourth child must yield a RubyProc; any other value triggers a rewrite
                    // with the three ints already read.
                    arguments3Value = this.arguments[3].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return this.rewrite0(frameValue, arguments0Value, arguments1Value, arguments2Value, ex.getResult(), "Expected arguments3Value instanceof RubyProc");
                }

                // All four values have their expected types here, so the step method of the parent
                // node class runs.
                return super.step(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
            }

            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                // Takes the values only when all four type tests pass; if any fails, all four go
                // to next0 unchanged.
                if (RUBYTYPES.isInteger(arguments0Value) && RUBYTYPES.isInteger(arguments1Value) && RUBYTYPES.isInteger(arguments2Value) && RUBYTYPES.isRubyProc(arguments3Value)) {
                    int arguments0Value_ = RUBYTYPES.asInteger(arguments0Value);
                    int arguments1Value_ = RUBYTYPES.asInteger(arguments1Value);
                    int arguments2Value_ = RUBYTYPES.asInteger(arguments2Value);
                    RubyProc arguments3Value_ = RUBYTYPES.asRubyProc(arguments3Value);
                    return super.step(frameValue, arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
                } else {
                    return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                }
            }

            /**
             * The new state is built through the copy constructor from the current node.
             */
            static NumericNodes.StepNode create0(NumericNodes.StepNode current) {
                return new NumericNodesFactory.StepNodeFactory.StepIntNode((NumericNodesFactory.StepNodeFactory.StepBaseNode)current);
            }
        }

        /**
         * Head of a step polymorphic chain. It evaluates the four children generically, once each
         * and in order, and sends the values down the chain.
         */
        @GeneratedBy(NumericNodes.StepNode.class)
        @NodeInfo(
            cost = NodeCost.POLYMORPHIC
        )
        private static final class StepPolymorphicNode extends NumericNodesFactory.StepNodeFactory.StepBaseNode {

            /**
             * Types for each of the four arguments, stored by updateTypes0.
             */
            @CompilationFinal
            private Class<?> value0Type;
            @CompilationFinal
            private Class<?> value1Type;
            @CompilationFinal
            private Class<?> value2Type;
            @CompilationFinal
            private Class<?> value3Type;

            StepPolymorphicNode(NumericNodesFactory.StepNodeFactory.StepBaseNode copy){
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                RubyNilClass value;
                try {
                    value = this.executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }

                return value;
            }

            /**
             * Evaluates all four children left to right before dispatch, so each runs once however
             * many links the chain has.
             */
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                Object arguments2Value = this.arguments[2].execute(frameValue);
                Object arguments3Value = this.arguments[3].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
            }

            /**
             * Inside a chain, this state only forwards the four values.
             */
            protected RubyNilClass executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
            }

            /**
             * Stores one type per argument, so the signature array must have at least four
             * entries.
             */
            public void updateTypes0(Class<?>[] newSignatureTypes) {
                this.value0Type = newSignatureTypes[0];
                this.value1Type = newSignatureTypes[1];
                this.value2Type = newSignatureTypes[2];
                this.value3Type = newSignatureTypes[3];
            }

        }
    }
}
