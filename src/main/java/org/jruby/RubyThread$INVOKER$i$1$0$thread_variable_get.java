/*
 * Casts the receiver and reads a thread variable, which unlike Thread#[] lives in one map for the
 * whole thread rather than per fiber.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's thread_variable_get on a Thread to RubyThread.thread_variable_get.
 */
public class RubyThread$INVOKER$i$1$0$thread_variable_get extends JavaMethod.JavaMethodOne {
    public RubyThread$INVOKER$i$1$0$thread_variable_get(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // Keys go through the same String-to-Symbol conversion; nil is answered both for an unset
        // variable and for one set to nil, and thread_variable? tells the two apart.
        return ((RubyThread) self).thread_variable_get(context, arg0);
    }
}
