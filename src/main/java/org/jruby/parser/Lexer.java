/*
 * Turns source text into a flat token list in one left-to-right pass, advancing pos and line as
 * characters are consumed. Whether a newline ends a statement, whether '/' opens a regexp and
 * whether a name is a keyword or label all depend on previous, the last token added to the current
 * list. Double-quoted strings and regexps are split into literal text and a nested token list for
 * each #{...}, which is lexed by re-entering the same lex loop until its matching closing brace.
 * Errors are raised as SyntaxException carrying the file name and the current line.
 */
package org.jruby.parser;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jruby.parser.Token.Kind;

/**
 * Splits a script into tokens. A newline or ';' becomes an NL token unless the line goes on (after an
 * operator, a comma, an opening bracket, or before a line starting with '.'); the code of a string's
 * #{...} becomes a nested token list.
 */
final class Lexer {
    /**
     * Names lexed as KEYWORD tokens, except directly after '.' or '::' where they are plain method
     * or constant names.
     */
    private static final Set<String> KEYWORDS = new HashSet<>(Arrays.asList(
            "alias", "and", "begin", "break", "case", "class", "def", "defined?", "do", "else", "elsif", "end",
            "ensure", "false", "for", "if", "in", "module", "next", "nil", "not", "or", "redo", "rescue", "retry",
            "return", "self", "super", "then", "true", "undef", "unless", "until", "when", "while", "yield",
            "__FILE__", "__LINE__"));
    /**
     * Tried in order, and the first prefix match wins, so longer operators come before their
     * prefixes: '<=>' before '<=' before '<', and '**=' before '**' before '*'.
     */
    private static final String[] OPERATORS = {
        "<=>", "===", "...", "&&=", "||=", "**=", "<<=", ">>=", "**", "==", "!=", "=~", "<=", ">=", "<<", ">>", "&&",
        "||", "+=", "-=", "*=", "/=", "%=", "|=", "&=", "^=", "..", "::", "=>", "+", "-", "*", "/", "%", "=", "<", ">", "!", "~", "^", "&", "|", "?", ":", ",", ".",
        "(", ")", "[", "]", "{", "}"};
    /**
     * Operators that may follow ':' as a symbol name, again ordered longest first, for example
     * '[]=' before '[]'.
     */
    private static final String[] SYMBOL_OPERATORS = {
        "[]=", "[]", "<=>", "===", "==", "=~", "!=", "**", "+@", "-@", "<=", ">=", "<<", ">>", "+", "-", "*", "/",
        "%", "<", ">", "!", "~", "^", "&", "|"};

    private final String source;
    private final String file;
    /**
     * Index of the next unread character; lex, token and the string readers all advance it.
     */
    private int pos;
    /**
     * Counted from 1 and bumped for newlines in code, inside strings and escapes, and for
     * backslash-continued lines.
     */
    private int line = 1;
    /** The last token lexed in the current token list, null at its start. */
    private Token previous;

    Lexer(String source, String file) {
        this.source = source;
        this.file = file;
    }

    List<Token> tokenize() {
        final List<Token> tokens = new ArrayList<>();
        // With interpolation false, reaching end of input ends the list with EOF instead of
        // raising.
        lex(tokens, false);
        return tokens;
    }

