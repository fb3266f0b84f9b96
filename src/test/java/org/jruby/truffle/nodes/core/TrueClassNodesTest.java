package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TrueClassNodesTest {

    @Test
    public void trueAndFalseOperatorsTakeNilAndFalseAsFalse() {
        assertEquals(lines("0", "[false, false, true]", "[true, true, true]", "[true, true, false]",
                "[false, false, false]", "[false, false, true]", "[false, false, true]"),
                run("o = Object.new\np [true & nil, true & false, true & o]\np [true | nil, true | false, true | o]\n"
                        + "p [true ^ nil, true ^ false, true ^ o]\np [false & nil, false & false, false & o]\n"
                        + "p [false | nil, false | false, false | o]\np [false ^ nil, false ^ false, false ^ o]"));
    }

}
