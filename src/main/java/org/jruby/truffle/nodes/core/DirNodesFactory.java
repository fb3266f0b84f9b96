/*
 * Provides factories for six Dir core-method node types, and the self-specializing nodes they
 * create, which evaluate argument child nodes and pass the values to the superclass methods chdir,
 * delete, exists, glob, mkdir and pwd. Each factory except the pwd one returns an uninitialized
 * node. On its first execution that node checks the argument types and either rewrites itself into
 * a RubyString-specialized state (RubyString plus RubyProc for chdir) or throws
 * UnsupportedSpecializationException. A specialized state that later sees another type calls
 * rewrite0, which replaces it or builds a polymorphic chain linked through next0. Values already
 * computed travel down that chain through executeChained0, so child nodes are evaluated once per
 * call. The pwd node has no arguments, so it is created directly in its final state.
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
import org.jruby.truffle.runtime.core.RubyString;

@GeneratedBy(DirNodes.class)
public final class DirNodesFactory {
    /**
     * Returns the six factory singletons in a fixed order: chdir, delete, exists, glob, mkdir,
     * pwd. Each getInstance call creates its factory on first use.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(ChdirNodeFactory.getInstance(), DeleteNodeFactory.getInstance(), ExistsNodeFactory.getInstance(), GlobNodeFactory.getInstance(), MkdirNodeFactory.getInstance(), PwdNodeFactory.getInstance());
    }

    /**
     * Factory for chdir nodes, which evaluate two argument children and call chdir with a
     * RubyString, a RubyProc and the current frame.
     */
    @GeneratedBy(DirNodes.ChdirNode.class)
    public static final class ChdirNodeFactory extends NodeFactoryBase<DirNodes.ChdirNode> {
        /**
         * Holds the instance handed out by getInstance. It stays null until the first call.
         */
        private static ChdirNodeFactory chdirNodeFactoryInstance;

        private ChdirNodeFactory() {
            // Registers three things with the base factory: the node class, the types of its two
            // evaluated children (both RubyNode), and the single accepted constructor signature
            // (context, source section, argument node array).
            super(DirNodes.ChdirNode.class, new Class<?>[]{RubyNode.class, RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public DirNodes.ChdirNode createNode(Object... arguments) {
            // Reflective creation accepts exactly three entries. Only non-null entries are
            // type-checked, so any of them may be null. For example, a call with just (context,
            // section) has length 2 and ends in IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * A new chdir node starts uninitialized, so its first execution decides which state it
         * takes.
         */
        public static DirNodes.ChdirNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ChdirUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on the first call; later calls return the stored instance.
         */
        public static NodeFactory<DirNodes.ChdirNode> getInstance() {
            if (chdirNodeFactoryInstance == null) {
                chdirNodeFactoryInstance = new ChdirNodeFactory();
            }
            return chdirNodeFactoryInstance;
        }

        /**
         * Shared base for all chdir states. It holds the two argument child nodes and the next0
         * link used in polymorphic chains, and supplies the rewrite and specialization steps that
         * the concrete states call.
         */
        @GeneratedBy(DirNodes.ChdirNode.class)
        private abstract static class ChdirBaseNode extends DirNodes.ChdirNode implements DSLNode {
            /**
             * Argument child nodes. Index 0 must yield a RubyString and index 1 a RubyProc for the
             * specialized state to apply.
             */
            @Children
            protected final RubyNode[] arguments;
            /**
             * Next state in a polymorphic chain. A specialized state forwards values it cannot
             * handle to this node.
             */
            @Child
            protected ChdirBaseNode next0;

            ChdirBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Used when a new state replaces this one. Only the array length is copied, so the new
             * node's children are null until adoptChildren0 fills them from another node.
             */
            ChdirBaseNode(ChdirBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this state on argument values that were already computed, so a state that hands
             * over work never re-evaluates the child nodes.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Called by the specialized state when a typed child execution returns an unexpected
             * value. It picks a state for the actual values and installs it through
             * DSLShare.rewrite. If that returns null, it uses DSLShare.rewriteToPolymorphic
             * instead, passing a new uninitialized tail, a new polymorphic head, a copy of this
             * node and the new state. The values then run through the returned node's
             * executeChained0, so the current call still produces a result.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                // Rewriting is meant for the interpreter only; this assertion flags the case where
                // compiled code reaches it.
                CompilerAsserts.neverPartOfCompilation();
                ChdirBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                // No state fits these values. An uninitialized node with containsFallback set
                // takes their place; running it on the same values throws
                // UnsupportedSpecializationException without invalidating compiled code first.
                if (newNode == null) {
                    newNode = new ChdirUninitializedNode(this);
                    ((ChdirUninitializedNode) newNode).containsFallback = true;
                }
                // Builds the rewrite message; createInfo0 shows how the values are appended.
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                ChdirBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new ChdirUninitializedNode(this), new ChdirPolymorphicNode(this), (ChdirBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Chooses the state for the given values: the RubyString state when the first value is
             * a RubyString and the second a RubyProc, and null for every other combination. The
             * TruffleBoundary keeps this type inspection out of partially evaluated code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ChdirBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    return (ChdirBaseNode) ChdirRubyStringNode.create0(this);
                }
                return null;
            }

            /**
             * Transfers the children and the chain link during rewrites. A null other clears both
             * argument slots; otherwise both child references are copied from other. next0 then
             * becomes newNext, cast to this base type, or null.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    ChdirBaseNode otherCast = (ChdirBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (ChdirBaseNode) newNext;
                }
            }

            /**
             * The base reports no metadata; the concrete states override this with their own
             * METADATA.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Accepts the types and ignores them. Only the polymorphic state overrides this to
             * record them.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Returns next0: the following state in a polymorphic chain, or null.
             */
            @Override
            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Builds the message passed to DSLShare. With TruffleOptions.DetailedRewriteReasons
             * off, the reason comes back unchanged. With it on, each value and its simple class
             * name are appended. For example, reason "R" with values "a" (a java String) and null
             * gives "R (arguments0Value = a (String), arguments1Value = null)"; the class name is
             * skipped for null.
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
                } else {
                    return message;
                }
            }
        }

        /**
         * Starting state of a chdir node and the tail of any polymorphic chain. It has no typed
         * fast path: on execution it specializes itself, or throws when the values match no state.
         */
        @GeneratedBy(DirNodes.ChdirNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ChdirUninitializedNode extends ChdirNodeFactory.ChdirBaseNode {
            /**
             * Describes this state to the DSL runtime, giving Object for both argument positions.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ChdirUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{Object.class, Object.class}, 0, 0);
            /**
             * Set once the values matched no state. CompilationFinal lets compiled code treat it
             * as a constant. While it is true, the execute paths skip invalidation and getCost
             * reports MONOMORPHIC.
             */
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            ChdirUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ChdirUninitializedNode(ChdirNodeFactory.ChdirBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A node marked as fallback reports MONOMORPHIC instead of the UNINITIALIZED declared
             * on the class.
             */
            @Override
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Unless this is the fallback node, leaves compiled code and invalidates it, because
             * reaching this node means the tree is about to be rewritten. Both children are then
             * evaluated, first and second, before any type check.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Same step as execute, but with values an earlier state already computed, so the
             * children are not evaluated again.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Specializes this node for the given values. If specialize0 finds no state, the
             * fallback flag is set (only while interpreting, because the field is
             * compilation-final) and UnsupportedSpecializationException is thrown. The exception
             * carries the chain's root node, that root's two child nodes and the offending values.
             * Otherwise DSLShare.rewriteUninitialized replaces this node with the new state, and
             * the node it returns executes the values.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                ChdirNodeFactory.ChdirBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The exception reports the root of the chain and the root's child nodes
                    // rather than this node's own.
                    ChdirNodeFactory.ChdirBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            /**
             * Called by the factory's create to build a node's starting state.
             */
            static DirNodes.ChdirNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ChdirNodeFactory.ChdirUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Fast-path state for a RubyString first argument and a RubyProc second argument. It calls
         * chdir directly with the typed values.
         */
        @GeneratedBy(DirNodes.ChdirNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ChdirRubyStringNode extends ChdirNodeFactory.ChdirBaseNode {
            /**
             * Records RubyString and RubyProc as the argument types this state handles.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ChdirRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{RubyString.class, RubyProc.class}, 0, 0);

            ChdirRubyStringNode(ChdirNodeFactory.ChdirBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Evaluates the children through their typed execute methods. If the first child
             * yields something other than a RubyString, the second child is still evaluated
             * generically before rewriting, so both children run exactly once and in order.
             * rewrite0 then receives the unexpected value carried by the exception.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyString arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyString");
                }
                RubyProc arguments1Value;
                try {
                    // A non-RubyProc second value triggers a rewrite. The already computed
                    // RubyString is reused rather than evaluating the first child again.
                    arguments1Value = this.arguments[1].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                // Passes the frame to chdir along with both typed values; the other Dir nodes call
                // their methods without the frame.
                return super.chdir(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // Chain entry: runs chdir itself when both types match; otherwise it forwards the
                // values unchanged to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value)) {
                    RubyString arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyString(arguments0Value);
                    RubyProc arguments1ValueCast = RubyTypesGen.RUBYTYPES.asRubyProc(arguments1Value);
                    return super.chdir(frameValue, arguments0ValueCast, arguments1ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Wraps the current node in this state. The cast holds for specialize0, its caller in
             * this file, which passes a ChdirBaseNode.
             */
            static DirNodes.ChdirNode create0(DirNodes.ChdirNode current) {
                return new ChdirNodeFactory.ChdirRubyStringNode((ChdirNodeFactory.ChdirBaseNode) current);
            }
        }

        /**
         * Head of a chdir polymorphic chain. It evaluates both children itself and hands the
         * values to next0, where the type checks happen.
         */
        @GeneratedBy(DirNodes.ChdirNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ChdirPolymorphicNode extends ChdirNodeFactory.ChdirBaseNode {
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments1PolymorphicType;

            ChdirPolymorphicNode(ChdirNodeFactory.ChdirBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Copies the first two entries of types into the CompilationFinal fields. An array
             * with fewer than two entries would throw ArrayIndexOutOfBoundsException.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            /**
             * Forwards the values to next0 without any type check of its own.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }

    /**
     * Factory for delete nodes, which take one argument, require it to be a RubyString, and
     * produce an int.
     */
    @GeneratedBy(DirNodes.DeleteNode.class)
    public static final class DeleteNodeFactory extends NodeFactoryBase<DirNodes.DeleteNode> {
        private static DeleteNodeFactory deleteNodeFactoryInstance;

        private DeleteNodeFactory() {
            // Registers a single RubyNode child type, where chdir registers two. The constructor
            // signature is the same.
            super(DirNodes.DeleteNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public DirNodes.DeleteNode createNode(Object... arguments) {
            // Same three-entry check as the chdir factory; a wrong count or a mistyped non-null
            // entry throws IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Delete nodes also start uninitialized.
         */
        public static DirNodes.DeleteNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return DeleteUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<DirNodes.DeleteNode> getInstance() {
            if (deleteNodeFactoryInstance == null) {
                deleteNodeFactoryInstance = new DeleteNodeFactory();
            }
            return deleteNodeFactoryInstance;
        }

        /**
         * Base for delete states. It follows the chdir design with one argument, and
         * executeChained0 and rewrite0 return int, so the result stays unboxed along the chain.
         */
        @GeneratedBy(DirNodes.DeleteNode.class)
        private abstract static class DeleteBaseNode extends DirNodes.DeleteNode implements DSLNode {
            @Children
            protected final RubyNode[] arguments;
            @Child
            protected DeleteBaseNode next0;

            DeleteBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            DeleteBaseNode(DeleteBaseNode copy) {
                super(copy);
                // The new state's single child slot stays null until adoptChildren0 sets it.
                arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract int executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Picks a state for the unexpected value or falls back to a fallback-marked
             * uninitialized node, installs it (as a polymorphic chain when DSLShare.rewrite
             * returns null), then returns the int from running the value through that node.
             */
            protected final int rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                DeleteBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new DeleteUninitializedNode(this);
                    ((DeleteUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                DeleteBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new DeleteUninitializedNode(this), new DeletePolymorphicNode(this), (DeleteBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * The RubyString state is the only match; any other value yields null, which
             * eventually leads to UnsupportedSpecializationException.
             */
            @CompilerDirectives.TruffleBoundary
            protected final DeleteBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    return (DeleteBaseNode) DeleteRubyStringNode.create0(this);
                }
                return null;
            }

            /**
             * Single-slot version of the chdir transfer: it clears or copies argument 0, then sets
             * next0.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((DeleteBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (DeleteBaseNode) newNext;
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
                return this.next0;
            }

            /**
             * Example with the detailed option on: reason "R" and an Integer 7 give "R
             * (arguments0Value = 7 (Integer))". With the option off, the result is just "R".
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
         * Uninitialized delete state: it specializes on first use and throws when the argument
         * type has no matching state.
         */
        @GeneratedBy(DirNodes.DeleteNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class DeleteUninitializedNode extends DeleteNodeFactory.DeleteBaseNode {
            /**
             * Lists Object as the type of the one argument position.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(DeleteUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            DeleteUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            DeleteUninitializedNode(DeleteNodeFactory.DeleteBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC once marked as fallback, and the class-level UNINITIALIZED
             * before that.
             */
            @Override
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Generic entry: runs the int path and returns its value boxed. If that path throws
             * UnexpectedResultException, the value it carries is returned instead.
             */
            @Override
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
             * Even the typed entry evaluates the child generically here, since no type is known
             * yet. Unless this node is the fallback, it leaves compiled code first.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Reached from an earlier chain state with the value already computed; the child is
             * not run again.
             */
            @Override
            protected int executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Either throws UnsupportedSpecializationException naming the chain root's single
             * child and the value, or rewrites this node into the new state and returns that
             * state's int.
             */
            protected int executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                DeleteNodeFactory.DeleteBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    // Writes the compilation-final flag only while interpreting.
                    // transferToInterpreter on the next line then moves compiled callers to the
                    // interpreter before the exception is thrown.
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    DeleteNodeFactory.DeleteBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0]}, arguments0Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
                }
            }

            static DirNodes.DeleteNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new DeleteNodeFactory.DeleteUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Fast-path delete state for a RubyString argument.
         */
        @GeneratedBy(DirNodes.DeleteNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class DeleteRubyStringNode extends DeleteNodeFactory.DeleteBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(DeleteRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{RubyString.class}, 0, 0);

            DeleteRubyStringNode(DeleteNodeFactory.DeleteBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes the int from executeIntegerFixnum for callers that want an Object.
             */
            @Override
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
             * Typed child execution. If the child yields a non-RubyString, the exception's value
             * goes to rewrite0, and the int it returns becomes this call's result.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyString arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyString");
                }
                // The int that delete returns is passed back unboxed.
                return super.delete(arguments0Value);
            }

            @Override
            protected int executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Handles the value here when it is a RubyString; otherwise it forwards the value
                // to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    RubyString arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyString(arguments0Value);
                    return super.delete(arguments0ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Wraps the current node in this state for specialize0.
             */
            static DirNodes.DeleteNode create0(DirNodes.DeleteNode current) {
                return new DeleteNodeFactory.DeleteRubyStringNode((DeleteNodeFactory.DeleteBaseNode) current);
            }
        }

        /**
         * Head of a delete polymorphic chain: it evaluates the child generically and lets the
         * chained states pick the path.
         */
        @GeneratedBy(DirNodes.DeleteNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class DeletePolymorphicNode extends DeleteNodeFactory.DeleteBaseNode {
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;

            DeletePolymorphicNode(DeleteNodeFactory.DeleteBaseNode copy) {
                super(copy);
            }

            @Override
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
             * No type check here: the value goes straight to next0 as a plain Object.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Keeps the first entry of types in its CompilationFinal field.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            /**
             * Forwards unchecked to next0.
             */
            @Override
            protected int executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Factory for exists nodes, which take one RubyString argument and produce a boolean.
     */
    @GeneratedBy(DirNodes.ExistsNode.class)
    public static final class ExistsNodeFactory extends NodeFactoryBase<DirNodes.ExistsNode> {
        private static ExistsNodeFactory existsNodeFactoryInstance;

        private ExistsNodeFactory() {
            // One RubyNode child type plus the shared (context, source section, argument node
            // array) constructor signature.
            super(DirNodes.ExistsNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public DirNodes.ExistsNode createNode(Object... arguments) {
            // Rejects any argument list that is not three entries of the registered types, with
            // null allowed in each entry.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * The first execution of the returned uninitialized node decides its state.
         */
        public static DirNodes.ExistsNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ExistsUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on first call and returns the stored instance afterwards.
         */
        public static NodeFactory<DirNodes.ExistsNode> getInstance() {
            if (existsNodeFactoryInstance == null) {
                existsNodeFactoryInstance = new ExistsNodeFactory();
            }
            return existsNodeFactoryInstance;
        }

        /**
         * Base for exists states. The chain and rewrite logic match the delete base, but the
         * results are boolean.
         */
        @GeneratedBy(DirNodes.ExistsNode.class)
        private abstract static class ExistsBaseNode extends DirNodes.ExistsNode implements DSLNode {
            @Children
            protected final RubyNode[] arguments;
            @Child
            protected ExistsBaseNode next0;

            ExistsBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * The new state's argument slot starts null until adoptChildren0 fills it.
             */
            ExistsBaseNode(ExistsBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Boolean result, so exists results need no boxing while passing along a chain.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Rewrite for a value the RubyString state could not take: specialize, otherwise fall
             * back to a fallback-marked uninitialized node, install, and run the value through the
             * result.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ExistsBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new ExistsUninitializedNode(this);
                    ((ExistsUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                ExistsBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new ExistsUninitializedNode(this), new ExistsPolymorphicNode(this), (ExistsBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Maps a RubyString value to the RubyString state, and anything else to null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ExistsBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    return (ExistsBaseNode) ExistsRubyStringNode.create0(this);
                }
                return null;
            }

            /**
             * Copies or clears argument 0 from other, then links newNext as next0.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((ExistsBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (ExistsBaseNode) newNext;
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
                return this.next0;
            }

            /**
             * With DetailedRewriteReasons on, a reason "R" and a value "x" of class String become
             * "R (arguments0Value = x (String))".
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
         * Uninitialized exists state; also the tail of a polymorphic exists chain.
         */
        @GeneratedBy(DirNodes.ExistsNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ExistsUninitializedNode extends ExistsNodeFactory.ExistsBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(ExistsUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{Object.class}, 0, 0);
            /**
             * Compilation-final flag. Once set, the execute paths stop invalidating compiled code,
             * and the node reports MONOMORPHIC.
             */
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            ExistsUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ExistsUninitializedNode(ExistsNodeFactory.ExistsBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Returns the boolean from executeBoolean boxed, or the value carried by an
             * UnexpectedResultException.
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
             * Evaluates the child generically, then specializes. Compiled code is left and
             * invalidated first unless the node is the fallback.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Entry from an earlier chain state, with the value already computed.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Throws UnsupportedSpecializationException with the root's child and the value when
             * no state fits; otherwise it installs the RubyString state and returns its boolean.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ExistsNodeFactory.ExistsBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ExistsNodeFactory.ExistsBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0]}, arguments0Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
                }
            }

            static DirNodes.ExistsNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ExistsNodeFactory.ExistsUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Fast-path exists state for a RubyString argument.
         */
        @GeneratedBy(DirNodes.ExistsNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ExistsRubyStringNode extends ExistsNodeFactory.ExistsBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(ExistsRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{RubyString.class}, 0, 0);

            ExistsRubyStringNode(ExistsNodeFactory.ExistsBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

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
             * A non-RubyString from the child goes to rewrite0, and the boolean that rewrite0
             * returns answers this call.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyString arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyString");
                }
                // Calls exists with the typed string and returns its boolean directly.
                return super.exists(arguments0Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Runs exists when the value is a RubyString; otherwise it passes the value on to
                // next0.
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    RubyString arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyString(arguments0Value);
                    return super.exists(arguments0ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static DirNodes.ExistsNode create0(DirNodes.ExistsNode current) {
                return new ExistsNodeFactory.ExistsRubyStringNode((ExistsNodeFactory.ExistsBaseNode) current);
            }
        }

        /**
         * Head of an exists polymorphic chain; it does no type checks of its own.
         */
        @GeneratedBy(DirNodes.ExistsNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ExistsPolymorphicNode extends ExistsNodeFactory.ExistsBaseNode {
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;

            ExistsPolymorphicNode(ExistsNodeFactory.ExistsBaseNode copy) {
                super(copy);
            }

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
             * Generic child evaluation, with the value handed to next0.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Keeps the first entry of types in its CompilationFinal field.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Factory for glob nodes, which take one RubyString argument and produce a RubyArray.
     */
    @GeneratedBy(DirNodes.GlobNode.class)
    public static final class GlobNodeFactory extends NodeFactoryBase<DirNodes.GlobNode> {
        private static GlobNodeFactory globNodeFactoryInstance;

        private GlobNodeFactory() {
            // Registers one RubyNode child and the shared constructor signature.
            super(DirNodes.GlobNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public DirNodes.GlobNode createNode(Object... arguments) {
            // Exactly three entries, each null or of the registered type; anything else throws
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the uninitialized glob state.
         */
        public static DirNodes.GlobNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return GlobUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<DirNodes.GlobNode> getInstance() {
            if (globNodeFactoryInstance == null) {
                globNodeFactoryInstance = new GlobNodeFactory();
            }
            return globNodeFactoryInstance;
        }

        /**
         * Base for glob states. Results along the chain are typed as RubyArray rather than Object.
         */
        @GeneratedBy(DirNodes.GlobNode.class)
        private abstract static class GlobBaseNode extends DirNodes.GlobNode implements DSLNode {
            @Children
            protected final RubyNode[] arguments;
            @Child
            protected GlobBaseNode next0;

            GlobBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Sizes the new argument array from the copied node; the slot stays null until
             * adoptChildren0.
             */
            GlobBaseNode(GlobBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Handles a value the RubyString state rejected: pick or fall back, install via
             * DSLShare (as a polymorphic chain if needed), then return the RubyArray computed for
             * that value.
             */
            protected final RubyArray rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                GlobBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new GlobUninitializedNode(this);
                    ((GlobUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                GlobBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new GlobUninitializedNode(this), new GlobPolymorphicNode(this), (GlobBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Only a RubyString value gets a state; everything else gets null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final GlobBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    return (GlobBaseNode) GlobRubyStringNode.create0(this);
                }
                return null;
            }

            /**
             * Clears or copies argument 0 and sets next0 to newNext.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((GlobBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (GlobBaseNode) newNext;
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
                return this.next0;
            }

            /**
             * Appends the value and its simple class name to the reason only when
             * TruffleOptions.DetailedRewriteReasons is on.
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
         * Uninitialized glob state: it specializes on first use, and ends any polymorphic glob
         * chain.
         */
        @GeneratedBy(DirNodes.GlobNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class GlobUninitializedNode extends GlobNodeFactory.GlobBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(GlobUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            GlobUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            GlobUninitializedNode(GlobNodeFactory.GlobBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Fallback-marked nodes report MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Returns executeArray's RubyArray as an Object, or the value carried by an
             * UnexpectedResultException.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyArray value;
                try {
                    value = executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * The child is evaluated generically, because no type is known before specializing.
             * Compiled code is left first unless this is the fallback.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Works on a value from an earlier chain state without evaluating the child again.
             */
            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Throws UnsupportedSpecializationException for a value with no matching state;
             * otherwise it installs the new state and returns that state's RubyArray.
             */
            protected RubyArray executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                GlobNodeFactory.GlobBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    GlobNodeFactory.GlobBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0]}, arguments0Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
                }
            }

            static DirNodes.GlobNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new GlobNodeFactory.GlobUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Fast-path glob state for a RubyString argument.
         */
        @GeneratedBy(DirNodes.GlobNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class GlobRubyStringNode extends GlobNodeFactory.GlobBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(GlobRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{RubyString.class}, 0, 0);

            GlobRubyStringNode(GlobNodeFactory.GlobBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyArray value;
                try {
                    value = executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Typed evaluation of the child. A mismatch hands the unexpected value to rewrite0,
             * whose RubyArray is returned.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyString arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyString");
                }
                // Returns the RubyArray that glob produces for the string.
                return super.glob(arguments0Value);
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Runs glob for a RubyString value, and sends any other value to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    RubyString arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyString(arguments0Value);
                    return super.glob(arguments0ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static DirNodes.GlobNode create0(DirNodes.GlobNode current) {
                return new GlobNodeFactory.GlobRubyStringNode((GlobNodeFactory.GlobBaseNode) current);
            }
        }

        /**
         * Head of a glob polymorphic chain: it computes the argument and lets the chain resolve
         * it.
         */
        @GeneratedBy(DirNodes.GlobNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class GlobPolymorphicNode extends GlobNodeFactory.GlobBaseNode {
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;

            GlobPolymorphicNode(GlobNodeFactory.GlobBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyArray value;
                try {
                    value = executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Evaluates the child as Object and delegates to next0.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Keeps the first entry of types in its CompilationFinal field.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Factory for mkdir nodes, which take one RubyString argument and produce an int.
     */
    @GeneratedBy(DirNodes.MkdirNode.class)
    public static final class MkdirNodeFactory extends NodeFactoryBase<DirNodes.MkdirNode> {
        private static MkdirNodeFactory mkdirNodeFactoryInstance;

        private MkdirNodeFactory() {
            // One RubyNode child type and the shared constructor signature.
            super(DirNodes.MkdirNode.class, new Class<?>[]{RubyNode.class}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public DirNodes.MkdirNode createNode(Object... arguments) {
            // Same three-entry signature check as the other factories.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns an uninitialized mkdir state.
         */
        public static DirNodes.MkdirNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return MkdirUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<DirNodes.MkdirNode> getInstance() {
            if (mkdirNodeFactoryInstance == null) {
                mkdirNodeFactoryInstance = new MkdirNodeFactory();
            }
            return mkdirNodeFactoryInstance;
        }

        /**
         * Base for mkdir states, with the same one-argument int chain shape as delete.
         */
        @GeneratedBy(DirNodes.MkdirNode.class)
        private abstract static class MkdirBaseNode extends DirNodes.MkdirNode implements DSLNode {
            @Children
            protected final RubyNode[] arguments;
            @Child
            protected MkdirBaseNode next0;

            MkdirBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            MkdirBaseNode(MkdirBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract int executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * On a rejected value: specialize or fall back, install through DSLShare, then return
             * the int computed for that value.
             */
            protected final int rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                MkdirBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new MkdirUninitializedNode(this);
                    ((MkdirUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                MkdirBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new MkdirUninitializedNode(this), new MkdirPolymorphicNode(this), (MkdirBaseNode) this.copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Maps a RubyString to the RubyString state, and anything else to null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final MkdirBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    return (MkdirBaseNode) MkdirRubyStringNode.create0(this);
                }
                return null;
            }

            /**
             * Transfers or clears argument 0, then links next0.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((MkdirBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (MkdirBaseNode) newNext;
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
                return this.next0;
            }

            /**
             * The detailed reason format appends " (arguments0Value = <value> (<class>))", leaving
             * out the class part when the value is null.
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
         * Uninitialized mkdir state, which also ends polymorphic mkdir chains.
         */
        @GeneratedBy(DirNodes.MkdirNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class MkdirUninitializedNode extends MkdirNodeFactory.MkdirBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(MkdirUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{Object.class}, 0, 0);
            @CompilerDirectives.CompilationFinal
            private boolean containsFallback;

            MkdirUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            MkdirUninitializedNode(MkdirNodeFactory.MkdirBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC after being marked as fallback.
             */
            @Override
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Boxes the int from the typed path, or returns the value carried by an
             * UnexpectedResultException.
             */
            @Override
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
             * Leaves compiled code unless this is the fallback, evaluates the child generically,
             * then specializes.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Uses a value already computed earlier in the chain.
             */
            @Override
            protected int executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Throws UnsupportedSpecializationException naming the chain root's child when no
             * state fits; otherwise it rewrites into the RubyString state and returns that state's
             * int.
             */
            protected int executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                MkdirNodeFactory.MkdirBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    MkdirNodeFactory.MkdirBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[]{rootNode.arguments[0]}, arguments0Value);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
                }
            }

            static DirNodes.MkdirNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new MkdirNodeFactory.MkdirUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Fast-path mkdir state for a RubyString argument.
         */
        @GeneratedBy(DirNodes.MkdirNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class MkdirRubyStringNode extends MkdirNodeFactory.MkdirBaseNode {
            private static final DSLMetadata METADATA = new DSLMetadata(MkdirRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class[]{RubyString.class}, 0, 0);

            MkdirRubyStringNode(MkdirNodeFactory.MkdirBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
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
             * A child result that is not a RubyString goes to rewrite0, whose int result is
             * returned.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyString arguments0Value;
                try {
                    arguments0Value = this.arguments[0].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyString");
                }
                // Returns the int from mkdir without boxing.
                return super.mkdir(arguments0Value);
            }

            @Override
            protected int executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Runs mkdir here for a RubyString; other values go to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    RubyString arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubyString(arguments0Value);
                    return super.mkdir(arguments0ValueCast);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            static DirNodes.MkdirNode create0(DirNodes.MkdirNode current) {
                return new MkdirNodeFactory.MkdirRubyStringNode((MkdirNodeFactory.MkdirBaseNode) current);
            }
        }

        /**
         * Head of a mkdir polymorphic chain.
         */
        @GeneratedBy(DirNodes.MkdirNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class MkdirPolymorphicNode extends MkdirNodeFactory.MkdirBaseNode {
            @CompilerDirectives.CompilationFinal
            private Class<?> arguments0PolymorphicType;

            MkdirPolymorphicNode(MkdirNodeFactory.MkdirBaseNode copy) {
                super(copy);
            }

            @Override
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
             * Generic child evaluation, then delegation to next0.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Keeps the first entry of types in its CompilationFinal field.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected int executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Factory for pwd nodes, which evaluate no argument nodes and call pwd.
     */
    @GeneratedBy(DirNodes.PwdNode.class)
    public static final class PwdNodeFactory extends NodeFactoryBase<DirNodes.PwdNode> {
        private static PwdNodeFactory pwdNodeFactoryInstance;

        private PwdNodeFactory() {
            // Registers no child types, though the constructor signature still includes an
            // argument node array.
            super(DirNodes.PwdNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public DirNodes.PwdNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Skips the uninitialized stage: with no arguments there is nothing to specialize on, so
         * the single default state is created directly.
         */
        public static DirNodes.PwdNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return PwdDefaultNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<DirNodes.PwdNode> getInstance() {
            if (pwdNodeFactoryInstance == null) {
                pwdNodeFactoryInstance = new PwdNodeFactory();
            }
            return pwdNodeFactoryInstance;
        }

        /**
         * Base for the pwd node. It stores the argument array it receives but has no next0 link or
         * rewrite logic.
         */
        @GeneratedBy(DirNodes.PwdNode.class)
        private abstract static class PwdBaseNode extends DirNodes.PwdNode implements DSLNode {
            @Children
            protected final RubyNode[] arguments;

            PwdBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Nothing to transfer: there are no evaluated children and no chain.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Always returns null, because pwd nodes never form a chain.
             */
            @Override
            public final Node getNext0() {
                return null;
            }
        }

        /**
         * The only pwd state; it is MONOMORPHIC from the moment it is created.
         */
        @GeneratedBy(DirNodes.PwdNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class PwdDefaultNode extends PwdNodeFactory.PwdBaseNode {
            /**
             * Metadata with empty type lists in every position, since pwd takes no argument
             * values.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(PwdDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            PwdDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Returns the RubyString from executeRubyString as an Object, or the value carried by
             * an UnexpectedResultException.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyString value;
                try {
                    value = executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            @Override
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                // Calls pwd without reading the frame or any argument.
                return super.pwd();
            }

            /**
             * Called by the factory's create; it builds the final node straight from the context,
             * source section and argument array.
             */
            static DirNodes.PwdNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new PwdNodeFactory.PwdDefaultNode(context, sourceSection, arguments);
            }
        }
    }
}
