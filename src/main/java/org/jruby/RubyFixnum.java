/*
 * Holds one immutable long and carries out Ruby Integer operations on it. Most binary methods take
 * a fast path first: a Fixnum operand uses long math, a RubyFloat operand uses double math, and
 * anything else is converted by bigOperand. Long overflow is caught before it wraps, by the exact
 * Math methods, a MIN_VALUE check or a shift round trip. The work is then redone on BigInteger and
 * handed to RubyBignum.bignorm. The division methods share floatDivisor, idiv and imod, and the
 * comparisons share compare, where null means no ordering.
 */
package org.jruby;

import java.math.BigInteger;
import java.util.function.BinaryOperator;
import java.util.function.DoubleBinaryOperator;
import java.util.function.IntPredicate;
import java.util.function.LongBinaryOperator;

import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * An integer that fits a long. Its methods are registered by the generated
 * org.jruby.gen.org$jruby$RubyFixnum$POPULATOR; results beyond a long become Bignums, division
 * and modulo round toward minus infinity, and a Float operand gives a Float.
 */
public class RubyFixnum extends RubyObject {
    /**
     * Never changes after construction, which lets equals and hashCode rely on it.
     */
    private final long value;

    public RubyFixnum(Ruby runtime, long value) {
        super(runtime, runtime.getFixnum());
        this.value = value;
    }

    public long getLongValue() {
        return value;
    }

    /**
     * Every long result passes through here, so each result is a new object tied to this object's
     * runtime.
     */
    private RubyFixnum newFixnum(long result) {
        return new RubyFixnum(getRuntime(), result);
    }

    private RubyFloat newFloat(double result) {
        return new RubyFloat(getRuntime(), result);
    }

    /**
     * The single exit for BigInteger results; the value goes to RubyBignum.bignorm rather than
     * being wrapped directly.
     */
    private IRubyObject integer(BigInteger result) {
        return RubyBignum.bignorm(getRuntime(), result);
    }

    private BigInteger big() {
        return BigInteger.valueOf(value);
    }

    /**
     * A Fixnum or Bignum operand's value; TypeError for anything else.
     */
    private BigInteger bigOperand(IRubyObject other) {
        return RubyBignum.toBigInteger(getRuntime(), other, "Fixnum");
    }

    /**
     * + - *: exact on a Fixnum (overflowing into a Bignum), in floating point on a Float.
     */
    private IRubyObject arithmetic(IRubyObject other, LongBinaryOperator exact, DoubleBinaryOperator floating,
            BinaryOperator<BigInteger> bignum) {
        // Long fast path: the exact operator throws ArithmeticException on overflow, for example
        // Long.MAX_VALUE + 1, and the catch falls through; a Fixnum is not a RubyFloat, so it ends
        // in the BigInteger branch.
        if (other instanceof RubyFixnum) {
            try {
                return newFixnum(exact.applyAsLong(value, ((RubyFixnum) other).value));
            } catch (ArithmeticException e) {
                // overflows into the Bignum result below
            }
        }
        // The long widens to double before the floating operator runs, so the result is a Float
        // even for whole numbers.
        if (other instanceof RubyFloat) {
            return newFloat(floating.applyAsDouble(value, ((RubyFloat) other).getValue()));
        }
        // Reached by overflowed Fixnum results and by every operand that is neither Fixnum nor
        // Float; bigOperand decides which of those are accepted.
        return integer(bignum.apply(big(), bigOperand(other)));
    }

    public IRubyObject op_plus(ThreadContext context, IRubyObject other) {
        return arithmetic(other, Math::addExact, (x, y) -> x + y, BigInteger::add);
    }

    public IRubyObject op_minus(ThreadContext context, IRubyObject other) {
        return arithmetic(other, Math::subtractExact, (x, y) -> x - y, BigInteger::subtract);
    }

    public IRubyObject op_mul(ThreadContext context, IRubyObject other) {
        return arithmetic(other, Math::multiplyExact, (x, y) -> x * y, BigInteger::multiply);
    }

    public IRubyObject op_div(ThreadContext context, IRubyObject other) {
        // Plain double division, so 1 / 0.0 gives Infinity and 0 / 0.0 gives NaN; only div, % and
        // divmod pass a Float through floatDivisor.
        if (other instanceof RubyFloat) {
            return newFloat(value / ((RubyFloat) other).getValue());
        }
        return idiv(other);
    }

