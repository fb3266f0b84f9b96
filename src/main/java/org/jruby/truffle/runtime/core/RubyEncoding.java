package org.jruby.truffle.runtime.core;

/**
 * An Encoding.
 */
public class RubyEncoding extends RubyBasicObject {

    public RubyEncoding(RubyClass encodingClass) {
        super(encodingClass);
    }

}
