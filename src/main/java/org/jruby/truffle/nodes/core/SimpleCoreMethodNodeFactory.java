/*
 * Adapts a constructor reference to Truffle's NodeFactoryBase, so hand-written
 * SimpleCoreMethodNode classes can be listed beside the generated factories. createNode unpacks
 * its generic argument array into the three typed constructor parameters.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * The factory of a {@link SimpleCoreMethodNode}, which takes its arguments as a RubyNode[] as the
 * generated core method nodes do.
 */
public final class SimpleCoreMethodNodeFactory<T extends SimpleCoreMethodNode> extends NodeFactoryBase<T> {

    public interface Constructor<T> {
        T create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments);
    }

    private final Constructor<T> constructor;

    public SimpleCoreMethodNodeFactory(Class<T> nodeClass, Constructor<T> constructor) {
        // Declares no execution-signature types and one constructor signature: context, source
        // section, then argument nodes.
        super(nodeClass, new Class<?>[]{}, new Class<?>[][]{{RubyContext.class, SourceSection.class, RubyNode[].class}});
        this.constructor = constructor;
    }

    @Override
    public T createNode(Object... arguments) {
        // The arguments must arrive in exactly that order and with those types, or the casts throw
        // ClassCastException.
        return constructor.create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
    }

}
