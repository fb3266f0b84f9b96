/*
 * Runs the body and then, in a Java finally, the ensure part. The ensure code therefore runs on
 * normal completion and on any exception, including break, next and return.
 */
package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * begin ... ensure: the ensure part runs however the body ends.
 */
public class EnsureNode extends RubyNode {

    @Child private RubyNode body;
    @Child private RubyNode ensurePart;

    public EnsureNode(RubyContext context, SourceSection sourceSection, RubyNode body, RubyNode ensurePart) {
        super(context, sourceSection);
        this.body = body;
        this.ensurePart = ensurePart;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        try {
            return body.execute(frame);
        } finally {
            // The ensure part's value is discarded and the body's outcome goes on, unless the
            // ensure part itself throws, which replaces it.
            ensurePart.executeVoid(frame);
        }
    }

}
