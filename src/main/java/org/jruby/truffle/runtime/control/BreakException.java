package org.jruby.truffle.runtime.control;

import com.oracle.truffle.api.nodes.ControlFlowException;

/**
 * break: out of a while loop when the tag is null, else out of the call that passed the block, whose
 * frame arguments are the tag.
 */
public final class BreakException extends ControlFlowException {

    private static final long serialVersionUID = 1L;

    /**
     * The frame arguments array names the call to leave; null means the innermost while loop.
     */
    private final Object[] tag;
    private final Object result;

    public BreakException(Object[] tag, Object result) {
        this.tag = tag;
        this.result = result;
    }

    public Object[] getTag() {
        return tag;
    }

    public Object getResult() {
        return result;
    }

}
