/*
 * A Time object that carries only its class.
 */
package org.jruby.truffle.runtime.core;

/**
 * A Time.
 */
public class RubyTime extends RubyBasicObject {

    public RubyTime(RubyClass timeClass) {
        super(timeClass);
    }

}
