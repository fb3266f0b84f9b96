package org.jruby.ext;

import org.jruby.Ruby;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Kernel#require's libraries: readline is loaded on request; fiber and thread are always in.
 */
public final class LibraryLoader {
    private LibraryLoader() {
    }

    /**
     * Loads the named library; answers true if this loaded it, false if it was in already.
     */
    public static IRubyObject require(Ruby runtime, IRubyObject feature) {
        final String name = feature.asString().toString();
        switch (name) {
            case "readline":
                // Once the module is defined, a later require answers false and does not make a
                // second one.
                if (runtime.getObject().getConstantAt("Readline") instanceof Readline) {
                    return runtime.getFalse();
                }
                Readline.createReadline(runtime);
                return runtime.getTrue();
            case "fiber":
            // There is nothing to load for these, so they are answered as already in.
            case "thread":
                return runtime.getFalse();
            default:
                // Any other name raises LoadError with the name in its message.
                throw runtime.newRaiseException(runtime.getClass("LoadError"), "cannot load such file -- " + name);
        }
    }
}
