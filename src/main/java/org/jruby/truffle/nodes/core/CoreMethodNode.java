package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * Base of the nodes that implement core methods; see {@link CoreMethod}.
 */
public abstract class CoreMethodNode extends RubyNode {

    /**
     * Every core method node declares both this and the copy constructor below.
     */
    public CoreMethodNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    public CoreMethodNode(CoreMethodNode prev) {
        super(prev);
    }

}