    /** Lexes to the end of input or, for an interpolation, to its closing brace; either ends the list with EOF. */
    private void lex(List<Token> tokens, boolean interpolation) {
        // Counts '{' tokens still open inside an interpolation, so the '}' of a hash or block does
        // not end it; in "#{ {a: 1} }", the inner '}' brings the count back to 0, and the next '}'
        // closes the interpolation.
        int braces = 0;
        while (true) {
            // Measured before each token so that the token records whether blanks came before it,
            // which the regexp test relies on.
            final boolean space = skipSpace();
            if (pos >= source.length()) {
                if (interpolation) {
                    throw new SyntaxException(file, line, "unterminated string meets end of file");
                }
                // EOF carries empty text at end of input but '}' when it closes an interpolation,
                // so the two endings can be told apart.
                tokens.add(new Token(Kind.EOF, "", line, space, null));
                return;
            }
            final char c = source.charAt(pos);
            if (c == '\n' || c == ';') {
                pos++;
                // A newline is dropped while the line goes on, for example after '+' or before a
                // line starting with '.foo'. A ';' is dropped only at the start of a list or right
                // after another NL, so repeated separators and blank lines collapse into one NL
                // token.
                final boolean goesOn = c == '\n' ? continues() || dotFollows() : previous == null || previous.kind == Kind.NL;
                if (!goesOn) {
                    // previous changes only when an NL is kept, so a dropped newline leaves the
                    // last real token in place for the next decision.
                    previous = new Token(Kind.NL, String.valueOf(c), line, space, null);
                    tokens.add(previous);
                }
                // line is advanced after the NL token is built, so the token keeps the line that
                // it ends.
                if (c == '\n') {
                    line++;
                }
                continue;
            }
            // Only a brace at depth zero closes the interpolation; it is consumed here, and the
            // nested list ends.
            if (interpolation && c == '}' && braces == 0) {
                pos++;
                tokens.add(new Token(Kind.EOF, "}", line, space, null));
                return;
            }
            final Token token = token(space);
            if (token.isOp("{")) {
                braces++;
            } else if (token.isOp("}")) {
                braces--;
            }
            tokens.add(token);
            previous = token;
        }
    }

    private boolean continues() {
        // At the start of input, after another NL, or after a label such as 'key:', a newline
        // cannot end a statement.
        if (previous == null || previous.kind == Kind.NL || previous.kind == Kind.LABEL) {
            return true;
        }
        if (previous.kind == Kind.OP) {
            // Any operator keeps the expression open except a closing bracket and the names '-@'
            // and '+@'; for example 'a +' followed by a newline continues, while 'f(x)' ends.
            return !(previous.isOp(")") || previous.isOp("]") || previous.isOp("}") || previous.isOp("-@")
                    || previous.isOp("+@"));
        }
        // Of the remaining tokens, only the keywords and, or and not carry the line on.
        return previous.isKeyword("and") || previous.isKeyword("or") || previous.isKeyword("not");
    }

    /** Whether the next non-blank line starts with a method call's '.'. */
    private boolean dotFollows() {
        int i = pos;
        // All whitespace is skipped, including further newlines, so blank lines between a receiver
        // and a '.call' line still join; pos itself is left unchanged.
        while (i < source.length() && Character.isWhitespace(source.charAt(i))) {
            i++;
        }
        // '..' is excluded so that a line starting with a range operator is not joined to the line
        // before it.
        return source.startsWith(".", i) && !source.startsWith("..", i);
    }

    /** Skips blanks, comments and backslash-newlines; answers whether there were any. */
    private boolean skipSpace() {
        final int start = pos;
        while (pos < source.length()) {
            final char c = source.charAt(pos);
            if (c == ' ' || c == '\t' || c == '\r') {
                pos++;
            } else if (c == '\\' && source.startsWith("\n", pos + 1)) {
                pos += 2;
                line++;
            } else if (c == '#') {
                // A comment runs up to the newline and leaves it unread, so that newline still
                // gets the NL handling in lex.
                while (pos < source.length() && source.charAt(pos) != '\n') {
                    pos++;
                }
            } else {
                break;
            }
        }
        return pos > start;
    }

