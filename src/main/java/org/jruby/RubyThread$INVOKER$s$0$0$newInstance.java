package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's Thread.new and Thread.fork to RubyThread.newInstance, with the Thread class as
 * the receiver: the arguments go to the thread's block.
 */
public class RubyThread$INVOKER$s$0$0$newInstance extends JavaMethod.JavaMethodNBlock {
    public RubyThread$INVOKER$s$0$0$newInstance(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
        // Goes through the class's new, so a Ruby subclass's initialize runs; Thread.start skips
        // that and calls RubyThread.initialize directly.
        return RubyThread.newInstance(self, args, block);
    }
}
