package org.jruby.ast;

/**
 * A string literal, or a literal piece of an interpolated string.
 */
public final class StrNode extends Node {
    /**
     * Interpolation appends this text directly, without making a String object for the piece.
     */
    public final String value;

    public StrNode(String file, int line, String value) {
        super(file, line);
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitStrNode(this);
    }
}
