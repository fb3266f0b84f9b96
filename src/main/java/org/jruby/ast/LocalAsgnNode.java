package org.jruby.ast;

/**
 * Writes a local; value is null where the node is only a target (parameters, multiple assignment, rescue =>).
 */
public final class LocalAsgnNode extends Node {
    public final String name;
    /**
     * Block scopes to walk out before writing; 0 writes the current scope, as for reading.
     */
    public final int depth;
    public final Node value;

    public LocalAsgnNode(String file, int line, String name, int depth, Node value) {
        super(file, line);
        this.name = name;
        this.depth = depth;
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitLocalAsgnNode(this);
    }
}
