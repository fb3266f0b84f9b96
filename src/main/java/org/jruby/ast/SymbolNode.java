/*
 * Holds a symbol literal by name; the interpreter makes the runtime symbol, as it does for
 * interpolated ones.
 */
package org.jruby.ast;

/**
 * A symbol literal.
 */
public final class SymbolNode extends Node {
    public final String name;

    public SymbolNode(String file, int line, String name) {
        super(file, line);
        this.name = name;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitSymbolNode(this);
    }
}
