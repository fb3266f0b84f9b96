/*
 * Holds a module definition: path names the module, body holds its contents and locals is a list
 * of names. The interpreter rejects it as not implemented.
 */
package org.jruby.ast;

import java.util.List;

/**
 * module path.
 */
public final class ModuleNode extends Node {
    public final ConstNode path;
    public final Node body;
    public final List<String> locals;

    public ModuleNode(String file, int line, ConstNode path, Node body, List<String> locals) {
        super(file, line);
        this.path = path;
        this.body = body;
        this.locals = locals;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitModuleNode(this);
    }
}
