/*
 * Parses Ruby snippets with Parser.parse and renders each tree as an s-expression through the
 * Printer visitor, so each test compares one string. check compares that string with the expected
 * tree and gives the source as the assertion message. checkError expects a SyntaxException and
 * compares its "t.rb:line: message" form. The tests cover precedence, where command calls take
 * arguments, local scoping with block depths, parameter destructuring, desugared assignments,
 * literals, rescue/ensure, definitions and syntax errors.
 */
package org.jruby.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.List;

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
import org.junit.Test;

public class ParserTest {
    /** Prints a tree as an s-expression; locals as (lvar name depth), calls as (call receiver name args...). */
    static final class Printer implements NodeVisitor<String> {
        /**
         * An absent child prints as "_", which is why a missing receiver, else branch, rest or
         * block shows as _.
         */
        private String p(Node node) {
            return node == null ? "_" : node.accept(this);
        }

        /**
         * Each item gets a leading space; Nodes recurse through p and anything else is appended as
         * text. An empty list gives "".
         */
        private String all(List<?> items) {
            final StringBuilder out = new StringBuilder();
            for (Object item : items) {
                out.append(' ').append(item instanceof Node ? p((Node) item) : item);
            }
            return out.toString();
        }

        /**
         * Trims the leading space that all adds and wraps the result in parentheses, so an empty
         * list prints as "()".
         */
        private String list(List<?> items) {
            return "(" + all(items).trim() + ")";
        }

        /**
         * A List part is spread inline with no parentheses of its own, so call arguments follow
         * the name directly. A Node or null part goes through p, and anything else prints as text.
         * For example, s("lvar", "x", 0) gives "(lvar x 0)".
         */
        private String s(String head, Object... parts) {
            final StringBuilder out = new StringBuilder("(").append(head);
            for (Object part : parts) {
                out.append(part instanceof List ? all((List<?>) part) : " " + (part instanceof Node || part == null ? p((Node) part) : part));
            }
            return out.append(')').toString();
        }

