/*
 * Wraps a block body so that a NextNode anywhere in it ends the body. The value carried by the
 * exception becomes the block's result.
 */
package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.NextException;

/**
 * The body of a block, which a next ends with its value.
 */
public class CatchNextNode extends RubyNode {

    @Child private RubyNode body;

    public CatchNextNode(RubyContext context, SourceSection sourceSection, RubyNode body) {
        super(context, sourceSection);
        this.body = body;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        try {
            return body.execute(frame);
        } catch (NextException e) {
            return e.getResult();
        }
    }

}
