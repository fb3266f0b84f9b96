/*
 * Walks the JRuby parse tree as a NodeVisitor and builds a Truffle node for each parse node,
 * recursing through accept. The environment field is the one piece of shared state: the frame
 * descriptor, backtrace name, lexical scope, loop count and temporary counter of the scope being
 * translated. Each method, block and module body swaps in a fresh Environment and restores the
 * saved one afterwards. Locals of enclosing block scopes are reached by following parent links by
 * depth. Assignment, destructuring and rescue keep values that are read more than once in hidden
 * temporary slots.
 */
package org.jruby.truffle.translator;

import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.FrameSlotKind;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.ast.AndNode;
import org.jruby.ast.ArgsNode;
import org.jruby.ast.ArrayNode;
import org.jruby.ast.AttrAssignNode;
import org.jruby.ast.BlockNode;
import org.jruby.ast.BreakNode;
import org.jruby.ast.CallNode;
import org.jruby.ast.ClassNode;
import org.jruby.ast.ConstDeclNode;
import org.jruby.ast.ConstNode;
import org.jruby.ast.DStrNode;
import org.jruby.ast.DSymbolNode;
import org.jruby.ast.DefNode;
import org.jruby.ast.EnsureNode;
import org.jruby.ast.FalseNode;
import org.jruby.ast.FloatNode;
import org.jruby.ast.HashNode;
import org.jruby.ast.IfNode;
import org.jruby.ast.InstAsgnNode;
import org.jruby.ast.InstVarNode;
import org.jruby.ast.IntegerNode;
import org.jruby.ast.IterNode;
import org.jruby.ast.LocalAsgnNode;
import org.jruby.ast.LocalVarNode;
import org.jruby.ast.ModuleNode;
import org.jruby.ast.MultipleAsgnNode;
import org.jruby.ast.NextNode;
import org.jruby.ast.NilNode;
import org.jruby.ast.Node;
import org.jruby.ast.NodeVisitor;
import org.jruby.ast.NotNode;
import org.jruby.ast.OrNode;
import org.jruby.ast.RangeNode;
import org.jruby.ast.RegexpNode;
import org.jruby.ast.RescueBodyNode;
import org.jruby.ast.RescueNode;
import org.jruby.ast.ReturnNode;
import org.jruby.ast.RootNode;
import org.jruby.ast.SelfNode;
import org.jruby.ast.SplatNode;
import org.jruby.ast.StrNode;
import org.jruby.ast.SymbolNode;
import org.jruby.ast.TrueNode;
import org.jruby.ast.WhileNode;
import org.jruby.ast.YieldNode;
import org.jruby.parser.SyntaxException;
import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyRootNode;
import org.jruby.truffle.nodes.call.ArgumentsNode;
import org.jruby.truffle.nodes.call.RubyCallNode;
import org.jruby.truffle.nodes.cast.BooleanCastNode;
import org.jruby.truffle.nodes.cast.SplatCastNode;
import org.jruby.truffle.nodes.control.CatchNextNode;
import org.jruby.truffle.nodes.control.CatchReturnNode;
import org.jruby.truffle.nodes.control.RescueClauseNode;
import org.jruby.truffle.nodes.control.SequenceNode;
import org.jruby.truffle.nodes.core.ArrayIndexNodeFactory;
import org.jruby.truffle.nodes.core.ArraySliceNode;
import org.jruby.truffle.nodes.core.CoreMethodNodeManager;
import org.jruby.truffle.nodes.literal.ArrayLiteralNode;
import org.jruby.truffle.nodes.literal.HashLiteralNode;
import org.jruby.truffle.nodes.literal.InterpolatedStringNode;
import org.jruby.truffle.nodes.literal.LiteralNode;
import org.jruby.truffle.nodes.literal.RangeLiteralNode;
import org.jruby.truffle.nodes.literal.RegexpLiteralNode;
import org.jruby.truffle.nodes.literal.StringLiteralNode;
import org.jruby.truffle.nodes.methods.AssertCompilationConstantNodeFactory;
import org.jruby.truffle.nodes.methods.BlockDefinitionNode;
import org.jruby.truffle.nodes.methods.DefineMethodNode;
import org.jruby.truffle.nodes.methods.arguments.CheckArityNode;
import org.jruby.truffle.nodes.methods.arguments.ReadBlockArgumentsArrayNode;
import org.jruby.truffle.nodes.methods.arguments.ReadBlockNode;
import org.jruby.truffle.nodes.methods.arguments.ReadOptionalElementNode;
import org.jruby.truffle.nodes.methods.arguments.ReadPreArgumentNode;
import org.jruby.truffle.nodes.methods.arguments.ReadRestArgumentNode;
import org.jruby.truffle.nodes.methods.locals.ReadLevelVariableNodeFactory;
import org.jruby.truffle.nodes.methods.locals.ReadLocalVariableNodeFactory;
import org.jruby.truffle.nodes.methods.locals.WriteLevelVariableNodeFactory;
import org.jruby.truffle.nodes.methods.locals.WriteLocalVariableNodeFactory;
import org.jruby.truffle.nodes.objects.DefineModuleNode;
import org.jruby.truffle.nodes.objects.ReadConstantNode;
import org.jruby.truffle.nodes.objects.ReadInstanceVariableNode;
import org.jruby.truffle.nodes.objects.ReadScopedConstantNode;
import org.jruby.truffle.nodes.objects.WriteConstantNode;
import org.jruby.truffle.nodes.objects.WriteInstanceVariableNode;
import org.jruby.truffle.nodes.rubinius.RubiniusPrimitiveManager;
import org.jruby.truffle.nodes.rubinius.RubiniusPrimitiveNode;
import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.RubySourceSection;
import org.jruby.truffle.runtime.methods.Arity;

