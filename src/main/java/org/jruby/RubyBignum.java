/*
 * Holds integers that need a BigInteger and installs Bignum's arithmetic and comparisons.
 * Operators take a Float operand through double arithmetic and other integers through BigInteger,
 * and every integer result passes through bignorm so values back in long range become Fixnums.
 * compare orders a BigInteger exactly against any numeric operand, and floorDiv and floorMod give
 * Ruby's rounding toward minus infinity.
 */
package org.jruby;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.function.BinaryOperator;
import java.util.function.DoubleBinaryOperator;
import java.util.function.IntPredicate;

import org.jruby.runtime.builtin.IRubyObject;

/**
 * An integer beyond the range of a long. Results that fit a long become Fixnums again.
 */
public class RubyBignum extends RubyObject {
    private static final BigInteger LONG_MIN = BigInteger.valueOf(Long.MIN_VALUE);
    private static final BigInteger LONG_MAX = BigInteger.valueOf(Long.MAX_VALUE);

    private final BigInteger value;

    public RubyBignum(Ruby runtime, BigInteger value) {
        super(runtime, runtime.getBignum());
        this.value = value;
    }

    /**
     * The value as a Fixnum if it fits, else as a Bignum.
     */
    public static IRubyObject bignorm(Ruby runtime, BigInteger value) {
        // 2^63 - 1 fits and becomes a Fixnum; 2^63 stays a Bignum.
        if (value.compareTo(LONG_MIN) >= 0 && value.compareTo(LONG_MAX) <= 0) {
            return runtime.newFixnum(value.longValue());
        }
        return new RubyBignum(runtime, value);
    }

    static void createBignumClass(Ruby runtime, RubyClass bignumClass) {
        bignumClass.defineMethod("to_s", 0, 0, (context, self, args, block) -> runtime.newString(self.toString()));
        defineOperator(bignumClass, "+", BigInteger::add, (x, y) -> x + y);
        defineOperator(bignumClass, "-", BigInteger::subtract, (x, y) -> x - y);
        defineOperator(bignumClass, "*", BigInteger::multiply, (x, y) -> x * y);
        defineOperator(bignumClass, "/", (x, y) -> floorDiv(runtime, x, y), (x, y) -> x / y);
        // With a Float operand, % is delegated to RubyFloat.mod on doubles.
        defineOperator(bignumClass, "%", (x, y) -> floorMod(runtime, x, y), RubyFloat::mod);
        bignumClass.defineMethod("==", 1, 0, (context, self, args, block) -> {
            final Integer order = compare(((RubyBignum) self).value, args[0]);
            // A non-numeric or NaN operand makes == false instead of raising.
            return RubyBoolean.newBoolean(runtime, order != null && order == 0);
        });
        bignumClass.defineMethod("-@", 0, 0, (context, self, args, block) -> bignorm(runtime, ((RubyBignum) self).value.negate()));
        defineComparison(bignumClass, "<", order -> order < 0);
        defineComparison(bignumClass, "<=", order -> order <= 0);
        defineComparison(bignumClass, ">", order -> order > 0);
        defineComparison(bignumClass, ">=", order -> order >= 0);
        bignumClass.defineMethod("<=>", 1, 0, (context, self, args, block) -> {
            final Integer order = compare(((RubyBignum) self).value, args[0]);
            // <=> answers nil where compare cannot order the operands.
            return order == null ? runtime.getNil() : runtime.newFixnum(order);
        });
    }

    private static void defineOperator(RubyClass bignumClass, String name, BinaryOperator<BigInteger> integer, DoubleBinaryOperator floating) {
        bignumClass.defineMethod(name, 1, 0, (context, self, args, block) -> {
            final Ruby runtime = self.getRuntime();
            final BigInteger x = ((RubyBignum) self).value;
            if (args[0] instanceof RubyFloat) {
                // The Bignum is converted to double first, so precision beyond 53 bits is lost in
                // mixed Float arithmetic.
                return runtime.newFloat(floating.applyAsDouble(x.doubleValue(), ((RubyFloat) args[0]).getValue()));
            }
            // Anything other than a Float, Fixnum or Bignum raises a TypeError here, for example
            // String can't be coerced into Bignum.
            return bignorm(runtime, integer.apply(x, toBigInteger(runtime, args[0], "Bignum")));
        });
    }

