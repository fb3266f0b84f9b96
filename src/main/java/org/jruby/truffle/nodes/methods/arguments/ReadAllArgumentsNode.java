/*
 * Extracts the user arguments from the frame's argument array, leaving out self, method and block,
 * and returns them as an Object[].
 */
package org.jruby.truffle.nodes.methods.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;

/**
 * All the arguments as one Object[], for core methods that take them so.
 */
public class ReadAllArgumentsNode extends RubyNode {

    public ReadAllArgumentsNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    @Override
    public Object[] executeObjectArray(VirtualFrame frame) {
        // executeObjectArray gives typed callers the Object[] directly, while execute returns the
        // same result as an Object.
        return RubyArguments.extractUserArguments(frame.getArguments());
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return executeObjectArray(frame);
    }

}