    private Token token(boolean space) {
        final char c = source.charAt(pos);
        // Past the end of input, next is '\0', which matches none of the tests below.
        final char next = pos + 1 < source.length() ? source.charAt(pos + 1) : '\0';
        if (Character.isDigit(c)) {
            return number(space);
        }
        if (isIdentifierStart(c)) {
            return word(space);
        }
        // '@' starts an instance variable only when a name follows; otherwise it falls through to
        // the operator table, which has no '@', and a syntax error is raised.
        if (c == '@' && isIdentifierStart(next)) {
            pos++;
            return new Token(Kind.IVAR, "@" + identifier(), line, space, null);
        }
        if (c == '"' || c == '\'') {
            // The token keeps the line of its opening quote, because reading the string may span
            // lines and advance line.
            final int start = line;
            pos++;
            return new Token(Kind.STRING, "string", start, space, c == '"' ? string('"', false) : singleQuoted());
        }
        // '::' goes to the operator table; a lone ':' tries a symbol first and falls back to the
        // ':' operator when symbol answers null, as in 'a ? b : c'.
        if (c == ':' && next != ':') {
            final Token symbol = symbol(space);
            if (symbol != null) {
                return symbol;
            }
        }
        if (c == '/' && regexpAllowed(space)) {
            final int start = line;
            pos++;
            final List<Object> parts = string('/', true);
            final int optionsStart = pos;
            // Trailing option letters from 'imx' become the token's text, so /ab/mi gives the text
            // 'mi' and the pattern parts.
            while (pos < source.length() && "imx".indexOf(source.charAt(pos)) >= 0) {
                pos++;
            }
            return new Token(Kind.REGEXP, source.substring(optionsStart, pos), start, space, parts);
        }
        // '-@' or '+@' is a method name only when no identifier character follows, so '-@x' stays
        // '-' followed by the instance variable '@x'.
        if ((c == '-' || c == '+') && next == '@'
                && !(pos + 2 < source.length() && isIdentifierChar(source.charAt(pos + 2)))) {
            pos += 2;
            return new Token(Kind.OP, c + "@", line, space, null);
        }
        for (String op : OPERATORS) {
            if (source.startsWith(op, pos)) {
                pos += op.length();
                return new Token(Kind.OP, op, line, space, null);
            }
        }
        throw new SyntaxException(file, line, "syntax error, unexpected '" + c + "'");
    }

    private Token number(boolean space) {
        final int start = pos;
        boolean isFloat = false;
        digits();
        // A '.' is a decimal point only before a digit, so '1..2' stays a range and '1.to_s' a
        // method call.
        if (source.startsWith(".", pos) && pos + 1 < source.length() && Character.isDigit(source.charAt(pos + 1))) {
            pos++;
            digits();
            isFloat = true;
        }
        // The exponent is taken only when a digit follows the optional sign; in '2e', pos stays
        // before 'e', which is then lexed as a name.
        if (pos < source.length() && (source.charAt(pos) == 'e' || source.charAt(pos) == 'E')) {
            int i = pos + 1;
            if (i < source.length() && (source.charAt(i) == '-' || source.charAt(i) == '+')) {
                i++;
            }
            if (i < source.length() && Character.isDigit(source.charAt(i))) {
                pos = i;
                digits();
                isFloat = true;
            }
        }
        final String text = source.substring(start, pos);
        // Underscores between digits are dropped before conversion, while the token text keeps
        // them.
        final String digits = text.replace("_", "");
        if (isFloat) {
            return new Token(Kind.FLOAT, text, line, space, Double.valueOf(digits));
        }
        // A leading 0 followed by more digits means octal: '017' is 15, '08' raises, and a lone
        // '0' is decimal zero.
        final boolean octal = digits.length() > 1 && digits.charAt(0) == '0';
        if (octal && !digits.matches("[0-7]+")) {
            throw new SyntaxException(file, line, "Invalid octal digit");
        }
        // BigInteger takes any length of digits without overflow.
        return new Token(Kind.INT, text, line, space, new BigInteger(digits, octal ? 8 : 10));
    }

    private void digits() {
        while (pos < source.length() && (Character.isDigit(source.charAt(pos)) || source.charAt(pos) == '_')) {
            pos++;
        }
    }

