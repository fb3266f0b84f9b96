/*
 * Adapts a no-argument Ruby call to RubyThread.abort_on_exception; as a JavaMethodZero it receives
 * only context, receiver, class and name.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's abort_on_exception on a Thread to RubyThread.abort_on_exception.
 */
public class RubyThread$INVOKER$i$0$0$abort_on_exception extends JavaMethod.JavaMethodZero {
    public RubyThread$INVOKER$i$0$0$abort_on_exception(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The receiver must be a RubyThread; any other object fails the cast with
        // ClassCastException.
        return ((RubyThread) self).abort_on_exception();
    }
}
