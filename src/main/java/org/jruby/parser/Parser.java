/*
 * Turns Ruby source into a tree of AST nodes by lexing it into tokens and then descending through
 * statements, expressions, operator levels, calls and primaries, where each level calls the next
 * tighter one. Every method shares one cursor, the token list and a position in it. String
 * interpolation briefly swaps in the token list of each embedded part. A chain of Scope objects
 * records names as they are assigned or declared as parameters, so an identifier reads as a local
 * only after such a write in the current scope or an enclosing block scope; otherwise it becomes a
 * call. The noDo flag is passed down through command arguments so that a do block attaches to the
 * outer command rather than to its last argument.
 */
package org.jruby.parser;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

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
import org.jruby.parser.Token.Kind;

/**
 * A recursive-descent parser for the Ruby subset the README lists under "The Ruby it accepts". It resolves
 * locals as it goes: an identifier assigned earlier in the scope (or an enclosing block's) is a local,
 * anything else a call.
 */
public final class Parser {
    /** Binary operators from the loosest to the tightest; unary minus and ** bind tighter still. */
    private static final List<List<String>> BINARY = Arrays.asList(
            Arrays.asList("||"), Arrays.asList("&&"), Arrays.asList("<=>", "==", "===", "!=", "=~"),
            Arrays.asList("<", ">", "<=", ">="), Arrays.asList("|", "^"), Arrays.asList("&"),
            Arrays.asList("<<", ">>"), Arrays.asList("+", "-"), Arrays.asList("*", "/", "%"));
    /**
     * Operators that postfix treats as an assignment after a target. For every entry except =, ||=
     * and &&=, assignment drops the last character to get the method to call, so "<<=" calls "<<"
     * and "**=" calls "**".
     */
    private static final List<String> ASSIGNMENTS = Arrays.asList("=", "+=", "-=", "*=", "/=", "%=", "**=", "<<=", ">>=",
            "|=", "&=", "^=", "||=", "&&=");
    /**
     * Operator tokens accepted as method names after def, as in def <=>(other) or def -@.
     */
    private static final List<String> OPERATOR_METHODS = Arrays.asList("+", "-", "*", "/", "%", "**", "==", "!=",
            "<", ">", "<=", ">=", "<=>", "===", "<<", ">>", "&", "|", "^", "~", "!", "=~", "-@", "+@");
    /**
     * Keywords at which statements() stops and leaves the keyword for the construct that opened
     * the body.
     */
    private static final List<String> BODY_ENDS = Arrays.asList("end", "else", "elsif", "rescue", "ensure");
    /**
     * Keywords that, directly after return, break or next, mean no value follows, so "return if x"
     * is a bare return under an if modifier.
     */
    private static final List<String> NO_VALUE = Arrays.asList("if", "unless", "while", "until", "and", "or",
            "end", "then", "do", "else", "elsif", "rescue", "ensure");

    /** A scope of locals: the root, a def, class or module body, or a block that sees its parent's. */
    private static final class Scope {
        /**
         * Followed by depthOf only out of block scopes.
         */
        final Scope parent;
        /**
         * True for a block body, whose parent's locals stay visible; false for the root and for
         * def, class and module bodies, which end the lookup.
         */
        final boolean block;
        /**
         * Names in the order they were first declared; the node built for the scope receives this
         * list.
         */
        final List<String> locals = new ArrayList<>();

        Scope(Scope parent, boolean block) {
            this.parent = parent;
            this.block = block;
        }
    }

    /** The arguments of a call. */
    private static final class Arguments {
        final List<Node> args = new ArrayList<>();
        /**
         * The &expr argument, at most one and always last; null when absent.
         */
        Node blockPass;
    }

    private final String file;
    /**
     * Not final because string() points it at an interpolation's tokens and then restores it.
     */
    private List<Token> tokens;
    /**
     * Index of the next token; next() stops advancing at EOF, so repeated reads at the end keep
     * returning EOF.
     */
    private int pos;
    /**
     * Starts as the root scope; def, module and iter replace it and put the saved one back.
     */
    private Scope scope = new Scope(null, false);
    /** Set in the arguments of a command call (no parentheses): a do block then belongs to the command. */
    private boolean noDo;

    private Parser(String file, List<Token> tokens) {
        this.file = file;
        this.tokens = tokens;
    }

    /**
     * Parses the whole file as top-level statements, then demands EOF so a stray ")" or "end"
     * raises instead of being ignored. The root scope's locals go to the RootNode.
     */
    public static RootNode parse(String source, String file) {
        final Parser parser = new Parser(file, new Lexer(source, file).tokenize());
        final Node body = parser.statements();
        parser.expectEnd();
        return new RootNode(file, 1, body, parser.scope.locals);
    }

    // Tokens

    private Token peek() {
        return tokens.get(pos);
    }

    private Token peek(int ahead) {
        // Clamps to the last token, so looking past the end repeats it instead of failing.
        return tokens.get(Math.min(pos + ahead, tokens.size() - 1));
    }

    private Token next() {
        final Token token = tokens.get(pos);
        if (token.kind != Kind.EOF) {
            pos++;
        }
        return token;
    }

    private boolean isOp(String op) {
        return peek().isOp(op);
    }

    /**
     * Advances only on a match, so callers can probe for optional tokens without consuming
     * anything.
     */
    private boolean acceptOp(String op) {
        if (isOp(op)) {
            pos++;
            return true;
        }
        return false;
    }

    private boolean acceptKeyword(String keyword) {
        if (peek().isKeyword(keyword)) {
            pos++;
            return true;
        }
        return false;
    }

    /**
     * Returns the consumed token so callers can take its line.
     */
    private Token expectOp(String op) {
        if (!isOp(op)) {
            throw expected(op);
        }
        return next();
    }

