/*
 * Reads the runtime-wide abort flag; self is the Thread class and serves only to reach the
 * runtime.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's Thread.abort_on_exception to RubyThread.abort_on_exception_x, with the Thread
 * class as the receiver.
 */
public class RubyThread$INVOKER$s$0$0$abort_on_exception_x extends JavaMethod.JavaMethodZero {
    public RubyThread$INVOKER$s$0$0$abort_on_exception_x(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // A thread's own abort_on_exception flag plays no part here, though if either flag is set,
        // an exception that ends a thread is queued on the main thread.
        return RubyThread.abort_on_exception_x(self);
    }
}
