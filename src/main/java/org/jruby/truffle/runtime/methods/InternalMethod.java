package org.jruby.truffle.runtime.methods;

import com.oracle.truffle.api.CallTarget;

import org.jruby.truffle.runtime.core.RubyModule;

/**
 * A method as a module holds it: its name, where it was defined, its visibility and the call target
 * that runs it.
 */
public final class InternalMethod {

    /**
     * All fields are final and set only in the constructor, so an instance never changes; another
     * name, visibility or call target needs a new InternalMethod.
     */
    private final String name;
    private final RubyModule declaringModule;
    private final Visibility visibility;
    private final CallTarget callTarget;

    public InternalMethod(String name, RubyModule declaringModule, Visibility visibility, CallTarget callTarget) {
        this.name = name;
        this.declaringModule = declaringModule;
        this.visibility = visibility;
        this.callTarget = callTarget;
    }

    public String getName() {
        return name;
    }

    public RubyModule getDeclaringModule() {
        return declaringModule;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public CallTarget getCallTarget() {
        return callTarget;
    }

}
