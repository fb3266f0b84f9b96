/*
 * Holds true; the interpreter evaluates it to the runtime's true object.
 */
package org.jruby.ast;

/**
 * true.
 */
public final class TrueNode extends Node {
    public TrueNode(String file, int line) {
        super(file, line);
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitTrueNode(this);
    }
}
