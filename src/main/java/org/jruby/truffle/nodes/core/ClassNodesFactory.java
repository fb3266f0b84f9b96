/*
 * Builds the Truffle nodes that run five operations of ClassNodes, reached through its allocate,
 * newInstance, initialize, inherited and getSuperClass methods. Each nested factory hands out one
 * shared instance whose create method starts a call site as an uninitialized node. On its first
 * run that node looks at the actual argument values, picks a matching typed variant and replaces
 * itself in the tree. A typed variant evaluates its children with typed execute calls; when one
 * returns an unexpected type it rewrites again, which can grow a chain linked through next under a
 * polymorphic head, with an uninitialized node that either adds a variant or throws
 * UnsupportedSpecializationException. The inherited factory builds one untyped node that never
 * rewrites.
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
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;

/**
 * Holds no per-call state; its only state is the lazily created singleton inside each nested
 * factory, reached through getFactories or each getInstance.
 */
@GeneratedBy(ClassNodes.class)
public final class ClassNodesFactory {

    /**
     * Returns the five factory singletons in a fixed order: Allocate, New, Initialize, Inherited,
     * SuperClass. Each getInstance call creates its factory on first use, so this call also forces
     * all five into existence. Arrays.asList returns a fixed-size list, so callers cannot add or
     * remove entries.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(ClassNodesFactory.AllocateNodeFactory.getInstance(), ClassNodesFactory.NewNodeFactory.getInstance(), ClassNodesFactory.InitializeNodeFactory.getInstance(), ClassNodesFactory.InheritedNodeFactory.getInstance(), ClassNodesFactory.SuperClassNodeFactory.getInstance());
    }

    /**
     * Factory for the allocate node, which evaluates one argument child and needs that value to be
     * a RubyClass before any typed variant applies.
     */
    @GeneratedBy(ClassNodes.AllocateNode.class)
    public static final class AllocateNodeFactory extends NodeFactoryBase<ClassNodes.AllocateNode> {

        /**
         * Stays null until the first getInstance call, which stores the new factory here; later
         * calls return this same object.
         */
        private static AllocateNodeFactory allocateNodeFactoryInstance;