/**
 * Translates the parse tree into Truffle nodes: a script, and in it each method, block and module
 * body into a root node of its own with its own frame.
 */
public class BodyTranslator implements NodeVisitor<RubyNode> {

    /**
     * What the translator knows of the scope it is in.
     */
    private static final class Environment {

        /** The scope a block is declared in, whose frame is the block's declaration frame; else null. */
        final Environment parent;
        /**
         * Holds slots for this scope's locals and temporaries. The root node built for the scope
         * takes this descriptor as its frame layout, so every slot must be added before that root
         * is made.
         */
        final FrameDescriptor frameDescriptor;
        /** The name backtraces show for this scope. */
        final String identifier;
        /**
         * Where constant reads and writes in this scope resolve. Blocks and defs reuse their
         * enclosing scope's, while module bodies get a new child.
         */
        final LexicalScope lexicalScope;
        /** How many while loops around the current node are in this scope. */
        int loops;
        /**
         * Counter that makes each hidden slot name unique within the frame: %temp0, %temp1 and so
         * on.
         */
        int temporaries;

        /**
         * Adds a slot for each local the parser declared before any read or write is translated.
         * findOrAddFrameSlot makes a repeated name harmless.
         */
        Environment(Environment parent, FrameDescriptor frameDescriptor, String identifier, LexicalScope lexicalScope, List<String> locals) {
            this.parent = parent;
            this.frameDescriptor = frameDescriptor;
            this.identifier = identifier;
            this.lexicalScope = lexicalScope;
            for (String name : locals) {
                frameDescriptor.findOrAddFrameSlot(name);
            }
        }

        /**
         * Counts parent links: 0 in a method, script or module body, 1 in a block directly inside
         * one, 2 in a block in a block. visitReturnNode hands this count to ReturnNode.
         */
        int getBlockDepth() {
            return parent == null ? 0 : parent.getBlockDepth() + 1;
        }

    }

    private final RubyContext context;
    /**
     * The scope being translated now. Every nested body replaces it and puts the saved one back,
     * so each visit sees its own scope.
     */
    private Environment environment;

    public BodyTranslator(RubyContext context) {
        this.context = context;
    }

    /**
     * A script, run with the self it is called with.
     */
    public RubyRootNode translateRoot(RootNode node) {
        // The script scope has no parent, and its lexical scope is rooted at Object, so bare
        // constants at top level resolve against Object.
        environment = new Environment(null, newFrameDescriptor(), "<main>",
                new LexicalScope(null, context.getCoreLibrary().getObjectClass()), node.locals);
        // Script bodies get the same CatchReturnNode wrapper that visitDefNode puts round method
        // bodies.
        final RubyNode body = new CatchReturnNode(context, section(node), node.body.accept(this));
        return new RubyRootNode(section(node), environment.frameDescriptor, body);
    }

    private FrameDescriptor newFrameDescriptor() {
        // Frames built from this descriptor give nil for any slot not yet written, so a local read
        // before assignment yields nil.
        return new FrameDescriptor(context.getCoreLibrary().getNilObject());
    }

    private SourceSection section(Node node) {
        // Sections carry the current environment's identifier, so call this only while the
        // intended environment is set. The def and module visitors rely on that order.
        return new RubySourceSection(node.file, node.line, environment.identifier);
    }

    private RubyNode nil(Node node) {
        return new LiteralNode(context, section(node), context.getCoreLibrary().getNilObject());
    }

    private RubyNode translateOrNil(Node value, Node node) {
        // For optional children such as a missing else or a bare return: null becomes a nil
        // literal placed at the owning node.
        return value == null ? nil(node) : value.accept(this);
    }

    // Literals

    @Override
    public RubyNode visitIntegerNode(IntegerNode node) {
        // The core library turns the parsed value into the runtime integer object that the literal
        // then always yields.
        return new LiteralNode(context, section(node), context.getCoreLibrary().fixnumOrBignum(node.value));
    }

    @Override
    public RubyNode visitFloatNode(FloatNode node) {
        return new LiteralNode(context, section(node), node.value);
    }

