package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's backtrace on a Thread to RubyThread.backtrace20: the Java method checks the
 * argument count.
 */
public class RubyThread$INVOKER$i$0$2$backtrace20 extends JavaMethod.JavaMethodN {
    public RubyThread$INVOKER$i$0$2$backtrace20(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        // Up to two arguments, start and length, each a non-negative Integer or nil; a dead thread
        // answers nil, not an array.
        return ((RubyThread) self).backtrace20(context, args);
    }
}
