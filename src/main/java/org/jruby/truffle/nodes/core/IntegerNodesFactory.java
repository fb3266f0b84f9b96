/*
 * Builds self-specializing Truffle AST nodes for five operations whose bodies are inherited from
 * the IntegerNodes classes. Each factory hands out an uninitialized node; on its first run that
 * node evaluates its argument children, asks specialize0 for the first variant whose type checks
 * accept the values, and replaces itself with that variant. A specialized variant evaluates its
 * children through typed execute methods, and when a child returns a value of another type it
 * calls rewrite0, which either swaps in a better variant or builds a chain headed by a polymorphic
 * node and linked through next0. Values that no variant accepts end in an uninitialized node that
 * raises UnsupportedSpecializationException.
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
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyBignum;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * Holds one NodeFactory per operation; the nested factories share no state, and each keeps only
 * its own lazily created singleton.
 */
@GeneratedBy(IntegerNodes.class)
public final class IntegerNodesFactory {

    /**
     * Each call goes through getInstance, so any factory not yet created is created here; the list
     * comes from Arrays.asList, so it is fixed-size and add or remove calls on it throw
     * UnsupportedOperationException.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        // The order is ChrNodeFactory, FloorNodeFactory, TimesNodeFactory, ToINodeFactory,
        // UpToNodeFactory; code that indexes into the returned list depends on it.
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(IntegerNodesFactory.ChrNodeFactory.getInstance(), IntegerNodesFactory.FloorNodeFactory.getInstance(), IntegerNodesFactory.TimesNodeFactory.getInstance(), IntegerNodesFactory.ToINodeFactory.getInstance(), IntegerNodesFactory.UpToNodeFactory.getInstance());
    }

    /**
     * Produces ChrNode trees with exactly one argument child, and offers a single int
     * specialization, so any other argument type ends in UnsupportedSpecializationException.
     */
    @GeneratedBy(IntegerNodes.ChrNode.class)
    public static final class ChrNodeFactory extends NodeFactoryBase<IntegerNodes.ChrNode> {

        /**
         * Stays null until the first getInstance call and is never reset afterwards.
         */
        private static ChrNodeFactory chrNodeFactoryInstance;

        /**
         * Tells NodeFactoryBase the node class, the child types (one RubyNode) and the one
         * constructor signature createNode accepts; the constructor is private so that instances
         * come only from getInstance.
         */
        private ChrNodeFactory() {
            super(IntegerNodes.ChrNode.class, new Class<?>[] { RubyNode.class }, new Class<?>[][]{new Class<?>[] { RubyContext.class, SourceSection.class, RubyNode[].class }});
        }

