package org.jruby.ast;

import java.util.List;

/**
 * An interpolated string: parts are StrNodes and expressions, joined with to_s.
 */
public final class DStrNode extends Node {
    /**
     * StrNode parts are literal text; the other parts are evaluated in order and converted with
     * to_s.
     */
    public final List<Node> parts;

    public DStrNode(String file, int line, List<Node> parts) {
        super(file, line);
        this.parts = parts;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitDStrNode(this);
    }
}
