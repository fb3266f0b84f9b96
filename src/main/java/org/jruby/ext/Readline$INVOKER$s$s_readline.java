/*
 * Routes a Ruby call with zero, one or two arguments to the matching static Readline.s_readline
 * overload, picked by how many arguments arrive; clazz and name are never forwarded.
 */
package org.jruby.ext;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class Readline$INVOKER$s$s_readline extends JavaMethod.JavaMethodZeroOrOneOrTwo {
    /**
     * Passes the owning module and visibility through unchanged to the superclass.
     */
    public Readline$INVOKER$s$s_readline(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return Readline.s_readline(self, arg0);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return Readline.s_readline(self);
    }

    /**
     * Only the two-argument form forwards the ThreadContext to s_readline.
     */
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1) {
        return Readline.s_readline(context, self, arg0, arg1);
    }
}
