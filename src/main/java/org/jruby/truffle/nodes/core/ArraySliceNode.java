package org.jruby.truffle.nodes.core;

import java.util.Arrays;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;

/**
 * The elements of the array its child gives from an index on, as a new array: the *rest target of a
 * multiple assignment or block parameter list.
 */
public class ArraySliceNode extends RubyNode {

    private final int from;
    @Child private RubyNode array;

    public ArraySliceNode(RubyContext context, SourceSection sourceSection, int from, RubyNode array) {
        super(context, sourceSection);
        this.from = from;
        this.array = array;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // The child must give a RubyArray, since anything else fails this cast.
        final Object[] values = ((RubyArray) array.execute(frame)).slowToArray();
        // A from at or past the end gives an empty array rather than an error. For example, from 2
        // on [a, b, c] gives [c], and from 5 gives [].
        final Object[] slice = from < values.length ? Arrays.copyOfRange(values, from, values.length) : new Object[]{};
        return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), slice);
    }

}
