package org.jruby.ast;

import java.util.List;

/**
 * def name or, with singleton set, def singleton.name; locals are the method's, parameters first.
 */
public final class DefNode extends Node {
    /**
     * Null for an ordinary def; otherwise the object that gets the method, e.g. self in def
     * self.x.
     */
    public final Node singleton;
    public final String name;
    public final ArgsNode args;
    public final Node body;
    /**
     * Parameter names come first, so their slots precede the body's locals.
     */
    public final List<String> locals;

    public DefNode(String file, int line, Node singleton, String name, ArgsNode args, Node body, List<String> locals) {
        super(file, line);
        this.singleton = singleton;
        this.name = name;
        this.args = args;
        this.body = body;
        this.locals = locals;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitDefNode(this);
    }
}
