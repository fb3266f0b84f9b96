package org.jruby.ast;

/**
 * Writes an instance variable; value is null where the node is only a target.
 */
public final class InstAsgnNode extends Node {
    public final String name;
    public final Node value;

    public InstAsgnNode(String file, int line, String name, Node value) {
        super(file, line);
        this.name = name;
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitInstAsgnNode(this);
    }
}
