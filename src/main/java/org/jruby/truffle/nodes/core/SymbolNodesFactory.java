/*
 * Builds the nodes for eight operations whose only specializations take a RubySymbol receiver
 * (AllSymbols takes no receiver at all). Each node but AllSymbols starts uninitialized, evaluates
 * its argument child nodes as plain Objects, and replaces itself with the specialization that fits
 * the runtime types it saw. A specialized node reads its children through typed execute methods
 * and calls the inherited SymbolNodes operation; when a type does not match, rewrite0 either swaps
 * in another specialization or builds a polymorphic chain linked through next0, where values pass
 * from node to node until one accepts them. Values that fit nothing reach an uninitialized node
 * with containsFallback set, which throws UnsupportedSpecializationException. Child nodes are
 * handed from node to node through adoptChildren0, so a replacement node holds the same children
 * as the node it replaces.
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
import org.jruby.truffle.runtime.core.RubySymbol;

/**
 * Each nested factory builds one operation's nodes and keeps only its own lazily created
 * singleton; no state is shared between factories.
 */
@GeneratedBy(SymbolNodes.class)
public final class SymbolNodesFactory {

    /**
     * Returns the eight factory singletons in a fixed order: Equal, Compare, AllSymbols, Empty,
     * ToProc, ToSym, ToS, Inspect. Each getInstance call creates its factory the first time it
     * runs, so this call also creates all eight factories. Arrays.asList gives a fixed-size list,
     * so callers cannot add factories to it or remove factories from it.
     */
    public static java.util.List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.getInstance(), org.jruby.truffle.nodes.core.SymbolNodesFactory.CompareNodeFactory.getInstance(), org.jruby.truffle.nodes.core.SymbolNodesFactory.AllSymbolsNodeFactory.getInstance(), org.jruby.truffle.nodes.core.SymbolNodesFactory.EmptyNodeFactory.getInstance(), org.jruby.truffle.nodes.core.SymbolNodesFactory.ToProcNodeFactory.getInstance(), org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSymNodeFactory.getInstance(), org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSNodeFactory.getInstance(), org.jruby.truffle.nodes.core.SymbolNodesFactory.InspectNodeFactory.getInstance());
    }

    /**
     * Factory for the two-argument equality node. Its specializations take a RubySymbol receiver
     * and an argument that is a RubySymbol, a RubyString, an int, a long, or any other value that
     * the inherited notSymbol guard accepts.
     */
    @GeneratedBy(SymbolNodes.EqualNode.class)
    public static final class EqualNodeFactory extends NodeFactoryBase<SymbolNodes.EqualNode> {

        /**
         * Holds the singleton once getInstance has run; it stays null until then.
         */
        private static EqualNodeFactory equalNodeFactoryInstance;

        /**
         * Registers the node class, the types of the two child nodes (receiver and argument), and
         * the one constructor signature (RubyContext, SourceSection, RubyNode[]) that createNode
         * accepts.
         */
        private EqualNodeFactory() {
            super(SymbolNodes.EqualNode.class, new Class[] {RubyNode.class, RubyNode.class},
                            new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class
                            } });
        }

        /**
         * Checks the untyped arguments against the single signature before casting. There must be
         * exactly three entries, and each one must be null or of the expected type. For example, a
         * call with only a context and a section, or with a String in the last slot, throws
         * IllegalArgumentException instead of a ClassCastException.
         */
        @Override
        public SymbolNodes.EqualNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every new equality node starts uninitialized. The choice of specialization waits until
         * the node first executes and sees real values.
         */
        public static SymbolNodes.EqualNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return EqualUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on the first request and hands back that same instance on later
         * requests.
         */
        public static NodeFactory<SymbolNodes.EqualNode> getInstance() {
            if (equalNodeFactoryInstance == null) {
                equalNodeFactoryInstance = new org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory();
            }
            return equalNodeFactoryInstance;
        }

        /**
         * Shared base for every equality node. It holds the argument children, the next0 link used
         * in a polymorphic chain, and the logic that maps observed value types to a specialization
         * and installs it.
         */
        @GeneratedBy(SymbolNodes.EqualNode.class)
        private abstract static class EqualBaseNode extends SymbolNodes.EqualNode implements DSLNode {

            /**
             * Child nodes for the receiver (index 0) and the argument (index 1). A node built by
             * the copy constructor starts with an empty array of the same length, and
             * adoptChildren0 is the method here that fills it from another node.
             */
            @Children
            protected final RubyNode[] arguments;
            /**
             * Next node in a polymorphic chain. A specialized node passes values it cannot handle
             * to this node, and the uninitialized node at the end of the chain handles whatever is
             * left.
             */
            @Child protected org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode next0;

            /**
             * Used only for the first, uninitialized node. It keeps the caller's child array
             * itself rather than a copy.
             */
            EqualBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Used when one node is built to replace or join another. Its child slots all start
             * null, so they have to be filled through adoptChildren0 before this node evaluates
             * its own children.
             */
            EqualBaseNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Entry point for values that a node earlier in the chain already evaluated, so the
             * children do not run again. Each subclass either computes the result or passes the
             * values on to next0.
             */
            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Runs after a specialized node's typed read or guard failed, with the values already
             * computed. It picks a specialization for those values, or a fallback node if none
             * fits, and asks DSLShare.rewrite to install it. If that call returns null, it builds
             * a polymorphic chain instead. The result of the current call then comes from the
             * installed node's executeChained0, so no child is evaluated twice.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                // Changing the tree is interpreter-only work, so this asserts that the method
                // never becomes part of compiled code.
                CompilerAsserts.neverPartOfCompilation();
                EqualBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                // No specialization matches; for example, the receiver is not a RubySymbol. The
                // replacement is then an uninitialized node with containsFallback already true, so
                // it throws UnsupportedSpecializationException for these values instead of trying
                // to specialize as a fresh node would.
                if (newNode == null) {
                    newNode = new EqualUninitializedNode(this);
                    ((EqualUninitializedNode) newNode).containsFallback = true;
                }
                // The reason text gets the values and their class names only when
                // TruffleOptions.DetailedRewriteReasons is enabled; otherwise the plain reason is
                // used.
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                // This code treats a null result as the signal to build a polymorphic chain
                // instead of a direct replacement.
                EqualBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    // Passes DSLShare the four nodes a chain needs: a fresh uninitialized node, a
                    // new polymorphic head, a copy of this node, and the newly chosen node,
                    // together with the same reason message.
                    returnNode = DSLShare.rewriteToPolymorphic(this, new EqualUninitializedNode(this), new EqualPolymorphicNode(this), (EqualBaseNode) copy(),
                                    newNode, message);
                }
                // Whichever node was installed computes the result for this call from the values
                // already in hand.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Picks a specialization by testing types in a fixed order. A RubySymbol argument
             * therefore selects EqualRubySymbolNode before the guarded catch-all is ever tried.
             * Only a RubySymbol receiver can produce a node, so a receiver of 5 returns null. The
             * boundary annotation keeps these type tests and allocations out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final EqualBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    // The cast receiver is needed only for the notSymbol guard below; each chosen
                    // node casts its own values again when it executes.
                    RubySymbol arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    if (RubyTypesGen.RUBYTYPES.isRubySymbol(arguments1Value)) {
                        return (EqualBaseNode) org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolNode.create0(this);
                    } else if (RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                        return (EqualBaseNode) org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolRubyStringNode.create0(this);
                    } else if (RubyTypesGen.RUBYTYPES.isInteger(arguments1Value)) {
                        return (EqualBaseNode) org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolIntNode.create0(this);
                    } else if (RubyTypesGen.RUBYTYPES.isLong(arguments1Value)) {
                        return (EqualBaseNode) org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolLongNode.create0(this);
                    } else if (super.notSymbol(arguments0ValueCast, arguments1Value)) {
                        return (EqualBaseNode) org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolObjectNode.create0(this);
                    }
                }
                return null;
            }

            /**
             * Takes over the two argument children of another equality node and sets the chain
             * link. When other is null, both child slots are cleared; when newNext is null, this
             * node ends the chain. The cast requires other to be an EqualBaseNode.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode otherCast = (org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode) newNext;
                }
            }

            /**
             * The base returns no metadata. The uninitialized and specialized subclasses override
             * this with the value types they accept; the polymorphic head keeps this default.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Only the polymorphic head uses reported types, so every other node ignores them.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next0;
            }

            /**
             * Builds the rewrite reason text. With DetailedRewriteReasons on, reason R and values
             * 7 and null give "R (arguments0Value = 7 (Integer), arguments1Value = null)". A class
             * name is added only for a non-null value. With the option off, R comes back
             * unchanged.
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
         * Starting state of every equality node, and also the tail of a polymorphic chain. It
         * evaluates values generically and rewrites itself into a specialization. When none fits,
         * it throws.
         */
        @GeneratedBy(SymbolNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class EqualUninitializedNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode {

            /**
             * Declares Object for both argument positions, because this node accepts any values.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualUninitializedNode.class,
                            DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class
                            }, 0, 0);
            /**
             * Becomes true once this node has met values that no specialization fits, or when
             * rewrite0 creates it as a chain fallback. While the flag is true, reaching this node
             * no longer invalidates compiled code. The field is compilation-final, so compiled
             * code treats its value as a constant.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            EqualUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            EqualUninitializedNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A fallback node reports MONOMORPHIC instead of the UNINITIALIZED cost declared on
             * the class.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * The generic entry point delegates to the boolean one. If executeBoolean reports a
             * value of another type through UnexpectedResultException, that value is returned as
             * an Object.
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
             * A node that is not a fallback rewrites itself on every execution, so compiled code
             * is left and invalidated first. Both children are then evaluated as plain Objects,
             * receiver first, because their types are not known yet.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Reached at the end of a polymorphic chain with values that no earlier node accepted;
             * it applies the same invalidation rule as executeBoolean.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Either installs a matching specialization and returns that node's result for these
             * values, or throws. For example, a RubySymbol receiver with the argument 3 selects
             * EqualRubySymbolIntNode through specialize0, and rewriteUninitialized puts it in
             * place of this node.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                EqualBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    // The flag is written only in the interpreter, because compiled code treats
                    // the field as a constant and would not see the change.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    // The error names the chain's root and the root's children, because this node
                    // may be a chain tail whose own child slots were created empty by the copy
                    // constructor.
                    EqualBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                // A specialization was found. The tree is about to change, so compiled code is
                // invalidated before the new node is installed and run on the current values.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static SymbolNodes.EqualNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialization for a RubySymbol receiver and a RubySymbol argument, both read through
         * typed execute methods.
         */
        @GeneratedBy(SymbolNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualRubySymbolNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode {

            /**
             * Declares RubySymbol for both positions, the types this specialization requires.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolNode.class,
                            DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubySymbol.class, RubySymbol.class
                            }, 0, 0);

            EqualRubySymbolNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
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
             * Reads each child with executeRubySymbol. If the receiver child yields something
             * else, the argument child is still evaluated generically before the rewrite, so each
             * child runs exactly once per call and in the usual order. The unexpected receiver
             * value is taken from the exception.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubySymbol arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubySymbol");
                }
                RubySymbol arguments1Value;
                try {
                    arguments1Value = arguments[1].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    // Only the argument missed here. The already typed receiver and the argument's
                    // actual value go to rewrite0 together.
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), "Expected arguments1Value instanceof RubySymbol");
                }
                // Calls the inherited equal of SymbolNodes.EqualNode with both typed values; this
                // class supplies no comparison logic of its own.
                return SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolNode.super.equal(arguments0Value, arguments1Value);
            }

            /**
             * Used inside a polymorphic chain. The node handles the values only if both are
             * RubySymbol; otherwise it forwards them unchanged to next0. The order of nodes in the
             * chain therefore decides which specialization answers first.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubySymbol(arguments1Value)) {
                    RubySymbol arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    RubySymbol arguments1ValueCast = RubyTypesGen.RUBYTYPES.asRubySymbol(arguments1Value);
                    return SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolNode.super.equal(arguments0ValueCast, arguments1ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            /**
             * Builds this specialization from the node being replaced; the copy constructor leaves
             * the new node's child slots empty.
             */
            static SymbolNodes.EqualNode create0(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode current) {
                return new org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolNode(current);
            }
        }

        /**
         * Specialization for a RubySymbol receiver with a RubyString argument. A miss on either
         * child goes through rewrite0, where specialize0 chooses again from the actual values.
         */
        @GeneratedBy(SymbolNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualRubySymbolRubyStringNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolRubyStringNode.class,
                            DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubySymbol.class, RubyString.class
                            }, 0, 0);

            EqualRubySymbolRubyStringNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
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
             * The receiver is read with executeRubySymbol and the argument with executeRubyString.
             * As in the symbol case, a receiver miss still evaluates the argument child before
             * rewriting, so the argument's side effects happen once either way.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubySymbol arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubySymbol");
                }
                RubyString arguments1Value;
                try {
                    arguments1Value = arguments[1].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), "Expected arguments1Value instanceof RubyString");
                }
                return SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolRubyStringNode.super.equal(arguments0Value, arguments1Value);
            }

            /**
             * In a chain, this node accepts the values only when they are a RubySymbol and a
             * RubyString, in that order; any other pair goes on to next0.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value)) {
                    RubySymbol arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    RubyString arguments1ValueCast = RubyTypesGen.RUBYTYPES.asRubyString(arguments1Value);
                    return SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolRubyStringNode.super.equal(arguments0ValueCast, arguments1ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            static SymbolNodes.EqualNode create0(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode current) {
                return new org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolRubyStringNode(current);
            }
        }

        /**
         * Specialization for a RubySymbol receiver with an int argument. The argument child is
         * read with executeIntegerFixnum, so the inherited equal receives a primitive int.
         */
        @GeneratedBy(SymbolNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualRubySymbolIntNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolIntNode.class,
                            DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubySymbol.class, int.class
                            }, 0, 0);

            EqualRubySymbolIntNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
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

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubySymbol arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubySymbol");
                }
                int arguments1Value;
                try {
                    arguments1Value = arguments[1].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    // The argument child produced a non-int value. specialize0 then checks that
                    // value against the remaining cases in order: string, int, long, then the
                    // guarded catch-all.
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), "Expected arguments1Value instanceof int");
                }
                return SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolIntNode.super.equal(arguments0Value, arguments1Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // In a chain, the receiver must pass isRubySymbol and the argument must pass
                // isInteger; asInteger then unboxes the argument for equal.
                if (RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value) && RubyTypesGen.RUBYTYPES.isInteger(arguments1Value)) {
                    RubySymbol arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    int arguments1ValueCast = RubyTypesGen.RUBYTYPES.asInteger(arguments1Value);
                    return SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolIntNode.super.equal(arguments0ValueCast, arguments1ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            static SymbolNodes.EqualNode create0(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode current) {
                return new org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolIntNode(current);
            }
        }

        /**
         * Specialization for a RubySymbol receiver with a long argument, read through
         * executeLongFixnum. In specialize0 this case is tested after the int case.
         */
        @GeneratedBy(SymbolNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualRubySymbolLongNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolLongNode.class,
                            DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubySymbol.class, long.class
                            }, 0, 0);

            EqualRubySymbolLongNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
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
             * Same order of evaluation as the other typed specializations. The receiver is read
             * first, and a receiver miss still evaluates the argument generically so that it runs
             * exactly once.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubySymbol arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubySymbol");
                }
                long arguments1Value;
                try {
                    arguments1Value = arguments[1].executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), "Expected arguments1Value instanceof long");
                }
                return SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolLongNode.super.equal(arguments0Value, arguments1Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // In a chain, the values are accepted only if the receiver passes isRubySymbol and
                // the argument passes isLong; asLong gives the primitive value for equal.
                if (RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value) && RubyTypesGen.RUBYTYPES.isLong(arguments1Value)) {
                    RubySymbol arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    long arguments1ValueCast = RubyTypesGen.RUBYTYPES.asLong(arguments1Value);
                    return SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolLongNode.super.equal(arguments0ValueCast, arguments1ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            static SymbolNodes.EqualNode create0(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode current) {
                return new org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolLongNode(current);
            }
        }

        /**
         * Catch-all for a RubySymbol receiver with an argument of any type, protected by the
         * inherited notSymbol guard. The argument is read as a plain Object, so its read cannot
         * miss; only the receiver read or the guard can fail.
         */
        @GeneratedBy(SymbolNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EqualRubySymbolObjectNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolObjectNode.class,
                            DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubySymbol.class, Object.class
                            }, 0, 0);

            EqualRubySymbolObjectNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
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

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubySymbol arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubySymbol");
                }
                Object arguments1Value = arguments[1].execute(frameValue);
                // The guard is checked on every call, because this specialization does not fix the
                // argument's type.
                if (SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolObjectNode.super.notSymbol(arguments0Value, arguments1Value)) {
                    return SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolObjectNode.super.equal(arguments0Value, arguments1Value);
                } else {
                    // rewrite0 asserts that it never runs in compiled code, so execution leaves
                    // compiled code, invalidating it, before the guard failure is handled.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return rewrite0(frameValue, arguments0Value, arguments1Value, "One of guards [notSymbol] failed");
                }
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                // In a chain, values that fail the symbol check on the receiver, or fail the
                // guard, go on to next0 unchanged.
                if (RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    RubySymbol arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    if (SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolObjectNode.super.notSymbol(arguments0ValueCast, arguments1Value)) {
                        return SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolObjectNode.super.equal(arguments0ValueCast, arguments1Value);
                    }
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static SymbolNodes.EqualNode create0(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode current) {
                return new org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualRubySymbolObjectNode(current);
            }
        }

        /**
         * Head of an equality chain. It owns the real children, evaluates them once per call, and
         * sends the values down next0, where each node checks its own types. The types reported
         * through updateTypes0 choose how the argument child is read.
         */
        @GeneratedBy(SymbolNodes.EqualNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class EqualPolymorphicNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            /**
             * The type expected from the argument child, as reported through updateTypes0. Once a
             * typed read of that child fails, it is widened to Object, so later calls use the
             * plain execute.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            EqualPolymorphicNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.EqualNodeFactory.EqualBaseNode copy) {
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
             * The receiver is always read as a plain Object. The argument is read with the typed
             * execute method that matches arguments1PolymorphicType; any other recorded type, or
             * none, uses plain execute.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value;
                try {
                    if (arguments1PolymorphicType == int.class) {
                        arguments1Value = arguments[1].executeIntegerFixnum(frameValue);
                    } else if (arguments1PolymorphicType == long.class) {
                        arguments1Value = arguments[1].executeLongFixnum(frameValue);
                    } else if (arguments1PolymorphicType == RubyString.class) {
                        arguments1Value = arguments[1].executeRubyString(frameValue);
                    } else if (arguments1PolymorphicType == RubySymbol.class) {
                        arguments1Value = arguments[1].executeRubySymbol(frameValue);
                    } else {
                        arguments1Value = arguments[1].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // A typed read of the argument failed. The recorded type is compilation-final,
                    // so compiled code is invalidated before it is widened to Object. The value
                    // the child already produced is forwarded down the chain instead of running
                    // the child again.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    arguments1PolymorphicType = Object.class;
                    return next0.executeChained0(frameValue, arguments0Value, ex.getResult());
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Receives one class per argument position: index 0 for the receiver and index 1 for
             * the argument.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            /**
             * When this node is reached through executeChained0, the values are already evaluated,
             * so it only forwards them.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }

    /**
     * Factory for the two-argument comparison node, which returns an int. It has a single
     * specialization, for two RubySymbol values; any other pair ends in
     * UnsupportedSpecializationException.
     */
    @GeneratedBy(SymbolNodes.CompareNode.class)
    public static final class CompareNodeFactory extends NodeFactoryBase<SymbolNodes.CompareNode> {

        /**
         * Singleton slot, left null until the first getInstance call.
         */
        private static CompareNodeFactory compareNodeFactoryInstance;

        /**
         * Declares two RubyNode children and the same three-part constructor signature as the
         * equality factory.
         */
        private CompareNodeFactory() {
            super(SymbolNodes.CompareNode.class, new Class[] {RubyNode.class, RubyNode.class},
                            new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class
                            } });
        }

        /**
         * Accepts three entries that are each null or of the expected type. A null context,
         * section or array passes the check and is handed on as null.
         */
        @Override
        public SymbolNodes.CompareNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Comparison nodes also start uninitialized and specialize when they first execute.
         */
        public static SymbolNodes.CompareNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return CompareUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the comparison factory on first use and returns the same instance afterwards.
         */
        public static NodeFactory<SymbolNodes.CompareNode> getInstance() {
            if (compareNodeFactoryInstance == null) {
                compareNodeFactoryInstance = new org.jruby.truffle.nodes.core.SymbolNodesFactory.CompareNodeFactory();
            }
            return compareNodeFactoryInstance;
        }

        /**
         * Same layout as the equality base, but executeChained0 and rewrite0 return int, matching
         * the comparison result.
         */
        @GeneratedBy(SymbolNodes.CompareNode.class)
        private abstract static class CompareBaseNode extends SymbolNodes.CompareNode implements DSLNode {

            @Children
            protected final RubyNode[] arguments;
            @Child protected org.jruby.truffle.nodes.core.SymbolNodesFactory.CompareNodeFactory.CompareBaseNode next0;

            CompareBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            CompareBaseNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.CompareNodeFactory.CompareBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract int executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * With only one specialization, specialize0 can return only CompareRubySymbolNode or
             * null. With null, the fallback node receives the values and throws
             * UnsupportedSpecializationException. Either way the values computed before the miss
             * are reused.
             */
            protected final int rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                CompareBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new CompareUninitializedNode(this);
                    ((CompareUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                CompareBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new CompareUninitializedNode(this), new ComparePolymorphicNode(this), (CompareBaseNode) copy(),
                                    newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Both values must pass isRubySymbol. Unlike equality, there is no guarded or
             * catch-all case, so a RubySymbol receiver with any other argument returns null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final CompareBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    if (RubyTypesGen.RUBYTYPES.isRubySymbol(arguments1Value)) {
                        return (CompareBaseNode) org.jruby.truffle.nodes.core.SymbolNodesFactory.CompareNodeFactory.CompareRubySymbolNode.create0(this);
                    }
                }
                return null;
            }

            /**
             * Copies both child references from the other comparison node, or clears them when
             * other is null, and then sets or clears the chain link.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    org.jruby.truffle.nodes.core.SymbolNodesFactory.CompareNodeFactory.CompareBaseNode otherCast = (org.jruby.truffle.nodes.core.SymbolNodesFactory.CompareNodeFactory.CompareBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (org.jruby.truffle.nodes.core.SymbolNodesFactory.CompareNodeFactory.CompareBaseNode) newNext;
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
             * Formats the reason like the equality variant. With the option on, reason R and
             * values null and 2 give "R (arguments0Value = null, arguments1Value = 2 (Integer))".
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
         * Initial comparison node. On first execution it reads both children as Objects and either
         * becomes CompareRubySymbolNode or throws for a pair it cannot handle.
         */
        @GeneratedBy(SymbolNodes.CompareNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class CompareUninitializedNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.CompareNodeFactory.CompareBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.SymbolNodesFactory.CompareNodeFactory.CompareUninitializedNode.class,
                            DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class
                            }, 0, 0);
            /**
             * Marks this node as a chain fallback that reports unsupported values. While the flag
             * is true, executing the node skips the invalidation step.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            CompareUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            CompareUninitializedNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.CompareNodeFactory.CompareBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC once this node serves as a fallback, instead of the
             * UNINITIALIZED cost declared on the class.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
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
             * The int-typed entry point, matching the comparison result. The path below returns an
             * int or throws an unchecked exception, so the catch in execute is not reached from
             * this node.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            protected int executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Installs CompareRubySymbolNode and returns its result for the current pair. If the
             * pair is not two symbols, it throws UnsupportedSpecializationException naming the
             * chain root's two children.
             */
            protected int executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                CompareBaseNode newNode = specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    CompareBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            static SymbolNodes.CompareNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new org.jruby.truffle.nodes.core.SymbolNodesFactory.CompareNodeFactory.CompareUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialization that passes two RubySymbol values to the inherited compare and returns
         * its int unchanged.
         */
        @GeneratedBy(SymbolNodes.CompareNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class CompareRubySymbolNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.CompareNodeFactory.CompareBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.SymbolNodesFactory.CompareNodeFactory.CompareRubySymbolNode.class,
                            DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubySymbol.class, RubySymbol.class
                            }, 0, 0);

            CompareRubySymbolNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.CompareNodeFactory.CompareBaseNode copy) {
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
             * Reads both children with executeRubySymbol. When the receiver misses, the argument
             * is still evaluated generically first, so both children run once before rewrite0
             * decides what to do with the pair.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                RubySymbol arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubySymbol");
                }
                RubySymbol arguments1Value;
                try {
                    arguments1Value = arguments[1].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value, ex.getResult(), "Expected arguments1Value instanceof RubySymbol");
                }
                return SymbolNodesFactory.CompareNodeFactory.CompareRubySymbolNode.super.compare(arguments0Value, arguments1Value);
            }

            /**
             * In a chain, two symbols are compared here; any other pair is forwarded to next0,
             * which ends at the fallback that throws.
             */
            @Override
            protected int executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubySymbol(arguments1Value)) {
                    RubySymbol arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    RubySymbol arguments1ValueCast = RubyTypesGen.RUBYTYPES.asRubySymbol(arguments1Value);
                    return SymbolNodesFactory.CompareNodeFactory.CompareRubySymbolNode.super.compare(arguments0ValueCast, arguments1ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
                }
            }

            static SymbolNodes.CompareNode create0(org.jruby.truffle.nodes.core.SymbolNodesFactory.CompareNodeFactory.CompareBaseNode current) {
                return new org.jruby.truffle.nodes.core.SymbolNodesFactory.CompareNodeFactory.CompareRubySymbolNode(current);
            }
        }

        /**
         * Head of a comparison chain. Unlike the equality head, it reads both children as plain
         * Objects on every call and leaves all type checks to the nodes down the chain.
         */
        @GeneratedBy(SymbolNodes.CompareNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ComparePolymorphicNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.CompareNodeFactory.CompareBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            ComparePolymorphicNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.CompareNodeFactory.CompareBaseNode copy) {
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
             * Evaluates the receiver, then the argument, and returns the int that the chain
             * produces.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
            }

            @Override
            protected int executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }
    }

    /**
     * Factory for a node with no child nodes. The empty child-type array passed to the base
     * reflects that, and creation yields a node that never rewrites itself.
     */
    @GeneratedBy(SymbolNodes.AllSymbolsNode.class)
    public static final class AllSymbolsNodeFactory extends NodeFactoryBase<SymbolNodes.AllSymbolsNode> {

        /**
         * Singleton slot for this factory, filled on the first getInstance call.
         */
        private static AllSymbolsNodeFactory allSymbolsNodeFactoryInstance;

        private AllSymbolsNodeFactory() {
            super(SymbolNodes.AllSymbolsNode.class, DSLMetadata.EMPTY_CLASS_ARRAY,
                            new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class
                            } });
        }

        @Override
        public SymbolNodes.AllSymbolsNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Goes straight to the default node. There is no uninitialized stage, because there are no
         * argument types to observe.
         */
        public static SymbolNodes.AllSymbolsNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return AllSymbolsDefaultNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on its first request and returns that same factory afterwards.
         */
        public static NodeFactory<SymbolNodes.AllSymbolsNode> getInstance() {
            if (allSymbolsNodeFactoryInstance == null) {
                allSymbolsNodeFactoryInstance = new org.jruby.truffle.nodes.core.SymbolNodesFactory.AllSymbolsNodeFactory();
            }
            return allSymbolsNodeFactoryInstance;
        }

        /**
         * Keeps the array given at creation but has no next0 link, so the chain-related methods do
         * nothing or return null.
         */
        @GeneratedBy(SymbolNodes.AllSymbolsNode.class)
        private abstract static class AllSymbolsBaseNode extends SymbolNodes.AllSymbolsNode implements DSLNode {

            @Children
            protected final RubyNode[] arguments;

            AllSymbolsBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Nothing is adopted: no rewrite path in this class replaces this node.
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

            @Override
            public final Node getNext0() {
                return null;
            }
        }

        /**
         * The only AllSymbols node. It returns a RubyArray and does no type checks or rewriting.
         */
        @GeneratedBy(SymbolNodes.AllSymbolsNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class AllSymbolsDefaultNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.AllSymbolsNodeFactory.AllSymbolsBaseNode {

            /**
             * Every class array is empty, since this node evaluates no arguments.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.SymbolNodesFactory.AllSymbolsNodeFactory.AllSymbolsDefaultNode.class,
                            DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0);

            AllSymbolsDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Returns the array from executeArray. The catch covers an UnexpectedResultException
             * declared by the typed method's signature.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyArray value = executeArray(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Returns whatever the inherited allSymbols produces; the arguments array is never
             * read.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                return SymbolNodesFactory.AllSymbolsNodeFactory.AllSymbolsDefaultNode.super.allSymbols();
            }

            static SymbolNodes.AllSymbolsNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new org.jruby.truffle.nodes.core.SymbolNodesFactory.AllSymbolsNodeFactory.AllSymbolsDefaultNode(context, sourceSection, arguments);
            }
        }
    }

    /**
     * Factory for the one-argument node that returns a boolean for a RubySymbol receiver. There is
     * one child node, the receiver.
     */
    @GeneratedBy(SymbolNodes.EmptyNode.class)
    public static final class EmptyNodeFactory extends NodeFactoryBase<SymbolNodes.EmptyNode> {

        /**
         * Singleton slot, null until getInstance first runs.
         */
        private static EmptyNodeFactory emptyNodeFactoryInstance;

        private EmptyNodeFactory() {
            super(SymbolNodes.EmptyNode.class, new Class[] {RubyNode.class},
                            new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class
                            } });
        }

        /**
         * Accepts the same three-entry signature as the other factories, even though this node has
         * only one child.
         */
        @Override
        public SymbolNodes.EmptyNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static SymbolNodes.EmptyNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return EmptyUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory lazily and hands out the same instance on every later call.
         */
        public static NodeFactory<SymbolNodes.EmptyNode> getInstance() {
            if (emptyNodeFactoryInstance == null) {
                emptyNodeFactoryInstance = new org.jruby.truffle.nodes.core.SymbolNodesFactory.EmptyNodeFactory();
            }
            return emptyNodeFactoryInstance;
        }

        /**
         * Single-child form of the base layout: arguments holds one node, and the rewrite,
         * specialize and message methods each take one value.
         */
        @GeneratedBy(SymbolNodes.EmptyNode.class)
        private abstract static class EmptyBaseNode extends SymbolNodes.EmptyNode implements DSLNode {

            @Children
            protected final RubyNode[] arguments;
            /**
             * Link to the next node of a chain; a node outside any chain leaves it null.
             */
            @Child protected org.jruby.truffle.nodes.core.SymbolNodesFactory.EmptyNodeFactory.EmptyBaseNode next0;

            EmptyBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Used for replacement nodes. Its one child slot starts null until adoptChildren0
             * copies in the existing child.
             */
            EmptyBaseNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.EmptyNodeFactory.EmptyBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract boolean executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Runs after a typed read of the receiver missed. It installs the RubySymbol
             * specialization again if the value fits, or a fallback node that throws, and then
             * runs that node's executeChained0 on the same value.
             */
            protected final boolean rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                EmptyBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new EmptyUninitializedNode(this);
                    ((EmptyUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                EmptyBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new EmptyUninitializedNode(this), new EmptyPolymorphicNode(this), (EmptyBaseNode) copy(),
                                    newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Only values that pass isRubySymbol are supported. Any other value, such as an int,
             * gives null and leads to the fallback path.
             */
            @CompilerDirectives.TruffleBoundary
            protected final EmptyBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    return (EmptyBaseNode) org.jruby.truffle.nodes.core.SymbolNodesFactory.EmptyNodeFactory.EmptyRubySymbolNode.create0(this);
                }
                return null;
            }

            /**
             * Copies just slot 0 from the other node, or clears it when other is null, then sets
             * the chain link.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((org.jruby.truffle.nodes.core.SymbolNodesFactory.EmptyNodeFactory.EmptyBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (org.jruby.truffle.nodes.core.SymbolNodesFactory.EmptyNodeFactory.EmptyBaseNode) newNext;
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
             * With the option on, reason R and value 3 give "R (arguments0Value = 3 (Integer))",
             * and a null value gives "R (arguments0Value = null)". With the option off, R comes
             * back as is.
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
         * Initial node for this operation. It reads its single child as an Object and rewrites to
         * EmptyRubySymbolNode, or throws for a non-symbol receiver.
         */
        @GeneratedBy(SymbolNodes.EmptyNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class EmptyUninitializedNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.EmptyNodeFactory.EmptyBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.SymbolNodesFactory.EmptyNodeFactory.EmptyUninitializedNode.class,
                            DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);
            /**
             * True when this node acts as the fallback of a chain or has met an unsupported value.
             * While it is true, executing the node does not invalidate compiled code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            EmptyUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            EmptyUninitializedNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.EmptyNodeFactory.EmptyBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A fallback reports MONOMORPHIC rather than the UNINITIALIZED cost declared on the
             * class.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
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
             * A node that is not a fallback invalidates compiled code first, because it is about
             * to rewrite itself; then it evaluates the receiver once.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * On success, rewriteUninitialized puts the specialization in place and the result
             * comes from its executeChained0. On failure, the exception names the chain root and
             * its single child.
             */
            protected boolean executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                EmptyBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    EmptyBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static SymbolNodes.EmptyNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new org.jruby.truffle.nodes.core.SymbolNodesFactory.EmptyNodeFactory.EmptyUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialization that passes a RubySymbol receiver to the inherited empty and returns its
         * boolean.
         */
        @GeneratedBy(SymbolNodes.EmptyNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EmptyRubySymbolNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.EmptyNodeFactory.EmptyBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.SymbolNodesFactory.EmptyNodeFactory.EmptyRubySymbolNode.class,
                            DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubySymbol.class}, 0, 0);

            EmptyRubySymbolNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.EmptyNodeFactory.EmptyBaseNode copy) {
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
             * With only one child there is nothing else to evaluate on a miss, so the value
             * carried by the exception goes straight to rewrite0.
             */
            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                RubySymbol arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubySymbol");
                }
                return SymbolNodesFactory.EmptyNodeFactory.EmptyRubySymbolNode.super.empty(arguments0Value);
            }

            /**
             * In a chain, this node answers for a RubySymbol value and forwards anything else to
             * next0.
             */
            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    RubySymbol arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    return SymbolNodesFactory.EmptyNodeFactory.EmptyRubySymbolNode.super.empty(arguments0ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static SymbolNodes.EmptyNode create0(org.jruby.truffle.nodes.core.SymbolNodesFactory.EmptyNodeFactory.EmptyBaseNode current) {
                return new org.jruby.truffle.nodes.core.SymbolNodesFactory.EmptyNodeFactory.EmptyRubySymbolNode(current);
            }
        }

        /**
         * Chain head for this operation. It evaluates its single child generically and lets the
         * nodes in the chain pick the handler.
         */
        @GeneratedBy(SymbolNodes.EmptyNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class EmptyPolymorphicNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.EmptyNodeFactory.EmptyBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            EmptyPolymorphicNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.EmptyNodeFactory.EmptyBaseNode copy) {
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

            @Override
            public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
                // The receiver is evaluated exactly once here, and the chain only inspects the
                // resulting value.
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected boolean executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Factory for the one-argument node that turns a RubySymbol receiver into a RubyProc through
     * the inherited toProc.
     */
    @GeneratedBy(SymbolNodes.ToProcNode.class)
    public static final class ToProcNodeFactory extends NodeFactoryBase<SymbolNodes.ToProcNode> {

        /**
         * Lazily set singleton for this factory.
         */
        private static ToProcNodeFactory toProcNodeFactoryInstance;

        private ToProcNodeFactory() {
            super(SymbolNodes.ToProcNode.class, new Class[] {RubyNode.class},
                            new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class
                            } });
        }

        /**
         * Rejects any argument list that does not match the one (RubyContext, SourceSection,
         * RubyNode[]) signature, throwing IllegalArgumentException.
         */
        @Override
        public SymbolNodes.ToProcNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static SymbolNodes.ToProcNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ToProcUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * First request creates the factory; later requests reuse it.
         */
        public static NodeFactory<SymbolNodes.ToProcNode> getInstance() {
            if (toProcNodeFactoryInstance == null) {
                toProcNodeFactoryInstance = new org.jruby.truffle.nodes.core.SymbolNodesFactory.ToProcNodeFactory();
            }
            return toProcNodeFactoryInstance;
        }

        /**
         * Base for the RubyProc-returning nodes. Its chain and rewrite methods carry RubyProc
         * results instead of boolean ones.
         */
        @GeneratedBy(SymbolNodes.ToProcNode.class)
        private abstract static class ToProcBaseNode extends SymbolNodes.ToProcNode implements DSLNode {

            @Children
            protected final RubyNode[] arguments;
            @Child protected org.jruby.truffle.nodes.core.SymbolNodesFactory.ToProcNodeFactory.ToProcBaseNode next0;

            ToProcBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            ToProcBaseNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToProcNodeFactory.ToProcBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyProc executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Installs a specialization for the value that caused the miss, or a throwing
             * fallback, and returns the RubyProc that the installed node computes from that same
             * value.
             */
            protected final RubyProc rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ToProcBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new ToProcUninitializedNode(this);
                    ((ToProcUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                ToProcBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new ToProcUninitializedNode(this), new ToProcPolymorphicNode(this), (ToProcBaseNode) copy(),
                                    newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * A RubySymbol receiver is the only supported input; anything else returns null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ToProcBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    return (ToProcBaseNode) org.jruby.truffle.nodes.core.SymbolNodesFactory.ToProcNodeFactory.ToProcRubySymbolNode.create0(this);
                }
                return null;
            }

            /**
             * Moves the single receiver child and the chain link onto this node; null arguments
             * clear them.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((org.jruby.truffle.nodes.core.SymbolNodesFactory.ToProcNodeFactory.ToProcBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (org.jruby.truffle.nodes.core.SymbolNodesFactory.ToProcNodeFactory.ToProcBaseNode) newNext;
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
             * With the option on, the reason gains the value and its simple class name in
             * parentheses. A null value is printed as null, with no class name.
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
         * Initial node for the RubyProc operation, reading its child generically until it has seen
         * a value.
         */
        @GeneratedBy(SymbolNodes.ToProcNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ToProcUninitializedNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.ToProcNodeFactory.ToProcBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToProcNodeFactory.ToProcUninitializedNode.class,
                            DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);
            /**
             * Compilation-final flag set when this node is used as a throwing fallback. While it
             * is set, executeRubyProc and executeChained0 skip the invalidation step.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ToProcUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ToProcUninitializedNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToProcNodeFactory.ToProcBaseNode copy) {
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
                }
                return super.getCost();
            }

            /**
             * Unlike the boolean nodes, the typed result is returned from inside the try, since a
             * RubyProc needs no unboxing.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyProc value = executeRubyProc(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Invalidates compiled code unless this node is a fallback, then evaluates the
             * receiver once and specializes on it.
             */
            @Override
            public RubyProc executeRubyProc(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected RubyProc executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Either replaces this node with ToProcRubySymbolNode and returns its RubyProc, or
             * throws UnsupportedSpecializationException naming the chain root's receiver child.
             */
            protected RubyProc executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ToProcBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ToProcBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static SymbolNodes.ToProcNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new org.jruby.truffle.nodes.core.SymbolNodesFactory.ToProcNodeFactory.ToProcUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialization that reads the receiver with executeRubySymbol and passes it to the
         * inherited toProc.
         */
        @GeneratedBy(SymbolNodes.ToProcNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToProcRubySymbolNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.ToProcNodeFactory.ToProcBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToProcNodeFactory.ToProcRubySymbolNode.class,
                            DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubySymbol.class}, 0, 0);

            ToProcRubySymbolNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToProcNodeFactory.ToProcBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyProc value = executeRubyProc(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * A non-symbol receiver goes to rewrite0 with the value taken from the exception; the
             * child is not evaluated again.
             */
            @Override
            public RubyProc executeRubyProc(VirtualFrame frameValue) throws UnexpectedResultException {
                RubySymbol arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubySymbol");
                }
                return SymbolNodesFactory.ToProcNodeFactory.ToProcRubySymbolNode.super.toProc(arguments0Value);
            }

            /**
             * In a chain, a RubySymbol value is converted here; any other value is forwarded to
             * next0.
             */
            @Override
            protected RubyProc executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    RubySymbol arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    return SymbolNodesFactory.ToProcNodeFactory.ToProcRubySymbolNode.super.toProc(arguments0ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static SymbolNodes.ToProcNode create0(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToProcNodeFactory.ToProcBaseNode current) {
                return new org.jruby.truffle.nodes.core.SymbolNodesFactory.ToProcNodeFactory.ToProcRubySymbolNode(current);
            }
        }

        /**
         * Head of a ToProc chain. It owns the receiver child and forwards the evaluated value down
         * next0.
         */
        @GeneratedBy(SymbolNodes.ToProcNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ToProcPolymorphicNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.ToProcNodeFactory.ToProcBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ToProcPolymorphicNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToProcNodeFactory.ToProcBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyProc value = executeRubyProc(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Evaluates the receiver generically once and returns the RubyProc produced by the
             * first node in the chain that accepts it.
             */
            @Override
            public RubyProc executeRubyProc(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyProc executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Factory for the one-argument node that returns a RubySymbol from a RubySymbol receiver
     * through the inherited toSym.
     */
    @GeneratedBy(SymbolNodes.ToSymNode.class)
    public static final class ToSymNodeFactory extends NodeFactoryBase<SymbolNodes.ToSymNode> {

        /**
         * Singleton slot, filled lazily.
         */
        private static ToSymNodeFactory toSymNodeFactoryInstance;

        private ToSymNodeFactory() {
            super(SymbolNodes.ToSymNode.class, new Class[] {RubyNode.class},
                            new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class
                            } });
        }

        /**
         * Casts the three untyped entries after the length and type check; any mismatch throws
         * IllegalArgumentException.
         */
        @Override
        public SymbolNodes.ToSymNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static SymbolNodes.ToSymNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ToSymUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the ToSym factory on first use and reuses it afterwards.
         */
        public static NodeFactory<SymbolNodes.ToSymNode> getInstance() {
            if (toSymNodeFactoryInstance == null) {
                toSymNodeFactoryInstance = new org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSymNodeFactory();
            }
            return toSymNodeFactoryInstance;
        }

        /**
         * Base for nodes whose result type is RubySymbol. Their executeChained0 and rewrite0
         * return a RubySymbol.
         */
        @GeneratedBy(SymbolNodes.ToSymNode.class)
        private abstract static class ToSymBaseNode extends SymbolNodes.ToSymNode implements DSLNode {

            @Children
            protected final RubyNode[] arguments;
            @Child protected org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSymNodeFactory.ToSymBaseNode next0;

            ToSymBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            ToSymBaseNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSymNodeFactory.ToSymBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubySymbol executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Chooses and installs a node for the value whose typed read missed, falling back to a
             * throwing uninitialized node, and returns the installed node's RubySymbol for that
             * value.
             */
            protected final RubySymbol rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ToSymBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new ToSymUninitializedNode(this);
                    ((ToSymUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                ToSymBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new ToSymUninitializedNode(this), new ToSymPolymorphicNode(this), (ToSymBaseNode) copy(),
                                    newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Returns ToSymRubySymbolNode only for a value that passes isRubySymbol.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ToSymBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    return (ToSymBaseNode) org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSymNodeFactory.ToSymRubySymbolNode.create0(this);
                }
                return null;
            }

            /**
             * Copies or clears the single receiver child, then links or unlinks next0.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSymNodeFactory.ToSymBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSymNodeFactory.ToSymBaseNode) newNext;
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
             * Builds the rewrite reason text. With the option on, a value such as 4 gives "R
             * (arguments0Value = 4 (Integer))"; with it off, only R is returned.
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
         * Starting node for ToSym. Its own typed entry is executeRubySymbol, the same method name
         * that specialized nodes call on their children, but here it yields this node's result.
         */
        @GeneratedBy(SymbolNodes.ToSymNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ToSymUninitializedNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSymNodeFactory.ToSymBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSymNodeFactory.ToSymUninitializedNode.class,
                            DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);
            /**
             * Set when this node is a chain fallback or has seen an unsupported value; it keeps
             * later executions from invalidating compiled code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ToSymUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ToSymUninitializedNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSymNodeFactory.ToSymBaseNode copy) {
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
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubySymbol value = executeRubySymbol(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Leaves compiled code and invalidates it unless this node is a fallback, evaluates
             * the receiver, and specializes on the value.
             */
            @Override
            public RubySymbol executeRubySymbol(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected RubySymbol executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Replaces this node with ToSymRubySymbolNode when the value is a RubySymbol.
             * Otherwise it throws, naming the root of the chain, whose child slot holds the real
             * receiver node.
             */
            protected RubySymbol executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ToSymBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ToSymBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static SymbolNodes.ToSymNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSymNodeFactory.ToSymUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialization that passes a RubySymbol receiver to the inherited toSym and returns the
         * resulting RubySymbol.
         */
        @GeneratedBy(SymbolNodes.ToSymNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToSymRubySymbolNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSymNodeFactory.ToSymBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSymNodeFactory.ToSymRubySymbolNode.class,
                            DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubySymbol.class}, 0, 0);

            ToSymRubySymbolNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSymNodeFactory.ToSymBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubySymbol value = executeRubySymbol(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * The receiver child is asked for a RubySymbol directly. A miss hands the actual value
             * to rewrite0 rather than evaluating the child again.
             */
            @Override
            public RubySymbol executeRubySymbol(VirtualFrame frameValue) throws UnexpectedResultException {
                RubySymbol arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubySymbol");
                }
                return SymbolNodesFactory.ToSymNodeFactory.ToSymRubySymbolNode.super.toSym(arguments0Value);
            }

            /**
             * In a chain, symbols are handled here and every other value goes on to next0.
             */
            @Override
            protected RubySymbol executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    RubySymbol arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    return SymbolNodesFactory.ToSymNodeFactory.ToSymRubySymbolNode.super.toSym(arguments0ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static SymbolNodes.ToSymNode create0(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSymNodeFactory.ToSymBaseNode current) {
                return new org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSymNodeFactory.ToSymRubySymbolNode(current);
            }
        }

        /**
         * Chain head for ToSym. It evaluates the receiver generically and returns what the chain
         * yields.
         */
        @GeneratedBy(SymbolNodes.ToSymNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ToSymPolymorphicNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSymNodeFactory.ToSymBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ToSymPolymorphicNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSymNodeFactory.ToSymBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubySymbol value = executeRubySymbol(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubySymbol executeRubySymbol(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubySymbol executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Factory for the one-argument node that produces a RubyString from a RubySymbol receiver
     * through the inherited toS.
     */
    @GeneratedBy(SymbolNodes.ToSNode.class)
    public static final class ToSNodeFactory extends NodeFactoryBase<SymbolNodes.ToSNode> {

        /**
         * Singleton slot for this factory.
         */
        private static ToSNodeFactory toSNodeFactoryInstance;

        private ToSNodeFactory() {
            super(SymbolNodes.ToSNode.class, new Class[] {RubyNode.class},
                            new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class
                            } });
        }

        /**
         * Same three-entry check as the other factories; a wrong count or type throws
         * IllegalArgumentException.
         */
        @Override
        public SymbolNodes.ToSNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static SymbolNodes.ToSNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ToSUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on its first request.
         */
        public static NodeFactory<SymbolNodes.ToSNode> getInstance() {
            if (toSNodeFactoryInstance == null) {
                toSNodeFactoryInstance = new org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSNodeFactory();
            }
            return toSNodeFactoryInstance;
        }

        /**
         * Base for nodes returning a RubyString. Its rewrite and chain methods carry that type.
         */
        @GeneratedBy(SymbolNodes.ToSNode.class)
        private abstract static class ToSBaseNode extends SymbolNodes.ToSNode implements DSLNode {

            @Children
            protected final RubyNode[] arguments;
            @Child protected org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSNodeFactory.ToSBaseNode next0;

            ToSBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            ToSBaseNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSNodeFactory.ToSBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Re-specializes on the value whose typed read missed, or installs a throwing
             * fallback, and returns the RubyString that the installed node computes from that
             * value.
             */
            protected final RubyString rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ToSBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new ToSUninitializedNode(this);
                    ((ToSUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                ToSBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new ToSUninitializedNode(this), new ToSPolymorphicNode(this), (ToSBaseNode) copy(), newNode,
                                    message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Only a value that passes isRubySymbol yields a specialization.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ToSBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    return (ToSBaseNode) org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSNodeFactory.ToSRubySymbolNode.create0(this);
                }
                return null;
            }

            /**
             * Moves the receiver child and the chain link onto this node, or clears them when
             * given null.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSNodeFactory.ToSBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSNodeFactory.ToSBaseNode) newNext;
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
             * With the option on, the reason is followed by the value and its class name in
             * parentheses, or just "null" for a null value.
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
         * Starting node for ToS. It evaluates its child as a plain Object and rewrites itself on
         * the first value.
         */
        @GeneratedBy(SymbolNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ToSUninitializedNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSNodeFactory.ToSBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSNodeFactory.ToSUninitializedNode.class,
                            DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);
            /**
             * Compilation-final fallback marker. While it is true, this node does not invalidate
             * compiled code when executed.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ToSUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ToSUninitializedNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSNodeFactory.ToSBaseNode copy) {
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
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Invalidates compiled code unless this node is a fallback, evaluates the receiver
             * once, and specializes on the value.
             */
            @Override
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Installs ToSRubySymbolNode for a symbol and returns its string. Any other value
             * throws UnsupportedSpecializationException naming the chain root's receiver child.
             */
            protected RubyString executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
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
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static SymbolNodes.ToSNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSNodeFactory.ToSUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialization that reads a RubySymbol receiver and returns the inherited toS result.
         */
        @GeneratedBy(SymbolNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToSRubySymbolNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSNodeFactory.ToSBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSNodeFactory.ToSRubySymbolNode.class,
                            DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubySymbol.class}, 0, 0);

            ToSRubySymbolNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSNodeFactory.ToSBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * A receiver that is not a RubySymbol sends the value carried by the exception to
             * rewrite0; the child runs only once.
             */
            @Override
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                RubySymbol arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubySymbol");
                }
                return SymbolNodesFactory.ToSNodeFactory.ToSRubySymbolNode.super.toS(arguments0Value);
            }

            /**
             * In a chain, a symbol is converted here and any other value is forwarded to next0.
             */
            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    RubySymbol arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    return SymbolNodesFactory.ToSNodeFactory.ToSRubySymbolNode.super.toS(arguments0ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static SymbolNodes.ToSNode create0(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSNodeFactory.ToSBaseNode current) {
                return new org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSNodeFactory.ToSRubySymbolNode(current);
            }
        }

        /**
         * Chain head for ToS. It evaluates the receiver once and lets the chain produce the
         * RubyString.
         */
        @GeneratedBy(SymbolNodes.ToSNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ToSPolymorphicNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSNodeFactory.ToSBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ToSPolymorphicNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.ToSNodeFactory.ToSBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }

    /**
     * Factory for the one-argument inspect node. Its only specialization takes a RubySymbol
     * receiver and returns a RubyString.
     */
    @GeneratedBy(SymbolNodes.InspectNode.class)
    public static final class InspectNodeFactory extends NodeFactoryBase<SymbolNodes.InspectNode> {

        /**
         * Singleton slot, null until getInstance first runs.
         */
        private static InspectNodeFactory inspectNodeFactoryInstance;

        private InspectNodeFactory() {
            super(SymbolNodes.InspectNode.class, new Class[] {RubyNode.class},
                            new Class<?>[][] { { RubyContext.class, SourceSection.class, RubyNode[].class
                            } });
        }

        /**
         * Accepts only the (RubyContext, SourceSection, RubyNode[]) signature, with null allowed
         * in each slot.
         */
        @Override
        public SymbolNodes.InspectNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static SymbolNodes.InspectNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return InspectUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Builds the inspect factory on first request and returns it unchanged afterwards.
         */
        public static NodeFactory<SymbolNodes.InspectNode> getInstance() {
            if (inspectNodeFactoryInstance == null) {
                inspectNodeFactoryInstance = new org.jruby.truffle.nodes.core.SymbolNodesFactory.InspectNodeFactory();
            }
            return inspectNodeFactoryInstance;
        }

        /**
         * Base for inspect nodes. It holds one receiver child and the next0 link, and its rewrite
         * and chain methods return RubyString.
         */
        @GeneratedBy(SymbolNodes.InspectNode.class)
        private abstract static class InspectBaseNode extends SymbolNodes.InspectNode implements DSLNode {

            @Children
            protected final RubyNode[] arguments;
            @Child protected org.jruby.truffle.nodes.core.SymbolNodesFactory.InspectNodeFactory.InspectBaseNode next0;

            InspectBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            InspectBaseNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.InspectNodeFactory.InspectBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            protected abstract RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * After a typed read misses, this installs the symbol specialization or a throwing
             * fallback, then returns the installed node's result for the same value.
             */
            protected final RubyString rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                InspectBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new InspectUninitializedNode(this);
                    ((InspectUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                InspectBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new InspectUninitializedNode(this), new InspectPolymorphicNode(this), (InspectBaseNode) copy(),
                                    newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * A value rejected by isRubySymbol gives null, which leads to the fallback that
             * throws.
             */
            @CompilerDirectives.TruffleBoundary
            protected final InspectBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    return (InspectBaseNode) org.jruby.truffle.nodes.core.SymbolNodesFactory.InspectNodeFactory.InspectRubySymbolNode.create0(this);
                }
                return null;
            }

            /**
             * Copies or clears slot 0 and sets or clears the chain link, casting other to the
             * inspect base type.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((org.jruby.truffle.nodes.core.SymbolNodesFactory.InspectNodeFactory.InspectBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (org.jruby.truffle.nodes.core.SymbolNodesFactory.InspectNodeFactory.InspectBaseNode) newNext;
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
             * With DetailedRewriteReasons on, the reason is extended with the value and, if it is
             * non-null, its simple class name; with the option off, only the reason is returned.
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
         * Starting node for inspect. It reads the receiver as an Object and rewrites itself on the
         * first value it sees.
         */
        @GeneratedBy(SymbolNodes.InspectNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class InspectUninitializedNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.InspectNodeFactory.InspectBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.SymbolNodesFactory.InspectNodeFactory.InspectUninitializedNode.class,
                            DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);
            /**
             * Fallback marker. Once it is set, executions stop invalidating compiled code, and
             * getCost reports MONOMORPHIC.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            InspectUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            InspectUninitializedNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.InspectNodeFactory.InspectBaseNode copy) {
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
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * Invalidates compiled code unless this node is a fallback, then evaluates the single
             * child and specializes on its value.
             */
            @Override
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Either installs InspectRubySymbolNode and returns its string for this value, or
             * throws UnsupportedSpecializationException naming the root node of the chain and its
             * receiver child.
             */
            protected RubyString executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                InspectBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    InspectBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static SymbolNodes.InspectNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new org.jruby.truffle.nodes.core.SymbolNodesFactory.InspectNodeFactory.InspectUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Specialization for a RubySymbol receiver, read through executeRubySymbol.
         */
        @GeneratedBy(SymbolNodes.InspectNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class InspectRubySymbolNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.InspectNodeFactory.InspectBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(org.jruby.truffle.nodes.core.SymbolNodesFactory.InspectNodeFactory.InspectRubySymbolNode.class,
                            DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubySymbol.class}, 0, 0);

            InspectRubySymbolNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.InspectNodeFactory.InspectBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * A receiver value that is not a RubySymbol is taken from the exception and passed to
             * rewrite0 together with the mismatch reason.
             */
            @Override
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                RubySymbol arguments0Value;
                try {
                    arguments0Value = arguments[0].executeRubySymbol(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubySymbol");
                }
                return SymbolNodesFactory.InspectNodeFactory.InspectRubySymbolNode.super.toS(arguments0Value);
            }

            /**
             * In a chain, a RubySymbol is handled here; any other value passes unchanged to next0.
             */
            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubySymbol(arguments0Value)) {
                    RubySymbol arguments0ValueCast = RubyTypesGen.RUBYTYPES.asRubySymbol(arguments0Value);
                    return SymbolNodesFactory.InspectNodeFactory.InspectRubySymbolNode.super.toS(arguments0ValueCast);
                } else {
                    return next0.executeChained0(frameValue, arguments0Value);
                }
            }

            static SymbolNodes.InspectNode create0(org.jruby.truffle.nodes.core.SymbolNodesFactory.InspectNodeFactory.InspectBaseNode current) {
                return new org.jruby.truffle.nodes.core.SymbolNodesFactory.InspectNodeFactory.InspectRubySymbolNode(current);
            }
        }

        /**
         * Chain head for inspect. It owns the receiver child and sends the evaluated value down
         * next0.
         */
        @GeneratedBy(SymbolNodes.InspectNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class InspectPolymorphicNode extends org.jruby.truffle.nodes.core.SymbolNodesFactory.InspectNodeFactory.InspectBaseNode {

            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            InspectPolymorphicNode(org.jruby.truffle.nodes.core.SymbolNodesFactory.InspectNodeFactory.InspectBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = executeRubyString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * The receiver is evaluated once, generically, and the first chain node that accepts
             * the value supplies the RubyString.
             */
            @Override
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            /**
             * When this head is itself reached through a chain call, the value is already
             * computed, so it only forwards it.
             */
            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return next0.executeChained0(frameValue, arguments0Value);
            }
        }
    }
}
