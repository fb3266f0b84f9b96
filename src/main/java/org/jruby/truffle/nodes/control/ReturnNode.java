package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.ReturnException;

/**
 * return: out of the method (or script) the return is in, also from blocks depth scopes inside it.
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
        throw new ReturnException(RubyArguments.getDeclarationFrame(frame, depth).getArguments(), value.execute(frame));
    }

}
