/*
 * Holds a short-circuit or: the interpreter evaluates right only when left is nil or false, and
 * returns whichever operand decided.
 */
package org.jruby.ast;

/**
 * left || right, left or right.
 */
public final class OrNode extends Node {
    public final Node left;
    public final Node right;

    public OrNode(String file, int line, Node left, Node right) {
        super(file, line);
        this.left = left;
        this.right = right;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitOrNode(this);
    }
}
