/*
 * Holds the literal and interpolated pieces of a dynamic symbol in order, and accept dispatches
 * the node to visitDSymbolNode.
 */
package org.jruby.ast;

import java.util.List;

/**
 * An interpolated symbol, :"a#{b}".
 */
public final class DSymbolNode extends Node {
    public final List<Node> parts;

    public DSymbolNode(String file, int line, List<Node> parts) {
        super(file, line);
        this.parts = parts;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitDSymbolNode(this);
    }
}
