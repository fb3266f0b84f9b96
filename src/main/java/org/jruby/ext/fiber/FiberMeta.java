package org.jruby.ext.fiber;

import org.jruby.Ruby;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Fiber's singleton methods.
 */
public final class FiberMeta {
    private FiberMeta() {
    }

    public static IRubyObject yield(ThreadContext context, IRubyObject recv) {
        return FiberMeta.yield(context, recv, IRubyObject.NULL_ARRAY);
    }

    public static IRubyObject yield(ThreadContext context, IRubyObject recv, IRubyObject value) {
        return FiberMeta.yield(context, recv, new IRubyObject[] {value});
    }

    /**
     * Fiber.yield: hands the values (nil, the one value, or an Array) to the fiber's resumer and
     * answers the values of the next resume.
     */
    public static IRubyObject yield(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        final Ruby runtime = context.getRuntime();
        final Fiber fiber = context.getFiber();
        // Only a context set up by Fiber's run has a fiber; outside one there is no resumer to
        // yield to.
        if (fiber == null) {
            throw runtime.newRaiseException(runtime.getClass("FiberError"), "can't yield from root fiber");
        }
        // Several values travel as one, so Fiber.yield(1, 2) hands the resumer [1, 2].
        return fiber.yield(Fiber.values(runtime, args));
    }
}
