package org.jruby.ast;

import java.util.List;

/**
 * An array literal, or the several values of a multiple assignment; elements may be SplatNodes.
 */
public final class ArrayNode extends Node {
    /**
     * A SplatNode element expands in place, so the resulting array can be longer than elements.
     */
    public final List<Node> elements;

    public ArrayNode(String file, int line, List<Node> elements) {
        super(file, line);
        this.elements = elements;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitArrayNode(this);
    }
}
