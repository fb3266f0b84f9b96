package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's Thread.pending_interrupt? to RubyThread.pending_interrupt_p, with the Thread
 * class as the receiver: the Java method checks the argument count.
 */
public class RubyThread$INVOKER$s$0$1$pending_interrupt_p extends JavaMethod.JavaMethodN {
    public RubyThread$INVOKER$s$0$1$pending_interrupt_p(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        // Asks the calling thread, not the receiver: Thread.pending_interrupt? is the current
        // thread's pending_interrupt? with the same zero or one argument.
        return RubyThread.pending_interrupt_p(context, self, args);
    }
}
