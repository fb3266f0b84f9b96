package org.jruby.ast;

import java.util.List;

/**
 * o.x = v or o[i] = v: calls name ("x=" or "[]=") with args, the last being the value, and evaluates to that value.
 */
public final class AttrAssignNode extends Node {
    public final Node receiver;
    public final String name;
    /**
     * For o[i] = v, args is [i, v]; the node yields v whatever the setter returns.
     */
    public final List<Node> args;

    public AttrAssignNode(String file, int line, Node receiver, String name, List<Node> args) {
        super(file, line);
        this.receiver = receiver;
        this.name = name;
        this.args = args;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitAttrAssignNode(this);
    }
}
