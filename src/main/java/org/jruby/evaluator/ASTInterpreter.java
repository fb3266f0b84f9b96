/*
 * Walks the parse tree as a NodeVisitor and turns each node into a runtime object. evalRoot and
 * invokeMethod each build one interpreter for a body, and each call of a block from newBlock
 * builds another that shares self, frameBlock and returnTarget and gets a child Scope. return,
 * break and next throw a JumpException aimed at a target: a per-activation token, a Block, or the
 * interpreter itself for its while loops. The catcher that owns that target passes it to valueIfAt
 * with its own type and target. Calls go through dispatch, which looks up the receiver's metaclass
 * and applies private visibility, and Ruby errors travel as RaiseException to visitRescueNode.
 */
package org.jruby.evaluator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyBoolean;
import org.jruby.RubyClass;
import org.jruby.RubyException;
import org.jruby.RubyHash;
import org.jruby.RubyModule;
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
import org.jruby.exceptions.RaiseException;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Evaluates the parse tree on the object runtime. One instance runs one body (the script, a method or
 * a block) with its self, locals and the block its method was given. Definitions and constants go to
 * Object: class and module bodies and instance variables are not implemented here.
 */
public final class ASTInterpreter implements NodeVisitor<IRubyObject> {
    private final Ruby runtime;
    private final ThreadContext context;
    private final IRubyObject self;
    /**
     * Locals of this body. A block's interpreter gets a child of its creator's scope, so a
     * LocalVarNode of depth 1 reads the enclosing body's variable.
     */
    private final Scope scope;
    /** The block the enclosing method was called with: what yield calls. */
    private final Block frameBlock;
    /** The block whose body this is, which its break and next leave; null outside blocks. */
    private final Block currentBlock;
    /** What return leaves: the enclosing method's activation; null where return is not allowed. */
    private final Object returnTarget;
    /**
     * Visibility given to methods that def creates here: PRIVATE at script level and PUBLIC in a
     * method body. Blocks inherit it from the body that made them.
     */
    private final Visibility defVisibility;
    /**
     * Name for pushed frames: "<main>" or the method name. Blocks push "block in " followed by it.
     */
    private final String frameName;
    /** How many while loops of this body are running: break and next leave the innermost. */
    private int loops;

    private ASTInterpreter(Ruby runtime, ThreadContext context, IRubyObject self, Scope scope, Block frameBlock, Block currentBlock, Object returnTarget, Visibility defVisibility, String frameName) {
        this.runtime = runtime;
        this.context = context;
        this.self = self;
        this.scope = scope;
        this.frameBlock = frameBlock;
        this.currentBlock = currentBlock;
        this.returnTarget = returnTarget;
        this.defVisibility = defVisibility;
        this.frameName = frameName;
    }

    /**
     * Runs a script with main as self.
     */
    public static IRubyObject evalRoot(Ruby runtime, ThreadContext context, RootNode root) {
        // A fresh token that only this script's returns aim at, so a top-level return, or one from
        // a block of the script, ends the script with its value.
        final Object returnTarget = new Object();
        final ASTInterpreter interpreter = new ASTInterpreter(runtime, context, runtime.getTopSelf(), new Scope(null),
                Block.NULL_BLOCK, null, returnTarget, Visibility.PRIVATE, "<main>");
        try {
            return root.accept(interpreter);
        } catch (JumpException e) {
            // A return aimed at this token ends here; valueIfAt is given RETURN and the token.
            return e.valueIfAt(JumpException.Type.RETURN, returnTarget);
        }
    }

