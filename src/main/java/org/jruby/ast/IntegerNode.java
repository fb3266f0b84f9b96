/*
 * Holds an integer literal as a BigInteger, so values past Long.MAX_VALUE stay exact; accept
 * dispatches to visitIntegerNode.
 */
package org.jruby.ast;

import java.math.BigInteger;

/**
 * An integer literal of any size.
 */
public final class IntegerNode extends Node {
    public final BigInteger value;

    public IntegerNode(String file, int line, BigInteger value) {
        super(file, line);
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitIntegerNode(this);
    }
}
