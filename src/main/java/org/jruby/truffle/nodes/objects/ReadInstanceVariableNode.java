/*
 * Evaluates the receiver child and reads the named instance variable when the value is a
 * RubyBasicObject. Any other value, such as a Java boolean or number, yields nil without an error.
 */
package org.jruby.truffle.nodes.objects;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;

/**
 * @name of the receiver; nil if unset, and for values that cannot have instance variables.
 */
public class ReadInstanceVariableNode extends RubyNode {

    private final String name;
    @Child private RubyNode receiver;

    public ReadInstanceVariableNode(RubyContext context, SourceSection sourceSection, String name, RubyNode receiver) {
        super(context, sourceSection);
        this.name = name;
        this.receiver = receiver;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // The receiver is evaluated exactly once per execution, before the type check.
        final Object receiverObject = receiver.execute(frame);
        if (receiverObject instanceof RubyBasicObject) {
            return ((RubyBasicObject) receiverObject).getInstanceVariable(name);
        }
        return getContext().getCoreLibrary().getNilObject();
    }

}
