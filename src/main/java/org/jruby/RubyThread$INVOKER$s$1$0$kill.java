/*
 * Kills the thread passed as the argument; self is the Thread class, and the block is ignored.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's Thread.kill to RubyThread.kill, with the Thread class as the receiver.
 */
public class RubyThread$INVOKER$s$1$0$kill extends JavaMethod.JavaMethodOneBlock {
    public RubyThread$INVOKER$s$1$0$kill(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block) {
        // A non-Thread argument raises TypeError. Killing the current thread throws at once,
        // another live thread gets a pending kill and a Java interrupt, and a dead thread is left
        // alone and returned.
        return RubyThread.kill(self, arg0, block);
    }
}
