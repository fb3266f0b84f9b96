/*
 * Casts the receiver and asks whether a fiber-local key is present.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's key? on a Thread to RubyThread.key_p.
 */
public class RubyThread$INVOKER$i$1$0$key_p extends JavaMethod.JavaMethodOne {
    public RubyThread$INVOKER$i$1$0$key_p(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // A String key is looked up as its Symbol, and any other non-Symbol raises TypeError; when
        // the caller runs in a fiber of this thread, that fiber's locals are checked instead of
        // the root ones.
        return ((RubyThread) self).key_p(arg0);
    }
}