        private AllocateNodeFactory() {
            // Registers the node class, one RubyNode child type per evaluated argument (one for
            // allocate), and the only constructor signature createNode accepts: context, source
            // section and the array of argument nodes.
            super(ClassNodes.AllocateNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ClassNodes.AllocateNode createNode(Object... arguments) {
            // Accepts exactly three arguments in the order context, source section, node array,
            // and lets null pass in any slot because each check allows null before the instanceof
            // test. For example (context, null, nodes) is accepted, while two arguments, or a
            // String in the first slot, end in IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every new allocate call site starts as an uninitialized node; the typed variant is
         * chosen only when that node first runs with real values.
         */
        public static ClassNodes.AllocateNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return AllocateUninitializedNode.create(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on the first call and returns the stored instance on every call
         * after that.
         */
        public static NodeFactory<ClassNodes.AllocateNode> getInstance() {
            if (allocateNodeFactoryInstance == null) {
                allocateNodeFactoryInstance = new ClassNodesFactory.AllocateNodeFactory();
            }
            return allocateNodeFactoryInstance;
        }

        /**
         * Common base of every allocate variant: it owns the argument children and the next link,
         * and holds the shared rewrite and specialize logic that each variant calls when its
         * assumptions fail.
         */
        @GeneratedBy(ClassNodes.AllocateNode.class)
        private abstract static class AllocateBaseNode extends ClassNodes.AllocateNode implements DSLNode {

            /**
             * Child nodes that produce the argument values; only slot 0 is read for allocate.
             * Variants made by the copy constructor start with empty slots that adoptChildren0
             * fills.
             */
            @Node.Children protected final RubyNode[] arguments;
            /**
             * Link to the variant tried when this one's type check fails; executeChained forwards
             * unmatched values here, and polymorphic heads forward every value here.
             */
            @Node.Child protected ClassNodesFactory.AllocateNodeFactory.AllocateBaseNode next;

            AllocateBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Keeps the copied node's base state through super(copy) but gives this node a fresh
             * argument array of the same length whose slots are all null. The slots are filled
             * only by adoptChildren0, so a copy must not run before that or evaluating
             * arguments[0] fails.
             */
            AllocateBaseNode(ClassNodesFactory.AllocateNodeFactory.AllocateBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this variant on argument values that are already evaluated, or hands them to
             * next if they do not fit. Rewrites and polymorphic heads use it so that no child is
             * executed twice for one call.
             */
            protected abstract RubyBasicObject executeChained(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Called by a typed variant when a child returned a value of the wrong type; it swaps
             * in a better node and still completes the current call with the value in hand.
             */
            protected final RubyBasicObject rewrite(VirtualFrame frameValue, Object arguments0Value, String reason) {
                // Replacing nodes changes the tree, so this path may only run in the interpreter;
                // the assertion marks it as never compiled.
                CompilerAsserts.neverPartOfCompilation();
                // Asks for a variant that fits the value that broke the typed path.
                ClassNodesFactory.AllocateNodeFactory.AllocateBaseNode newNode = specialize(arguments0Value);
                if (newNode == null) {
                    // No variant fits, so an uninitialized node marked containsFallback is used
                    // instead; that flag keeps it in place and stops it from invalidating on every
                    // later visit.
                    newNode = new AllocateUninitializedNode(this);
                    ((AllocateUninitializedNode) newNode).containsFallback = true;
                }
                // Builds the rewrite reason, with the offending value appended when detailed
                // rewrite reasons are switched on.
                String message = createInfo(reason, arguments0Value);
                // Tries a direct replacement first; DSLShare.rewrite returning null means that
                // alone was not enough.
                ClassNodesFactory.AllocateNodeFactory.AllocateBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    // Rebuilds the node as a chain under a new polymorphic head, handing over a
                    // fresh uninitialized node, the polymorphic head, a copy of this node and the
                    // new variant, and uses whatever node that returns.
                    returnNode = DSLShare.rewriteToPolymorphic(this, new AllocateUninitializedNode(this), new AllocatePolymorphicNode(this), (ClassNodesFactory.AllocateNodeFactory.AllocateBaseNode) copy(), newNode, message);
                }
                // Finishes this call on the replacement with the value already computed, so the
                // caller still gets its result from this execution.
                return returnNode.executeChained(frameValue, arguments0Value);
            }

            /**
             * Chooses the variant for an argument value and returns null when none applies. The
             * TruffleBoundary keeps this type probing out of compiled code. For allocate the only
             * match is a RubyClass; a value such as a String gives null, which callers turn into a
             * fallback node or an exception.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ClassNodesFactory.AllocateNodeFactory.AllocateBaseNode specialize(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value)) {
                    return (ClassNodesFactory.AllocateNodeFactory.AllocateBaseNode) AllocateRubyClassNode.create(this);
                }
                return null;
            }

            /**
             * Moves the argument child from other into slot 0 and sets next; a null other clears
             * the slot and a null newNext clears the link. This is what fills the empty array made
             * by the copy constructor.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = (((ClassNodesFactory.AllocateNodeFactory.AllocateBaseNode) other).arguments)[0];
                }
                if (newNext == null) {
                    next = null;
                } else {
                    next = (ClassNodesFactory.AllocateNodeFactory.AllocateBaseNode) newNext;
                }
            }

            /**
             * Base default with no type description; variants that stand for a type combination
             * override this with their own METADATA.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Only polymorphic heads keep the argument types they are given; every other variant
             * ignores them.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Exposes the next link so the chain can be walked from outside the node.
             */
            @Override
            public final Node getNext0() {
                return next;
            }

            /**
             * Returns the reason unchanged unless TruffleOptions.DetailedRewriteReasons is set.
             * With it set, reason "Expected arguments0Value instanceof RubyClass" and the value 5
             * become "Expected arguments0Value instanceof RubyClass (arguments0Value = 5
             * (Integer))"; a null value prints as "null" with no class part.
             */
            protected static String createInfo(String message, Object arguments0Value) {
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
         * Starting state of each allocate call site and the tail that catches values no variant
         * matched. It evaluates the child generically, asks specialize for a variant, and either
         * rewrites into it or, when nothing fits, marks itself as fallback and throws.
         */
        @GeneratedBy(ClassNodes.AllocateNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class AllocateUninitializedNode extends ClassNodesFactory.AllocateNodeFactory.AllocateBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(AllocateUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{Object.class}, 0, 0);
            /**
             * Becomes true once a value matched no variant; after that the node counts as
             * monomorphic and stops invalidating compiled code each time it runs.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            AllocateUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            AllocateUninitializedNode(ClassNodesFactory.AllocateNodeFactory.AllocateBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // A node marked as fallback is a settled part of the tree rather than a
                // placeholder, so it reports MONOMORPHIC instead of the UNINITIALIZED cost from
                // its annotation.
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) throws UnexpectedResultException {
                // An uninitialized node reached in compiled code means the tree is about to
                // change, so compiled code is invalidated unless this node is already a settled
                // fallback.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // The argument type is not yet known, so the child runs through its generic
                // execute.
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized(frameValue, arguments0Value);
            }

            @Override
            public RubyBasicObject executeAllocate(VirtualFrame frameValue, RubyClass arguments0Value_) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments0Value_;
                return executeUninitialized(frameValue, arguments0Value);
            }

            @Override
            protected RubyBasicObject executeChained(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized(frameValue, arguments0Value);
            }

            /**
             * Shared tail of every entry point: either replaces this node with the chosen variant
             * and runs it on the value, or reports that no variant applies.
             */
            protected RubyBasicObject executeUninitialized(VirtualFrame frameValue, Object arguments0Value) {
                ClassNodesFactory.AllocateNodeFactory.AllocateBaseNode newNode = specialize(arguments0Value);
                if (newNode == null) {
                    // The flag is compilation-final, so it is changed only while interpreting;
                    // compiled code leaves it alone and the transfer below sends control back to
                    // the interpreter.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception names the root of the chain and that root's argument child, so
                    // the error points at the whole call site rather than at this inner node.
                    ClassNodesFactory.AllocateNodeFactory.AllocateBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0]}, arguments0Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // Swaps this node for the new variant and runs it on the value already
                    // evaluated, so the child is not run again.
                    return DSLShare.rewriteUninitialized(this, newNode).executeChained(frameValue, arguments0Value);
                }
            }

            static ClassNodes.AllocateNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new AllocateUninitializedNode(context, sourceSection, arguments);
            }

        }
        /**
         * Allocate variant for a RubyClass argument. It evaluates its child as a RubyClass and
         * calls allocate; any other value causes a rewrite, or, inside a chain, is passed on to
         * next.
         */
        @GeneratedBy(ClassNodes.AllocateNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class AllocateRubyClassNode extends ClassNodesFactory.AllocateNodeFactory.AllocateBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(AllocateRubyClassNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{RubyClass.class}, 0, 0);

            AllocateRubyClassNode(ClassNodesFactory.AllocateNodeFactory.AllocateBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Runs the child with its typed executeRubyClass. If the child yields something else,
             * the value carried by the exception goes to rewrite, which completes this call on
             * whatever node replaces this one.
             */
            @Override
            public RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyClass arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyClass");
                }
                return super.allocate(arguments0Value);
            }

            @Override
            public RubyBasicObject executeAllocate(VirtualFrame frameValue, RubyClass arguments0Value_) {
                RubyClass arguments0Value = arguments0Value_;
                return super.allocate(arguments0Value);
            }

            @Override
            protected RubyBasicObject executeChained(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value)) {
                    RubyClass arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyClass(arguments0Value);
                    return super.allocate(arguments0Value_);
                } else {
                    return next.executeChained(frameValue, arguments0Value);
                }
            }

            /**
             * Built from the current node so the new variant starts with its base state; its
             * children come later through adoptChildren0.
             */
            static ClassNodes.AllocateNode create(ClassNodes.AllocateNode current) {
                return new AllocateRubyClassNode((ClassNodesFactory.AllocateNodeFactory.AllocateBaseNode) current);
            }

        }
        /**
         * Head of an allocate chain. It evaluates the child once as an Object and hands the value
         * to next, whose variants each test it in turn.
         */
        @GeneratedBy(ClassNodes.AllocateNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class AllocatePolymorphicNode extends ClassNodesFactory.AllocateNodeFactory.AllocateBaseNode {

            /**
             * Records the first argument type passed in through updateTypes0; no code shown here
             * reads it.
             */
            @CompilerDirectives.CompilationFinal private Class<?> rubyClassPolymorphicType_;

            AllocatePolymorphicNode(ClassNodesFactory.AllocateNodeFactory.AllocateBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                return next.executeChained(frameValue, arguments0Value);
            }

            @Override
            public RubyBasicObject executeAllocate(VirtualFrame frameValue, RubyClass arguments0Value_) {
                Object arguments0Value = arguments0Value_;
                return next.executeChained(frameValue, arguments0Value);
            }

            /**
             * Stores the first entry of the type array given to this head.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                rubyClassPolymorphicType_ = types[0];
            }

            @Override
            protected RubyBasicObject executeChained(VirtualFrame frameValue, Object arguments0Value) {
                return next.executeChained(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Factory for the new node, which takes three arguments: a class, an Object[] of arguments and
     * either an UndefinedPlaceholder or a RubyProc.
     */
    @GeneratedBy(ClassNodes.NewNode.class)
    public static final class NewNodeFactory extends NodeFactoryBase<ClassNodes.NewNode> {

        private static NewNodeFactory newNodeFactoryInstance;

        private NewNodeFactory() {
            // Declares three RubyNode children, one per argument, with the same three-part
            // constructor signature as the other factories.
            super(ClassNodes.NewNode.class, new Class<?>[]{RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ClassNodes.NewNode createNode(Object... arguments) {
            // Same signature check as the allocate factory: exactly three arguments, each null or
            // of the expected type, else IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every new call site starts uninitialized and is specialized on its first three argument
         * values.
         */
        public static ClassNodes.NewNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return NewUninitializedNode.create(context, sourceSection, arguments);
        }

        /**
         * Lazy singleton, created on the first call and returned unchanged afterwards.
         */
        public static NodeFactory<ClassNodes.NewNode> getInstance() {
            if (newNodeFactoryInstance == null) {
                newNodeFactoryInstance = new ClassNodesFactory.NewNodeFactory();
            }
            return newNodeFactoryInstance;
        }

        /**
         * Base of the new variants: three argument children, the next link, and the rewrite and
         * specialize logic for three values.
         */
        @GeneratedBy(ClassNodes.NewNode.class)
        private abstract static class NewBaseNode extends ClassNodes.NewNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected ClassNodesFactory.NewNodeFactory.NewBaseNode next;

            NewBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * A copy keeps the base state but starts with three empty child slots, filled later by
             * adoptChildren0.
             */
            NewBaseNode(ClassNodesFactory.NewNodeFactory.NewBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this variant on three already evaluated values or passes all three to next when
             * they do not all fit.
             */
            protected abstract RubyBasicObject executeChained(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value);

            /**
             * Entered when one typed child result was wrong; all three values, typed or not, are
             * available by then because the variants evaluate the remaining children before
             * calling here.
             */
            protected final RubyBasicObject rewrite(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                // Specialization looks at all three values at once, so one mismatch can lead to
                // either new variant.
                ClassNodesFactory.NewNodeFactory.NewBaseNode newNode = specialize(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    // With no match, a fallback uninitialized node is used so the values reach the
                    // error path there.
                    newNode = new NewUninitializedNode(this);
                    ((NewUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo(reason, arguments0Value, arguments1Value, arguments2Value);
                ClassNodesFactory.NewNodeFactory.NewBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    // Builds the polymorphic chain when a direct replacement is refused, in the
                    // same way as for allocate.
                    returnNode = DSLShare.rewriteToPolymorphic(this, new NewUninitializedNode(this), new NewPolymorphicNode(this), (ClassNodesFactory.NewNodeFactory.NewBaseNode) copy(), newNode, message);
                }
                // Completes the current call on the replacement with the three values already
                // computed.
                return returnNode.executeChained(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Needs a RubyClass first and an Object[] second; then the third value picks the
             * variant. For example (class, [1, 2], placeholder) gives the placeholder variant,
             * (class, [], proc) the proc variant, and anything else, such as a nil third value or
             * a List second value, gives null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ClassNodesFactory.NewNodeFactory.NewBaseNode specialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value)) {
                    if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments2Value)) {
                        return (ClassNodesFactory.NewNodeFactory.NewBaseNode) NewRubyClassUndefinedPlaceholderNode.create(this);
                    } else if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                        return (ClassNodesFactory.NewNodeFactory.NewBaseNode) NewRubyClassRubyProcNode.create(this);
                    }
                }
                return null;
            }

            /**
             * Copies all three argument children from other, or clears all three when other is
             * null, then sets or clears next.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                    arguments[2] = null;
                } else {
                    arguments[0] = (((ClassNodesFactory.NewNodeFactory.NewBaseNode) other).arguments)[0];
                    arguments[1] = (((ClassNodesFactory.NewNodeFactory.NewBaseNode) other).arguments)[1];
                    arguments[2] = (((ClassNodesFactory.NewNodeFactory.NewBaseNode) other).arguments)[2];
                }
                if (newNext == null) {
                    next = null;
                } else {
                    next = (ClassNodesFactory.NewNodeFactory.NewBaseNode) newNext;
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
                return next;
            }

            /**
             * Builds the detailed reason for three values, separated by commas. Values class, [],
             * null would read "reason (arguments0Value = ... (RubyClass), arguments1Value = ...
             * (Object[]), arguments2Value = null)", with no class part for the null.
             */
            protected static String createInfo(String message, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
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
                    builder.append(", ");
                    builder.append("arguments2Value").append(" = ").append(arguments2Value);
                    if (arguments2Value != null) {
                        builder.append(" (").append(arguments2Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }

        /**
         * Starting and fallback node of each new call site: evaluates all three children
         * generically and rewrites into the variant that fits them, or throws when none does.
         */
        @GeneratedBy(ClassNodes.NewNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class NewUninitializedNode extends ClassNodesFactory.NewNodeFactory.NewBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(NewUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{Object.class, Object.class, Object.class}, 0, 0);
            /**
             * Set once the three values matched no variant; this node then stays as a settled
             * fallback and reports a monomorphic cost.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            NewUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            NewUninitializedNode(ClassNodesFactory.NewNodeFactory.NewBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // A settled fallback reports MONOMORPHIC instead of its annotated UNINITIALIZED
                // cost.
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Invalidates compiled code unless settled, then evaluates the three children left to
             * right and specializes on their values.
             */
            @Override
            public RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                Object arguments2Value = arguments[2].execute(frameValue);
                return executeUninitialized(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            protected RubyBasicObject executeChained(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Either rewrites into the chosen variant and runs it on the three values, or marks
             * itself fallback while interpreting and throws with the root's three children and
             * values.
             */
            protected RubyBasicObject executeUninitialized(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                ClassNodesFactory.NewNodeFactory.NewBaseNode newNode = specialize(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ClassNodesFactory.NewNodeFactory.NewBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2]}, arguments0Value, arguments1Value, arguments2Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return DSLShare.rewriteUninitialized(this, newNode).executeChained(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }
            }

            static ClassNodes.NewNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new NewUninitializedNode(context, sourceSection, arguments);
            }

        }
        /**
         * New variant for a RubyClass, an Object[] and an UndefinedPlaceholder as third value; it
         * calls newInstance with the frame.
         */
        @GeneratedBy(ClassNodes.NewNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class NewRubyClassUndefinedPlaceholderNode extends ClassNodesFactory.NewNodeFactory.NewBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(NewRubyClassUndefinedPlaceholderNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{RubyClass.class, Object[].class, UndefinedPlaceholder.class}, 0, 0);

            NewRubyClassUndefinedPlaceholderNode(ClassNodesFactory.NewNodeFactory.NewBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the children in order with typed calls. When one fails, the children after
             * it are still run generically, so every child runs exactly once before rewrite. For
             * example a bad second value runs the third child with execute, then rewrites with
             * (class, bad value, third value).
             */
            @Override
            public RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyClass arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof RubyClass");
                }
                Object[] arguments1Value_;
                try {
                    arguments1Value_ = arguments[1].executeObjectArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite(frameValue, arguments0Value, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof Object[]");
                }
                UndefinedPlaceholder arguments2Value;
                try {
                    arguments2Value = arguments[2].executeUndefinedPlaceholder(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite(frameValue, arguments0Value, arguments1Value_, ex.getResult(), "Expected arguments2Value instanceof UndefinedPlaceholder");
                }
                // All three values passed their checks, so newInstance receives them already
                // typed.
                return super.newInstance(frameValue, arguments0Value, arguments1Value_, arguments2Value);
            }

            /**
             * Takes this variant only if all three values have the expected types; a RubyProc
             * third value, for instance, goes to next.
             */
            @Override
            protected RubyBasicObject executeChained(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value) && RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments2Value)) {
                    RubyClass arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyClass(arguments0Value);
                    Object[] arguments1Value_ = RubyTypesGen.RUBYTYPES.asObjectArray(arguments1Value);
                    UndefinedPlaceholder arguments2Value_ = RubyTypesGen.RUBYTYPES.asUndefinedPlaceholder(arguments2Value);
                    return super.newInstance(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
                } else {
                    return next.executeChained(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }
            }

            /**
             * Built from the current node so the base state carries over; children are attached
             * later.
             */
            static ClassNodes.NewNode create(ClassNodes.NewNode current) {
                return new NewRubyClassUndefinedPlaceholderNode((ClassNodesFactory.NewNodeFactory.NewBaseNode) current);
            }

        }
        /**
         * New variant for a RubyClass, an Object[] and a RubyProc as third value.
         */
        @GeneratedBy(ClassNodes.NewNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class NewRubyClassRubyProcNode extends ClassNodesFactory.NewNodeFactory.NewBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(NewRubyClassRubyProcNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{RubyClass.class, Object[].class, RubyProc.class}, 0, 0);

            NewRubyClassRubyProcNode(ClassNodesFactory.NewNodeFactory.NewBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Same ordered typed evaluation as the placeholder variant, with executeRubyProc on
             * the third child; a later mismatch still runs every remaining child before rewriting.
             */
            @Override
            public RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyClass arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof RubyClass");
                }
                Object[] arguments1Value_;
                try {
                    arguments1Value_ = arguments[1].executeObjectArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite(frameValue, arguments0Value, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof Object[]");
                }
                RubyProc arguments2Value;
                try {
                    arguments2Value = arguments[2].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite(frameValue, arguments0Value, arguments1Value_, ex.getResult(), "Expected arguments2Value instanceof RubyProc");
                }
                return super.newInstance(frameValue, arguments0Value, arguments1Value_, arguments2Value);
            }

            /**
             * Accepts (RubyClass, Object[], RubyProc); for example a placeholder third value falls
             * through to next.
             */
            @Override
            protected RubyBasicObject executeChained(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value) && RubyTypesGen.RUBYTYPES.isObjectArray(arguments1Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                    RubyClass arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyClass(arguments0Value);
                    Object[] arguments1Value_ = RubyTypesGen.RUBYTYPES.asObjectArray(arguments1Value);
                    RubyProc arguments2Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments2Value);
                    return super.newInstance(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
                } else {
                    return next.executeChained(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }
            }

            /**
             * Copies base state from the current node; children are adopted afterwards.
             */
            static ClassNodes.NewNode create(ClassNodes.NewNode current) {
                return new NewRubyClassRubyProcNode((ClassNodesFactory.NewNodeFactory.NewBaseNode) current);
            }

        }
        /**
         * Head of a new chain. It evaluates the first two children generically and the third in
         * the way recorded in blockPolymorphicType_, then passes all three values down the chain.
         */
        @GeneratedBy(ClassNodes.NewNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class NewPolymorphicNode extends ClassNodesFactory.NewNodeFactory.NewBaseNode {

            /**
             * Holds the argument types handed in through updateTypes0; only blockPolymorphicType_
             * affects how a child is run.
             */
            @CompilerDirectives.CompilationFinal private Class<?> rubyClassPolymorphicType_;
            @CompilerDirectives.CompilationFinal private Class<?> argsPolymorphicType_;
            @CompilerDirectives.CompilationFinal private Class<?> blockPolymorphicType_;

            NewPolymorphicNode(ClassNodesFactory.NewNodeFactory.NewBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyBasicObject(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Runs the third child as an UndefinedPlaceholder or a RubyProc when that type was
             * recorded, and generically otherwise, then lets the chain choose the variant.
             */
            @Override
            public RubyBasicObject executeRubyBasicObject(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                Object arguments2Value;
                try {
                    if (blockPolymorphicType_ == UndefinedPlaceholder.class) {
                        arguments2Value = arguments[2].executeUndefinedPlaceholder(frameValue);
                    } else if (blockPolymorphicType_ == RubyProc.class) {
                        arguments2Value = arguments[2].executeRubyProc(frameValue);
                    } else {
                        arguments2Value = arguments[2].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // A typed guess for the third child failed, so compiled code that relied on it
                    // is invalidated.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // Switching to Object.class makes every later call run the third child
                    // generically, so this failure happens at most once per head.
                    blockPolymorphicType_ = Object.class;
                    // Continues with the value carried by the exception so the call still
                    // completes without running the child again.
                    return next.executeChained(frameValue, arguments0Value, arguments1Value, ex.getResult());
                }
                return next.executeChained(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Stores the three entries of the given type array in argument order.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                rubyClassPolymorphicType_ = types[0];
                argsPolymorphicType_ = types[1];
                blockPolymorphicType_ = types[2];
            }

            @Override
            protected RubyBasicObject executeChained(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                return next.executeChained(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }
        }
    }

    /**
     * Factory for the initialize node, which takes three arguments: a class, a type argument that
     * is an UndefinedPlaceholder or a RubyClass, and a block that is an UndefinedPlaceholder or a
     * RubyProc.
     */
    @GeneratedBy(ClassNodes.InitializeNode.class)
    public static final class InitializeNodeFactory extends NodeFactoryBase<ClassNodes.InitializeNode> {

        private static InitializeNodeFactory initializeNodeFactoryInstance;

        private InitializeNodeFactory() {
            // Three RubyNode children and the shared constructor signature.
            super(ClassNodes.InitializeNode.class, new Class<?>[]{RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ClassNodes.InitializeNode createNode(Object... arguments) {
            // Accepts the same three-slot signature as the other factories and throws
            // IllegalArgumentException for any other shape.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every initialize call site starts uninitialized and is specialized on its first values.
         */
        public static ClassNodes.InitializeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return InitializeUninitializedNode.create(context, sourceSection, arguments);
        }

        /**
         * Returns the single factory, creating it on the first call.
         */
        public static NodeFactory<ClassNodes.InitializeNode> getInstance() {
            if (initializeNodeFactoryInstance == null) {
                initializeNodeFactoryInstance = new ClassNodesFactory.InitializeNodeFactory();
            }
            return initializeNodeFactoryInstance;
        }

        /**
         * Base of the initialize variants, which all return a RubyClass; it owns the children, the
         * next link and the shared rewrite logic.
         */
        @GeneratedBy(ClassNodes.InitializeNode.class)
        private abstract static class InitializeBaseNode extends ClassNodes.InitializeNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode next;

            InitializeBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            InitializeBaseNode(ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyClass executeChained(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value);

            /**
             * Called when a typed child returned an unexpected value; replaces this node using all
             * three values and finishes the call on the replacement.
             */
            protected final RubyClass rewrite(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode newNode = specialize(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    // No variant fits, so a fallback uninitialized node takes the values and
                    // reports them.
                    newNode = new InitializeUninitializedNode(this);
                    ((InitializeUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo(reason, arguments0Value, arguments1Value, arguments2Value);
                ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    // Falls back to building a polymorphic chain when a direct replacement is
                    // refused.
                    returnNode = DSLShare.rewriteToPolymorphic(this, new InitializeUninitializedNode(this), new InitializePolymorphicNode(this), (ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Requires a RubyClass first, then branches on the third value and then on the second,
             * giving four variants. For example (class, placeholder, proc) gives the
             * UndefinedPlaceholder/RubyProc variant and (class, class2, placeholder) the
             * RubyClass/UndefinedPlaceholder one; a nil second value gives null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode specialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments2Value)) {
                        if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments1Value)) {
                            return (ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode) InitializeRubyClassUndefinedPlaceholderUndefinedPlaceholderNode.create(this);
                        } else if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments1Value)) {
                            return (ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode) InitializeRubyClassRubyClassUndefinedPlaceholderNode.create(this);
                        }
                    } else if (RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                        if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments1Value)) {
                            return (ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode) InitializeRubyClassUndefinedPlaceholderRubyProcNode.create(this);
                        } else if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments1Value)) {
                            return (ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode) InitializeRubyClassRubyClassRubyProcNode.create(this);
                        }
                    }
                }
                return null;
            }

            /**
             * Copies the three argument children from other through one cast, or clears them when
             * other is null, and then sets or clears next.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                    arguments[2] = null;
                } else {
                    ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode otherCast = (ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode) other;
                    arguments[0] = (otherCast.arguments)[0];
                    arguments[1] = (otherCast.arguments)[1];
                    arguments[2] = (otherCast.arguments)[2];
                }
                if (newNext == null) {
                    next = null;
                } else {
                    next = (ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode) newNext;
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
                return next;
            }

            /**
             * Detailed reason builder for three values, the same format as for new.
             */
            protected static String createInfo(String message, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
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
                    builder.append(", ");
                    builder.append("arguments2Value").append(" = ").append(arguments2Value);
                    if (arguments2Value != null) {
                        builder.append(" (").append(arguments2Value.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }

        /**
         * Starting and fallback node of each initialize call site; evaluates all three children
         * generically and specializes on their values.
         */
        @GeneratedBy(ClassNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class InitializeUninitializedNode extends ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(InitializeUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{Object.class, Object.class, Object.class}, 0, 0);
            /**
             * Marks the node as a settled fallback once values matched no variant, ending the
             * per-visit invalidation.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            InitializeUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            InitializeUninitializedNode(ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // A settled fallback reports MONOMORPHIC instead of UNINITIALIZED.
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Invalidates unless settled, then runs the three children left to right and
             * specializes on their values.
             */
            @Override
            public RubyClass executeRubyClass(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                Object arguments2Value = arguments[2].execute(frameValue);
                return executeUninitialized(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            protected RubyClass executeChained(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Rewrites into the chosen variant and runs it, or marks a fallback while interpreting
             * and throws with the root's children and values.
             */
            protected RubyClass executeUninitialized(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode newNode = specialize(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2]}, arguments0Value, arguments1Value, arguments2Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return DSLShare.rewriteUninitialized(this, newNode).executeChained(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }
            }

            static ClassNodes.InitializeNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new InitializeUninitializedNode(context, sourceSection, arguments);
            }

        }
        /**
         * Initialize variant for a class with both the type and the block absent, passed as
         * UndefinedPlaceholder values.
         */
        @GeneratedBy(ClassNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InitializeRubyClassUndefinedPlaceholderUndefinedPlaceholderNode extends ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(InitializeRubyClassUndefinedPlaceholderUndefinedPlaceholderNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{RubyClass.class, UndefinedPlaceholder.class, UndefinedPlaceholder.class}, 0, 0);

            InitializeRubyClassUndefinedPlaceholderUndefinedPlaceholderNode(ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Typed evaluation in argument order; on any mismatch the later children run
             * generically so each child runs once before rewrite gets the three values.
             */
            @Override
            public RubyClass executeRubyClass(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyClass arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof RubyClass");
                }
                UndefinedPlaceholder arguments1Value;
                try {
                    arguments1Value = arguments[1].executeUndefinedPlaceholder(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite(frameValue, arguments0Value, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof UndefinedPlaceholder");
                }
                UndefinedPlaceholder arguments2Value;
                try {
                    arguments2Value = arguments[2].executeUndefinedPlaceholder(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite(frameValue, arguments0Value, arguments1Value, ex.getResult(), "Expected arguments2Value instanceof UndefinedPlaceholder");
                }
                // This combination calls the three-argument initialize without the frame, unlike
                // the RubyProc variants.
                return super.initialize(arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Takes (RubyClass, UndefinedPlaceholder, UndefinedPlaceholder) only; a RubyClass
             * second value, for example, goes on to next.
             */
            @Override
            protected RubyClass executeChained(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value) && RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments1Value) && RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments2Value)) {
                    RubyClass arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyClass(arguments0Value);
                    UndefinedPlaceholder arguments1Value_ = RubyTypesGen.RUBYTYPES.asUndefinedPlaceholder(arguments1Value);
                    UndefinedPlaceholder arguments2Value_ = RubyTypesGen.RUBYTYPES.asUndefinedPlaceholder(arguments2Value);
                    return super.initialize(arguments0Value_, arguments1Value_, arguments2Value_);
                } else {
                    return next.executeChained(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }
            }

            /**
             * Built from the current node's base state; children are attached later.
             */
            static ClassNodes.InitializeNode create(ClassNodes.InitializeNode current) {
                return new InitializeRubyClassUndefinedPlaceholderUndefinedPlaceholderNode((ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode) current);
            }

        }
        /**
         * Initialize variant for a class with a RubyClass type argument and no block.
         */
        @GeneratedBy(ClassNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InitializeRubyClassRubyClassUndefinedPlaceholderNode extends ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(InitializeRubyClassRubyClassUndefinedPlaceholderNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{RubyClass.class, RubyClass.class, UndefinedPlaceholder.class}, 0, 0);

            InitializeRubyClassRubyClassUndefinedPlaceholderNode(ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Runs the second child with executeRubyClass; a mismatch there runs the third child
             * generically before the rewrite.
             */
            @Override
            public RubyClass executeRubyClass(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyClass arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof RubyClass");
                }
                RubyClass arguments1Value;
                try {
                    arguments1Value = arguments[1].executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite(frameValue, arguments0Value, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof RubyClass");
                }
                UndefinedPlaceholder arguments2Value;
                try {
                    arguments2Value = arguments[2].executeUndefinedPlaceholder(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite(frameValue, arguments0Value, arguments1Value, ex.getResult(), "Expected arguments2Value instanceof UndefinedPlaceholder");
                }
                return super.initialize(arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Takes (RubyClass, RubyClass, UndefinedPlaceholder); any other combination goes to
             * next.
             */
            @Override
            protected RubyClass executeChained(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyClass(arguments1Value) && RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments2Value)) {
                    RubyClass arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyClass(arguments0Value);
                    RubyClass arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyClass(arguments1Value);
                    UndefinedPlaceholder arguments2Value_ = RubyTypesGen.RUBYTYPES.asUndefinedPlaceholder(arguments2Value);
                    return super.initialize(arguments0Value_, arguments1Value_, arguments2Value_);
                } else {
                    return next.executeChained(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }
            }

            /**
             * Copies base state from the current node.
             */
            static ClassNodes.InitializeNode create(ClassNodes.InitializeNode current) {
                return new InitializeRubyClassRubyClassUndefinedPlaceholderNode((ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode) current);
            }

        }
        /**
         * Initialize variant for a class without a type argument but with a RubyProc block.
         */
        @GeneratedBy(ClassNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InitializeRubyClassUndefinedPlaceholderRubyProcNode extends ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(InitializeRubyClassUndefinedPlaceholderRubyProcNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{RubyClass.class, UndefinedPlaceholder.class, RubyProc.class}, 0, 0);

            InitializeRubyClassUndefinedPlaceholderRubyProcNode(ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Typed evaluation of class, placeholder and proc in that order; on a mismatch the
             * children after it run generically before the rewrite.
             */
            @Override
            public RubyClass executeRubyClass(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyClass arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof RubyClass");
                }
                UndefinedPlaceholder arguments1Value;
                try {
                    arguments1Value = arguments[1].executeUndefinedPlaceholder(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite(frameValue, arguments0Value, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof UndefinedPlaceholder");
                }
                RubyProc arguments2Value;
                try {
                    arguments2Value = arguments[2].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite(frameValue, arguments0Value, arguments1Value, ex.getResult(), "Expected arguments2Value instanceof RubyProc");
                }
                // With a block present, the overload that also takes the frame is used.
                return super.initialize(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Takes (RubyClass, UndefinedPlaceholder, RubyProc); otherwise the values pass to
             * next.
             */
            @Override
            protected RubyClass executeChained(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value) && RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments1Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                    RubyClass arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyClass(arguments0Value);
                    UndefinedPlaceholder arguments1Value_ = RubyTypesGen.RUBYTYPES.asUndefinedPlaceholder(arguments1Value);
                    RubyProc arguments2Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments2Value);
                    return super.initialize(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
                } else {
                    return next.executeChained(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }
            }

            /**
             * Built from the current node; children are adopted later.
             */
            static ClassNodes.InitializeNode create(ClassNodes.InitializeNode current) {
                return new InitializeRubyClassUndefinedPlaceholderRubyProcNode((ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode) current);
            }

        }
        /**
         * Initialize variant for a class with both a RubyClass type argument and a RubyProc block.
         */
        @GeneratedBy(ClassNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InitializeRubyClassRubyClassRubyProcNode extends ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(InitializeRubyClassRubyClassRubyProcNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{RubyClass.class, RubyClass.class, RubyProc.class}, 0, 0);

            InitializeRubyClassRubyClassRubyProcNode(ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Runs class, type and block children with typed calls; any failure hands the values
             * gathered so far, plus the generic values of the remaining children, to rewrite.
             */
            @Override
            public RubyClass executeRubyClass(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyClass arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof RubyClass");
                }
                RubyClass arguments1Value;
                try {
                    arguments1Value = arguments[1].executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite(frameValue, arguments0Value, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof RubyClass");
                }
                RubyProc arguments2Value;
                try {
                    arguments2Value = arguments[2].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite(frameValue, arguments0Value, arguments1Value, ex.getResult(), "Expected arguments2Value instanceof RubyProc");
                }
                // The block case again uses the initialize overload that takes the frame.
                return super.initialize(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Takes (RubyClass, RubyClass, RubyProc) only; for instance a placeholder block goes
             * to next.
             */
            @Override
            protected RubyClass executeChained(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyClass(arguments1Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                    RubyClass arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyClass(arguments0Value);
                    RubyClass arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyClass(arguments1Value);
                    RubyProc arguments2Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments2Value);
                    return super.initialize(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
                } else {
                    return next.executeChained(frameValue, arguments0Value, arguments1Value, arguments2Value);
                }
            }

            /**
             * Copies base state from the current node.
             */
            static ClassNodes.InitializeNode create(ClassNodes.InitializeNode current) {
                return new InitializeRubyClassRubyClassRubyProcNode((ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode) current);
            }

        }
        /**
         * Head of an initialize chain. The first child always runs generically; the second and
         * third run in the way recorded in typePolymorphicType_ and blockPolymorphicType_.
         */
        @GeneratedBy(ClassNodes.InitializeNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class InitializePolymorphicNode extends ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode {

            /**
             * Argument types from updateTypes0; the second and third decide how their children are
             * run.
             */
            @CompilerDirectives.CompilationFinal private Class<?> rubyClassPolymorphicType_;
            @CompilerDirectives.CompilationFinal private Class<?> typePolymorphicType_;
            @CompilerDirectives.CompilationFinal private Class<?> blockPolymorphicType_;

            InitializePolymorphicNode(ClassNodesFactory.InitializeNodeFactory.InitializeBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Runs the children in order with the recorded typed calls, then lets the chain pick
             * the variant from the three values.
             */
            @Override
            public RubyClass executeRubyClass(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value;
                try {
                    if (typePolymorphicType_ == UndefinedPlaceholder.class) {
                        arguments1Value = arguments[1].executeUndefinedPlaceholder(frameValue);
                    } else if (typePolymorphicType_ == RubyClass.class) {
                        arguments1Value = arguments[1].executeRubyClass(frameValue);
                    } else {
                        arguments1Value = arguments[1].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // The type guess failed, so the block child is run generically here so that
                    // all three values exist before dispatch.
                    Object arguments2Value = arguments[2].execute(frameValue);
                    // Invalidates compiled code that relied on the type guess and switches it to
                    // Object.class so later calls run the second child generically.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    typePolymorphicType_ = Object.class;
                    return next.executeChained(frameValue, arguments0Value, ex.getResult(), arguments2Value);
                }
                Object arguments2Value;
                try {
                    if (blockPolymorphicType_ == UndefinedPlaceholder.class) {
                        arguments2Value = arguments[2].executeUndefinedPlaceholder(frameValue);
                    } else if (blockPolymorphicType_ == RubyProc.class) {
                        arguments2Value = arguments[2].executeRubyProc(frameValue);
                    } else {
                        arguments2Value = arguments[2].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // Same recovery for the block: invalidate, stop guessing with Object.class,
                    // and go on with the value carried by the exception.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    blockPolymorphicType_ = Object.class;
                    return next.executeChained(frameValue, arguments0Value, arguments1Value, ex.getResult());
                }
                return next.executeChained(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Stores the class, type and block types in argument order.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                rubyClassPolymorphicType_ = types[0];
                typePolymorphicType_ = types[1];
                blockPolymorphicType_ = types[2];
            }

            @Override
            protected RubyClass executeChained(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                return next.executeChained(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }
        }
    }

    /**
     * Factory for the inherited node, which evaluates one child of any type and never specializes.
     */
    @GeneratedBy(ClassNodes.InheritedNode.class)
    public static final class InheritedNodeFactory extends NodeFactoryBase<ClassNodes.InheritedNode> {

        private static InheritedNodeFactory inheritedNodeFactoryInstance;

        private InheritedNodeFactory() {
            // One RubyNode child and the shared constructor signature.
            super(ClassNodes.InheritedNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ClassNodes.InheritedNode createNode(Object... arguments) {
            // Same three-slot signature check as the other factories.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Goes straight to the only variant; no uninitialized step exists for this node.
         */
        public static ClassNodes.InheritedNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return InheritedObjectNode.create(context, sourceSection, arguments);
        }

        /**
         * Lazy singleton, created on the first call.
         */
        public static NodeFactory<ClassNodes.InheritedNode> getInstance() {
            if (inheritedNodeFactoryInstance == null) {
                inheritedNodeFactoryInstance = new ClassNodesFactory.InheritedNodeFactory();
            }
            return inheritedNodeFactoryInstance;
        }

        /**
         * Base with only the argument children; there is no next link, because this node never
         * forms a chain.
         */
        @GeneratedBy(ClassNodes.InheritedNode.class)
        private abstract static class InheritedBaseNode extends ClassNodes.InheritedNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;

            InheritedBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies or clears the single argument child; newNext is ignored since there is no
             * chain.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = (((ClassNodesFactory.InheritedNodeFactory.InheritedBaseNode) other).arguments)[0];
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Always null: this node has no following variant.
             */
            @Override
            public final Node getNext0() {
                return null;
            }
        }

        /**
         * The one inherited variant: it accepts any value for its argument and returns the
         * RubyNilClass result of inherited.
         */
        @GeneratedBy(ClassNodes.InheritedNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InheritedObjectNode extends ClassNodesFactory.InheritedNodeFactory.InheritedBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(InheritedObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{Object.class}, 0, 0);

            InheritedObjectNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyNilClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Runs the child generically, so no value type can cause a rewrite, and passes
             * whatever it yields to inherited.
             */
            @Override
            public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                return super.inherited(arguments0Value);
            }

            /**
             * Builds the node directly from the context, source section and argument children.
             */
            static ClassNodes.InheritedNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new InheritedObjectNode(context, sourceSection, arguments);
            }

        }
    }

    /**
     * Factory for the superclass node, which evaluates one child and needs a RubyClass to return
     * its superclass.
     */
    @GeneratedBy(ClassNodes.SuperClassNode.class)
    public static final class SuperClassNodeFactory extends NodeFactoryBase<ClassNodes.SuperClassNode> {

        private static SuperClassNodeFactory superClassNodeFactoryInstance;

        private SuperClassNodeFactory() {
            // One RubyNode child and the shared constructor signature.
            super(ClassNodes.SuperClassNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public ClassNodes.SuperClassNode createNode(Object... arguments) {
            // Same signature check as the other factories: three slots, each null or of the
            // expected type.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Each call site starts uninitialized and is specialized on its first value.
         */
        public static ClassNodes.SuperClassNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return SuperClassUninitializedNode.create(context, sourceSection, arguments);
        }

        /**
         * Returns the single factory, creating it the first time.
         */
        public static NodeFactory<ClassNodes.SuperClassNode> getInstance() {
            if (superClassNodeFactoryInstance == null) {
                superClassNodeFactoryInstance = new ClassNodesFactory.SuperClassNodeFactory();
            }
            return superClassNodeFactoryInstance;
        }

        /**
         * Base of the superclass variants, all returning a RubyClass; holds the child, the next
         * link and the rewrite logic for one value.
         */
        @GeneratedBy(ClassNodes.SuperClassNode.class)
        private abstract static class SuperClassBaseNode extends ClassNodes.SuperClassNode implements DSLNode {

            @Node.Children protected final RubyNode[] arguments;
            @Node.Child protected ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode next;

            SuperClassBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * A copy starts with an empty child slot that adoptChildren0 fills.
             */
            SuperClassBaseNode(ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyClass executeChained(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Called when the child did not yield a RubyClass; replaces this node and finishes the
             * call on the replacement.
             */
            protected final RubyClass rewrite(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode newNode = specialize(arguments0Value);
                if (newNode == null) {
                    // No variant fits, so a fallback uninitialized node takes the value and
                    // reports it.
                    newNode = new SuperClassUninitializedNode(this);
                    ((SuperClassUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo(reason, arguments0Value);
                ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    // Builds a polymorphic chain when a direct replacement is refused.
                    returnNode = DSLShare.rewriteToPolymorphic(this, new SuperClassUninitializedNode(this), new SuperClassPolymorphicNode(this), (ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained(frameValue, arguments0Value);
            }

            /**
             * Only a RubyClass value has a variant; any other value gives null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode specialize(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value)) {
                    return (ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode) SuperClassRubyClassNode.create(this);
                }
                return null;
            }

            /**
             * Copies or clears the single argument child and sets or clears next.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = (((ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode) other).arguments)[0];
                }
                if (newNext == null) {
                    next = null;
                } else {
                    next = (ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode) newNext;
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
                return next;
            }

            /**
             * Same single-value reason format as for allocate, used only when detailed rewrite
             * reasons are on.
             */
            protected static String createInfo(String message, Object arguments0Value) {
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
         * Starting and fallback node of each superclass call site.
         */
        @GeneratedBy(ClassNodes.SuperClassNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class SuperClassUninitializedNode extends ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(SuperClassUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{Object.class}, 0, 0);
            /**
             * Set once a value matched no variant; the node then stays as a settled monomorphic
             * fallback.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            SuperClassUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            SuperClassUninitializedNode(ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // A settled fallback reports MONOMORPHIC instead of UNINITIALIZED.
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Invalidates unless settled, then runs the child generically and specializes on its
             * value.
             */
            @Override
            public RubyClass executeRubyClass(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized(frameValue, arguments0Value);
            }

            @Override
            protected RubyClass executeChained(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized(frameValue, arguments0Value);
            }

            /**
             * Rewrites into the RubyClass variant and runs it, or marks a fallback while
             * interpreting and throws with the root's child and the value.
             */
            protected RubyClass executeUninitialized(VirtualFrame frameValue, Object arguments0Value) {
                ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode newNode = specialize(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0]}, arguments0Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return DSLShare.rewriteUninitialized(this, newNode).executeChained(frameValue, arguments0Value);
                }
            }

            static ClassNodes.SuperClassNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new SuperClassUninitializedNode(context, sourceSection, arguments);
            }

        }
        /**
         * Superclass variant for a RubyClass argument, which calls getSuperClass on it.
         */
        @GeneratedBy(ClassNodes.SuperClassNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class SuperClassRubyClassNode extends ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(SuperClassRubyClassNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{RubyClass.class}, 0, 0);

            SuperClassRubyClassNode(ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Runs the child as a RubyClass; any other result goes to rewrite, which still
             * completes this call.
             */
            @Override
            public RubyClass executeRubyClass(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyClass arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyClass");
                }
                return super.getSuperClass(arguments0Value);
            }

            /**
             * A RubyClass value gets its superclass here; any other value, such as a String, goes
             * on to next.
             */
            @Override
            protected RubyClass executeChained(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyClass(arguments0Value)) {
                    RubyClass arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyClass(arguments0Value);
                    return super.getSuperClass(arguments0Value_);
                } else {
                    return next.executeChained(frameValue, arguments0Value);
                }
            }

            /**
             * Built from the current node's base state; the child is attached later.
             */
            static ClassNodes.SuperClassNode create(ClassNodes.SuperClassNode current) {
                return new SuperClassRubyClassNode((ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode) current);
            }

        }
        /**
         * Head of a superclass chain; it evaluates the child generically and leaves the choice to
         * the chain.
         */
        @GeneratedBy(ClassNodes.SuperClassNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class SuperClassPolymorphicNode extends ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode {

            /**
             * First argument type passed in through updateTypes0; no code shown here reads it.
             */
            @CompilerDirectives.CompilationFinal private Class<?> rubyClassPolymorphicType_;

            SuperClassPolymorphicNode(ClassNodesFactory.SuperClassNodeFactory.SuperClassBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeRubyClass(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * One generic evaluation of the child, then the chain tests the value variant by
             * variant.
             */
            @Override
            public RubyClass executeRubyClass(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                return next.executeChained(frameValue, arguments0Value);
            }

            /**
             * Stores the first entry of the given type array.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                rubyClassPolymorphicType_ = types[0];
            }

            @Override
            protected RubyClass executeChained(VirtualFrame frameValue, Object arguments0Value) {
                return next.executeChained(frameValue, arguments0Value);
            }
        }
    }
}
