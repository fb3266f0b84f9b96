/*
 * Runs the block while holding the runtime's exclusive lock, so two threads inside
 * Thread.exclusive do not overlap.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's Thread.exclusive to RubyThread.exclusive, with the Thread class as the
 * receiver.
 */
public class RubyThread$INVOKER$s$0$0$exclusive extends JavaMethod.JavaMethodZeroBlock {
    public RubyThread$INVOKER$s$0$0$exclusive(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, Block block) {
        // The lock is a Java monitor, so a nested exclusive call on the same thread re-enters it
        // rather than deadlocking, and an exception from the block releases it on the way out. The
        // block's value is returned.
        return RubyThread.exclusive(context, self, block);
    }
}
