/*
 * Provides node factories for ten Range core methods. For each method it also supplies a
 * self-rewriting chain of nodes that chooses an implementation from the runtime types of the
 * evaluated arguments. Every factory starts a call site with an uninitialized node. That node's
 * first execution evaluates the argument children, asks specialize0 for a node matching the value
 * types, and rewrites itself into that node. A specialized node reads its arguments through typed
 * execute methods. On a mismatch it calls rewrite0, which installs another specialization or
 * builds a polymorphic chain whose links each test their own types and pass unmatched values to
 * next0. Every chain ends in an uninitialized node that specializes again or throws
 * UnsupportedSpecializationException when nothing fits.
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
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyRange;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * Each nested factory builds nodes for one RangeNodes method and owns the whole family of node
 * classes for it. The family has an abstract base that stores the argument children and the chain
 * link, an uninitialized head, one or more classes for accepted type combinations, and a
 * polymorphic head used once a site has needed more than one combination.
 */
@GeneratedBy(RangeNodes.class)
public final class RangeNodesFactory {
    /**
     * Returns the ten factories in a fixed order, each fetched through its own getInstance, so
     * once they exist repeated calls hand back the stored factory objects. The list comes from
     * Arrays.asList and so has a fixed size: adding or removing elements throws
     * UnsupportedOperationException, while set is allowed.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(
            RangeNodesFactory.EqualNodeFactory.getInstance(),
            RangeNodesFactory.CollectNodeFactory.getInstance(),
            RangeNodesFactory.EachNodeFactory.getInstance(),
            RangeNodesFactory.ExcludeEndNodeFactory.getInstance(),
            RangeNodesFactory.FirstNodeFactory.getInstance(),
            RangeNodesFactory.IncludeNodeFactory.getInstance(),
            RangeNodesFactory.LastNodeFactory.getInstance(),
            RangeNodesFactory.StepNodeFactory.getInstance(),
            RangeNodesFactory.ToANodeFactory.getInstance(),
            RangeNodesFactory.ToSNodeFactory.getInstance());
    }

    /**
     * Factory for the range equality node. The node takes two evaluated arguments and specializes
     * on which of the three range representations (integer-backed, long-backed or object) each
     * argument holds.
     */
    @GeneratedBy(RangeNodes.EqualNode.class)
    public static final class EqualNodeFactory extends NodeFactoryBase<RangeNodes.EqualNode> {
        /**
         * Singleton handed out by getInstance; it stays null until the first call creates the
         * factory.
         */
        private static RangeNodesFactory.EqualNodeFactory equalNodeFactoryInstance;

        /**
         * Registers the node class, two RubyNode execution children and the only creation
         * signature that createNode accepts: a RubyContext, a SourceSection and a RubyNode array.
         */
        private EqualNodeFactory() {
            super(RangeNodes.EqualNode.class, new Class[] {RubyNode.class, RubyNode.class}, new Class[][] {
                        {RubyContext.class, SourceSection.class, RubyNode[].class}
                    });
        }

