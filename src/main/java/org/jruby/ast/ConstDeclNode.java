/*
 * Holds a constant assignment's name and its value expression; accept hands the node to
 * visitConstDeclNode, which decides how to evaluate it.
 */
package org.jruby.ast;

/**
 * Assigns a constant in the lexically enclosing module.
 */
public final class ConstDeclNode extends Node {
    public final String name;
    public final Node value;

    public ConstDeclNode(String file, int line, String name, Node value) {
        super(file, line);
        this.name = name;
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitConstDeclNode(this);
    }
}
