/*
 * Evaluates the rhs child, picks a specialization by the value's Java type as allowed by the
 * slot's kind, and stores the value into the declaration frame varDepth levels out. The
 * FrameSlotNode guards let an unset slot take the kind of the first type written. A later write of
 * another type fails the typed guards and reaches doObject, whose guard turns the slot to Object
 * kind for good.
 */
package org.jruby.truffle.nodes.methods.locals;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;

/**
 * Writes the value of its rhs child to a local variable of a scope around a block, varDepth
 * declaration frames out, and gives that value.
 */
@NodeChild(value = "rhs", type = RubyNode.class)
public abstract class WriteLevelVariableNode extends FrameSlotNode {

    /**
     * Number of declaration frames outward; a level read of the same variable must use the same
     * depth.
     */
    private final int varDepth;

    public WriteLevelVariableNode(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot, int varDepth) {
        super(context, sourceSection, frameSlot);
        this.varDepth = varDepth;
    }

    public WriteLevelVariableNode(WriteLevelVariableNode prev) {
        super(prev);
        varDepth = prev.varDepth;
    }

    /**
     * A boolean is stored typed only while the slot is Boolean or still unset; e.g. writing true
     * and then 1 leaves the slot Boolean after the first write and Object after the second.
     */
    @Specialization(guards = "isBooleanKind")
    public boolean doBoolean(VirtualFrame frame, boolean value) {
        RubyArguments.getDeclarationFrame(frame, varDepth).setBoolean(frameSlot, value);
        return value;
    }

    @Specialization(guards = "isFixnumKind")
    public int doFixnum(VirtualFrame frame, int value) {
        RubyArguments.getDeclarationFrame(frame, varDepth).setInt(frameSlot, value);
        return value;
    }

    @Specialization(guards = "isLongFixnumKind")
    public long doLongFixnum(VirtualFrame frame, long value) {
        RubyArguments.getDeclarationFrame(frame, varDepth).setLong(frameSlot, value);
        return value;
    }

    @Specialization(guards = "isFloatKind")
    public double doFloat(VirtualFrame frame, double value) {
        RubyArguments.getDeclarationFrame(frame, varDepth).setDouble(frameSlot, value);
        return value;
    }

    /**
     * The guard always holds, first switching the slot to Object kind and invalidating compiled
     * code when needed, so any value can land here.
     */
    @Specialization(guards = "isObjectKind")
    public Object doObject(VirtualFrame frame, Object value) {
        RubyArguments.getDeclarationFrame(frame, varDepth).setObject(frameSlot, value);
        return value;
    }

}