    /**
     * div: the quotient rounded toward minus infinity as an Integer, even for a Float operand.
     */
    public IRubyObject div_div(ThreadContext context, IRubyObject other) {
        if (other instanceof RubyFloat) {
            // Example: -7 div 2.0 is floor(-3.5), which is -4.0, and RubyFloat.toInteger then
            // turns it into an Integer.
            return RubyFloat.toInteger(getRuntime(), Math.floor(value / floatDivisor(other)));
        }
        return idiv(other);
    }

    /**
     * The value of a Float divisor of div, % or divmod, which refuse 0.0 with ZeroDivisionError.
     */
    private double floatDivisor(IRubyObject other) {
        final double y = ((RubyFloat) other).getValue();
        // In Java -0.0 == 0.0 is true, so a negative zero divisor is refused as well.
        if (y == 0.0) {
            throw getRuntime().newZeroDivisionError();
        }
        return y;
    }

    private IRubyObject idiv(IRubyObject other) {
        if (other instanceof RubyFixnum) {
            final long y = ((RubyFixnum) other).value;
            // Checked before floorDiv, which would otherwise throw a Java ArithmeticException.
            if (y == 0) {
                throw getRuntime().newZeroDivisionError();
            }
            // Long.MIN_VALUE / -1 is the one quotient that overflows
            if (value != Long.MIN_VALUE || y != -1) {
                // floorDiv rounds toward minus infinity, so -7 / 2 gives -4 where Java's plain /
                // gives -3.
                return newFixnum(Math.floorDiv(value, y));
            }
        }
        // Reached for Bignum and other operands, and for Long.MIN_VALUE / -1, whose quotient 2^63
        // is computed in BigInteger.
        return integer(RubyBignum.floorDiv(getRuntime(), big(), bigOperand(other)));
    }

    public IRubyObject op_mod(ThreadContext context, IRubyObject other) {
        if (other instanceof RubyFloat) {
            return newFloat(RubyFloat.mod(value, floatDivisor(other)));
        }
        return imod(other);
    }

    private IRubyObject imod(IRubyObject other) {
        if (other instanceof RubyFixnum) {
            final long y = ((RubyFixnum) other).value;
            if (y == 0) {
                throw getRuntime().newZeroDivisionError();
            }
            // floorMod gives the divisor's sign: -7 % 3 is 2 and 7 % -3 is -2. Long.MIN_VALUE % -1
            // is simply 0, so no overflow guard is needed here.
            return newFixnum(Math.floorMod(value, y));
        }
        return integer(RubyBignum.floorMod(getRuntime(), big(), bigOperand(other)));
    }

    public IRubyObject divmod(ThreadContext context, IRubyObject other) {
        if (other instanceof RubyFloat) {
            final double y = floatDivisor(other);
            // Java's % keeps the dividend's sign, so -7 % 2.0 is -1.0.
            final double mod = value % y;
            // the truncated quotient, less one where the modulus takes y's sign (as RubyFloat.mod does)
            final double div = Math.rint((value - mod) / y) - (y * mod < 0 ? 1 : 0);
            // The quotient becomes an Integer while the modulus stays a Float, computed again
            // through RubyFloat.mod.
            return getRuntime().newArray(RubyFloat.toInteger(getRuntime(), div), newFloat(RubyFloat.mod(value, y)));
        }
        // idiv runs first, so a zero divisor raises from it before imod is called.
        return getRuntime().newArray(idiv(other), imod(other));
    }

    /**
     * A negative Integer exponent gives a Float, and so does a power past 32M bits (Infinity), as in
     * Ruby; 1 and -1 take any Integer exponent by its parity, and 0 any positive one.
     */
    public IRubyObject op_pow(ThreadContext context, IRubyObject other) {
        // For bases -1, 0 and 1 with an Integer exponent, an odd exponent returns the base and an
        // even one returns base * base, so (-1) ** 4 is 1 and 1 ** -3 is 1. testBit reads two's
        // complement, so a negative odd exponent still counts as odd.
        if (value >= -1 && value <= 1 && !(other instanceof RubyFloat)) {
            final BigInteger exponent = bigOperand(other);
            // 0 ** 0 and 0 with a negative exponent skip the shortcut; below, 0 ** 0 gives
            // BigInteger 1 and 0 ** -1 gives Math.pow's Infinity.
            if (value != 0 || exponent.signum() > 0) {
                return newFixnum(exponent.testBit(0) ? value : value * value);
            }
        }
        if (other instanceof RubyFixnum) {
            final long exponent = ((RubyFixnum) other).value;
            // Bit length of |value|; Math.abs(Long.MIN_VALUE) stays negative, which still counts
            // as 64 bits.
            final int bits = 64 - Long.numberOfLeadingZeros(Math.abs(value));
            // The result would need about bits * exponent bits, so past 32M bits the double power
            // is used instead. For example, base 2 (2 bits) has a limit of 16,777,216, which
            // 20,000,000 exceeds. bits > 1 keeps a base of 0 away from the division by zero.
            if (exponent < 0 || bits > 1 && exponent > 32 * 1024 * 1024 / bits) {
                return newFloat(Math.pow(value, exponent));
            }
            // Here the exponent is 0 or at most 16,777,216, so the int cast keeps its value.
            return integer(big().pow((int) exponent));
        }
        if (other instanceof RubyFloat) {
            return newFloat(Math.pow(value, ((RubyFloat) other).getValue()));
        }
        // A Bignum exponent; doubleValue rounds it for Math.pow.
        return newFloat(Math.pow(value, bigOperand(other).doubleValue()));
    }

