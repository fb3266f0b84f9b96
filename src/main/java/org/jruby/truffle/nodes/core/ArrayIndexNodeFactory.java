/*
 * Builds and runs a self-rewriting tree node that reads one fixed index from a Ruby array produced
 * by a child node. create hands out an uninitialized node. On first execution it evaluates the
 * child, picks a specialized subclass from the array's storage guards (null, int, long, double,
 * object), replaces itself with it and reruns. When a later value fails a node's guard or typed
 * read, rewrite0 chooses another specialization and, through DSLShare, either swaps the node or
 * builds a polymorphic chain linked by next0. In that chain each link tests its own guard and
 * otherwise passes the value on. A value that no specialization accepts ends in
 * UnsupportedSpecializationException.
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

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyNilClass;

/**
 * Exposes construction of ArrayIndexNode through Truffle's NodeFactory interface, either
 * reflectively with createNode or directly with the static create.
 */
@GeneratedBy(ArrayIndexNode.class)
public final class ArrayIndexNodeFactory extends NodeFactoryBase<ArrayIndexNode> {

    /**
     * Shared factory instance, created lazily on the first getInstance call.
     */
    private static ArrayIndexNodeFactory instance;

    private ArrayIndexNodeFactory() {
        // Registers the node class, one RubyNode execution child, and the single four-argument
        // constructor signature that createNode accepts.
        super(ArrayIndexNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, int.class, RubyNode.class}});
    }

    @Override
    public ArrayIndexNode createNode(Object... arguments) {
        // Accepts exactly four arguments in signature order. Context, source section and child may
        // be null, but the index must be a non-null Integer because it is unboxed to int. For
        // example, (ctx, src, 2, child) passes, while (ctx, src, 2L, child) fails because a Long
        // is not an Integer.
        if (arguments.length == 4 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && arguments[2] instanceof Integer && (arguments[3] == null || arguments[3] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (Integer) arguments[2], (RubyNode) arguments[3]);
        } else {
            // Reached for any other shape, such as three arguments or a Long index.
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    /**
     * Every node starts uninitialized, because choosing a specialization needs a real array value,
     * which only exists at execution time.
     */
    public static ArrayIndexNode create(RubyContext context, SourceSection sourceSection, int index, RubyNode array) {
        return ArrayIndexUninitializedNode.create0(context, sourceSection, index, array);
    }

    public static NodeFactory<ArrayIndexNode> getInstance() {
        if (instance == null) {
            instance = new ArrayIndexNodeFactory();
        }
        return instance;
    }

    /**
     * Common base for every state of the node. It holds the array child and the next0 chain link,
     * and supplies the specialization choice and the rewrite step shared by all subclasses.
     */
    @GeneratedBy(ArrayIndexNode.class)
    private abstract static class ArrayIndexBaseNode extends ArrayIndexNode implements DSLNode {

        /**
         * Child that yields the array. Only the full constructor and adoptChildren0 assign it.
         */
        @Node.Child protected RubyNode array;

        /**
         * Next link when several specializations are chained behind a polymorphic head. It stays
         * null for a node standing alone.
         */
        @Node.Child protected ArrayIndexBaseNode next0;

        ArrayIndexBaseNode(RubyContext context, SourceSection sourceSection, int index, RubyNode array) {
            super(context, sourceSection, index);
            this.array = array;
        }

        /**
         * Leaves array and next0 unset. In this class, adoptChildren0 is the method that fills
         * them from another node.
         */
        ArrayIndexBaseNode(ArrayIndexBaseNode copy) {
            super(copy);
        }

        /**
         * Evaluates with an array value that has already been computed. A chain evaluates the
         * child once at its head and passes the same value down each link.
         */
        protected abstract Object executeChained0(VirtualFrame frameValue, Object arrayValue);

        /**
         * Called by a specialized node when its guard or typed read fails. It picks a
         * specialization for the new value. If none fits, it uses an uninitialized node flagged
         * containsFallback. When DSLShare.rewrite returns null, this node is copied into a
         * polymorphic chain together with the new node and an uninitialized tail. Either way, the
         * resulting node runs on the same value, so the caller still gets a result from this call.
         */
        protected final Object rewrite0(VirtualFrame frameValue, Object arrayValue, String reason) {
            // Replacing tree nodes must happen in the interpreter, never inside compiled code.
            CompilerAsserts.neverPartOfCompilation();
            ArrayIndexBaseNode newNode = specialize0(arrayValue);
            if (newNode == null) {
                // With no matching specialization, the fallback node will throw
                // UnsupportedSpecializationException when it executes the value.
                newNode = (new ArrayIndexUninitializedNode(this));
                ((ArrayIndexUninitializedNode) newNode).containsFallback = true;
            }
            String message = createInfo0(reason, arrayValue);
            ArrayIndexBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
            if (returnNode == null) {
                returnNode = DSLShare.rewriteToPolymorphic(this, new ArrayIndexUninitializedNode(this), new ArrayIndexPolymorphicNode(this), (ArrayIndexBaseNode) copy(), newNode, message);
            }
            // Reruns on the value that caused the rewrite, so the child is not evaluated twice.
            return returnNode.executeChained0(frameValue, arrayValue);
        }

        /**
         * Tries guards in a fixed order and the first match wins: null storage, then int, long,
         * double and object. For the three numeric kinds, the in-bounds typed node is chosen
         * unless DSLShare.isExcluded reports it excluded for this node, in which case the general
         * ObjectN node for the same storage is used. Non-arrays, and arrays matching none of the
         * guards, give null.
         */
        @SuppressWarnings("unused")
        @CompilerDirectives.TruffleBoundary
        protected final ArrayIndexBaseNode specialize0(Object arrayValue) {
            // A value that is not a RubyArray skips every guard and falls through to null.
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                if (ArrayGuards.isNull(arrayValueCast)) {
                    return (ArrayIndexBaseNode) ArrayIndexRubyNilClassNode.create0(this);
                }
                if (ArrayGuards.isIntegerFixnum(arrayValueCast) && !(DSLShare.isExcluded(this, ArrayIndexIntNode.METADATA))) {
                    return (ArrayIndexBaseNode) ArrayIndexIntNode.create0(this);
                }
                if (ArrayGuards.isIntegerFixnum(arrayValueCast)) {
                    return (ArrayIndexBaseNode) ArrayIndexObject0Node.create0(this);
                }
                if (ArrayGuards.isLongFixnum(arrayValueCast) && !(DSLShare.isExcluded(this, ArrayIndexLongNode.METADATA))) {
                    return (ArrayIndexBaseNode) ArrayIndexLongNode.create0(this);
                }
                if (ArrayGuards.isLongFixnum(arrayValueCast)) {
                    return (ArrayIndexBaseNode) ArrayIndexObject1Node.create0(this);
                }
                if (ArrayGuards.isFloat(arrayValueCast) && !(DSLShare.isExcluded(this, ArrayIndexDoubleNode.METADATA))) {
                    return (ArrayIndexBaseNode) ArrayIndexDoubleNode.create0(this);
                }
                if (ArrayGuards.isFloat(arrayValueCast)) {
                    return (ArrayIndexBaseNode) ArrayIndexObject2Node.create0(this);
                }
                if (ArrayGuards.isObject(arrayValueCast)) {
                    return (ArrayIndexBaseNode) ArrayIndexObject3Node.create0(this);
                }
            }
            return null;
        }

        /**
         * Takes over the array child from another node and sets the chain link. A null source
         * clears the child, and a null newNext makes this node the end of its chain.
         */
        @Override
        public final void adoptChildren0(Node other, Node newNext) {
            if (other == null) {
                array = null;
            } else {
                array = ((ArrayIndexBaseNode) other).array;
            }
            if (newNext == null) {
                next0 = null;
            } else {
                next0 = (ArrayIndexBaseNode) newNext;
            }
        }

        @Override
        public DSLMetadata getMetadata0() {
            // The base class has no metadata; each concrete specialization returns its own table.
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
         * Builds the reason text attached to a rewrite. With DetailedRewriteReasons on, reason "X"
         * and a Long 5 give "X (arrayValue = 5 (Long))", and a null value gives "X (arrayValue =
         * null)". Otherwise the reason is returned unchanged.
         */
        protected static String createInfo0(String message, Object arrayValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("arrayValue").append(" = ").append(arrayValue);
                if (arrayValue != null) {
                    builder.append(" (").append(arrayValue.getClass().getSimpleName()).append(")");
                }
                builder.append(")");
                return builder.toString();
            } else {
                return message;
            }
        }

    }

    /**
     * Starting state of every node. It also serves as the tail of a polymorphic chain, catching
     * values that no earlier link handled.
     */
    @GeneratedBy(ArrayIndexNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED)
    private final static class ArrayIndexUninitializedNode extends ArrayIndexBaseNode {

        /**
         * Metadata with an empty specialization signature, since this node has not committed to
         * any array shape.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ArrayIndexUninitializedNode.class, new Class<?>[] {}, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0);

        /**
         * Set once some value matched no specialization. After that, getCost reports MONOMORPHIC
         * and execution no longer invalidates compiled code, so the node can stay compiled and
         * just throw.
         */
        @CompilerDirectives.CompilationFinal private boolean containsFallback;

        ArrayIndexUninitializedNode(RubyContext context, SourceSection sourceSection, int index, RubyNode array) {
            super(context, sourceSection, index, array);
        }

        ArrayIndexUninitializedNode(ArrayIndexBaseNode copy) {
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
        public Object execute(VirtualFrame frameValue) {
            // Leaves compiled code before specializing, because the rewrite below changes the
            // tree. This is skipped once the node is a known fallback.
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            // Evaluates the child generically, since no array shape is expected yet.
            Object arrayValue = array.execute(frameValue);
            return this.executeUninitialized0(frameValue, arrayValue);
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue) {
            if (!containsFallback) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
            }
            return this.executeUninitialized0(frameValue, arrayValue);
        }

        /**
         * When specialize0 succeeds, rewriteUninitialized installs the new node and it runs on the
         * same value. When it fails, the node records the fallback and throws.
         */
        protected Object executeUninitialized0(VirtualFrame frameValue, Object arrayValue) {
            ArrayIndexBaseNode newNode = specialize0(arrayValue);
            if (newNode == null) {
                // The field is CompilationFinal, so it is written only while interpreting.
                if (CompilerDirectives.inInterpreter()) {
                    this.containsFallback = true;
                }
                CompilerDirectives.transferToInterpreter();
                // The error is reported against the head of the tree chain and its array child,
                // not against this tail node.
                ArrayIndexBaseNode rootNode = DSLShare.findRoot(this);
                throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.array}, arrayValue);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arrayValue);
        }

        static ArrayIndexNode create0(RubyContext context, SourceSection sourceSection, int index, RubyNode array) {
            return new ArrayIndexUninitializedNode(context, sourceSection, index, array);
        }

    }

    /**
     * Handles arrays whose storage passes ArrayGuards.isNull and returns getNull for them, typed
     * as RubyNilClass.
     */
    @GeneratedBy(ArrayIndexNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private final static class ArrayIndexRubyNilClassNode extends ArrayIndexBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayIndexRubyNilClassNode.class, new Class<?>[] {}, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyArray.class}, 0, 0);

        ArrayIndexRubyNilClassNode(ArrayIndexBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Uses the typed path. If a rewrite replaced this node and produced something other than
         * nil, that value arrives inside UnexpectedResultException and is returned as is.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            try {
                RubyNilClass value = executeRubyNilClass(frameValue);
                return value;
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
        }

        @Override
        public RubyNilClass executeRubyNilClass(VirtualFrame frameValue) throws UnexpectedResultException {
            RubyArray arrayValue;
            try {
                arrayValue = array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectRubyNilClass(rewrite0(frameValue, ex.getResult(), "Expected arrayValue instanceof RubyArray"));
            }
            if (ArrayGuards.isNull(arrayValue)) {
                return super.getNull(arrayValue);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectRubyNilClass(rewrite0(frameValue, arrayValue, "One of guards [isNull] failed"));
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue) {
            // As a chain link, it answers only for RubyArray values with null storage and forwards
            // everything else to next0.
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                if (ArrayGuards.isNull(arrayValueCast)) {
                    return super.getNull(arrayValueCast);
                }
            }
            return next0.executeChained0(frameValue, arrayValue);
        }

        static ArrayIndexNode create0(ArrayIndexNode current) {
            return new ArrayIndexRubyNilClassNode((ArrayIndexBaseNode) current);
        }

    }

    /**
     * Fast path for int storage that reads through getIntegerFixnumInBounds and returns an unboxed
     * int. That read can throw UnexpectedResultException, which triggers a rewrite.
     * ArrayIndexObject0Node covers the same storage with an untyped read.
     */
    @GeneratedBy(ArrayIndexNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private final static class ArrayIndexIntNode extends ArrayIndexBaseNode {

        /**
         * The third list names ArrayIndexObject0Node, the general node for int storage, and that
         * node's table names this class in its second list.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ArrayIndexIntNode.class, new Class<?>[] {}, new Class<?>[] {ArrayIndexObject0Node.class}, new Class<?>[] {RubyArray.class}, 0, 0);

        ArrayIndexIntNode(ArrayIndexBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        /**
         * Boxes the int. If a rewrite produced a value of another type, that value is returned
         * from the exception instead.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            try {
                int value = executeIntegerFixnum(frameValue);
                return value;
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
        }

        @Override
        public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            RubyArray arrayValue;
            try {
                arrayValue = array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), "Expected arrayValue instanceof RubyArray"));
            }
            if (ArrayGuards.isIntegerFixnum(arrayValue)) {
                try {
                    return super.getIntegerFixnumInBounds(arrayValue);
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // The replacement node computes the result for this same call. For example, a
                    // nil result becomes an UnexpectedResultException that execute unwraps.
                    return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue, "Thrown UnexpectedResultException"));
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, arrayValue, "One of guards [isIntegerFixnum] failed"));
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                if (ArrayGuards.isIntegerFixnum(arrayValueCast)) {
                    try {
                        return super.getIntegerFixnumInBounds(arrayValueCast);
                    } catch (UnexpectedResultException rewriteEx) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        // Inside a chain there is no typed contract, so the replacement's result
                        // is returned untyped.
                        return rewrite0(frameValue, arrayValue, "Thrown UnexpectedResultException");
                    }
                }
            }
            // Values this link does not accept go to the next link.
            return next0.executeChained0(frameValue, arrayValue);
        }

        static ArrayIndexNode create0(ArrayIndexNode current) {
            return new ArrayIndexIntNode((ArrayIndexBaseNode) current);
        }

    }

    /**
     * General node for int storage. It reads through getIntegerFixnum as an Object and has no
     * typed execute, so only a guard failure or a non-array child leads to a rewrite.
     */
    @GeneratedBy(ArrayIndexNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private final static class ArrayIndexObject0Node extends ArrayIndexBaseNode {

        /**
         * The second list names ArrayIndexIntNode, the typed fast path for the same storage.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ArrayIndexObject0Node.class, new Class<?>[] {ArrayIndexIntNode.class}, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyArray.class}, 0, 0);

        ArrayIndexObject0Node(ArrayIndexBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            RubyArray arrayValue;
            try {
                arrayValue = array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected arrayValue instanceof RubyArray");
            }
            // This node has no in-bounds read, so the index result comes straight from
            // getIntegerFixnum.
            if (ArrayGuards.isIntegerFixnum(arrayValue)) {
                return super.getIntegerFixnum(arrayValue);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue, "One of guards [isIntegerFixnum] failed");
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                if (ArrayGuards.isIntegerFixnum(arrayValueCast)) {
                    return super.getIntegerFixnum(arrayValueCast);
                }
            }
            return next0.executeChained0(frameValue, arrayValue);
        }

        static ArrayIndexNode create0(ArrayIndexNode current) {
            return new ArrayIndexObject0Node((ArrayIndexBaseNode) current);
        }

    }

    /**
     * Fast path for long storage, mirroring the int node: an unboxed long from
     * getLongFixnumInBounds, with a rewrite when that read throws.
     */
    @GeneratedBy(ArrayIndexNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private final static class ArrayIndexLongNode extends ArrayIndexBaseNode {

        /**
         * Names ArrayIndexObject1Node as the general node for long storage.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ArrayIndexLongNode.class, new Class<?>[] {}, new Class<?>[] {ArrayIndexObject1Node.class}, new Class<?>[] {RubyArray.class}, 0, 0);

        ArrayIndexLongNode(ArrayIndexBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            try {
                long value = executeLongFixnum(frameValue);
                return value;
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
        }

        @Override
        public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
            RubyArray arrayValue;
            try {
                arrayValue = array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, ex.getResult(), "Expected arrayValue instanceof RubyArray"));
            }
            if (ArrayGuards.isLongFixnum(arrayValue)) {
                try {
                    return super.getLongFixnumInBounds(arrayValue);
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, arrayValue, "Thrown UnexpectedResultException"));
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, arrayValue, "One of guards [isLongFixnum] failed"));
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                if (ArrayGuards.isLongFixnum(arrayValueCast)) {
                    try {
                        // A throw from the in-bounds read replaces this link and returns the
                        // replacement's untyped result.
                        return super.getLongFixnumInBounds(arrayValueCast);
                    } catch (UnexpectedResultException rewriteEx) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return rewrite0(frameValue, arrayValue, "Thrown UnexpectedResultException");
                    }
                }
            }
            return next0.executeChained0(frameValue, arrayValue);
        }

        static ArrayIndexNode create0(ArrayIndexNode current) {
            return new ArrayIndexLongNode((ArrayIndexBaseNode) current);
        }

    }

    /**
     * General node for long storage. It returns the Object from getLongFixnum with no typed path.
     */
    @GeneratedBy(ArrayIndexNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private final static class ArrayIndexObject1Node extends ArrayIndexBaseNode {

        /**
         * Lists ArrayIndexLongNode, the typed fast path for long storage.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ArrayIndexObject1Node.class, new Class<?>[] {ArrayIndexLongNode.class}, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyArray.class}, 0, 0);

        ArrayIndexObject1Node(ArrayIndexBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            RubyArray arrayValue;
            try {
                arrayValue = array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected arrayValue instanceof RubyArray");
            }
            if (ArrayGuards.isLongFixnum(arrayValue)) {
                return super.getLongFixnum(arrayValue);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue, "One of guards [isLongFixnum] failed");
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                if (ArrayGuards.isLongFixnum(arrayValueCast)) {
                    return super.getLongFixnum(arrayValueCast);
                }
            }
            return next0.executeChained0(frameValue, arrayValue);
        }

        static ArrayIndexNode create0(ArrayIndexNode current) {
            return new ArrayIndexObject1Node((ArrayIndexBaseNode) current);
        }

    }

    /**
     * Fast path for double storage, mirroring the int node: an unboxed double from
     * getFloatInBounds, with a rewrite when that read throws.
     */
    @GeneratedBy(ArrayIndexNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private final static class ArrayIndexDoubleNode extends ArrayIndexBaseNode {

        /**
         * Names ArrayIndexObject2Node as the general node for double storage.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ArrayIndexDoubleNode.class, new Class<?>[] {}, new Class<?>[] {ArrayIndexObject2Node.class}, new Class<?>[] {RubyArray.class}, 0, 0);

        ArrayIndexDoubleNode(ArrayIndexBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            try {
                double value = executeFloat(frameValue);
                return value;
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
        }

        @Override
        public double executeFloat(VirtualFrame frameValue) throws UnexpectedResultException {
            RubyArray arrayValue;
            try {
                arrayValue = array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, ex.getResult(), "Expected arrayValue instanceof RubyArray"));
            }
            if (ArrayGuards.isFloat(arrayValue)) {
                try {
                    return super.getFloatInBounds(arrayValue);
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, arrayValue, "Thrown UnexpectedResultException"));
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return RubyTypesGen.RUBYTYPES.expectDouble(rewrite0(frameValue, arrayValue, "One of guards [isFloat] failed"));
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                if (ArrayGuards.isFloat(arrayValueCast)) {
                    try {
                        return super.getFloatInBounds(arrayValueCast);
                    } catch (UnexpectedResultException rewriteEx) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return rewrite0(frameValue, arrayValue, "Thrown UnexpectedResultException");
                    }
                }
            }
            return next0.executeChained0(frameValue, arrayValue);
        }

        static ArrayIndexNode create0(ArrayIndexNode current) {
            return new ArrayIndexDoubleNode((ArrayIndexBaseNode) current);
        }

    }

    /**
     * General node for double storage. It returns the Object from getFloat with no typed path.
     */
    @GeneratedBy(ArrayIndexNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private final static class ArrayIndexObject2Node extends ArrayIndexBaseNode {

        /**
         * Lists ArrayIndexDoubleNode, the typed fast path for double storage.
         */
        private static final DSLMetadata METADATA = new DSLMetadata(ArrayIndexObject2Node.class, new Class<?>[] {ArrayIndexDoubleNode.class}, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyArray.class}, 0, 0);

        ArrayIndexObject2Node(ArrayIndexBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            RubyArray arrayValue;
            try {
                arrayValue = array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected arrayValue instanceof RubyArray");
            }
            if (ArrayGuards.isFloat(arrayValue)) {
                return super.getFloat(arrayValue);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue, "One of guards [isFloat] failed");
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                if (ArrayGuards.isFloat(arrayValueCast)) {
                    return super.getFloat(arrayValueCast);
                }
            }
            return next0.executeChained0(frameValue, arrayValue);
        }

        static ArrayIndexNode create0(ArrayIndexNode current) {
            return new ArrayIndexObject2Node((ArrayIndexBaseNode) current);
        }

    }

    /**
     * Handles arrays with object storage through getObject. No typed fast variant exists for this
     * storage, so its metadata lists nothing.
     */
    @GeneratedBy(ArrayIndexNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC)
    private final static class ArrayIndexObject3Node extends ArrayIndexBaseNode {

        private static final DSLMetadata METADATA = new DSLMetadata(ArrayIndexObject3Node.class, new Class<?>[] {}, new Class<?>[] {}, new Class<?>[] {RubyArray.class}, 0, 0);

        ArrayIndexObject3Node(ArrayIndexBaseNode copy) {
            super(copy);
        }

        @Override
        public DSLMetadata getMetadata0() {
            return METADATA;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            RubyArray arrayValue;
            try {
                arrayValue = array.executeArray(frameValue);
            } catch (UnexpectedResultException ex) {
                return rewrite0(frameValue, ex.getResult(), "Expected arrayValue instanceof RubyArray");
            }
            // This is the last guard specialize0 tries, so a rewrite from here succeeds only if
            // the new value has one of the other storage kinds.
            if (ArrayGuards.isObject(arrayValue)) {
                return super.getObject(arrayValue);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return rewrite0(frameValue, arrayValue, "One of guards [isObject] failed");
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue) {
            if (RubyTypesGen.RUBYTYPES.isRubyArray(arrayValue)) {
                RubyArray arrayValueCast = RubyTypesGen.RUBYTYPES.asRubyArray(arrayValue);
                if (ArrayGuards.isObject(arrayValueCast)) {
                    return super.getObject(arrayValueCast);
                }
            }
            return next0.executeChained0(frameValue, arrayValue);
        }

        static ArrayIndexNode create0(ArrayIndexNode current) {
            return new ArrayIndexObject3Node((ArrayIndexBaseNode) current);
        }

    }

    /**
     * Head of a polymorphic chain. It holds the array child, evaluates it once, and lets the
     * linked specializations decide by their guards; the uninitialized tail catches the rest.
     */
    @GeneratedBy(ArrayIndexNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC)
    private final static class ArrayIndexPolymorphicNode extends ArrayIndexBaseNode {

        /**
         * Holds the first type handed in through updateTypes0.
         */
        @CompilerDirectives.CompilationFinal private Class<?> arrayPolymorphicType;

        ArrayIndexPolymorphicNode(ArrayIndexBaseNode copy) {
            super(copy);
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Evaluates the child generically because the links expect different shapes.
            Object arrayValue = array.execute(frameValue);
            return this.next0.executeChained0(frameValue, arrayValue);
        }

        @Override
        public void updateTypes0(Class<?>[] types) {
            this.arrayPolymorphicType = types[0];
        }

        @Override
        protected Object executeChained0(VirtualFrame frameValue, Object arrayValue) {
            // The head has no guard of its own, so a chained call goes straight to the first link.
            return next0.executeChained0(frameValue, arrayValue);
        }

    }

}
