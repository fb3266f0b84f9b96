/*
 * Holds a negation; the interpreter yields true exactly when value evaluates to nil or false.
 */
package org.jruby.ast;

/**
 * !value and not value.
 */
public final class NotNode extends Node {
    public final Node value;

    public NotNode(String file, int line, Node value) {
        super(file, line);
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitNotNode(this);
    }
}