    private void expectKeyword(String keyword) {
        if (!acceptKeyword(keyword)) {
            throw expected(keyword);
        }
    }

    private void expectEnd() {
        if (peek().kind != Kind.EOF) {
            throw unexpected(peek());
        }
    }

    /**
     * Consumes the token before checking it, so the error names the token actually found.
     */
    private Token expect(Kind kind) {
        final Token token = next();
        if (token.kind != kind) {
            throw unexpected(token);
        }
        return token;
    }

    private void skipNewlines() {
        while (peek().kind == Kind.NL) {
            pos++;
        }
    }

    private SyntaxException unexpected(Token token) {
        return new SyntaxException(file, token.line, "syntax error, unexpected " + token.describe());
    }

    /**
     * Reports the token at the cursor without consuming it, adding what was wanted.
     */
    private SyntaxException expected(String what) {
        final Token token = peek();
        return new SyntaxException(file, token.line, "syntax error, unexpected " + token.describe()
                + ", expecting '" + what + "'");
    }

    // Locals

    /** How many block scopes out name is declared, or -1 when it is not a local. */
    private int depthOf(String name) {
        // The lookup climbs to a parent only from a block scope, so a def body never sees names
        // from outside it. Example: x assigned at the root, read inside a block inside another
        // block, gives depth 2.
        int depth = 0;
        for (Scope s = scope; s != null; s = s.block ? s.parent : null) {
            if (s.locals.contains(name)) {
                return depth;
            }
            depth++;
        }
        return -1;
    }

    /**
     * An assignment to a name already visible reuses it at its depth, so writing an outer variable
     * inside a block updates the outer one; only an unknown name is added to the current scope.
     */
    private int declare(String name) {
        final int depth = depthOf(name);
        if (depth >= 0) {
            return depth;
        }
        scope.locals.add(name);
        return 0;
    }

    /**
     * Always declares at depth 0 in the current scope. Only that scope is checked for duplicates,
     * so a block parameter may shadow an outer local while "|a, a|" is rejected.
     */
    private LocalAsgnNode parameter(Token name) {
        if (name.kind != Kind.IDENT || !isLocalName(name.text)) {
            throw unexpected(name);
        }
        if (scope.locals.contains(name.text)) {
            throw new SyntaxException(file, name.line, "duplicated argument name");
        }
        scope.locals.add(name.text);
        return new LocalAsgnNode(file, name.line, name.text, 0, null);
    }

    /**
     * A local must begin with a lowercase letter or underscore and cannot end in ? or !, so
     * "empty?" can only ever be a method call.
     */
    private static boolean isLocalName(String name) {
        final char first = name.charAt(0);
        final char last = name.charAt(name.length() - 1);
        return (Character.isLowerCase(first) || first == '_') && last != '?' && last != '!';
    }

    // Statements

    /** Statements up to a closing token or keyword, which is left for the caller. */
    private Node statements() {
        // Cleared for the body and restored afterwards so a do block inside a nested body is not
        // refused because an outer command argument is being parsed.
        final boolean savedNoDo = noDo;
        noDo = false;
        final int line = peek().line;
        final List<Node> body = new ArrayList<>();
        while (true) {
            skipNewlines();
            if (atBodyEnd()) {
                break;
            }
            body.add(statement());
            // Each statement must be followed by a newline token or a closing token; a rescue on
            // the same line as a statement is rejected here rather than ending the body.
            if (peek().kind != Kind.NL && (!atBodyEnd() || peek().isKeyword("rescue"))) {
                throw unexpected(peek());
            }
        }
        noDo = savedNoDo;
        return sequence(line, body);
    }

    /**
     * A body ends at EOF, at a closing bracket, or at one of the BODY_ENDS keywords.
     */
    private boolean atBodyEnd() {
        final Token token = peek();
        switch (token.kind) {
            case EOF:
                return true;
            case OP:
                return token.isOp(")") || token.isOp("}") || token.isOp("]");
            case KEYWORD:
                return BODY_ENDS.contains(token.text);
            default:
                return false;
        }
    }

    /**
     * An empty body becomes nil at the given line, and a single statement is returned without a
     * BlockNode wrapper.
     */
    private Node sequence(int line, List<Node> body) {
        if (body.isEmpty()) {
            return new NilNode(file, line);
        }
        return body.size() == 1 ? body.get(0) : new BlockNode(file, body.get(0).line, body);
    }

    /**
     * A leading * starts a multiple assignment with only a rest target; a comma after the first
     * expression turns that expression into the first target. Modifiers then wrap the result in a
     * loop, so "a if b while c" becomes (a if b) while c.
     */
    private Node statement() {
        final Token first = peek();
        Node node;
        if (first.isOp("*")) {
            node = multipleAssignment(first, new ArrayList<>());
        } else {
            node = expressionStatement();
            if (isOp(",")) {
                final List<Node> pre = new ArrayList<>();
                pre.add(target(node));
                node = multipleAssignment(first, pre);
            }
        }
        while (true) {
            final Token modifier = peek();
            if (modifier.isKeyword("if")) {
                next();
                node = new IfNode(file, modifier.line, expressionStatement(), node, null);
            } else if (modifier.isKeyword("unless")) {
                next();
                // unless puts nil in the then-branch and the statement in the else-branch, keeping
                // a single IfNode shape.
                node = new IfNode(file, modifier.line, expressionStatement(), new NilNode(file, modifier.line), node);
            } else if (modifier.isKeyword("while")) {
                next();
                node = new WhileNode(file, modifier.line, expressionStatement(), node);
            } else if (modifier.isKeyword("until")) {
                next();
                final Node condition = expressionStatement();
                // until reuses WhileNode with its condition wrapped in NotNode.
                node = new WhileNode(file, modifier.line, new NotNode(file, condition.line, condition), node);
            } else {
                return node;
            }
        }
    }

