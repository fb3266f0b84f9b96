package org.jruby.truffle.runtime.control;

import com.oracle.truffle.api.nodes.ControlFlowException;

/**
 * return: out of the method activation whose frame arguments are the target, also from inside blocks.
 */
public final class ReturnException extends ControlFlowException {

    private static final long serialVersionUID = 1L;

    /**
     * The arguments array of the method frame to leave; a return inside a block carries its
     * defining method's array, so it passes through the block's own callers.
     */
    private final Object[] target;
    private final Object value;

    public ReturnException(Object[] target, Object value) {
        this.target = target;
        this.value = value;
    }

    public Object[] getTarget() {
        return target;
    }

    public Object getValue() {
        return value;
    }

}