    @Override
    public RubyNode visitStrNode(StrNode node) {
        return new StringLiteralNode(context, section(node), node.value);
    }

    @Override
    public RubyNode visitDStrNode(DStrNode node) {
        // The false flag keeps the result a string. visitDSymbolNode passes true for the same kind
        // of parts.
        return new InterpolatedStringNode(context, section(node), translate(node.parts), false);
    }

    @Override
    public RubyNode visitSymbolNode(SymbolNode node) {
        // The symbol is fetched once, at translation, and embedded, so every evaluation of the
        // literal gives that same object.
        return new LiteralNode(context, section(node), context.getSymbol(node.name));
    }

    @Override
    public RubyNode visitDSymbolNode(DSymbolNode node) {
        return new InterpolatedStringNode(context, section(node), translate(node.parts), true);
    }

    @Override
    public RubyNode visitRegexpNode(RegexpNode node) {
        // The pattern is itself a translated node, so the regexp is built from its value at run
        // time together with the parsed options.
        return new RegexpLiteralNode(context, section(node), node.pattern.accept(this), node.options);
    }

    @Override
    public RubyNode visitArrayNode(ArrayNode node) {
        // Elements go through the argument builder, so a *splat inside the literal is flagged just
        // as in a call's arguments.
        return new ArrayLiteralNode(context, section(node), arguments(node.elements));
    }

    @Override
    public RubyNode visitHashNode(HashNode node) {
        // Keys and values are translated as parallel arrays, where entry n pairs keys[n] with
        // values[n].
        return new HashLiteralNode(context, section(node), translate(node.keys), translate(node.values));
    }

    @Override
    public RubyNode visitRangeNode(RangeNode node) {
        return new RangeLiteralNode(context, section(node), node.begin.accept(this), node.end.accept(this), node.exclusive);
    }

    @Override
    public RubyNode visitNilNode(NilNode node) {
        return nil(node);
    }

    @Override
    public RubyNode visitTrueNode(TrueNode node) {
        return new LiteralNode(context, section(node), true);
    }

    @Override
    public RubyNode visitFalseNode(FalseNode node) {
        return new LiteralNode(context, section(node), false);
    }

    @Override
    public RubyNode visitSelfNode(SelfNode node) {
        // Written out in full because the imported SelfNode is the parse-tree class. The same
        // holds for the other fully qualified node classes below.
        return new org.jruby.truffle.nodes.objects.SelfNode(context, section(node));
    }

    // Variables

    /**
     * The environment depth scopes out, whose frame holds a local declared there.
     */
    private Environment environmentAt(int depth) {
        // Depth 0 is the current scope. From a block inside a block, depth 2 reaches the method or
        // script scope. Depth must not exceed getBlockDepth, or the walk runs off the null parent.
        Environment scope = environment;
        for (int n = 0; n < depth; n++) {
            scope = scope.parent;
        }
        return scope;
    }

    @Override
    public RubyNode visitLocalVarNode(LocalVarNode node) {
        // The slot is looked up in the declaring scope's descriptor and added there if the
        // parser's list lacked it.
        final FrameSlot slot = environmentAt(node.depth).frameDescriptor.findOrAddFrameSlot(node.name);
        // Depth 0 reads the current frame directly. A deeper read goes through the level node,
        // which is given the depth in blocks out to the declaring frame.
        if (node.depth == 0) {
            return ReadLocalVariableNodeFactory.create(context, section(node), slot);
        }
        return ReadLevelVariableNodeFactory.create(context, section(node), slot, node.depth);
    }

    @Override
    public RubyNode visitLocalAsgnNode(LocalAsgnNode node) {
        return writeLocal(node, node.name, node.depth, node.value.accept(this));
    }

    private RubyNode writeLocal(Node node, String name, int depth, RubyNode rhs) {
        final FrameSlot slot = environmentAt(depth).frameDescriptor.findOrAddFrameSlot(name);
        if (depth == 0) {
            return WriteLocalVariableNodeFactory.create(context, section(node), slot, rhs);
        }
        return WriteLevelVariableNodeFactory.create(context, section(node), slot, depth, rhs);
    }

    @Override
    public RubyNode visitInstVarNode(InstVarNode node) {
        // Instance variables are always read from self, through a fresh self node.
        return new ReadInstanceVariableNode(context, section(node), node.name,
                new org.jruby.truffle.nodes.objects.SelfNode(context, section(node)));
    }

    @Override
    public RubyNode visitInstAsgnNode(InstAsgnNode node) {
        return assign(node, node.value.accept(this));
    }

    @Override
    public RubyNode visitConstNode(ConstNode node) {
        // ::X reads from Object, A::X reads from whatever A evaluates to, and a bare X goes
        // through the current lexical scope.
        if (node.topLevel) {
            return new ReadScopedConstantNode(context, section(node), node.name,
                    new LiteralNode(context, section(node), context.getCoreLibrary().getObjectClass()));
        } else if (node.scope != null) {
            return new ReadScopedConstantNode(context, section(node), node.name, node.scope.accept(this));
        }
        return new ReadConstantNode(context, section(node), node.name, environment.lexicalScope);
    }

