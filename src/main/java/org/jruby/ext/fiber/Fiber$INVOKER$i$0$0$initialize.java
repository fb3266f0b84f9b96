package org.jruby.ext.fiber;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Dispatches Ruby's initialize on a new Fiber, which Fiber.new calls with its block, to
 * Fiber.initialize.
 */
public class Fiber$INVOKER$i$0$0$initialize extends JavaMethod.JavaMethodZeroBlock {
    public Fiber$INVOKER$i$0$0$initialize(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    /**
     * Takes a block but no arguments; any argument raises ArgumentError before this runs.
     */
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, Block block) {
        // self is cast to Fiber because the invoker is added on class Fiber.
        return ((Fiber) self).initialize(context, block);
    }
}
