/*
 * Implements Module#instance_method as a hand-written SimpleCoreMethodNode instead of a DSL node
 * with specializations. getFactories exposes it through a SimpleCoreMethodNodeFactory built from
 * the constructor reference, and call receives the evaluated arguments with the receiver module
 * first.
 */
package org.jruby.truffle.nodes.core;

import java.util.Collections;
import java.util.List;

import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.core.RubyUnboundMethod;
import org.jruby.truffle.runtime.methods.InternalMethod;

@CoreClass(name = "Module")
public abstract class ModuleNodes {

    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Collections.<NodeFactory<? extends CoreMethodNode>>singletonList(
                new SimpleCoreMethodNodeFactory<>(InstanceMethodNode.class, InstanceMethodNode::new));
    }

    /**
     * instance_method(name): the module's method of that name, its own or inherited, as an UnboundMethod.
     */
    @CoreMethod(names = "instance_method", required = 1)
    public static class InstanceMethodNode extends SimpleCoreMethodNode {

        public InstanceMethodNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            super(context, sourceSection, arguments);
        }

        @Override
        protected Object call(VirtualFrame frame, Object[] arguments) {
            // arguments[0] is the receiver module and arguments[1] is the requested name, which is
            // converted with toString.
            final RubyModule module = (RubyModule) arguments[0];
            final String name = arguments[1].toString();
            final InternalMethod method = module.lookupMethod(name);
            // lookupMethod returns null when the name is not found. That null becomes a NameError
            // such as "undefined method `foo' for class `Bar'".
            if (method == null) {
                throw new RaiseException(getContext().getCoreLibrary().nameError(
                        String.format("undefined method `%s' for class `%s'", name, module.getName()), this));
            }
            // The method that was found is wrapped without any receiver, as an UnboundMethod.
            return new RubyUnboundMethod(getContext().getCoreLibrary().getUnboundMethodClass(), method);
        }

    }

}
