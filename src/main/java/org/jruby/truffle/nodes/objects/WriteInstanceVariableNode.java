/*
 * Evaluates the receiver, then the rhs, then stores the value as the named instance variable and
 * returns it.
 */
package org.jruby.truffle.nodes.objects;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyBasicObject;

/**
 * @name = value on the receiver.
 */
public class WriteInstanceVariableNode extends RubyNode {

    private final String name;
    @Child private RubyNode receiver;
    @Child private RubyNode rhs;

    public WriteInstanceVariableNode(RubyContext context, SourceSection sourceSection, String name, RubyNode receiver, RubyNode rhs) {
        super(context, sourceSection);
        this.name = name;
        this.receiver = receiver;
        this.rhs = rhs;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object receiverObject = receiver.execute(frame);
        // Both children run before the receiver is checked, so side effects of rhs still happen
        // when the write then fails.
        final Object value = rhs.execute(frame);
        // A value that is not a RubyBasicObject cannot hold instance variables, so the write
        // raises a RuntimeError naming the value's logical class as frozen.
        if (!(receiverObject instanceof RubyBasicObject)) {
            throw new RaiseException(getContext().getCoreLibrary().runtimeError(
                    "can't modify frozen " + getContext().getCoreLibrary().getLogicalClass(receiverObject).getName(), this));
        }
        ((RubyBasicObject) receiverObject).setInstanceVariable(name, value);
        return value;
    }

}
