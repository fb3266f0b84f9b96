/*
 * Holds a class definition's name path, optional superclass expression, body and local variable
 * names, and accept dispatches to visitClassNode.
 */
package org.jruby.ast;

import java.util.List;

/**
 * class path < superclass; superclass may be null.
 */
public final class ClassNode extends Node {
    /**
     * Because this is a ConstNode, the class name may be scoped as A::B or top-level as ::B.
     */
    public final ConstNode path;
    public final Node superclass;
    public final Node body;
    public final List<String> locals;

    public ClassNode(String file, int line, ConstNode path, Node superclass, Node body, List<String> locals) {
        super(file, line);
        this.path = path;
        this.superclass = superclass;
        this.body = body;
        this.locals = locals;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitClassNode(this);
    }
}
