/*
 * Holds a begin/rescue block. The interpreter tries the clauses in order on a raised exception,
 * and runs elseBody, whose value replaces body's, only when nothing was raised.
 */
package org.jruby.ast;

import java.util.List;

/**
 * begin body rescue ... else elseBody end; elseBody may be null.
 */
public final class RescueNode extends Node {
    public final Node body;
    public final List<RescueBodyNode> rescues;
    public final Node elseBody;

    public RescueNode(String file, int line, Node body, List<RescueBodyNode> rescues, Node elseBody) {
        super(file, line);
        this.body = body;
        this.rescues = rescues;
        this.elseBody = elseBody;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitRescueNode(this);
    }
}
