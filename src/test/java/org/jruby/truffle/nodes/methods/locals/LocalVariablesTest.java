/*
 * Checks that one local keeps working as its value changes type, from Fixnum to a value past 32
 * bits, Float, boolean and Symbol, and that blocks share enclosing locals.
 */
package org.jruby.truffle.nodes.methods.locals;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LocalVariablesTest {

    @Test
    public void localsInMethodsAndNestedBlocksChangingType() {
        // y, set only under if false, still exists and reads nil; z ends as false, the last value
        // each3 yields; the nested block rebinds outer and inner instead of making new locals.
        assertEquals(lines("0", "1", "10000000000", "1.5", "true", ":a", "nil", "1", "2.5", "false", "false", "[1.5, :b]"),
                run("def each3; yield 1; yield 2.5; yield false; end\n"
                        + "def m\n  x = 1\n  p x\n  x = 10000000000\n  p x\n  x = 1.5\n  p x\n  x = true\n  p x\n  x = :a\n  p x\n"
                        + "  y = 1 if false\n  p y\n  z = 0\n  each3 { |v| w = v; z = w; p w }\n  z\nend\np m\n"
                        + "def y; yield; end\nouter = 1\ny { inner = 2; y { outer = 1.5; inner = :b }; p [outer, inner] }"));
    }

}
