package org.jruby.internal.runtime.methods;

/**
 * What a method sets up around its body: Java methods need neither a Ruby frame nor a scope, methods
 * written in Ruby push both.
 */
public enum CallConfiguration {
    /**
     * Java methods: no Ruby frame and no scope.
     */
    FrameNoneScopeNone,
    /**
     * Methods defined by def, which push both.
     */
    FrameFullScopeFull
}
