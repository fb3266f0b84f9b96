/*
 * Casts the receiver and passes key and value to op_aset, answering the value given.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's []= on a Thread to RubyThread.op_aset.
 */
public class RubyThread$INVOKER$i$2$0$op_aset extends JavaMethod.JavaMethodTwo {
    public RubyThread$INVOKER$i$2$0$op_aset(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
        // A nil value deletes the key rather than storing nil; the map written is the caller's
        // fiber's when the caller runs in a fiber of this thread, and otherwise the root fiber's.
        return ((RubyThread) self).op_aset(arg0, arg1);
    }
}
