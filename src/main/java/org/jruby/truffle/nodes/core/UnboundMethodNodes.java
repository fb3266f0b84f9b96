/*
 * Implements UnboundMethod#bind, which pairs an unbound method with a receiver. It first checks
 * that the method's declaring module appears among the ancestors of the receiver's metaclass, then
 * builds a Method object.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.CoreLibrary;
import org.jruby.truffle.runtime.core.RubyMethod;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.core.RubyUnboundMethod;

@CoreClass(name = "UnboundMethod")
public abstract class UnboundMethodNodes {

    /**
     * bind(object): a Method of the object, which must have the method's module among its ancestors.
     */
    @CoreMethod(names = "bind", required = 1)
    public abstract static class BindNode extends CoreMethodNode {

        public BindNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public BindNode(BindNode prev) {
            super(prev);
        }

        @Specialization
        public RubyMethod bind(RubyUnboundMethod unboundMethod, Object object) {
            final CoreLibrary coreLibrary = getContext().getCoreLibrary();
            final RubyModule module = unboundMethod.getMethod().getDeclaringModule();
            // If the ancestor check fails, a TypeError naming the module is raised, for example
            // when a method declared in String is bound to an Integer.
            if (!coreLibrary.getMetaClass(object).ancestors().contains(module)) {
                throw new RaiseException(coreLibrary.typeError("bind argument must be an instance of " + module.getName(), this));
            }
            // The new Method takes object as its receiver and reuses unboundMethod.getMethod() as
            // it is.
            return new RubyMethod(coreLibrary.getMethodClass(), object, unboundMethod.getMethod());
        }

    }

}
