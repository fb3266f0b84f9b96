package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's join on a Thread to RubyThread.join: the Java method checks the argument count.
 */
public class RubyThread$INVOKER$i$0$1$join extends JavaMethod.JavaMethodN {
    public RubyThread$INVOKER$i$0$1$join(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        // Zero or one argument: none or nil waits with no limit, a negative timeout waits no time,
        // and a passed timeout answers nil.
        return ((RubyThread) self).join(context, args);
    }
}
