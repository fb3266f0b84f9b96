/*
 * Adapts a no-argument Ruby call to RubyThread.alive_p; as a JavaMethodZero it receives only
 * context, receiver, class and name.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's alive? on a Thread to RubyThread.alive_p.
 */
public class RubyThread$INVOKER$i$0$0$alive_p extends JavaMethod.JavaMethodZero {
    public RubyThread$INVOKER$i$0$0$alive_p(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The receiver must be a RubyThread; any other object fails the cast with
        // ClassCastException.
        return ((RubyThread) self).alive_p();
    }
}
