package org.jruby.runtime;

/**
 * Who may call a method: anyone, or (PRIVATE) only a call without an explicit receiver.
 */
public enum Visibility {
    PUBLIC,
    /**
     * These are the only two levels.
     */
    PRIVATE
}
