package org.jruby.evaluator;

import org.jruby.runtime.builtin.IRubyObject;

/**
 * break, next or return on its way to its target: the loop's interpreter, the Block, or the method
 * activation it leaves.
 */
final class JumpException extends RuntimeException {
    enum Type { BREAK, NEXT, RETURN }

    final Type type;
    final Object target;
    final IRubyObject value;

    JumpException(Type type, Object target, IRubyObject value) {
        // No message, no cause, no suppression and no stack trace: a jump is control flow, so no
        // trace is filled in on each throw.
        super(null, null, false, false);
        this.type = type;
        this.target = target;
        this.value = value;
    }

    /**
     * The jump's value where it is of that type and aimed at target; else it goes on up.
     */
    IRubyObject valueIfAt(Type type, Object target) {
        // The target is compared by identity, so an equal but different object does not stop the
        // jump.
        if (this.type != type || this.target != target) {
            throw this;
        }
        return value;
    }
}
