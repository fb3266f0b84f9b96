/*
 * Forwards a call with no arguments to RubyFixnum.succ, passing the ThreadContext through.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's succ on a Fixnum to RubyFixnum.succ.
 */
public class RubyFixnum$INVOKER$i$0$0$succ extends JavaMethod.JavaMethodZero {
    public RubyFixnum$INVOKER$i$0$0$succ(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // Long.MAX_VALUE has no long successor, so that one case adds 1 in BigInteger; every other
        // value returns a new Fixnum of value + 1.
        return ((RubyFixnum) self).succ(context);
    }
}
