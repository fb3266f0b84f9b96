/*
 * Reads a local variable from an enclosing frame that RubyArguments.getDeclarationFrame finds from
 * varDepth. The Truffle DSL specializations are declared as typed boolean, int, long and double
 * reads, then a general Object read. A typed read throws FrameSlotTypeException when the slot
 * holds another type, and rewriteOn then drops that specialization for this node.
 */
package org.jruby.truffle.nodes.methods.locals;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.FrameSlotTypeException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;

/**
 * Reads a local variable of a scope around a block, varDepth declaration frames out.
 */
public abstract class ReadLevelVariableNode extends FrameSlotNode {

    /**
     * How many declaration frames outward the variable lives; it is passed unchanged to
     * getDeclarationFrame on every read.
     */
    private final int varDepth;

    public ReadLevelVariableNode(RubyContext context, SourceSection sourceSection, FrameSlot slot, int varDepth) {
        super(context, sourceSection, slot);
        this.varDepth = varDepth;
    }

    /**
     * Copy constructor the generated node uses when it rewrites itself; varDepth must be carried
     * over or the new node would read from the wrong frame.
     */
    public ReadLevelVariableNode(ReadLevelVariableNode prev) {
        super(prev);
        varDepth = prev.varDepth;
    }

    @Specialization(rewriteOn = FrameSlotTypeException.class)
    public boolean doBoolean(VirtualFrame frame) throws FrameSlotTypeException {
        return RubyArguments.getDeclarationFrame(frame, varDepth).getBoolean(frameSlot);
    }

    @Specialization(rewriteOn = FrameSlotTypeException.class)
    public int doFixnum(VirtualFrame frame) throws FrameSlotTypeException {
        return RubyArguments.getDeclarationFrame(frame, varDepth).getInt(frameSlot);
    }

    @Specialization(rewriteOn = FrameSlotTypeException.class)
    public long doLongFixnum(VirtualFrame frame) throws FrameSlotTypeException {
        return RubyArguments.getDeclarationFrame(frame, varDepth).getLong(frameSlot);
    }

    @Specialization(rewriteOn = FrameSlotTypeException.class)
    public double doFloat(VirtualFrame frame) throws FrameSlotTypeException {
        return RubyArguments.getDeclarationFrame(frame, varDepth).getDouble(frameSlot);
    }

    /**
     * Fallback once the typed reads are rewritten away; getValue returns whatever the slot holds,
     * boxed, so this specialization has no rewriteOn.
     */
    @Specialization
    public Object doObject(VirtualFrame frame) {
        return RubyArguments.getDeclarationFrame(frame, varDepth).getValue(frameSlot);
    }

}
