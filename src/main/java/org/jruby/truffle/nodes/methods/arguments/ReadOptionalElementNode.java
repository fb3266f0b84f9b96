package org.jruby.truffle.nodes.methods.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;

/**
 * An optional parameter of a block with several parameters: the element at an index of the array the
 * arguments make, or the parameter's default if the array is shorter.
 */
public class ReadOptionalElementNode extends RubyNode {

    private final int index;
    @Child private RubyNode array;
    @Child private RubyNode whenMissing;

    public ReadOptionalElementNode(RubyContext context, SourceSection sourceSection, int index, RubyNode array, RubyNode whenMissing) {
        super(context, sourceSection);
        this.index = index;
        this.array = array;
        this.whenMissing = whenMissing;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // The array child must give a RubyArray, such as the one ReadBlockArgumentsArrayNode
        // makes; anything else fails this cast.
        final RubyArray values = (RubyArray) array.execute(frame);
        // With [a, b], index 2 takes the default. whenMissing runs only in that case, so its side
        // effects happen only for missing elements.
        if (index < values.getSize()) {
            return values.slowToArray()[index];
        }
        return whenMissing.execute(frame);
    }

}
