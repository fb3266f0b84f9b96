/*
 * Picks one of two branches with a BooleanCastNode condition: nil and false select the else
 * branch, and every other value selects the then branch.
 */
package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.cast.BooleanCastNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * if, unless and ?:.
 */
public class IfNode extends RubyNode {

    @Child private BooleanCastNode condition;
    @Child private RubyNode thenBody;
    @Child private RubyNode elseBody;

    public IfNode(RubyContext context, SourceSection sourceSection, BooleanCastNode condition, RubyNode thenBody, RubyNode elseBody) {
        super(context, sourceSection);
        this.condition = condition;
        this.thenBody = thenBody;
        this.elseBody = elseBody;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // Only the chosen branch is evaluated, and its value is the node's value. elseBody is
        // executed whenever the condition fails, so it cannot be null.
        if (condition.executeBoolean(frame)) {
            return thenBody.execute(frame);
        }
        return elseBody.execute(frame);
    }

}
