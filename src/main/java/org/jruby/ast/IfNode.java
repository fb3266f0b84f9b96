/*
 * Holds a conditional's test and its two branches, dispatching to visitIfNode, so every if-like
 * form shares this one node shape.
 */
package org.jruby.ast;

/**
 * if, unless (branches swapped), modifiers and ?:; elseBody may be null.
 */
public final class IfNode extends Node {
    /**
     * Any expression; Ruby treats only nil and false as false.
     */
    public final Node condition;
    public final Node thenBody;
    public final Node elseBody;

    public IfNode(String file, int line, Node condition, Node thenBody, Node elseBody) {
        super(file, line);
        this.condition = condition;
        this.thenBody = thenBody;
        this.elseBody = elseBody;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitIfNode(this);
    }
}
