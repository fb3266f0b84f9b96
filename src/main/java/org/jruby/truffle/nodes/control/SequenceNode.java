/*
 * Evaluates its statements in order, and the sequence's value is the last statement's. All earlier
 * statements run through executeVoid.
 */
package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * Statements in order; the value is the last one's.
 */
public class SequenceNode extends RubyNode {

    @Children private final RubyNode[] body;

    public SequenceNode(RubyContext context, SourceSection sourceSection, RubyNode... body) {
        super(context, sourceSection);
        this.body = body;
    }

    /**
     * Unrolled because the array is final. The array must hold at least one node, since index
     * body.length - 1 is always read.
     */
    @ExplodeLoop
    @Override
    public Object execute(VirtualFrame frame) {
        for (int n = 0; n < body.length - 1; n++) {
            body[n].executeVoid(frame);
        }
        return body[body.length - 1].execute(frame);
    }

}
