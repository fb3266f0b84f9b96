/*
 * Checks the runtime's Integer behaviour end to end: each test passes a Ruby -e script to
 * RubyRunner.run and compares the full output (exit status, then stdout, then stderr) with lines
 * joined by RubyRunner.lines. The scripts cover arithmetic with mixed Float operands, comparison
 * against floats and strings, bit operations, promotion past the 64-bit range to Bignum and back,
 * and the text of raised errors.
 */
package org.jruby;

import static org.jruby.RubyRunner.lines;
import static org.jruby.RubyRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RubyFixnumTest {

    @Test
    public void arithmeticPredicatesAndConversions() {
        // Division and modulo floor toward negative infinity, so 7 / -2 gives -4, -7 % 3 gives 2
        // and 7.modulo(-3) gives -2, each taking the sign of the divisor. 2 ** -2 yields the Float
        // 0.25. 3.times prints 0, 10 and 20 and then returns its receiver, so r prints 3.
        assertEquals(lines("0", "9", "-2", "42", "-4", "2", "-2", "3", "1024", "3.5", "0.25", "4.5", "[-4, -1]", "[-1, Infinity]",
                "true", "true", "true", "\"5\"", "5.0", "8", "10", "5", "5", "-5", "0", "10", "20", "3"),
                run("p 7 + 2, 7 - 9, 6 * 7, 7 / -2, -7 % 3, 7.modulo(-3), 7.div(2), 2 ** 10, 7 / 2.0, 2 ** -2, 3 * 1.5, 7.divmod(-2), (-5).divmod(1.0 / 0)\n"
                        + "p 2.even?, 3.odd?, 0.zero?\np 5.to_s, 5.to_f, 8.size, 9.succ, -5.abs, -5.magnitude, -(5)\n"
                        + "r = 3.times { |i| puts i * 10 }; p r"));
    }

    @Test
    public void comparison() {
        // Comparing with a String gives nil from <=> and false from ==, while 1 == 1.0 is true. 1
        // < 2 ** 64 compares a Fixnum with a Bignum.
        assertEquals(lines("0", "-1", "0", "nil", "true", "false", "true", "false", "true", "false", "true"),
                run("p 1 <=> 2, 2 <=> 2, 1 <=> \"a\", 1 == 1.0, 1 == \"1\", 1 < 2, 2 <= 1, 3 > 2.5, 3 >= 4, 1 < 2 ** 64"));
        // exact, not through a double
        assertEquals(lines("0", "false", "true", "1", "-1", "true"),
                run("p 9007199254740993 == 9007199254740992.0, 9007199254740993 > 9007199254740992.0, 9007199254740993 <=> 9007199254740992.0, "
                        + "2 ** 64 - 1 <=> 18446744073709551616.0, 2 ** 64 < 1.0 / 0"));
    }

    @Test
    public void bitOperations() {
        // Right shift is arithmetic, so -16 >> 2 is -4 and -1[100] reads a sign bit of 1. Shifts
        // or bit indexes of 2 ** 64 give 0 for non-negative values and -1 or 1 for negative ones.
        // A left shift by 4294967297 must raise RangeError rather than try to build the number.
        assertEquals(lines("0", "2", "7", "5", "-6", "8", "-4", "1", "0", "1", "8", "18446744073709551616", "0", "-1", "1",
                "shift width too big"),
                run("p 6 & 3, 6 | 3, 6 ^ 3, ~5, 1 << 3, -16 >> 2, 5[0], 5[1], -1[100], 255.bit_length, 1 << 64, 5 >> 2 ** 64, "
                        + "-5 >> 2 ** 64, -5[2 ** 64]\nbegin; 1 << 4294967297; rescue RangeError => e; puts e.message; end"));
    }

    @Test
    public void overflowIntoBignumAndBack() {
        // 2 ** 62 + 2 ** 62 is 2 ** 63, one past the largest long, so it prints as a Bignum; 2 **
        // 64 / 2 ** 32 fits again and comes back as Fixnum. (-2 ** 63).abs cannot be held in a
        // long either. 2 ** 4294967296 prints Infinity, while powers of -1, 0 and 1 with huge
        // exponents stay exact.
        assertEquals(lines("0", "9223372036854775808", "Bignum", "4294967296", "Fixnum", "9223372036854775807",
                "-9223372036854775808", "9223372036854775808", "85070591730234615847396907784232501249", "Infinity", "-1",
                "-1", "1", "0", "-1"),
                run("p 2 ** 62 + 2 ** 62, (2 ** 64).class, 2 ** 64 / 2 ** 32, (2 ** 64 / 2 ** 32).class, "
                        + "9223372036854775807 + 1 - 1, -2 ** 62 * 2, (-2 ** 63).abs, 9223372036854775807 * 9223372036854775807, "
                        + "2 ** 4294967296, (-1) ** 2147483649, (-1) ** (2 ** 64 + 1), 1 ** (2 ** 64), 0 ** (2 ** 64), (-1) ** -9223372036854775807"));
    }

    @Test
    public void errors() {
        // An uncaught error ends the script with status 1 and a "-e:line: message (Class)" line on
        // stderr, after the earlier stdout line.
        assertEquals(lines("1", "-e:1: wrong number of arguments (2 for 1) (ArgumentError)"), run("1.divmod(1, 2)"));
        // Integer modulo, div and divmod by 0 or 0.0 raise ZeroDivisionError, but 5 / 0.0 yields
        // Infinity.
        assertEquals(lines("0", "divided by 0", "divided by 0", "divided by 0", "divided by 0", "Infinity",
                "comparison of Fixnum with String failed", "String can't be coerced into Fixnum"),
                run("begin; 5 % 0; rescue ZeroDivisionError => e; puts e.message; end\n"
                        + "begin; 5.div(0.0); rescue ZeroDivisionError => e; puts e.message; end\n"
                        + "begin; 5.divmod(0); rescue ZeroDivisionError => e; puts e.message; end\n"
                        + "begin; 5 % 0.0; rescue ZeroDivisionError => e; puts e.message; end\n"
                        + "p 5 / 0.0\n"
                        + "begin; 1 < \"a\"; rescue ArgumentError => e; puts e.message; end\n"
                        + "begin; 1 + \"a\"; rescue TypeError => e; puts e.message; end"));
    }
}