    static IRubyObject invokeMethod(ThreadContext context, IRubyObject self, DefNode node, IRubyObject[] args, Block block) {
        final ArgsNode params = node.args;
        // Arity is checked before any binding: at least the required count, and at most required
        // plus optional, or no upper bound (-1) with a rest parameter. For def f(a, b = 1), 1 or 2
        // arguments pass and 3 raise.
        final int required = params.pre.size();
        JavaMethod.checkArgumentCount(context, args, required, params.rest != null ? -1 : required + params.optional.size());
        // A new token for each call, so a return in a recursive call, or in a block it created,
        // ends that activation and not an outer one of the same method.
        final Object returnTarget = new Object();
        // Each method body starts with a root Scope and never sees the caller's locals.
        final ASTInterpreter interpreter = new ASTInterpreter(context.getRuntime(), context, self, new Scope(null), block, null, returnTarget, Visibility.PUBLIC, node.name);
        // The frame is pushed before binding, so defaults evaluated by bindArgs run inside this
        // method's frame; the finally pops it however the body exits.
        context.pushFrame(node.name, node.file, node.line);
        try {
            interpreter.bindArgs(params, args);
            return node.body.accept(interpreter);
        } catch (JumpException e) {
            return e.valueIfAt(JumpException.Type.RETURN, returnTarget);
        } finally {
            context.popFrame();
        }
    }

    /**
     * Calls name on receiver; a private method only as a call without an explicit receiver (functional).
     */
    private IRubyObject dispatch(IRubyObject receiver, String name, IRubyObject[] args, Block block, boolean functional) {
        // Thread events are polled before every call, as well as on each while pass.
        context.pollThreadEvents();
        final RubyClass clazz = receiver.getMetaClass();
        final DynamicMethod method = clazz.searchMethod(name);
        // An unknown name raises NoMethodError tagged "undefined"; this dispatch has no
        // method_missing fallback.
        if (method == null) {
            throw runtime.newNoMethodError("undefined", name, receiver);
        }
        // A private method is reachable only as a functional call. Callers pass true for calls
        // without a receiver, and for attribute writers on an explicit self.
        if (method.getVisibility() == Visibility.PRIVATE && !functional) {
            throw runtime.newNoMethodError("private", name, receiver);
        }
        return method.call(context, receiver, clazz, name, args, block);
    }

    /**
     * Evaluates the arguments left to right and flattens each SplatNode. For example, f(1, *[2,
     * 3], *nil) receives 1, 2, 3.
     */
    private IRubyObject[] evalArgs(List<Node> nodes) {
        final List<IRubyObject> values = new ArrayList<>();
        for (Node node : nodes) {
            if (node instanceof SplatNode) {
                values.addAll(splat(((SplatNode) node).value.accept(this)));
            } else {
                values.add(node.accept(this));
            }
        }
        return values.toArray(IRubyObject.NULL_ARRAY);
    }

    /**
     * An Array spreads to its elements, nil to nothing, and any other value to itself alone;
     * nothing else is converted.
     */
    private static List<IRubyObject> splat(IRubyObject value) {
        if (value instanceof RubyArray) {
            return ((RubyArray) value).getList();
        }
        return value.isNil() ? Collections.emptyList() : Collections.singletonList(value);
    }

    /**
     * Binds parameters: required ones (nil when missing, as blocks allow), optional ones or their
     * defaults, and the rest as an Array.
     */
    private void bindArgs(ArgsNode params, IRubyObject[] args) {
        // i is one cursor shared by required, optional and rest parameters, so arguments fill them
        // in that order. For |a, b = 2, *c| called with (1): a is 1, b's default runs, and c is
        // [].
        int i = 0;
        for (Node pre : params.pre) {
            // A missing required argument becomes nil. Methods never get here short, since
            // invokeMethod checked the count, but blocks can.
            assign(pre, i < args.length ? args[i++] : runtime.getNil());
        }
        for (LocalAsgnNode optional : params.optional) {
            if (i < args.length) {
                assign(optional, args[i++]);
            } else {
                // An optional parameter's own value node is its default, evaluated in this scope
                // so it can read parameters bound before it.
                optional.accept(this);
            }
        }
        if (params.rest != null) {
            final List<IRubyObject> rest = new ArrayList<>();
            while (i < args.length) {
                rest.add(args[i++]);
            }
            // The rest Array is put straight into the current scope under its name, not through
            // assign.
            scope.locals.put(params.rest, new RubyArray(runtime, rest));
        }
        if (params.block != null) {
            // Checked after the other parameters are bound, so their defaults have already run
            // when this error is raised.
            throw notImplemented(params, "a block parameter (&" + params.block + ")");
        }
    }

