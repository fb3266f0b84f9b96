package org.jruby.truffle.runtime.core;

/**
 * A String.
 */
public class RubyString extends RubyBasicObject {

    private String value;

    public RubyString(RubyClass stringClass, String value) {
        super(stringClass);
        this.value = value;
    }

    public void set(String newValue) {
        value = newValue;
    }

    @Override
    public String toString() {
        return value;
    }

}
