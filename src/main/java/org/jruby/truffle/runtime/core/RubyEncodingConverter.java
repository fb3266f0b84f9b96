/*
 * Holds a converter's two encodings. Both stay null until initialize sets them, so the getters
 * return null before that call.
 */
package org.jruby.truffle.runtime.core;

/**
 * An Encoding::Converter, from its source encoding to its destination encoding.
 */
public class RubyEncodingConverter extends RubyBasicObject {

    private RubyEncoding source;
    private RubyEncoding destination;

    public RubyEncodingConverter(RubyClass encodingConverterClass) {
        super(encodingConverterClass);
    }

    /**
     * Can be called again, replacing both encodings.
     */
    public void initialize(RubyEncoding source, RubyEncoding destination) {
        this.source = source;
        this.destination = destination;
    }

    public RubyEncoding getSource() {
        return source;
    }

    public RubyEncoding getDestination() {
        return destination;
    }

}
