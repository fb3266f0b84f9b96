/*
 * Wraps a BigInteger as a Ruby object; toString prints that value in decimal.
 */
package org.jruby.truffle.runtime.core;

import java.math.BigInteger;

/**
 * An Integer too large for a long.
 */
public final class RubyBignum extends RubyBasicObject {

    private final BigInteger value;

    public RubyBignum(RubyClass bignumClass, BigInteger value) {
        super(bignumClass);
        this.value = value;
    }

    public BigInteger bigIntegerValue() {
        return value;
    }

    @Override
    public String toString() {
        return value.toString();
    }

}
