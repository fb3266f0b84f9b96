package org.jruby.ast;

import java.util.List;

/**
 * A call: receiver null for a call on self (private methods allowed); args may hold SplatNodes and a
 * trailing HashNode; blockPass is the expression after &, iter a block literal; at most one is set.
 */
public final class CallNode extends Node {
    public final Node receiver;
    public final String name;
    /**
     * For foo(*a, k: 1), args is [SplatNode, HashNode]; the splat expands at call time.
     */
    public final List<Node> args;
    /**
     * foo(&b) and foo { } fill different fields; the two are never both set.
     */
    public final Node blockPass;
    public final IterNode iter;

    public CallNode(String file, int line, Node receiver, String name, List<Node> args, Node blockPass, IterNode iter) {
        super(file, line);
        this.receiver = receiver;
        this.name = name;
        this.args = args;
        this.blockPass = blockPass;
        this.iter = iter;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitCallNode(this);
    }
}
