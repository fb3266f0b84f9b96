/*
 * Holds a break and its optional value expression, dispatching to visitBreakNode; visitors must
 * cope with a null value.
 */
package org.jruby.ast;

/**
 * break; value may be null.
 */
public final class BreakNode extends Node {
    public final Node value;

    public BreakNode(String file, int line, Node value) {
        super(file, line);
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitBreakNode(this);
    }
}
