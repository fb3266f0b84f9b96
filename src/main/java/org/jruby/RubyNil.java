/*
 * Represents nil: an object that is false in conditions, whose to_s is empty and whose inspect is
 * nil.
 */
package org.jruby;

/**
 * nil, the one instance of NilClass.
 */
public class RubyNil extends RubyObject {
    RubyNil(Ruby runtime, RubyClass nilClass) {
        super(runtime, nilClass);
    }

    static void createNilClass(Ruby runtime, RubyClass nilClass) {
        nilClass.defineMethod("to_s", 0, 0, (context, self, args, block) -> runtime.newString(""));
        nilClass.defineMethod("inspect", 0, 0, (context, self, args, block) -> runtime.newString("nil"));
    }

    @Override
    public boolean isTrue() {
        // Code that tests isTrue, such as != in Kernel, treats nil as false.
        return false;
    }

    @Override
    public boolean isNil() {
        return true;
    }

    @Override
    public String toString() {
        return "nil";
    }
}