    /**
     * -1, 0 or 1 against a Fixnum, Bignum or Float; null for NaN or a value that is no number.
     */
    private Integer compare(IRubyObject other) {
        if (other instanceof RubyFixnum) {
            // Long.compare gives exactly -1, 0 or 1, boxed into the Integer.
            return Long.compare(value, ((RubyFixnum) other).value);
        }
        // Every non-Fixnum operand, Floats included, goes to RubyBignum.compare with this value as
        // a BigInteger.
        return RubyBignum.compare(big(), other);
    }

    public IRubyObject op_cmp(ThreadContext context, IRubyObject other) {
        final Integer order = compare(other);
        return order == null ? getRuntime().getNil() : newFixnum(order);
    }

    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        final Integer order = compare(other);
        // The null check comes first because order == 0 unboxes the Integer, which would throw on
        // null.
        return RubyBoolean.newBoolean(getRuntime(), order != null && order == 0);
    }

    /**
     * A comparison operator: false against NaN, ArgumentError against a value that is no number.
     */
    private IRubyObject compareOp(IRubyObject other, IntPredicate test) {
        final Integer order = compare(other);
        // A null order is an error unless the operand is a RubyFloat, whose missing order yields
        // false below.
        if (order == null && !(other instanceof RubyFloat)) {
            throw getRuntime().newArgumentError("comparison of Fixnum with " + RubyBignum.describe(other) + " failed");
        }
        return RubyBoolean.newBoolean(getRuntime(), order != null && test.test(order));
    }

    public IRubyObject op_lt(ThreadContext context, IRubyObject other) {
        return compareOp(other, order -> order < 0);
    }

    public IRubyObject op_le(ThreadContext context, IRubyObject other) {
        return compareOp(other, order -> order <= 0);
    }

    public IRubyObject op_gt(ThreadContext context, IRubyObject other) {
        return compareOp(other, order -> order > 0);
    }

    public IRubyObject op_ge(ThreadContext context, IRubyObject other) {
        return compareOp(other, order -> order >= 0);
    }

    public IRubyObject op_and(ThreadContext context, IRubyObject other) {
        if (other instanceof RubyFixnum) {
            // & | ^ on two longs cannot overflow, so a Fixnum operand never needs BigInteger here,
            // and the same holds in op_or and op_xor.
            return newFixnum(value & ((RubyFixnum) other).value);
        }
        return integer(big().and(bigOperand(other)));
    }

    public IRubyObject op_or(ThreadContext context, IRubyObject other) {
        if (other instanceof RubyFixnum) {
            return newFixnum(value | ((RubyFixnum) other).value);
        }
        return integer(big().or(bigOperand(other)));
    }

    public IRubyObject op_xor(ThreadContext context, IRubyObject other) {
        if (other instanceof RubyFixnum) {
            return newFixnum(value ^ ((RubyFixnum) other).value);
        }
        return integer(big().xor(bigOperand(other)));
    }

    /**
     * ~: the bitwise complement.
     */
    public IRubyObject op_neg() {
        return newFixnum(~value);
    }

    public IRubyObject op_lshift(IRubyObject other) {
        final long width = shiftWidth(other);
        // The clamp in shiftWidth guarantees that -width does not overflow.
        return width < 0 ? rshift(-width) : lshift(width);
    }

    public IRubyObject op_rshift(IRubyObject other) {
        final long width = shiftWidth(other);
        return width < 0 ? lshift(-width) : rshift(width);
    }

    /**
     * A shift width or bit index; a Bignum one as far as a long reaches, and no further than
     * -Long.MAX_VALUE so that it can be negated.
     */
    private long shiftWidth(IRubyObject other) {
        if (other instanceof RubyBignum) {
            // A Bignum width becomes Long.MAX_VALUE or -Long.MAX_VALUE by its sign, which is far
            // enough for lshift's range check or rshift's sign fill.
            return ((RubyBignum) other).getValue().signum() * Long.MAX_VALUE;
        }
        if (!(other instanceof RubyFixnum)) {
            throw getRuntime().newTypeError(RubyBignum.describe(other) + " can't be coerced into Fixnum");
        }
        // Long.MIN_VALUE is raised to -Long.MAX_VALUE, since negating it would leave it negative.
        return Math.max(((RubyFixnum) other).value, -Long.MAX_VALUE);
    }

    private IRubyObject lshift(long width) {
        // Java masks a long shift count to six bits, hence width < 64; shifting back must restore
        // the value or bits were lost. 3 << 2 is 12 and shifts back to 3, but 1 << 63 shifts back
        // to -1.
        if (width < 64 && (value << width) >> width == value) {
            return newFixnum(value << width);
        }
        // A nonzero value with a larger width is refused before the int cast; zero skips the
        // check, since shifting 0 by any truncated width still gives 0.
        if (value != 0 && width > Integer.MAX_VALUE - 64) {
            throw getRuntime().newRaiseException(getRuntime().getClass("RangeError"), "shift width too big");
        }
        return integer(big().shiftLeft((int) width));
    }

    private IRubyObject rshift(long width) {
        // value >> 64 would equal value because the shift count is taken mod 64, so widths from 64
        // up get the sign fill instead.
        return newFixnum(width >= 64 ? (value < 0 ? -1 : 0) : value >> width);
    }

    /**
     * []: the bit at a position, 0 or 1 (two's complement, so 1 far left of a negative value).
     */
    public IRubyObject op_aref(IRubyObject other) {
        final long index = shiftWidth(other);
        // A negative index, however large, reads as 0.
        if (index < 0) {
            return newFixnum(0);
        }
        // Example: 6[1] is (6 >> 1) & 1, which is 1, and -1[100] is 1 from the sign.
        return newFixnum(index >= 64 ? (value < 0 ? 1 : 0) : (value >> index) & 1);
    }

    public IRubyObject op_uminus() {
        // Long.MIN_VALUE has no positive long, so its negation, 2^63, is made in BigInteger.
        return value == Long.MIN_VALUE ? integer(big().negate()) : newFixnum(-value);
    }

    public IRubyObject abs(ThreadContext context) {
        // A non-negative value returns this object itself rather than a new one.
        return value < 0 ? op_uminus() : this;
    }

    public IRubyObject magnitude(ThreadContext context) {
        return abs(context);
    }

    public IRubyObject succ(ThreadContext context) {
        return value == Long.MAX_VALUE ? integer(big().add(BigInteger.ONE)) : newFixnum(value + 1);
    }

    /**
     * The bytes of the machine representation.
     */
    public IRubyObject size() {
        return newFixnum(8);
    }

    public IRubyObject bit_length(ThreadContext context) {
        // Example: 255 has 56 leading zeros, giving 8; -256 complements to 255, also giving 8.
        return newFixnum(64 - Long.numberOfLeadingZeros(value < 0 ? ~value : value));
    }

    public RubyBoolean even_p(ThreadContext context) {
        return RubyBoolean.newBoolean(getRuntime(), (value & 1) == 0);
    }

    public RubyBoolean odd_p(ThreadContext context) {
        return RubyBoolean.newBoolean(getRuntime(), (value & 1) != 0);
    }

    public IRubyObject zero_p() {
        return RubyBoolean.newBoolean(getRuntime(), value == 0);
    }

    public IRubyObject to_f() {
        return newFloat(value);
    }

    public RubyString to_s() {
        return getRuntime().newString(Long.toString(value));
    }

    /**
     * Yields 0 up to self - 1; answers self.
     */
    public IRubyObject times(ThreadContext context, Block block) {
        // i stays below value, so a value of 0 or less yields nothing, and i can never pass
        // Long.MAX_VALUE; each yield gets a new Fixnum.
        for (long i = 0; i < value; i++) {
            block.yield(context, newFixnum(i));
        }
        return this;
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by the long value only, consistent with hashCode below.
        return other instanceof RubyFixnum && ((RubyFixnum) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
