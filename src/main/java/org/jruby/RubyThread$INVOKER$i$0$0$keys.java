/*
 * Adapts a no-argument Ruby call to RubyThread.keys; as a JavaMethodZero it receives only context,
 * receiver, class and name.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's keys on a Thread to RubyThread.keys.
 */
public class RubyThread$INVOKER$i$0$0$keys extends JavaMethod.JavaMethodZero {
    public RubyThread$INVOKER$i$0$0$keys(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The receiver must be a RubyThread; any other object fails the cast with
        // ClassCastException.
        return ((RubyThread) self).keys();
    }
}
