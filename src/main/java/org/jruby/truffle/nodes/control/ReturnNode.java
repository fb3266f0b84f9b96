package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.control.ReturnException;

/**
 * return: out of the method (or script) the return is in, also from blocks depth scopes inside it;
 * LocalJumpError when that activation is no longer running on this Java thread.
 */
public class ReturnNode extends RubyNode {

    private final int depth;
    @Child private RubyNode value;

    public ReturnNode(RubyContext context, SourceSection sourceSection, int depth, RubyNode value) {
        super(context, sourceSection);
        this.depth = depth;
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // depth is the number of block scopes between here and the method. The target is that
        // frame's arguments array, the one CatchReturnNode pushed.
        final Object[] target = RubyArguments.getDeclarationFrame(frame, depth).getArguments();
        final Object result = value.execute(frame);
        // The value is already evaluated, so its side effects happen even when LocalJumpError
        // follows.
        if (getContext().getThreadManager().getReturnTargets().lastIndexOf(target) == -1) {
            throw new RaiseException(getContext().getCoreLibrary().localJumpError("unexpected return", this));
        }
        throw new ReturnException(target, result);
    }

}
