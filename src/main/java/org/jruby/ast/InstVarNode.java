/*
 * Holds the name of an instance variable being read, and accept dispatches to visitInstVarNode for
 * the lookup on self.
 */
package org.jruby.ast;

/**
 * Reads an instance variable; name keeps its @.
 */
public final class InstVarNode extends Node {
    public final String name;

    public InstVarNode(String file, int line, String name) {
        super(file, line);
        this.name = name;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitInstVarNode(this);
    }
}
