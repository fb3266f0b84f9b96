/*
 * Pairs a receiver with an InternalMethod. Both are fixed at construction and read back unchanged
 * through the getters, giving a Method object its bound target.
 */
package org.jruby.truffle.runtime.core;

import org.jruby.truffle.runtime.methods.InternalMethod;

/**
 * A Method: a method bound to a receiver.
 */
public class RubyMethod extends RubyBasicObject {

    private final Object receiver;
    private final InternalMethod method;

    public RubyMethod(RubyClass methodClass, Object receiver, InternalMethod method) {
        super(methodClass);
        this.receiver = receiver;
        this.method = method;
    }

    public Object getReceiver() {
        return receiver;
    }

    public InternalMethod getMethod() {
        return method;
    }

}
