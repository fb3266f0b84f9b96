package org.jruby.truffle.runtime.control;

import com.oracle.truffle.api.nodes.ControlFlowException;

/**
 * Thread.exit or Thread#kill: ends a thread's block, running the ensure parts on the way out.
 */
public final class ThreadExitException extends ControlFlowException {

    /**
     * Carries no data; only its type tells the thread to end.
     */
    private static final long serialVersionUID = 1L;

}
