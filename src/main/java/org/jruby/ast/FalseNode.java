/*
 * Represents the literal false and carries only its source position; accept dispatches to
 * visitFalseNode.
 */
package org.jruby.ast;

/**
 * false.
 */
public final class FalseNode extends Node {
    public FalseNode(String file, int line) {
        super(file, line);
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitFalseNode(this);
    }
}
