package org.jruby.truffle.nodes.methods.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;

/**
 * The argument at an index, or the value of whenMissing if the caller gave fewer: nil for a block
 * parameter, the default of an optional parameter, UndefinedPlaceholder for a core method.
 */
public class ReadPreArgumentNode extends RubyNode {

    private final int index;
    @Child private RubyNode whenMissing;

    public ReadPreArgumentNode(RubyContext context, SourceSection sourceSection, int index, RubyNode whenMissing) {
        super(context, sourceSection);
        this.index = index;
        this.whenMissing = whenMissing;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // Indices at or past the argument count take whenMissing, which runs only then. With two
        // arguments, index 1 reads the second argument and index 2 gets its default.
        if (index < RubyArguments.getUserArgumentsCount(frame.getArguments())) {
            return RubyArguments.getUserArgument(frame.getArguments(), index);
        }
        return whenMissing.execute(frame);
    }

}
