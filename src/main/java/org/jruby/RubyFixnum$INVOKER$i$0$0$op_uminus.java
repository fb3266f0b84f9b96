/*
 * Forwards a call with no arguments to RubyFixnum.op_uminus, which takes no ThreadContext.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's -@ on a Fixnum to RubyFixnum.op_uminus.
 */
public class RubyFixnum$INVOKER$i$0$0$op_uminus extends JavaMethod.JavaMethodZero {
    public RubyFixnum$INVOKER$i$0$0$op_uminus(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // Only Long.MIN_VALUE has no long negation, so for that value the result is built from a
        // BigInteger through RubyBignum.bignorm.
        return ((RubyFixnum) self).op_uminus();
    }
}