        /**
         * Reflective entry point: it accepts exactly three arguments, each either null or of the
         * declared type, so two arguments, or a String in the second slot, throw
         * IllegalArgumentException, while nulls pass the check and are cast straight through to
         * create.
         */
        @Override
        public IntegerNodes.ChrNode createNode(Object... args) {
            if (args.length == 3 && (args[0] == null || args[0] instanceof RubyContext) && (args[1] == null || args[1] instanceof SourceSection) && (args[2] == null || args[2] instanceof RubyNode[])) {
                return create((RubyContext) args[0], (SourceSection) args[1], (RubyNode[]) args[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every tree starts as an uninitialized node holding the caller's array by reference as
         * its children; arguments[0] must be a real node because the first execution evaluates it.
         */
        public static IntegerNodes.ChrNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ChrUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on the first call and returns the stored instance on every later
         * call.
         */
        public static NodeFactory<IntegerNodes.ChrNode> getInstance() {
            if (chrNodeFactoryInstance == null) {
                chrNodeFactoryInstance = new IntegerNodesFactory.ChrNodeFactory();
            }
            return chrNodeFactoryInstance;
        }

        /**
         * Common base of every Chr variant: it owns the children, the chain link and the rewrite
         * and specialization logic, so variants differ only in their guards and in how they
         * evaluate the child.
         */
        @GeneratedBy(IntegerNodes.ChrNode.class)
        private abstract static class ChrBaseNode extends IntegerNodes.ChrNode implements DSLNode {

            /**
             * Only index 0 is read; for nodes made by the copy constructor the slots start as null
             * and are filled by adoptChildren0.
             */
            @Node.Children protected final RubyNode[] arguments;


            /**
             * Next entry of the specialization chain; a variant whose guard rejects a value
             * forwards it here, so the field must be set whenever the node sits inside a chain.
             */
            @Node.Child protected ChrBaseNode next0;

            /**
             * Used only for the very first node of a tree, which takes ownership of the caller's
             * children array.
             */
            ChrBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies receive a fresh array of the same length instead of the original children,
             * because a Truffle node may have only one parent; for this one-argument node the new
             * array is {null} until adoptChildren0 fills it.
             */
            ChrBaseNode(ChrBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Contract shared by every variant: the argument has already been evaluated, so a
             * variant either handles it when its guard accepts the value or passes it down the
             * chain, and no child is executed a second time.
             */
            protected abstract RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Slow path called when a specialized variant sees a value it cannot take;
             * neverPartOfCompilation asserts that it only ever runs in the interpreter.
             */
            protected final RubyString rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                // Asks for a variant fitting the new value; when none fits, an uninitialized node
                // marked containsFallback takes its place, so later runs throw
                // UnsupportedSpecializationException without invalidating compiled code again.
                ChrBaseNode newNode = this.specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new ChrUninitializedNode(this);
                    ((ChrUninitializedNode) newNode).containsFallback = true;
                }
                // The reason text is extended with the offending value only when detailed rewrite
                // reasons are switched on, see createInfo0.
                String message = createInfo0(reason, arguments0Value);
                // A null result from the plain rewrite makes the code fall back to a polymorphic
                // chain built from a fresh uninitialized node, a new polymorphic head, a copy of
                // this node and the new variant.
                ChrBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new ChrUninitializedNode(this), new ChrPolymorphicNode(this), (ChrBaseNode) copy(), newNode, message);
                }
                // The replacement runs with the value that was already computed, so the child's
                // side effects happen once per execution even though the node changed mid-run.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * TruffleBoundary keeps this decision out of compiled code; the only candidate is
             * ChrIntNode, chosen when isInteger accepts the value, and every other value yields
             * null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ChrBaseNode specialize0(Object arguments0Value) {
                if ((RubyTypesGen.RUBYTYPES.isInteger(arguments0Value))) {
                    return (ChrBaseNode) ChrIntNode.create0(this);
                }
                return null;
            }

            /**
             * Called while a node is placed into a chain: a null other clears the child slot,
             * otherwise the child is taken from other, and newNext becomes the chain link, with
             * null ending the chain.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((ChrBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (ChrBaseNode) newNext;
                }
            }

            /**
             * The base reports no metadata; each concrete variant overrides this with its own
             * METADATA.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Deliberately empty in the base; only the polymorphic head keeps the types it is
             * given.
             */
            @Override
            public void updateTypes0(Class<?>[] typesArgument) {
            }

            /**
             * Exposes the chain link so the library can walk the chain.
             */
            @Override
            public final Node getNext0() {
                return this.next0;
            }

            /**
             * With DetailedRewriteReasons on, the reason "Expected arguments0Value instanceof int"
             * and the value 3.5 give "Expected arguments0Value instanceof int (arguments0Value =
             * 3.5 (Double))", and a null value gives "(arguments0Value = null)" without a class
             * name; with the option off the reason comes back unchanged and no string is built.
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
         * Starting state of every Chr tree and the fallback entry at the end of a chain; it never
         * computes a result itself but always specializes or throws.
         */
        @GeneratedBy(IntegerNodes.ChrNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ChrUninitializedNode extends ChrBaseNode {

            /**
             * No guard or cache entries, and the argument type Object, because this node takes any
             * value.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ChrUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class }, 0, 0);

            /**
             * Set once a value was seen that no variant accepts; being CompilationFinal it is a
             * constant in compiled code, and once true it stops the node from invalidating
             * compiled code on every run.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ChrUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ChrUninitializedNode(ChrBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A node that has already fallen back reports MONOMORPHIC; otherwise the inherited
             * cost is used.
             */
            @Override
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = this.executeRubyString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // The child is evaluated generically because no type is known yet.
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Either rewrites this node into the chosen variant or reports the value as
             * unsupported.
             */
            protected RubyString executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                // Without a matching variant, the flag is written only in the interpreter because
                // CompilationFinal fields must not change in compiled code; the exception names
                // the argument child of the chain's root, found by findRoot, together with the
                // value that failed.
                ChrBaseNode newNode = this.specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ChrBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {
                                    rootNode.arguments[0]}, arguments0Value);
                }
                // On success, rewriteUninitialized puts the new variant in this node's place and
                // the variant is run at once with the value already in hand.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            /**
             * Constructor path used by ChrNodeFactory.create for a brand-new tree.
             */
            static IntegerNodes.ChrNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ChrUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Variant for an int argument; it evaluates the child with executeIntegerFixnum so the
         * value stays unboxed.
         */
        @GeneratedBy(IntegerNodes.ChrNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ChrIntNode extends ChrBaseNode {

            /**
             * Records the argument type int for the library.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ChrIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { int.class }, 0, 0);

            /**
             * Built only through create0 from an existing base node; its children are filled later
             * by adoptChildren0.
             */
            ChrIntNode(ChrBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Wraps the typed path so that generic callers get an Object.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = this.executeRubyString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                int arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof int");
                }
                // Hands the unboxed int to the inherited chr method.
                return super.chr(arguments0Value_);
            }

            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if ((RubyTypesGen.RUBYTYPES.isInteger(arguments0Value))) {
                    int arguments0Value_ = RubyTypesGen.RUBYTYPES.asInteger(arguments0Value);
                    return super.chr(arguments0Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * The cast accepts only nodes derived from ChrBaseNode; specialize0 passes this.
             */
            static IntegerNodes.ChrNode create0(IntegerNodes.ChrNode current) {
                return new ChrIntNode((ChrBaseNode) current);
            }
        }

        /**
         * Head of a chain once more than one variant is needed; it computes nothing itself and
         * passes every value to the first entry in next0.
         */
        @GeneratedBy(IntegerNodes.ChrNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ChrPolymorphicNode extends ChrBaseNode {

            /**
             * Holds the first type handed to updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ChrPolymorphicNode(ChrBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyString value = this.executeRubyString(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            @Override
            public RubyString executeRubyString(VirtualFrame frameValue) throws UnexpectedResultException {
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Receives the argument types from the library and stores the first one.
             */
            @Override
            public void updateTypes0(Class<?>[] typesValue) {
                this.arguments0PolymorphicType = typesValue[0];
            }

            /**
             * As a chain entry it only forwards, so the value always reaches a variant or the
             * uninitialized tail.
             */
            @Override
            protected RubyString executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }
        }

    }

    /**
     * Produces FloorNode trees with one argument child and three variants, for int, long and
     * RubyBignum values, each calling the inherited floor overload of that type.
     */
    @GeneratedBy(IntegerNodes.FloorNode.class)
    public static final class FloorNodeFactory extends NodeFactoryBase<IntegerNodes.FloorNode> {

        /**
         * Null until getInstance creates the factory.
         */
        private static FloorNodeFactory floorNodeFactoryInstance;

        /**
         * One RubyNode child and the same three-value constructor signature as the other
         * factories.
         */
        private FloorNodeFactory() {
            super(IntegerNodes.FloorNode.class, new Class<?>[] { RubyNode.class }, new Class<?>[][]{new Class<?>[] { RubyContext.class, SourceSection.class, RubyNode[].class }});
        }

        /**
         * Same checks as the other factories: three arguments, each null or of the declared type,
         * else IllegalArgumentException.
         */
        @Override
        public IntegerNodes.FloorNode createNode(Object... args) {
            if (args.length == 3 && (args[0] == null || args[0] instanceof RubyContext) && (args[1] == null || args[1] instanceof SourceSection) && (args[2] == null || args[2] instanceof RubyNode[])) {
                return create((RubyContext) args[0], (SourceSection) args[1], (RubyNode[]) args[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * A new tree always begins uninitialized and owns the caller's children array.
         */
        public static IntegerNodes.FloorNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return FloorUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Lazily creates the factory and then keeps returning that same object.
         */
        public static NodeFactory<IntegerNodes.FloorNode> getInstance() {
            if (floorNodeFactoryInstance == null) {
                floorNodeFactoryInstance = new IntegerNodesFactory.FloorNodeFactory();
            }
            return floorNodeFactoryInstance;
        }

        /**
         * Common base of the Floor variants, holding children, chain link, rewrite logic and the
         * three-way type choice.
         */
        @GeneratedBy(IntegerNodes.FloorNode.class)
        private abstract static class FloorBaseNode extends IntegerNodes.FloorNode implements DSLNode {

            /**
             * One child at index 0; copies start with a null slot until adoptChildren0 runs.
             */
            @Node.Children protected final RubyNode[] arguments;


            /**
             * Link to the next variant tried when this one's guard rejects a value.
             */
            @Node.Child protected FloorBaseNode next0;

            /**
             * Keeps the caller's array as this node's children.
             */
            FloorBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies get an empty array of the same length so no child ends up with two parents.
             */
            FloorBaseNode(FloorBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Returns Object because the variants produce int, long or RubyBignum results that
             * must travel through one chain.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Runs only in the interpreter, as the assertion checks; no matching variant means an
             * uninitialized node already marked as fallen back.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                FloorBaseNode newNode = this.specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new FloorUninitializedNode(this);
                    ((FloorUninitializedNode) newNode).containsFallback = true;
                }
                // The reason names the type the calling variant expected, for example "Expected
                // arguments0Value instanceof long".
                String message = createInfo0(reason, arguments0Value);
                // When the plain rewrite gives null, the node is folded into a polymorphic chain
                // together with a copy of itself, the new variant and a fresh uninitialized tail.
                FloorBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new FloorUninitializedNode(this), new FloorPolymorphicNode(this), (FloorBaseNode) copy(), newNode, message);
                }
                // The replacement is run with the value already evaluated, so the child is not
                // executed twice.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * The checks run in order int, long, RubyBignum and the first match wins, so a value
             * accepted by isInteger gets FloorIntNode even if isLong would also accept it; a value
             * rejected by all three yields null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final FloorBaseNode specialize0(Object arguments0Value) {
                if ((RubyTypesGen.RUBYTYPES.isInteger(arguments0Value))) {
                    return (FloorBaseNode) FloorIntNode.create0(this);
                }
                if ((RubyTypesGen.RUBYTYPES.isLong(arguments0Value))) {
                    return (FloorBaseNode) FloorLongNode.create0(this);
                }
                if ((RubyTypesGen.RUBYTYPES.isRubyBignum(arguments0Value))) {
                    return (FloorBaseNode) FloorRubyBignumNode.create0(this);
                }
                return null;
            }

            /**
             * Moves the single child from other (or clears it when other is null) and sets the
             * chain link from newNext.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((FloorBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (FloorBaseNode) newNext;
                }
            }

            /**
             * No metadata at the base level; concrete variants report their own.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Empty here; only FloorPolymorphicNode keeps types.
             */
            @Override
            public void updateTypes0(Class<?>[] typesArgument) {
            }

            /**
             * Lets the library walk the chain.
             */
            @Override
            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Appends the value and its simple class name to the reason only when detailed rewrite
             * reasons are enabled; a null value prints as null with no class name.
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
         * Entry state and chain tail for Floor; it always specializes or throws, never calling
         * floor itself.
         */
        @GeneratedBy(IntegerNodes.FloorNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class FloorUninitializedNode extends FloorBaseNode {

            /**
             * Accepts any argument, hence the single Object type.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(FloorUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class }, 0, 0);

            /**
             * CompilationFinal, so compiled code reads it as a constant; once true, runs no longer
             * invalidate compiled code before throwing.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            FloorUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            FloorUninitializedNode(FloorBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC after falling back, otherwise the inherited cost.
             */
            @Override
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Unlike the Chr version there is no typed wrapper: the node invalidates unless it has
             * fallen back, evaluates the child generically and specializes.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Tail of a chain: the value is already evaluated, so only the specialization step
             * remains.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * No variant for the value: flag the fallback in the interpreter only, since the field
             * may not change in compiled code, then throw with the root's child and the value;
             * otherwise replace this node and run the new variant.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                FloorBaseNode newNode = this.specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    FloorBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {
                                    rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            /**
             * Used by FloorNodeFactory.create for new trees.
             */
            static IntegerNodes.FloorNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new FloorUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Variant for int arguments that keeps both argument and result unboxed.
         */
        @GeneratedBy(IntegerNodes.FloorNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class FloorIntNode extends FloorBaseNode {

            /**
             * Argument type int recorded for the library.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(FloorIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { int.class }, 0, 0);

            /**
             * Made from an existing base node; children arrive through adoptChildren0.
             */
            FloorIntNode(FloorBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes the int result; if the typed path throws UnexpectedResultException, its
             * carried value, for example a result produced by a rewritten chain, is returned
             * instead.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int value;
                try {
                    value = this.executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * A non-int child value goes to rewrite0 without re-evaluating the child;
             * expectInteger must turn the chain's Object result back into an int, and an
             * UnexpectedResultException from it reaches the execute wrapper above.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                int arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof int"));
                }
                // Calls the inherited int overload of floor.
                return super.floor(arguments0Value_);
            }

            /**
             * Chain entry: takes values isInteger accepts and forwards the rest.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if ((RubyTypesGen.RUBYTYPES.isInteger(arguments0Value))) {
                    int arguments0Value_ = RubyTypesGen.RUBYTYPES.asInteger(arguments0Value);
                    return super.floor(arguments0Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Cast requires a FloorBaseNode; specialize0 passes itself.
             */
            static IntegerNodes.FloorNode create0(IntegerNodes.FloorNode current) {
                return new FloorIntNode((FloorBaseNode) current);
            }
        }

        /**
         * Variant for long arguments, mirroring FloorIntNode with executeLongFixnum and the long
         * overload of floor.
         */
        @GeneratedBy(IntegerNodes.FloorNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class FloorLongNode extends FloorBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(FloorLongNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { long.class }, 0, 0);

            FloorLongNode(FloorBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes the long result, or returns the carried value when the typed path throws.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                long value;
                try {
                    value = this.executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * A non-long child value triggers rewrite0 with that value; expectLong converts the
             * rewritten chain's result back to long.
             */
            @Override
            public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                long arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof long"));
                }
                return super.floor(arguments0Value_);
            }

            /**
             * Handles values isLong accepts and passes others on.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if ((RubyTypesGen.RUBYTYPES.isLong(arguments0Value))) {
                    long arguments0Value_ = RubyTypesGen.RUBYTYPES.asLong(arguments0Value);
                    return super.floor(arguments0Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Creates the long variant in place of the given base node.
             */
            static IntegerNodes.FloorNode create0(IntegerNodes.FloorNode current) {
                return new FloorLongNode((FloorBaseNode) current);
            }
        }

        /**
         * Variant for RubyBignum arguments, using executeBignum on the child.
         */
        @GeneratedBy(IntegerNodes.FloorNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class FloorRubyBignumNode extends FloorBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(FloorRubyBignumNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyBignum.class }, 0, 0);

            FloorRubyBignumNode(FloorBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Returns the RubyBignum, or the carried value if the typed path throws.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyBignum value = this.executeBignum(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * A child value that is not a RubyBignum goes to rewrite0, and expectRubyBignum checks
             * the chain's result.
             */
            @Override
            public RubyBignum executeBignum(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyBignum arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeBignum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectRubyBignum(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyBignum"));
                }
                return super.floor(arguments0Value_);
            }

            /**
             * Takes values isRubyBignum accepts and forwards the others.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if ((RubyTypesGen.RUBYTYPES.isRubyBignum(arguments0Value))) {
                    RubyBignum arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBignum(arguments0Value);
                    return super.floor(arguments0Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Creates the RubyBignum variant from the given base node.
             */
            static IntegerNodes.FloorNode create0(IntegerNodes.FloorNode current) {
                return new FloorRubyBignumNode((FloorBaseNode) current);
            }
        }

        /**
         * Polymorphic head for Floor: evaluates the child using the type it was last given and
         * dispatches the value through the chain.
         */
        @GeneratedBy(IntegerNodes.FloorNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class FloorPolymorphicNode extends FloorBaseNode {

            /**
             * Chooses how the child is evaluated; while it is still null none of the comparisons
             * match, so the generic execute is used.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            FloorPolymorphicNode(FloorBaseNode copy) {
                super(copy);
            }

            /**
             * int.class, long.class and RubyBignum.class select the matching typed execute, and
             * the value is boxed on assignment to Object; Object.class or null use generic
             * execute.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value;
                try {
                    if (this.arguments0PolymorphicType == int.class) {
                        arguments0Value = this.arguments[0].executeIntegerFixnum(frameValue);
                    } else if (this.arguments0PolymorphicType == long.class) {
                        arguments0Value = this.arguments[0].executeLongFixnum(frameValue);
                    } else if (this.arguments0PolymorphicType == RubyBignum.class) {
                        arguments0Value = this.arguments[0].executeBignum(frameValue);
                    } else {
                        arguments0Value = this.arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arguments0PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, ex.getResult());
                }
                // Normal case: the evaluated value goes to the first chain entry.
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * The library supplies the argument types; the first becomes the recorded type.
             */
            @Override
            public void updateTypes0(Class<?>[] typesValue) {
                this.arguments0PolymorphicType = typesValue[0];
            }

            /**
             * Forwards values arriving from elsewhere in the chain.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }
        }

    }

    /**
     * Produces TimesNode trees with two argument children and four variants that differ by the
     * type of each argument.
     */
    @GeneratedBy(IntegerNodes.TimesNode.class)
    public static final class TimesNodeFactory extends NodeFactoryBase<IntegerNodes.TimesNode> {

        /**
         * Null until the first getInstance call.
         */
        private static TimesNodeFactory timesNodeFactoryInstance;

        private TimesNodeFactory() {
            // Two RubyNode children, so both slots of the children array must be filled.
            super(IntegerNodes.TimesNode.class, new Class<?>[] { RubyNode.class, RubyNode.class }, new Class<?>[][]{new Class<?>[] { RubyContext.class, SourceSection.class, RubyNode[].class }});
        }

        /**
         * Rejects any argument list that is not exactly three values of the expected types or
         * null.
         */
        @Override
        public IntegerNodes.TimesNode createNode(Object... args) {
            if (args.length == 3 && (args[0] == null || args[0] instanceof RubyContext) && (args[1] == null || args[1] instanceof SourceSection) && (args[2] == null || args[2] instanceof RubyNode[])) {
                return create((RubyContext) args[0], (SourceSection) args[1], (RubyNode[]) args[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * New trees start uninitialized and take the caller's array as their two children.
         */
        public static IntegerNodes.TimesNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return TimesUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Lazily builds the factory and returns the stored one afterwards.
         */
        public static NodeFactory<IntegerNodes.TimesNode> getInstance() {
            if (timesNodeFactoryInstance == null) {
                timesNodeFactoryInstance = new IntegerNodesFactory.TimesNodeFactory();
            }
            return timesNodeFactoryInstance;
        }

        /**
         * Shared base of the Times variants, carrying two children, the chain link and the
         * two-value rewrite logic.
         */
        @GeneratedBy(IntegerNodes.TimesNode.class)
        private abstract static class TimesBaseNode extends IntegerNodes.TimesNode implements DSLNode {

            /**
             * Slots 0 and 1 are read by every variant; copies start with both slots null.
             */
            @Node.Children protected final RubyNode[] arguments;


            /**
             * Next variant tried when this one's guard rejects the pair of values.
             */
            @Node.Child protected TimesBaseNode next0;

            /**
             * Keeps the caller's array as the node's children.
             */
            TimesBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies receive an empty two-slot array to be filled by adoptChildren0.
             */
            TimesBaseNode(TimesBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Both values are already evaluated, so chain entries never execute children.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value);

            /**
             * Interpreter-only slow path for a pair of values the current variant cannot take;
             * with no match an uninitialized node already marked as fallen back is used.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                TimesBaseNode newNode = this.specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    newNode = new TimesUninitializedNode(this);
                    ((TimesUninitializedNode) newNode).containsFallback = true;
                }
                // The message lists both values when detailed reasons are on.
                String message = createInfo0(reason, arguments0Value, arguments1Value);
                // A null result from the plain rewrite moves the node into a polymorphic chain
                // with a copy of itself and a fresh uninitialized tail.
                TimesBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new TimesUninitializedNode(this), new TimesPolymorphicNode(this), (TimesBaseNode) copy(), newNode, message);
                }
                // Runs the replacement with both computed values, so neither child runs twice.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Order decides the variant: (int, UndefinedPlaceholder) gives
             * TimesRubyArrayIntUndefinedPlaceholderNode and (int, RubyProc) gives
             * TimesObjectIntRubyProcNode; otherwise a RubyProc second value with a long or
             * RubyBignum first value gives the long or RubyBignum variant, and anything else, such
             * as (long, UndefinedPlaceholder), gives null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final TimesBaseNode specialize0(Object arguments0Value, Object arguments1Value) {
                if ((RubyTypesGen.RUBYTYPES.isInteger(arguments0Value))) {
                    if ((RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments1Value))) {
                        return (TimesBaseNode) TimesRubyArrayIntUndefinedPlaceholderNode.create0(this);
                    }
                    if ((RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value))) {
                        return (TimesBaseNode) TimesObjectIntRubyProcNode.create0(this);
                    }
                }
                if ((RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value))) {
                    if ((RubyTypesGen.RUBYTYPES.isLong(arguments0Value))) {
                        return (TimesBaseNode) TimesObjectLongRubyProcNode.create0(this);
                    }
                    if ((RubyTypesGen.RUBYTYPES.isRubyBignum(arguments0Value))) {
                        return (TimesBaseNode) TimesObjectRubyBignumRubyProcNode.create0(this);
                    }
                }
                return null;
            }

            /**
             * Moves both children from other at once, or clears both slots when other is null,
             * then sets the chain link.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                } else {
                    TimesBaseNode otherCasted = (TimesBaseNode) other;
                    this.arguments[0] = otherCasted.arguments[0];
                    this.arguments[1] = otherCasted.arguments[1];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (TimesBaseNode) newNext;
                }
            }

            /**
             * Base nodes report no metadata.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Only the polymorphic head stores types.
             */
            @Override
            public void updateTypes0(Class<?>[] typesArgument) {
            }

            /**
             * Exposes the next entry.
             */
            @Override
            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Builds for example "reason (arguments0Value = 3 (Integer), arguments1Value = null)"
             * when detailed reasons are on, the two parts joined by ", "; otherwise the reason
             * alone.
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
                } else {
                    return message;
                }
            }
        }

        /**
         * Entry state and chain tail for Times; it always specializes or throws.
         */
        @GeneratedBy(IntegerNodes.TimesNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class TimesUninitializedNode extends TimesBaseNode {

            /**
             * Accepts any two values, so both types are Object.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(TimesUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class, Object.class }, 0, 0);

            /**
             * Once set, later runs throw without invalidating compiled code; CompilationFinal
             * makes it constant in compiled code.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            TimesUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            TimesUninitializedNode(TimesBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * MONOMORPHIC after a fallback, otherwise the inherited cost.
             */
            @Override
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Invalidates unless fallen back, then evaluates arguments[0] before arguments[1], the
             * same order every variant keeps.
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
             * Tail of a chain: both values arrive already evaluated.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * With no matching variant the fallback flag is set in the interpreter only and the
             * exception carries both root children and both values; otherwise this node is
             * replaced and the new variant runs.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                TimesBaseNode newNode = this.specialize0(arguments0Value, arguments1Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    TimesBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {
                                    rootNode.arguments[0], rootNode.arguments[1]}, arguments0Value, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Used by TimesNodeFactory.create for new trees.
             */
            static IntegerNodes.TimesNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new TimesUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Variant for an int first value and an UndefinedPlaceholder second value; its times call
         * returns a RubyArray.
         */
        @GeneratedBy(IntegerNodes.TimesNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class TimesRubyArrayIntUndefinedPlaceholderNode extends TimesBaseNode {

            /**
             * Records the pair of argument types int and UndefinedPlaceholder.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(TimesRubyArrayIntUndefinedPlaceholderNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { int.class, UndefinedPlaceholder.class }, 0, 0);

            /**
             * Built from an existing base node; children are adopted afterwards.
             */
            TimesRubyArrayIntUndefinedPlaceholderNode(TimesBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Returns the RubyArray, or the carried value when the typed path throws.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyArray value = this.executeArray(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * If the first child is not an int, the second child is still evaluated generically
             * before rewriting, so both run once and in order; if only the second fails, the int
             * already read is passed on boxed; expectRubyArray checks the rewritten chain's
             * result.
             */
            @Override
            public RubyArray executeArray(VirtualFrame frameValue) throws UnexpectedResultException {
                int arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return RubyTypesGen.RUBYTYPES.expectRubyArray(rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof int"));
                }
                UndefinedPlaceholder arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeUndefinedPlaceholder(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectRubyArray(rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof UndefinedPlaceholder"));
                }
                return super.times(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Chain entry: both guards must accept, otherwise the pair is forwarded to next0.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if ((RubyTypesGen.RUBYTYPES.isInteger(arguments0Value)) && (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(arguments1Value))) {
                    int arguments0Value_ = RubyTypesGen.RUBYTYPES.asInteger(arguments0Value);
                    UndefinedPlaceholder arguments1Value_ = RubyTypesGen.RUBYTYPES.asUndefinedPlaceholder(arguments1Value);
                    return super.times(frameValue, arguments0Value_, arguments1Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Creates this variant in place of the given base node.
             */
            static IntegerNodes.TimesNode create0(IntegerNodes.TimesNode current) {
                return new TimesRubyArrayIntUndefinedPlaceholderNode((TimesBaseNode) current);
            }
        }

        /**
         * Variant for an int first value and a RubyProc second value; it has no typed execute, so
         * its result is an Object.
         */
        @GeneratedBy(IntegerNodes.TimesNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class TimesObjectIntRubyProcNode extends TimesBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(TimesObjectIntRubyProcNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { int.class, RubyProc.class }, 0, 0);

            TimesObjectIntRubyProcNode(TimesBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Same evaluation order as the other two-value variants: a failure on the first child
             * still evaluates the second generically, and every failure passes the values already
             * computed to rewrite0.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof int");
                }
                RubyProc arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                return super.times(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Handles (int, RubyProc) pairs and forwards any other pair.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if ((RubyTypesGen.RUBYTYPES.isInteger(arguments0Value)) && (RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value))) {
                    int arguments0Value_ = RubyTypesGen.RUBYTYPES.asInteger(arguments0Value);
                    RubyProc arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments1Value);
                    return super.times(frameValue, arguments0Value_, arguments1Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Creates the (int, RubyProc) variant.
             */
            static IntegerNodes.TimesNode create0(IntegerNodes.TimesNode current) {
                return new TimesObjectIntRubyProcNode((TimesBaseNode) current);
            }
        }

        /**
         * Variant for a long first value and a RubyProc second value.
         */
        @GeneratedBy(IntegerNodes.TimesNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class TimesObjectLongRubyProcNode extends TimesBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(TimesObjectLongRubyProcNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { long.class, RubyProc.class }, 0, 0);

            TimesObjectLongRubyProcNode(TimesBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reads the first child with executeLongFixnum and the second with executeRubyProc,
             * rewriting with the values already computed when either check fails.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                long arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof long");
                }
                RubyProc arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                return super.times(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Takes (long, RubyProc) pairs and passes others down the chain.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if ((RubyTypesGen.RUBYTYPES.isLong(arguments0Value)) && (RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value))) {
                    long arguments0Value_ = RubyTypesGen.RUBYTYPES.asLong(arguments0Value);
                    RubyProc arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments1Value);
                    return super.times(frameValue, arguments0Value_, arguments1Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Creates the (long, RubyProc) variant.
             */
            static IntegerNodes.TimesNode create0(IntegerNodes.TimesNode current) {
                return new TimesObjectLongRubyProcNode((TimesBaseNode) current);
            }
        }

        /**
         * Variant for a RubyBignum first value and a RubyProc second value.
         */
        @GeneratedBy(IntegerNodes.TimesNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class TimesObjectRubyBignumRubyProcNode extends TimesBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(TimesObjectRubyBignumRubyProcNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyBignum.class, RubyProc.class }, 0, 0);

            TimesObjectRubyBignumRubyProcNode(TimesBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * A first value that is not a RubyBignum still lets the second child run before
             * rewrite0, keeping one evaluation per child per run.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                RubyBignum arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeBignum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, "Expected arguments0Value instanceof RubyBignum");
                }
                RubyProc arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                return super.times(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Takes (RubyBignum, RubyProc) pairs and forwards others.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                if ((RubyTypesGen.RUBYTYPES.isRubyBignum(arguments0Value)) && (RubyTypesGen.RUBYTYPES.isRubyProc(arguments1Value))) {
                    RubyBignum arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBignum(arguments0Value);
                    RubyProc arguments1Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments1Value);
                    return super.times(frameValue, arguments0Value_, arguments1Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * Creates the (RubyBignum, RubyProc) variant.
             */
            static IntegerNodes.TimesNode create0(IntegerNodes.TimesNode current) {
                return new TimesObjectRubyBignumRubyProcNode((TimesBaseNode) current);
            }
        }

        /**
         * Polymorphic head for Times: evaluates each child by its recorded type and passes both
         * values into the chain.
         */
        @GeneratedBy(IntegerNodes.TimesNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class TimesPolymorphicNode extends TimesBaseNode {

            /**
             * Types used to evaluate each child; null or Object.class means generic execute, and
             * each widens to Object independently after a mismatch.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;

            TimesPolymorphicNode(TimesBaseNode copy) {
                super(copy);
            }

            /**
             * The first child is read as int, long or RubyBignum according to its recorded type,
             * boxed into Object.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value;
                try {
                    if (this.arguments0PolymorphicType == int.class) {
                        arguments0Value = this.arguments[0].executeIntegerFixnum(frameValue);
                    } else if (this.arguments0PolymorphicType == long.class) {
                        arguments0Value = this.arguments[0].executeLongFixnum(frameValue);
                    } else if (this.arguments0PolymorphicType == RubyBignum.class) {
                        arguments0Value = this.arguments[0].executeBignum(frameValue);
                    } else {
                        arguments0Value = this.arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arguments0PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, ex.getResult(), arguments1Value);
                }
                // The second child is read as UndefinedPlaceholder or RubyProc when that type was
                // recorded, and generically otherwise.
                Object arguments1Value;
                try {
                    if (this.arguments1PolymorphicType == UndefinedPlaceholder.class) {
                        arguments1Value = this.arguments[1].executeUndefinedPlaceholder(frameValue);
                    } else if (this.arguments1PolymorphicType == RubyProc.class) {
                        arguments1Value = this.arguments[1].executeRubyProc(frameValue);
                    } else {
                        arguments1Value = this.arguments[1].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arguments1PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, arguments0Value, ex.getResult());
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }

            /**
             * The library supplies both types at once; index 0 is for the first child and index 1
             * for the second.
             */
            @Override
            public void updateTypes0(Class<?>[] typesValue) {
                this.arguments0PolymorphicType = typesValue[0];
                this.arguments1PolymorphicType = typesValue[1];
            }

            /**
             * Forwards pairs unchanged.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value);
            }
        }

    }

    /**
     * Produces ToINode trees with one argument child and int, long and RubyBignum variants, each
     * calling the inherited toI overload of that type.
     */
    @GeneratedBy(IntegerNodes.ToINode.class)
    public static final class ToINodeFactory extends NodeFactoryBase<IntegerNodes.ToINode> {

        /**
         * Null until getInstance creates the factory.
         */
        private static ToINodeFactory toINodeFactoryInstance;

        /**
         * One RubyNode child and the shared three-value constructor signature.
         */
        private ToINodeFactory() {
            super(IntegerNodes.ToINode.class, new Class<?>[] { RubyNode.class }, new Class<?>[][]{new Class<?>[] { RubyContext.class, SourceSection.class, RubyNode[].class }});
        }

        /**
         * Accepts only three arguments of the declared types or null, else
         * IllegalArgumentException.
         */
        @Override
        public IntegerNodes.ToINode createNode(Object... args) {
            if (args.length == 3 && (args[0] == null || args[0] instanceof RubyContext) && (args[1] == null || args[1] instanceof SourceSection) && (args[2] == null || args[2] instanceof RubyNode[])) {
                return create((RubyContext) args[0], (SourceSection) args[1], (RubyNode[]) args[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * New trees begin uninitialized, owning the caller's children array.
         */
        public static IntegerNodes.ToINode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ToIUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Lazily creates and then keeps returning the same factory.
         */
        public static NodeFactory<IntegerNodes.ToINode> getInstance() {
            if (toINodeFactoryInstance == null) {
                toINodeFactoryInstance = new IntegerNodesFactory.ToINodeFactory();
            }
            return toINodeFactoryInstance;
        }

        /**
         * Shared base of the ToI variants: one child, chain link, rewrite and type choice.
         */
        @GeneratedBy(IntegerNodes.ToINode.class)
        private abstract static class ToIBaseNode extends IntegerNodes.ToINode implements DSLNode {

            /**
             * Index 0 only; copies start with a null slot.
             */
            @Node.Children protected final RubyNode[] arguments;


            /**
             * Next chain entry for values this variant rejects.
             */
            @Node.Child protected ToIBaseNode next0;

            ToIBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies get an empty one-slot array, filled later by adoptChildren0.
             */
            ToIBaseNode(ToIBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Object result because the variants return int, long or RubyBignum.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value);

            /**
             * Interpreter-only slow path; no match produces an uninitialized node already marked
             * as fallen back, so unsupported values throw without more invalidation.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                ToIBaseNode newNode = this.specialize0(arguments0Value);
                if (newNode == null) {
                    newNode = new ToIUninitializedNode(this);
                    ((ToIUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value);
                // A null result from the plain rewrite leads to a polymorphic chain built from a
                // copy of this node, the new variant and a fresh uninitialized tail.
                ToIBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new ToIUninitializedNode(this), new ToIPolymorphicNode(this), (ToIBaseNode) copy(), newNode, message);
                }
                // Runs the replacement with the value already computed.
                return returnNode.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Order int, long, RubyBignum with the first match winning; values none of the three
             * checks accept yield null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ToIBaseNode specialize0(Object arguments0Value) {
                if ((RubyTypesGen.RUBYTYPES.isInteger(arguments0Value))) {
                    return (ToIBaseNode) ToIIntNode.create0(this);
                }
                if ((RubyTypesGen.RUBYTYPES.isLong(arguments0Value))) {
                    return (ToIBaseNode) ToILongNode.create0(this);
                }
                if ((RubyTypesGen.RUBYTYPES.isRubyBignum(arguments0Value))) {
                    return (ToIBaseNode) ToIRubyBignumNode.create0(this);
                }
                return null;
            }

            /**
             * Takes the single child from other, or clears it for null, and sets the chain link.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                } else {
                    this.arguments[0] = ((ToIBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (ToIBaseNode) newNext;
                }
            }

            /**
             * No metadata at base level.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Empty; only ToIPolymorphicNode keeps types.
             */
            @Override
            public void updateTypes0(Class<?>[] typesArgument) {
            }

            @Override
            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Adds the value and its simple class name to the reason only when detailed rewrite
             * reasons are enabled.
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
         * Entry state and chain tail for ToI; it never calls toI itself.
         */
        @GeneratedBy(IntegerNodes.ToINode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ToIUninitializedNode extends ToIBaseNode {

            /**
             * Any value is accepted, hence Object.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(ToIUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class }, 0, 0);

            /**
             * After the first unsupported value, this keeps later runs from invalidating compiled
             * code before they throw.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ToIUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ToIUninitializedNode(ToIBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * MONOMORPHIC after a fallback, otherwise the inherited cost.
             */
            @Override
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Invalidates unless fallen back, evaluates the child generically and specializes.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * Tail entry: specializes on a value that passed every earlier entry.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value);
            }

            /**
             * No variant: mark the fallback in the interpreter only and throw with the root's
             * child and the value; otherwise replace this node and run the new variant.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value) {
                ToIBaseNode newNode = this.specialize0(arguments0Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ToIBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {
                                    rootNode.arguments[0]}, arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value);
            }

            /**
             * Used by ToINodeFactory.create for new trees.
             */
            static IntegerNodes.ToINode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ToIUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Variant for int arguments, unboxed throughout.
         */
        @GeneratedBy(IntegerNodes.ToINode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToIIntNode extends ToIBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToIIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { int.class }, 0, 0);

            ToIIntNode(ToIBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes the int result, or returns the carried value when the typed path throws.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int value;
                try {
                    value = this.executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * A non-int child value is passed to rewrite0 without re-evaluation; expectInteger
             * must convert the chain's result back to int.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                int arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectInteger(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof int"));
                }
                return super.toI(arguments0Value_);
            }

            /**
             * Handles values isInteger accepts and forwards the rest.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if ((RubyTypesGen.RUBYTYPES.isInteger(arguments0Value))) {
                    int arguments0Value_ = RubyTypesGen.RUBYTYPES.asInteger(arguments0Value);
                    return super.toI(arguments0Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Creates the int variant from the given base node.
             */
            static IntegerNodes.ToINode create0(IntegerNodes.ToINode current) {
                return new ToIIntNode((ToIBaseNode) current);
            }
        }

        /**
         * Variant for long arguments using executeLongFixnum.
         */
        @GeneratedBy(IntegerNodes.ToINode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToILongNode extends ToIBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToILongNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { long.class }, 0, 0);

            ToILongNode(ToIBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Boxes the long result, or returns the carried value on a typed failure.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                long value;
                try {
                    value = this.executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * A non-long value triggers rewrite0, and expectLong checks the result.
             */
            @Override
            public long executeLongFixnum(VirtualFrame frameValue) throws UnexpectedResultException {
                long arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectLong(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof long"));
                }
                return super.toI(arguments0Value_);
            }

            /**
             * Takes values isLong accepts, forwarding others.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if ((RubyTypesGen.RUBYTYPES.isLong(arguments0Value))) {
                    long arguments0Value_ = RubyTypesGen.RUBYTYPES.asLong(arguments0Value);
                    return super.toI(arguments0Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Creates the long variant.
             */
            static IntegerNodes.ToINode create0(IntegerNodes.ToINode current) {
                return new ToILongNode((ToIBaseNode) current);
            }
        }

        /**
         * Variant for RubyBignum arguments using executeBignum.
         */
        @GeneratedBy(IntegerNodes.ToINode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ToIRubyBignumNode extends ToIBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(ToIRubyBignumNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { RubyBignum.class }, 0, 0);

            ToIRubyBignumNode(ToIBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Returns the RubyBignum, or the carried value on a typed failure.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                try {
                    RubyBignum value = this.executeBignum(frameValue);
                    return value;
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
            }

            /**
             * A value that is not a RubyBignum goes to rewrite0, and expectRubyBignum checks the
             * rewritten chain's result.
             */
            @Override
            public RubyBignum executeBignum(VirtualFrame frameValue) throws UnexpectedResultException {
                RubyBignum arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeBignum(frameValue);
                } catch (UnexpectedResultException ex) {
                    return RubyTypesGen.RUBYTYPES.expectRubyBignum(rewrite0(frameValue, ex.getResult(), "Expected arguments0Value instanceof RubyBignum"));
                }
                return super.toI(arguments0Value_);
            }

            /**
             * Takes values isRubyBignum accepts, forwarding others.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                if ((RubyTypesGen.RUBYTYPES.isRubyBignum(arguments0Value))) {
                    RubyBignum arguments0Value_ = RubyTypesGen.RUBYTYPES.asRubyBignum(arguments0Value);
                    return super.toI(arguments0Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Creates the RubyBignum variant.
             */
            static IntegerNodes.ToINode create0(IntegerNodes.ToINode current) {
                return new ToIRubyBignumNode((ToIBaseNode) current);
            }
        }

        /**
         * Polymorphic head for ToI, evaluating the child by its recorded type and dispatching
         * through the chain.
         */
        @GeneratedBy(IntegerNodes.ToINode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ToIPolymorphicNode extends ToIBaseNode {

            /**
             * Null until updateTypes0 runs, which makes execute use the generic path.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;

            ToIPolymorphicNode(ToIBaseNode copy) {
                super(copy);
            }

            /**
             * The recorded type selects executeIntegerFixnum, executeLongFixnum or executeBignum;
             * any other recorded type, including null and Object.class, uses generic execute.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value;
                try {
                    if (this.arguments0PolymorphicType == int.class) {
                        arguments0Value = this.arguments[0].executeIntegerFixnum(frameValue);
                    } else if (this.arguments0PolymorphicType == long.class) {
                        arguments0Value = this.arguments[0].executeLongFixnum(frameValue);
                    } else if (this.arguments0PolymorphicType == RubyBignum.class) {
                        arguments0Value = this.arguments[0].executeBignum(frameValue);
                    } else {
                        arguments0Value = this.arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arguments0PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, ex.getResult());
                }
                return this.next0.executeChained0(frameValue, arguments0Value);
            }

            /**
             * Stores the first type supplied by the library.
             */
            @Override
            public void updateTypes0(Class<?>[] typesValue) {
                this.arguments0PolymorphicType = typesValue[0];
            }

            /**
             * Forwards values unchanged.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value) {
                return this.next0.executeChained0(frameValue, arguments0Value);
            }
        }

    }

    /**
     * Produces UpToNode trees with three argument children and two variants, one for two int
     * values and one for two long values, both needing a RubyProc third value.
     */
    @GeneratedBy(IntegerNodes.UpToNode.class)
    public static final class UpToNodeFactory extends NodeFactoryBase<IntegerNodes.UpToNode> {

        /**
         * Null until getInstance is first called.
         */
        private static UpToNodeFactory upToNodeFactoryInstance;

        /**
         * Three RubyNode children, so the children array must have three slots.
         */
        private UpToNodeFactory() {
            super(IntegerNodes.UpToNode.class, new Class<?>[] { RubyNode.class, RubyNode.class, RubyNode.class }, new Class<?>[][]{new Class<?>[] { RubyContext.class, SourceSection.class, RubyNode[].class }});
        }

        /**
         * Same three-argument check as the other factories, with IllegalArgumentException on a
         * mismatch.
         */
        @Override
        public IntegerNodes.UpToNode createNode(Object... args) {
            if (args.length == 3 && (args[0] == null || args[0] instanceof RubyContext) && (args[1] == null || args[1] instanceof SourceSection) && (args[2] == null || args[2] instanceof RubyNode[])) {
                return create((RubyContext) args[0], (SourceSection) args[1], (RubyNode[]) args[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * New trees start uninitialized and own the caller's three-child array.
         */
        public static IntegerNodes.UpToNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return UpToUninitializedNode.create0(context, sourceSection, arguments);
        }

        /**
         * Lazily creates the factory and returns the stored one afterwards.
         */
        public static NodeFactory<IntegerNodes.UpToNode> getInstance() {
            if (upToNodeFactoryInstance == null) {
                upToNodeFactoryInstance = new IntegerNodesFactory.UpToNodeFactory();
            }
            return upToNodeFactoryInstance;
        }

        /**
         * Shared base of the UpTo variants: three children, chain link and the three-value rewrite
         * logic.
         */
        @GeneratedBy(IntegerNodes.UpToNode.class)
        private abstract static class UpToBaseNode extends IntegerNodes.UpToNode implements DSLNode {

            /**
             * Slots 0 to 2 are read; copies start with all three null.
             */
            @Node.Children protected final RubyNode[] arguments;


            /**
             * Next entry tried when this variant's guards reject the triple.
             */
            @Node.Child protected UpToBaseNode next0;

            UpToBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies get an empty three-slot array, filled by adoptChildren0.
             */
            UpToBaseNode(UpToBaseNode copy) {
                super(copy);
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * All three values arrive already evaluated, so chain entries never run children.
             */
            protected abstract Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value);

            /**
             * Interpreter-only slow path for a triple the current variant cannot take; no match
             * gives an uninitialized node already marked as fallen back.
             */
            protected final Object rewrite0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                UpToBaseNode newNode = this.specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    newNode = new UpToUninitializedNode(this);
                    ((UpToUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo0(reason, arguments0Value, arguments1Value, arguments2Value);
                // A null result from the plain rewrite builds a polymorphic chain from a copy of
                // this node, the new variant and a fresh uninitialized tail.
                UpToBaseNode returnNode = DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.rewriteToPolymorphic(this, new UpToUninitializedNode(this), new UpToPolymorphicNode(this), (UpToBaseNode) copy(), newNode, message);
                }
                // The replacement runs with the three computed values so no child runs twice.
                return returnNode.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * The third value must pass isRubyProc before the pair is checked: (int, int, proc)
             * gives UpToIntNode and (long, long, proc) gives UpToLongNode, while a mixed pair such
             * as (int, long, proc), or a third value that is not a RubyProc, gives null and so
             * ends in UnsupportedSpecializationException.
             */
            @CompilerDirectives.TruffleBoundary
            protected final UpToBaseNode specialize0(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if ((RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value))) {
                    if ((RubyTypesGen.RUBYTYPES.isInteger(arguments0Value)) && (RubyTypesGen.RUBYTYPES.isInteger(arguments1Value))) {
                        return (UpToBaseNode) UpToIntNode.create0(this);
                    }
                    if ((RubyTypesGen.RUBYTYPES.isLong(arguments0Value)) && (RubyTypesGen.RUBYTYPES.isLong(arguments1Value))) {
                        return (UpToBaseNode) UpToLongNode.create0(this);
                    }
                }
                return null;
            }

            /**
             * Moves all three children from other at once, or clears all three for null, then sets
             * the chain link.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    this.arguments[0] = null;
                    this.arguments[1] = null;
                    this.arguments[2] = null;
                } else {
                    UpToBaseNode otherCasted = (UpToBaseNode) other;
                    this.arguments[0] = otherCasted.arguments[0];
                    this.arguments[1] = otherCasted.arguments[1];
                    this.arguments[2] = otherCasted.arguments[2];
                }
                if (newNext == null) {
                    this.next0 = null;
                } else {
                    this.next0 = (UpToBaseNode) newNext;
                }
            }

            /**
             * No metadata at base level.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Empty; only UpToPolymorphicNode keeps types.
             */
            @Override
            public void updateTypes0(Class<?>[] typesArgument) {
            }

            @Override
            public final Node getNext0() {
                return this.next0;
            }

            /**
             * Lists all three values, joined by ", ", each with its simple class name when not
             * null, but only if detailed reasons are enabled.
             */
            protected static String createInfo0(String message, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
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
                    builder.append(")");
                    return builder.toString();
                } else {
                    return message;
                }
            }
        }

        /**
         * Entry state and chain tail for UpTo; it always specializes or throws.
         */
        @GeneratedBy(IntegerNodes.UpToNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class UpToUninitializedNode extends UpToBaseNode {

            /**
             * Any three values are accepted, so all three types are Object.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(UpToUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { Object.class, Object.class, Object.class }, 0, 0);

            /**
             * Once set, unsupported triples throw without invalidating compiled code again.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            UpToUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            UpToUninitializedNode(UpToBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * MONOMORPHIC after a fallback, otherwise the inherited cost.
             */
            @Override
            public NodeCost getCost() {
                if (this.containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            /**
             * Invalidates unless fallen back, then evaluates the children strictly in the order 0,
             * 1, 2.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object arguments0Value = this.arguments[0].execute(frameValue);
                Object arguments1Value = this.arguments[1].execute(frameValue);
                Object arguments2Value = this.arguments[2].execute(frameValue);
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Tail entry: the triple is already evaluated.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (!this.containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Without a variant, the fallback is flagged in the interpreter only and the exception
             * lists the three root children with their three values; otherwise this node is
             * replaced and the variant runs.
             */
            protected Object executeUninitialized0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                UpToBaseNode newNode = this.specialize0(arguments0Value, arguments1Value, arguments2Value);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        this.containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    UpToBaseNode rootNode = DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {
                                    rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2]}, arguments0Value, arguments1Value, arguments2Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return DSLShare.rewriteUninitialized(this, newNode).executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Used by UpToNodeFactory.create for new trees.
             */
            static IntegerNodes.UpToNode create0(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new UpToUninitializedNode(context, sourceSection, arguments);
            }
        }

        /**
         * Variant for two int values and a RubyProc.
         */
        @GeneratedBy(IntegerNodes.UpToNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class UpToIntNode extends UpToBaseNode {

            /**
             * Records the argument types int, int and RubyProc.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(UpToIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { int.class, int.class, RubyProc.class }, 0, 0);

            UpToIntNode(UpToBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * If child k fails its typed read, the children after it are evaluated generically
             * before rewrite0, so each child runs once, left to right; for example a failure on
             * child 0 still evaluates children 1 and 2.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    Object arguments2Value = this.arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof int");
                }
                int arguments1Value_;
                try {
                    // A failure on the second child keeps the int already read from the first and
                    // evaluates only the third before rewriting.
                    arguments1Value_ = this.arguments[1].executeIntegerFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = this.arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof int");
                }
                RubyProc arguments2Value_;
                try {
                    // A failure on the third child rewrites with both ints already read.
                    arguments2Value_ = this.arguments[2].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, arguments1Value_, ex.getResult(), "Expected arguments2Value instanceof RubyProc");
                }
                return super.upto(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * All three guards must accept, otherwise the triple goes to next0.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if ((RubyTypesGen.RUBYTYPES.isInteger(arguments0Value)) && (RubyTypesGen.RUBYTYPES.isInteger(arguments1Value)) && (RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value))) {
                    int arguments0Value_ = RubyTypesGen.RUBYTYPES.asInteger(arguments0Value);
                    int arguments1Value_ = RubyTypesGen.RUBYTYPES.asInteger(arguments1Value);
                    RubyProc arguments2Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments2Value);
                    return super.upto(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Creates the int variant from the given base node.
             */
            static IntegerNodes.UpToNode create0(IntegerNodes.UpToNode current) {
                return new UpToIntNode((UpToBaseNode) current);
            }
        }

        /**
         * Variant for two long values and a RubyProc.
         */
        @GeneratedBy(IntegerNodes.UpToNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class UpToLongNode extends UpToBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(UpToLongNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] { long.class, long.class, RubyProc.class }, 0, 0);

            UpToLongNode(UpToBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Same left-to-right evaluation as the int variant, with executeLongFixnum for the
             * first two children and executeRubyProc for the third.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                long arguments0Value_;
                try {
                    arguments0Value_ = this.arguments[0].executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    Object arguments2Value = this.arguments[2].execute(frameValue);
                    return rewrite0(frameValue, ex.getResult(), arguments1Value, arguments2Value, "Expected arguments0Value instanceof long");
                }
                long arguments1Value_;
                try {
                    arguments1Value_ = this.arguments[1].executeLongFixnum(frameValue);
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = this.arguments[2].execute(frameValue);
                    return rewrite0(frameValue, arguments0Value_, ex.getResult(), arguments2Value, "Expected arguments1Value instanceof long");
                }
                RubyProc arguments2Value_;
                try {
                    arguments2Value_ = this.arguments[2].executeRubyProc(frameValue);
                } catch (UnexpectedResultException ex) {
                    return rewrite0(frameValue, arguments0Value_, arguments1Value_, ex.getResult(), "Expected arguments2Value instanceof RubyProc");
                }
                return super.upto(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Handles (long, long, RubyProc) triples and forwards others.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if ((RubyTypesGen.RUBYTYPES.isLong(arguments0Value)) && (RubyTypesGen.RUBYTYPES.isLong(arguments1Value)) && (RubyTypesGen.RUBYTYPES.isRubyProc(arguments2Value))) {
                    long arguments0Value_ = RubyTypesGen.RUBYTYPES.asLong(arguments0Value);
                    long arguments1Value_ = RubyTypesGen.RUBYTYPES.asLong(arguments1Value);
                    RubyProc arguments2Value_ = RubyTypesGen.RUBYTYPES.asRubyProc(arguments2Value);
                    return super.upto(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
                }
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Creates the long variant.
             */
            static IntegerNodes.UpToNode create0(IntegerNodes.UpToNode current) {
                return new UpToLongNode((UpToBaseNode) current);
            }
        }

        /**
         * Polymorphic head for UpTo, dispatching three values through the chain.
         */
        @GeneratedBy(IntegerNodes.UpToNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class UpToPolymorphicNode extends UpToBaseNode {

            /**
             * Recorded types for each child; null or Object.class means generic execute.
             */
            @CompilerDirectives.CompilationFinal private Class<?> arguments0PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments1PolymorphicType;
            @CompilerDirectives.CompilationFinal private Class<?> arguments2PolymorphicType;

            UpToPolymorphicNode(UpToBaseNode copy) {
                super(copy);
            }

            /**
             * The first child is read as int or long according to its recorded type.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value;
                try {
                    if (this.arguments0PolymorphicType == int.class) {
                        arguments0Value = this.arguments[0].executeIntegerFixnum(frameValue);
                    } else if (this.arguments0PolymorphicType == long.class) {
                        arguments0Value = this.arguments[0].executeLongFixnum(frameValue);
                    } else {
                        arguments0Value = this.arguments[0].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    Object arguments1Value = this.arguments[1].execute(frameValue);
                    Object arguments2Value = this.arguments[2].execute(frameValue);
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arguments0PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, ex.getResult(), arguments1Value, arguments2Value);
                }
                // The second child is read by its own recorded type in the same way.
                Object arguments1Value;
                try {
                    if (this.arguments1PolymorphicType == int.class) {
                        arguments1Value = this.arguments[1].executeIntegerFixnum(frameValue);
                    } else if (this.arguments1PolymorphicType == long.class) {
                        arguments1Value = this.arguments[1].executeLongFixnum(frameValue);
                    } else {
                        arguments1Value = this.arguments[1].execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    Object arguments2Value = this.arguments[2].execute(frameValue);
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    this.arguments1PolymorphicType = Object.class;
                    return this.next0.executeChained0(frameValue, arguments0Value, ex.getResult(), arguments2Value);
                }
                // The third child is evaluated with generic execute in every case.
                Object arguments2Value = this.arguments[2].execute(frameValue);
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Stores the three types supplied by the library, index by index.
             */
            @Override
            public void updateTypes0(Class<?>[] typesValue) {
                this.arguments0PolymorphicType = typesValue[0];
                this.arguments1PolymorphicType = typesValue[1];
                this.arguments2PolymorphicType = typesValue[2];
            }

            /**
             * Forwards triples unchanged.
             */
            @Override
            protected Object executeChained0(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                return this.next0.executeChained0(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }
        }

    }
}
