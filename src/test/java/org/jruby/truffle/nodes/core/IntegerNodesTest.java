/*
 * Checks Integer chr, floor, to_i, times and upto on small values, values past 32 bits and
 * bignums, plus the RangeError raised by chr above 255.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IntegerNodesTest {

    @Test
    public void integerMethods() {
        // times with a block returns its receiver, 3. Without a block, 2.times is expected to
        // print as [0, 1]. A break in the block makes times return the break value, 1. upto also
        // returns its receiver, so the last line is -1.
        assertEquals(lines("0", "[\"A\", \"z\"]", "[7, 3000000000, 100000000000000000000]", "[-4, 3000000000, 100000000000000000000]",
                "0", "1", "2", "3", "[0, 1]", "1", "3000000000", "3000000001", "-1", "0", "1", "-1"),
                run("p [65.chr, 122.chr]\np [7.floor, 3000000000.floor, 100000000000000000000.floor]\n"
                        + "p [-4.to_i, 3000000000.to_i, 100000000000000000000.to_i]\n"
                        + "p 3.times { |i| p i }\np 2.times\np 5.times { |i| break i if i == 1 }\n"
                        + "3000000000.upto(3000000001) { |i| p i }\np(-1.upto(1) { |i| p i })"));
    }

    @Test
    public void chrOutOfRangeIsARangeError() {
        // 256 does not fit in a single-byte character, so chr raises RangeError.
        assertEquals(lines("1", "-e:1: 256 out of char range (RangeError)"), run("256.chr"));
    }

}
