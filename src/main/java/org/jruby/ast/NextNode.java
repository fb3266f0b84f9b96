/*
 * Holds next and its optional value, which the interpreter hands to the innermost while loop or
 * block.
 */
package org.jruby.ast;

/**
 * next; value may be null.
 */
public final class NextNode extends Node {
    public final Node value;

    public NextNode(String file, int line, Node value) {
        super(file, line);
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitNextNode(this);
    }
}
