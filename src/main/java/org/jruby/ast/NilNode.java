/*
 * Holds nil; the interpreter evaluates it to the runtime's nil.
 */
package org.jruby.ast;

/**
 * nil, and every empty body.
 */
public final class NilNode extends Node {
    public NilNode(String file, int line) {
        super(file, line);
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitNilNode(this);
    }
}
