/*
 * Gives primitive node classes the two constructors the Truffle DSL needs: one from context and
 * source section, and a copy constructor used when a generated node rewrites itself.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * Base of the nodes that implement primitives; see {@link RubiniusPrimitive}.
 */
public abstract class RubiniusPrimitiveNode extends RubyNode {

    public RubiniusPrimitiveNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    public RubiniusPrimitiveNode(RubiniusPrimitiveNode prev) {
        super(prev);
    }

}
