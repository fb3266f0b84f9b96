/*
 * Runs a lambda as a core method. Each call first checks the argument count against the stored
 * required and optional bounds, then passes self, the arguments and the block to the body
 * unchanged.
 */
package org.jruby.internal.runtime.methods;

import org.jruby.RubyModule;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A core method without a generated table, its body a lambda, taking required arguments and up
 * to optional more (-1: any number more).
 */
public final class CoreMethod extends JavaMethod {
    private final int required;
    private final int optional;
    private final Body body;

    public CoreMethod(RubyModule implementationClass, Visibility visibility, int required, int optional, Body body) {
        super(implementationClass, visibility);
        this.required = required;
        this.optional = optional;
        this.body = body;
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
        // An optional of -1 gives an upper bound of -1, which checkArgumentCount treats as no
        // limit; for example, required 1 and optional 2 allow 1 to 3 arguments.
        checkArgumentCount(context, args, required, optional < 0 ? -1 : required + optional);
        return body.call(context, self, args, block);
    }

    /**
     * The body runs only after the count check has passed, so it can index up to required
     * arguments without its own test.
     */
    public interface Body {
        IRubyObject call(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block);
    }
}