    private Block newBlock(IterNode iter) {
        final ArgsNode params = iter.args;
        // slots counts only the named positional parameters; a rest parameter counts separately in
        // the next test.
        final int slots = params.pre.size() + params.optional.size();
        // a lone Array is spread over a block's parameters when it has more than one
        final boolean spread = slots > 1 || (slots == 1 && params.rest != null);
        return new Block((blockContext, args, block) -> {
            // A new interpreter and a child Scope on each call, so block locals are fresh per call
            // while outer locals are shared. yield, return and def behave as in the enclosing
            // method.
            final ASTInterpreter body = new ASTInterpreter(runtime, blockContext, self, new Scope(scope), frameBlock, block, returnTarget, defVisibility, frameName);
            // The block gets its own frame on the context it is called with, popped in the
            // finally.
            blockContext.pushFrame("block in " + frameName, iter.file, iter.line);
            try {
                final boolean spreads = spread && args.length == 1 && args[0] instanceof RubyArray;
                body.bindArgs(params, spreads ? ((RubyArray) args[0]).toJavaArray() : args);
                return iter.body.accept(body);
            } catch (JumpException e) {
                // run on another thread or fiber, the block cannot break or return to where it was written
                if (blockContext != context && e.type != JumpException.Type.NEXT) {
                    throw runtime.newLocalJumpError(e.type == JumpException.Type.BREAK ? "break from proc-closure" : "unexpected return");
                }
                // Only a next aimed at this block is meant to end here, giving the value of this
                // one call; break and return are left to the call site and the method.
                return e.valueIfAt(JumpException.Type.NEXT, block);
            } finally {
                blockContext.popFrame();
            }
        });
    }

    /**
     * Assigns to a target of a multiple assignment, a parameter or rescue =&gt; target.
     */
    private void assign(Node target, IRubyObject value) {
        if (target instanceof LocalAsgnNode) {
            final LocalAsgnNode local = (LocalAsgnNode) target;
            // depth picks the scope, so a block can assign a variable of the body that encloses
            // it.
            scope.at(local.depth).locals.put(local.name, value);
        } else if (target instanceof AttrAssignNode) {
            final AttrAssignNode attr = (AttrAssignNode) target;
            final IRubyObject receiver = attr.receiver.accept(this);
            // The assigned value goes after any index arguments: a[i], b = x, y calls []= with (i,
            // x).
            final List<IRubyObject> args = new ArrayList<>(List.of(evalArgs(attr.args)));
            args.add(value);
            context.setLine(attr.line);
            // The call is functional only for self.x = targets, so private writers stay reachable
            // through self.
            dispatch(receiver, attr.name, args.toArray(IRubyObject.NULL_ARRAY), Block.NULL_BLOCK, attr.receiver instanceof SelfNode);
        } else if (target instanceof MultipleAsgnNode) {
            destructure((MultipleAsgnNode) target, value);
        } else {
            throw notImplemented(target, "assignment to " + target.getClass().getSimpleName());
        }
    }

