package org.jruby.truffle.nodes.cast;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;

/**
 * Its child's value as an array: an array as it is, any other value in a one-element array. The
 * right side of a multiple assignment goes through this.
 */
public class SplatCastNode extends RubyNode {

    @Child private RubyNode child;

    public SplatCastNode(RubyContext context, SourceSection sourceSection, RubyNode child) {
        super(context, sourceSection);
        this.child = child;
    }

    @Override
    public RubyArray executeArray(VirtualFrame frame) {
        final Object value = child.execute(frame);
        // The array itself is returned, not a copy, so changes to the result reach the original.
        if (value instanceof RubyArray) {
            return (RubyArray) value;
        }
        // Any other value, nil included, becomes a one-element array; nil gives [nil], not [].
        return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), value);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return executeArray(frame);
    }

}
