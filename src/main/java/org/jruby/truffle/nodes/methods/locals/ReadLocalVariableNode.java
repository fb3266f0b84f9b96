/*
 * Reads a local variable straight from the current frame with the same ladder of specializations
 * as the level variant: typed boolean, int, long and double reads, each dropped for this node
 * through rewriteOn when the slot holds another type, ending in a boxed getValue read.
 */
package org.jruby.truffle.nodes.methods.locals;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.FrameSlotTypeException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;

/**
 * Reads a local variable of the current frame.
 */
public abstract class ReadLocalVariableNode extends FrameSlotNode {

    public ReadLocalVariableNode(RubyContext context, SourceSection sourceSection, FrameSlot slot) {
        super(context, sourceSection, slot);
    }

    /**
     * Copy constructor the generated subclass uses when rewriting; FrameSlotNode carries the slot
     * over.
     */
    public ReadLocalVariableNode(ReadLocalVariableNode prev) {
        super(prev);
    }

    @Specialization(rewriteOn = FrameSlotTypeException.class)
    public boolean doBoolean(VirtualFrame frame) throws FrameSlotTypeException {
        return frame.getBoolean(frameSlot);
    }

    @Specialization(rewriteOn = FrameSlotTypeException.class)
    public int doFixnum(VirtualFrame frame) throws FrameSlotTypeException {
        return frame.getInt(frameSlot);
    }

    @Specialization(rewriteOn = FrameSlotTypeException.class)
    public long doLongFixnum(VirtualFrame frame) throws FrameSlotTypeException {
        return frame.getLong(frameSlot);
    }

    @Specialization(rewriteOn = FrameSlotTypeException.class)
    public double doFloat(VirtualFrame frame) throws FrameSlotTypeException {
        return frame.getDouble(frameSlot);
    }

    /**
     * Reading as Object works whatever the slot holds, so this is the final state of the node.
     */
    @Specialization
    public Object doObject(VirtualFrame frame) {
        return frame.getValue(frameSlot);
    }

}
