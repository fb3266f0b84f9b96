/*
 * Forwards a call with no arguments or block to RubyFixnum.bit_length, with the receiver cast to
 * RubyFixnum.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's bit_length on a Fixnum to RubyFixnum.bit_length.
 */
public class RubyFixnum$INVOKER$i$0$0$bit_length extends JavaMethod.JavaMethodZero {
    public RubyFixnum$INVOKER$i$0$0$bit_length(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // Counts the bits past the sign, using the complement for a negative value: 5 gives 3, -8
        // gives 3 (from 7), and both 0 and -1 give 0.
        return ((RubyFixnum) self).bit_length(context);
    }
}