    private void destructure(MultipleAsgnNode node, IRubyObject value) {
        // A non-Array value acts as a one-element list. The copy keeps the values fixed even if an
        // earlier target's assignment changes the source Array.
        final List<IRubyObject> values = value instanceof RubyArray
                ? new ArrayList<>(((RubyArray) value).getList()) : Collections.singletonList(value);
        for (int i = 0; i < node.pre.size(); i++) {
            // Targets beyond the values get nil: a, b = [1] gives b=nil, and a, b = [1, 2, 3]
            // drops 3.
            assign(node.pre.get(i), i < values.size() ? values.get(i) : runtime.getNil());
        }
        if (node.rest != null) {
            // min keeps subList in range when there are fewer values than pre targets. a, *b = 1
            // gives from=1 and b=[]; a, *b = [1, 2, 3] gives b=[2, 3].
            final int from = Math.min(node.pre.size(), values.size());
            assign(node.rest, new RubyArray(runtime, new ArrayList<>(values.subList(from, values.size()))));
        }
    }

    /**
     * Sets the line first so the error points at the unsupported node. It returns the error rather
     * than throwing it, so callers write throw notImplemented(...).
     */
    private RaiseException notImplemented(Node node, String form) {
        context.setLine(node.line);
        return runtime.newNotImplementedError(form + " is not implemented on this runtime");
    }

    @Override
    public IRubyObject visitIntegerNode(IntegerNode node) {
        return runtime.newInteger(node.value);
    }

    @Override
    public IRubyObject visitFloatNode(FloatNode node) {
        return runtime.newFloat(node.value);
    }

    @Override
    public IRubyObject visitStrNode(StrNode node) {
        return runtime.newString(node.value);
    }

    @Override
    public IRubyObject visitDStrNode(DStrNode node) {
        return runtime.newString(interpolate(node.parts));
    }

    private String interpolate(List<Node> parts) {
        final StringBuilder result = new StringBuilder();
        for (Node part : parts) {
            // Literal StrNode pieces are appended as they are; any other part is evaluated and
            // converted with asString, so "a#{x}b" runs x between the two literals.
            result.append(part instanceof StrNode ? ((StrNode) part).value : part.accept(this).asString().toString());
        }
        return result.toString();
    }

    @Override
    public IRubyObject visitSymbolNode(SymbolNode node) {
        return runtime.newSymbol(node.name);
    }

    @Override
    public IRubyObject visitDSymbolNode(DSymbolNode node) {
        return runtime.newSymbol(interpolate(node.parts));
    }

    @Override
    public IRubyObject visitRegexpNode(RegexpNode node) {
        throw notImplemented(node, "a regexp literal");
    }

    @Override
    public IRubyObject visitArrayNode(ArrayNode node) {
        return runtime.newArray(evalArgs(node.elements));
    }

    @Override
    public IRubyObject visitHashNode(HashNode node) {
        final RubyHash hash = new RubyHash(runtime);
        // keys and values are parallel lists of equal length; each key is evaluated just before
        // its value.
        for (int i = 0; i < node.keys.size(); i++) {
            hash.getMap().put(node.keys.get(i).accept(this), node.values.get(i).accept(this));
        }
        return hash;
    }

    @Override
    public IRubyObject visitRangeNode(RangeNode node) {
        throw notImplemented(node, "a range literal");
    }

    @Override
    public IRubyObject visitNilNode(NilNode node) {
        return runtime.getNil();
    }

    @Override
    public IRubyObject visitTrueNode(TrueNode node) {
        return runtime.getTrue();
    }

    @Override
    public IRubyObject visitFalseNode(FalseNode node) {
        return runtime.getFalse();
    }

    @Override
    public IRubyObject visitSelfNode(SelfNode node) {
        return self;
    }

    @Override
    public IRubyObject visitLocalVarNode(LocalVarNode node) {
        // ConcurrentHashMap holds no nulls, so a stored local is always a runtime object, and null
        // here means never assigned, which reads as nil.
        final IRubyObject value = scope.at(node.depth).locals.get(node.name);
        return value == null ? runtime.getNil() : value;
    }

    @Override
    public IRubyObject visitLocalAsgnNode(LocalAsgnNode node) {
        // value is set here: target-only LocalAsgnNodes reach assign instead, and an optional
        // parameter reaches this visit only through its default.
        final IRubyObject value = node.value.accept(this);
        scope.at(node.depth).locals.put(node.name, value);
        return value;
    }

