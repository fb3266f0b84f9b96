/*
 * Forwards a one-argument call to RubyFixnum.op_plus, passing the ThreadContext and the operand
 * through.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's + on a Fixnum to RubyFixnum.op_plus.
 */
public class RubyFixnum$INVOKER$i$1$0$op_plus extends JavaMethod.JavaMethodOne {
    public RubyFixnum$INVOKER$i$1$0$op_plus(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // Long.MAX_VALUE + 1 makes addExact throw, and the sum is then redone in BigInteger; a
        // Float operand is added as a double.
        return ((RubyFixnum) self).op_plus(context, arg0);
    }
}
