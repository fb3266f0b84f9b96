/*
 * Casts the receiver and stores a thread variable through thread_variable_set, answering the
 * stored value.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's thread_variable_set on a Thread to RubyThread.thread_variable_set.
 */
public class RubyThread$INVOKER$i$2$0$thread_variable_set extends JavaMethod.JavaMethodTwo {
    public RubyThread$INVOKER$i$2$0$thread_variable_set(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
        // Unlike []=, a nil value is stored rather than removed, so thread_variable? then answers
        // true; the map is shared by every fiber of the thread and is locked for each call.
        return ((RubyThread) self).thread_variable_set(context, arg0, arg1);
    }
}
