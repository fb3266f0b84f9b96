package org.jruby.ast;

/**
 * Reads a local; depth counts the block scopes to walk out (0 is the current scope).
 */
public final class LocalVarNode extends Node {
    public final String name;
    /**
     * A local never assigned reads as nil, because its scope then holds no entry.
     */
    public final int depth;

    public LocalVarNode(String file, int line, String name, int depth) {
        super(file, line);
        this.name = name;
        this.depth = depth;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitLocalVarNode(this);
    }
}
