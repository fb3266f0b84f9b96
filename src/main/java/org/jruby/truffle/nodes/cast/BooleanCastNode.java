/*
 * Converts any value to a Java boolean by Ruby truthiness. isTruthy is static so that AndNode and
 * OrNode apply the same rule without holding a cast node.
 */
package org.jruby.truffle.nodes.cast;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyNilClass;

/**
 * The truth of its child's value: nil and false are false, everything else is true.
 */
public class BooleanCastNode extends RubyNode {

    @Child private RubyNode child;

    public BooleanCastNode(RubyContext context, SourceSection sourceSection, RubyNode child) {
        super(context, sourceSection);
        this.child = child;
    }

    /**
     * A boxed Boolean gives its own value. Any other object is true unless it is nil. Example:
     * false gives false, nil gives false, 0 gives true.
     */
    public static boolean isTruthy(Object value) {
        if (value instanceof Boolean) {
            return (boolean) value;
        }
        return !(value instanceof RubyNilClass);
    }

    @Override
    public boolean executeBoolean(VirtualFrame frame) {
        return isTruthy(child.execute(frame));
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // Boxes the boolean for callers that use the generic execute.
        return executeBoolean(frame);
    }

}
