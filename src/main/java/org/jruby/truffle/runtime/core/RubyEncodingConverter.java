package org.jruby.truffle.runtime.core;

/**
 * An Encoding::Converter.
 */
public class RubyEncodingConverter extends RubyBasicObject {

    public RubyEncodingConverter(RubyClass encodingConverterClass) {
        super(encodingConverterClass);
    }

}