    /** An expression with not, and, or. */
    private Node expressionStatement() {
        // and and or share one precedence and associate to the left: "a or b and c" is (a or b)
        // and c.
        Node left = notExpression();
        while (peek().isKeyword("and") || peek().isKeyword("or")) {
            final Token op = next();
            final Node right = notExpression();
            left = op.text.equals("and") ? new AndNode(file, op.line, left, right) : new OrNode(file, op.line, left, right);
        }
        return left;
    }

    private Node notExpression() {
        if (peek().isKeyword("not")) {
            final Token not = next();
            // Recursion lets "not not x" nest; not binds looser than any argument-level operator.
            return new NotNode(file, not.line, notExpression());
        }
        return argument();
    }

    /** a, (b, c), *d = values, after the first target (if any) has been parsed into pre. */
    private Node multipleAssignment(Token first, List<Node> pre) {
        Node rest = null;
        // With an empty pre, as after a leading *, the loop is entered once without a comma and
        // the star is taken at once. A splat target ends the list, so the next token must be =.
        while (pre.isEmpty() || acceptOp(",")) {
            if (acceptOp("*")) {
                // Parsed without assignment so the = stays for expectOp below.
                rest = target(postfix(primary(), false));
                break;
            }
            pre.add(target(multipleTarget()));
        }
        expectOp("=");
        return new MultipleAsgnNode(file, first.line, pre, rest, values());
    }

    private Node multipleTarget() {
        if (!isOp("(")) {
            // Assignment is disallowed so a target does not swallow the = of the multiple
            // assignment.
            return postfix(primary(), false);
        }
        final Token open = next();
        final List<Node> pre = new ArrayList<>();
        Node rest = null;
        do {
            if (acceptOp("*")) {
                rest = target(multipleTarget());
                break;
            }
            pre.add(target(multipleTarget()));
        } while (acceptOp(","));
        expectOp(")");
        // A nested group carries a null value; target() passes it through unchanged.
        return new MultipleAsgnNode(file, open.line, pre, rest, null);
    }

    /** One value, or several (or a splat) as an ArrayNode. */
    private Node values() {
        final Token first = peek();
        final List<Node> values = new ArrayList<>();
        do {
            values.add(splatOrArgument());
        } while (acceptOp(","));
        // A single plain value stays unwrapped, but a lone splat becomes an ArrayNode so "a, b =
        // *c" still spreads c.
        if (values.size() == 1 && !(values.get(0) instanceof SplatNode)) {
            return values.get(0);
        }
        return new ArrayNode(file, first.line, values);
    }

    private Node splatOrArgument() {
        final Token star = peek();
        if (acceptOp("*")) {
            return new SplatNode(file, star.line, argument());
        }
        return argument();
    }

    // Assignment

    private static boolean isVariableCall(Node node) {
        // A bare identifier not yet known as a local parses as a call with no receiver, arguments
        // or block; when its name is local-shaped it can still be assigned, which is how "x = 1"
        // declares x.
        if (!(node instanceof CallNode)) {
            return false;
        }
        final CallNode call = (CallNode) node;
        return call.receiver == null && call.args.isEmpty() && call.blockPass == null && call.iter == null
                && isLocalName(call.name);
    }

    /**
     * Either receiver.name with no arguments or receiver[args]; target and assignment turn "a.b"
     * into a call of "b=" and "a[i]" into "[]=" with the index arguments.
     */
    private static boolean isAttribute(Node node) {
        if (!(node instanceof CallNode)) {
            return false;
        }
        final CallNode call = (CallNode) node;
        return call.receiver != null && call.blockPass == null && call.iter == null
                && (call.name.equals("[]") || (call.args.isEmpty() && isLocalName(call.name)));
    }

    /** The target of a multiple assignment or rescue clause: an assignment without its value. */
    private Node target(Node node) {
        if (node instanceof MultipleAsgnNode) {
            return node;
        }
        if (node instanceof LocalVarNode || isVariableCall(node)) {
            final String name = node instanceof LocalVarNode ? ((LocalVarNode) node).name : ((CallNode) node).name;
            // declare makes the name a local for the statements that follow.
            return new LocalAsgnNode(file, node.line, name, declare(name), null);
        }
        if (node instanceof InstVarNode) {
            return new InstAsgnNode(file, node.line, ((InstVarNode) node).name, null);
        }
        if (isAttribute(node)) {
            final CallNode call = (CallNode) node;
            return new AttrAssignNode(file, call.line, call.receiver, call.name.equals("[]") ? "[]=" : call.name + "=",
                    call.args);
        }
        throw new SyntaxException(file, node.line, "syntax error, cannot assign to this expression");
    }

