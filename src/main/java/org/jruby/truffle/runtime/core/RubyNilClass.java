package org.jruby.truffle.runtime.core;

/**
 * nil, of which there is one.
 */
public final class RubyNilClass extends RubyBasicObject {

    /**
     * Final, so nil can't be made of a subclass.
     */
    public RubyNilClass(RubyClass nilClass) {
        super(nilClass);
    }

}
