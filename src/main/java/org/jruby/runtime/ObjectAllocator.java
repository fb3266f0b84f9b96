package org.jruby.runtime;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Makes the uninitialized instances of a class for Class#new.
 */
public interface ObjectAllocator {
    /**
     * For classes with no allocator, Class#new raises TypeError naming the class.
     */
    ObjectAllocator NOT_ALLOCATABLE_ALLOCATOR = (runtime, klass) -> {
        throw runtime.newTypeError("allocator undefined for " + klass.getName());
    };

    IRubyObject allocate(Ruby runtime, RubyClass klass);
}
