package org.jruby.truffle.runtime.control;

import com.oracle.truffle.api.nodes.ControlFlowException;

/**
 * next: to the end of the innermost while body or block.
 */
public final class NextException extends ControlFlowException {

    private static final long serialVersionUID = 1L;

    /**
     * Becomes the value of the block call or loop pass that next ends.
     */
    private final Object result;

    public NextException(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }

}
