package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.BreakException;
import org.jruby.truffle.runtime.control.RaiseException;

/**
 * break: out of the innermost while loop or, in a block, out of the call the block was given to,
 * which runs in the block's declaration frame, or out of a lambda of the block; LocalJumpError when
 * neither is running on this Java thread.
 */
public class BreakNode extends RubyNode {

    private final boolean inBlock;
    @Child private RubyNode value;

    public BreakNode(RubyContext context, SourceSection sourceSection, boolean inBlock, RubyNode value) {
        super(context, sourceSection);
        this.inBlock = inBlock;
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // The tag is the arguments array of the block's declaration frame, the one RubyCallNode
        // pushed. A break outside a block gets a null tag, which only WhileNode catches.
        final Object[] tag = inBlock ? RubyArguments.getDeclarationFrame(frame.getArguments()).getArguments() : null;
        final Object result = value.execute(frame);
        // The value is already evaluated, so its side effects happen even when LocalJumpError
        // follows. -1 means the call the block was given to is no longer on this thread's stack of
        // break targets.
        if (inBlock && getContext().getThreadManager().getBreakTargets().lastIndexOf(tag) == -1) {
            throw new RaiseException(getContext().getCoreLibrary().localJumpError("break from proc-closure", this));
        }
        throw new BreakException(tag, result);
    }

}
