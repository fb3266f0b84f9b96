/*
 * Stores the rhs child's value into a slot of the current frame and returns it, specialized on the
 * value's type. The kind guards inherited from FrameSlotNode decide which typed setter may run,
 * and doObject takes any value once a slot has held two kinds.
 */
package org.jruby.truffle.nodes.methods.locals;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * Writes the value of its rhs child to a local variable of the current frame and gives that value.
 */
@NodeChild(value = "rhs", type = RubyNode.class)
public abstract class WriteLocalVariableNode extends FrameSlotNode {

    public WriteLocalVariableNode(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot) {
        super(context, sourceSection, frameSlot);
    }

    public WriteLocalVariableNode(WriteLocalVariableNode prev) {
        super(prev);
    }

    /**
     * A boolean value goes through setBoolean only while the slot is Boolean kind or still unset;
     * otherwise it falls through to doObject.
     */
    @Specialization(guards = "isBooleanKind")
    public boolean doFixnum(VirtualFrame frame, boolean value) {
        frame.setBoolean(frameSlot, value);
        return value;
    }

    @Specialization(guards = "isFixnumKind")
    public int doFixnum(VirtualFrame frame, int value) {
        frame.setInt(frameSlot, value);
        return value;
    }

    @Specialization(guards = "isLongFixnumKind")
    public long doLongFixnum(VirtualFrame frame, long value) {
        frame.setLong(frameSlot, value);
        return value;
    }

    @Specialization(guards = "isFloatKind")
    public double doFloat(VirtualFrame frame, double value) {
        frame.setDouble(frameSlot, value);
        return value;
    }

    /**
     * Always applicable, because isObjectKind converts the slot to Object kind when it is anything
     * else, so the frame never mixes typed and boxed values in one slot.
     */
    @Specialization(guards = "isObjectKind")
    public Object doObject(VirtualFrame frame, Object value) {
        frame.setObject(frameSlot, value);
        return value;
    }

}
