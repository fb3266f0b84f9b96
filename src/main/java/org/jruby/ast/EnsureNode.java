/*
 * Pairs a protected body with its ensure clause, which Ruby runs whether the body completes or
 * raises; accept dispatches to visitEnsureNode.
 */
package org.jruby.ast;

/**
 * body ensure ensureBody.
 */
public final class EnsureNode extends Node {
    public final Node body;
    public final Node ensureBody;

    public EnsureNode(String file, int line, Node body, Node ensureBody) {
        super(file, line);
        this.body = body;
        this.ensureBody = ensureBody;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitEnsureNode(this);
    }
}
