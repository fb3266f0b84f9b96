/*
 * Checks nonzero?, unary plus, step and <=> across Integer, Float and bignum values, plus the
 * error raised for a step of zero.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumericNodesTest {

    @Test
    public void numericMethods() {
        // 1.step(10, 3) yields 1, 4, 7 and 10. 10.step(1, -4) yields 10, 6 and 2, then returns its
        // receiver, 10. <=> compares mixed numeric types by value and gives nil against a Symbol.
        assertEquals(lines("0", "[nil, 5, nil, 1.5, 100000000000000000000]", "[5, 1.5]", "1", "4", "7", "10", "10", "6", "2", "10",
                "[-1, 0, 1, 1, nil]"),
                run("p [0.nonzero?, 5.nonzero?, 0.0.nonzero?, 1.5.nonzero?, 100000000000000000000.nonzero?]\n"
                        + "x = 5\ny = 1.5\np [+x, +y]\n1.step(10, 3) { |i| p i }\np 10.step(1, -4) { |i| p i }\n"
                        + "p [1 <=> 1.5, 2.0 <=> 2, 100000000000000000000 <=> 3000000000, 0.5 <=> -100000000000000000000, 1 <=> :a]"));
    }

    @Test
    public void stepOfZeroIsAnArgumentError() {
        // A step of 0 raises ArgumentError, so the expected output starts with 1.
        assertEquals(lines("1", "-e:1: step can't be 0 (ArgumentError)"), run("1.step(5, 0) { }"));
    }

}
