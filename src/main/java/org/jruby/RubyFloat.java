package org.jruby;

import java.math.BigDecimal;
import java.util.function.DoubleBinaryOperator;

import org.jruby.runtime.builtin.IRubyObject;

/**
 * A float.
 */
public class RubyFloat extends RubyObject {
    private final double value;

    public RubyFloat(Ruby runtime, double value) {
        super(runtime, runtime.getFloat());
        this.value = value;
    }

    static void createFloatClass(Ruby runtime, RubyClass floatClass) {
        floatClass.defineMethod("to_s", 0, 0, (context, self, args, block) -> runtime.newString(self.toString()));
        floatClass.defineMethod("inspect", 0, 0, (context, self, args, block) -> runtime.newString(self.toString()));
        floatClass.defineMethod("==", 1, 0, (context, self, args, block) -> {
            final Double other = toDouble(args[0]);
            return RubyBoolean.newBoolean(runtime, other != null && ((RubyFloat) self).value == other);
        });
        defineOperator(floatClass, "+", (x, y) -> x + y);
        defineOperator(floatClass, "-", (x, y) -> x - y);
        defineOperator(floatClass, "*", (x, y) -> x * y);
        defineOperator(floatClass, "/", (x, y) -> x / y);
    }

    /**
     * Turns one DoubleBinaryOperator into a one-argument Ruby method; division follows Java double
     * rules, so 1.0 / 0 gives Infinity and 0.0 / 0 gives NaN instead of raising.
     */
    private static void defineOperator(RubyClass floatClass, String name, DoubleBinaryOperator operator) {
        floatClass.defineMethod(name, 1, 0, (context, self, args, block) -> {
            final Double other = toDouble(args[0]);
            if (other == null) {
                // For example, 1.5 + "a" raises TypeError with the message "String can't be
                // coerced into Float".
                throw self.getRuntime().newTypeError(args[0].getMetaClass().getRealClass().getName() + " can't be coerced into Float");
            }
            return self.getRuntime().newFloat(operator.applyAsDouble(((RubyFloat) self).value, other));
        });
    }

    /**
     * The value of a Fixnum, Bignum or Float, or null for anything else.
     */
    private static Double toDouble(IRubyObject value) {
        if (value instanceof RubyFloat) {
            return ((RubyFloat) value).value;
        }
        if (value instanceof RubyFixnum) {
            // A long beyond 2^53 loses its low digits in this widening, and a Bignum beyond the
            // double range becomes Infinity through BigInteger.doubleValue.
            return (double) ((RubyFixnum) value).getLongValue();
        }
        return value instanceof RubyBignum ? ((RubyBignum) value).getValue().doubleValue() : null;
    }

    /**
     * x modulo y, with the sign of y.
     */
    public static double mod(double x, double y) {
        // Java's % keeps the sign of x, so y is added when the remainder and y differ in sign:
        // mod(-7, 3) has -7 % 3 = -1 and 3 * -1 < 0, answer 2; mod(7, -3) gives 1 - 3 = -2; a zero
        // remainder is kept.
        final double mod = x % y;
        return y * mod < 0 ? mod + y : mod;
    }

    /**
     * An integral value as a Fixnum or Bignum; FloatDomainError for NaN and the infinities.
     */
    public static IRubyObject toInteger(Ruby runtime, double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw runtime.newFloatDomainError(Double.isNaN(value) ? "NaN" : value < 0 ? "-Infinity" : "Infinity");
        }
        // new BigDecimal(double) takes the exact binary value and toBigInteger truncates toward
        // zero, so 2.7 gives 2 and -2.7 gives -2, with no overflow through a long.
        return runtime.newInteger(new BigDecimal(value).toBigInteger());
    }

    public double getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RubyFloat && ((RubyFloat) other).value == value;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }

    /**
     * The shortest digits that read back as the value, in fixed notation for 1e-4 &lt;= |value| &lt; 1e16
     * and scientific (1.0e+16) beyond, as Float#to_s writes them.
     */
    @Override
    public String toString() {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return Double.isNaN(value) ? "NaN" : value < 0 ? "-Infinity" : "Infinity";
        }
        if (value == 0.0) {
            // Division tells the zeros apart: 1 / -0.0 is -Infinity, so negative zero prints as
            // -0.0.
            return 1 / value < 0 ? "-0.0" : "0.0";
        }
        // Stripping zeros leaves the digits as an unscaled integer plus a scale, e.g. 123.45
        // becomes 12345 with scale 2, so exponent is 5 - 2 = 3 and the split gives 123.45.
        final BigDecimal decimal = new BigDecimal(Double.toString(Math.abs(value))).stripTrailingZeros();
        final String digits = decimal.unscaledValue().toString();
        // value = 0.digits * 10^exponent
        final int exponent = digits.length() - decimal.scale();
        final String sign = value < 0 ? "-" : "";
        // 1e16 has digits 1 and scale -16, so exponent 17 and it prints 1.0e+16; 1e-5 has exponent
        // -4 and prints 1.0e-05, %+03d giving a sign and two digits.
        if (exponent > 16 || exponent <= -4) {
            final String fraction = digits.length() > 1 ? digits.substring(1) : "0";
            return String.format("%s%c.%se%+03d", sign, digits.charAt(0), fraction, exponent - 1);
        }
        if (exponent <= 0) {
            // e.g. 0.0012: digits 12, scale 4, exponent -2, so two zeros go between the point and
            // the digits.
            return sign + "0." + "0".repeat(-exponent) + digits;
        }
        if (digits.length() <= exponent) {
            // All digits lie left of the point: 100.0 strips to 1 with scale -2, exponent 3, so
            // two zeros are appended before .0.
            return sign + digits + "0".repeat(exponent - digits.length()) + ".0";
        }
        return sign + digits.substring(0, exponent) + "." + digits.substring(exponent);
    }
}
