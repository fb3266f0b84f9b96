/*
 * Forwards a call with no arguments to RubyFixnum.zero_p, casting the receiver and ignoring clazz
 * and name.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's zero? on a Fixnum to RubyFixnum.zero_p.
 */
public class RubyFixnum$INVOKER$i$0$0$zero_p extends JavaMethod.JavaMethodZero {
    public RubyFixnum$INVOKER$i$0$0$zero_p(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The result is a RubyBoolean from a plain comparison of the long with 0, so no
        // ThreadContext is needed.
        return ((RubyFixnum) self).zero_p();
    }
}
