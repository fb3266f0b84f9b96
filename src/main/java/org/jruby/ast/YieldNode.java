/*
 * Holds yield and its arguments, which may include splats; the interpreter passes them to the
 * enclosing method's block.
 */
package org.jruby.ast;

import java.util.List;

/**
 * yield args.
 */
public final class YieldNode extends Node {
    public final List<Node> args;

    public YieldNode(String file, int line, List<Node> args) {
        super(file, line);
        this.args = args;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitYieldNode(this);
    }
}
