package org.jruby.runtime;

import org.jruby.runtime.builtin.IRubyObject;

/**
 * A block passed to a method call; NULL_BLOCK when none was given. The body closes over the self,
 * locals and enclosing method of the code that wrote the block literal.
 */
public final class Block {
    /**
     * NULL_BLOCK has no body: isGiven is false for it and call raises LocalJumpError.
     */
    public static final Block NULL_BLOCK = new Block(null);

    private final Body body;

    public Block(Body body) {
        this.body = body;
    }

    public boolean isGiven() {
        return body != null;
    }

    /**
     * Runs the block with the values, as yield does: a lone Array is spread over several parameters.
     */
    public IRubyObject call(ThreadContext context, IRubyObject... args) {
        if (body == null) {
            throw context.getRuntime().newLocalJumpError("no block given (yield)");
        }
        // A yield is a safe point, so interrupts queued for the thread act before the body runs.
        context.pollThreadEvents();
        // The body gets this Block so that its break and next can target this very block.
        return body.call(context, args, this);
    }

    public IRubyObject yield(ThreadContext context, IRubyObject value) {
        return call(context, value);
    }

    public interface Body {
        /**
         * Runs the body; block is the Block itself, which its break and next are aimed at.
         */
        IRubyObject call(ThreadContext context, IRubyObject[] args, Block block);
    }
}
