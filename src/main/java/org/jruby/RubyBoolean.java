/*
 * Holds the truth value behind true and false and gives both classes to_s and inspect. newBoolean
 * answers the runtime's shared instances, so equal results are identical objects.
 */
package org.jruby;

/**
 * true and false, the one instances of TrueClass and FalseClass.
 */
public class RubyBoolean extends RubyObject {
    private final boolean value;

    RubyBoolean(Ruby runtime, RubyClass metaClass, boolean value) {
        super(runtime, metaClass);
        this.value = value;
    }

    public static RubyBoolean newBoolean(Ruby runtime, boolean value) {
        return value ? runtime.getTrue() : runtime.getFalse();
    }

    static void createBooleanClass(Ruby runtime, RubyClass booleanClass) {
        booleanClass.defineMethod("to_s", 0, 0, (context, self, args, block) -> runtime.newString(self.toString()));
        booleanClass.defineMethod("inspect", 0, 0, (context, self, args, block) -> runtime.newString(self.toString()));
    }

    @Override
    public boolean isTrue() {
        // Only false answers false here; nil's own class decides its case.
        return value;
    }

    @Override
    public String toString() {
        return value ? "true" : "false";
    }
}
