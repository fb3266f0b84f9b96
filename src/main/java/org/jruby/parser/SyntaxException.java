package org.jruby.parser;

/**
 * A script outside the parser's subset; Main prints it as FILE:LINE: message (SyntaxError).
 */
public class SyntaxException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * Main reads file and line directly to print FILE:LINE: before the message.
     */
    public final String file;
    public final int line;

    public SyntaxException(String file, int line, String message) {
        super(message);
        this.file = file;
        this.line = line;
    }
}