    @Override
    public IRubyObject visitInstVarNode(InstVarNode node) {
        throw notImplemented(node, "an instance variable");
    }

    @Override
    public IRubyObject visitInstAsgnNode(InstAsgnNode node) {
        throw notImplemented(node, "an instance variable");
    }

    /**
     * A constant: A and ::A in Object, A::B in the module A (its ancestors, then Object).
     */
    @Override
    public IRubyObject visitConstNode(ConstNode node) {
        // This local named scope hides the field; it is the module to search, Object when the
        // constant has no prefix.
        final IRubyObject scope = node.scope == null ? runtime.getObject() : node.scope.accept(this);
        context.setLine(node.line);
        if (!(scope instanceof RubyModule)) {
            throw runtime.newTypeError(scope.inspect() + " is not a class/module");
        }
        final RubyModule module = (RubyModule) scope;
        final IRubyObject value = module.getConstant(node.name);
        if (value == null) {
            // A missing Foo::Bar reports "uninitialized constant Foo::Bar", while a missing Bar
            // looked up in Object reports just "Bar".
            final String name = module == runtime.getObject() ? node.name : module.getName() + "::" + node.name;
            throw runtime.newNameError("uninitialized constant " + name);
        }
        return value;
    }

    @Override
    public IRubyObject visitConstDeclNode(ConstDeclNode node) {
        // Every declaration sets the constant on Object, with the evaluated value.
        return runtime.getObject().setConstant(node.name, node.value.accept(this));
    }

    @Override
    public IRubyObject visitMultipleAsgnNode(MultipleAsgnNode node) {
        final IRubyObject value = node.value.accept(this);
        // The expression's value is the whole right-hand side, not the destructured parts.
        destructure(node, value);
        return value;
    }

    @Override
    public IRubyObject visitAttrAssignNode(AttrAssignNode node) {
        final IRubyObject receiver = node.receiver.accept(this);
        final IRubyObject[] args = evalArgs(node.args);
        context.setLine(node.line);
        dispatch(receiver, node.name, args, Block.NULL_BLOCK, node.receiver instanceof SelfNode);
        // The expression's value is the last argument, the assigned value, not what the writer
        // method returns.
        return args[args.length - 1];
    }

    @Override
    public IRubyObject visitCallNode(CallNode node) {
        // Without a receiver the call goes to self and is functional, so it can reach private
        // methods such as the ones a top-level def adds.
        final IRubyObject receiver = node.receiver == null ? self : node.receiver.accept(this);
        final IRubyObject[] args = evalArgs(node.args);
        if (node.blockPass != null) {
            throw notImplemented(node, "passing a block with &");
        }
        // A new Block for each call, so a break from it matches only this call.
        final Block block = node.iter == null ? Block.NULL_BLOCK : newBlock(node.iter);
        context.setLine(node.line);
        try {
            return dispatch(receiver, node.name, args, block, node.receiver == null);
        } catch (JumpException e) {
            // A break aimed at this call's block is taken here as the call's value.
            return e.valueIfAt(JumpException.Type.BREAK, block);
        }
    }

    @Override
    public IRubyObject visitSplatNode(SplatNode node) {
        // Outside argument lists a splat makes a new Array: *nil gives [] and *1 gives [1].
        return new RubyArray(runtime, new ArrayList<>(splat(node.value.accept(this))));
    }

    @Override
    public IRubyObject visitNotNode(NotNode node) {
        // isTrue decides truthiness: only nil and false are false.
        return RubyBoolean.newBoolean(runtime, !node.value.accept(this).isTrue());
    }

    @Override
    public IRubyObject visitAndNode(AndNode node) {
        final IRubyObject left = node.left.accept(this);
        // Short-circuit: right runs only when left is truthy, and the result is the operand that
        // decided.
        return left.isTrue() ? node.right.accept(this) : left;
    }

