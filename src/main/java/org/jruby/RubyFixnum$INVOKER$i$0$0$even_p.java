/*
 * Forwards a call with no arguments to RubyFixnum.even_p; a receiver that is not a RubyFixnum
 * makes the cast throw ClassCastException.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's even? on a Fixnum to RubyFixnum.even_p.
 */
public class RubyFixnum$INVOKER$i$0$0$even_p extends JavaMethod.JavaMethodZero {
    public RubyFixnum$INVOKER$i$0$0$even_p(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // Tests the low bit, which also works for negative values: -4 & 1 is 0, so -4 is even.
        return ((RubyFixnum) self).even_p(context);
    }
}
