package org.jruby.ast;

import java.util.List;

/**
 * a, (b, c), *d = value: pre are targets (LocalAsgnNode, InstAsgnNode, AttrAssignNode with its value
 * argument missing, or a nested MultipleAsgnNode), rest a target or null; value is null where nested or a parameter.
 */
public final class MultipleAsgnNode extends Node {
    public final List<Node> pre;
    /**
     * The interpreter gives rest a new Array of the values after pre. For example, a, *b = [1, 2,
     * 3] sets b to [2, 3], and a short value gives [].
     */
    public final Node rest;
    public final Node value;

    public MultipleAsgnNode(String file, int line, List<Node> pre, Node rest, Node value) {
        super(file, line);
        this.pre = pre;
        this.rest = rest;
        this.value = value;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitMultipleAsgnNode(this);
    }
}
