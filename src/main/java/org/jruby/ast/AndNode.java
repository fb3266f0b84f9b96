/*
 * Holds both operands of a short-circuit and, and accept hands the node to visitAndNode, where
 * each visitor supplies the evaluation.
 */
package org.jruby.ast;

/**
 * left && right, left and right.
 */
public final class AndNode extends Node {
    public final Node left;
    public final Node right;

    public AndNode(String file, int line, Node left, Node right) {
        super(file, line);
        this.left = left;
        this.right = right;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitAndNode(this);
    }
}
