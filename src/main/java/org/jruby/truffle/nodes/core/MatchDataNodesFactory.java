/*
 * Builds the executable nodes behind nine MatchData core methods, and lets each node rewrite
 * itself according to the argument types it sees at run time. Each per-method factory is a
 * singleton whose create method returns an uninitialized node. On its first execution, that node
 * evaluates its children, checks the values, and replaces itself with a node specialized for a
 * RubyMatchData receiver, plus an int or an Object[] second value where the method takes two. When
 * a specialized node's child returns an unexpected type, rewrite0 specializes again or appends a
 * fallback node, possibly turning the node into a polymorphic chain linked through next0. Values
 * that no specialization accepts end in an UnsupportedSpecializationException, and getFactories
 * hands out all nine factories as one list.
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
import org.jruby.truffle.runtime.core.RubyMatchData;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * Holds no state of its own: its members are getFactories and nine nested factory classes, each
 * owning the node states for one method.
 */
@GeneratedBy(MatchDataNodes.class)
public final class MatchDataNodesFactory {

    /**
     * Returns the factories in a fixed order: GetIndex, Begin, Captures, End, PreMatch, PostMatch,
     * ToA, ToS, ValuesAt. Each entry comes from getInstance, so repeated calls return the same
     * factory objects once they exist. Arrays.asList gives a fixed-size list, so callers cannot
     * add or remove entries.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(GetIndexNodeFactory.getInstance(), BeginNodeFactory.getInstance(), CapturesNodeFactory.getInstance(), EndNodeFactory.getInstance(), PreMatchNodeFactory.getInstance(), PostMatchNodeFactory.getInstance(), ToANodeFactory.getInstance(), ToSNodeFactory.getInstance(), ValuesAtNodeFactory.getInstance());
    }

    /**
     * Factory for the node taking a RubyMatchData receiver and an int. This factory and its nested
     * states show the layout that the other eight factories repeat, with different value types and
     * a different method called at the end.
     */
    @GeneratedBy(MatchDataNodes.GetIndexNode.class)
    public static final class GetIndexNodeFactory extends NodeFactoryBase<MatchDataNodes.GetIndexNode> {

        /**
         * Singleton slot, null until the first getInstance call fills it; later calls return the
         * stored instance.
         */
        private static GetIndexNodeFactory getIndexNodeFactoryInstance;

        /**
         * Registers with NodeFactoryBase the node class, the two RubyNode children (receiver, then
         * index), and the only constructor signature accepted: RubyContext, SourceSection,
         * RubyNode[].
         */
        private GetIndexNodeFactory() {
            super(MatchDataNodes.GetIndexNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Reflective entry point. It accepts exactly three arguments whose types fit the
         * registered signature; any of them may be null. Anything else throws
         * IllegalArgumentException: for example, two arguments of the right types still fail the
         * length check, and a String in the first slot fails the RubyContext check.
         */
        @Override
        public MatchDataNodes.GetIndexNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every node starts in the uninitialized state, and the specialization is chosen on first
         * execution. The array must therefore already hold the receiver child at slot 0 and the
         * index child at slot 1, because later states read exactly those two slots.
         */
        public static MatchDataNodes.GetIndexNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return GetIndexUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on the first call and returns the same object on every call after
         * that.
         */
        public static NodeFactory<MatchDataNodes.GetIndexNode> getInstance() {
            if (getIndexNodeFactoryInstance == null) {
                getIndexNodeFactoryInstance = new MatchDataNodesFactory.GetIndexNodeFactory();
            }
            return getIndexNodeFactoryInstance;
        }
        /**
         * Common base for the three states of this node: the uninitialized entry, the
         * RubyMatchData/int specialization and the polymorphic head. It owns the child nodes, the
         * link to the next state in a chain, the rewrite logic used on type mismatches, and the
         * check that chooses a specialization.
         */
        @GeneratedBy(MatchDataNodes.GetIndexNode.class)
        private abstract static class GetIndexBaseNode extends MatchDataNodes.GetIndexNode implements DSLNode {

            /**
             * Child expressions that yield the receiver (slot 0) and the index (slot 1). Every
             * execute method in these states evaluates slot 0 before slot 1, so their side effects
             * keep source order.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Next state in a polymorphic chain, or null when the node stands alone. A state that
             * cannot handle a pair of values passes it here through executeChained0.
             */
            @Child protected GetIndexBaseNode next0;

            /**
             * Constructor for the first, uninitialized node; it keeps the caller's child array as
             * given.
             */
            GetIndexBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copying constructor, used whenever a new state is built from an existing one.
             */
            GetIndexBaseNode(GetIndexBaseNode copy) {
                super(copy);
                // The copy gets an empty array of the same length instead of sharing the children;
                // adoptChildren0 is the member that fills these slots from another node.
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state on values that were already evaluated, so a rewrite can finish the
             * current call without executing the child nodes a second time. Each state either
             * computes the result or hands the values to next0.
             */
            protected abstract Object executeChained0(VirtualFrame frame, Object arguments0Value, Object arguments1Value);

            /**
             * Called by the specialized state when a child yields a type it did not expect.
             * Because it changes the tree, the assertion keeps it out of compiled code.
             */
            protected final Object rewrite0(VirtualFrame frame, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                // Tries again with the values actually seen; null means no specialization accepts
                // this pair.
                GetIndexBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                // When nothing fits, the replacement is an uninitialized node with
                // containsFallback already set. Values that still fit nothing then make it throw
                // UnsupportedSpecializationException instead of starting another rewrite.
                if (newNode == null) {
                    newNode = new GetIndexUninitializedNode(this);
                    ((GetIndexUninitializedNode) newNode).containsFallback = true;
                }
                // The message holds the reason, plus the two values when DetailedRewriteReasons is
                // enabled.
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                // DSLShare.rewrite returns the node that took this node's place, or null. On null,
                // the branch below builds a polymorphic chain instead.
                GetIndexBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // The chain is assembled from a fresh uninitialized node, a polymorphic head, a
                // copy of this state and the new node, all built from this node. This lets the old
                // specialization and the new one both stay reachable.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new GetIndexUninitializedNode(this), new GetIndexPolymorphicNode(this), (GetIndexBaseNode) copy(), newNode, message);
                }
                // Finishes the current call on the resulting node with the values already
                // computed, so neither child runs twice for this call.
                return returnNode.executeChained0(frame, arguments0Value, arguments1Value);
            }

            /**
             * Chooses the state for a pair of values: the receiver must be RubyMatchData and the
             * second value an integer. The checks run in that order. The Truffle boundary keeps
             * this decision out of the code that the compiler inlines.
             */
            @CompilerDirectives.TruffleBoundary
            protected final GetIndexBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                // When both checks pass, the result is a specialized state copied from this node.
                // Any other pair returns null, and the caller decides between a fallback and an
                // exception.
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value) && RubyTypesGen.RUBYTYPES.isInteger(arguments1Value)) {
                    return ((GetIndexBaseNode) (GetIndexRubyMatchDataNode.create0(this)));
                }
                return null;
            }

