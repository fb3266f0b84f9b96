/*
 * Runs yield by reading the block from the current frame's packed arguments and evaluating the
 * yield arguments. It hands both to a YieldDispatchNode, which calls the block with the self it
 * captured.
 */
package org.jruby.truffle.nodes.call;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyProc;

/**
 * yield: calls the block of the method, which blocks inside the method also see.
 */
public class YieldNode extends RubyNode {

    @Child private ArgumentsNode arguments;
    @Child private YieldDispatchNode dispatchNode = new YieldDispatchNode();

    public YieldNode(RubyContext context, SourceSection sourceSection, ArgumentsNode arguments) {
        super(context, sourceSection);
        this.arguments = arguments;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // Reads the block slot of this frame's own arguments, so a method called without a block
        // sees null here.
        final RubyProc block = RubyArguments.getBlock(frame.getArguments());

        if (block == null) {
            // With no block, LocalJumpError is raised before any yield argument is evaluated, so
            // their side effects never happen.
            throw new RaiseException(getContext().getCoreLibrary().localJumpError("no block given (yield)", this));
        }

        return dispatchNode.dispatch(frame, block, arguments.execute(frame));
    }

}
