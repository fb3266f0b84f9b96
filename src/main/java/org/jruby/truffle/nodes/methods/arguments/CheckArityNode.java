/*
 * Counts the user arguments in the frame and asks the arity whether it accepts that count. If it
 * does not, the node raises; otherwise it yields nil.
 */
package org.jruby.truffle.nodes.methods.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.methods.Arity;

/**
 * Raises ArgumentError when a method gets a number of arguments its arity does not accept.
 */
public class CheckArityNode extends RubyNode {

    private final Arity arity;

    public CheckArityNode(RubyContext context, SourceSection sourceSection, Arity arity) {
        super(context, sourceSection);
        this.arity = arity;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // Only user arguments are counted; the self, method and block that the frame arguments
        // also carry do not add to the number.
        final int given = RubyArguments.getUserArgumentsCount(frame.getArguments());
        if (!arity.accepts(given)) {
            // For example, three arguments given to an arity that accepts only two raise an
            // ArgumentError built from 3 and arity.toString().
            throw new RaiseException(getContext().getCoreLibrary().argumentError(given, arity.toString(), this));
        }
        // nil is the node's value, since it only checks.
        return getContext().getCoreLibrary().getNilObject();
    }

}
