/*
 * Base class for core methods taking one argument. The DSL generates an operand child from the
 * annotation, and subclasses can attach a cast to it with @CreateCast("operand").
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * A core method node with a single child, its operand.
 */
@NodeChild(value = "operand", type = RubyNode.class)
public abstract class UnaryCoreMethodNode extends CoreMethodNode {

    public UnaryCoreMethodNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    public UnaryCoreMethodNode(UnaryCoreMethodNode prev) {
        super(prev);
    }

    public abstract RubyNode getOperand();

}