            /**
             * Rewires a state that has been placed in the tree. Both child slots are copied from
             * other, or both are cleared when other is null, so the receiver and index always come
             * from the same node. next0 is set to newNext, or cleared when newNext is null.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    GetIndexBaseNode otherCast = (GetIndexBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (GetIndexBaseNode) newNext;
                }
            }

            /**
             * The base reports no metadata; the uninitialized and specialized states override this
             * to declare the value types they accept.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * No-op in the base; only the polymorphic head keeps the types it is given.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Exposes next0 so that a chain can be walked from one state to the next.
             */
            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite message. With DetailedRewriteReasons off, the reason is returned
             * unchanged. With it on, the reason R and the values "a" and null become R followed by
             * " (arguments0Value = a (String), arguments1Value = null)".
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(arguments0Value);
                    // Only a non-null value gets its class simple name appended; null prints as
                    // "null" with no class, so getClass is never called on null.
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
         * Entry state. It evaluates the children without type expectations, chooses a
         * specialization from the values and replaces itself. It also serves as the tail of a
         * polymorphic chain, and, with containsFallback set, as the place where unsupported values
         * are reported.
         */
        @GeneratedBy(MatchDataNodes.GetIndexNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class GetIndexUninitializedNode extends GetIndexBaseNode {

            /**
             * Declares that this state accepts any Object for both values.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(GetIndexUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class}, 0, 0);
            /**
             * Set once unsupported values have reached this node in the interpreter, or when
             * rewrite0 creates this node as the fallback. It is compilation-final, so compiled
             * code treats its current value as a constant.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            GetIndexUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            GetIndexUninitializedNode(GetIndexBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A node that holds the fallback reports MONOMORPHIC: for example, after a pair of
             * unsupported values, the cost changes from the inherited value to MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            /**
             * Generic execution of the entry state.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                // Without the fallback, reaching this node means a rewrite is coming, so compiled
                // code is invalidated and execution moves to the interpreter before the children
                // run.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // Both children are evaluated as plain Objects, receiver first, before any type is
                // checked.
                Object arguments0Value_ = this.arguments[0].execute(frame);
                Object arguments1Value_ = this.arguments[1].execute(frame);
                return executeUninitialized0(frame, arguments0Value_, arguments1Value_);
            }

            /**
             * Entry used when a polymorphic chain passes values down to its uninitialized tail. It
             * applies the same deoptimization rule, then makes the same decision as execute.
             */
            @Override
            protected Object executeChained0(VirtualFrame frame, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frame, arguments0Value, arguments1Value);
            }

            /**
             * Chooses between specializing and failing for values that are already computed.
             */
            protected Object executeUninitialized0(VirtualFrame frame, Object arguments0Value, Object arguments1Value) {
                GetIndexBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    // The flag is written only in the interpreter, because compiled code treats
                    // this compilation-final field as a constant.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    // The exception is raised from the interpreter. findRoot locates the topmost
                    // node of a chain, so the error names the children as seen from outside the
                    // chain, not those of an inner link.
                    CompilerDirectives.transferToInterpreter();
                    GetIndexBaseNode rootNode = DSLShare.findRoot(this);
                    // Carries both root child nodes and both values; for example, a receiver that
                    // is not match data reaches this line whatever the index is.
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                // Replacing this node changes the tree, so compiled code that contains it is
                // invalidated first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // rewriteUninitialized puts the chosen state in place, and this call continues on
                // it with the same values. The result of the first execution therefore already
                // comes from the specialized node.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frame, arguments0Value, arguments1Value);
            }

            /**
             * Called by the factory; the new node keeps the caller's array of children.
             */
            static MatchDataNodes.GetIndexNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new GetIndexUninitializedNode(context, sourceSection, arguments);
            }

        }
        /**
         * State for a RubyMatchData receiver with an int index. It asks each child for its
         * expected type directly and turns to rewrite0 when a child returns something else.
         */
        @GeneratedBy(MatchDataNodes.GetIndexNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class GetIndexRubyMatchDataNode extends GetIndexBaseNode {

            /**
             * Declares RubyMatchData and primitive int as the accepted types, in
             * receiver-then-index order.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(GetIndexRubyMatchDataNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyMatchData.class, int.class}, 0, 0);

            GetIndexRubyMatchDataNode(GetIndexBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Typed fast path, which avoids boxing the index.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                RubyMatchData arguments0Value_;
                try {
                    // executeRubyMatchData throws UnexpectedResultException carrying the actual
                    // value when the receiver child produces something other than match data.
                    arguments0Value_ = this.arguments[0].executeRubyMatchData(frame);
                } catch (UnexpectedResultException ex) {
                    // Even after a receiver mismatch, the index child is evaluated once. Its side
                    // effects therefore happen as they would on the normal path, and rewrite0
                    // receives both values without running either child again.
                    Object arguments1Value = this.arguments[1].execute(frame);
                    return rewrite0(frame, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyMatchData");
                }
                int arguments1Value_;
                try {
                    // The index is requested as a primitive int; a different result arrives as the
                    // UnexpectedResultException's value.
                    arguments1Value_ = this.arguments[1].executeIntegerFixnum(frame);
                } catch (UnexpectedResultException ex) {
                    // The receiver was fine here, so it goes to rewrite0 together with the
                    // unexpected index value.
                    return rewrite0(frame, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof int");
                }
                // Both values have the expected types; the result is computed by getIndex
                // inherited from MatchDataNodes.GetIndexNode.
                return super.getIndex(arguments0Value_, arguments1Value_);
            }

            /**
             * Chain step: computes the result when the pair matches this state's types, and
             * otherwise passes the values to next0 unchanged. For example, inside a chain, a pair
             * with a non-int index moves on to the next link.
             */
            @Override
            protected Object executeChained0(VirtualFrame frame, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value) && RubyTypesGen.RUBYTYPES.isInteger(arguments1Value)) {
                    RubyMatchData arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyMatchData(arguments0Value);
                    int arguments1Value_ = RubyTypesGen.RUBYTYPES.asInteger(arguments1Value);
                    return super.getIndex(arguments0Value_, arguments1Value_);
                }
                return this.next0.executeChained0(frame, arguments0Value, arguments1Value);
            }

