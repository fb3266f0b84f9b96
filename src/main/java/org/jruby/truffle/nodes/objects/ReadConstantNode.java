/*
 * Resolves a bare constant name at run time in three steps and raises NameError when every step
 * misses.
 */
package org.jruby.truffle.nodes.objects;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;

/**
 * A constant by its bare name: in the enclosing module bodies, then in the ancestors of the innermost
 * one, then in Object.
 */
public class ReadConstantNode extends RubyNode {

    private final String name;
    private final LexicalScope lexicalScope;

    public ReadConstantNode(RubyContext context, SourceSection sourceSection, String name, LexicalScope lexicalScope) {
        super(context, sourceSection);
        this.name = name;
        this.lexicalScope = lexicalScope;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // The loop stops before the scope whose parent is null, so that scope's module is never
        // read here; each other scope's module is checked for the name in its constants map only.
        for (LexicalScope scope = lexicalScope; scope.getParent() != null; scope = scope.getParent()) {
            final Object value = scope.getLiveModule().getConstants().get(name);
            if (value != null) {
                return value;
            }
        }
        // Only the innermost scope's module is searched through lookupConstant; outer scopes were
        // checked for their own constants alone.
        Object value = lexicalScope.getLiveModule().lookupConstant(name);
        if (value == null) {
            // Reached when neither the scope chain nor the innermost module's lookup finds the
            // name.
            value = getContext().getCoreLibrary().getObjectClass().lookupConstant(name);
        }
        if (value == null) {
            throw new RaiseException(getContext().getCoreLibrary().nameError("uninitialized constant " + name, this));
        }
        return value;
    }

}
