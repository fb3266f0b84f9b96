/*
 * Evaluates the module child, requires a RubyModule or raises TypeError, and looks the name up
 * with lookupConstant, raising NameError on a miss.
 */
package org.jruby.truffle.nodes.objects;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyModule;

/**
 * A::B, and ::B with Object as the module.
 */
public class ReadScopedConstantNode extends RubyNode {

    private final String name;
    @Child private RubyNode module;

    public ReadScopedConstantNode(RubyContext context, SourceSection sourceSection, String name, RubyNode module) {
        super(context, sourceSection);
        this.name = name;
        this.module = module;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object moduleObject = module.execute(frame);
        if (!(moduleObject instanceof RubyModule)) {
            throw new RaiseException(getContext().getCoreLibrary().typeError("not a class/module", this));
        }
        // Uses lookupConstant, the same call ReadConstantNode uses for ancestor lookup, not the
        // module's constants map alone.
        final Object value = ((RubyModule) moduleObject).lookupConstant(name);
        if (value == null) {
            final RubyModule scope = (RubyModule) moduleObject;
            // Object is left out of the message, so ::Foo reports "uninitialized constant Foo"
            // while A::Foo reports "uninitialized constant A::Foo".
            final String fullName = scope == getContext().getCoreLibrary().getObjectClass() ? name : scope.getName() + "::" + name;
            throw new RaiseException(getContext().getCoreLibrary().nameError("uninitialized constant " + fullName, this));
        }
        return value;
    }

}
