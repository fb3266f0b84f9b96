/*
 * Holds self; the interpreter returns the receiver its current body runs with.
 */
package org.jruby.ast;

/**
 * self.
 */
public final class SelfNode extends Node {
    public SelfNode(String file, int line) {
        super(file, line);
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitSelfNode(this);
    }
}
