package org.jruby.truffle.runtime.methods;

/**
 * How many arguments a method takes: required ones, then optional ones, then any more if it has a rest.
 */
public final class Arity {

    private final int required;
    private final int optional;
    private final boolean allowsMore;

    public Arity(int required, int optional, boolean allowsMore) {
        this.required = required;
        this.optional = optional;
        this.allowsMore = allowsMore;
    }

    public int getRequired() {
        return required;
    }

    public int getOptional() {
        return optional;
    }

    public boolean allowsMore() {
        return allowsMore;
    }

    public boolean accepts(int given) {
        // Required 1 and optional 2 with no rest accept 1 to 3; with a rest, any count from 1.
        return given >= required && (allowsMore || given <= required + optional);
    }

    /**
     * The expectation as ArgumentError words it: "2", "1+" or "0..2".
     */
    @Override
    public String toString() {
        // A rest hides the optional count: 1 required and 2 optional with a rest give "1+".
        if (allowsMore) {
            return required + "+";
        } else if (optional > 0) {
            return required + ".." + (required + optional);
        } else {
            return Integer.toString(required);
        }
    }

}
