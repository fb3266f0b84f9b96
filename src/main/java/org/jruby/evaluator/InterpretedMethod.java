/*
 * Wraps a parsed def node as a method-table entry: each call hands self, the arguments and the
 * block straight to the interpreter's invokeMethod together with the stored node.
 */
package org.jruby.evaluator;

import org.jruby.RubyModule;
import org.jruby.ast.DefNode;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A method defined by def: its body runs in a new scope.
 */
final class InterpretedMethod extends DynamicMethod {
    private final DefNode node;

    InterpretedMethod(RubyModule implementationClass, Visibility visibility, DefNode node) {
        // A full frame and scope are requested because a Ruby body needs its own frame and local
        // variables, unlike Java methods.
        super(implementationClass, visibility, CallConfiguration.FrameFullScopeFull);
        this.node = node;
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
        return ASTInterpreter.invokeMethod(context, self, node, args, block);
    }
}
