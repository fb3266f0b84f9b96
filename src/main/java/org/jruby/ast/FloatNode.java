/*
 * Holds a float literal as a Java double, so it has IEEE 754 double precision; accept dispatches
 * to visitFloatNode.
 */
package org.jruby.ast;

/**
 * A float literal.
 */
public final class FloatNode extends Node {
    public final double value;

    public FloatNode(String file, int line, double value) {
        super(file, line);
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitFloatNode(this);
    }
}
