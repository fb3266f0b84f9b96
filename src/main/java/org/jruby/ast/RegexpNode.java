package org.jruby.ast;

/**
 * A regexp literal; pattern is a StrNode or DStrNode, options a subset of "imx".
 */
public final class RegexpNode extends Node {
    public final Node pattern;
    /**
     * Holds only the letters i, m and x. Regexp literals raise NotImplementedError when
     * interpreted.
     */
    public final String options;

    public RegexpNode(String file, int line, Node pattern, String options) {
        super(file, line);
        this.pattern = pattern;
        this.options = options;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitRegexpNode(this);
    }
}
