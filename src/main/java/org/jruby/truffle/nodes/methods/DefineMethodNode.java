package org.jruby.truffle.nodes.methods;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.CoreLibrary;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.methods.InternalMethod;
import org.jruby.truffle.runtime.methods.Visibility;

/**
 * def: adds the method to the singleton class of the object given (def obj.name), else to self when
 * self is a module (a module body, or a block run as one), else to Object at the top level (privately
 * unless a top-level public said otherwise), else to self's class. Its value is the name as a Symbol.
 */
public class DefineMethodNode extends RubyNode {

    /** The slot in which top-level public and private without names leave the visibility of later defs. */
    public static final String VISIBILITY_SLOT_ID = "(visibility)";

    private final String name;
    private final CallTarget callTarget;
    @Child private RubyNode singleton;

    public DefineMethodNode(RubyContext context, SourceSection sourceSection, String name, CallTarget callTarget, RubyNode singleton) {
        super(context, sourceSection);
        this.name = name;
        this.callTarget = callTarget;
        this.singleton = singleton;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final CoreLibrary coreLibrary = getContext().getCoreLibrary();
        final Object self = RubyArguments.getSelf(frame.getArguments());

        final RubyModule module;
        // initialize defaults to private and every other name to public. At the top level the
        // branch below replaces this in both cases.
        Visibility visibility = name.equals("initialize") ? Visibility.PRIVATE : Visibility.PUBLIC;

        // def obj.name puts the method on the receiver's singleton class, whatever self is. Values
        // that are not RubyBasicObjects, such as unboxed numbers, have none here, so they raise
        // TypeError.
        if (singleton != null) {
            final Object object = singleton.execute(frame);
            if (!(object instanceof RubyBasicObject)) {
                throw new RaiseException(coreLibrary.typeError("can't define singleton", this));
            }
            module = ((RubyBasicObject) object).getSingletonClass();
        } else if (self instanceof RubyModule) {
            module = (RubyModule) self;
        } else if (self == coreLibrary.getMainObject()) {
            module = coreLibrary.getObjectClass();
            // The slot is absent when this scope never ran a bare public or private. It may also
            // hold something other than a Visibility. Both cases fall back to private.
            final FrameSlot visibilitySlot = frame.getFrameDescriptor().findFrameSlot(VISIBILITY_SLOT_ID);
            final Object defaultVisibility = visibilitySlot == null ? null : frame.getValue(visibilitySlot);
            visibility = defaultVisibility instanceof Visibility ? (Visibility) defaultVisibility : Visibility.PRIVATE;
        } else {
            // For an ordinary object as self, the method goes on its class as Ruby sees it
            // (getLogicalClass), not on its singleton class.
            module = coreLibrary.getLogicalClass(self);
        }

        module.addMethod(new InternalMethod(name, module, visibility, callTarget));
        return getContext().getSymbol(name);
    }

}
