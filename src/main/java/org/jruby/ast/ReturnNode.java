/*
 * Holds return and its optional value, which the interpreter carries to the enclosing method, as
 * nil when absent.
 */
package org.jruby.ast;

/**
 * return; value may be null.
 */
public final class ReturnNode extends Node {
    public final Node value;

    public ReturnNode(String file, int line, Node value) {
        super(file, line);
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitReturnNode(this);
    }
}
