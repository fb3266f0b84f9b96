package org.jruby.truffle.nodes.call;

import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;

import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.methods.InternalMethod;
import org.jruby.truffle.runtime.methods.Visibility;

/**
 * Calls a Ruby method by name on a receiver: looks it up in the receiver's class and its ancestors,
 * refuses a private one unless visibility is ignored (a call without an explicit receiver), and sends
 * method_missing when there is none. Call sites use it, and so do core nodes that call Ruby methods.
 * The frame may be null where a core node has none.
 */
public class DispatchNode extends Node {

    private final RubyContext context;
    private final boolean ignoreVisibility;

    @Child private IndirectCallNode callNode = Truffle.getRuntime().createIndirectCallNode();

    public DispatchNode(RubyContext context, boolean ignoreVisibility) {
        this.context = context;
        this.ignoreVisibility = ignoreVisibility;
    }

    public Object call(VirtualFrame frame, Object receiver, String name, RubyProc block, Object... arguments) {
        final InternalMethod method = context.getCoreLibrary().getMetaClass(receiver).lookupMethod(name);

        // With no method, method_missing gets the name as a Symbol in front of the arguments, so
        // foo(1, 2) becomes method_missing(:foo, 1, 2). The block is passed on unchanged.
        if (method == null) {
            final Object[] missingArguments = new Object[arguments.length + 1];
            missingArguments[0] = context.getSymbol(name);
            System.arraycopy(arguments, 0, missingArguments, 1, arguments.length);
            final InternalMethod methodMissing = context.getCoreLibrary().getMetaClass(receiver).lookupMethod("method_missing");
            return callMethod(frame, methodMissing, receiver, block, missingArguments);
        }

        // Visibility is checked only once a method is found, so a private method raises
        // NoMethodError and never reaches method_missing.
        if (!ignoreVisibility && method.getVisibility() == Visibility.PRIVATE) {
            throw new RaiseException(context.getCoreLibrary().noMethodError(name, receiver, true, this));
        }

        return callMethod(frame, method, receiver, block, arguments);
    }

    public Object callMethod(VirtualFrame frame, InternalMethod method, Object receiver, RubyProc block, Object[] arguments) {
        // This runs before every call, including method_missing, so the thread manager gets a
        // chance to act at each dispatch.
        context.getThreadManager().poll(this);
        // No declaration frame is given to a method, unlike a block in YieldDispatchNode.
        return callNode.call(frame, method.getCallTarget(), RubyArguments.pack(method, null, receiver, block, arguments));
    }

}
