package org.jruby.internal.runtime.methods;

import org.jruby.RubyModule;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A method in a module's method table, written in Java or in Ruby.
 */
public abstract class DynamicMethod {
    protected final RubyModule implementationClass;
    protected Visibility visibility;
    /**
     * Not final: setCallConfig can change the setup after the method is made.
     */
    protected CallConfiguration callConfig;

    protected DynamicMethod(RubyModule implementationClass, Visibility visibility, CallConfiguration callConfig) {
        this.implementationClass = implementationClass;
        this.visibility = visibility;
        this.callConfig = callConfig;
    }

    /**
     * Calls the method on self, found by searching clazz for name.
     */
    public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block);

    public Visibility getVisibility() {
        return visibility;
    }

    /**
     * Replaces whether a frame and a scope are pushed around the body.
     */
    public void setCallConfig(CallConfiguration callConfig) {
        this.callConfig = callConfig;
    }
}
