/*
 * Forwards a call with no arguments to RubyFixnum.to_f, which needs no ThreadContext.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's to_f on a Fixnum to RubyFixnum.to_f.
 */
public class RubyFixnum$INVOKER$i$0$0$to_f extends JavaMethod.JavaMethodZero {
    public RubyFixnum$INVOKER$i$0$0$to_f(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // Widening the long to a double may round values beyond 2^53: for example, 2^53 + 1 comes
        // back as 2^53.
        return ((RubyFixnum) self).to_f();
    }
}
