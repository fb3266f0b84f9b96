package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's initialize on a Thread to RubyThread.initialize: the arguments go to the
 * thread's block.
 */
public class RubyThread$INVOKER$i$0$0$initialize extends JavaMethod.JavaMethodNBlock {
    public RubyThread$INVOKER$i$0$0$initialize(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    /**
     * Any number of arguments, plus the block, is passed through. self must be a RubyThread or the
     * cast throws.
     */
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
        return ((RubyThread) self).initialize(context, args, block);
    }
}
