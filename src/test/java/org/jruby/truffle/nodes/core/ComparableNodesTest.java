/*
 * Checks Symbol comparison through Comparable by running Ruby scripts and matching their printed
 * lines, where the first expected line is 0 when the script finishes and 1 when it ends on an
 * uncaught error.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ComparableNodesTest {

    @Test
    public void comparableThroughSymbol() {
        // Comparable#== taken as an UnboundMethod and bound to :a decides equality from <=>, so it
        // gives true for :a and false for :b.
        assertEquals(lines("0", "[true, false, true, true, false]", "[true, false]", "[true, false]"),
                run("p [:a < :b, :b < :a, :a <= :a, :b > :a, :a >= :b]\np [:b.between?(:a, :c), :d.between?(:a, :c)]\n"
                        + "equal = Comparable.instance_method(:==)\np [equal.bind(:a).call(:a), equal.bind(:a).call(:b)]"));
    }

    @Test
    public void comparingWhereTheSpaceshipGivesNilRaisesArgumentError() {
        // With Symbol#<=> redefined to return nil, < cannot order the two symbols, so the script
        // stops with ArgumentError and a leading 1.
        assertEquals(lines("1", "-e:2: comparison of Symbol with Symbol failed (ArgumentError)"),
                run("class Symbol; def <=>(other); nil; end; end\n:a < :b"));
    }

}
