package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's to_s on a Fixnum to RubyFixnum.to_s. The table gives arity -1, but to_s takes
 * no base here, so only the call without arguments is accepted.
 */
public class RubyFixnum$INVOKER$i$to_s extends JavaMethod.JavaMethodZero {
    public RubyFixnum$INVOKER$i$to_s(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // Output is always decimal via Long.toString, even for Long.MIN_VALUE, since
        // RubyFixnum.to_s takes no base parameter here.
        return ((RubyFixnum) self).to_s();
    }
}
