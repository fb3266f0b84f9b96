package org.jruby.ast;

import java.util.List;

/**
 * A block literal; locals are the names its own scope declares, parameters first.
 */
public final class IterNode extends Node {
    public final ArgsNode args;
    public final Node body;
    /**
     * Parameters occupy the first slots, so args order matches the start of this list.
     */
    public final List<String> locals;

    public IterNode(String file, int line, ArgsNode args, Node body, List<String> locals) {
        super(file, line);
        this.args = args;
        this.body = body;
        this.locals = locals;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitIterNode(this);
    }
}
