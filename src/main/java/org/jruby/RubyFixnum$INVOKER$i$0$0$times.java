/*
 * Forwards a block-taking call with no arguments to RubyFixnum.times, handing over the caller's
 * Block as received.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's times on a Fixnum to RubyFixnum.times.
 */
public class RubyFixnum$INVOKER$i$0$0$times extends JavaMethod.JavaMethodZeroBlock {
    public RubyFixnum$INVOKER$i$0$0$times(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, Block block) {
        // The loop yields nothing when the value is 0 or negative, and in every case it returns
        // the receiver itself.
        return ((RubyFixnum) self).times(context, block);
    }
}
