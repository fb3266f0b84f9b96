package org.jruby.ast;

/**
 * *value in arguments, array literals and multiple assignment.
 */
public final class SplatNode extends Node {
    /**
     * Nil spreads to nothing, an Array to its elements, and anything else to itself.
     */
    public final Node value;

    public SplatNode(String file, int line, Node value) {
        super(file, line);
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitSplatNode(this);
    }
}