    private Token word(boolean space) {
        String name = identifier();
        // Right after '.' or '::', a name is never made a keyword or a label.
        final boolean afterDot = previous != null && (previous.isOp(".") || previous.isOp("::"));
        // A trailing '?' or '!' joins a name that does not start in uppercase, unless it begins an
        // operator with '=': 'empty?' is one name, but 'a!=b' keeps just 'a'.
        if (pos < source.length() && (source.charAt(pos) == '?' || source.charAt(pos) == '!')
                && !Character.isUpperCase(name.charAt(0))
                && !(source.startsWith("=", pos + 1) && !source.startsWith("==", pos + 1))) {
            name += source.charAt(pos++);
        }
        // 'name:' becomes a label unless it is '::', follows a dot, or follows '?', where the ':'
        // belongs to a ternary such as 'c ? a:b'.
        if (source.startsWith(":", pos) && !source.startsWith("::", pos) && !afterDot
                && !(previous != null && previous.isOp("?"))) {
            pos++;
            return new Token(Kind.LABEL, name, line, space, null);
        }
        if (!afterDot && KEYWORDS.contains(name)) {
            return new Token(Kind.KEYWORD, name, line, space, null);
        }
        // An uppercase first letter makes a constant: 'Foo' becomes CONST and 'foo' becomes IDENT.
        return new Token(Character.isUpperCase(name.charAt(0)) ? Kind.CONST : Kind.IDENT, name, line, space, null);
    }

    private String identifier() {
        final int start = pos;
        while (pos < source.length() && isIdentifierChar(source.charAt(pos))) {
            pos++;
        }
        return source.substring(start, pos);
    }

    /** A symbol at ':', or null when the ':' is an operator. */
    private Token symbol(boolean space) {
        final char next = pos + 1 < source.length() ? source.charAt(pos + 1) : '\0';
        // ':"..."' is a symbol whose name is read like a double-quoted string, interpolation
        // included.
        if (next == '"') {
            final int start = line;
            pos += 2;
            return new Token(Kind.DSYMBOL, "symbol", start, space, string('"', false));
        }
        // A name or '@name' after ':' makes a plain symbol such as :foo or :@ivar.
        if (isIdentifierStart(next) || (next == '@' && pos + 2 < source.length()
                && isIdentifierStart(source.charAt(pos + 2)))) {
            pos++;
            String name = next == '@' ? "@" : "";
            if (next == '@') {
                pos++;
            }
            name += identifier();
            // One trailing '?', '!' or '=' joins the symbol, but not an '=' that begins '==', '=~'
            // or '=>': ':a=' is 'a=', while in ':a=>1' the symbol is 'a'.
            if (pos < source.length() && "?!=".indexOf(source.charAt(pos)) >= 0
                    && !(source.startsWith("=", pos) && pos + 1 < source.length()
                    && "=~>".indexOf(source.charAt(pos + 1)) >= 0)) {
                name += source.charAt(pos++);
            }
            return new Token(Kind.SYMBOL, name, line, space, null);
        }
        // Operator symbols such as :+ or :[]= are matched longest first from the table.
        for (String op : SYMBOL_OPERATORS) {
            if (source.startsWith(op, pos + 1)) {
                pos += 1 + op.length();
                return new Token(Kind.SYMBOL, op, line, space, null);
            }
        }
        return null;
    }

    /**
     * Decides from the token before it whether '/' opens a regexp or means division.
     */
    private boolean regexpAllowed(boolean space) {
        if (previous == null) {
            return true;
        }
        switch (previous.kind) {
            // At a statement start, after a label, or after an operator that is not a closer, a
            // value is expected, so '/' opens a regexp.
            case NL:
            case LABEL:
                return true;
            case OP:
                return !(previous.isOp(")") || previous.isOp("]") || previous.isOp("}"));
            case KEYWORD:
                // These keywords end a value, so a '/' after them divides.
                return !(previous.isKeyword("end") || previous.isKeyword("self") || previous.isKeyword("nil")
                        || previous.isKeyword("true") || previous.isKeyword("false"));
            case IDENT:
                // After a name, '/' is a regexp only in the 'foo /x/' shape, with a blank before
                // it and no blank or '=' right after it; 'a / b' and 'a /= b' both divide.
                return space && pos + 1 < source.length() && source.charAt(pos + 1) != ' '
                        && source.charAt(pos + 1) != '=';
            default:
                // After numbers, strings, constants and any other kind, '/' is always division.
                return false;
        }
    }

