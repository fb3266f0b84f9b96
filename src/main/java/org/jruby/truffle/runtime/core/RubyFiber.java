package org.jruby.truffle.runtime.core;

/**
 * A Fiber.
 */
public class RubyFiber extends RubyBasicObject {

    public RubyFiber(RubyClass fiberClass) {
        super(fiberClass);
    }

}