            /**
             * Builds the specialized state from the current node through the copying constructor;
             * the child slots are left for adoptChildren0.
             */
            static MatchDataNodes.GetIndexNode create0(MatchDataNodes.GetIndexNode current) {
                return new GetIndexRubyMatchDataNode(((GetIndexBaseNode) current));
            }

        }
        /**
         * Head of a polymorphic chain. It evaluates both children generically and passes the
         * values down next0, where each state tries its own types in turn.
         */
        @GeneratedBy(MatchDataNodes.GetIndexNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class GetIndexPolymorphicNode extends GetIndexBaseNode {

            /**
             * Types recorded through updateTypes0, one per value; both are compilation-final.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            GetIndexPolymorphicNode(GetIndexBaseNode copy) {
                super(copy);
            }

            /**
             * The children are evaluated as plain Objects because the states further down the
             * chain may expect different types.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                Object arguments0Value_ = this.arguments[0].execute(frame);
                Object arguments1Value_ = this.arguments[1].execute(frame);
                return this.next0.executeChained0(frame, arguments0Value_, arguments1Value_);
            }

            /**
             * Takes entries 0 and 1 of types for the receiver and index, so the array must have at
             * least two entries.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            /**
             * When reached through a chain, the head does no work of its own and forwards the
             * values straight to next0.
             */
            @Override
            protected Object executeChained0(VirtualFrame frame, Object arguments0Value, Object arguments1Value) {
                return this.next0.executeChained0(frame, arguments0Value, arguments1Value);
            }

        }
    }

    /**
     * Factory for the node taking a RubyMatchData receiver and an int and calling begin. It has
     * the same two-child layout and the same three states as GetIndex.
     */
    @GeneratedBy(MatchDataNodes.BeginNode.class)
    public static final class BeginNodeFactory extends NodeFactoryBase<MatchDataNodes.BeginNode> {

        /**
         * Singleton slot, filled on the first getInstance call and reused afterwards.
         */
        private static BeginNodeFactory beginNodeFactoryInstance;

        private BeginNodeFactory() {
            super(MatchDataNodes.BeginNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        /**
         * Accepts only three arguments that fit RubyContext, SourceSection, RubyNode[], with nulls
         * allowed; any other shape throws IllegalArgumentException.
         */
        @Override
        public MatchDataNodes.BeginNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the uninitialized state; the array must hold the receiver child at slot 0 and
         * the integer child at slot 1.
         */
        public static MatchDataNodes.BeginNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return BeginUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<MatchDataNodes.BeginNode> getInstance() {
            if (beginNodeFactoryInstance == null) {
                beginNodeFactoryInstance = new MatchDataNodesFactory.BeginNodeFactory();
            }
            return beginNodeFactoryInstance;
        }
        /**
         * Shared base of the begin states, holding the children, the chain link, the rewrite and
         * specialization logic, and the message builder.
         */
        @GeneratedBy(MatchDataNodes.BeginNode.class)
        private abstract static class BeginBaseNode extends MatchDataNodes.BeginNode implements DSLNode {

            @Children protected final RubyNode[] arguments;
            @Child protected BeginBaseNode next0;

            BeginBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            BeginBaseNode(BeginBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs on values already evaluated; each state either computes begin or hands the
             * values to next0.
             */
            protected abstract Object executeChained0(VirtualFrame frame, Object arguments0Value, Object arguments1Value);

            /**
             * Same rewrite path as the GetIndex base: specialize again for the values seen,
             * install an uninitialized fallback when nothing fits, replace this node or build a
             * polymorphic chain, then finish with the values already computed.
             */
            protected final Object rewrite0(VirtualFrame frame, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                BeginBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new BeginUninitializedNode(this);
                    ((BeginUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                BeginBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new BeginUninitializedNode(this), new BeginPolymorphicNode(this), (BeginBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frame, arguments0Value, arguments1Value);
            }

            /**
             * Returns the RubyMatchData/int state when the receiver check and then the integer
             * check both pass, and null otherwise.
             */
            @CompilerDirectives.TruffleBoundary
            protected final BeginBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value) && RubyTypesGen.RUBYTYPES.isInteger(arguments1Value)) {
                    return ((BeginBaseNode) (BeginRubyMatchDataNode.create0(this)));
                }
                return null;
            }

            /**
             * Copies both child slots from other, or clears them both, and sets or clears next0 to
             * match newNext.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    BeginBaseNode otherCast = (BeginBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (BeginBaseNode) newNext;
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
             * With DetailedRewriteReasons on, appends both values and their class simple names to
             * the reason, and a null value shows as "null" without a class. With the option off,
             * the reason comes back unchanged.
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
        /**
         * Entry state for begin. It evaluates both children, specializes from the values, or
         * throws UnsupportedSpecializationException when none fits.
         */
        @GeneratedBy(MatchDataNodes.BeginNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class BeginUninitializedNode extends BeginBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(BeginUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            BeginUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            BeginUninitializedNode(BeginBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            /**
             * Deoptimizes before rewriting unless this node already holds the fallback, then
             * evaluates the receiver and integer children in that order.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value_ = this.arguments[0].execute(frame);
                Object arguments1Value_ = this.arguments[1].execute(frame);
                return executeUninitialized0(frame, arguments0Value_, arguments1Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frame, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frame, arguments0Value, arguments1Value);
            }

            /**
             * On failure, sets containsFallback (interpreter only) and reports both children of
             * the chain's root along with the values. On success, installs the specialized state
             * and continues on it with the same values.
             */
            protected Object executeUninitialized0(VirtualFrame frame, Object arguments0Value, Object arguments1Value) {
                BeginBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    BeginBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frame, arguments0Value, arguments1Value);
            }

            static MatchDataNodes.BeginNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new BeginUninitializedNode(context, sourceSection, arguments);
            }

        }
        /**
         * Begin for a RubyMatchData receiver and an int; it falls back to rewrite0 when a child
         * returns another type.
         */
        @GeneratedBy(MatchDataNodes.BeginNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class BeginRubyMatchDataNode extends BeginBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(BeginRubyMatchDataNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyMatchData.class, int.class}, 0, 0);

            BeginRubyMatchDataNode(BeginBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Typed path; the result is begin, inherited from MatchDataNodes.BeginNode, applied to
             * the receiver and the int.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                RubyMatchData arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyMatchData(frame);
                } catch (UnexpectedResultException ex) {
                    // After a receiver mismatch, the integer child still runs once, so both
                    // children are evaluated in order before rewrite0 takes over.
                    Object arguments1Value = this.arguments[1].execute(frame);
                    return rewrite0(frame, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyMatchData");
                }
                int arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeIntegerFixnum(frame);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frame, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof int");
                }
                return super.begin(arguments0Value_, arguments1Value_);
            }

            /**
             * Computes begin when the pair has this state's types, and otherwise hands it to
             * next0.
             */
            @Override
            protected Object executeChained0(VirtualFrame frame, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value) && RubyTypesGen.RUBYTYPES.isInteger(arguments1Value)) {
                    RubyMatchData arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyMatchData(arguments0Value);
                    int arguments1Value_ = RubyTypesGen.RUBYTYPES.asInteger(arguments1Value);
                    return super.begin(arguments0Value_, arguments1Value_);
                }
                return this.next0.executeChained0(frame, arguments0Value, arguments1Value);
            }

            static MatchDataNodes.BeginNode create0(MatchDataNodes.BeginNode current) {
                return new BeginRubyMatchDataNode(((BeginBaseNode) current));
            }

        }
        /**
         * Polymorphic head for begin, forwarding generically evaluated values down the chain.
         */
        @GeneratedBy(MatchDataNodes.BeginNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class BeginPolymorphicNode extends BeginBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            BeginPolymorphicNode(BeginBaseNode copy) {
                super(copy);
            }

            /**
             * Evaluates both children without type expectations, because the states below may
             * expect different types.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                Object arguments0Value_ = this.arguments[0].execute(frame);
                Object arguments1Value_ = this.arguments[1].execute(frame);
                return this.next0.executeChained0(frame, arguments0Value_, arguments1Value_);
            }

            /**
             * Records the receiver and integer types from entries 0 and 1.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            @Override
            protected Object executeChained0(VirtualFrame frame, Object arguments0Value, Object arguments1Value) {
                return this.next0.executeChained0(frame, arguments0Value, arguments1Value);
            }

        }
    }

    /**
     * Factory for the one-child node that takes a RubyMatchData and returns a RubyArray. Its
     * states mirror the two-value ones, with a single value passed along the chain.
     */
    @GeneratedBy(MatchDataNodes.CapturesNode.class)
    public static final class CapturesNodeFactory extends NodeFactoryBase<MatchDataNodes.CapturesNode> {

        private static CapturesNodeFactory capturesNodeFactoryInstance;

        /**
         * Registers a single RubyNode child and the RubyContext, SourceSection, RubyNode[]
         * constructor.
         */
        private CapturesNodeFactory() {
            super(MatchDataNodes.CapturesNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public MatchDataNodes.CapturesNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MatchDataNodes.CapturesNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return CapturesUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<MatchDataNodes.CapturesNode> getInstance() {
            if (capturesNodeFactoryInstance == null) {
                capturesNodeFactoryInstance = new MatchDataNodesFactory.CapturesNodeFactory();
            }
            return capturesNodeFactoryInstance;
        }
        /**
         * Base of the captures states. executeChained0 returns RubyArray, so every state in a
         * chain hands back an array.
         */
        @GeneratedBy(MatchDataNodes.CapturesNode.class)
        private abstract static class CapturesBaseNode extends MatchDataNodes.CapturesNode implements DSLNode {

            @Children protected final RubyNode[] arguments;
            @Child protected CapturesBaseNode next0;

            CapturesBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            CapturesBaseNode(CapturesBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Single-value form of the chain entry point.
             */
            protected abstract RubyArray executeChained0(VirtualFrame frame, Object arguments0Value);

            /**
             * Rewrite for one value: specialize again, or fall back to an uninitialized node with
             * containsFallback set, replace this node or build a chain, and finish this call with
             * the value already computed.
             */
            protected final RubyArray rewrite0(VirtualFrame frame, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                CapturesBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new CapturesUninitializedNode(this);
                    ((CapturesUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                CapturesBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new CapturesUninitializedNode(this), new CapturesPolymorphicNode(this), (CapturesBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frame, arguments0Value);
            }

            /**
             * Only a RubyMatchData value selects the specialized state; every other value, null
             * included, returns null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final CapturesBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value)) {
                    return ((CapturesBaseNode) (CapturesRubyMatchDataNode.create0(this)));
                }
                return null;
            }

            /**
             * Copies or clears the single child slot, and sets or clears next0.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((CapturesBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (CapturesBaseNode) newNext;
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
             * With DetailedRewriteReasons on, reason R and value null give "R (arguments0Value =
             * null)"; a non-null value also gets its class simple name in parentheses.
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
        /**
         * Entry state for captures: evaluates the child generically and picks a state from its
         * value.
         */
        @GeneratedBy(MatchDataNodes.CapturesNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class CapturesUninitializedNode extends CapturesBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(CapturesUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            CapturesUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            CapturesUninitializedNode(CapturesBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            /**
             * Generic execute delegates to executeArray. If an UnexpectedResultException arrives,
             * the value it carries is returned as a plain Object.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    return executeArray(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Invalidates compiled code unless the fallback is held, evaluates the child, then
             * specializes or throws.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frame) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value_ = this.arguments[0].execute(frame);
                return executeUninitialized0(frame, arguments0Value_);
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frame, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frame, arguments0Value);
            }

            /**
             * A value that is not match data leads to UnsupportedSpecializationException naming
             * the root's child. Otherwise the specialized state is installed and this call
             * continues on it.
             */
            protected RubyArray executeUninitialized0(VirtualFrame frame, Object arguments0Value) {
                CapturesBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    CapturesBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frame, arguments0Value);
            }

            static MatchDataNodes.CapturesNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new CapturesUninitializedNode(context, sourceSection, arguments);
            }

        }
        /**
         * Captures state for a RubyMatchData receiver.
         */
        @GeneratedBy(MatchDataNodes.CapturesNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class CapturesRubyMatchDataNode extends CapturesBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(CapturesRubyMatchDataNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyMatchData.class}, 0, 0);

            CapturesRubyMatchDataNode(CapturesBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    return executeArray(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Asks the child for match data directly; a value of another type goes to rewrite0
             * unchanged.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frame) throws UnexpectedResultException {
                RubyMatchData arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyMatchData(frame);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frame, ex.getResult(), "Expected arguments0Value instanceof RubyMatchData");
                }
                return super.toA(arguments0Value_);
            }

            /**
             * Handles match data itself and passes any other value to next0.
             */
            @Override
            protected RubyArray executeChained0(VirtualFrame frame, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value)) {
                    RubyMatchData arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyMatchData(arguments0Value);
                    return super.toA(arguments0Value_);
                }
                return this.next0.executeChained0(frame, arguments0Value);
            }

            static MatchDataNodes.CapturesNode create0(MatchDataNodes.CapturesNode current) {
                return new CapturesRubyMatchDataNode(((CapturesBaseNode) current));
            }

        }
        /**
         * Polymorphic head for captures, forwarding the generically evaluated value down the
         * chain.
         */
        @GeneratedBy(MatchDataNodes.CapturesNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class CapturesPolymorphicNode extends CapturesBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            CapturesPolymorphicNode(CapturesBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    return executeArray(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the child without a type expectation and lets the chain decide which state
             * handles it.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frame) throws UnexpectedResultException {
                Object arguments0Value_ = this.arguments[0].execute(frame);
                return this.next0.executeChained0(frame, arguments0Value_);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frame, Object arguments0Value) {
                return this.next0.executeChained0(frame, arguments0Value);
            }

        }
    }

    /**
     * Factory for the node taking a RubyMatchData and an int and calling end. It has the same
     * states and two-child layout as GetIndex and Begin.
     */
    @GeneratedBy(MatchDataNodes.EndNode.class)
    public static final class EndNodeFactory extends NodeFactoryBase<MatchDataNodes.EndNode> {

        private static EndNodeFactory endNodeFactoryInstance;

        private EndNodeFactory() {
            super(MatchDataNodes.EndNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public MatchDataNodes.EndNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MatchDataNodes.EndNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return EndUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<MatchDataNodes.EndNode> getInstance() {
            if (endNodeFactoryInstance == null) {
                endNodeFactoryInstance = new MatchDataNodesFactory.EndNodeFactory();
            }
            return endNodeFactoryInstance;
        }
        /**
         * Base of the end states, holding the children, the chain link and the shared rewrite
         * logic.
         */
        @GeneratedBy(MatchDataNodes.EndNode.class)
        private abstract static class EndBaseNode extends MatchDataNodes.EndNode implements DSLNode {

            @Children protected final RubyNode[] arguments;
            @Child protected EndBaseNode next0;

            EndBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            EndBaseNode(EndBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract Object executeChained0(VirtualFrame frame, Object arguments0Value, Object arguments1Value);

            /**
             * On an unexpected child type: specialize again or install a fallback node, replace
             * this node or build a polymorphic chain, then finish the call with the values already
             * computed.
             */
            protected final Object rewrite0(VirtualFrame frame, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                EndBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new EndUninitializedNode(this);
                    ((EndUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                EndBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new EndUninitializedNode(this), new EndPolymorphicNode(this), (EndBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frame, arguments0Value, arguments1Value);
            }

            /**
             * A RubyMatchData receiver with an integer second value selects the specialized state;
             * any other pair returns null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final EndBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value) && RubyTypesGen.RUBYTYPES.isInteger(arguments1Value)) {
                    return ((EndBaseNode) (EndRubyMatchDataNode.create0(this)));
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    EndBaseNode otherCast = (EndBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (EndBaseNode) newNext;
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
        /**
         * Entry state for end: evaluates both children generically, then specializes from the
         * values.
         */
        @GeneratedBy(MatchDataNodes.EndNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class EndUninitializedNode extends EndBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(EndUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            EndUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            EndUninitializedNode(EndBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            /**
             * Without the fallback, this invalidates compiled code first; the children then run,
             * receiver first.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value_ = this.arguments[0].execute(frame);
                Object arguments1Value_ = this.arguments[1].execute(frame);
                return executeUninitialized0(frame, arguments0Value_, arguments1Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frame, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frame, arguments0Value, arguments1Value);
            }

            /**
             * On failure, records containsFallback in the interpreter and throws with the root's
             * two children and both values. On success, it rewrites and continues on the new
             * state.
             */
            protected Object executeUninitialized0(VirtualFrame frame, Object arguments0Value, Object arguments1Value) {
                EndBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    EndBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frame, arguments0Value, arguments1Value);
            }

            static MatchDataNodes.EndNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new EndUninitializedNode(context, sourceSection, arguments);
            }

        }
        /**
         * End for a RubyMatchData receiver and an int; it rewrites through rewrite0 when a type
         * does not match.
         */
        @GeneratedBy(MatchDataNodes.EndNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EndRubyMatchDataNode extends EndBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(EndRubyMatchDataNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyMatchData.class, int.class}, 0, 0);

            EndRubyMatchDataNode(EndBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Evaluates the receiver as match data and the second child as an int, then returns
             * the inherited end for them. A mismatch on the receiver still evaluates the second
             * child before rewriting.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                RubyMatchData arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyMatchData(frame);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frame);
                    return rewrite0(frame, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyMatchData");
                }
                int arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeIntegerFixnum(frame);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frame, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof int");
                }
                return super.end(arguments0Value_, arguments1Value_);
            }

            /**
             * Computes end for matching types, and otherwise forwards the pair to next0.
             */
            @Override
            protected Object executeChained0(VirtualFrame frame, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value) && RubyTypesGen.RUBYTYPES.isInteger(arguments1Value)) {
                    RubyMatchData arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyMatchData(arguments0Value);
                    int arguments1Value_ = RubyTypesGen.RUBYTYPES.asInteger(arguments1Value);
                    return super.end(arguments0Value_, arguments1Value_);
                }
                return this.next0.executeChained0(frame, arguments0Value, arguments1Value);
            }

            static MatchDataNodes.EndNode create0(MatchDataNodes.EndNode current) {
                return new EndRubyMatchDataNode(((EndBaseNode) current));
            }

        }
        /**
         * Polymorphic head for end: evaluates both children generically and forwards them.
         */
        @GeneratedBy(MatchDataNodes.EndNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class EndPolymorphicNode extends EndBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            EndPolymorphicNode(EndBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frame) {
                Object arguments0Value_ = this.arguments[0].execute(frame);
                Object arguments1Value_ = this.arguments[1].execute(frame);
                return this.next0.executeChained0(frame, arguments0Value_, arguments1Value_);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            @Override
            protected Object executeChained0(VirtualFrame frame, Object arguments0Value, Object arguments1Value) {
                return this.next0.executeChained0(frame, arguments0Value, arguments1Value);
            }

        }
    }

    /**
     * Factory for the one-child node that returns a RubyString computed from a RubyMatchData
     * receiver by preMatch.
     */
    @GeneratedBy(MatchDataNodes.PreMatchNode.class)
    public static final class PreMatchNodeFactory extends NodeFactoryBase<MatchDataNodes.PreMatchNode> {

        private static PreMatchNodeFactory preMatchNodeFactoryInstance;

        private PreMatchNodeFactory() {
            super(MatchDataNodes.PreMatchNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public MatchDataNodes.PreMatchNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MatchDataNodes.PreMatchNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return PreMatchUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<MatchDataNodes.PreMatchNode> getInstance() {
            if (preMatchNodeFactoryInstance == null) {
                preMatchNodeFactoryInstance = new MatchDataNodesFactory.PreMatchNodeFactory();
            }
            return preMatchNodeFactoryInstance;
        }
        /**
         * Base of the preMatch states; the chain step returns RubyString.
         */
        @GeneratedBy(MatchDataNodes.PreMatchNode.class)
        private abstract static class PreMatchBaseNode extends MatchDataNodes.PreMatchNode implements DSLNode {

            @Children protected final RubyNode[] arguments;
            @Child protected PreMatchBaseNode next0;

            PreMatchBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            PreMatchBaseNode(PreMatchBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Single-value chain step typed to RubyString.
             */
            protected abstract RubyString executeChained0(VirtualFrame frame, Object arguments0Value);

            /**
             * Specializes again for the actual value or installs a fallback node, then returns the
             * string that the resulting node produces for this value.
             */
            protected final RubyString rewrite0(VirtualFrame frame, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                PreMatchBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new PreMatchUninitializedNode(this);
                    ((PreMatchUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                PreMatchBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new PreMatchUninitializedNode(this), new PreMatchPolymorphicNode(this), (PreMatchBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frame, arguments0Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final PreMatchBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value)) {
                    return ((PreMatchBaseNode) (PreMatchRubyMatchDataNode.create0(this)));
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((PreMatchBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (PreMatchBaseNode) newNext;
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
        /**
         * Entry state for preMatch, choosing a state from the child's first value.
         */
        @GeneratedBy(MatchDataNodes.PreMatchNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class PreMatchUninitializedNode extends PreMatchBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(PreMatchUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            PreMatchUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            PreMatchUninitializedNode(PreMatchBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            /**
             * Delegates to executeRubyString and returns the value of any
             * UnexpectedResultException as an Object.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    return executeRubyString(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Invalidates compiled code unless the fallback is present, evaluates the child and
             * specializes.
             */
            @Override
            public RubyString executeRubyString(VirtualFrame frame) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value_ = this.arguments[0].execute(frame);
                return executeUninitialized0(frame, arguments0Value_);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frame, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frame, arguments0Value);
            }

            /**
             * Values that are not match data set containsFallback (interpreter only) and throw
             * UnsupportedSpecializationException. Otherwise this node rewrites itself and
             * continues.
             */
            protected RubyString executeUninitialized0(VirtualFrame frame, Object arguments0Value) {
                PreMatchBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    PreMatchBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frame, arguments0Value);
            }

            static MatchDataNodes.PreMatchNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new PreMatchUninitializedNode(context, sourceSection, arguments);
            }

        }
        /**
         * PreMatch for a RubyMatchData receiver.
         */
        @GeneratedBy(MatchDataNodes.PreMatchNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class PreMatchRubyMatchDataNode extends PreMatchBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(PreMatchRubyMatchDataNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyMatchData.class}, 0, 0);

            PreMatchRubyMatchDataNode(PreMatchBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    return executeRubyString(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Requests match data from the child. On a mismatch, rewrite0 picks the next state;
             * otherwise preMatch computes the string.
             */
            @Override
            public RubyString executeRubyString(VirtualFrame frame) throws UnexpectedResultException {
                RubyMatchData arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyMatchData(frame);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frame, ex.getResult(), "Expected arguments0Value instanceof RubyMatchData");
                }
                return super.preMatch(arguments0Value_);
            }

            /**
             * Handles match data and forwards any other value down the chain.
             */
            @Override
            protected RubyString executeChained0(VirtualFrame frame, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value)) {
                    RubyMatchData arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyMatchData(arguments0Value);
                    return super.preMatch(arguments0Value_);
                }
                return this.next0.executeChained0(frame, arguments0Value);
            }

            static MatchDataNodes.PreMatchNode create0(MatchDataNodes.PreMatchNode current) {
                return new PreMatchRubyMatchDataNode(((PreMatchBaseNode) current));
            }

        }
        /**
         * Polymorphic head for preMatch.
         */
        @GeneratedBy(MatchDataNodes.PreMatchNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class PreMatchPolymorphicNode extends PreMatchBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            PreMatchPolymorphicNode(PreMatchBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    return executeRubyString(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the child generically, then forwards the value to next0.
             */
            @Override
            public RubyString executeRubyString(VirtualFrame frame) throws UnexpectedResultException {
                Object arguments0Value_ = this.arguments[0].execute(frame);
                return this.next0.executeChained0(frame, arguments0Value_);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frame, Object arguments0Value) {
                return this.next0.executeChained0(frame, arguments0Value);
            }

        }
    }

    /**
     * Factory for the one-child node that returns a RubyString computed from a RubyMatchData
     * receiver by postMatch. Its states are laid out like the preMatch ones.
     */
    @GeneratedBy(MatchDataNodes.PostMatchNode.class)
    public static final class PostMatchNodeFactory extends NodeFactoryBase<MatchDataNodes.PostMatchNode> {

        private static PostMatchNodeFactory postMatchNodeFactoryInstance;

        private PostMatchNodeFactory() {
            super(MatchDataNodes.PostMatchNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public MatchDataNodes.PostMatchNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MatchDataNodes.PostMatchNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return PostMatchUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<MatchDataNodes.PostMatchNode> getInstance() {
            if (postMatchNodeFactoryInstance == null) {
                postMatchNodeFactoryInstance = new MatchDataNodesFactory.PostMatchNodeFactory();
            }
            return postMatchNodeFactoryInstance;
        }
        /**
         * Base of the postMatch states.
         */
        @GeneratedBy(MatchDataNodes.PostMatchNode.class)
        private abstract static class PostMatchBaseNode extends MatchDataNodes.PostMatchNode implements DSLNode {

            @Children protected final RubyNode[] arguments;
            @Child protected PostMatchBaseNode next0;

            PostMatchBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            PostMatchBaseNode(PostMatchBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyString executeChained0(VirtualFrame frame, Object arguments0Value);

            /**
             * Rewrite when the receiver has an unexpected type, following the same steps as the
             * other one-value bases.
             */
            protected final RubyString rewrite0(VirtualFrame frame, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                PostMatchBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new PostMatchUninitializedNode(this);
                    ((PostMatchUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                PostMatchBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new PostMatchUninitializedNode(this), new PostMatchPolymorphicNode(this), (PostMatchBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frame, arguments0Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final PostMatchBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value)) {
                    return ((PostMatchBaseNode) (PostMatchRubyMatchDataNode.create0(this)));
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((PostMatchBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (PostMatchBaseNode) newNext;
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
        /**
         * Entry state for postMatch.
         */
        @GeneratedBy(MatchDataNodes.PostMatchNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class PostMatchUninitializedNode extends PostMatchBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(PostMatchUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            PostMatchUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            PostMatchUninitializedNode(PostMatchBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    return executeRubyString(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Deoptimizes unless the fallback is held, evaluates the child, then specializes or
             * throws.
             */
            @Override
            public RubyString executeRubyString(VirtualFrame frame) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value_ = this.arguments[0].execute(frame);
                return executeUninitialized0(frame, arguments0Value_);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frame, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frame, arguments0Value);
            }

            protected RubyString executeUninitialized0(VirtualFrame frame, Object arguments0Value) {
                PostMatchBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    PostMatchBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frame, arguments0Value);
            }

            static MatchDataNodes.PostMatchNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new PostMatchUninitializedNode(context, sourceSection, arguments);
            }

        }
        /**
         * PostMatch for a RubyMatchData receiver.
         */
        @GeneratedBy(MatchDataNodes.PostMatchNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class PostMatchRubyMatchDataNode extends PostMatchBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(PostMatchRubyMatchDataNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyMatchData.class}, 0, 0);

            PostMatchRubyMatchDataNode(PostMatchBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    return executeRubyString(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Typed path ending in postMatch; mismatches go to rewrite0 with the actual value.
             */
            @Override
            public RubyString executeRubyString(VirtualFrame frame) throws UnexpectedResultException {
                RubyMatchData arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyMatchData(frame);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frame, ex.getResult(), "Expected arguments0Value instanceof RubyMatchData");
                }
                return super.postMatch(arguments0Value_);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frame, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value)) {
                    RubyMatchData arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyMatchData(arguments0Value);
                    return super.postMatch(arguments0Value_);
                }
                return this.next0.executeChained0(frame, arguments0Value);
            }

            static MatchDataNodes.PostMatchNode create0(MatchDataNodes.PostMatchNode current) {
                return new PostMatchRubyMatchDataNode(((PostMatchBaseNode) current));
            }

        }
        /**
         * Polymorphic head for postMatch.
         */
        @GeneratedBy(MatchDataNodes.PostMatchNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class PostMatchPolymorphicNode extends PostMatchBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            PostMatchPolymorphicNode(PostMatchBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    return executeRubyString(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the child generically, then forwards the value.
             */
            @Override
            public RubyString executeRubyString(VirtualFrame frame) throws UnexpectedResultException {
                Object arguments0Value_ = this.arguments[0].execute(frame);
                return this.next0.executeChained0(frame, arguments0Value_);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frame, Object arguments0Value) {
                return this.next0.executeChained0(frame, arguments0Value);
            }

        }
    }

    /**
     * Factory for the one-child node that converts a RubyMatchData to a RubyArray through toA.
     */
    @GeneratedBy(MatchDataNodes.ToANode.class)
    public static final class ToANodeFactory extends NodeFactoryBase<MatchDataNodes.ToANode> {

        private static ToANodeFactory toANodeFactoryInstance;

        private ToANodeFactory() {
            super(MatchDataNodes.ToANode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public MatchDataNodes.ToANode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MatchDataNodes.ToANode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ToAUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<MatchDataNodes.ToANode> getInstance() {
            if (toANodeFactoryInstance == null) {
                toANodeFactoryInstance = new MatchDataNodesFactory.ToANodeFactory();
            }
            return toANodeFactoryInstance;
        }
        /**
         * Base of the toA states.
         */
        @GeneratedBy(MatchDataNodes.ToANode.class)
        private abstract static class ToABaseNode extends MatchDataNodes.ToANode implements DSLNode {

            @Children protected final RubyNode[] arguments;
            @Child protected ToABaseNode next0;

            ToABaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            ToABaseNode(ToABaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyArray executeChained0(VirtualFrame frame, Object arguments0Value);

            /**
             * One-value rewrite path whose result is the RubyArray from the resulting node.
             */
            protected final RubyArray rewrite0(VirtualFrame frame, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ToABaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new ToAUninitializedNode(this);
                    ((ToAUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                ToABaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new ToAUninitializedNode(this), new ToAPolymorphicNode(this), (ToABaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frame, arguments0Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final ToABaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value)) {
                    return ((ToABaseNode) (ToARubyMatchDataNode.create0(this)));
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((ToABaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (ToABaseNode) newNext;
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
        /**
         * Entry state for toA.
         */
        @GeneratedBy(MatchDataNodes.ToANode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ToAUninitializedNode extends ToABaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToAUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ToAUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ToAUninitializedNode(ToABaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    return executeArray(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Invalidates compiled code unless the fallback is held, then specializes from the
             * child's value.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frame) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value_ = this.arguments[0].execute(frame);
                return executeUninitialized0(frame, arguments0Value_);
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frame, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frame, arguments0Value);
            }

            protected RubyArray executeUninitialized0(VirtualFrame frame, Object arguments0Value) {
                ToABaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ToABaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frame, arguments0Value);
            }

            static MatchDataNodes.ToANode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ToAUninitializedNode(context, sourceSection, arguments);
            }

        }
        /**
         * ToA for a RubyMatchData receiver.
         */
        @GeneratedBy(MatchDataNodes.ToANode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToARubyMatchDataNode extends ToABaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToARubyMatchDataNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyMatchData.class}, 0, 0);

            ToARubyMatchDataNode(ToABaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    return executeArray(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Requests match data from the child; a mismatch goes to rewrite0, and a match goes to
             * toA.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frame) throws UnexpectedResultException {
                RubyMatchData arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyMatchData(frame);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frame, ex.getResult(), "Expected arguments0Value instanceof RubyMatchData");
                }
                return super.toA(arguments0Value_);
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frame, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value)) {
                    RubyMatchData arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyMatchData(arguments0Value);
                    return super.toA(arguments0Value_);
                }
                return this.next0.executeChained0(frame, arguments0Value);
            }

            static MatchDataNodes.ToANode create0(MatchDataNodes.ToANode current) {
                return new ToARubyMatchDataNode(((ToABaseNode) current));
            }

        }
        /**
         * Polymorphic head for toA.
         */
        @GeneratedBy(MatchDataNodes.ToANode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ToAPolymorphicNode extends ToABaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ToAPolymorphicNode(ToABaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    return executeArray(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyArray executeArray(VirtualFrame frame) throws UnexpectedResultException {
                Object arguments0Value_ = this.arguments[0].execute(frame);
                return this.next0.executeChained0(frame, arguments0Value_);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frame, Object arguments0Value) {
                return this.next0.executeChained0(frame, arguments0Value);
            }

        }
    }

    /**
     * Factory for the one-child node that converts a RubyMatchData to a RubyString through toS.
     */
    @GeneratedBy(MatchDataNodes.ToSNode.class)
    public static final class ToSNodeFactory extends NodeFactoryBase<MatchDataNodes.ToSNode> {

        private static ToSNodeFactory toSNodeFactoryInstance;

        private ToSNodeFactory() {
            super(MatchDataNodes.ToSNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public MatchDataNodes.ToSNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MatchDataNodes.ToSNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ToSUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<MatchDataNodes.ToSNode> getInstance() {
            if (toSNodeFactoryInstance == null) {
                toSNodeFactoryInstance = new MatchDataNodesFactory.ToSNodeFactory();
            }
            return toSNodeFactoryInstance;
        }
        /**
         * Base of the toS states.
         */
        @GeneratedBy(MatchDataNodes.ToSNode.class)
        private abstract static class ToSBaseNode extends MatchDataNodes.ToSNode implements DSLNode {

            @Children protected final RubyNode[] arguments;
            @Child protected ToSBaseNode next0;

            ToSBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            ToSBaseNode(ToSBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyString executeChained0(VirtualFrame frame, Object arguments0Value);

            /**
             * One-value rewrite path whose result is the RubyString from the resulting node.
             */
            protected final RubyString rewrite0(VirtualFrame frame, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ToSBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new ToSUninitializedNode(this);
                    ((ToSUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                ToSBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new ToSUninitializedNode(this), new ToSPolymorphicNode(this), (ToSBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frame, arguments0Value);
            }

            @CompilerDirectives.TruffleBoundary
            protected final ToSBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value)) {
                    return ((ToSBaseNode) (ToSRubyMatchDataNode.create0(this)));
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((ToSBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (ToSBaseNode) newNext;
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
        /**
         * Entry state for toS.
         */
        @GeneratedBy(MatchDataNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ToSUninitializedNode extends ToSBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToSUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ToSUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ToSUninitializedNode(ToSBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    return executeRubyString(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Deoptimizes unless the fallback is held, evaluates the child, then specializes or
             * throws.
             */
            @Override
            public RubyString executeRubyString(VirtualFrame frame) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value_ = this.arguments[0].execute(frame);
                return executeUninitialized0(frame, arguments0Value_);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frame, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frame, arguments0Value);
            }

            protected RubyString executeUninitialized0(VirtualFrame frame, Object arguments0Value) {
                ToSBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ToSBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frame, arguments0Value);
            }

            static MatchDataNodes.ToSNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ToSUninitializedNode(context, sourceSection, arguments);
            }

        }
        /**
         * ToS for a RubyMatchData receiver.
         */
        @GeneratedBy(MatchDataNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToSRubyMatchDataNode extends ToSBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToSRubyMatchDataNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyMatchData.class}, 0, 0);

            ToSRubyMatchDataNode(ToSBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    return executeRubyString(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Typed path ending in toS; a receiver of another type goes to rewrite0.
             */
            @Override
            public RubyString executeRubyString(VirtualFrame frame) throws UnexpectedResultException {
                RubyMatchData arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyMatchData(frame);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frame, ex.getResult(), "Expected arguments0Value instanceof RubyMatchData");
                }
                return super.toS(arguments0Value_);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frame, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value)) {
                    RubyMatchData arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyMatchData(arguments0Value);
                    return super.toS(arguments0Value_);
                }
                return this.next0.executeChained0(frame, arguments0Value);
            }

            static MatchDataNodes.ToSNode create0(MatchDataNodes.ToSNode current) {
                return new ToSRubyMatchDataNode(((ToSBaseNode) current));
            }

        }
        /**
         * Polymorphic head for toS.
         */
        @GeneratedBy(MatchDataNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ToSPolymorphicNode extends ToSBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ToSPolymorphicNode(ToSBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    return executeRubyString(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyString executeRubyString(VirtualFrame frame) throws UnexpectedResultException {
                Object arguments0Value_ = this.arguments[0].execute(frame);
                return this.next0.executeChained0(frame, arguments0Value_);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frame, Object arguments0Value) {
                return this.next0.executeChained0(frame, arguments0Value);
            }

        }
    }

    /**
     * Factory for the two-child node that takes a RubyMatchData and an Object[] and returns a
     * RubyArray. Unlike GetIndex, Begin and End, its second value is an object array, not an int.
     */
    @GeneratedBy(MatchDataNodes.ValuesAtNode.class)
    public static final class ValuesAtNodeFactory extends NodeFactoryBase<MatchDataNodes.ValuesAtNode> {

        private static ValuesAtNodeFactory valuesAtNodeFactoryInstance;

        /**
         * Registers two RubyNode children and the usual RubyContext, SourceSection, RubyNode[]
         * constructor.
         */
        private ValuesAtNodeFactory() {
            super(MatchDataNodes.ValuesAtNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public MatchDataNodes.ValuesAtNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MatchDataNodes.ValuesAtNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ValuesAtUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<MatchDataNodes.ValuesAtNode> getInstance() {
            if (valuesAtNodeFactoryInstance == null) {
                valuesAtNodeFactoryInstance = new MatchDataNodesFactory.ValuesAtNodeFactory();
            }
            return valuesAtNodeFactoryInstance;
        }
        /**
         * Base of the valuesAt states; the chain step returns RubyArray.
         */
        @GeneratedBy(MatchDataNodes.ValuesAtNode.class)
        private abstract static class ValuesAtBaseNode extends MatchDataNodes.ValuesAtNode implements DSLNode {

            @Children protected final RubyNode[] arguments;
            @Child protected ValuesAtBaseNode next0;

            ValuesAtBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            ValuesAtBaseNode(ValuesAtBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyArray executeChained0(VirtualFrame frame, Object arguments0Value, Object arguments1Value);

            /**
             * Two-value rewrite: specialize again or fall back to an uninitialized node, replace
             * this node or build a polymorphic chain, then continue with the computed values.
             */
            protected final RubyArray rewrite0(VirtualFrame frame, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ValuesAtBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new ValuesAtUninitializedNode(this);
                    ((ValuesAtUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                ValuesAtBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new ValuesAtUninitializedNode(this), new ValuesAtPolymorphicNode(this), (ValuesAtBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frame, arguments0Value, arguments1Value);
            }

            /**
             * Selects the specialized state only when the receiver is RubyMatchData and the second
             * value is an Object[]; any other pair gives null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ValuesAtBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value)) {
                    return ((ValuesAtBaseNode) (ValuesAtRubyMatchDataNode.create0(this)));
                }
                return null;
            }

            /**
             * Copies or clears both child slots together, and sets or clears next0.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    ValuesAtBaseNode otherCast = (ValuesAtBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (ValuesAtBaseNode) newNext;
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
             * With DetailedRewriteReasons on, the message shows both values and their class simple
             * names, and a null value shows without a class.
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
        /**
         * Entry state for valuesAt.
         */
        @GeneratedBy(MatchDataNodes.ValuesAtNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ValuesAtUninitializedNode extends ValuesAtBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ValuesAtUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ValuesAtUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ValuesAtUninitializedNode(ValuesAtBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    return executeArray(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Deoptimizes unless the fallback is held, evaluates the receiver and then the array
             * child, and specializes.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frame) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value_ = this.arguments[0].execute(frame);
                Object arguments1Value_ = this.arguments[1].execute(frame);
                return executeUninitialized0(frame, arguments0Value_, arguments1Value_);
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frame, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frame, arguments0Value, arguments1Value);
            }

            /**
             * When no state fits, throws UnsupportedSpecializationException with both root
             * children and both values. Otherwise it installs the specialized node and continues
             * on it.
             */
            protected RubyArray executeUninitialized0(VirtualFrame frame, Object arguments0Value, Object arguments1Value) {
                ValuesAtBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ValuesAtBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frame, arguments0Value, arguments1Value);
            }

            static MatchDataNodes.ValuesAtNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ValuesAtUninitializedNode(context, sourceSection, arguments);
            }

        }
        /**
         * ValuesAt for a RubyMatchData receiver and an Object[].
         */
        @GeneratedBy(MatchDataNodes.ValuesAtNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ValuesAtRubyMatchDataNode extends ValuesAtBaseNode {

            /**
             * Declares RubyMatchData and Object[] as the accepted types.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ValuesAtRubyMatchDataNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyMatchData.class, Object[].class}, 0, 0);

            ValuesAtRubyMatchDataNode(ValuesAtBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    return executeArray(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Typed path ending in valuesAt for the receiver and the array.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frame) throws UnexpectedResultException {
                RubyMatchData arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeRubyMatchData(frame);
                } catch (UnexpectedResultException ex) {
                    // The array child still runs after a receiver mismatch, so both children are
                    // evaluated once before rewrite0.
                    Object arguments1Value = this.arguments[1].execute(frame);
                    return rewrite0(frame, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyMatchData");
                }
                Object[] arguments1Value_;
                try {
                    // The second child is asked for an Object[] directly; another type arrives as
                    // the exception's value.
                    arguments1Value_ = this.arguments[1].executeObjectArray(frame);
                } catch (UnexpectedResultException ex) {
                    // The receiver matched but the second child did not return an Object[], so
                    // both values go to rewrite0.
                    return rewrite0(frame, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof Object[]");
                }
                return super.valuesAt(arguments0Value_, arguments1Value_);
            }

            /**
             * Computes valuesAt when both types match, and otherwise forwards the pair to next0.
             */
            @Override
            protected RubyArray executeChained0(VirtualFrame frame, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyMatchData(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value)) {
                    RubyMatchData arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyMatchData(arguments0Value);
                    Object[] arguments1Value_ = RubyTypesGen.RUBYTYPES.asObjectArray(arguments1Value);
                    return super.valuesAt(arguments0Value_, arguments1Value_);
                }
                return this.next0.executeChained0(frame, arguments0Value, arguments1Value);
            }

            static MatchDataNodes.ValuesAtNode create0(MatchDataNodes.ValuesAtNode current) {
                return new ValuesAtRubyMatchDataNode(((ValuesAtBaseNode) current));
            }

        }
        /**
         * Polymorphic head for valuesAt.
         */
        @GeneratedBy(MatchDataNodes.ValuesAtNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ValuesAtPolymorphicNode extends ValuesAtBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            ValuesAtPolymorphicNode(ValuesAtBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frame) {
                try {
                    return executeArray(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates both children generically and forwards them down the chain.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frame) throws UnexpectedResultException {
                Object arguments0Value_ = this.arguments[0].execute(frame);
                Object arguments1Value_ = this.arguments[1].execute(frame);
                return this.next0.executeChained0(frame, arguments0Value_, arguments1Value_);
            }

            /**
             * Records the two types from entries 0 and 1 of the given array.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frame, Object arguments0Value, Object arguments1Value) {
                return this.next0.executeChained0(frame, arguments0Value, arguments1Value);
            }

        }
    }

}