    @Override
    public RubyNode visitConstDeclNode(ConstDeclNode node) {
        // Gets the same lexical scope that bare constant reads in this scope use.
        return new WriteConstantNode(context, section(node), node.name, environment.lexicalScope, node.value.accept(this));
    }

    // Assignment

    /**
     * A hidden local of the current frame, for a value that is read more than once.
     */
    private FrameSlot temporary() {
        // Uses addFrameSlot with a counter-made name, so each call gets a new slot. A % can't
        // appear in a Ruby local name, so these never clash with user locals.
        return environment.frameDescriptor.addFrameSlot("%temp" + environment.temporaries++);
    }

    /**
     * Always reads the current frame, so it must be used in the same scope that created the slot.
     */
    private RubyNode readTemporary(Node node, FrameSlot slot) {
        return ReadLocalVariableNodeFactory.create(context, section(node), slot);
    }

    /**
     * Assigns the value of rhs to a target: a local, an instance variable, an attribute or element, or
     * several targets at once.
     */
    private RubyNode assign(Node target, RubyNode rhs) {
        // A LocalAsgnNode or InstAsgnNode target serves only for its name and depth; any value it
        // holds is ignored, since rhs supplies the value. That lets destructuring, rescue targets
        // and block parameters reuse this method.
        if (target instanceof LocalAsgnNode) {
            final LocalAsgnNode local = (LocalAsgnNode) target;
            return writeLocal(local, local.name, local.depth, rhs);
        } else if (target instanceof InstAsgnNode) {
            return new WriteInstanceVariableNode(context, section(target), ((InstAsgnNode) target).name,
                    new org.jruby.truffle.nodes.objects.SelfNode(context, section(target)), rhs);
        } else if (target instanceof AttrAssignNode) {
            final AttrAssignNode attribute = (AttrAssignNode) target;
            // Here every arg is an index argument and the value is rhs, whereas
            // visitAttrAssignNode splits the value off the end of the list first.
            return attributeAssignment(attribute, attribute.args, rhs);
        } else if (target instanceof MultipleAsgnNode) {
            return destructure((MultipleAsgnNode) target, rhs);
        }
        // Any other kind of target fails at translation time.
        throw new SyntaxException(target.file, target.line, "cannot assign to this expression");
    }

    /**
     * a, (b, c), *d = value: the value as an array, then each target assigned an element of it
     * (ArrayIndexNode) and the rest target an array of the rest. Gives the array.
     */
    private RubyNode destructure(MultipleAsgnNode node, RubyNode value) {
        // One temporary holds the cast array, so the value expression runs once and every target
        // indexes the same array.
        final FrameSlot array = temporary();
        final List<RubyNode> sequence = new ArrayList<>();
        sequence.add(WriteLocalVariableNodeFactory.create(context, section(node), array, new SplatCastNode(context, section(node), value)));
        for (int n = 0; n < node.pre.size(); n++) {
            // Example: a, b, *c = [1, 2, 3, 4] assigns index 0 to a and index 1 to b, and gives c
            // the slice from index 2 (pre.size()). A nested (x, y) target recurses through assign
            // back into destructure.
            sequence.add(assign(node.pre.get(n), ArrayIndexNodeFactory.create(context, section(node), n, readTemporary(node, array))));
        }
        if (node.rest != null) {
            sequence.add(assign(node.rest, new ArraySliceNode(context, section(node), node.pre.size(), readTemporary(node, array))));
        }
        // Comes last, so the whole assignment evaluates to the array.
        sequence.add(readTemporary(node, array));
        return new SequenceNode(context, section(node), sequence.toArray(new RubyNode[sequence.size()]));
    }

    @Override
    public RubyNode visitMultipleAsgnNode(MultipleAsgnNode node) {
        return destructure(node, node.value.accept(this));
    }

    /**
     * o.x = v and o[i] = v: calls x= or []= and gives v.
     */
    @Override
    public RubyNode visitAttrAssignNode(AttrAssignNode node) {
        // The parser puts the assigned value last: o[i, j] = v has args [i, j, v]. So args must
        // hold at least the value.
        final List<Node> args = node.args.subList(0, node.args.size() - 1);
        return attributeAssignment(node, args, node.args.get(node.args.size() - 1).accept(this));
    }

    private RubyNode attributeAssignment(AttrAssignNode node, List<Node> args, RubyNode value) {
        // The value is written to a temporary as it is passed as the last argument. The sequence
        // can then give v back without evaluating it twice and without using the setter's result.
        final FrameSlot slot = temporary();
        final List<RubyNode> arguments = new ArrayList<>();
        final List<Boolean> splatted = new ArrayList<>();
        addArguments(args, arguments, splatted);
        arguments.add(WriteLocalVariableNodeFactory.create(context, section(node), slot, value));
        splatted.add(false);
        // The two false flags are the ones visitCallNode sets from a block literal being present
        // and the receiver being absent.
        final RubyNode call = new RubyCallNode(context, section(node), node.name, node.receiver.accept(this),
                argumentsNode(arguments, splatted), null, false, false);
        return new SequenceNode(context, section(node), call, readTemporary(node, slot));
    }

