/*
 * Evaluates rhs, stores the value under the name in the lexical scope's live module, and returns
 * it.
 */
package org.jruby.truffle.nodes.objects;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyContext;

/**
 * NAME = value, in the innermost enclosing module body.
 */
public class WriteConstantNode extends RubyNode {

    private final String name;
    private final LexicalScope lexicalScope;
    @Child private RubyNode rhs;

    public WriteConstantNode(RubyContext context, SourceSection sourceSection, String name, LexicalScope lexicalScope, RubyNode rhs) {
        super(context, sourceSection);
        this.name = name;
        this.lexicalScope = lexicalScope;
        this.rhs = rhs;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object value = rhs.execute(frame);
        // The live module is read at run time, so the target is whichever module was last set on
        // this scope; rhs runs first, so a failing rhs leaves the constant unchanged.
        lexicalScope.getLiveModule().setConstant(name, value);
        return value;
    }

}