        public String visitIntegerNode(IntegerNode n) { return n.value.toString(); }
        public String visitFloatNode(FloatNode n) { return Double.toString(n.value); }
        /**
         * Newline and escape characters are printed as \n and \e, so each expected string stays on
         * one line.
         */
        public String visitStrNode(StrNode n) { return '"' + n.value.replace("\n", "\\n").replace("\033", "\\e") + '"'; }
        public String visitDStrNode(DStrNode n) { return s("dstr", n.parts); }
        public String visitSymbolNode(SymbolNode n) { return ":" + n.name; }
        public String visitDSymbolNode(DSymbolNode n) { return s("dsym", n.parts); }
        public String visitRegexpNode(RegexpNode n) { return s("regexp", n.pattern, n.options); }
        public String visitArrayNode(ArrayNode n) { return s("array", n.elements); }
        /**
         * Prints every key, then a literal =>, then every value, so f(a: 1, :b => 2) shows as
         * (hash :a :b => 1 2).
         */
        public String visitHashNode(HashNode n) { return s("hash", n.keys, "=>", n.values); }
        public String visitRangeNode(RangeNode n) { return s(n.exclusive ? "erange" : "range", n.begin, n.end); }
        public String visitNilNode(NilNode n) { return "nil"; }
        public String visitTrueNode(TrueNode n) { return "true"; }
        public String visitFalseNode(FalseNode n) { return "false"; }
        public String visitSelfNode(SelfNode n) { return "self"; }
        public String visitLocalVarNode(LocalVarNode n) { return s("lvar", n.name, n.depth); }
        /**
         * A null value marks a bare target, such as a block parameter or a multiple-assignment
         * slot, printed as (lasgn y 0) with no value.
         */
        public String visitLocalAsgnNode(LocalAsgnNode n) { return n.value == null ? s("lasgn", n.name, n.depth) : s("lasgn", n.name, n.depth, n.value); }
        public String visitInstVarNode(InstVarNode n) { return n.name; }
        public String visitInstAsgnNode(InstAsgnNode n) { return n.value == null ? s("iasgn", n.name) : s("iasgn", n.name, n.value); }
        /**
         * Prints the scope path before ::, a bare :: for a top-level constant, or just the name.
         */
        public String visitConstNode(ConstNode n) { return (n.scope == null ? (n.topLevel ? "::" : "") : p(n.scope) + "::") + n.name; }
        public String visitConstDeclNode(ConstDeclNode n) { return s("cdecl", n.name, n.value); }
        public String visitMultipleAsgnNode(MultipleAsgnNode n) { return s("masgn", list(n.pre), n.rest, n.value); }
        public String visitAttrAssignNode(AttrAssignNode n) { return s("attrasgn", n.receiver, n.name, n.args); }
        public String visitCallNode(CallNode n) {
            // Strips the closing parenthesis that s adds, so a block pass (&) and an iter can go
            // inside the same call form, and then closes it again.
            return s("call", n.receiver, n.name, n.args) .replaceFirst("\\)$", "")
                    + (n.blockPass == null ? "" : " &" + p(n.blockPass)) + (n.iter == null ? "" : " " + p(n.iter)) + ")";
        }
        public String visitSplatNode(SplatNode n) { return s("splat", n.value); }
        public String visitNotNode(NotNode n) { return s("not", n.value); }
        public String visitAndNode(AndNode n) { return s("and", n.left, n.right); }
        public String visitOrNode(OrNode n) { return s("or", n.left, n.right); }
        public String visitIfNode(IfNode n) { return s("if", n.condition, n.thenBody, n.elseBody); }
        public String visitWhileNode(WhileNode n) { return s("while", n.condition, n.body); }
        public String visitBlockNode(BlockNode n) { return s("block", n.body); }
        public String visitRescueNode(RescueNode n) { return s("rescue", n.body, n.rescues, n.elseBody); }
        public String visitRescueBodyNode(RescueBodyNode n) { return s("resbody", list(n.exceptions), n.target, n.body); }
        public String visitEnsureNode(EnsureNode n) { return s("ensure", n.body, n.ensureBody); }
        public String visitReturnNode(ReturnNode n) { return s("return", n.value); }
        public String visitNextNode(NextNode n) { return s("next", n.value); }
        public String visitBreakNode(BreakNode n) { return s("break", n.value); }
        public String visitYieldNode(YieldNode n) { return s("yield", n.args); }
        /**
         * Prints pre and optional parameters each as their own list, then the rest and block
         * parameter, or _ where absent.
         */
        public String visitArgsNode(ArgsNode n) { return s("args", list(n.pre), list(n.optional), n.rest, n.block); }
        public String visitIterNode(IterNode n) { return s("iter", n.args, n.body, list(n.locals)); }
        public String visitDefNode(DefNode n) { return s("def", n.singleton, n.name, n.args, n.body, list(n.locals)); }
        public String visitClassNode(ClassNode n) { return s("class", n.path, n.superclass, n.body, list(n.locals)); }
        public String visitModuleNode(ModuleNode n) { return s("module", n.path, n.body, list(n.locals)); }
        public String visitRootNode(RootNode n) { return p(n.body); }
    }

    static String parse(String source) {
        // The file name t.rb is the one checkError expects at the start of each error.
        return Parser.parse(source, "t.rb").accept(new Printer());
    }

    private static void check(String expected, String source) {
        assertEquals(source, expected, parse(source));
    }

    private static void checkError(String message, int line, String source) {
        try {
            Parser.parse(source, "t.rb");
            // Reaching fail means the parser accepted source that the test expects it to reject.
            fail("parsed: " + source);
        } catch (SyntaxException e) {
            // The message is formed as file:line: message, so the line number is checked as well
            // as the text.
            assertEquals(source, "t.rb:" + line + ": " + message, e.file + ":" + e.line + ": " + e.getMessage());
        }
    }

    @Test
    public void operatorsBindAsInRuby() {
        // ** is right-associative and binds tighter than *, which binds tighter than +.
        check("(call 1 + (call 2 * (call 3 ** (call 2 ** 2))))", "1 + 2 * 3 ** 2 ** 2");
        check("(call (call 1 - 2) - 3)", "1 - 2 - 3");
        // -2 ** 2 negates the power as a -@ call, while -2.abs calls abs on the literal -2. Unary
        // minus on a local is a -@ call.
        check("(block (call (call 2 ** 2) -@) (call -2 abs) (lasgn x 0 1) (call (lvar x 0) -@))", "-2 ** 2; -2.abs; x = 1; -x");
        // || and && bind inside `and`, and ! binds tighter than !=. So `not` wraps the comparison
        // whose left side is !d.
        check("(and (or (call _ a) (and (call _ b) (call _ c))) (not (call (not (call _ d)) != (call _ e))))",
                "a || b && c and not !d != e");
        check("(lasgn x 0 (if (call _ y) (range 1 2) (call 3 ~)))", "x = y ? 1..2 : ~3");
        // ~-1 applies ~ to the literal -1, and +-2 ** 2 applies +@ to the -@ of the power.
        check("(block (lasgn x 0 1) (call -1 ~) (not (call (lvar x 0) -@)) (call (call (call 2 ** 2) -@) +@))", "x = 1; ~-1; !-x; +-2 ** 2");
    }

