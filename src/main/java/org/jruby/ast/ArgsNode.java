package org.jruby.ast;

import java.util.List;

/**
 * Parameters: pre are LocalAsgnNodes or, in blocks, MultipleAsgnNodes for (a, b); optional are
 * LocalAsgnNodes holding their defaults; rest and block are names or null.
 */
public final class ArgsNode extends Node {
    /**
     * Required parameters in order; a MultipleAsgnNode entry destructures a single incoming
     * argument.
     */
    public final List<Node> pre;
    /**
     * Each default is evaluated only when its argument is missing, left to right.
     */
    public final List<LocalAsgnNode> optional;
    /**
     * Null when there is no *rest parameter.
     */
    public final String rest;
    public final String block;

    public ArgsNode(String file, int line, List<Node> pre, List<LocalAsgnNode> optional, String rest, String block) {
        super(file, line);
        this.pre = pre;
        this.optional = optional;
        this.rest = rest;
        this.block = block;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitArgsNode(this);
    }
}
