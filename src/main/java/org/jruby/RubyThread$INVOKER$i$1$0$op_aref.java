/*
 * Casts the receiver and reads one fiber-local through op_aref.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's [] on a Thread to RubyThread.op_aref.
 */
public class RubyThread$INVOKER$i$1$0$op_aref extends JavaMethod.JavaMethodOne {
    public RubyThread$INVOKER$i$1$0$op_aref(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // An absent key answers nil, and since []= with nil removes the key, no stored value is
        // ever nil; "a" and :a read the same entry.
        return ((RubyThread) self).op_aref(arg0);
    }
}
