package org.jruby.truffle.runtime.core;

/**
 * A File.
 */
public class RubyFile extends RubyBasicObject {

    public RubyFile(RubyClass fileClass) {
        super(fileClass);
    }

}
