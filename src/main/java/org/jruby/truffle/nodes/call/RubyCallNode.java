/*
 * Evaluates a call site in a fixed order: receiver, then arguments, then block. It sends the call
 * through a DispatchNode that skips the private check only when built with ignoreVisibility. For a
 * block literal, it pushes its frame's arguments array onto the thread's break-target list around
 * the dispatch. A break in the block can then find this call and end it with the break's value.
 */
package org.jruby.truffle.nodes.call;

import java.util.List;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.BreakException;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;

/**
 * A call site: evaluates the receiver, the arguments and the block, and dispatches. A break out of a
 * block literal given here ends this call with the break's value.
 */
public class RubyCallNode extends RubyNode {

    private final String name;
    @Child private RubyNode receiver;
    @Child private ArgumentsNode arguments;
    @Child private RubyNode block;
    private final boolean blockLiteral;
    @Child private DispatchNode dispatchNode;
    @Child private DispatchNode toProcNode;

    public RubyCallNode(RubyContext context, SourceSection sourceSection, String name, RubyNode receiver,
            ArgumentsNode arguments, RubyNode block, boolean blockLiteral, boolean ignoreVisibility) {
        super(context, sourceSection);
        this.name = name;
        this.receiver = receiver;
        this.arguments = arguments;
        this.block = block;
        this.blockLiteral = blockLiteral;
        dispatchNode = new DispatchNode(context, ignoreVisibility);
        toProcNode = new DispatchNode(context, false);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object receiverObject = receiver.execute(frame);
        final Object[] argumentObjects = arguments.execute(frame);
        // A block pass that is not a proc is converted through a second DispatchNode, which always
        // checks visibility.
        final RubyProc blockObject = executeBlock(frame);

        final List<Object[]> breakTargets = getContext().getThreadManager().getBreakTargets();
        if (blockLiteral) {
            // This array is the tag that BreakNode takes from the block's declaration frame, and
            // that frame is this one.
            breakTargets.add(frame.getArguments());
        }
        try {
            return dispatchNode.call(frame, receiverObject, name, blockObject, argumentObjects);
        } catch (BreakException e) {
            // Identity test: a break tagged for an outer call site keeps unwinding.
            if (blockLiteral && e.getTag() == frame.getArguments()) {
                return e.getResult();
            }
            throw e;
        } finally {
            if (blockLiteral) {
                // Popped in finally so the list stays balanced whether the call returns, breaks or
                // raises.
                breakTargets.remove(breakTargets.size() - 1);
            }
        }
    }

    /**
     * The block literal's proc, or the value of a block pass: a proc, nil, or an object whose to_proc
     * gives one (such as a Symbol).
     */
    private RubyProc executeBlock(VirtualFrame frame) {
        if (block == null) {
            return null;
        }
        Object value = block.execute(frame);
        if (value instanceof RubyNilClass) {
            return null;
        }
        if (!(value instanceof RubyProc)) {
            // Example: &:upcase passes a Symbol, whose to_proc is called with no block. A result
            // that is still not a proc raises TypeError.
            value = toProcNode.call(frame, value, "to_proc", null);
        }
        if (!(value instanceof RubyProc)) {
            throw new RaiseException(getContext().getCoreLibrary().typeError("wrong argument type (expected Proc)", this));
        }
        ((RubyProc) value).setLiteral(blockLiteral);
        return (RubyProc) value;
    }

}
