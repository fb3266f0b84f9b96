/*
 * Builds the self-specializing Truffle nodes behind two IO core methods: open, which takes two
 * strings and a proc, and readLines, which takes one string. Each call site starts as an
 * uninitialized node that evaluates its argument children, checks the runtime types of the values
 * and replaces itself with a typed node that calls the open or readLines method inherited from
 * IONodes. A typed node that later meets another type rewrites itself, either to a fresh
 * specialization or, through DSLShare, to a polymorphic chain whose head evaluates the arguments
 * once and passes them along next0 links until some node accepts them. Values that match no
 * specialization end in an UnsupportedSpecializationException, and an uninitialized node flagged
 * as a fallback stays in place for them. Factory singletons are made lazily on first request.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.internal.DSLMetadata;
import com.oracle.truffle.api.dsl.internal.DSLNode;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.frame.VirtualFrame;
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

/**
 * Holds one NodeFactory per IO core method, each with its own node hierarchy of base,
 * uninitialized, typed and polymorphic states.
 */
@GeneratedBy(IONodes.class)
public final class IONodesFactory {

    /**
     * The list's order is fixed, open first and readLines second, and Arrays.asList makes it
     * fixed-size, so callers cannot add to it.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(
                IONodesFactory.OpenNodeFactory.getInstance(),
                IONodesFactory.ReadLinesNodeFactory.getInstance());
    }

    @GeneratedBy(IONodes.OpenNode.class)
    public static final class OpenNodeFactory extends NodeFactoryBase<IONodes.OpenNode> {

        /**
         * Filled by the first getInstance call and returned by every later one.
         */
        private static OpenNodeFactory openNodeFactoryInstance;

