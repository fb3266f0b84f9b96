package org.jruby.truffle.runtime.core;

import org.jruby.truffle.runtime.methods.InternalMethod;

/**
 * An UnboundMethod: a method not yet bound to a receiver.
 */
public class RubyUnboundMethod extends RubyBasicObject {

    /**
     * Unlike RubyMethod, it holds no receiver, only the method.
     */
    private final InternalMethod method;

    public RubyUnboundMethod(RubyClass unboundMethodClass, InternalMethod method) {
        super(unboundMethodClass);
        this.method = method;
    }

    public InternalMethod getMethod() {
        return method;
    }

}
