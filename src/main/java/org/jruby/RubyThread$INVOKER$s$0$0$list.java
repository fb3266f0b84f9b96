/*
 * Answers the threads of ThreadGroup::Default as a new Array; threads in other groups are not
 * included.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's Thread.list to RubyThread.list, with the Thread class as the receiver.
 */
public class RubyThread$INVOKER$s$0$0$list extends JavaMethod.JavaMethodZero {
    public RubyThread$INVOKER$s$0$0$list(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The group's threads are copied into a fresh list, so changing the returned Array does
        // not touch the group; a thread leaves the group when its block ends.
        return RubyThread.list(self);
    }
}