    // Calls

    private void addArguments(List<Node> args, List<RubyNode> arguments, List<Boolean> splatted) {
        // Each argument gets a parallel splat flag. For *x the inner value is translated and
        // flagged true.
        for (Node arg : args) {
            if (arg instanceof SplatNode) {
                arguments.add(((SplatNode) arg).value.accept(this));
                splatted.add(true);
            } else {
                arguments.add(arg.accept(this));
                splatted.add(false);
            }
        }
    }

    private ArgumentsNode argumentsNode(List<RubyNode> arguments, List<Boolean> splatted) {
        // Unboxes the flag list into the array ArgumentsNode takes, where index n flags
        // arguments[n].
        final boolean[] splattedArray = new boolean[splatted.size()];
        for (int n = 0; n < splattedArray.length; n++) {
            splattedArray[n] = splatted.get(n);
        }
        return new ArgumentsNode(arguments.toArray(new RubyNode[arguments.size()]), splattedArray);
    }

    private ArgumentsNode arguments(List<Node> args) {
        final List<RubyNode> arguments = new ArrayList<>();
        final List<Boolean> splatted = new ArrayList<>();
        addArguments(args, arguments, splatted);
        return argumentsNode(arguments, splatted);
    }

    @Override
    public RubyNode visitCallNode(CallNode node) {
        // Truffle.assert_constant(x) with exactly one argument becomes an assertion node instead
        // of a call. A scoped receiver such as A::Truffle doesn't match.
        if (node.receiver instanceof ConstNode && ((ConstNode) node.receiver).scope == null
                && ((ConstNode) node.receiver).name.equals("Truffle") && node.name.equals("assert_constant") && node.args.size() == 1) {
            return AssertCompilationConstantNodeFactory.create(context, section(node), node.args.get(0).accept(this));
        }
        // Inlined only when the first argument is a symbol literal naming a primitive the manager
        // knows. Anything else falls through to an ordinary call.
        if (node.receiver instanceof ConstNode && ((ConstNode) node.receiver).scope == null
                && ((ConstNode) node.receiver).name.equals("Rubinius") && node.name.equals("invoke_primitive")
                && !node.args.isEmpty() && node.args.get(0) instanceof SymbolNode
                && RubiniusPrimitiveManager.getPrimitive(((SymbolNode) node.args.get(0)).name) != null) {
            return invokePrimitive(node, RubiniusPrimitiveManager.getPrimitive(((SymbolNode) node.args.get(0)).name));
        }

        // A call without a receiver is sent to self.
        final RubyNode receiver = node.receiver == null
                ? new org.jruby.truffle.nodes.objects.SelfNode(context, section(node)) : node.receiver.accept(this);
        final ArgumentsNode arguments = arguments(node.args);
        final RubyNode block;
        // Uses the literal block if there is one, else the &arg pass, else no block.
        if (node.iter != null) {
            block = node.iter.accept(this);
        } else if (node.blockPass != null) {
            block = node.blockPass.accept(this);
        } else {
            block = null;
        }
        // The last two flags record whether the block was a literal and whether the call had no
        // explicit receiver.
        return new RubyCallNode(context, section(node), node.name, receiver, arguments, block, node.iter != null, node.receiver == null);
    }

    /**
     * Rubinius.invoke_primitive :name, args...: the primitive's node, with the arguments as its children.
     */
    private RubyNode invokePrimitive(CallNode node, NodeFactory<? extends RubiniusPrimitiveNode> factory) {
        // The first argument is the primitive's name, so it isn't counted.
        // Rubinius.invoke_primitive :p, a, b gives 2, which is checked against the factory's
        // execution signature here, at translation time.
        final int given = node.args.size() - 1;
        final int expected = factory.getExecutionSignature().size();
        if (given != expected) {
            throw new SyntaxException(node.file, node.line, String.format("wrong number of arguments (%d for %d)", given, expected));
        }
        final RubyNode[] arguments = new RubyNode[given];
        for (int n = 0; n < given; n++) {
            arguments[n] = node.args.get(n + 1).accept(this);
        }
        return new CoreMethodNodeManager.TypeErrorOnUnsupportedNode(context, section(node),
                factory.createNode(context, section(node), arguments));
    }

    /**
     * A splat only stands among arguments or elements, which {@link #addArguments} expands.
     */
    @Override
    public RubyNode visitSplatNode(SplatNode node) {
        throw new UnsupportedOperationException();
    }

    @Override
    public RubyNode visitYieldNode(YieldNode node) {
        return new org.jruby.truffle.nodes.call.YieldNode(context, section(node), arguments(node.args));
    }

