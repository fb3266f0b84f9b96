/*
 * Builds a Ruby Array from the Object[] its ArgumentsNode child evaluates to, once on every run of
 * the literal.
 */
package org.jruby.truffle.nodes.literal;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.call.ArgumentsNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;

/**
 * [a, *b, c].
 */
public class ArrayLiteralNode extends RubyNode {

    @Child private ArgumentsNode values;

    public ArrayLiteralNode(RubyContext context, SourceSection sourceSection, ArgumentsNode values) {
        super(context, sourceSection);
        this.values = values;
    }

    @Override
    public RubyArray executeArray(VirtualFrame frame) {
        // Every evaluation asks RubyArray.fromObjects for an Array of the class the core library
        // reports.
        return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), values.execute(frame));
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // execute delegates so typed callers and generic callers get the same array.
        return executeArray(frame);
    }

}