    /** The parts of a double-quoted string or regexp after its opening quote, up to term. */
    private List<Object> string(char term, boolean regexp) {
        final List<Object> parts = new ArrayList<>();
        final StringBuilder text = new StringBuilder();
        while (true) {
            if (pos >= source.length()) {
                throw new SyntaxException(file, line, "unterminated " + (regexp ? "regexp" : "string")
                        + " meets end of file");
            }
            final char c = source.charAt(pos++);
            if (c == term) {
                break;
            }
            if (c == '\n') {
                line++;
            }
            if (c == '\\' && pos < source.length()) {
                final char e = source.charAt(pos++);
                if (e == '\n') {
                    line++;
                }
                if (regexp) {
                    // In a regexp, escapes are kept as written for the pattern, except '\/', which
                    // only protects the delimiter and becomes '/'.
                    if (e != '/') {
                        text.append('\\');
                    }
                    text.append(e);
                } else {
                    escape(e, text);
                }
            } else if (c == '#' && source.startsWith("{", pos)) {
                pos++;
                if (text.length() > 0) {
                    parts.add(text.toString());
                    text.setLength(0);
                }
                // previous is cleared so the embedded code starts as at a statement start, and
                // restored afterwards so the code around the string keeps its own context.
                final Token saved = previous;
                previous = null;
                final List<Token> code = new ArrayList<>();
                lex(code, true);
                previous = saved;
                parts.add(code);
            } else {
                text.append(c);
            }
        }
        // A literal part is added for trailing text, or when there are no parts at all: "" yields
        // one empty part, "a#{x}" yields 'a' and a code list, and "#{x}" yields just the code
        // list.
        if (text.length() > 0 || parts.isEmpty()) {
            parts.add(text.toString());
        }
        return parts;
    }

    private void escape(char e, StringBuilder text) {
        switch (e) {
            case 'n':
                text.append('\n');
                break;
            case 't':
                text.append('\t');
                break;
            case 's':
                text.append(' ');
                break;
            case 'r':
                text.append('\r');
                break;
            case '0':
                text.append('\0');
                break;
            case 'e':
                text.append('\033');
                break;
            case 'a':
                text.append('\007');
                break;
            // A backslash before a newline inside a string yields nothing, joining the two lines.
            case '\n':
                break;
            case 'u':
                if (source.startsWith("{", pos)) {
                    final int end = source.indexOf('}', pos);
                    if (end < 0) {
                        throw new SyntaxException(file, line, "unterminated Unicode escape");
                    }
                    for (String hex : source.substring(pos + 1, end).trim().split("\\s+")) {
                        text.appendCodePoint(hex(hex));
                    }
                    pos = end + 1;
                } else {
                    text.appendCodePoint(hex(source.substring(pos, Math.min(pos + 4, source.length()))));
                    pos += 4;
                }
                break;
            default:
                // Any other escaped character stands for itself, so '\"' gives '"' and '\\' gives
                // one backslash.
                text.append(e);
        }
    }

    /**
     * Any text that is not hex raises a SyntaxException for the current line.
     */
    private int hex(String digits) {
        try {
            return Integer.parseInt(digits, 16);
        } catch (NumberFormatException e) {
            throw new SyntaxException(file, line, "invalid Unicode escape");
        }
    }

    private List<Object> singleQuoted() {
        final StringBuilder text = new StringBuilder();
        while (true) {
            if (pos >= source.length()) {
                throw new SyntaxException(file, line, "unterminated string meets end of file");
            }
            final char c = source.charAt(pos++);
            if (c == '\'') {
                break;
            }
            if (c == '\n') {
                line++;
            }
            // Single quotes unescape only '\\' and '\''; any other backslash stays in the text, so
            // 'a\n' keeps both characters.
            if (c == '\\' && pos < source.length() && (source.charAt(pos) == '\\' || source.charAt(pos) == '\'')) {
                text.append(source.charAt(pos++));
            } else {
                text.append(c);
            }
        }
        // Returned in the same parts shape as string, with a single literal part.
        final List<Object> parts = new ArrayList<>();
        parts.add(text.toString());
        return parts;
    }

    /**
     * Character.isLetter also accepts non-ASCII letters, so such names lex as identifiers too.
     */
    private static boolean isIdentifierStart(char c) {
        return Character.isLetter(c) || c == '_';
    }

    private static boolean isIdentifierChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_';
    }
}
