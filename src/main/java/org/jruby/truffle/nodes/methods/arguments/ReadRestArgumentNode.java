/*
 * Collects the caller's user arguments from startIndex on into a new Ruby Array, each time the
 * node runs.
 */
package org.jruby.truffle.nodes.methods.arguments;

import java.util.Arrays;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;

/**
 * *rest: the arguments from an index on, as an array.
 */
public class ReadRestArgumentNode extends RubyNode {

    private final int startIndex;

    public ReadRestArgumentNode(RubyContext context, SourceSection sourceSection, int startIndex) {
        super(context, sourceSection);
        this.startIndex = startIndex;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object[] arguments = RubyArguments.extractUserArguments(frame.getArguments());
        // A startIndex at or past the argument count gives an empty array, so copyOfRange never
        // gets a start beyond the length; e.g. startIndex 1 with [a, b, c] gives [b, c], and with
        // [] gives [].
        final Object[] rest = startIndex < arguments.length ? Arrays.copyOfRange(arguments, startIndex, arguments.length) : new Object[]{};
        return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), rest);
    }

}
