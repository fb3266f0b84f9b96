/*
 * Holds a loop that re-tests condition before each pass of body; the interpreter polls thread
 * events on each pass and returns nil unless broken.
 */
package org.jruby.ast;

/**
 * while, and until with a NotNode condition.
 */
public final class WhileNode extends Node {
    public final Node condition;
    public final Node body;

    public WhileNode(String file, int line, Node condition, Node body) {
        super(file, line);
        this.condition = condition;
        this.body = body;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitWhileNode(this);
    }
}
