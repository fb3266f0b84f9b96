package org.jruby.ast;

import java.util.List;

/**
 * A hash literal; keys and values pair up by index.
 */
public final class HashNode extends Node {
    /**
     * keys.get(i) pairs with values.get(i); both lists must have the same size.
     */
    public final List<Node> keys;
    public final List<Node> values;

    public HashNode(String file, int line, List<Node> keys, List<Node> values) {
        super(file, line);
        this.keys = keys;
        this.values = values;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitHashNode(this);
    }
}