    /** target op value, op being = or an operator assignment, which reads the target and writes it. */
    private Node assignment(Node target, Token op) {
        // read and write are closures so plain and operator assignment share one path: read gives
        // the current value, write wraps a new value in the proper assignment node.
        final Node read;
        final Function<Node, Node> write;
        if (target instanceof LocalVarNode || isVariableCall(target)) {
            final String name = target instanceof LocalVarNode ? ((LocalVarNode) target).name : ((CallNode) target).name;
            // Declared before the value is parsed, so in "x = x" the right side already reads x as
            // a local.
            final int depth = declare(name);
            read = new LocalVarNode(file, target.line, name, depth);
            write = value -> new LocalAsgnNode(file, target.line, name, depth, value);
        } else if (target instanceof InstVarNode) {
            final String name = ((InstVarNode) target).name;
            read = target;
            write = value -> new InstAsgnNode(file, target.line, name, value);
        } else if (target instanceof ConstNode && ((ConstNode) target).scope == null && !((ConstNode) target).topLevel) {
            final String name = ((ConstNode) target).name;
            read = target;
            write = value -> new ConstDeclNode(file, target.line, name, value);
        } else if (isAttribute(target)) {
            final CallNode call = (CallNode) target;
            read = call;
            write = value -> {
                // The value becomes the last argument, so "a[i] += 1" writes a.[]=(i, a[i] + 1).
                final List<Node> args = new ArrayList<>(call.args);
                args.add(value);
                return new AttrAssignNode(file, call.line, call.receiver, call.name.equals("[]") ? "[]=" : call.name + "=",
                        args);
            };
        } else {
            throw unexpected(op);
        }
        // Parsed at argument level, where postfix can take another assignment, so "a = b = 1"
        // nests to the right.
        final Node value = argument();
        switch (op.text) {
            case "=":
                return write.apply(value);
            case "||=":
                // "x ||= 1" becomes x || (x = 1); &&= is the same with AndNode.
                return new OrNode(file, op.line, read, write.apply(value));
            case "&&=":
                return new AndNode(file, op.line, read, write.apply(value));
            default:
                // Drops the trailing "=" to get the operator: "x += 2" becomes x = x.+(2).
                return write.apply(call(op.line, read, op.text.substring(0, op.text.length() - 1), value));
        }
    }

    // Operators

    /** An argument-level expression: ternary, range, binary and unary operators, assignment. */
    private Node argument() {
        // A ternary's branches recurse into argument, so nested ternaries associate to the right;
        // newlines are allowed only before the colon.
        final Node condition = range();
        if (!isOp("?")) {
            return condition;
        }
        final Token question = next();
        final Node then = argument();
        skipNewlines();
        expectOp(":");
        return new IfNode(file, question.line, condition, then, argument());
    }

    private Node range() {
        // A range takes at most one operator and both ends at binary(0), so "a..b..c" is not
        // chained.
        final Node begin = binary(0);
        if (isOp("..") || isOp("...")) {
            final Token op = next();
            return new RangeNode(file, op.line, begin, binary(0), op.text.equals("..."));
        }
        return begin;
    }

    /**
     * level indexes BINARY from || outward; reaching its size hands over to unary parsing. The
     * loop makes each level left-associative, so 1 - 2 - 3 is (1 - 2) - 3. || and && become nodes,
     * every other operator a method call on the left operand.
     */
    private Node binary(int level) {
        if (level == BINARY.size()) {
            return unaryMinus();
        }
        Node left = binary(level + 1);
        while (peek().kind == Kind.OP && BINARY.get(level).contains(peek().text)) {
            final Token op = next();
            final Node right = binary(level + 1);
            if (op.text.equals("||")) {
                left = new OrNode(file, op.line, left, right);
            } else if (op.text.equals("&&")) {
                left = new AndNode(file, op.line, left, right);
            } else {
                left = call(op.line, left, op.text, right);
            }
        }
        return left;
    }

    /** Unary minus, binding looser than ** (-2 ** 2 is -(2 ** 2)) but folding into a numeric literal. */
    private Node unaryMinus() {
        if (!isOp("-")) {
            return power(unaryHigh());
        }
        final Token minus = next();
        final Token number = peek();
        // The minus folds into the literal only when the number touches it: "-2" is the literal
        // -2, "- 2" is a call of -@.
        if ((number.kind == Kind.INT || number.kind == Kind.FLOAT) && !number.spaceBefore) {
            next();
            final Node literal = number(number, true);
            final Node base = postfix(literal, true);
            // base == literal means no method call followed the number. For -2 ** 2 the literal is
            // rebuilt positive and the result is (2 ** 2).-@; for -2.abs the negative literal is
            // the receiver.
            if (base == literal && isOp("**")) {
                final Token op = next();
                return call(minus.line, call(op.line, number(number, false), "**", unaryMinus()), "-@");
            }
            return power(base);
        }
        // Otherwise -@ is called on an operand that may itself start with minus, so "- -x" nests.
        return call(minus.line, unaryMinus(), "-@");
    }

    private Node power(Node base) {
        if (isOp("**")) {
            final Token op = next();
            // The exponent goes through unaryMinus, which reaches power again, so 2 ** 3 ** 2 is 2
            // ** (3 ** 2) and 2 ** -1 is accepted.
            return call(op.line, base, "**", unaryMinus());
        }
        return base;
    }

    private Node unaryHigh() {
        final Token op = peek();
        if (op.isOp("!")) {
            next();
            return new NotNode(file, op.line, unaryOperand());
        }
        if (op.isOp("~")) {
            next();
            return call(op.line, unaryOperand(), "~");
        }
        if (op.isOp("+")) {
            next();
            final Token number = peek();
            if ((number.kind == Kind.INT || number.kind == Kind.FLOAT) && !number.spaceBefore) {
                // "+5" is simply the literal 5, still open to method calls and assignment.
                return postfix(number(next(), false), true);
            }
            return call(op.line, unaryOperand(), "+@");
        }
        // Ordinary operands get postfix with assignment allowed, which is where "x = ..." and "a.b
        // += ..." are recognised.
        return postfix(primary(), true);
    }

    /** The operand of ! ~ and unary +, which may start with a unary minus (~-1). */
    private Node unaryOperand() {
        return isOp("-") ? unaryMinus() : unaryHigh();
    }

    private CallNode call(int line, Node receiver, String name, Node... args) {
        // A fresh mutable list, since the attribute write closure copies and extends call
        // arguments.
        return new CallNode(file, line, receiver, name, new ArrayList<>(Arrays.asList(args)), null, null);
    }

    // Calls

