/*
 * Checks that Truffle.assert_constant hands back its argument for a Fixnum, a Float and a Symbol,
 * printed one per line.
 */
package org.jruby.truffle.nodes.methods;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AssertCompilationConstantNodeTest {

    @Test
    public void assertConstantGivesItsValue() {
        assertEquals(lines("0", "14", "2.5", ":a"), run("p Truffle.assert_constant(14), Truffle.assert_constant(2.5), Truffle.assert_constant(:a)"));
    }

}
