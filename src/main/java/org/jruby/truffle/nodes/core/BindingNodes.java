/*
 * Reads and writes a binding's local variables by name; both operations first look the name up
 * with findFrame, which walks outward from the binding's frame. Reading an unknown name raises a
 * NameError, while writing one declares it in the binding's own frame.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyBinding;
import org.jruby.truffle.runtime.core.RubySymbol;

/**
 * A binding's locals are those of its frame and of the frames that frame's block is declared in.
 */
@CoreClass(name = "Binding")
public abstract class BindingNodes {

    /**
     * The frame of the binding or around it that has the local, or null.
     */
    private static MaterializedFrame findFrame(RubyBinding binding, String name) {
        // Walks outward one declaration frame at a time, taken from each frame's arguments, and
        // stops at the first frame whose descriptor has a slot of that name, so an inner local
        // hides an outer one of the same name; gives null when the chain ends without one.
        MaterializedFrame frame = binding.getFrame();
        while (frame != null && frame.getFrameDescriptor().findFrameSlot(name) == null) {
            frame = RubyArguments.getDeclarationFrame(frame.getArguments());
        }
        return frame;
    }

    @CoreMethod(names = "local_variable_get", required = 1)
    public abstract static class LocalVariableGetNode extends CoreMethodNode {

        public LocalVariableGetNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public LocalVariableGetNode(LocalVariableGetNode prev) {
            super(prev);
        }

        @Specialization
        public Object localVariableGet(RubyBinding binding, RubySymbol symbol) {
            final String name = symbol.toString();
            final MaterializedFrame frame = findFrame(binding, name);
            if (frame == null) {
                throw new RaiseException(getContext().getCoreLibrary().nameError(
                        String.format("local variable `%s' is not defined for #<Binding>", name), this));
            }
            // The slot lookup repeats findFrame's and cannot give null here, since findFrame
            // stopped only at a frame that has it.
            return frame.getValue(frame.getFrameDescriptor().findFrameSlot(name));
        }

    }

    /**
     * Sets the local where it is declared, or else declares it in the binding's own frame.
     */
    @CoreMethod(names = "local_variable_set", required = 2)
    public abstract static class LocalVariableSetNode extends CoreMethodNode {

        public LocalVariableSetNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public LocalVariableSetNode(LocalVariableSetNode prev) {
            super(prev);
        }

        @Specialization
        public Object localVariableSetNode(RubyBinding binding, RubySymbol symbol, Object value) {
            final String name = symbol.toString();
            MaterializedFrame frame = findFrame(binding, name);
            if (frame == null) {
                frame = binding.getFrame();
            }
            // findOrAddFrameSlot adds the slot to that frame's descriptor when the name is new;
            // setObject stores the value as an object.
            final FrameSlot slot = frame.getFrameDescriptor().findOrAddFrameSlot(name);
            frame.setObject(slot, value);
            return value;
        }

    }

}
