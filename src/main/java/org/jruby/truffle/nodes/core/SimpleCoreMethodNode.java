package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * A core method node written without the DSL: it evaluates its argument nodes and passes the values
 * to call. A {@link SimpleCoreMethodNodeFactory} registers it.
 */
public abstract class SimpleCoreMethodNode extends CoreMethodNode {

    @Children private final RubyNode[] arguments;

    public SimpleCoreMethodNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
        super(context, sourceSection);
        this.arguments = arguments;
    }

    @ExplodeLoop
    @Override
    public Object execute(VirtualFrame frame) {
        final Object[] values = new Object[arguments.length];
        // Arguments are evaluated in order, all before call runs, and the values are passed to
        // call in that order.
        for (int n = 0; n < arguments.length; n++) {
            values[n] = arguments[n].execute(frame);
        }
        return call(frame, values);
    }

    protected abstract Object call(VirtualFrame frame, Object[] arguments);

}
