/*
 * Short-circuit or: the right operand runs only when the left is nil or false. The result is an
 * operand's own value.
 */
package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.cast.BooleanCastNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * a || b: a unless it is false or nil, else b.
 */
public class OrNode extends RubyNode {

    @Child private RubyNode left;
    @Child private RubyNode right;

    public OrNode(RubyContext context, SourceSection sourceSection, RubyNode left, RubyNode right) {
        super(context, sourceSection);
        this.left = left;
        this.right = right;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object leftValue = left.execute(frame);
        // Example: nil || 5 returns 5, and 0 || x returns 0 without evaluating x, since 0 is
        // truthy.
        if (BooleanCastNode.isTruthy(leftValue)) {
            return leftValue;
        }
        return right.execute(frame);
    }

}
