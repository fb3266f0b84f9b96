/*
 * Carries a Ruby exception through Java unwinding as a ControlFlowException, so that rescue
 * handlers can catch it and take the RubyException back.
 */
package org.jruby.truffle.runtime.control;

import com.oracle.truffle.api.nodes.ControlFlowException;

import org.jruby.truffle.runtime.core.RubyException;

/**
 * A Ruby exception on its way to a rescue.
 */
public final class RaiseException extends ControlFlowException {

    private static final long serialVersionUID = 1L;

    private final RubyException rubyException;

    public RaiseException(RubyException rubyException) {
        this.rubyException = rubyException;
    }

    public RubyException getRubyException() {
        return rubyException;
    }

}
