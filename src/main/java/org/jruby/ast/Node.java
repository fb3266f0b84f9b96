package org.jruby.ast;

/**
 * A node of the parse tree that both back ends run. Bodies are never null (an empty one is a
 * NilNode); the fields documented as optional may be.
 */
public abstract class Node {
    public final String file;
    /**
     * The interpreter sets this line on the context before calls and raised errors.
     */
    public final int line;

    protected Node(String file, int line) {
        this.file = file;
        this.line = line;
    }

    public abstract <T> T accept(NodeVisitor<T> visitor);
}