        private OpenNodeFactory() {
            // Declares three RubyNode children, one per argument, and a single accepted
            // constructor signature of context, source section and argument array, which
            // createNode checks against.
            super(IONodes.OpenNode.class,
                    new Class<?>[] { RubyNode.class, RubyNode.class, RubyNode.class },
                    new Class<?>[][] {
                            { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        @Override
        public IONodes.OpenNode createNode(Object... arguments) {
            // Accepts exactly three arguments in that order; each slot may be null because the
            // null test comes before instanceof, so a null context still passes. Any other count
            // or type ends in IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext)
                    && (arguments[1] == null || arguments[1] instanceof SourceSection)
                    && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return IONodesFactory.OpenNodeFactory.create((RubyContext) arguments[0], (SourceSection) arguments[1],
                        (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Every new call site begins uninitialized; no typed node exists until the first execution
         * shows the argument types.
         */
        public static IONodes.OpenNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return IONodesFactory.OpenNodeFactory.OpenUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the singleton on the first call only; later calls return the cached instance.
         */
        public static NodeFactory<IONodes.OpenNode> getInstance() {
            if (IONodesFactory.OpenNodeFactory.openNodeFactoryInstance == null) {
                IONodesFactory.OpenNodeFactory.openNodeFactoryInstance = new IONodesFactory.OpenNodeFactory();
            }
            return IONodesFactory.OpenNodeFactory.openNodeFactoryInstance;
        }

        @GeneratedBy(IONodes.OpenNode.class)
        private abstract static class OpenBaseNode extends IONodes.OpenNode implements DSLNode {

            /**
             * Next node in a polymorphic chain; stays null until adoptChildren0 sets it.
             */
            @Child protected IONodesFactory.OpenNodeFactory.OpenBaseNode next0;
            @Children protected final RubyNode[] arguments;

            OpenBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * The new node gets an empty array of the same length as prev's, so its child slots
             * are null until adoptChildren0 copies the children in.
             */
            OpenBaseNode(IONodesFactory.OpenNodeFactory.OpenBaseNode prev) {
                super(prev);
                this.arguments = new RubyNode[prev.arguments.length];
            }

            /**
             * Runs this node's case on values that are already evaluated, so passing them along
             * the chain never evaluates a child twice.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value);

            /**
             * Entered from the interpreter only, when a typed node meets a value of the wrong
             * type. It picks a replacement from the current values, swaps it in and runs it on
             * those same values.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, String message) {
                com.oracle.truffle.api.CompilerAsserts.neverPartOfCompilation();
                IONodesFactory.OpenNodeFactory.OpenBaseNode newNode = specialize0(arguments0Value, arguments1Value, arguments2Value);
                // If no specialization fits, the replacement is an uninitialized node marked as a
                // fallback, so running it throws UnsupportedSpecializationException instead of
                // invalidating compiled code again and again.
                if (newNode == null) {
                    newNode = new IONodesFactory.OpenNodeFactory.OpenUninitializedNode(this);
                    ((IONodesFactory.OpenNodeFactory.OpenUninitializedNode) newNode).containsFallback = true;
                }
                // Adds the values and their classes to the rewrite reason when detailed reasons
                // are on.
                message = createInfo0(message, arguments0Value, arguments1Value, arguments2Value);
                // A null result from DSLShare.rewrite means a plain swap was not done. In that
                // case the chain is rebuilt as a polymorphic head over a copy of this node, the
                // new node and a fresh uninitialized tail.
                IONodesFactory.OpenNodeFactory.OpenBaseNode returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewriteToPolymorphic(this, new IONodesFactory.OpenNodeFactory.OpenUninitializedNode(this), new IONodesFactory.OpenNodeFactory.OpenPolymorphicNode(this), (IONodesFactory.OpenNodeFactory.OpenBaseNode) copy(), newNode, message);
                }
                // Dispatches the already-evaluated values to whichever node now stands in this
                // place, so the caller gets the result of that node.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * The only case is string, string, proc, tested left to right. For example, ("a", "b",
             * a proc) gives an OpenRubyStringRubyProcNode, while ("a", 5, a proc) gives null.
             * TruffleBoundary keeps this type test out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final IONodesFactory.OpenNodeFactory.OpenBaseNode specialize0(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                    return (IONodesFactory.OpenNodeFactory.OpenBaseNode) OpenRubyStringRubyProcNode.create0(this);
                }
                return null;
            }

            /**
             * With a null other, all three argument slots are cleared. Otherwise they take the
             * very same child nodes other holds, so both nodes share one set of children. newNext
             * becomes the chain link.
             */
            @Override
            public final void adoptChildren0(com.oracle.truffle.api.nodes.Node other, com.oracle.truffle.api.nodes.Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                    this.arguments[2] = null;
                } else {
                    IONodesFactory.OpenNodeFactory.OpenBaseNode otherCasted = ((IONodesFactory.OpenNodeFactory.OpenBaseNode) other);
                    this.arguments[0] = otherCasted.arguments[0];
                    this.arguments[1] = otherCasted.arguments[1];
                    this.arguments[2] = otherCasted.arguments[2];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (IONodesFactory.OpenNodeFactory.OpenBaseNode) newNext;
                }
            }

            /**
             * The base reports no metadata; each concrete state overrides this with its own
             * accepted types.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Does nothing here; only the polymorphic node records the types it is given.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final com.oracle.truffle.api.nodes.Node getNext0() {
                return this.next0;
            }

            /**
             * With DetailedRewriteReasons off, the message comes back unchanged. With it on and a
             * first value of 5, the result reads "msg (arguments0Value = 5 (Integer),
             * arguments1Value = ..., arguments2Value = ...)"; a null value prints as "null" with
             * no class part.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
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
                }
                return message;
            }
        }

        /**
         * Starting state of an open call site, and also the fallback tail of a chain when no
         * specialization matched.
         */
        @GeneratedBy(IONodes.OpenNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class OpenUninitializedNode extends IONodesFactory.OpenNodeFactory.OpenBaseNode {

            /**
             * Accepts Object for all three arguments, since this state does no type checks of its
             * own.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(OpenUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class, Object.class, Object.class }, 0, 0);
            /**
             * Set once no specialization matched. It makes the node report MONOMORPHIC and stops
             * further invalidation on each pass. CompilationFinal lets compiled code treat it as a
             * constant.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            OpenUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            OpenUninitializedNode(IONodesFactory.OpenNodeFactory.OpenBaseNode prev) {
                super(prev);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public com.oracle.truffle.api.nodes.NodeCost getCost() {
                // A fallback counts as a settled state rather than an uninitialized one.
                if (containsFallback) {
                    return com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Without the fallback flag, reaching this node means the tree is about to change,
                // so compiled code is dropped and the rest runs in the interpreter.
                if (!containsFallback) {
                    com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // All three children are evaluated left to right before any type check, so their
                // side effects happen in source order.
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                Object arguments2Value = arguments[2].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (!containsFallback) {
                    com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Either swaps in a typed node and runs it, or throws
             * UnsupportedSpecializationException for values no specialization takes.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                IONodesFactory.OpenNodeFactory.OpenBaseNode newNode = this.specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    // The flag is written only while interpreting, since a CompilationFinal field
                    // is held constant in compiled code.
                    if (com.oracle.truffle.api.CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    com.oracle.truffle.api.CompilerDirectives.transferToInterpreter();
                    // The exception names the chain head and its argument children, not this node,
                    // which may sit deep inside the chain.
                    IONodesFactory.OpenNodeFactory.OpenBaseNode rootNode = com.oracle.truffle.api.dsl.internal.DSLShare.findRoot(this);
                    throw new com.oracle.truffle.api.dsl.UnsupportedSpecializationException(rootNode, new com.oracle.truffle.api.nodes.Node[] { rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2] }, arguments0Value, arguments1Value, arguments2Value);
                }
                // Invalidation must come before the tree changes; then rewriteUninitialized
                // installs the typed node, which runs the values at once.
                com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
                return com.oracle.truffle.api.dsl.internal.DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            static IONodes.OpenNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new IONodesFactory.OpenNodeFactory.OpenUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Typed state that accepts only two strings followed by a proc and calls open with them.
         */
        @GeneratedBy(IONodes.OpenNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class OpenRubyStringRubyProcNode extends IONodesFactory.OpenNodeFactory.OpenBaseNode {

            /**
             * Records the accepted types in argument order: RubyString, RubyString, RubyProc.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(OpenRubyStringRubyProcNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyString.class, RubyString.class, RubyProc.class }, 0, 0);

            OpenRubyStringRubyProcNode(IONodesFactory.OpenNodeFactory.OpenBaseNode prev) {
                super(prev);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Each child is asked for its typed value in turn. On a mismatch the remaining
                // children are still evaluated before rewriting, so every argument runs exactly
                // once and in order. For example, if the second child yields 5, the third still
                // runs, and rewrite0 gets (the string, 5, the third value).
                RubyString arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = arguments[1].execute(frameValue);
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof RubyString");
                }
                RubyString arguments1Value_;
                try {
                    arguments1Value_ = arguments[1].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof RubyString");
                }
                RubyProc arguments2Value_;
                try {
                    arguments2Value_ = arguments[2].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, arguments1Value_, ex.getResult(), "Expected arguments2Value instanceof RubyProc");
                }
                // All three values had the expected types, so open runs directly with no further
                // checks.
                return super.open(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                // On the chained path the values arrive untyped, so they are checked and cast
                // here; anything else goes to the next node.
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value) && RubyTypesGen.RUBYTYPES.isRubyString(arguments1Value) && RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value)) {
                    RubyString arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments0Value);
                    RubyString arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments1Value);
                    RubyProc arguments2Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments2Value);
                    return super.open(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            static IONodes.OpenNode create0(IONodes.OpenNode other) {
                return new IONodesFactory.OpenNodeFactory.OpenRubyStringRubyProcNode((IONodesFactory.OpenNodeFactory.OpenBaseNode) other);
            }
        }

        /**
         * Head of a chain built once an open call site has seen more than one type combination.
         */
        @GeneratedBy(IONodes.OpenNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class OpenPolymorphicNode extends IONodesFactory.OpenNodeFactory.OpenBaseNode {

            /**
             * Type recorded by updateTypes0, one field per argument.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments2PolymorphicType;

            OpenPolymorphicNode(IONodesFactory.OpenNodeFactory.OpenBaseNode prev) {
                super(prev);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The head evaluates the three children once and leaves all type checks to the
                // chained nodes after it.
                Object arguments0Value = arguments[0].execute(frameValue);
                Object arguments1Value = arguments[1].execute(frameValue);
                Object arguments2Value = arguments[2].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
                this.arguments1PolymorphicType = types[1];
                this.arguments2PolymorphicType = types[2];
            }

            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                // When reached by chaining, the head adds nothing and forwards the values
                // unchanged.
                return next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

        }
    }

    /**
     * Same scheme as the open factory, for a single-argument method whose nodes return a
     * RubyArray.
     */
    @GeneratedBy(IONodes.ReadLinesNode.class)
    public static final class ReadLinesNodeFactory extends NodeFactoryBase<IONodes.ReadLinesNode> {

        /**
         * Filled by the first getInstance call and reused afterwards.
         */
        private static ReadLinesNodeFactory readLinesNodeFactoryInstance;

        private ReadLinesNodeFactory() {
            // One RubyNode child for the single argument, with the same context, source section
            // and argument-array signature as the open factory.
            super(IONodes.ReadLinesNode.class,
                    new Class<?>[] { RubyNode.class },
                    new Class<?>[][] {
                            { RubyContext.class, SourceSection.class, RubyNode[].class } });
        }

        @Override
        public IONodes.ReadLinesNode createNode(Object... arguments) {
            // Same check as for open: exactly three constructor arguments, each null or of the
            // listed type, else IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext)
                    && (arguments[1] == null || arguments[1] instanceof SourceSection)
                    && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return IONodesFactory.ReadLinesNodeFactory.create((RubyContext) arguments[0], (SourceSection) arguments[1],
                        (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * New readLines call sites always start uninitialized.
         */
        public static IONodes.ReadLinesNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return IONodesFactory.ReadLinesNodeFactory.ReadLinesUninitializedNode.create0(context, sourceSection, arguments);
        }

        public static NodeFactory<IONodes.ReadLinesNode> getInstance() {
            if (IONodesFactory.ReadLinesNodeFactory.readLinesNodeFactoryInstance == null) {
                IONodesFactory.ReadLinesNodeFactory.readLinesNodeFactoryInstance = new IONodesFactory.ReadLinesNodeFactory();
            }
            return IONodesFactory.ReadLinesNodeFactory.readLinesNodeFactoryInstance;
        }

        @GeneratedBy(IONodes.ReadLinesNode.class)
        private abstract static class ReadLinesBaseNode extends IONodes.ReadLinesNode implements DSLNode {

            @Child protected IONodesFactory.ReadLinesNodeFactory.ReadLinesBaseNode next0;
            /**
             * Only index 0 is ever read or written by the shown code.
             */
            @Children protected final RubyNode[] arguments;

            ReadLinesBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            ReadLinesBaseNode(IONodesFactory.ReadLinesNodeFactory.ReadLinesBaseNode prev) {
                super(prev);
                // Fresh array of prev's length, empty until adoptChildren0 fills slot 0.
                this.arguments = new RubyNode[prev.arguments.length];
            }

            /**
             * Returns RubyArray, so every chained node must give an array or throw.
             */
            protected abstract RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Same rewrite order as for open: specialize, else fall back, then try a plain swap,
             * then build a polymorphic chain, and finally run the value on the resulting node.
             */
            protected final RubyArray rewrite0(VirtualFrame frameValue, Object arguments0Value, String message) {
                com.oracle.truffle.api.CompilerAsserts.neverPartOfCompilation();
                IONodesFactory.ReadLinesNodeFactory.ReadLinesBaseNode newNode = specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new IONodesFactory.ReadLinesNodeFactory.ReadLinesUninitializedNode(this);
                    ((IONodesFactory.ReadLinesNodeFactory.ReadLinesUninitializedNode) newNode).containsFallback = true;
                }
                message = createInfo0(message, arguments0Value);
                IONodesFactory.ReadLinesNodeFactory.ReadLinesBaseNode returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = com.oracle.truffle.api.dsl.internal.DSLShare.rewriteToPolymorphic(this, new IONodesFactory.ReadLinesNodeFactory.ReadLinesUninitializedNode(this), new IONodesFactory.ReadLinesNodeFactory.ReadLinesPolymorphicNode(this), (IONodesFactory.ReadLinesNodeFactory.ReadLinesBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Only a RubyString is accepted; for example, a string path gives a
             * ReadLinesRubyStringNode, while nil or a number gives null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final IONodesFactory.ReadLinesNodeFactory.ReadLinesBaseNode specialize0(Object arguments0Value) {
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    return (IONodesFactory.ReadLinesNodeFactory.ReadLinesBaseNode) ReadLinesRubyStringNode.create0(this);
                }
                return null;
            }

            /**
             * Clears or shares the single child and sets next0 from newNext.
             */
            @Override
            public final void adoptChildren0(com.oracle.truffle.api.nodes.Node other, com.oracle.truffle.api.nodes.Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    IONodesFactory.ReadLinesNodeFactory.ReadLinesBaseNode otherCasted = ((IONodesFactory.ReadLinesNodeFactory.ReadLinesBaseNode) other);
                    this.arguments[0] = otherCasted.arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (IONodesFactory.ReadLinesNodeFactory.ReadLinesBaseNode) newNext;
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
                return this.next0;
            }

            /**
             * With detailed reasons on, a value of 5 yields "msg (arguments0Value = 5 (Integer))";
             * with them off, the message is returned unchanged.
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
         * Starting and fallback state of a readLines call site.
         */
        @GeneratedBy(IONodes.ReadLinesNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ReadLinesUninitializedNode extends IONodesFactory.ReadLinesNodeFactory.ReadLinesBaseNode {

            /**
             * Accepts Object for its one argument.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ReadLinesUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class }, 0, 0);
            /**
             * Same meaning as the open node's flag: set once nothing matched, and it stops
             * repeated invalidation.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ReadLinesUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ReadLinesUninitializedNode(IONodesFactory.ReadLinesNodeFactory.ReadLinesBaseNode prev) {
                super(prev);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public com.oracle.truffle.api.nodes.NodeCost getCost() {
                if (containsFallback) {
                    return com.oracle.truffle.api.nodes.NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The untyped entry point goes through executeArray and unwraps a value that
                // arrives through UnexpectedResultException.
                try {
                    return executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                // Drops compiled code unless this node is a settled fallback.
                if (!containsFallback) {
                    com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!containsFallback) {
                    com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Swaps in the string node when the value is a RubyString; otherwise it marks the
             * fallback and throws UnsupportedSpecializationException naming the chain head's
             * child.
             */
            protected RubyArray executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                IONodesFactory.ReadLinesNodeFactory.ReadLinesBaseNode newNode = this.specialize0(arguments0Value);
                if (newNode == null) {
                    if (com.oracle.truffle.api.CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    com.oracle.truffle.api.CompilerDirectives.transferToInterpreter();
                    IONodesFactory.ReadLinesNodeFactory.ReadLinesBaseNode rootNode = com.oracle.truffle.api.dsl.internal.DSLShare.findRoot(this);
                    throw new com.oracle.truffle.api.dsl.UnsupportedSpecializationException(rootNode, new com.oracle.truffle.api.nodes.Node[] { rootNode.arguments[0] }, arguments0Value);
                }
                // Invalidation first, then the swap, then the new node runs on the
                // already-evaluated value.
                com.oracle.truffle.api.CompilerDirectives.transferToInterpreterAndInvalidate();
                return com.oracle.truffle.api.dsl.internal.DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            static IONodes.ReadLinesNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new IONodesFactory.ReadLinesNodeFactory.ReadLinesUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Typed state that accepts a RubyString and returns the array produced by readLines.
         */
        @GeneratedBy(IONodes.ReadLinesNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ReadLinesRubyStringNode extends IONodesFactory.ReadLinesNodeFactory.ReadLinesBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ReadLinesRubyStringNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyString.class }, 0, 0);

            ReadLinesRubyStringNode(IONodesFactory.ReadLinesNodeFactory.ReadLinesBaseNode prev) {
                super(prev);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // readLines returns a RubyArray, so a result reached this way is normally the
                // array itself.
                try {
                    return executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                // If the child yields a non-string, that value is handed to rewrite0 without
                // evaluating the child again.
                RubyString arguments0Value_;
                try {
                    arguments0Value_ = arguments[0].executeRubyString(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyString");
                }
                // Reached only with a RubyString; readLines does not take the frame.
                return super.readLines(arguments0Value_);
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // Values passed along a chain are checked here; anything that is not a string
                // moves on to next0.
                if (RubyTypesGen.RUBYTYPES.isRubyString(arguments0Value)) {
                    RubyString arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyString(arguments0Value);
                    return super.readLines(arguments0Value_);
                }
                return next0.executeChained0(frameValue, arguments0Value);
            }

            static IONodes.ReadLinesNode create0(IONodes.ReadLinesNode other) {
                return new IONodesFactory.ReadLinesNodeFactory.ReadLinesRubyStringNode((IONodesFactory.ReadLinesNodeFactory.ReadLinesBaseNode) other);
            }
        }

        /**
         * Chain head for a readLines call site that has seen several argument types.
         */
        @GeneratedBy(IONodes.ReadLinesNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ReadLinesPolymorphicNode extends IONodesFactory.ReadLinesNodeFactory.ReadLinesBaseNode {

            /**
             * Set by updateTypes0 from the first entry of the given types.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ReadLinesPolymorphicNode(IONodesFactory.ReadLinesNodeFactory.ReadLinesBaseNode prev) {
                super(prev);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    return executeArray(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                // Evaluates the single child once and passes its value into the chain.
                Object arguments0Value = arguments[0].execute(frameValue);
                return next0.executeChained0(frameValue, arguments0Value);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                this.arguments0PolymorphicType = types[0];
            }

            @Override
            protected RubyArray executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                // As a chained node it forwards the value unchanged to the next node.
                return next0.executeChained0(frameValue, arguments0Value);
            }

        }
    }

}
