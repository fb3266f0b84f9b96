/*
 * Implements main's public and private methods. Both hand off to setVisibility, which always works
 * on Object's class, where top-level methods live. When names are given, each named method is
 * added to Object again with the same call target and the new visibility. Without names, the
 * visibility is written into a slot of the caller's frame that DefineMethodNode reads.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameInstance;
import com.oracle.truffle.api.frame.FrameSlotKind;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.methods.DefineMethodNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.methods.InternalMethod;
import org.jruby.truffle.runtime.methods.Visibility;

/**
 * The singleton methods of main, the top-level self.
 */
@CoreClass(name = "main")
public abstract class MainNodes {

    @CoreMethod(names = "public", needsSelf = false, argumentsAsArray = true)
    public abstract static class PublicNode extends CoreMethodNode {

        public PublicNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public PublicNode(PublicNode prev) {
            super(prev);
        }

        @Specialization
        public RubyModule doPublic(VirtualFrame frame, Object[] args) {
            // The result is always Object's class, whether or not names were given.
            return setVisibility(this, args, Visibility.PUBLIC);
        }

    }

    @CoreMethod(names = "private", needsSelf = false, argumentsAsArray = true)
    public abstract static class PrivateNode extends CoreMethodNode {

        public PrivateNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public PrivateNode(PrivateNode prev) {
            super(prev);
        }

        @Specialization
        public RubyModule doPrivate(VirtualFrame frame, Object[] args) {
            return setVisibility(this, args, Visibility.PRIVATE);
        }

    }

    /**
     * With names, gives those methods of Object the visibility; without, makes it the visibility of
     * the top-level defs that follow in the caller's frame.
     */
    private static RubyModule setVisibility(RubyNode node, Object[] names, Visibility visibility) {
        final RubyClass objectClass = node.getContext().getCoreLibrary().getObjectClass();

        // The caller's frame is opened for writing, and its visibility slot is found or added
        // under DefineMethodNode.VISIBILITY_SLOT_ID. This assumes the call comes straight from the
        // top-level frame.
        if (names.length == 0) {
            final Frame callerFrame = Truffle.getRuntime().getCallerFrame().getFrame(FrameInstance.FrameAccess.READ_WRITE, false);
            callerFrame.setObject(callerFrame.getFrameDescriptor().findOrAddFrameSlot(DefineMethodNode.VISIBILITY_SLOT_ID, FrameSlotKind.Object), visibility);
        }

        for (Object name : names) {
            final InternalMethod method = objectClass.lookupMethod(name.toString());
            // An unknown name raises NameError. Names earlier in the list have already been
            // changed by then.
            if (method == null) {
                throw new RaiseException(node.getContext().getCoreLibrary().nameError(
                        String.format("undefined method `%s' for class `Object'", name), node));
            }
            // Adds a new InternalMethod with the same name and call target to Object; the
            // looked-up method object itself is not modified.
            objectClass.addMethod(new InternalMethod(method.getName(), objectClass, visibility, method.getCallTarget()));
        }

        return objectClass;
    }

}
