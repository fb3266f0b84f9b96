package org.jruby.parser;

/**
 * A token: value is a BigInteger or Double for numbers and, for strings, symbols :"..." and regexps, the
 * parts (a String, or the List of Tokens of an interpolated #{...}, ending in EOF); text is a regexp's options.
 */
final class Token {
    enum Kind { INT, FLOAT, STRING, SYMBOL, DSYMBOL, REGEXP, IDENT, CONST, IVAR, LABEL, KEYWORD, OP, NL, EOF }

    final Kind kind;
    final String text;
    final int line;
    final boolean spaceBefore;
    final Object value;

    Token(Kind kind, String text, int line, boolean spaceBefore, Object value) {
        this.kind = kind;
        this.text = text;
        this.line = line;
        this.spaceBefore = spaceBefore;
        this.value = value;
    }

    /**
     * Only OP tokens match, so an identifier or keyword spelled like the operator never does.
     */
    boolean isOp(String op) {
        return kind == Kind.OP && text.equals(op);
    }

    boolean isKeyword(String keyword) {
        return kind == Kind.KEYWORD && text.equals(keyword);
    }

    /** How a syntax error names the token. */
    String describe() {
        switch (kind) {
            case EOF:
                return "end-of-input";
            case NL:
                // An NL token stands for both a newline and ';', so the message names whichever
                // one the text holds.
                return text.equals(";") ? "';'" : "'\\n'";
            case STRING:
                return "string literal";
            case DSYMBOL:
                return "symbol literal";
            case REGEXP:
                return "regexp literal";
            case SYMBOL:
                // A symbol's text is printed after a colon; for example, text foo is described as
                // ':foo'.
                return "':" + text + "'";
            case LABEL:
                // A label's text is printed before a colon; for example, text key is described as
                // 'key:'.
                return "'" + text + ":'";
            default:
                return "'" + text + "'";
        }
    }
}
