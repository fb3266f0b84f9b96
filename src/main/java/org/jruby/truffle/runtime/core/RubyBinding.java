package org.jruby.truffle.runtime.core;

import com.oracle.truffle.api.frame.MaterializedFrame;

/**
 * A Binding: the frame whose local variables it reads and writes.
 */
public class RubyBinding extends RubyBasicObject {

    /**
     * Materialized, so the locals stay reachable after the method that made the binding returns.
     */
    private final MaterializedFrame frame;

    public RubyBinding(RubyClass bindingClass, MaterializedFrame frame) {
        super(bindingClass);
        this.frame = frame;
    }

    public MaterializedFrame getFrame() {
        return frame;
    }

}
