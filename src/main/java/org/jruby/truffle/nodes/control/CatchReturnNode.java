/*
 * Registers a method or script activation as a live return target on the thread's return-target
 * list. It turns a ReturnException tagged with this activation's arguments array back into a
 * normal return value.
 */
package org.jruby.truffle.nodes.control;

import java.util.List;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.ReturnException;

/**
 * The body of a method or script, which a return aimed at this activation ends with its value.
 */
public class CatchReturnNode extends RubyNode {

    @Child private RubyNode body;

    public CatchReturnNode(RubyContext context, SourceSection sourceSection, RubyNode body) {
        super(context, sourceSection);
        this.body = body;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final List<Object[]> returnTargets = getContext().getThreadManager().getReturnTargets();
        // Registered before the body runs, so a ReturnNode inside it, even one in a block, finds
        // this target instead of raising LocalJumpError.
        returnTargets.add(frame.getArguments());
        try {
            return body.execute(frame);
        } catch (ReturnException e) {
            // Compared by identity; a return aimed at an enclosing activation is rethrown.
            if (e.getTarget() == frame.getArguments()) {
                return e.getValue();
            }
            throw e;
        } finally {
            returnTargets.remove(returnTargets.size() - 1);
        }
    }

}
