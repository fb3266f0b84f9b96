/*
 * Runs a Ruby script and checks what true and false give with &, | and ^, where nil counts as
 * false and any other object as true.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TrueClassNodesTest {

    @Test
    public void trueAndFalseOperatorsTakeNilAndFalseAsFalse() {
        assertEquals(lines("0", "[false, true]", "[true, true]", "[true, false]", "[false, false]", "[false, true]", "[false, true]"),
                run("o = Object.new\np [true & nil, true & o]\np [true | nil, true | o]\np [true ^ nil, true ^ o]\n"
                        + "p [false & nil, false & o]\np [false | nil, false | o]\np [false ^ nil, false ^ o]"));
    }

}
