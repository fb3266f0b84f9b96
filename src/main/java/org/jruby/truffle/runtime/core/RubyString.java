/*
 * Wraps an immutable Java String. toString gives back that value itself.
 */
package org.jruby.truffle.runtime.core;

/**
 * A String.
 */
public class RubyString extends RubyBasicObject {

    private final String value;

    public RubyString(RubyClass stringClass, String value) {
        super(stringClass);
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

}
