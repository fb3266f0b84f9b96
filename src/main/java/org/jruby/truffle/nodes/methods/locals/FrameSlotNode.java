package org.jruby.truffle.nodes.methods.locals;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.FrameSlotKind;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * A node that reads or writes one local variable's frame slot. The kind guards hold when the slot
 * already has that kind or has none yet (and then take it); once a slot holds values of two kinds it
 * becomes an Object slot for good.
 */
public abstract class FrameSlotNode extends RubyNode {

    protected final FrameSlot frameSlot;

    public FrameSlotNode(RubyContext context, SourceSection sourceSection, FrameSlot frameSlot) {
        super(context, sourceSection);
        this.frameSlot = frameSlot;
    }

    /**
     * Copy constructor for the DSL's node rewriting. The slot carries over so the new node keeps
     * reading and writing the same variable.
     */
    public FrameSlotNode(FrameSlotNode prev) {
        super(prev);
        frameSlot = prev.frameSlot;
    }

    protected final boolean isBooleanKind() {
        return isKind(FrameSlotKind.Boolean);
    }

    protected final boolean isFixnumKind() {
        return isKind(FrameSlotKind.Int);
    }

    protected final boolean isLongFixnumKind() {
        return isKind(FrameSlotKind.Long);
    }

    protected final boolean isFloatKind() {
        return isKind(FrameSlotKind.Double);
    }

    /**
     * The Object kind takes any value, so this guard always holds. A slot of another kind is
     * widened to Object here and never narrowed back.
     */
    protected final boolean isObjectKind() {
        if (frameSlot.getKind() != FrameSlotKind.Object) {
            // Compiled code may assume the old kind, so it is invalidated before the kind changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            frameSlot.setKind(FrameSlotKind.Object);
        }
        return true;
    }

    private boolean isKind(FrameSlotKind kind) {
        if (frameSlot.getKind() == kind) {
            return true;
        }
        // Illegal means nothing has been written yet, so the first guard to ask fixes the kind.
        // Any other mismatch returns false and leaves widening to isObjectKind.
        if (frameSlot.getKind() == FrameSlotKind.Illegal) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            frameSlot.setKind(kind);
            return true;
        }
        return false;
    }

}
