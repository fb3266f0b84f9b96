package org.jruby;

import org.jruby.runtime.ObjectAllocator;

/**
 * An instance of Object or of a class defined in Ruby.
 */
public class RubyObject extends RubyBasicObject {
    /**
     * Makes a plain RubyObject of the class it is given.
     */
    public static final ObjectAllocator OBJECT_ALLOCATOR = RubyObject::new;

    public RubyObject(Ruby runtime, RubyClass metaClass) {
        super(runtime, metaClass);
    }
}