    // Control

    private BooleanCastNode condition(Node node) {
        // Conditions of if and while are cast to a boolean.
        return new BooleanCastNode(context, section(node), node.accept(this));
    }

    @Override
    public RubyNode visitNotNode(NotNode node) {
        // not x becomes a call of ! on x with no arguments, dispatched like any other method call.
        return new RubyCallNode(context, section(node), "!", node.value.accept(this), arguments(new ArrayList<>()), null, false, false);
    }

    @Override
    public RubyNode visitAndNode(AndNode node) {
        return new org.jruby.truffle.nodes.control.AndNode(context, section(node), node.left.accept(this), node.right.accept(this));
    }

    @Override
    public RubyNode visitOrNode(OrNode node) {
        return new org.jruby.truffle.nodes.control.OrNode(context, section(node), node.left.accept(this), node.right.accept(this));
    }

    @Override
    public RubyNode visitIfNode(IfNode node) {
        // A missing else gives nil.
        return new org.jruby.truffle.nodes.control.IfNode(context, section(node), condition(node.condition),
                node.thenBody.accept(this), translateOrNil(node.elseBody, node));
    }

    @Override
    public RubyNode visitWhileNode(WhileNode node) {
        // Translated before loops is raised, so a break or next inside the condition is not
        // counted as inside this loop.
        final BooleanCastNode condition = condition(node.condition);
        // Raised only while the body is translated. next and break read it to tell a loop target
        // from a block target.
        environment.loops++;
        final RubyNode body = node.body.accept(this);
        environment.loops--;
        return new org.jruby.truffle.nodes.control.WhileNode(context, section(node), condition, body);
    }

    @Override
    public RubyNode visitBlockNode(BlockNode node) {
        return new SequenceNode(context, section(node), translate(node.body));
    }

    @Override
    public RubyNode visitRescueNode(RescueNode node) {
        // One hidden slot, shared by every clause, is handed to RescueNode for the caught
        // exception. It is marked as Object kind.
        final FrameSlot exceptionSlot = temporary();
        exceptionSlot.setKind(FrameSlotKind.Object);
        final RescueClauseNode[] clauses = new RescueClauseNode[node.rescues.size()];
        for (int n = 0; n < clauses.length; n++) {
            final RescueBodyNode rescue = node.rescues.get(n);
            // A bare rescue with no classes listed catches StandardError.
            final RubyNode[] classes = rescue.exceptions.isEmpty()
                    ? new RubyNode[]{new LiteralNode(context, section(rescue), context.getCoreLibrary().getStandardErrorClass())}
                    : translate(rescue.exceptions);
            RubyNode body = rescue.body.accept(this);
            // rescue => e assigns from the hidden slot before the clause body runs. Going through
            // assign lets any assignable target stand there.
            if (rescue.target != null) {
                body = new SequenceNode(context, section(rescue), assign(rescue.target, readTemporary(rescue, exceptionSlot)), body);
            }
            clauses[n] = new RescueClauseNode(context, section(rescue), classes, body);
        }
        // The else body may be absent and is then passed as null.
        return new org.jruby.truffle.nodes.control.RescueNode(context, section(node), node.body.accept(this), clauses,
                node.elseBody == null ? null : node.elseBody.accept(this), exceptionSlot);
    }

    @Override
    public RubyNode visitRescueBodyNode(RescueBodyNode node) {
        // Rescue bodies are translated only inside visitRescueNode's loop.
        throw new UnsupportedOperationException();
    }

    @Override
    public RubyNode visitEnsureNode(EnsureNode node) {
        return new org.jruby.truffle.nodes.control.EnsureNode(context, section(node), node.body.accept(this), node.ensureBody.accept(this));
    }

    @Override
    public RubyNode visitReturnNode(ReturnNode node) {
        // A return is tagged with how many block scopes enclose it, 0 directly in a method or
        // script body.
        return new org.jruby.truffle.nodes.control.ReturnNode(context, section(node), environment.getBlockDepth(), translateOrNil(node.value, node));
    }

    @Override
    public RubyNode visitNextNode(NextNode node) {
        // next and break are accepted inside a while loop of the current scope or anywhere in a
        // block scope, which has a parent. Anywhere else they fail at translation.
        if (environment.loops == 0 && environment.parent == null) {
            throw new SyntaxException(node.file, node.line, "Invalid next");
        }
        return new org.jruby.truffle.nodes.control.NextNode(context, section(node), translateOrNil(node.value, node));
    }

    @Override
    public RubyNode visitBreakNode(BreakNode node) {
        if (environment.loops == 0 && environment.parent == null) {
            throw new SyntaxException(node.file, node.line, "Invalid break");
        }
        // The flag is true when no while loop in this scope encloses the break, so the target is
        // the block rather than a loop.
        return new org.jruby.truffle.nodes.control.BreakNode(context, section(node), environment.loops == 0, translateOrNil(node.value, node));
    }