    /** Method calls, constant paths and indexing after node, then an assignment to it if allowed. */
    private Node postfix(Node node, boolean allowAssignment) {
        while (true) {
            final Token token = peek();
            // "::" followed by a constant is a constant path unless a touching "(" makes it a
            // call, as in A::B().
            if (token.isOp("::") && peek(1).kind == Kind.CONST && !(peek(2).isOp("(") && !peek(2).spaceBefore)) {
                next();
                final Token name = next();
                node = new ConstNode(file, name.line, node, false, name.text);
            } else if (token.isOp(".") || token.isOp("::")) {
                next();
                final Token name = next();
                // Keywords are accepted after a dot so calls such as obj.class parse.
                if (name.kind != Kind.IDENT && name.kind != Kind.CONST && name.kind != Kind.KEYWORD) {
                    throw unexpected(name);
                }
                node = callWithArguments(node, name);
            } else if (token.isOp("[")) {
                next();
                // Index arguments use list, allowing splats, newlines and a trailing comma.
                node = new CallNode(file, token.line, node, "[]", list("]"), null, null);
            } else {
                break;
            }
        }
        final Token op = peek();
        // Only callers that pass allowAssignment take an assignment here; multiple-assignment
        // targets pass false.
        if (allowAssignment && op.kind == Kind.OP && ASSIGNMENTS.contains(op.text)) {
            next();
            return assignment(node, op);
        }
        return node;
    }

    /** A call of name on receiver (null for self) with what follows: (args), command args, a block. */
    private Node callWithArguments(Node receiver, Token name) {
        // Parentheses count as an argument list only when they touch the name: "f(1)" versus "f
        // (1)", whose parentheses belong to a command argument.
        if (isOp("(") && !peek().spaceBefore) {
            final Arguments arguments = parenArguments();
            return block(new CallNode(file, name.line, receiver, name.text, arguments.args, arguments.blockPass, null));
        }
        if (commandArgumentStarts()) {
            final boolean savedNoDo = noDo;
            // noDo stays set while the arguments are read so a do after them is left for this
            // command's block() call below.
            noDo = true;
            final Arguments arguments = new Arguments();
            arguments(arguments, false);
            noDo = savedNoDo;
            final CallNode command = new CallNode(file, name.line, receiver, name.text, arguments.args,
                    arguments.blockPass, null);
            // A brace left after command arguments is not attached to the command; a brace right
            // after a bare-name argument has already been taken by that argument's own call.
            return isOp("{") ? command : block(command);
        }
        // With no arguments the call may still take a brace or do block.
        return block(new CallNode(file, name.line, receiver, name.text, new ArrayList<>(), null, null));
    }

    /**
     * Whether the next token starts the first argument of a command call: it follows a space, and an
     * operator that could be binary is directly followed by its operand (p -1, f *a, f &b, f [1], f ::A).
     */
    private boolean commandArgumentStarts() {
        final Token token = peek();
        if (!token.spaceBefore) {
            return false;
        }
        // Example: "p -1" starts an argument because "1" touches the minus, whereas in "a - 1" the
        // spaced "1" leaves "-" binary.
        switch (token.kind) {
            case INT:
            case FLOAT:
            case STRING:
            case SYMBOL:
            case DSYMBOL:
            case REGEXP:
            case IDENT:
            case CONST:
            case IVAR:
            case LABEL:
                return true;
            case KEYWORD:
                return Arrays.asList("nil", "true", "false", "self", "def", "yield").contains(token.text);
            case OP:
                if (token.isOp("(") || token.isOp("[") || token.isOp("!") || token.isOp("~")) {
                    return true;
                }
                return Arrays.asList("-", "+", "*", "&", "::").contains(token.text) && !peek(1).spaceBefore;
            default:
                return false;
        }
    }

    private Arguments parenArguments() {
        expectOp("(");
        final boolean savedNoDo = noDo;
        // Cleared inside parentheses so a do there belongs to the inner calls.
        noDo = false;
        final Arguments arguments = new Arguments();
        skipNewlines();
        if (!isOp(")")) {
            arguments(arguments, true);
        }
        skipNewlines();
        expectOp(")");
        noDo = savedNoDo;
        return arguments;
    }

    /** Comma-separated arguments: splats, trailing hash pairs (k => v, k: v), then &blockPass. */
    private void arguments(Arguments arguments, boolean parenthesized) {
        // Positional arguments come first, then key-value pairs gathered into one trailing
        // HashNode, then &block. A positional after a pair, or anything after the block argument,
        // raises.
        List<Node> keys = null;
        List<Node> values = null;
        int hashLine = 0;
        do {
            if (parenthesized) {
                skipNewlines();
            }
            final Token token = peek();
            if (arguments.blockPass != null) {
                throw unexpected(token);
            }
            Node key = null;
            if (acceptOp("&")) {
                arguments.blockPass = argument();
            } else if (token.kind == Kind.LABEL) {
                next();
                key = new SymbolNode(file, token.line, token.text);
            } else {
                final Node value = splatOrArgument();
                // A value followed by => becomes a key; a splat never can.
                if (value instanceof SplatNode || !acceptOp("=>")) {
                    if (keys != null) {
                        throw unexpected(token);
                    }
                    arguments.args.add(value);
                } else {
                    key = value;
                }
            }
            if (key != null) {
                if (keys == null) {
                    keys = new ArrayList<>();
                    values = new ArrayList<>();
                    // The hash takes the line of its first pair.
                    hashLine = token.line;
                }
                keys.add(key);
                values.add(argument());
            }
            if (parenthesized) {
                skipNewlines();
            }
        } while (acceptOp(","));
        if (keys != null) {
            arguments.args.add(new HashNode(file, hashLine, keys, values));
        }
    }

