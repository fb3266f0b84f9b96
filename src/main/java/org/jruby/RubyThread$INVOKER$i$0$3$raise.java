package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's raise on a Thread to RubyThread.raise: the Java method checks the argument
 * count.
 */
public class RubyThread$INVOKER$i$0$3$raise extends JavaMethod.JavaMethodNBlock {
    public RubyThread$INVOKER$i$0$3$raise(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
        // Zero to three arguments, and the block is ignored; on another live thread the exception
        // is queued and this call answers nil.
        return ((RubyThread) self).raise(args, block);
    }
}
