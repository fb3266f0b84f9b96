/*
 * Binds Ruby's instance method resume to Java dispatch. Each call overload casts the receiver to
 * Fiber and passes no argument, one argument or an argument array to the resume overload of the
 * same shape, returning its result unchanged.
 */
package org.jruby.ext.fiber;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class Fiber$INVOKER$i$resume extends JavaMethod.JavaMethodZeroOrOneOrN {
    public Fiber$INVOKER$i$resume(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    /**
     * A receiver that is not a Fiber fails this cast, and the casts below, with
     * ClassCastException.
     */
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((Fiber) self).resume(context);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return ((Fiber) self).resume(context, arg0);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        return ((Fiber) self).resume(context, args);
    }
}
