/*
 * Keeps the literal's text as an immutable Java String and asks the context for a Ruby String made
 * from it on each evaluation.
 */
package org.jruby.truffle.nodes.literal;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * A string literal, a new String each time.
 */
public class StringLiteralNode extends RubyNode {

    private final String value;

    public StringLiteralNode(RubyContext context, SourceSection sourceSection, String value) {
        super(context, sourceSection);
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return getContext().makeString(value);
    }

}
