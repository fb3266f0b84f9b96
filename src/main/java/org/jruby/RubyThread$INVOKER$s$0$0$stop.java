/*
 * Puts the calling thread to sleep until another thread calls wakeup or run on it; self is the
 * Thread class.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's Thread.stop to RubyThread.stop, with the Thread class as the receiver.
 */
public class RubyThread$INVOKER$s$0$0$stop extends JavaMethod.JavaMethodZero {
    public RubyThread$INVOKER$s$0$0$stop(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // Raises ThreadError when ThreadGroup::Default lists only one thread; while asleep, the
        // thread still takes any queued interrupt or kill that no mask defers, because it polls as
        // blocking.
        return RubyThread.stop(context, self);
    }
}
