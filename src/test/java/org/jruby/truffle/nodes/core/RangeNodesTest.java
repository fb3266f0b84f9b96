/*
 * Checks Range iteration, step, first, last, begin and end, include? and ===, equality,
 * exclude_end? and to_s. The endpoints are Integer, Float, bignum and a class V whose <=>, == and
 * to_s are defined in the script.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RangeNodesTest {

    @Test
    public void rangeMethods() {
        // each returns the range, printed as -1...1, and an empty or reversed range yields
        // nothing. step(4) over 1..9 gives 1, 5 and 9, and step(3) over 0...6 stops before 6. last
        // and end both return 3, even for 1...3. include? compares values, so 2.0 lies within the
        // bignum range, and a Symbol in a float range gives false. Two ranges are equal only with
        // equal ends and the same exclusivity.
        assertEquals(lines("0", "1", "2", "3", "-1", "0", "-1...1", "[\"A\", \"B\", \"C\"]", "[]", "[1, 2, 3]", "[-1, 0]", "[]",
                "1", "5", "9", "0", "3", "[1, 1, 1.5, 1.5]", "[3, 3, 2, 2]",
                "[true, false, false, true, false, true, true, false, false]", "[true, false, true, true, false, true]",
                "[false, true, true]", "1..3", "1.0...2.5", "v1..v2"),
                run("class V\n  def initialize(n); @n = n; end\n  def n; @n; end\n"
                        + "  def <=>(o); n <=> o.n; end\n  def ==(o); n == o.n; end\n  def to_s; \"v#{@n}\"; end\nend\n"
                        + "(1..3).each { |i| p i }\np((-1...1).each { |i| p i })\n"
                        + "p((65..67).map { |i| i.chr }, (2...2).collect { |i| i })\np((1..3).to_a, (-1...1).to_a, (3..1).to_a)\n"
                        + "(1..9).step(4) { |i| p i }\n(0...6).step(3) { |i| p i }\n"
                        + "p [(1...3).first, (1..3).begin, (1.5..2).first, (1.5..2).begin]\np [(1...3).last, (1..3).end, (1.5..2).last, (1.5..2).end]\n"
                        + "r = V.new(1)..V.new(5)\n"
                        + "p [(1..3).include?(3), (1...3).include?(3), (1..3) === 0, (1.0..2.0) === 1.5, (1.0...2.0).include?(2.0), "
                        + "(1..100000000000000000000).include?(2.0), r.include?(V.new(5)), r.include?(V.new(6)), (1.0..2.0).include?(:a)]\n"
                        + "p [(1..3) == (1..3), (1..3) == (1...3), (1..3000000000) == (1..3000000000), (1.0..2.0) == (1.0..2.0), "
                        + "(1.0..2.0) == (1.0..3.0), (V.new(1)..V.new(2)) == (V.new(1)..V.new(2))]\n"
                        + "p [(1..3).exclude_end?, (1...3).exclude_end?, (1.0...3).exclude_end?]\n"
                        + "puts (1..3).to_s, (1.0...2.5).to_s, (V.new(1)..V.new(2)).to_s"));
    }

    @Test
    public void negativeStepIsAnArgumentError() {
        // A negative step raises ArgumentError, so the expected output starts with 1.
        assertEquals(lines("1", "-e:1: step can't be negative (ArgumentError)"), run("(1..3).step(-1) { }"));
    }

}
