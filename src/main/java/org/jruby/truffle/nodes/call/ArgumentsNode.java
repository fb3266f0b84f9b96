/*
 * Evaluates the argument nodes left to right against the same frame and collects their values into
 * one flat Object array, so a call such as m(1, *x, 2) receives as many values as the splat
 * yields.
 */
package org.jruby.truffle.nodes.call;

import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyNilClass;

/**
 * The arguments of a call or yield, with the splatted ones expanded: a splatted nil to none.
 */
public class ArgumentsNode extends Node {

    @Children private final RubyNode[] arguments;
    /**
     * Entry n tells whether arguments[n] was written with a splat; execute indexes both arrays by
     * the same n, so they must be the same length.
     */
    private final boolean[] splatted;

    public ArgumentsNode(RubyNode[] arguments, boolean[] splatted) {
        this.arguments = arguments;
        this.splatted = splatted;
    }

    public Object[] execute(VirtualFrame frame) {
        final List<Object> values = new ArrayList<>();
        for (int n = 0; n < arguments.length; n++) {
            final Object value = arguments[n].execute(frame);
            if (splatted[n] && value instanceof RubyArray) {
                for (Object element : ((RubyArray) value).slowToArray()) {
                    values.add(element);
                }
            } else if (!(splatted[n] && value instanceof RubyNilClass)) {
                values.add(value);
            }
        }
        return values.toArray();
    }

}
