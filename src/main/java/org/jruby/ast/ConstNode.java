package org.jruby.ast;

/**
 * A constant: scope::name, ::name when topLevel, or name looked up lexically when scope is null.
 */
public final class ConstNode extends Node {
    /**
     * Null for both ::name and a bare name; topLevel tells those two apart.
     */
    public final Node scope;
    public final boolean topLevel;
    public final String name;

    public ConstNode(String file, int line, Node scope, boolean topLevel, String name) {
        super(file, line);
        this.scope = scope;
        this.topLevel = topLevel;
        this.name = name;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitConstNode(this);
    }
}
