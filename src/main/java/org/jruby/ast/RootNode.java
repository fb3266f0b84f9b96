/*
 * Holds a script's top-level body and a list of local names; the interpreter runs body with main
 * as self and makes defs private.
 */
package org.jruby.ast;

import java.util.List;

/**
 * A whole script.
 */
public final class RootNode extends Node {
    public final Node body;
    public final List<String> locals;

    public RootNode(String file, int line, Node body, List<String> locals) {
        super(file, line);
        this.body = body;
        this.locals = locals;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitRootNode(this);
    }
}
