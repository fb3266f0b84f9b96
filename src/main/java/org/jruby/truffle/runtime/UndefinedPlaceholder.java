package org.jruby.truffle.runtime;

/**
 * Stands for an optional argument or a block that the caller did not give.
 */
public final class UndefinedPlaceholder {

    /**
     * The only instance; callers test for it with ==, since the constructor is private.
     */
    public static final UndefinedPlaceholder INSTANCE = new UndefinedPlaceholder();

    private UndefinedPlaceholder() {
    }

}
