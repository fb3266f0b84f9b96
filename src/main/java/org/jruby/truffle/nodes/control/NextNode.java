package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.NextException;

/**
 * next: to the end of the innermost while body or block, which gives the value.
 */
public class NextNode extends RubyNode {

    @Child private RubyNode value;

    public NextNode(RubyContext context, SourceSection sourceSection, RubyNode value) {
        super(context, sourceSection);
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // The value is evaluated first; if that throws, no next happens. The nearest CatchNextNode
        // or WhileNode catches this.
        throw new NextException(value.execute(frame));
    }

}