    private static void defineComparison(RubyClass bignumClass, String name, IntPredicate test) {
        bignumClass.defineMethod(name, 1, 0, (context, self, args, block) -> {
            final Integer order = compare(((RubyBignum) self).value, args[0]);
            // A NaN Float makes the comparison false; a non-numeric operand raises ArgumentError
            // instead.
            if (order == null && !(args[0] instanceof RubyFloat)) {
                throw self.getRuntime().newArgumentError("comparison of Bignum with " + describe(args[0]) + " failed");
            }
            return RubyBoolean.newBoolean(self.getRuntime(), order != null && test.test(order));
        });
    }

    /**
     * The value of a Fixnum or Bignum; TypeError for anything else.
     */
    static BigInteger toBigInteger(Ruby runtime, IRubyObject value, String className) {
        if (value instanceof RubyFixnum) {
            return BigInteger.valueOf(((RubyFixnum) value).getLongValue());
        }
        if (value instanceof RubyBignum) {
            return ((RubyBignum) value).value;
        }
        throw runtime.newTypeError(describe(value) + " can't be coerced into " + className);
    }

    /**
     * How an operand is named in a coercion or comparison error: nil, true and false as such, else by class.
     */
    static String describe(IRubyObject value) {
        return value.isNil() || value instanceof RubyBoolean ? value.toString() : value.getMetaClass().getRealClass().getName();
    }

    /**
     * -1, 0 or 1 comparing x exactly with a Fixnum, Bignum or Float; null for NaN or any other value.
     */
    static Integer compare(BigInteger x, IRubyObject other) {
        if (other instanceof RubyFloat) {
            final double y = ((RubyFloat) other).getValue();
            // An infinite Float is beyond every integer: +Infinity gives -1 and -Infinity gives 1.
            // Otherwise both sides become exact BigDecimals, so no rounding affects the order.
            return Double.isNaN(y) ? null : Double.isInfinite(y) ? (y > 0 ? -1 : 1) : new BigDecimal(x).compareTo(new BigDecimal(y));
        }
        if (other instanceof RubyFixnum || other instanceof RubyBignum) {
            // Both types are already checked, so toBigInteger cannot raise here and its null class
            // name is never used.
            return x.compareTo(toBigInteger(other.getRuntime(), other, null));
        }
        return null;
    }

    /**
     * Integer division rounding toward minus infinity.
     */
    static BigInteger floorDiv(Ruby runtime, BigInteger x, BigInteger y) {
        if (y.signum() == 0) {
            throw runtime.newZeroDivisionError();
        }
        final BigInteger[] quotientAndRemainder = x.divideAndRemainder(y);
        final int remainder = quotientAndRemainder[1].signum();
        // Java truncates toward zero. When the remainder's sign differs from y, one is subtracted:
        // -7 / 2 gives -3 remainder -1, which becomes -4.
        return remainder != 0 && remainder != y.signum() ? quotientAndRemainder[0].subtract(BigInteger.ONE) : quotientAndRemainder[0];
    }

    /**
     * The modulo with the sign of y.
     */
    static BigInteger floorMod(Ruby runtime, BigInteger x, BigInteger y) {
        if (y.signum() == 0) {
            throw runtime.newZeroDivisionError();
        }
        final BigInteger remainder = x.remainder(y);
        // A remainder whose sign differs from y is shifted by y: -7 % 2 has remainder -1, which
        // becomes 1.
        return remainder.signum() != 0 && remainder.signum() != y.signum() ? remainder.add(y) : remainder;
    }

    public BigInteger getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        // Only another Bignum can be equal, which holds because bignorm keeps every long-range
        // value a Fixnum.
        return other instanceof RubyBignum && ((RubyBignum) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
