package org.jruby.runtime.builtin;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyString;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;

/**
 * A Ruby object on the object runtime.
 */
public interface IRubyObject {
    /**
     * A shared empty argument list; with zero length, no caller can change its contents.
     */
    IRubyObject[] NULL_ARRAY = new IRubyObject[0];

    Ruby getRuntime();

    /**
     * The class methods are looked up in: the singleton class if the object has one.
     */
    RubyClass getMetaClass();

    RubyClass getSingletonClass();

    boolean isTrue();

    boolean isNil();

    boolean isKindOf(RubyModule module);

    /**
     * Calls a method whatever its visibility, as Ruby's own core does.
     */
    IRubyObject callMethod(ThreadContext context, String name, IRubyObject[] args, Block block);

    IRubyObject callMethod(ThreadContext context, String name, IRubyObject... args);

    /**
     * The result of the object's inspect, as p shows it.
     */
    RubyString inspect();

    /**
     * The result of the object's to_s, as puts and interpolation show it.
     */
    RubyString asString();
}