    /** A brace block, or a do block unless in a command's arguments; null when neither follows. */
    private CallNode block(CallNode call) {
        final Token open = peek();
        // A brace block is always taken; a do block only when not inside a command's arguments.
        if (!open.isOp("{") && !(open.isKeyword("do") && !noDo)) {
            return call;
        }
        next();
        if (call.blockPass != null) {
            throw new SyntaxException(file, open.line, "both block arg and actual block given");
        }
        // A new node with the same receiver, name and arguments plus the block; blockPass is null
        // because a non-null one raised above.
        return new CallNode(file, call.line, call.receiver, call.name, call.args, null, iter(open));
    }

    private IterNode iter(Token open) {
        final Scope saved = scope;
        // A block scope sees the enclosing locals; the saved scope is restored after the IterNode
        // is built.
        scope = new Scope(saved, true);
        final ArgsNode args;
        if (acceptOp("|")) {
            args = parameters(open.line, "|");
            expectOp("|");
        } else {
            // Accepts "||", the lexer's single token for an empty parameter list as in "{|| x}".
            acceptOp("||");
            args = new ArgsNode(file, open.line, new ArrayList<>(), new ArrayList<>(), null, null);
        }
        final Node body;
        if (open.isOp("{")) {
            body = statements();
            expectOp("}");
        } else {
            // A do block body goes through bodyStatement, which allows rescue and ensure and
            // consumes the end.
            body = bodyStatement();
        }
        // The block's locals are captured before the outer scope is restored.
        final IterNode iter = new IterNode(file, open.line, args, body, scope.locals);
        scope = saved;
        return iter;
    }

    /** Elements up to closer, as in [a, *b] or x[a, b]. */
    private List<Node> list(String closer) {
        final boolean savedNoDo = noDo;
        noDo = false;
        final List<Node> elements = new ArrayList<>();
        skipNewlines();
        // Newlines may surround elements, and a trailing comma is fine because the loop rechecks
        // the closer after each comma.
        while (!isOp(closer)) {
            elements.add(splatOrArgument());
            skipNewlines();
            if (!acceptOp(",")) {
                break;
            }
            skipNewlines();
        }
        expectOp(closer);
        noDo = savedNoDo;
        return elements;
    }

    // Primaries

    private Node primary() {
        final Token token = next();
        switch (token.kind) {
            case INT:
            case FLOAT:
                return number(token, false);
            case STRING:
                return string(token);
            case SYMBOL:
                return new SymbolNode(file, token.line, token.text);
            case DSYMBOL: {
                final Node string = string(token);
                // A symbol with no interpolation collapses to a plain SymbolNode.
                return string instanceof StrNode ? new SymbolNode(file, token.line, ((StrNode) string).value)
                        : new DSymbolNode(file, token.line, ((DStrNode) string).parts);
            }
            case REGEXP:
                return new RegexpNode(file, token.line, string(token), token.text);
            case IVAR:
                return new InstVarNode(file, token.line, token.text);
            case CONST:
                // A constant immediately followed by "(" is a method call, as in Integer("1").
                if (isOp("(") && !peek().spaceBefore) {
                    return callWithArguments(null, token);
                }
                return new ConstNode(file, token.line, null, false, token.text);
            case IDENT:
                // A local-shaped name already visible in scope is read as a local unless a
                // touching "(" follows, so "x(1)" stays a call even when x is a local.
                if (isLocalName(token.text) && !(isOp("(") && !peek().spaceBefore)) {
                    final int depth = depthOf(token.text);
                    if (depth >= 0) {
                        return new LocalVarNode(file, token.line, token.text, depth);
                    }
                }
                return callWithArguments(null, token);
            case KEYWORD:
                return keyword(token);
            case OP:
                switch (token.text) {
                    case "(": {
                        // Parentheses hold full statements and may enclose several of them.
                        final Node body = statements();
                        expectOp(")");
                        return body;
                    }
                    case "[":
                        return new ArrayNode(file, token.line, list("]"));
                    case "{":
                        return hash(token);
                    case "::": {
                        // A leading "::" names a top-level constant.
                        final Token name = expect(Kind.CONST);
                        return new ConstNode(file, name.line, null, true, name.text);
                    }
                    default:
                        throw unexpected(token);
                }
            default:
                throw unexpected(token);
        }
    }

    /**
     * The lexer supplies a BigInteger for integers and a Double for floats; negative comes from a
     * folded unary minus.
     */
    private Node number(Token token, boolean negative) {
        if (token.kind == Kind.INT) {
            final BigInteger value = (BigInteger) token.value;
            return new IntegerNode(file, token.line, negative ? value.negate() : value);
        }
        final double value = (Double) token.value;
        return new FloatNode(file, token.line, negative ? -value : value);
    }

    /** A StrNode, or a DStrNode when the token has interpolated parts. */
    @SuppressWarnings("unchecked")
    private Node string(Token token) {
        // The token's value is a list mixing literal String parts and token lists for interpolated
        // code.
        final List<Object> parts = (List<Object>) token.value;
        if (parts.size() == 1 && parts.get(0) instanceof String) {
            return new StrNode(file, token.line, (String) parts.get(0));
        }
        final List<Node> nodes = new ArrayList<>();
        for (Object part : parts) {
            if (part instanceof String) {
                nodes.add(new StrNode(file, token.line, (String) part));
            } else {
                // Each interpolation is parsed with the shared cursor pointed at its own tokens in
                // the current scope, so locals resolve; expectEnd demands the part is fully
                // consumed before the cursor is restored.
                final List<Token> savedTokens = tokens;
                final int savedPos = pos;
                tokens = (List<Token>) part;
                pos = 0;
                nodes.add(statements());
                expectEnd();
                tokens = savedTokens;
                pos = savedPos;
            }
        }
        return new DStrNode(file, token.line, nodes);
    }