    // Definitions

    @Override
    public RubyNode visitRootNode(RootNode node) {
        // Scripts go through translateRoot, which visits only the body, and reaching this through
        // accept throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public RubyNode visitArgsNode(ArgsNode node) {
        // The def and block visitors read argument lists field by field, and reaching this through
        // accept throws.
        throw new UnsupportedOperationException();
    }

    /**
     * A block: a proc whose call target reads the arguments into the parameters, taking them from a
     * single array argument when there are several parameters, then runs the body.
     */
    @Override
    public RubyNode visitIterNode(IterNode node) {
        // The new Environment's parent is the enclosing scope, so its locals stay reachable by
        // depth, and it shares that scope's lexical scope.
        final Environment saved = environment;
        // Keeps one prefix however deep the nesting: a block in a block in foo is still named
        // "block in foo".
        final String identifier = saved.identifier.startsWith("block in ") ? saved.identifier : "block in " + saved.identifier;
        environment = new Environment(saved, newFrameDescriptor(), identifier, saved.lexicalScope, node.locals);
        try {
            final ArgsNode args = node.args;
            final List<RubyNode> sequence = new ArrayList<>();
            // Counts the required and optional parameters together.
            final int count = args.pre.size() + args.optional.size();
            // With several parameters, or one plus a rest (|a, b| or |a, *r|), the arguments are
            // gathered into an array by ReadBlockArgumentsArrayNode and spread over the
            // parameters. Otherwise they are read one by one, as a method reads them.
            if (count > 1 || (count == 1 && args.rest != null)) {
                final FrameSlot array = temporary();
                sequence.add(WriteLocalVariableNodeFactory.create(context, section(node), array, new ReadBlockArgumentsArrayNode(context, section(node))));
                for (int n = 0; n < args.pre.size(); n++) {
                    // Required parameter n takes element n, and assign lets a nested (x, y)
                    // pattern destructure it.
                    sequence.add(assign(args.pre.get(n), ArrayIndexNodeFactory.create(context, section(node), n, readTemporary(node, array))));
                }
                for (int n = 0; n < args.optional.size(); n++) {
                    final LocalAsgnNode optional = args.optional.get(n);
                    // Optional parameter n reads element pre.size() + n, with its default
                    // expression passed along. Optional parameters are always plain locals at
                    // depth 0.
                    sequence.add(writeLocal(optional, optional.name, 0, new ReadOptionalElementNode(context, section(optional),
                            args.pre.size() + n, readTemporary(node, array), optional.value.accept(this))));
                }
                if (args.rest != null) {
                    // The rest is the slice from index count, after all required and optional
                    // parameters: |a, b = 1, *r| slices from 2.
                    sequence.add(writeLocal(node, args.rest, 0, new ArraySliceNode(context, section(node), count, readTemporary(node, array))));
                }
            } else {
                addParameters(node, args, sequence);
            }
            if (args.block != null) {
                // &blk is written from ReadBlockNode, with nil given as its default.
                sequence.add(writeLocal(node, args.block, 0, new ReadBlockNode(context, section(node), context.getCoreLibrary().getNilObject())));
            }
            sequence.add(node.body.accept(this));
            // The whole sequence, parameter reads included, is wrapped in CatchNextNode, where a
            // method body gets CatchReturnNode.
            final RubyNode body = new CatchNextNode(context, section(node),
                    new SequenceNode(context, section(node), sequence.toArray(new RubyNode[sequence.size()])));
            // Built only after the body is translated, so the descriptor already holds every local
            // and temporary the block added.
            final CallTarget callTarget = Truffle.getRuntime().createCallTarget(new RubyRootNode(section(node), environment.frameDescriptor, body));
            // Restored before the definition node is built, so its section carries the enclosing
            // identifier. The finally restores it again if translation throws.
            environment = saved;
            return new BlockDefinitionNode(context, section(node), callTarget,
                    new Arity(args.pre.size(), args.optional.size(), args.rest != null), parameterNames(args));
        } finally {
            environment = saved;
        }
    }

    /**
     * The names of the required, optional, rest and block parameters, as Proc#parameters gives them;
     * null for a destructuring (a, b).
     */
    private static String[] parameterNames(ArgsNode args) {
        // For example, |a, (b, c), d = 1, *r, &k| gives [a, null, d, r, k], since the nested
        // pattern is not a LocalAsgnNode and has no name.
        final List<String> names = new ArrayList<>();
        for (Node pre : args.pre) {
            names.add(pre instanceof LocalAsgnNode ? ((LocalAsgnNode) pre).name : null);
        }
        for (LocalAsgnNode optional : args.optional) {
            names.add(optional.name);
        }
        if (args.rest != null) {
            names.add(args.rest);
        }
        if (args.block != null) {
            names.add(args.block);
        }
        return names.toArray(new String[names.size()]);
    }

