package org.jruby.truffle.nodes.methods.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;

/**
 * The arguments of a block with several parameters, as the array they are taken from: a single array
 * argument is that array (yield [1, 2] to |a, b|), else the arguments make one.
 */
public class ReadBlockArgumentsArrayNode extends RubyNode {

    public ReadBlockArgumentsArrayNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    @Override
    public RubyArray executeArray(VirtualFrame frame) {
        final Object[] arguments = RubyArguments.extractUserArguments(frame.getArguments());
        // Only a lone RubyArray argument is unpacked. yield [1, 2], 3 gives [[1, 2], 3], and yield
        // 5 gives [5]. This branch returns the caller's array itself, not a new one.
        if (arguments.length == 1 && arguments[0] instanceof RubyArray) {
            return (RubyArray) arguments[0];
        }
        return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), arguments);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return executeArray(frame);
    }

}