    private Node hash(Token open) {
        final boolean savedNoDo = noDo;
        noDo = false;
        final List<Node> keys = new ArrayList<>();
        final List<Node> values = new ArrayList<>();
        skipNewlines();
        // Keys are labels or argument expressions followed by =>; newlines are allowed around
        // every element and a trailing comma is accepted.
        while (!isOp("}")) {
            final Token key = peek();
            if (key.kind == Kind.LABEL) {
                next();
                keys.add(new SymbolNode(file, key.line, key.text));
            } else {
                keys.add(argument());
                skipNewlines();
                expectOp("=>");
            }
            skipNewlines();
            values.add(argument());
            skipNewlines();
            if (!acceptOp(",")) {
                break;
            }
            skipNewlines();
        }
        expectOp("}");
        noDo = savedNoDo;
        return new HashNode(file, open.line, keys, values);
    }

    private Node keyword(Token token) {
        switch (token.text) {
            case "nil":
                return new NilNode(file, token.line);
            case "true":
                return new TrueNode(file, token.line);
            case "false":
                return new FalseNode(file, token.line);
            case "self":
                return new SelfNode(file, token.line);
            case "if": {
                final Node node = conditional(token);
                expectKeyword("end");
                return node;
            }
            case "unless": {
                final Node condition = expressionStatement();
                then();
                final Node body = statements();
                final Node other = acceptKeyword("else") ? statements() : new NilNode(file, token.line);
                expectKeyword("end");
                // The else-body goes in the then-slot and the main body in the else-slot, the same
                // swap as the unless modifier.
                return new IfNode(file, token.line, condition, other, body);
            }
            case "while":
            case "until": {
                final boolean savedNoDo = noDo;
                // Set while reading the condition so in "while x do" the do ends the condition
                // instead of becoming a block on x.
                noDo = true;
                final Node condition = expressionStatement();
                noDo = savedNoDo;
                acceptKeyword("do");
                final Node body = statements();
                expectKeyword("end");
                return new WhileNode(file, token.line,
                        token.text.equals("until") ? new NotNode(file, condition.line, condition) : condition, body);
            }
            case "begin":
                return bodyStatement();
            case "def":
                return def(token);
            case "class":
            case "module":
                return module(token);
            case "yield": {
                final List<Node> args;
                // yield reads arguments like a call but never takes a block.
                if (isOp("(") && !peek().spaceBefore) {
                    args = parenArguments().args;
                } else if (commandArgumentStarts()) {
                    final Arguments arguments = new Arguments();
                    arguments(arguments, false);
                    args = arguments.args;
                } else {
                    args = new ArrayList<>();
                }
                return new YieldNode(file, token.line, args);
            }
            case "return":
            case "break":
            case "next": {
                final Token after = peek();
                // A value follows unless the line ends, a NO_VALUE keyword comes, or a closing
                // bracket or ":" does, as in "x ? return : y".
                final boolean hasValue = !(after.kind == Kind.NL || after.kind == Kind.EOF
                        || (after.kind == Kind.KEYWORD && NO_VALUE.contains(after.text))
                        || (after.kind == Kind.OP && Arrays.asList(")", "]", "}", ":").contains(after.text)));
                // values() lets "return 1, 2" return an array.
                final Node value = hasValue ? values() : null;
                if (token.text.equals("return")) {
                    return new ReturnNode(file, token.line, value);
                }
                return token.text.equals("break") ? new BreakNode(file, token.line, value)
                        : new NextNode(file, token.line, value);
            }
            default:
                throw unexpected(token);
        }
    }

    private void then() {
        // The condition may be followed by newlines and an optional then.
        skipNewlines();
        acceptKeyword("then");
    }

    /** The rest of an if or elsif, up to (not including) the end. */
    private Node conditional(Token token) {
        final Node condition = expressionStatement();
        then();
        final Node body = statements();
        final Token other = peek();
        if (acceptKeyword("elsif")) {
            // An elsif becomes a nested IfNode in the else slot; only the outermost if consumes
            // the end.
            return new IfNode(file, token.line, condition, body, conditional(other));
        }
        return new IfNode(file, token.line, condition, body, acceptKeyword("else") ? statements() : null);
    }

    /** Statements with rescue, else and ensure clauses, and the end. */
    private Node bodyStatement() {
        final int line = peek().line;
        Node body = statements();
        final List<RescueBodyNode> rescues = new ArrayList<>();
        while (peek().isKeyword("rescue")) {
            final Token rescue = next();
            final List<Node> exceptions = new ArrayList<>();
            // A bare rescue, ending the line or going straight to => or then, keeps an empty
            // exception list.
            if (peek().kind != Kind.NL && !isOp("=>") && !peek().isKeyword("then")) {
                do {
                    exceptions.add(argument());
                } while (acceptOp(","));
            }
            Node target = null;
            if (acceptOp("=>")) {
                final Token name = next();
                if (name.kind == Kind.IVAR) {
                    target = new InstAsgnNode(file, name.line, name.text, null);
                } else if (name.kind == Kind.IDENT && isLocalName(name.text)) {
                    // The rescue variable is declared so the handler and the statements after it
                    // can read it.
                    target = new LocalAsgnNode(file, name.line, name.text, declare(name.text), null);
                } else {
                    throw unexpected(name);
                }
            }
            then();
            rescues.add(new RescueBodyNode(file, rescue.line, exceptions, target, statements()));
        }
        Node elseBody = null;
        // An else clause counts only after at least one rescue; otherwise it stays and the
        // expected end fails.
        if (!rescues.isEmpty() && acceptKeyword("else")) {
            elseBody = statements();
        }
        if (!rescues.isEmpty()) {
            body = new RescueNode(file, line, body, rescues, elseBody);
        }
        if (acceptKeyword("ensure")) {
            // The EnsureNode wraps the RescueNode, so the ensure statements cover the rescue
            // handlers too.
            body = new EnsureNode(file, line, body, statements());
        }
        expectKeyword("end");
        return body;
    }

