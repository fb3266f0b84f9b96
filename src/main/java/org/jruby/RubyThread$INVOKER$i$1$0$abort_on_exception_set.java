/*
 * Casts the receiver and sets that one thread's abort flag, which is kept apart from the
 * runtime-wide flag that Thread.abort_on_exception= sets.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's abort_on_exception= on a Thread to RubyThread.abort_on_exception_set.
 */
public class RubyThread$INVOKER$i$1$0$abort_on_exception_set extends JavaMethod.JavaMethodOne {
    public RubyThread$INVOKER$i$1$0$abort_on_exception_set(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // Only the argument's truthiness is stored, but the argument itself is returned: passing 1
        // stores true and answers 1. When the flag is set, an exception that ends the thread is
        // queued as an interrupt on the main thread.
        return ((RubyThread) self).abort_on_exception_set(arg0);
    }
}
