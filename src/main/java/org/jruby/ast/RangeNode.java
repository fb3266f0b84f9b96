/*
 * Holds a range literal with both end expressions and whether the end is excluded; the interpreter
 * rejects ranges as not implemented on this runtime.
 */
package org.jruby.ast;

/**
 * a..b, or a...b when exclusive.
 */
public final class RangeNode extends Node {
    public final Node begin;
    public final Node end;
    public final boolean exclusive;

    public RangeNode(String file, int line, Node begin, Node end, boolean exclusive) {
        super(file, line);
        this.begin = begin;
        this.end = end;
        this.exclusive = exclusive;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitRangeNode(this);
    }
}