    // Definitions

    private Node def(Token def) {
        Node singleton = null;
        Token name = next();
        // "def self.x" and "def Const.x" define a singleton method on the given receiver.
        if (isOp(".") && (name.isKeyword("self") || name.kind == Kind.CONST)) {
            singleton = name.kind == Kind.CONST ? new ConstNode(file, name.line, null, false, name.text)
                    : new SelfNode(file, name.line);
            next();
            name = next();
        }
        final String methodName = methodName(name);
        final Scope saved = scope;
        // A fresh non-block scope, so the method body sees no outer locals; the parameters become
        // its first locals.
        scope = new Scope(null, false);
        final ArgsNode args;
        if (acceptOp("(")) {
            skipNewlines();
            args = parameters(def.line, ")");
            skipNewlines();
            expectOp(")");
        } else {
            // Without parentheses the parameters run to the end of the line.
            args = parameters(def.line, null);
        }
        final Node body = bodyStatement();
        final DefNode node = new DefNode(file, def.line, singleton, methodName, args, body, scope.locals);
        scope = saved;
        return node;
    }

    private String methodName(Token name) {
        if (name.kind == Kind.IDENT || name.kind == Kind.CONST || name.kind == Kind.KEYWORD) {
            // The "=" must touch the name: "def x=(v)" defines "x=".
            if (isOp("=") && !peek().spaceBefore) {
                next();
                return name.text + "=";
            }
            return name.text;
        }
        if (name.isOp("[")) {
            // "[" must be followed by "]", giving "[]", or "[]=" with a touching "=".
            expectOp("]");
            if (isOp("=") && !peek().spaceBefore) {
                next();
                return "[]=";
            }
            return "[]";
        }
        if (name.kind == Kind.OP && OPERATOR_METHODS.contains(name.text)) {
            return name.text;
        }
        throw unexpected(name);
    }

    /**
     * Parameters up to closer (")", "|", or null for the end of the line): required ones, then
     * optional ones, *rest, &block; in a block also (a, b).
     */
    private ArgsNode parameters(int line, String closer) {
        final List<Node> pre = new ArrayList<>();
        final List<LocalAsgnNode> optional = new ArrayList<>();
        String rest = null;
        String block = null;
        // Without a closer an immediate newline means no parameters; otherwise the closer itself
        // does.
        final boolean empty = closer == null ? peek().kind == Kind.NL : isOp(closer);
        if (!empty) {
            do {
                final Token token = next();
                // The block parameter must be last.
                if (block != null) {
                    throw unexpected(token);
                }
                if (token.isOp("*")) {
                    rest = parameter(next()).name;
                } else if (token.isOp("&")) {
                    block = parameter(next()).name;
                } else if (token.isOp("(") && "|".equals(closer)) {
                    // Steps back so destructuring consumes the "(" itself and takes its line.
                    pos--;
                    pre.add(destructuring());
                } else {
                    final LocalAsgnNode parameter = parameter(token);
                    if (acceptOp("=")) {
                        // In block parameters the default is parsed at unary level so the closing
                        // "|" is not read as a binary or: "|a = 1|" works.
                        final Node value = "|".equals(closer) ? unaryMinus() : argument();
                        optional.add(new LocalAsgnNode(file, token.line, token.text, 0, value));
                    } else if (!optional.isEmpty() || rest != null) {
                        throw new SyntaxException(file, token.line,
                                "syntax error, a required parameter after optional ones is not supported");
                    } else {
                        pre.add(parameter);
                    }
                }
            } while (acceptOp(","));
        }
        return new ArgsNode(file, line, pre, optional, rest, block);
    }

    /** A block parameter (a, (b, c), *d). */
    private Node destructuring() {
        final Token open = expectOp("(");
        final List<Node> pre = new ArrayList<>();
        Node rest = null;
        do {
            if (acceptOp("*")) {
                // A splat inside the group ends it, and the ")" must follow.
                rest = parameter(next());
                break;
            }
            pre.add(isOp("(") ? destructuring() : parameter(next()));
        } while (acceptOp(","));
        expectOp(")");
        return new MultipleAsgnNode(file, open.line, pre, rest, null);
    }

    /** class Path [< Superclass] ... end, or module Path ... end. */
    private Node module(Token keyword) {
        final Token first = next();
        ConstNode path;
        if (first.isOp("::")) {
            final Token name = expect(Kind.CONST);
            path = new ConstNode(file, name.line, null, true, name.text);
        } else if (first.kind == Kind.CONST) {
            path = new ConstNode(file, first.line, null, false, first.text);
        } else {
            throw unexpected(first);
        }
        // A path such as A::B::C is built left to right, each ConstNode scoped by the one before.
        while (acceptOp("::")) {
            final Token name = expect(Kind.CONST);
            path = new ConstNode(file, name.line, path, false, name.text);
        }
        final boolean isClass = keyword.text.equals("class");
        // The superclass is parsed before the new scope, so it sees the enclosing locals.
        final Node superclass = isClass && acceptOp("<") ? argument() : null;
        final Scope saved = scope;
        // Class and module bodies get a non-block scope, so outer locals are hidden inside them.
        scope = new Scope(null, false);
        final Node body = bodyStatement();
        final Node node = isClass ? new ClassNode(file, keyword.line, path, superclass, body, scope.locals)
                : new ModuleNode(file, keyword.line, path, body, scope.locals);
        scope = saved;
        return node;
    }
}
