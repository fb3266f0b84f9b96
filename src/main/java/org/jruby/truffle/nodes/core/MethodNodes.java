/*
 * Implements the Ruby Method methods call and name over a RubyMethod, which pairs an
 * InternalMethod with the receiver it was taken from. call sends its arguments through a
 * DispatchNode to that method and receiver, and name turns the method's name into a Symbol.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.call.DispatchNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyMethod;
import org.jruby.truffle.runtime.core.RubySymbol;

@CoreClass(name = "Method")
public abstract class MethodNodes {

    @CoreMethod(names = "call", argumentsAsArray = true)
    public abstract static class CallNode extends CoreMethodNode {

        @Child private DispatchNode dispatchNode;

        public CallNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            // Each node builds its own DispatchNode, the copy constructor included, rather than
            // sharing the one held by prev.
            dispatchNode = new DispatchNode(context, true);
        }

        public CallNode(CallNode prev) {
            super(prev);
            dispatchNode = new DispatchNode(getContext(), true);
        }

        @Specialization
        public Object call(VirtualFrame frame, RubyMethod method, Object[] args) {
            // The block argument here is null, so a block given to call is not passed on to the
            // method.
            return dispatchNode.callMethod(frame, method.getMethod(), method.getReceiver(), null, args);
        }

    }

    @CoreMethod(names = "name")
    public abstract static class NameNode extends CoreMethodNode {

        public NameNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public NameNode(NameNode prev) {
            super(prev);
        }

        @Specialization
        public RubySymbol name(RubyMethod method) {
            return getContext().getSymbol(method.getMethod().getName());
        }

    }

}
