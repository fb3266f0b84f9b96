package org.jruby.truffle.nodes.literal;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * A value that is the same object every time: a number, true, false, nil or a Symbol.
 */
public class LiteralNode extends RubyNode {

    private final Object value;

    public LiteralNode(RubyContext context, SourceSection sourceSection, Object value) {
        super(context, sourceSection);
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // Returns the stored object itself every time; it is never copied.
        return value;
    }

}
