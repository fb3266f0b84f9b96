/*
 * Returns the self value that the caller packed into the frame's arguments, read with
 * RubyArguments.getSelf.
 */
package org.jruby.truffle.nodes.objects;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;

/**
 * Keeps no state of its own; each execution reads the current frame.
 */
public class SelfNode extends RubyNode {

    public SelfNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return RubyArguments.getSelf(frame.getArguments());
    }

}
