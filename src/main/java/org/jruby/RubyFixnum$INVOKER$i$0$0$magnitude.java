/*
 * Forwards a call with no arguments to RubyFixnum.magnitude, passing the ThreadContext through.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's magnitude on a Fixnum to RubyFixnum.magnitude.
 */
public class RubyFixnum$INVOKER$i$0$0$magnitude extends JavaMethod.JavaMethodZero {
    public RubyFixnum$INVOKER$i$0$0$magnitude(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // magnitude only delegates to abs, so both give the same result, including the unchanged
        // receiver when it is not negative.
        return ((RubyFixnum) self).magnitude(context);
    }
}