    /**
     * Reads the arguments into the required, optional and rest parameters.
     */
    private void addParameters(Node node, ArgsNode args, List<RubyNode> sequence) {
        for (int n = 0; n < args.pre.size(); n++) {
            // Required parameters go through assign, so a nested pattern destructures. nil is
            // passed to ReadPreArgumentNode as the default.
            sequence.add(assign(args.pre.get(n), new ReadPreArgumentNode(context, section(node), n, nil(node))));
        }
        for (int n = 0; n < args.optional.size(); n++) {
            final LocalAsgnNode optional = args.optional.get(n);
            sequence.add(writeLocal(optional, optional.name, 0,
                    new ReadPreArgumentNode(context, section(optional), args.pre.size() + n, optional.value.accept(this))));
        }
        if (args.rest != null) {
            // For example, def m(a, b = 2, *r) reads r from index 2.
            sequence.add(writeLocal(node, args.rest, 0, new ReadRestArgumentNode(context, section(node), args.pre.size() + args.optional.size())));
        }
    }

    @Override
    public RubyNode visitDefNode(DefNode node) {
        // For def self.x, the singleton target is translated in the enclosing scope, before the
        // switch to the method's environment.
        final RubyNode singleton = node.singleton == null ? null : node.singleton.accept(this);
        final Environment saved = environment;
        // A method scope has no parent, so it cannot reach the enclosing scope's locals and
        // getBlockDepth is 0 inside it.
        environment = new Environment(null, newFrameDescriptor(), node.name, saved.lexicalScope, node.locals);
        try {
            final ArgsNode args = node.args;
            final List<RubyNode> sequence = new ArrayList<>();
            // The arity check comes first, before any parameter is read.
            sequence.add(new CheckArityNode(context, section(node), new Arity(args.pre.size(), args.optional.size(), args.rest != null)));
            addParameters(node, args, sequence);
            if (args.block != null) {
                sequence.add(writeLocal(node, args.block, 0, new ReadBlockNode(context, section(node), context.getCoreLibrary().getNilObject())));
            }
            sequence.add(node.body.accept(this));
            // The method body, parameter reads included, is wrapped in CatchReturnNode.
            final RubyNode body = new CatchReturnNode(context, section(node),
                    new SequenceNode(context, section(node), sequence.toArray(new RubyNode[sequence.size()])));
            final CallTarget callTarget = Truffle.getRuntime().createCallTarget(new RubyRootNode(section(node), environment.frameDescriptor, body));
            // Restored first, so DefineMethodNode's section names the enclosing scope. singleton
            // is null for a plain def.
            environment = saved;
            return new DefineMethodNode(context, section(node), node.name, callTarget, singleton);
        } finally {
            environment = saved;
        }
    }

    @Override
    public RubyNode visitClassNode(ClassNode node) {
        return defineModule(node, node.path, node.superclass, node.body, node.locals, true);
    }

    @Override
    public RubyNode visitModuleNode(ModuleNode node) {
        return defineModule(node, node.path, null, node.body, node.locals, false);
    }

    private RubyNode defineModule(Node node, ConstNode path, Node superclass, Node bodyNode, List<String> locals, boolean isClass) {
        final RubyNode lexicalParent;
        // The path decides the lexical parent: ::A gives Object, B::A gives B's value, and a bare
        // A gives null.
        if (path.topLevel) {
            lexicalParent = new LiteralNode(context, section(node), context.getCoreLibrary().getObjectClass());
        } else if (path.scope != null) {
            lexicalParent = path.scope.accept(this);
        } else {
            lexicalParent = null;
        }
        // The superclass, like the lexical parent, is translated in the enclosing scope before the
        // switch.
        final RubyNode superclassNode = superclass == null ? null : superclass.accept(this);
        final Environment saved = environment;
        // The body gets a child lexical scope whose module is still null here. The same scope
        // object goes to DefineModuleNode.
        final LexicalScope lexicalScope = new LexicalScope(saved.lexicalScope, null);
        // Backtraces read <class:Foo> or <module:Foo>. With no parent, the body cannot see outer
        // locals.
        environment = new Environment(null, newFrameDescriptor(), (isClass ? "<class:" : "<module:") + path.name + ">", lexicalScope, locals);
        try {
            final RubyNode body = bodyNode.accept(this);
            final CallTarget callTarget = Truffle.getRuntime().createCallTarget(new RubyRootNode(section(node), environment.frameDescriptor, body));
            // Restored before building DefineModuleNode, so its section carries the enclosing
            // identifier.
            environment = saved;
            return new DefineModuleNode(context, section(node), path.name, isClass, lexicalParent, superclassNode, lexicalScope, callTarget);
        } finally {
            environment = saved;
        }
    }

    private RubyNode[] translate(List<Node> nodes) {
        // Translates in list order, so translated[n] matches nodes[n].
        final RubyNode[] translated = new RubyNode[nodes.size()];
        for (int n = 0; n < translated.length; n++) {
            translated[n] = nodes.get(n).accept(this);
        }
        return translated;
    }

}
