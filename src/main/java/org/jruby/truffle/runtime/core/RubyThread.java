package org.jruby.truffle.runtime.core;

/**
 * A Thread.
 */
public class RubyThread extends RubyBasicObject {

    public RubyThread(RubyClass threadClass) {
        super(threadClass);
    }

}
