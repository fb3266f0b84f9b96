/*
 * Casts the receiver to RubyThread and passes the caller's context on, though thread_variables
 * does not read it.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's thread_variables on a Thread to RubyThread.thread_variables.
 */
public class RubyThread$INVOKER$i$0$0$thread_variables extends JavaMethod.JavaMethodZero {
    public RubyThread$INVOKER$i$0$0$thread_variables(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The keys are copied into a new array while the variables map's lock is held, so a
        // concurrent set cannot disturb the copy; they come out in insertion order.
        return ((RubyThread) self).thread_variables(context);
    }
}