        /**
         * Reflective entry point for callers that only hold a NodeFactory. It checks the Object
         * array by hand before casting, so a wrong count or type becomes an
         * IllegalArgumentException instead of a ClassCastException deep inside node creation.
         */
        public RangeNodes.EqualNode createNode(Object... arguments) {
            // Requires exactly three entries, each null or an instance of the expected type. For
            // example {context, section, children} passes, {context, section} fails on the length
            // check, and {section, context, children} fails on the first instanceof test.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every equality node starts as an uninitialized node. Its specialization is chosen from
         * the values seen on its first execution, not at creation time.
         */
        public static RangeNodes.EqualNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return EqualUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory when the field is still null and otherwise returns the stored
         * instance. Because the constructor is private, code outside RangeNodesFactory can obtain
         * the factory only through this method.
         */
        public static NodeFactory<RangeNodes.EqualNode> getInstance() {
            if (equalNodeFactoryInstance == null) {
                equalNodeFactoryInstance = new RangeNodesFactory.EqualNodeFactory();
            }
            return equalNodeFactoryInstance;
        }

        /**
         * Common base for every node in the equality chain. It holds the argument children, the
         * link to the next node in a polymorphic chain, and the shared logic for choosing and
         * installing a specialization. Subclasses decide only how to read the arguments and which
         * equal overload to call.
         */
        @GeneratedBy(RangeNodes.EqualNode.class)
        private abstract static class EqualBaseNode extends RangeNodes.EqualNode implements DSLNode {
            /**
             * Child nodes that compute the two compared values. Index 0 and index 1 map to
             * arguments0Value and arguments1Value in every method of the chain.
             */
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Next link when this node sits inside a polymorphic chain; executeChained0 hands it
             * values this node cannot handle. It is null when adoptChildren0 was given no next
             * node.
             */
            @Node.Child protected EqualBaseNode next0;

            /**
             * Used only for the first uninitialized node, which takes ownership of the caller's
             * children array directly instead of copying it.
             */
            EqualBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copy constructor used when one node replaces another. It allocates an empty array of
             * the same length instead of sharing the source's array. The slots stay null until
             * adoptChildren0 fills them, so a copy must not execute before then.
             */
            EqualBaseNode(EqualBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this node on argument values that an earlier link already computed, so the
             * children are not evaluated a second time. Each subclass either handles the values or
             * forwards them to next0.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Called on a type mismatch with the values actually seen and a reason string. It
             * looks for a specialization that fits those values, installs it, and then computes
             * the result through the installed node, so the call that missed still returns a
             * proper answer.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                // Node rewriting must happen in the interpreter; this assertion flags any attempt
                // to compile the rewrite path.
                CompilerAsserts.neverPartOfCompilation();
                // The replacement is chosen from the values actually produced, not from the type
                // that was expected and missed.
                EqualBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                // No specialization fits the values, so an uninitialized node marked as holding
                // the fallback is used instead. Running it calls specialize0 again, gets null, and
                // throws UnsupportedSpecializationException. For example, an integer-range node
                // that receives an ObjectRange and an IntegerFixnumRange ends here.
                if (newNode == null) {
                    newNode = new EqualUninitializedNode(this);
                    ((EqualUninitializedNode) newNode).containsFallback = true;
                }
                // Builds the rewrite reason. The argument values are included only when detailed
                // rewrite reasons are enabled.
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                // Tries to replace this node directly with newNode; a null result means the
                // replacement could not be made in place.
                EqualBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // Falls back to turning the site into a polymorphic chain.
                // DSLShare.rewriteToPolymorphic receives a fresh uninitialized tail, a new
                // polymorphic head, a copy of this node and the new specialization.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new EqualUninitializedNode(this), new RangeNodesFactory.EqualNodeFactory.EqualPolymorphicNode(this), (EqualBaseNode) copy(), newNode, message);
                }
                // The values are passed in rather than re-evaluated, because the children have
                // already run for this call and running them again could repeat their side
                // effects.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Chooses a specialization for two values and returns null when none fits. The
             * boundary annotation keeps the compiler from inlining this type dispatch. The checks
             * run in a fixed order, so two IntegerFixnumRange values take the first branch. An
             * IntegerFixnumRange paired with an ObjectRange passes no test and yields null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final EqualBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                // An integer-backed first range pairs with either an integer-backed or a
                // long-backed second range, giving two node classes.
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments1Value)) {
                        return (EqualBaseNode) EqualIntegerFixnumRangeNode.create0(this);
                    } else if (RubyTypesGen.RUBYTYPES.isLongFixnumRange(arguments1Value)) {
                        return (EqualBaseNode) EqualIntegerFixnumRangeLongFixnumRangeNode.create0(this);
                    }
                }
                // Mirror of the branch above for a long-backed first range, so all four pairings
                // of the two fixnum representations have a node.
                if (RubyTypesGen.RUBYTYPES.isLongFixnumRange(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isLongFixnumRange(arguments1Value)) {
                        return (EqualBaseNode) EqualLongFixnumRangeNode.create0(this);
                    } else if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments1Value)) {
                        return (EqualBaseNode) EqualLongFixnumRangeIntegerFixnumRangeNode.create0(this);
                    }
                }
                // Object ranges are compared only with object ranges. An object range mixed with a
                // fixnum range falls through to null.
                if (RubyTypesGen.RUBYTYPES.isObjectRange(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectRange(arguments1Value)) {
                    return (EqualBaseNode) EqualObjectRangeNode.create0(this);
                }
                // Null tells both callers, rewrite0 and executeUninitialized0, that no
                // specialization applies.
                return null;
            }

            /**
             * Moves the children and the chain link into this node from another node. With a null
             * source both child slots are cleared. Otherwise the same child node objects are
             * assigned, not copied, so the new node evaluates exactly the same expressions as the
             * node it replaces.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    EqualBaseNode otherCast = (EqualBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                // A null newNext makes this the last link. Any other value must be an
                // EqualBaseNode, or the cast fails.
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (EqualBaseNode) newNext;
                }
            }

            /**
             * The base reports no metadata; each concrete node overrides this with the argument
             * types it accepts.
             */
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Left empty here; only the polymorphic node keeps per-argument types.
             */
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Exposes the chain link so code walking the chain can reach the next node.
             */
            public final Node getNext0() {
                return next0;
            }

            /**
             * Formats the rewrite reason. For example, with detailed reasons on, message "m",
             * arguments0Value the Integer 5 and arguments1Value null give "m (arguments0Value = 5
             * (Integer), arguments1Value = null)". The class name is skipped for null because
             * getClass cannot be called on it.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                // With the option off, the plain reason is returned and no StringBuilder work is
                // done.
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value");
                    builder.append(" = ");
                    builder.append(arguments0Value);
                    // StringBuilder prints a null value as "null", but the class suffix needs a
                    // real object, so it is guarded.
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments1Value");
                    builder.append(" = ");
                    builder.append(arguments1Value);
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
         * Head of a fresh call site and tail of every polymorphic chain. Executing it specializes
         * on the values it sees. Once containsFallback is set, it stays where it is and throws for
         * every value combination that reaches it, without invalidating compiled code first.
         */
        @GeneratedBy(RangeNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class EqualUninitializedNode extends RangeNodesFactory.EqualNodeFactory.EqualBaseNode {
            /**
             * Declares Object for both arguments, because this node accepts any values and settles
             * them by specializing.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.EqualNodeFactory.EqualUninitializedNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {Object.class, Object.class}, 0, 0);
            /**
             * Set when no specialization fitted. It is compilation-final, so compiled code treats
             * it as a constant. It changes the reported cost and stops later executions from
             * invalidating compiled code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            EqualUninitializedNode(RangeNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
                super(copy);
            }

            EqualUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A node that only holds the fallback reports MONOMORPHIC instead of the UNINITIALIZED
             * cost given in its annotation.
             */
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Boxes the boolean from executeBoolean. An UnexpectedResultException carries a
             * non-boolean result, which is returned as it is.
             */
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
             * First execution at this site: both children are evaluated generically, left to
             * right, and their values decide the specialization.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                // Until a fallback is recorded, reaching this node leaves compiled code and
                // invalidates it, because the node is about to rewrite itself. A fallback node
                // skips this step; it makes no rewrite.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Shared by direct and chained execution. It either throws for unsupported values or
             * rewrites this node and computes the result through the new node.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                EqualBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    // The flag is written only while interpreting, because a compilation-final
                    // field must not change inside compiled code.
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    // Leaves compiled code, without invalidating it, before the exception is
                    // built.
                    CompilerDirectives.transferToInterpreter();
                    // Errors are reported against the head of the chain, whose children are the
                    // expressions this call evaluated; chained copies hold the same child objects
                    // through adoptChildren0.
                    EqualBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                // A real specialization is about to be installed, so compiled code that assumed
                // this node is invalidated first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Installs the chosen node in place of this one and runs it at once on the values
                // already computed, so the current call completes without evaluating the children
                // again.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Creates the starting node for a call site from the children array as given.
             */
            static RangeNodes.EqualNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new RangeNodesFactory.EqualNodeFactory.EqualUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialization for two integer-backed ranges. It calls the equal overload that takes no
         * frame.
         */
        @GeneratedBy(RangeNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualIntegerFixnumRangeNode extends RangeNodesFactory.EqualNodeFactory.EqualBaseNode {
            /**
             * Records IntegerFixnumRange for both arguments as the types this node handles.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.EqualNodeFactory.EqualIntegerFixnumRangeNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {RubyRange.IntegerFixnumRange.class, RubyRange.IntegerFixnumRange.class}, 0, 0);

            EqualIntegerFixnumRangeNode(RangeNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes the boolean result; a value delivered through UnexpectedResultException is
             * returned unchanged.
             */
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
             * Reads each argument with its typed execute method, so the fast path needs no boxing
             * or instanceof test. A mismatch on either argument triggers rewrite0 with the value
             * actually produced.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyRange.IntegerFixnumRange arguments0Value;
                try {
                    // Throws UnexpectedResultException carrying the real value when the child does
                    // not produce an IntegerFixnumRange.
                    arguments0Value = this.arguments[0].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The second child still runs before rewriting, so each child is evaluated
                    // exactly once per call and specialize0 sees both values. For example, a
                    // LongFixnumRange first and an IntegerFixnumRange second lead rewrite0 to
                    // install the long-integer node.
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof IntegerFixnumRange");
                }
                RubyRange.IntegerFixnumRange arguments1Value;
                try {
                    arguments1Value = this.arguments[1].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Only the second value failed; the first value, already read, is passed along
                    // with it.
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), "Expected arguments1Value instanceof IntegerFixnumRange");
                }
                // Both values matched, so the equal overload for two integer-backed ranges
                // computes the result.
                return super.equal(arguments0Value, arguments1Value);
            }

            /**
             * Chained form: the values arrive as Objects, so this node tests and casts them itself
             * and forwards anything else down the chain.
             */
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // The isIntegerFixnumRange tests guard the asIntegerFixnumRange casts below; both
                // must pass before any cast is made.
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value) && RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments1Value)) {
                    RubyRange.IntegerFixnumRange arguments0ValueCast = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments0Value);
                    RubyRange.IntegerFixnumRange arguments1ValueCast = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments1Value);
                    return super.equal(arguments0ValueCast, arguments1ValueCast);
                }
                // Values of other types go to the next link. The chain ends in an uninitialized
                // node, where they are either specialized or rejected.
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Builds this node from the node it replaces. The cast assumes the current node
             * belongs to the equality chain.
             */
            static RangeNodes.EqualNode create0(RangeNodes.EqualNode current) {
                return new RangeNodesFactory.EqualNodeFactory.EqualIntegerFixnumRangeNode((RangeNodesFactory.EqualNodeFactory.EqualBaseNode) current);
            }
        }

        /**
         * Specialization for an integer-backed first range and a long-backed second range; it
         * calls the mixed equal overload.
         */
        @GeneratedBy(RangeNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualIntegerFixnumRangeLongFixnumRangeNode extends RangeNodesFactory.EqualNodeFactory.EqualBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.EqualNodeFactory.EqualIntegerFixnumRangeLongFixnumRangeNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {RubyRange.IntegerFixnumRange.class, RubyRange.LongFixnumRange.class}, 0, 0);

            EqualIntegerFixnumRangeLongFixnumRangeNode(RangeNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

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
             * Follows the same read-then-rewrite pattern as the integer-integer node, but reads
             * the second child with executeLongFixnumRange. An IntegerFixnumRange in the second
             * position therefore triggers a rewrite here.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyRange.IntegerFixnumRange arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof IntegerFixnumRange");
                }
                RubyRange.LongFixnumRange arguments1Value;
                try {
                    arguments1Value = this.arguments[1].executeLongFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The reason names LongFixnumRange, the type this node expects in the second
                    // position.
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), "Expected arguments1Value instanceof LongFixnumRange");
                }
                return super.equal(arguments0Value, arguments1Value);
            }

            /**
             * Accepts only the integer-long order; the reverse order belongs to a different node
             * and is forwarded to next0.
             */
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value) && RubyTypesGen.RUBYTYPES.isLongFixnumRange(arguments1Value)) {
                    RubyRange.IntegerFixnumRange arguments0ValueCast = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments0Value);
                    RubyRange.LongFixnumRange arguments1ValueCast = RubyTypesGen.RUBYTYPES.asLongFixnumRange(arguments1Value);
                    return super.equal(arguments0ValueCast, arguments1ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.EqualNode create0(RangeNodes.EqualNode current) {
                return new RangeNodesFactory.EqualNodeFactory.EqualIntegerFixnumRangeLongFixnumRangeNode((RangeNodesFactory.EqualNodeFactory.EqualBaseNode) current);
            }
        }

        /**
         * Specialization for two long-backed ranges.
         */
        @GeneratedBy(RangeNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualLongFixnumRangeNode extends RangeNodesFactory.EqualNodeFactory.EqualBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.EqualNodeFactory.EqualLongFixnumRangeNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {RubyRange.LongFixnumRange.class, RubyRange.LongFixnumRange.class}, 0, 0);

            EqualLongFixnumRangeNode(RangeNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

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
             * Reads both children as LongFixnumRange. A miss on the first still evaluates the
             * second before rewriting.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyRange.LongFixnumRange arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeLongFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof LongFixnumRange");
                }
                RubyRange.LongFixnumRange arguments1Value;
                try {
                    arguments1Value = this.arguments[1].executeLongFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), "Expected arguments1Value instanceof LongFixnumRange");
                }
                return super.equal(arguments0Value, arguments1Value);
            }

            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isLongFixnumRange(arguments0Value) && RubyTypesGen.RUBYTYPES.isLongFixnumRange(arguments1Value)) {
                    RubyRange.LongFixnumRange arguments0ValueCast = RubyTypesGen.RUBYTYPES.asLongFixnumRange(arguments0Value);
                    RubyRange.LongFixnumRange arguments1ValueCast = RubyTypesGen.RUBYTYPES.asLongFixnumRange(arguments1Value);
                    return super.equal(arguments0ValueCast, arguments1ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.EqualNode create0(RangeNodes.EqualNode current) {
                return new RangeNodesFactory.EqualNodeFactory.EqualLongFixnumRangeNode((RangeNodesFactory.EqualNodeFactory.EqualBaseNode) current);
            }
        }

        /**
         * Specialization for a long-backed first range and an integer-backed second range, the
         * mirror image of the integer-long node.
         */
        @GeneratedBy(RangeNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualLongFixnumRangeIntegerFixnumRangeNode extends RangeNodesFactory.EqualNodeFactory.EqualBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.EqualNodeFactory.EqualLongFixnumRangeIntegerFixnumRangeNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {RubyRange.LongFixnumRange.class, RubyRange.IntegerFixnumRange.class}, 0, 0);

            EqualLongFixnumRangeIntegerFixnumRangeNode(RangeNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyRange.LongFixnumRange arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeLongFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof LongFixnumRange");
                }
                RubyRange.IntegerFixnumRange arguments1Value;
                try {
                    arguments1Value = this.arguments[1].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), "Expected arguments1Value instanceof IntegerFixnumRange");
                }
                return super.equal(arguments0Value, arguments1Value);
            }

            /**
             * Tests only the long-integer order; an integer-long pair falls through to next0.
             */
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isLongFixnumRange(arguments0Value) && RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments1Value)) {
                    RubyRange.LongFixnumRange arguments0ValueCast = RubyTypesGen.RUBYTYPES.asLongFixnumRange(arguments0Value);
                    RubyRange.IntegerFixnumRange arguments1ValueCast = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments1Value);
                    return super.equal(arguments0ValueCast, arguments1ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.EqualNode create0(RangeNodes.EqualNode current) {
                return new RangeNodesFactory.EqualNodeFactory.EqualLongFixnumRangeIntegerFixnumRangeNode((RangeNodesFactory.EqualNodeFactory.EqualBaseNode) current);
            }
        }

        /**
         * Specialization for two object ranges, whose equal overload also receives the frame.
         */
        @GeneratedBy(RangeNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualObjectRangeNode extends RangeNodesFactory.EqualNodeFactory.EqualBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.EqualNodeFactory.EqualObjectRangeNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {RubyRange.ObjectRange.class, RubyRange.ObjectRange.class}, 0, 0);

            EqualObjectRangeNode(RangeNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                boolean value;
                try {
                    value = executeBoolean(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyRange.ObjectRange arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeObjectRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof ObjectRange");
                }
                RubyRange.ObjectRange arguments1Value;
                try {
                    arguments1Value = this.arguments[1].executeObjectRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), "Expected arguments1Value instanceof ObjectRange");
                }
                // Unlike the fixnum overloads, this equal call takes the frame as well as both
                // ranges.
                return super.equal(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Both values must be ObjectRange; an ObjectRange next to any fixnum range is passed
             * on to next0.
             */
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isObjectRange(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectRange(arguments1Value)) {
                    RubyRange.ObjectRange arguments0ValueCast = RubyTypesGen.RUBYTYPES.asObjectRange(arguments0Value);
                    RubyRange.ObjectRange arguments1ValueCast = RubyTypesGen.RUBYTYPES.asObjectRange(arguments1Value);
                    return super.equal(frameValue, arguments0ValueCast, arguments1ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.EqualNode create0(RangeNodes.EqualNode current) {
                return new RangeNodesFactory.EqualNodeFactory.EqualObjectRangeNode((RangeNodesFactory.EqualNodeFactory.EqualBaseNode) current);
            }
        }

        /**
         * Head of a chain that serves several type combinations at one site. It reads each
         * argument, using a typed read when a single type is recorded for that position, and hands
         * the values to next0. The links below it perform the type tests and compute the result.
         */
        @GeneratedBy(RangeNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class EqualPolymorphicNode extends RangeNodesFactory.EqualNodeFactory.EqualBaseNode {
            /**
             * Type recorded for the first argument by updateTypes0. It selects which typed execute
             * method reads that child. Any other class, including Object after a miss, means a
             * generic execute.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            EqualPolymorphicNode(RangeNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
                super(copy);
            }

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
             * Reads both arguments according to the recorded types and forwards them down the
             * chain.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value;
                try {
                    // The branches compare against the three range classes the chain can
                    // specialize on. A class outside this set, such as Object, falls through to
                    // the generic execute.
                    if (this.arguments0PolymorphicType == RubyRange.IntegerFixnumRange.class) {
                        arguments0Value = this.arguments[0].executeIntegerFixnumRange(frameValue);
                    } else if (this.arguments0PolymorphicType == RubyRange.LongFixnumRange.class) {
                        arguments0Value = this.arguments[0].executeLongFixnumRange(frameValue);
                    } else if (this.arguments0PolymorphicType == RubyRange.ObjectRange.class) {
                        arguments0Value = this.arguments[0].executeObjectRange(frameValue);
                    } else {
                        arguments0Value = this.arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // The second child still runs, so the chain receives both values for this
                    // call.
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    // The recorded type was wrong, so compiled code that relies on it is
                    // invalidated before the field changes.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // Widening to Object stops further typed reads of this child, so the same miss
                    // cannot happen again.
                    this.arguments0PolymorphicType = Object.class;
                    // The value that missed is still a valid input; the chain links decide what to
                    // do with it.
                    return this.next0.executeChained0(frameValue, ex.getResult(), arguments1Value);
                }
                Object arguments1Value;
                try {
                    if (this.arguments1PolymorphicType == RubyRange.IntegerFixnumRange.class) {
                        arguments1Value = this.arguments[1].executeIntegerFixnumRange(frameValue);
                    } else if (this.arguments1PolymorphicType == RubyRange.LongFixnumRange.class) {
                        arguments1Value = this.arguments[1].executeLongFixnumRange(frameValue);
                    } else if (this.arguments1PolymorphicType == RubyRange.ObjectRange.class) {
                        arguments1Value = this.arguments[1].executeObjectRange(frameValue);
                    } else {
                        arguments1Value = this.arguments[1].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // Same widening for the second argument; the first value, already read, is
                    // kept.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arguments1PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, arguments0Value, ex.getResult());
                }
                // Normal path: the polymorphic head computes nothing itself and only feeds the
                // chain.
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Receives one type per argument, in argument order, and stores them for typed
             * reading.
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            /**
             * A value arriving through the chain is passed straight on; the head adds no test of
             * its own.
             */
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }

    /**
     * Factory for the collect node, which takes a range and a proc and produces a RubyArray. Only
     * an integer-backed range with a RubyProc has a specialization; every other pairing ends in
     * UnsupportedSpecializationException.
     */
    @GeneratedBy(RangeNodes.CollectNode.class)
    public static final class CollectNodeFactory extends NodeFactoryBase<RangeNodes.CollectNode> {
        /**
         * Singleton field, null until getInstance first runs.
         */
        private static RangeNodesFactory.CollectNodeFactory collectNodeFactoryInstance;

        /**
         * Declares two execution children, the range and the proc, plus the same three-part
         * creation signature the other factories use.
         */
        private CollectNodeFactory() {
            super(RangeNodes.CollectNode.class, new Class[] {RubyNode.class, RubyNode.class}, new Class[][] {
                        {RubyContext.class, SourceSection.class, RubyNode[].class}
                    });
        }

        /**
         * Validates the three reflective arguments as the equality factory does, accepting null in
         * each slot.
         */
        public RangeNodes.CollectNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every collect site starts uninitialized.
         */
        public static RangeNodes.CollectNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return CollectUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Returns the stored factory, creating it on the first call.
         */
        public static NodeFactory<RangeNodes.CollectNode> getInstance() {
            if (collectNodeFactoryInstance == null) {
                collectNodeFactoryInstance = new RangeNodesFactory.CollectNodeFactory();
            }
            return collectNodeFactoryInstance;
        }

        /**
         * Base of the collect chain. It mirrors the equality base, but its chained execution
         * returns a RubyArray.
         */
        @GeneratedBy(RangeNodes.CollectNode.class)
        private abstract static class CollectBaseNode extends RangeNodes.CollectNode implements DSLNode {
            /**
             * The range child is at index 0 and the proc child at index 1.
             */
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Next link in a polymorphic collect chain.
             */
            @Node.Child protected CollectBaseNode next0;

            CollectBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * A copy starts with an empty children array of the same length; adoptChildren0 must
             * fill it before the node runs.
             */
            CollectBaseNode(CollectBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Chained execution on precomputed values; it returns a RubyArray because collect
             * produces one.
             */
            protected abstract RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Type-miss handler: it picks a node for the values seen, installs it directly or
             * through a polymorphic chain, and then computes this call's array with it.
             */
            protected final RubyArray rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                CollectBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                // When no node fits, for example an ObjectRange with a proc, a fallback
                // uninitialized node is installed, and running it throws
                // UnsupportedSpecializationException.
                if (newNode == null) {
                    newNode = new CollectUninitializedNode(this);
                    ((CollectUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                CollectBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // Direct replacement failed, so the site becomes a polymorphic chain built from a
                // new head, a copy of this node, the new node and a fresh uninitialized tail.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new CollectUninitializedNode(this), new RangeNodesFactory.CollectNodeFactory.CollectPolymorphicNode(this), (CollectBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * The only accepted pairing is an IntegerFixnumRange with a RubyProc. A
             * LongFixnumRange or ObjectRange first value, or a second value that is not a
             * RubyProc, returns null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final CollectBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    return (CollectBaseNode) CollectIntegerFixnumRangeNode.create0(this);
                }
                return null;
            }

            /**
             * Copies both child references and the chain link from the given node, or clears them
             * when the node is null.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    CollectBaseNode otherCast = (CollectBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (CollectBaseNode) newNext;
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
             * Formats the reason the same way as the equality chain, covering both argument
             * values.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value");
                    builder.append(" = ");
                    builder.append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments1Value");
                    builder.append(" = ");
                    builder.append(arguments1Value);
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
         * Uninitialized collect node. Its first execution picks the specialization; after a failed
         * match, containsFallback is set and it keeps rejecting values.
         */
        @GeneratedBy(RangeNodes.CollectNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class CollectUninitializedNode extends RangeNodesFactory.CollectNodeFactory.CollectBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.CollectNodeFactory.CollectUninitializedNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {Object.class, Object.class}, 0, 0);
            /**
             * Compilation-final flag set once no specialization matched; it stops later executions
             * from invalidating compiled code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            CollectUninitializedNode(RangeNodesFactory.CollectNodeFactory.CollectBaseNode copy) {
                super(copy);
            }

            CollectUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC when the node only holds the fallback.
             */
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Returns the array from executeArray, or the raw value carried by
             * UnexpectedResultException.
             */
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the range and then the proc generically before specializing, which keeps
             * the order of evaluation.
             */
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                // Only a site still waiting for its first specialization deoptimizes here.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Specializes or throws. On success, the installed node computes the array from the
             * values already evaluated.
             */
            protected RubyArray executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                CollectBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    // Marks the fallback only in the interpreter, so compiled code never writes
                    // the compilation-final field.
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception cites the head of the chain and its two children.
                    CollectBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Replaces this uninitialized node and runs the replacement at once.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.CollectNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new RangeNodesFactory.CollectNodeFactory.CollectUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialization for an integer-backed range with a proc; both children are read with
         * typed execute methods.
         */
        @GeneratedBy(RangeNodes.CollectNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class CollectIntegerFixnumRangeNode extends RangeNodesFactory.CollectNodeFactory.CollectBaseNode {
            /**
             * Declares IntegerFixnumRange and RubyProc as the accepted argument types.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.CollectNodeFactory.CollectIntegerFixnumRangeNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {RubyRange.IntegerFixnumRange.class, RubyProc.class}, 0, 0);

            CollectIntegerFixnumRangeNode(RangeNodesFactory.CollectNodeFactory.CollectBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Reads the range as IntegerFixnumRange and the proc as RubyProc. After a miss on
             * either, any child not yet evaluated runs, and all values go to rewrite0.
             */
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyRange.IntegerFixnumRange arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The proc child runs even though the range missed, so both values reach
                    // specialize0 and evaluation stays complete.
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof IntegerFixnumRange");
                }
                RubyProc arguments1Value;
                try {
                    arguments1Value = this.arguments[1].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                // The collect overload receives the frame, the range and the proc.
                return super.collect(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Chained form with its own type tests; values that do not match continue to next0.
             */
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    RubyRange.IntegerFixnumRange arguments0ValueCast = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments0Value);
                    RubyProc arguments1ValueCast = RubyTypesGen.RUBYTYPES.asRubyProc(arguments1Value);
                    return super.collect(frameValue, arguments0ValueCast, arguments1ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.CollectNode create0(RangeNodes.CollectNode current) {
                return new RangeNodesFactory.CollectNodeFactory.CollectIntegerFixnumRangeNode((RangeNodesFactory.CollectNodeFactory.CollectBaseNode) current);
            }
        }

        /**
         * Polymorphic head of a collect chain. It reads both children generically and lets the
         * links choose the implementation.
         */
        @GeneratedBy(RangeNodes.CollectNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class CollectPolymorphicNode extends RangeNodesFactory.CollectNodeFactory.CollectBaseNode {
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            CollectPolymorphicNode(RangeNodesFactory.CollectNodeFactory.CollectBaseNode copy) {
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Both values go to next0 unconverted; the specialized link below performs the type
             * tests.
             */
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            /**
             * Values passed in from above are forwarded untouched.
             */
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }

    /**
     * Factory for the each node, which takes a range and a proc and returns an Object. Its only
     * specialization is an integer-backed range with a RubyProc.
     */
    @GeneratedBy(RangeNodes.EachNode.class)
    public static final class EachNodeFactory extends NodeFactoryBase<RangeNodes.EachNode> {
        /**
         * Created on first demand by getInstance.
         */
        private static RangeNodesFactory.EachNodeFactory eachNodeFactoryInstance;

        /**
         * Two children, the range followed by the proc.
         */
        private EachNodeFactory() {
            super(RangeNodes.EachNode.class, new Class[] {RubyNode.class, RubyNode.class}, new Class[][] {
                        {RubyContext.class, SourceSection.class, RubyNode[].class}
                    });
        }

        /**
         * Same reflective validation as the other factories: three entries, each null or of the
         * declared type.
         */
        public RangeNodes.EachNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Each site begins as an uninitialized node.
         */
        public static RangeNodes.EachNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return EachUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<RangeNodes.EachNode> getInstance() {
            if (eachNodeFactoryInstance == null) {
                eachNodeFactoryInstance = new RangeNodesFactory.EachNodeFactory();
            }
            return eachNodeFactoryInstance;
        }

        /**
         * Base of the each chain; chained execution returns Object because the each overload does.
         */
        @GeneratedBy(RangeNodes.EachNode.class)
        private abstract static class EachBaseNode extends RangeNodes.EachNode implements DSLNode {
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Link to the next node of a polymorphic each chain.
             */
            @Node.Child protected EachBaseNode next0;

            EachBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies only the length of the children array, not its contents; adoptChildren0
             * supplies the children.
             */
            EachBaseNode(EachBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Rewrites on a type miss and finishes the current call through the installed node.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                EachBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                // An unmatched pairing gets a fallback uninitialized node, which raises
                // UnsupportedSpecializationException when run.
                if (newNode == null) {
                    newNode = new EachUninitializedNode(this);
                    ((EachUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                EachBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // When direct replacement is not possible, the site is converted into a
                // polymorphic chain.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new EachUninitializedNode(this), new RangeNodesFactory.EachNodeFactory.EachPolymorphicNode(this), (EachBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Returns EachIntegerFixnumRangeNode for an IntegerFixnumRange together with a
             * RubyProc, and null otherwise. A LongFixnumRange first value is therefore unsupported
             * here.
             */
            @CompilerDirectives.TruffleBoundary
            protected final EachBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    return (EachBaseNode) EachIntegerFixnumRangeNode.create0(this);
                }
                return null;
            }

            /**
             * Takes over the range and proc children and the link from another node, or clears
             * them for a null source.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    EachBaseNode otherCast = (EachBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (EachBaseNode) newNext;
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
             * Builds the rewrite reason string; detailed mode lists both values with their simple
             * class names.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value");
                    builder.append(" = ");
                    builder.append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments1Value");
                    builder.append(" = ");
                    builder.append(arguments1Value);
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
         * Uninitialized each node. It has only the generic execute method, because each returns a
         * plain Object.
         */
        @GeneratedBy(RangeNodes.EachNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class EachUninitializedNode extends RangeNodesFactory.EachNodeFactory.EachBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.EachNodeFactory.EachUninitializedNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {Object.class, Object.class}, 0, 0);
            /**
             * Set when the values matched no specialization, which leaves the node as a rejecting
             * fallback.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            EachUninitializedNode(RangeNodesFactory.EachNodeFactory.EachBaseNode copy) {
                super(copy);
            }

            EachUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Evaluates both children generically, then specializes on their values.
             */
            public Object execute(VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Finds a specialization or throws; the installed node computes this call's result
             * from the same values.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                EachBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    // The compilation-final flag is written only while interpreting.
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The root of the chain is used so the exception names the children this call
                    // evaluated.
                    EachBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Swaps this node for the specialization and runs it immediately.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.EachNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new RangeNodesFactory.EachNodeFactory.EachUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialization for an integer-backed range and a proc; it calls the each overload with
         * the frame.
         */
        @GeneratedBy(RangeNodes.EachNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EachIntegerFixnumRangeNode extends RangeNodesFactory.EachNodeFactory.EachBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.EachNodeFactory.EachIntegerFixnumRangeNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {RubyRange.IntegerFixnumRange.class, RubyProc.class}, 0, 0);

            EachIntegerFixnumRangeNode(RangeNodesFactory.EachNodeFactory.EachBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reads the range and the proc with typed execute methods. On a miss, any child not
             * yet evaluated runs before rewrite0.
             */
            public Object execute(VirtualFrame frameValue) {
                RubyRange.IntegerFixnumRange arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Keeps the order of evaluation and gives specialize0 the proc value as well.
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof IntegerFixnumRange");
                }
                RubyProc arguments1Value;
                try {
                    arguments1Value = this.arguments[1].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                // Both types matched, so the frame, the range and the proc go to each.
                return super.each(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Tests and casts values that arrive through a chain; all others move on to next0.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    RubyRange.IntegerFixnumRange arguments0ValueCast = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments0Value);
                    RubyProc arguments1ValueCast = RubyTypesGen.RUBYTYPES.asRubyProc(arguments1Value);
                    return super.each(frameValue, arguments0ValueCast, arguments1ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.EachNode create0(RangeNodes.EachNode current) {
                return new RangeNodesFactory.EachNodeFactory.EachIntegerFixnumRangeNode((RangeNodesFactory.EachNodeFactory.EachBaseNode) current);
            }
        }

        /**
         * Polymorphic head of an each chain; it forwards generically read values to next0.
         */
        @GeneratedBy(RangeNodes.EachNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class EachPolymorphicNode extends RangeNodesFactory.EachNodeFactory.EachBaseNode {
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            EachPolymorphicNode(RangeNodesFactory.EachNodeFactory.EachBaseNode copy) {
                super(copy);
            }

            /**
             * Reads both children without any type expectation and leaves dispatch to the chain.
             */
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }

    /**
     * Factory for the exclude-end node, which takes one argument and returns a boolean. Its single
     * specialization is for values that isRubyRange accepts.
     */
    @GeneratedBy(RangeNodes.ExcludeEndNode.class)
    public static final class ExcludeEndNodeFactory extends NodeFactoryBase<RangeNodes.ExcludeEndNode> {
        /**
         * Holds the factory once getInstance has built it.
         */
        private static RangeNodesFactory.ExcludeEndNodeFactory excludeEndNodeFactoryInstance;

        /**
         * One execution child, the range.
         */
        private ExcludeEndNodeFactory() {
            super(RangeNodes.ExcludeEndNode.class, new Class[] {RubyNode.class}, new Class[][] {
                        {RubyContext.class, SourceSection.class, RubyNode[].class}
                    });
        }

        /**
         * Validates the three creation arguments and forwards them.
         */
        public RangeNodes.ExcludeEndNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns a fresh uninitialized exclude-end node.
         */
        public static RangeNodes.ExcludeEndNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ExcludeEndUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on demand and returns it.
         */
        public static NodeFactory<RangeNodes.ExcludeEndNode> getInstance() {
            if (excludeEndNodeFactoryInstance == null) {
                excludeEndNodeFactoryInstance = new RangeNodesFactory.ExcludeEndNodeFactory();
            }
            return excludeEndNodeFactoryInstance;
        }

        /**
         * Base of the exclude-end chain, which works with a single argument value.
         */
        @GeneratedBy(RangeNodes.ExcludeEndNode.class)
        private abstract static class ExcludeEndBaseNode extends RangeNodes.ExcludeEndNode implements DSLNode {
            /**
             * Only index 0 is used: the range child.
             */
            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected ExcludeEndBaseNode next0;

            ExcludeEndBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * A copy gets an empty one-slot array, to be filled by adoptChildren0.
             */
            ExcludeEndBaseNode(ExcludeEndBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Chained execution on the range that was already evaluated.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Single-argument version of the rewrite step: specialize, install, then finish the
             * call on the new node.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ExcludeEndBaseNode newNode = specialize0(arguments0Value);
                // A value that is not a range produces the fallback node, which throws when
                // executed.
                if (newNode == null) {
                    newNode = new ExcludeEndUninitializedNode(this);
                    ((ExcludeEndUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                ExcludeEndBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // Polymorphic conversion, used when the node cannot be replaced directly.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new ExcludeEndUninitializedNode(this), new RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndPolymorphicNode(this), (ExcludeEndBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Returns the RubyRange node when isRubyRange accepts the value, and null for anything
             * else.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ExcludeEndBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyRange(arguments0Value)) {
                    return (ExcludeEndBaseNode) ExcludeEndRubyRangeNode.create0(this);
                }
                return null;
            }

            /**
             * Copies or clears the single child and sets the chain link.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((ExcludeEndBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (ExcludeEndBaseNode) newNext;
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
             * Formats the reason for one value. For example, with detailed reasons on and a null
             * value, "m" becomes "m (arguments0Value = null)".
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value");
                    builder.append(" = ");
                    builder.append(arguments0Value);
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
         * Uninitialized exclude-end node. It specializes on its first run and becomes a rejecting
         * fallback if the value is not a range.
         */
        @GeneratedBy(RangeNodes.ExcludeEndNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ExcludeEndUninitializedNode extends RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndUninitializedNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {Object.class}, 0, 0);
            /**
             * Compilation-final marker for the fallback state.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ExcludeEndUninitializedNode(RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode copy) {
                super(copy);
            }

            ExcludeEndUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Boxes the boolean result of executeBoolean.
             */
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
             * Evaluates the single child and specializes on its value.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Specializes, or throws UnsupportedSpecializationException with the root's child and
             * the value.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ExcludeEndBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ExcludeEndBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                // Invalidates compiled code before the new node is installed.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.ExcludeEndNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialization for RubyRange values; it calls excludeEnd with the range.
         */
        @GeneratedBy(RangeNodes.ExcludeEndNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ExcludeEndRubyRangeNode extends RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndRubyRangeNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {RubyRange.class}, 0, 0);

            ExcludeEndRubyRangeNode(RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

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
             * Reads the argument with executeRubyRange. A value that is not a range leads to
             * rewrite0, with a reason that names RubyRange.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyRange arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeRubyRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyRange");
                }
                // The range matched, so excludeEnd computes the boolean.
                return super.excludeEnd(arguments0Value);
            }

            /**
             * Chained form: casts the value when it is a RubyRange and forwards anything else.
             */
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyRange(arguments0Value)) {
                    RubyRange arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyRange(arguments0Value);
                    return super.excludeEnd(arguments0ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.ExcludeEndNode create0(RangeNodes.ExcludeEndNode current) {
                return new RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndRubyRangeNode((RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode) current);
            }
        }

        /**
         * Polymorphic head of the exclude-end chain; it reads the range generically and defers to
         * next0.
         */
        @GeneratedBy(RangeNodes.ExcludeEndNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ExcludeEndPolymorphicNode extends RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode {
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ExcludeEndPolymorphicNode(RangeNodesFactory.ExcludeEndNodeFactory.ExcludeEndBaseNode copy) {
                super(copy);
            }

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
             * The generic value is forwarded so that the specialized link can test it.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Factory for the first node, which takes one range. Integer-backed ranges get a node that can
     * return an unboxed int, object ranges get a node that returns an Object, and any other value
     * is unsupported.
     */
    @GeneratedBy(RangeNodes.FirstNode.class)
    public static final class FirstNodeFactory extends NodeFactoryBase<RangeNodes.FirstNode> {
        /**
         * Null until getInstance creates the factory.
         */
        private static RangeNodesFactory.FirstNodeFactory firstNodeFactoryInstance;

        /**
         * One execution child and the shared creation signature.
         */
        private FirstNodeFactory() {
            super(RangeNodes.FirstNode.class, new Class[] {RubyNode.class}, new Class[][] {
                        {RubyContext.class, SourceSection.class, RubyNode[].class}
                    });
        }

        /**
         * Checks the reflective arguments and delegates to create.
         */
        public RangeNodes.FirstNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every first site begins uninitialized.
         */
        public static RangeNodes.FirstNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return FirstUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Returns the stored factory, creating it on demand.
         */
        public static NodeFactory<RangeNodes.FirstNode> getInstance() {
            if (firstNodeFactoryInstance == null) {
                firstNodeFactoryInstance = new RangeNodesFactory.FirstNodeFactory();
            }
            return firstNodeFactoryInstance;
        }

        /**
         * Base of the first chain. Chained execution returns Object, so the integer node's int
         * result is boxed on that path.
         */
        @GeneratedBy(RangeNodes.FirstNode.class)
        private abstract static class FirstBaseNode extends RangeNodes.FirstNode implements DSLNode {
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Next node in a polymorphic first chain.
             */
            @Node.Child protected FirstBaseNode next0;

            FirstBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Allocates an empty one-slot children array for a copy.
             */
            FirstBaseNode(FirstBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * On a type miss, installs a node that fits the value and completes the call through
             * it.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                FirstBaseNode newNode = specialize0(arguments0Value);
                // When no node fits, a fallback uninitialized node is used; it throws when run.
                if (newNode == null) {
                    newNode = new FirstUninitializedNode(this);
                    ((FirstUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                FirstBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // Turns the site into a polymorphic chain when direct replacement returns null.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new FirstUninitializedNode(this), new RangeNodesFactory.FirstNodeFactory.FirstPolymorphicNode(this), (FirstBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Integer-backed ranges are tested before object ranges. A LongFixnumRange matches
             * neither branch and yields null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final FirstBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    return (FirstBaseNode) FirstIntIntegerFixnumRangeNode.create0(this);
                } else if (RubyTypesGen.RUBYTYPES.isObjectRange(arguments0Value)) {
                    return (FirstBaseNode) FirstObjectObjectRangeNode.create0(this);
                }
                return null;
            }

            /**
             * Takes over or clears the range child and sets next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((FirstBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (FirstBaseNode) newNext;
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
             * Builds the reason message, with the value and its class only when
             * DetailedRewriteReasons is on.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value");
                    builder.append(" = ");
                    builder.append(arguments0Value);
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
         * Uninitialized first node; it specializes on the first range it sees.
         */
        @GeneratedBy(RangeNodes.FirstNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class FirstUninitializedNode extends RangeNodesFactory.FirstNodeFactory.FirstBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.FirstNodeFactory.FirstUninitializedNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {Object.class}, 0, 0);
            /**
             * Marks the node as the fallback end of the chain.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            FirstUninitializedNode(RangeNodesFactory.FirstNodeFactory.FirstBaseNode copy) {
                super(copy);
            }

            FirstUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Evaluates the range generically and specializes on it.
             */
            public Object execute(VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Specializes or rejects the value; a successful specialization returns its result
             * directly.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                FirstBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    FirstBaseNode rootNode = DSLShare.findRoot(this);
                    // Reports the root's child and the rejected value.
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.FirstNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new RangeNodesFactory.FirstNodeFactory.FirstUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialization for integer-backed ranges. It returns an int, so callers that use
         * executeIntegerFixnum avoid boxing.
         */
        @GeneratedBy(RangeNodes.FirstNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class FirstIntIntegerFixnumRangeNode extends RangeNodesFactory.FirstNodeFactory.FirstBaseNode {
            /**
             * Accepts IntegerFixnumRange only.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.FirstNodeFactory.FirstIntIntegerFixnumRangeNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {RubyRange.IntegerFixnumRange.class}, 0, 0);

            FirstIntIntegerFixnumRangeNode(RangeNodesFactory.FirstNodeFactory.FirstBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes the int. An UnexpectedResultException from the rewrite path carries a non-int
             * result, which is returned unchanged.
             */
            public Object execute(VirtualFrame frameValue) {
                int value;
                try {
                    value = executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Fast path that returns an unboxed int. If the child yields something else, the call
             * is completed through rewrite0, whose Object result must be turned back into an int.
             */
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyRange.IntegerFixnumRange arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    // expectInteger unwraps an Integer result. A result of another type, such as
                    // the value the object-range node produces after a rewrite, surfaces as
                    // UnexpectedResultException, which execute catches and returns.
                    return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof IntegerFixnumRange"));
                }
                // The int comes from the inherited each overload that takes an IntegerFixnumRange.
                return super.each(arguments0Value);
            }

            /**
             * The chained form boxes the int returned by each into its Object result.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    RubyRange.IntegerFixnumRange arguments0ValueCast = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments0Value);
                    return super.each(arguments0ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.FirstNode create0(RangeNodes.FirstNode current) {
                return new RangeNodesFactory.FirstNodeFactory.FirstIntIntegerFixnumRangeNode((RangeNodesFactory.FirstNodeFactory.FirstBaseNode) current);
            }
        }

        /**
         * Specialization for object ranges; the result is a plain Object.
         */
        @GeneratedBy(RangeNodes.FirstNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class FirstObjectObjectRangeNode extends RangeNodesFactory.FirstNodeFactory.FirstBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.FirstNodeFactory.FirstObjectObjectRangeNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {RubyRange.ObjectRange.class}, 0, 0);

            FirstObjectObjectRangeNode(RangeNodesFactory.FirstNodeFactory.FirstBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reads the range with executeObjectRange and rewrites when the value is not an
             * ObjectRange.
             */
            public Object execute(VirtualFrame frameValue) {
                RubyRange.ObjectRange arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeObjectRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof ObjectRange");
                }
                // Calls the inherited each overload for ObjectRange.
                return super.each(arguments0Value);
            }

            /**
             * Casts matching values and forwards the rest down the chain.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isObjectRange(arguments0Value)) {
                    RubyRange.ObjectRange arguments0ValueCast = RubyTypesGen.RUBYTYPES.asObjectRange(arguments0Value);
                    return super.each(arguments0ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.FirstNode create0(RangeNodes.FirstNode current) {
                return new RangeNodesFactory.FirstNodeFactory.FirstObjectObjectRangeNode((RangeNodesFactory.FirstNodeFactory.FirstBaseNode) current);
            }
        }

        /**
         * Polymorphic head of the first chain. It reads the range with a typed read when one type
         * is recorded, and forwards the value.
         */
        @GeneratedBy(RangeNodes.FirstNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class FirstPolymorphicNode extends RangeNodesFactory.FirstNodeFactory.FirstBaseNode {
            /**
             * Recorded type of the range argument. IntegerFixnumRange or ObjectRange selects a
             * typed read; anything else selects a generic one.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            FirstPolymorphicNode(RangeNodesFactory.FirstNodeFactory.FirstBaseNode copy) {
                super(copy);
            }

            /**
             * Reads the range according to the recorded type and passes it to next0.
             */
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value;
                try {
                    if (this.arguments0PolymorphicType == RubyRange.IntegerFixnumRange.class) {
                        arguments0Value = this.arguments[0].executeIntegerFixnumRange(frameValue);
                    } else if (this.arguments0PolymorphicType == RubyRange.ObjectRange.class) {
                        arguments0Value = this.arguments[0].executeObjectRange(frameValue);
                    } else {
                        arguments0Value = this.arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // A wrong recorded type invalidates compiled code, and the type is then
                    // widened to Object so later reads are generic.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arguments0PolymorphicType = Object.class;
                    // The value that missed is still handled by the chain.
                    return this.next0.executeChained0(frameValue, ex.getResult());
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Stores the type the chain reports for the single argument.
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Factory for the include node, which takes a range and a second value and returns a boolean.
     * An integer-backed range with an int gets a typed node, an object range accepts any second
     * value, and other combinations are unsupported.
     */
    @GeneratedBy(RangeNodes.IncludeNode.class)
    public static final class IncludeNodeFactory extends NodeFactoryBase<RangeNodes.IncludeNode> {
        /**
         * Factory singleton, filled in by getInstance.
         */
        private static RangeNodesFactory.IncludeNodeFactory includeNodeFactoryInstance;

        /**
         * Two children: the range and the second value.
         */
        private IncludeNodeFactory() {
            super(RangeNodes.IncludeNode.class, new Class[] {RubyNode.class, RubyNode.class}, new Class[][] {
                        {RubyContext.class, SourceSection.class, RubyNode[].class}
                    });
        }

        /**
         * Same checked reflective creation as the other factories.
         */
        public RangeNodes.IncludeNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * New include sites start uninitialized.
         */
        public static RangeNodes.IncludeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return IncludeUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on the first call, then returns it.
         */
        public static NodeFactory<RangeNodes.IncludeNode> getInstance() {
            if (includeNodeFactoryInstance == null) {
                includeNodeFactoryInstance = new RangeNodesFactory.IncludeNodeFactory();
            }
            return includeNodeFactoryInstance;
        }

        /**
         * Base of the include chain, with two argument children and boolean chained execution.
         */
        @GeneratedBy(RangeNodes.IncludeNode.class)
        private abstract static class IncludeBaseNode extends RangeNodes.IncludeNode implements DSLNode {
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Link to the next node when several include specializations share a site.
             */
            @Node.Child protected IncludeBaseNode next0;

            IncludeBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies only the array length; the children arrive through adoptChildren0.
             */
            IncludeBaseNode(IncludeBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Rewrites on a miss and computes the boolean through the new node.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                IncludeBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                // When nothing fits, for example an IntegerFixnumRange with a second value that is
                // not an int, the fallback uninitialized node is installed and throws when run.
                if (newNode == null) {
                    newNode = new IncludeUninitializedNode(this);
                    ((IncludeUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                IncludeBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // Direct replacement failed, so a polymorphic chain is built.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new IncludeUninitializedNode(this), new RangeNodesFactory.IncludeNodeFactory.IncludePolymorphicNode(this), (IncludeBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Order matters here: the first branch needs both an IntegerFixnumRange and an int. An
             * IntegerFixnumRange with any other second value skips that branch and also fails the
             * ObjectRange test, so it returns null. An ObjectRange matches whatever the second
             * value is.
             */
            @CompilerDirectives.TruffleBoundary
            protected final IncludeBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value) && RubyTypesGen.RUBYTYPES.isInteger(arguments1Value)) {
                    return (IncludeBaseNode) IncludeIntegerFixnumRangeIntNode.create0(this);
                } else if (RubyTypesGen.RUBYTYPES.isObjectRange(arguments0Value)) {
                    return (IncludeBaseNode) IncludeObjectRangeObjectNode.create0(this);
                }
                return null;
            }

            /**
             * Adopts or clears both children and sets the chain link.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    IncludeBaseNode otherCast = (IncludeBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (IncludeBaseNode) newNext;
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
             * Formats the rewrite reason with both values when detailed reasons are enabled.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value");
                    builder.append(" = ");
                    builder.append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments1Value");
                    builder.append(" = ");
                    builder.append(arguments1Value);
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
         * Uninitialized include node. It specializes on its first pair of values and becomes a
         * fallback if none fits.
         */
        @GeneratedBy(RangeNodes.IncludeNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class IncludeUninitializedNode extends RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.IncludeNodeFactory.IncludeUninitializedNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {Object.class, Object.class}, 0, 0);
            /**
             * Compilation-final fallback marker.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            IncludeUninitializedNode(RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode copy) {
                super(copy);
            }

            IncludeUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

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
             * Evaluates the range and the value generically, left to right, before choosing a
             * node.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Specializes or throws; the new node returns the result for this call.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                IncludeBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    IncludeBaseNode rootNode = DSLShare.findRoot(this);
                    // The exception lists the root's two children and both values.
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.IncludeNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new RangeNodesFactory.IncludeNodeFactory.IncludeUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialization for an integer-backed range and an int value, which avoids boxing for
         * both.
         */
        @GeneratedBy(RangeNodes.IncludeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class IncludeIntegerFixnumRangeIntNode extends RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode {
            /**
             * Accepts IntegerFixnumRange and the primitive int.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.IncludeNodeFactory.IncludeIntegerFixnumRangeIntNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {RubyRange.IntegerFixnumRange.class, int.class}, 0, 0);

            IncludeIntegerFixnumRangeIntNode(RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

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
             * Reads the range with a typed read, then the value with executeIntegerFixnum; a miss
             * on either goes to rewrite0.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyRange.IntegerFixnumRange arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The second child runs before rewriting, so it is evaluated once and its
                    // value reaches specialize0.
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof IntegerFixnumRange");
                }
                int arguments1Value;
                try {
                    arguments1Value = this.arguments[1].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The reason names int, the type expected for the second value.
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), "Expected arguments1Value instanceof int");
                }
                // Both matched, so include receives the range and the raw int.
                return super.include(arguments0Value, arguments1Value);
            }

            /**
             * Chained form: tests both types, unboxes the int with asInteger, and forwards other
             * values.
             */
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value) && RubyTypesGen.RUBYTYPES.isInteger(arguments1Value)) {
                    RubyRange.IntegerFixnumRange arguments0ValueCast = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments0Value);
                    int arguments1ValueCast = RubyTypesGen.RUBYTYPES.asInteger(arguments1Value);
                    return super.include(arguments0ValueCast, arguments1ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.IncludeNode create0(RangeNodes.IncludeNode current) {
                return new RangeNodesFactory.IncludeNodeFactory.IncludeIntegerFixnumRangeIntNode((RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode) current);
            }
        }

        /**
         * Specialization for object ranges; it takes any second value.
         */
        @GeneratedBy(RangeNodes.IncludeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class IncludeObjectRangeObjectNode extends RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.IncludeNodeFactory.IncludeObjectRangeObjectNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {RubyRange.ObjectRange.class, Object.class}, 0, 0);

            IncludeObjectRangeObjectNode(RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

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
             * Only the range is read with a typed read. The second value needs no check, because
             * this node accepts any Object in that position.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyRange.ObjectRange arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeObjectRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof ObjectRange");
                }
                // A generic read, so this child never triggers a rewrite in this node.
                Object arguments1Value = this.arguments[1].execute(frameValue);
                // The ObjectRange include overload also takes the frame.
                return super.include(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Only the range type is tested; the second value passes through unchanged.
             */
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isObjectRange(arguments0Value)) {
                    RubyRange.ObjectRange arguments0ValueCast = RubyTypesGen.RUBYTYPES.asObjectRange(arguments0Value);
                    return super.include(frameValue, arguments0ValueCast, arguments1Value);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static RangeNodes.IncludeNode create0(RangeNodes.IncludeNode current) {
                return new RangeNodesFactory.IncludeNodeFactory.IncludeObjectRangeObjectNode((RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode) current);
            }
        }

        /**
         * Polymorphic head of the include chain. It reads each argument with a typed read when a
         * type is recorded for it.
         */
        @GeneratedBy(RangeNodes.IncludeNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class IncludePolymorphicNode extends RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode {
            /**
             * Selects a typed read for the range: IntegerFixnumRange or ObjectRange; anything else
             * means a generic read.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            /**
             * Selects executeIntegerFixnum for the second value once int has been recorded.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            IncludePolymorphicNode(RangeNodesFactory.IncludeNodeFactory.IncludeBaseNode copy) {
                super(copy);
            }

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
             * Reads both values according to the recorded types and forwards them to next0.
             */
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value;
                try {
                    if (this.arguments0PolymorphicType == RubyRange.IntegerFixnumRange.class) {
                        arguments0Value = this.arguments[0].executeIntegerFixnumRange(frameValue);
                    } else if (this.arguments0PolymorphicType == RubyRange.ObjectRange.class) {
                        arguments0Value = this.arguments[0].executeObjectRange(frameValue);
                    } else {
                        arguments0Value = this.arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // Evaluates the second child even after a miss on the range, so evaluation
                    // stays complete.
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // Widened to Object after a miss, so the typed read is not tried again.
                    this.arguments0PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, ex.getResult(), arguments1Value);
                }
                Object arguments1Value;
                try {
                    // int is the only typed read for the second value, because only the integer
                    // node constrains that position.
                    if (this.arguments1PolymorphicType == int.class) {
                        arguments1Value = this.arguments[1].executeIntegerFixnum(frameValue);
                    } else {
                        arguments1Value = this.arguments[1].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // Same widening for the second value; the range that was already read is kept.
                    this.arguments1PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, arguments0Value, ex.getResult());
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Stores the recorded types for the range and the value, in that order.
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }

    /**
     * Factory for the last node, with the same shape as first: integer-backed ranges get an
     * int-returning node, object ranges get an Object-returning node, and any other value is
     * unsupported.
     */
    @GeneratedBy(RangeNodes.LastNode.class)
    public static final class LastNodeFactory extends NodeFactoryBase<RangeNodes.LastNode> {
        /**
         * Null until the first getInstance call.
         */
        private static RangeNodesFactory.LastNodeFactory lastNodeFactoryInstance;

        /**
         * A single range child.
         */
        private LastNodeFactory() {
            super(RangeNodes.LastNode.class, new Class[] {RubyNode.class}, new Class[][] {
                        {RubyContext.class, SourceSection.class, RubyNode[].class}
                    });
        }

        /**
         * Checked creation from an Object array.
         */
        public RangeNodes.LastNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Last sites begin uninitialized.
         */
        public static RangeNodes.LastNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return LastUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Builds the factory on demand and returns it.
         */
        public static NodeFactory<RangeNodes.LastNode> getInstance() {
            if (lastNodeFactoryInstance == null) {
                lastNodeFactoryInstance = new RangeNodesFactory.LastNodeFactory();
            }
            return lastNodeFactoryInstance;
        }

        /**
         * Base of the last chain; chained execution returns Object.
         */
        @GeneratedBy(RangeNodes.LastNode.class)
        private abstract static class LastBaseNode extends RangeNodes.LastNode implements DSLNode {
            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected LastBaseNode next0;

            LastBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * A copy has an empty child slot until adoptChildren0 runs.
             */
            LastBaseNode(LastBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Rewrites for the value seen and completes the call on the new node.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                LastBaseNode newNode = specialize0(arguments0Value);
                // A value that matches nothing installs the rejecting fallback node.
                if (newNode == null) {
                    newNode = new LastUninitializedNode(this);
                    ((LastUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                LastBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // Converts the site into a polymorphic chain when the direct rewrite is refused.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new LastUninitializedNode(this), new RangeNodesFactory.LastNodeFactory.LastPolymorphicNode(this), (LastBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Same order as first: IntegerFixnumRange, then ObjectRange, otherwise null; a
             * LongFixnumRange is therefore unsupported.
             */
            @CompilerDirectives.TruffleBoundary
            protected final LastBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    return (LastBaseNode) LastIntIntegerFixnumRangeNode.create0(this);
                } else if (RubyTypesGen.RUBYTYPES.isObjectRange(arguments0Value)) {
                    return (LastBaseNode) LastObjectObjectRangeNode.create0(this);
                }
                return null;
            }

            /**
             * Adopts or clears the range child and sets the link.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((LastBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (LastBaseNode) newNext;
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
             * Formats the reason for a single value.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value");
                    builder.append(" = ");
                    builder.append(arguments0Value);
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
         * Uninitialized last node, which specializes on its first execution.
         */
        @GeneratedBy(RangeNodes.LastNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class LastUninitializedNode extends RangeNodesFactory.LastNodeFactory.LastBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.LastNodeFactory.LastUninitializedNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {Object.class}, 0, 0);
            /**
             * Set once a value has matched nothing.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            LastUninitializedNode(RangeNodesFactory.LastNodeFactory.LastBaseNode copy) {
                super(copy);
            }

            LastUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Evaluates the range generically and specializes on it.
             */
            public Object execute(VirtualFrame frameValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Chooses a node for the value, or throws UnsupportedSpecializationException naming
             * the root's child.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                LastBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    LastBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Installs the chosen node and runs it on the value already computed.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.LastNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new RangeNodesFactory.LastNodeFactory.LastUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Integer-backed last node that returns an unboxed int.
         */
        @GeneratedBy(RangeNodes.LastNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class LastIntIntegerFixnumRangeNode extends RangeNodesFactory.LastNodeFactory.LastBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.LastNodeFactory.LastIntIntegerFixnumRangeNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {RubyRange.IntegerFixnumRange.class}, 0, 0);

            LastIntIntegerFixnumRangeNode(RangeNodesFactory.LastNodeFactory.LastBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes the int; a non-int result carried by UnexpectedResultException is returned as
             * it is.
             */
            public Object execute(VirtualFrame frameValue) {
                int value;
                try {
                    value = executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Typed fast path. After a miss, the Object result of rewrite0 has to be turned back
             * into an int.
             */
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyRange.IntegerFixnumRange arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    // A non-Integer result from the rewritten chain, for example from the
                    // object-range node, leaves as UnexpectedResultException, and execute returns
                    // it.
                    return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof IntegerFixnumRange"));
                }
                // last computes the int for an IntegerFixnumRange.
                return super.last(arguments0Value);
            }

            /**
             * Chained form: returns the boxed int or forwards other values.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    RubyRange.IntegerFixnumRange arguments0ValueCast = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments0Value);
                    return super.last(arguments0ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.LastNode create0(RangeNodes.LastNode current) {
                return new RangeNodesFactory.LastNodeFactory.LastIntIntegerFixnumRangeNode((RangeNodesFactory.LastNodeFactory.LastBaseNode) current);
            }
        }

        /**
         * Object-range last node, which returns an Object.
         */
        @GeneratedBy(RangeNodes.LastNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class LastObjectObjectRangeNode extends RangeNodesFactory.LastNodeFactory.LastBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.LastNodeFactory.LastObjectObjectRangeNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {RubyRange.ObjectRange.class}, 0, 0);

            LastObjectObjectRangeNode(RangeNodesFactory.LastNodeFactory.LastBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reads an ObjectRange and rewrites on any other value.
             */
            public Object execute(VirtualFrame frameValue) {
                RubyRange.ObjectRange arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeObjectRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof ObjectRange");
                }
                return super.last(arguments0Value);
            }

            /**
             * Casts object ranges and forwards everything else.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isObjectRange(arguments0Value)) {
                    RubyRange.ObjectRange arguments0ValueCast = RubyTypesGen.RUBYTYPES.asObjectRange(arguments0Value);
                    return super.last(arguments0ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.LastNode create0(RangeNodes.LastNode current) {
                return new RangeNodesFactory.LastNodeFactory.LastObjectObjectRangeNode((RangeNodesFactory.LastNodeFactory.LastBaseNode) current);
            }
        }

        /**
         * Polymorphic head of the last chain.
         */
        @GeneratedBy(RangeNodes.LastNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class LastPolymorphicNode extends RangeNodesFactory.LastNodeFactory.LastBaseNode {
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            LastPolymorphicNode(RangeNodesFactory.LastNodeFactory.LastBaseNode copy) {
                super(copy);
            }

            /**
             * Reads the range with a typed read chosen by the recorded class and forwards it to
             * next0. A miss invalidates compiled code and widens the recorded class to Object.
             */
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value;
                try {
                    if (this.arguments0PolymorphicType == RubyRange.IntegerFixnumRange.class) {
                        arguments0Value = this.arguments[0].executeIntegerFixnumRange(frameValue);
                    } else if (this.arguments0PolymorphicType == RubyRange.ObjectRange.class) {
                        arguments0Value = this.arguments[0].executeObjectRange(frameValue);
                    } else {
                        arguments0Value = this.arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // The field is compilation-final, so compiled code is invalidated before it
                    // changes.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arguments0PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, ex.getResult());
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Records the chain's type for the range argument.
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Factory for the step node, which takes a range, a step amount and a proc. Its only
     * specialization needs an IntegerFixnumRange, an int and a RubyProc; all other combinations
     * are unsupported.
     */
    @GeneratedBy(RangeNodes.StepNode.class)
    public static final class StepNodeFactory extends NodeFactoryBase<RangeNodes.StepNode> {
        /**
         * Stores the factory once it is created.
         */
        private static RangeNodesFactory.StepNodeFactory stepNodeFactoryInstance;

        /**
         * Three execution children, in the order range, step, proc.
         */
        private StepNodeFactory() {
            super(RangeNodes.StepNode.class, new Class[] {RubyNode.class, RubyNode.class, RubyNode.class}, new Class[][] {
                        {RubyContext.class, SourceSection.class, RubyNode[].class}
                    });
        }

        /**
         * Validated reflective creation, the same in form as in the other factories.
         */
        public RangeNodes.StepNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Step sites start uninitialized.
         */
        public static RangeNodes.StepNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return StepUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Returns the factory, creating it if needed.
         */
        public static NodeFactory<RangeNodes.StepNode> getInstance() {
            if (stepNodeFactoryInstance == null) {
                stepNodeFactoryInstance = new RangeNodesFactory.StepNodeFactory();
            }
            return stepNodeFactoryInstance;
        }

        /**
         * Base of the step chain, which handles three argument values.
         */
        @GeneratedBy(RangeNodes.StepNode.class)
        private abstract static class StepBaseNode extends RangeNodes.StepNode implements DSLNode {
            /**
             * Indexes 0, 1 and 2 hold the range, step and proc children.
             */
            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected StepBaseNode next0;

            StepBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * A copy gets an empty three-slot array for adoptChildren0 to fill.
             */
            StepBaseNode(StepBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Chained execution with all three values already computed.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value);

            /**
             * Three-argument rewrite: choose a node for the values, install it, and run it for
             * this call.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                StepBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                // When nothing fits, for example a LongFixnumRange first value, a fallback
                // uninitialized node is used and throws when run.
                if (newNode == null) {
                    newNode = new StepUninitializedNode(this);
                    ((StepUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value, arguments2Value);
                StepBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // Polymorphic conversion, used when a direct rewrite is not possible.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new StepUninitializedNode(this), new RangeNodesFactory.StepNodeFactory.StepPolymorphicNode(this), (StepBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * All three tests must pass. For example, an IntegerFixnumRange, the int 2 and a
             * RubyProc select the node, while the same values with a step that isInteger rejects
             * return null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final StepBaseNode specialize0(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value) && RubyTypesGen.RUBYTYPES.isInteger(arguments1Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                    return (StepBaseNode) StepIntegerFixnumRangeRubyProcNode.create0(this);
                }
                return null;
            }

            /**
             * Adopts or clears all three children and sets the link.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                    arguments[2] = null;
                } else {
                    StepBaseNode otherCast = (StepBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                    arguments[2] = otherCast.arguments[2];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (StepBaseNode) newNext;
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
             * Formats the reason for three values, each followed by its simple class name when it
             * is not null.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value");
                    builder.append(" = ");
                    builder.append(arguments0Value);
                    if (arguments0Value != null) {
                        builder.append(" (").append(arguments0Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments1Value");
                    builder.append(" = ");
                    builder.append(arguments1Value);
                    if (arguments1Value != null) {
                        builder.append(" (").append(arguments1Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments2Value");
                    builder.append(" = ");
                    builder.append(arguments2Value);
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
         * Uninitialized step node; it specializes on the first triple of values.
         */
        @GeneratedBy(RangeNodes.StepNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class StepUninitializedNode extends RangeNodesFactory.StepNodeFactory.StepBaseNode {
            /**
             * Declares Object for all three arguments.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.StepNodeFactory.StepUninitializedNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {Object.class, Object.class, Object.class}, 0, 0);
            /**
             * Compilation-final fallback marker.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            StepUninitializedNode(RangeNodesFactory.StepNodeFactory.StepBaseNode copy) {
                super(copy);
            }

            StepUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Evaluates the range, the step and the proc generically, in that order, then
             * specializes.
             */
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
             * Specializes, or throws with all three of the root's children and values.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                StepBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    StepBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2]}, arguments0Value, arguments1Value, arguments2Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Installs the specialization and runs it on the values already computed.
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            static RangeNodes.StepNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new RangeNodesFactory.StepNodeFactory.StepUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialization for an integer-backed range, an int step and a proc.
         */
        @GeneratedBy(RangeNodes.StepNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class StepIntegerFixnumRangeRubyProcNode extends RangeNodesFactory.StepNodeFactory.StepBaseNode {
            /**
             * Accepts IntegerFixnumRange, int and RubyProc, in argument order.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.StepNodeFactory.StepIntegerFixnumRangeRubyProcNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {RubyRange.IntegerFixnumRange.class, int.class, RubyProc.class}, 0, 0);

            StepIntegerFixnumRangeRubyProcNode(RangeNodesFactory.StepNodeFactory.StepBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reads each argument with its typed execute method, in order. A miss at any position
             * evaluates the remaining children generically before rewrite0, so all three children
             * run once and specialize0 sees every value.
             */
            public Object execute(VirtualFrame frameValue) {
                RubyRange.IntegerFixnumRange arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The first argument missed, so the step and the proc are still evaluated.
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    Object arguments2Value = this.arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof IntegerFixnumRange");
                }
                int arguments1Value;
                try {
                    arguments1Value = this.arguments[1].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The second argument missed; only the proc remains to be evaluated.
                    Object arguments2Value = this.arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof int");
                }
                RubyProc arguments2Value;
                try {
                    arguments2Value = this.arguments[2].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The third argument missed; the range and the int step are already in hand.
                    return rewrite0(frameValue, arguments0Value, arguments1Value, ex.getResult(), "Expected arguments2Value instanceof RubyProc");
                }
                // All types matched, so step runs with the frame and the three values.
                return super.step(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Chained form: tests all three types, unboxes the step with asInteger, and forwards
             * triples that do not match.
             */
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value) && RubyTypesGen.RUBYTYPES.isInteger(arguments1Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                    RubyRange.IntegerFixnumRange arguments0ValueCast = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments0Value);
                    int arguments1ValueCast = RubyTypesGen.RUBYTYPES.asInteger(arguments1Value);
                    RubyProc arguments2ValueCast = RubyTypesGen.RUBYTYPES.asRubyProc(arguments2Value);
                    return super.step(frameValue, arguments0ValueCast, arguments1ValueCast, arguments2ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            static RangeNodes.StepNode create0(RangeNodes.StepNode current) {
                return new RangeNodesFactory.StepNodeFactory.StepIntegerFixnumRangeRubyProcNode((RangeNodesFactory.StepNodeFactory.StepBaseNode) current);
            }
        }

        /**
         * Polymorphic head of the step chain. It reads all three children generically and hands
         * them to next0.
         */
        @GeneratedBy(RangeNodes.StepNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class StepPolymorphicNode extends RangeNodesFactory.StepNodeFactory.StepBaseNode {
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments2PolymorphicType;

            StepPolymorphicNode(RangeNodesFactory.StepNodeFactory.StepBaseNode copy) {
                super(copy);
            }

            /**
             * Generic reads, followed by dispatch through the chain links.
             */
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                Object arguments2Value = this.arguments[2].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
                this.arguments2PolymorphicType = types[2];
            }

            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }
        }
    }

    /**
     * Factory for the to-array node, which takes one range and returns a RubyArray. Only
     * integer-backed ranges have a specialization.
     */
    @GeneratedBy(RangeNodes.ToANode.class)
    public static final class ToANodeFactory extends NodeFactoryBase<RangeNodes.ToANode> {
        /**
         * Null until getInstance first runs.
         */
        private static RangeNodesFactory.ToANodeFactory toANodeFactoryInstance;

        /**
         * One range child.
         */
        private ToANodeFactory() {
            super(RangeNodes.ToANode.class, new Class[] {RubyNode.class}, new Class[][] {
                        {RubyContext.class, SourceSection.class, RubyNode[].class}
                    });
        }

        /**
         * Checked creation from three loosely typed arguments.
         */
        public RangeNodes.ToANode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Each site starts uninitialized.
         */
        public static RangeNodes.ToANode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ToAUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on demand and returns it.
         */
        public static NodeFactory<RangeNodes.ToANode> getInstance() {
            if (toANodeFactoryInstance == null) {
                toANodeFactoryInstance = new RangeNodesFactory.ToANodeFactory();
            }
            return toANodeFactoryInstance;
        }

        /**
         * Base of the to-array chain; chained execution returns a RubyArray.
         */
        @GeneratedBy(RangeNodes.ToANode.class)
        private abstract static class ToABaseNode extends RangeNodes.ToANode implements DSLNode {
            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected ToABaseNode next0;

            ToABaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * A copy allocates an empty single slot for the child.
             */
            ToABaseNode(ToABaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Rewrites on a miss and returns the array built by the new node.
             */
            protected final RubyArray rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ToABaseNode newNode = specialize0(arguments0Value);
                // An ObjectRange or any other value that is not an integer-backed range installs
                // the fallback, which throws when executed.
                if (newNode == null) {
                    newNode = new ToAUninitializedNode(this);
                    ((ToAUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                ToABaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // Switches to a polymorphic chain when direct replacement is refused.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new ToAUninitializedNode(this), new RangeNodesFactory.ToANodeFactory.ToAPolymorphicNode(this), (ToABaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Only an IntegerFixnumRange matches; everything else returns null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ToABaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    return (ToABaseNode) ToAIntegerFixnumRangeNode.create0(this);
                }
                return null;
            }

            /**
             * Adopts or clears the child and sets next0.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((ToABaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (ToABaseNode) newNext;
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
             * Formats the reason for the single value.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value");
                    builder.append(" = ");
                    builder.append(arguments0Value);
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
         * Uninitialized to-array node, which specializes on its first range.
         */
        @GeneratedBy(RangeNodes.ToANode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ToAUninitializedNode extends RangeNodesFactory.ToANodeFactory.ToABaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.ToANodeFactory.ToAUninitializedNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {Object.class}, 0, 0);
            /**
             * Marks the fallback state.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ToAUninitializedNode(RangeNodesFactory.ToANodeFactory.ToABaseNode copy) {
                super(copy);
            }

            ToAUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Returns the array, or a value carried by UnexpectedResultException unchanged.
             */
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the range generically and specializes on it.
             */
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Specializes, or throws naming the root's child.
             */
            protected RubyArray executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ToABaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ToABaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.ToANode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new RangeNodesFactory.ToANodeFactory.ToAUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialization for integer-backed ranges; it calls toA.
         */
        @GeneratedBy(RangeNodes.ToANode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToAIntegerFixnumRangeNode extends RangeNodesFactory.ToANodeFactory.ToABaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.ToANodeFactory.ToAIntegerFixnumRangeNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {RubyRange.IntegerFixnumRange.class}, 0, 0);

            ToAIntegerFixnumRangeNode(RangeNodesFactory.ToANodeFactory.ToABaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Reads the range with a typed read. Other values go through rewrite0, with a reason
             * that names IntegerFixnumRange.
             */
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyRange.IntegerFixnumRange arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof IntegerFixnumRange");
                }
                return super.toA(arguments0Value);
            }

            /**
             * Chained form: casts matching ranges and forwards the rest.
             */
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    RubyRange.IntegerFixnumRange arguments0ValueCast = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments0Value);
                    return super.toA(arguments0ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.ToANode create0(RangeNodes.ToANode current) {
                return new RangeNodesFactory.ToANodeFactory.ToAIntegerFixnumRangeNode((RangeNodesFactory.ToANodeFactory.ToABaseNode) current);
            }
        }

        /**
         * Polymorphic head for to-array: a generic read, then the chain.
         */
        @GeneratedBy(RangeNodes.ToANode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ToAPolymorphicNode extends RangeNodesFactory.ToANodeFactory.ToABaseNode {
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ToAPolymorphicNode(RangeNodesFactory.ToANodeFactory.ToABaseNode copy) {
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * The range is forwarded untyped to next0.
             */
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Factory for the to-string node, which takes one range and returns a RubyString.
     * Integer-backed ranges and object ranges each have a node; other values are unsupported.
     */
    @GeneratedBy(RangeNodes.ToSNode.class)
    public static final class ToSNodeFactory extends NodeFactoryBase<RangeNodes.ToSNode> {
        /**
         * Singleton, created by getInstance.
         */
        private static RangeNodesFactory.ToSNodeFactory toSNodeFactoryInstance;

        /**
         * One range child.
         */
        private ToSNodeFactory() {
            super(RangeNodes.ToSNode.class, new Class[] {RubyNode.class}, new Class[][] {
                        {RubyContext.class, SourceSection.class, RubyNode[].class}
                    });
        }

        /**
         * Checked reflective creation.
         */
        public RangeNodes.ToSNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Sites begin uninitialized.
         */
        public static RangeNodes.ToSNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ToSUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Builds the factory on demand.
         */
        public static NodeFactory<RangeNodes.ToSNode> getInstance() {
            if (toSNodeFactoryInstance == null) {
                toSNodeFactoryInstance = new RangeNodesFactory.ToSNodeFactory();
            }
            return toSNodeFactoryInstance;
        }

        /**
         * Base of the to-string chain; chained execution returns a RubyString.
         */
        @GeneratedBy(RangeNodes.ToSNode.class)
        private abstract static class ToSBaseNode extends RangeNodes.ToSNode implements DSLNode {
            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected ToSBaseNode next0;

            ToSBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * A copy with an empty child slot, filled through adoptChildren0.
             */
            ToSBaseNode(ToSBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Rewrites on a miss and returns the string produced by the new node.
             */
            protected final RubyString rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ToSBaseNode newNode = specialize0(arguments0Value);
                // A value that matches nothing, for example a LongFixnumRange, installs the
                // rejecting fallback.
                if (newNode == null) {
                    newNode = new ToSUninitializedNode(this);
                    ((ToSUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                ToSBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                // Polymorphic conversion when direct replacement fails.
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new ToSUninitializedNode(this), new RangeNodesFactory.ToSNodeFactory.ToSPolymorphicNode(this), (ToSBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * IntegerFixnumRange is tested before ObjectRange; other values give null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ToSBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    return (ToSBaseNode) ToSIntegerFixnumRangeNode.create0(this);
                } else if (RubyTypesGen.RUBYTYPES.isObjectRange(arguments0Value)) {
                    return (ToSBaseNode) ToSObjectRangeNode.create0(this);
                }
                return null;
            }

            /**
             * Adopts or clears the range child and sets the chain link.
             */
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((ToSBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    next0 = null;
                } else {
                    next0 = (ToSBaseNode) newNext;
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
             * Formats the reason for the single value.
             */
            protected static String createInfo0(String message, Object arguments0Value) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value");
                    builder.append(" = ");
                    builder.append(arguments0Value);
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
         * Uninitialized to-string node; it specializes on its first range.
         */
        @GeneratedBy(RangeNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ToSUninitializedNode extends RangeNodesFactory.ToSNodeFactory.ToSBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.ToSNodeFactory.ToSUninitializedNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {Object.class}, 0, 0);
            /**
             * Fallback marker.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ToSUninitializedNode(RangeNodesFactory.ToSNodeFactory.ToSBaseNode copy) {
                super(copy);
            }

            ToSUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Returns the string, or a value delivered through UnexpectedResultException.
             */
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the range generically, then specializes.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Specializes, or throws with the root's child and the value.
             */
            protected RubyString executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ToSBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ToSBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.ToSNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new RangeNodesFactory.ToSNodeFactory.ToSUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Integer-backed to-string node; its toS needs only the range.
         */
        @GeneratedBy(RangeNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToSIntegerFixnumRangeNode extends RangeNodesFactory.ToSNodeFactory.ToSBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.ToSNodeFactory.ToSIntegerFixnumRangeNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {RubyRange.IntegerFixnumRange.class}, 0, 0);

            ToSIntegerFixnumRangeNode(RangeNodesFactory.ToSNodeFactory.ToSBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Typed read of the range, with a rewrite on a miss.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyRange.IntegerFixnumRange arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeIntegerFixnumRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof IntegerFixnumRange");
                }
                return super.toS(arguments0Value);
            }

            /**
             * Casts integer-backed ranges and forwards others.
             */
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isIntegerFixnumRange(arguments0Value)) {
                    RubyRange.IntegerFixnumRange arguments0ValueCast = RubyTypesGen.RUBYTYPES.asIntegerFixnumRange(arguments0Value);
                    return super.toS(arguments0ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.ToSNode create0(RangeNodes.ToSNode current) {
                return new RangeNodesFactory.ToSNodeFactory.ToSIntegerFixnumRangeNode((RangeNodesFactory.ToSNodeFactory.ToSBaseNode) current);
            }
        }

        /**
         * Object-range to-string node; its toS overload also takes the frame.
         */
        @GeneratedBy(RangeNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToSObjectRangeNode extends RangeNodesFactory.ToSNodeFactory.ToSBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(RangeNodesFactory.ToSNodeFactory.ToSObjectRangeNode.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {RubyRange.ObjectRange.class}, 0, 0);

            ToSObjectRangeNode(RangeNodesFactory.ToSNodeFactory.ToSBaseNode copy) {
                super(copy);
            }

            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Typed read as ObjectRange; other values go to rewrite0.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyRange.ObjectRange arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeObjectRange(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof ObjectRange");
                }
                // The frame is passed because the ObjectRange toS overload takes it.
                return super.toS(frameValue, arguments0Value);
            }

            /**
             * Casts object ranges and forwards other values.
             */
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isObjectRange(arguments0Value)) {
                    RubyRange.ObjectRange arguments0ValueCast = RubyTypesGen.RUBYTYPES.asObjectRange(arguments0Value);
                    return super.toS(frameValue, arguments0ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static RangeNodes.ToSNode create0(RangeNodes.ToSNode current) {
                return new RangeNodesFactory.ToSNodeFactory.ToSObjectRangeNode((RangeNodesFactory.ToSNodeFactory.ToSBaseNode) current);
            }
        }

        /**
         * Polymorphic head of the to-string chain. It reads the range with a typed read when one
         * class is recorded.
         */
        @GeneratedBy(RangeNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ToSPolymorphicNode extends RangeNodesFactory.ToSNodeFactory.ToSBaseNode {
            /**
             * Recorded class for the range: IntegerFixnumRange or ObjectRange selects a typed
             * read; anything else selects a generic one.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ToSPolymorphicNode(RangeNodesFactory.ToSNodeFactory.ToSBaseNode copy) {
                super(copy);
            }

            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Reads the range according to the recorded class and forwards it. A miss invalidates
             * compiled code, widens the class to Object and sends the value on.
             */
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value;
                try {
                    if (this.arguments0PolymorphicType == RubyRange.IntegerFixnumRange.class) {
                        arguments0Value = this.arguments[0].executeIntegerFixnumRange(frameValue);
                    } else if (this.arguments0PolymorphicType == RubyRange.ObjectRange.class) {
                        arguments0Value = this.arguments[0].executeObjectRange(frameValue);
                    } else {
                        arguments0Value = this.arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // Invalidation comes first because the compilation-final field is about to
                    // change.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arguments0PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, ex.getResult());
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Stores the range type recorded for this chain.
             */
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            /**
             * Forwards chained values untouched.
             */
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }
}
