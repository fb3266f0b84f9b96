/*
 * Roots a call target for Truffle: the constructor passes the source section and frame descriptor
 * to RootNode, and each call runs the body node in the frame made for it and returns the body's
 * value.
 */
package org.jruby.truffle.nodes;

import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.RootNode;
import com.oracle.truffle.api.source.SourceSection;

/**
 * The root of a method, block, module body or script.
 */
public class RubyRootNode extends RootNode {

    @Child private RubyNode body;

    public RubyRootNode(SourceSection sourceSection, FrameDescriptor frameDescriptor, RubyNode body) {
        super(sourceSection, frameDescriptor);
        this.body = body;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return body.execute(frame);
    }

}
