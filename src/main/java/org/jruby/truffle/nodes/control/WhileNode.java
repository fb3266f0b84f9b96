/*
 * Loops while the BooleanCastNode condition is truthy, calling the thread manager's poll before
 * each pass of the body. The loop gives nil unless an untagged break ends it with a value.
 */
package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.cast.BooleanCastNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.BreakException;
import org.jruby.truffle.runtime.control.NextException;

/**
 * while (until has its condition negated); next goes to the next test, break (with a null tag) leaves.
 */
public class WhileNode extends RubyNode {

    @Child private BooleanCastNode condition;
    @Child private RubyNode body;

    public WhileNode(RubyContext context, SourceSection sourceSection, BooleanCastNode condition, RubyNode body) {
        super(context, sourceSection);
        this.condition = condition;
        this.body = body;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        while (condition.executeBoolean(frame)) {
            getContext().getThreadManager().poll(this);
            try {
                // executeVoid is used because each pass's value is discarded.
                body.executeVoid(frame);
            } catch (NextException e) {
                // to the next test
            } catch (BreakException e) {
                // A tagged break comes from a block and aims at a call site, so it is rethrown.
                // Only the null-tagged break that BreakNode makes outside a block leaves this
                // loop.
                if (e.getTag() != null) {
                    throw e;
                }
                // Example: while true; break 3; end gives 3.
                return e.getResult();
            }
        }
        return getContext().getCoreLibrary().getNilObject();
    }

}
