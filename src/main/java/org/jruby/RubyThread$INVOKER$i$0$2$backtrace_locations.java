package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's backtrace_locations on a Thread to RubyThread.backtrace_locations: the Java
 * method checks the argument count.
 */
public class RubyThread$INVOKER$i$0$2$backtrace_locations extends JavaMethod.JavaMethodN {
    public RubyThread$INVOKER$i$0$2$backtrace_locations(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        // Same arguments as backtrace: start and length are clamped to the frame count, so 3 and
        // 10 over 5 frames give the last two.
        return ((RubyThread) self).backtrace_locations(context, args);
    }
}