    @Override
    public IRubyObject visitOrNode(OrNode node) {
        final IRubyObject left = node.left.accept(this);
        return left.isTrue() ? left : node.right.accept(this);
    }

    @Override
    public IRubyObject visitIfNode(IfNode node) {
        if (node.condition.accept(this).isTrue()) {
            return node.thenBody.accept(this);
        }
        return node.elseBody == null ? runtime.getNil() : node.elseBody.accept(this);
    }

    @Override
    public IRubyObject visitWhileNode(WhileNode node) {
        // loops makes jump aim break and next at this interpreter instead of the block; the
        // finally restores the count on every exit, including exceptions.
        loops++;
        try {
            while (node.condition.accept(this).isTrue()) {
                context.pollThreadEvents();
                try {
                    node.body.accept(this);
                } catch (JumpException e) {
                    // Jumps aimed at a block or a return token pass on. Nested loops share the
                    // target this, but the innermost catch is reached first.
                    if (e.target != this) {
                        throw e;
                    }
                    // break ends the loop with its value; next falls through and re-tests the
                    // condition.
                    if (e.type == JumpException.Type.BREAK) {
                        return e.value;
                    }
                }
            }
            // A loop whose condition turns false evaluates to nil.
            return runtime.getNil();
        } finally {
            loops--;
        }
    }

    @Override
    public IRubyObject visitBlockNode(BlockNode node) {
        // An empty statement list gives nil; otherwise the value is the last statement's.
        IRubyObject result = runtime.getNil();
        for (Node statement : node.body) {
            result = statement.accept(this);
        }
        return result;
    }

    @Override
    public IRubyObject visitRescueNode(RescueNode node) {
        final IRubyObject result;
        try {
            // Only RaiseException is caught, so jumps and Java errors pass through. An error from
            // elseBody is not rescued, since else runs after the try.
            result = node.body.accept(this);
        } catch (RaiseException e) {
            final RubyException exception = e.getException();
            for (RescueBodyNode rescue : node.rescues) {
                // Clauses are tried in order and the first match wins; an exception no clause
                // matches is rethrown unchanged.
                if (rescues(rescue, exception)) {
                    if (rescue.target != null) {
                        // The target is assigned before the clause body runs, so the body can read
                        // it.
                        assign(rescue.target, exception);
                    }
                    return rescue.body.accept(this);
                }
            }
            throw e;
        }
        return node.elseBody == null ? result : node.elseBody.accept(this);
    }

