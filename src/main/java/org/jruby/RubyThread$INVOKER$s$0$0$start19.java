package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's Thread.start to RubyThread.start19, with the Thread class as the receiver: the
 * arguments go to the thread's block.
 */
public class RubyThread$INVOKER$s$0$0$start19 extends JavaMethod.JavaMethodNBlock {
    public RubyThread$INVOKER$s$0$0$start19(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
        // Allocates and starts the thread without dispatching initialize, so a Ruby subclass's
        // initialize override is not called.
        return RubyThread.start19(self, args, block);
    }
}
