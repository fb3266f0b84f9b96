package org.jruby.ast;

import java.util.List;

/**
 * A sequence of statements; its value is the last one's.
 */
public final class BlockNode extends Node {
    /**
     * Statements run in list order; only the last one's value is kept.
     */
    public final List<Node> body;

    public BlockNode(String file, int line, List<Node> body) {
        super(file, line);
        this.body = body;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitBlockNode(this);
    }
}