    private boolean rescues(RescueBodyNode rescue, RubyException exception) {
        if (rescue.exceptions.isEmpty()) {
            // A bare rescue matches StandardError and its subclasses only.
            return exception.isKindOf(runtime.getClass("StandardError"));
        }
        // A clause's list is evaluated only when that clause is tried, and splats are allowed, as
        // in rescue *ERRORS.
        for (IRubyObject module : evalArgs(rescue.exceptions)) {
            if (!(module instanceof RubyModule)) {
                context.setLine(rescue.line);
                // A non-module in the list raises TypeError at the clause's line, even if a later
                // entry would match.
                throw runtime.newTypeError("class or module required for rescue clause");
            }
            if (exception.isKindOf((RubyModule) module)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IRubyObject visitRescueBodyNode(RescueBodyNode node) {
        return node.body.accept(this);
    }

    @Override
    public IRubyObject visitEnsureNode(EnsureNode node) {
        try {
            // The ensure body runs on normal exit, on RaiseException and on jumps alike. Its value
            // is dropped, and an error it raises replaces the body's outcome.
            return node.body.accept(this);
        } finally {
            node.ensureBody.accept(this);
        }
    }

    private IRubyObject valueOf(Node node) {
        return node == null ? runtime.getNil() : node.accept(this);
    }

    @Override
    public IRubyObject visitReturnNode(ReturnNode node) {
        // The value is evaluated before the check, so its side effects happen even when return is
        // refused.
        final IRubyObject value = valueOf(node.value);
        if (returnTarget == null) {
            context.setLine(node.line);
            throw runtime.newLocalJumpError("unexpected return");
        }
        // Unwinds through any blocks in between to the invokeMethod or evalRoot that created this
        // token.
        throw new JumpException(JumpException.Type.RETURN, returnTarget, value);
    }

    @Override
    public IRubyObject visitNextNode(NextNode node) {
        throw jump(JumpException.Type.NEXT, node, "next");
    }

    @Override
    public IRubyObject visitBreakNode(BreakNode node) {
        throw jump(JumpException.Type.BREAK, node, "break");
    }

    /**
     * break or next: out of the innermost while loop of this body, else out of this block.
     */
    private RuntimeException jump(JumpException.Type type, Node node, String keyword) {
        // The cast picks the node's own value field; a missing value becomes nil.
        final IRubyObject value = valueOf(type == JumpException.Type.NEXT ? ((NextNode) node).value : ((BreakNode) node).value);
        if (loops > 0) {
            // Inside a while loop of this body the loop takes it. In a block, while true do break
            // end ends the loop, not the block.
            return new JumpException(type, this, value);
        }
        if (currentBlock != null) {
            // With no loop running, the jump targets this block and leaves it.
            return new JumpException(type, currentBlock, value);
        }
        context.setLine(node.line);
        return runtime.newLocalJumpError("unexpected " + keyword);
    }

    @Override
    public IRubyObject visitYieldNode(YieldNode node) {
        final IRubyObject[] args = evalArgs(node.args);
        context.setLine(node.line);
        // yield calls the block given to the enclosing method, even from inside a nested block,
        // since blocks inherit frameBlock.
        return frameBlock.call(context, args);
    }

    @Override
    public IRubyObject visitArgsNode(ArgsNode node) {
        // ArgsNode is consumed by bindArgs, so reaching here means the node was visited out of
        // place.
        throw new IllegalStateException("parameters are bound, not evaluated");
    }

    @Override
    public IRubyObject visitIterNode(IterNode node) {
        // An IterNode becomes a Block through newBlock, called from visitCallNode, and is never
        // visited directly.
        throw new IllegalStateException("a block literal is evaluated with its call");
    }

    @Override
    public IRubyObject visitDefNode(DefNode node) {
        if (node.singleton != null) {
            throw notImplemented(node, "a singleton method definition");
        }
        // Every def defines the method on Object with this body's visibility: private at the
        // script's top level and public inside methods. The value is the name as a symbol.
        runtime.getObject().addMethod(node.name, new InterpretedMethod(runtime.getObject(), defVisibility, node));
        return runtime.newSymbol(node.name);
    }

    @Override
    public IRubyObject visitClassNode(ClassNode node) {
        throw notImplemented(node, "a class definition");
    }

    @Override
    public IRubyObject visitModuleNode(ModuleNode node) {
        throw notImplemented(node, "a module definition");
    }

    @Override
    public IRubyObject visitRootNode(RootNode node) {
        return node.body.accept(this);
    }

    /**
     * The local variables of one method, block or script; a block's reaches its
     * enclosing one through parent.
     */
    static final class Scope {
        private final Scope parent;
        /**
         * A block can be called on another thread or fiber (see newBlock), and so share this map
         * with the body that created it.
         */
        private final Map<String, IRubyObject> locals = new ConcurrentHashMap<>();

        Scope(Scope parent) {
            this.parent = parent;
        }

        /**
         * Walks up depth parents, with 0 meaning this scope; depth must not exceed the nesting of
         * enclosing scopes.
         */
        Scope at(int depth) {
            Scope scope = this;
            for (int i = 0; i < depth; i++) {
                scope = scope.parent;
            }
            return scope;
        }
    }
}
