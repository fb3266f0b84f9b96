package org.jruby.ast;

import java.util.List;

/**
 * One rescue clause: exceptions empty means StandardError; target (=> e) may be null.
 */
public final class RescueBodyNode extends Node {
    /**
     * The list is evaluated as a whole each time the clause is tried. The first class or module
     * the exception is a kind of matches.
     */
    public final List<Node> exceptions;
    public final Node target;
    public final Node body;

    public RescueBodyNode(String file, int line, List<Node> exceptions, Node target, Node body) {
        super(file, line);
        this.exceptions = exceptions;
        this.target = target;
        this.body = body;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitRescueBodyNode(this);
    }
}
