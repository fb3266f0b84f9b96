/*
 * Binds the class-level yield to Java dispatch. Each call overload hands the receiver and its
 * arguments to the static FiberMeta.yield overload of the same shape. The receiver is not cast
 * here and is forwarded as is.
 */
package org.jruby.ext.fiber;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class FiberMeta$INVOKER$s$yield extends JavaMethod.JavaMethodZeroOrOneOrN {
    public FiberMeta$INVOKER$s$yield(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    /**
     * Several arguments arrive as one array and go to the array form of yield. The one- and
     * zero-argument overloads below pass their arguments directly, without an array.
     */
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        return FiberMeta.yield(context, self, args);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return FiberMeta.yield(context, self, arg0);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return FiberMeta.yield(context, self);
    }
}