    @Test
    public void commandCallsTakeArgumentsOnlyWhereRubyDoes() {
        // Because a is a local, a -1 is a subtraction. p is not a local, so p -1 passes -1 as an
        // argument, while p - 1, spaced on both sides, subtracts.
        check("(block (lasgn a 0 1) (call (lvar a 0) - 1) (call _ p -1) (call (call _ p) - 1))", "a = 1; a -1; p -1; p - 1");
        // a [1] indexes the local, while p [1] passes an array. *a becomes a splat argument and &a
        // a block pass.
        check("(block (lasgn a 0 1) (call (lvar a 0) [] 1) (call _ p (array 1)) (call _ f (splat (lvar a 0)) &(lvar a 0)))",
                "a = 1; a [1]; p [1]; f *a, &a");
        // A do...end block attaches to the outer command foo, whereas braces in the next case
        // attach to bar.
        check("(call _ foo (call _ bar) (iter (args () () _ _) 1 ()))", "foo bar do 1 end");
        check("(call _ foo (call _ bar (iter (args () () _ _) 1 ())))", "foo bar { 1 }");
        // Label-style and => keys in one argument list merge into a single hash.
        check("(block (call (call _ t) raise \"x\") (call (call _ x) class) (call Thread exit) (call _ f (hash :a :b => 1 2)))",
                "t.raise \"x\"; x.class; Thread.exit; f(a: 1, :b => 2)");
    }

    @Test
    public void localsResolveByScopeWithBlockDepths() {
        // The depth counts block levels outward. In the first block, x has depth 1 and y depth 0.
        // The inner parameter x shadows the outer x at depth 0, while z, from the enclosing block,
        // has depth 1. Each iter lists its own new locals.
        check("(block (lasgn x 0 1) (call (array 1) each (iter (args ((lasgn y 0)) () _ _) (block (call (lvar x 1) + (lvar y 0))"
                + " (lasgn z 0 1) (call (array 2) each (iter (args ((lasgn x 0)) () _ _) (call (lvar x 0) + (lvar z 1)) (x)))) (y z))))",
                "x = 1; [1].each { |y| x + y; z = 1; [2].each { |x| x + z } }");
        // def opens a fresh scope, so x inside m is a method call and m has no locals. y is never
        // assigned, so it is a call too.
        check("(block (lasgn x 0 1) (def _ m (args () () _ _) (call _ x) ()) (call _ y))", "x = 1; def m; x; end; y");
    }

    @Test
    public void blockParametersDestructure() {
        // Parameters print in order: required ones, including a nested masgn, then optional o = 1,
        // rest d and block e. The locals list holds all six names.
        check("(call _ f (iter (args ((lasgn a 0) (masgn ((lasgn b 0) (lasgn c 0)) _ _)) ((lasgn o 0 1)) d e) nil (a b c o d e)))",
                "f { |a, (b, c), o = 1, *d, &e| }");
    }

