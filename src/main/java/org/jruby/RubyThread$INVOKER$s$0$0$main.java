/*
 * Answers the runtime's main thread, the one created when the Thread class was set up; self is
 * used only to reach the runtime.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's Thread.main to RubyThread.main, with the Thread class as the receiver.
 */
public class RubyThread$INVOKER$s$0$0$main extends JavaMethod.JavaMethodZero {
    public RubyThread$INVOKER$s$0$0$main(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // Unlike Thread.current, this answers the same object from any thread.
        return RubyThread.main(self);
    }
}
