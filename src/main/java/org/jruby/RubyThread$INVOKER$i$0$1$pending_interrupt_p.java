package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's pending_interrupt? on a Thread to RubyThread.pending_interrupt_p: the Java
 * method checks the argument count.
 */
public class RubyThread$INVOKER$i$0$1$pending_interrupt_p extends JavaMethod.JavaMethodN {
    public RubyThread$INVOKER$i$0$1$pending_interrupt_p(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        // With no argument a pending kill also counts; with a class argument only queued raises of
        // that class count.
        return ((RubyThread) self).pending_interrupt_p(context, args);
    }
}