    @Test
    public void assignmentsDesugar() {
        // a, *b = 1, 2, 3 puts b in the rest slot and the values in an array. The targets can be a
        // local, an instance variable, an index assignment ([]=) or a setter (v=). A single
        // right-hand value is not wrapped in an array.
        check("(block (masgn ((lasgn a 0)) (lasgn b 0) (array 1 2 3)) (masgn ((lasgn a 0) (iasgn @x) (attrasgn (lvar b 0) []= 0)"
                + " (attrasgn (lvar b 0) v=)) _ (lvar b 0)))", "a, *b = 1, 2, 3; a, @x, b[0], b.v = b");
        check("(block (lasgn x 0 (call (lvar x 0) + 1)) (or (lvar x 0) (lasgn x 0 2)) (and @a (iasgn @a 3)))",
                "x += 1; x ||= 2; @a &&= 3");
        // h[:k] ||= 1 reads with [] and writes with []=, and o.v *= 2 becomes o.v=(o.v * 2). The
        // receiver expression appears in both the read and the write.
        check("(block (or (call (call _ h) [] :k) (attrasgn (call _ h) []= :k 1)) (attrasgn (call _ o) v= (call (call (call _ o) v) * 2))"
                + " (cdecl A 1))", "h[:k] ||= 1; o.v *= 2; A = 1");
        check("(block (lasgn x 0 (call (lvar x 0) / 2)) (attrasgn (call _ h) []= 0 (call (call (call _ h) [] 0) ** 2))"
                + " (attrasgn (call _ o) v= (call (call (call _ o) v) << 1)))", "x /= 2; h[0] **= 2; o.v <<= 1");
    }

    @Test
    public void leadingZeroMakesOctal() {
        // 017 is 1 * 8 + 7 = 15, a lone 0 stays 0, and 0.5 is a float.
        check("(block 15 0 0.5)", "017; 0; 0.5");
        // 8 is not an octal digit, so a leading zero followed by 8 is an error.
        checkError("Invalid octal digit", 1, "08");
    }

    @Test
    public void stringsInterpolateAndEscape() {
        check("(call (dstr \"a\" (call _ b) \"c\\n\") + \"a\\n'\")", "\"a#{b}c\\n\" + 'a\\n\\''");
        // In the regexp the escaped slash becomes a plain /, and the option i is kept. Operator,
        // setter and predicate names are valid bare symbols.
        check("(block (lasgn x 0 1) (dsym \"a\" (lvar x 0)) (regexp (dstr \"a/\" (lvar x 0)) i) :<=> :[]= :-@ :ok?)",
                "x = 1\n:\"a#{x}\"; /a\\/#{x}/i; :<=>; :[]=; :-@; :ok?");
    }

    @Test
    public void rescueAndEnsureNest() {
        // ensure wraps the whole rescue node. Each clause lists its exception classes, target and
        // body, and a bare rescue has an empty list and _ as target. The else body comes last.
        check("(ensure (rescue (call _ a) (resbody (A B) (lasgn e 0) (lvar e 0)) (resbody () _ (call _ c)) (call _ d)) (call _ f))",
                "begin\n a\nrescue A, B => e\n e\nrescue\n c\nelse\n d\nensure\n f\nend");
        // A singleton definition on self may have an operator name. An empty rescue body prints as
        // nil, and the missing else as _.
        check("(def self -@ (args ((lasgn a 0)) ((lasgn b 0 1)) r k) (rescue (lvar a 0) (resbody () _ nil) _) (a b r k))",
                "def self.-@(a, b = 1, *r, &k)\n a\nrescue\nend");
    }

    @Test
    public void definitionsTakeOperatorAndSetterNames() {
        // The class path A::B and superclass C are kept apart. Operator and setter names are
        // accepted for def, and the class body holds no locals.
        check("(class A::B C (block (def _ <=> (args ((lasgn o 0)) () _ _) nil (o)) (def _ []= (args ((lasgn i 0) (lasgn v 0)) () _ _)"
                + " nil (i v)) (def _ x= (args ((lasgn v 0)) () _ _) nil (v)) (module M nil ())) ())",
                "class A::B < C\n def <=>(o) end\n def []=(i, v); end\n def x=(v); end\n module M; end\nend");
    }

    @Test
    public void syntaxErrorsNameFileAndLine() {
        checkError("syntax error, unexpected end-of-input", 2, "x = 1\n1 +");
        checkError("unterminated string meets end of file", 2, "x = \"abc\n");
        checkError("syntax error, unexpected end-of-input, expecting 'end'", 3, "def f\n  1\n");
        checkError("syntax error, unexpected '2', expecting ')'", 1, "f(1 2)");
        // The parser rejects class << self at the <<.
        checkError("syntax error, unexpected '<<'", 1, "class << self; end");
        // A rescue modifier after a command call inside def is a syntax error on that line.
        checkError("syntax error, unexpected 'rescue'", 2, "def m\n foo rescue p(:r)\nend");
    }
}
