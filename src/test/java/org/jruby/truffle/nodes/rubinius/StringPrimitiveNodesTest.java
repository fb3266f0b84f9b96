/*
 * Calls Rubinius string primitives through invoke_primitive and compares their printed results for
 * NUL-byte checks, substring search from a start offset, and float parsing.
 */
package org.jruby.truffle.nodes.rubinius;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringPrimitiveNodesTest {

    @Test
    public void stringPrimitives() {
        // A search from 3 still finds the l at 3, but 4 and -1 give nil; an empty pattern matches
        // at 3, the string's length, but not at 4; to_f skips leading space and underscores, stops
        // at x, and reads 1.e5 as 1.0.
        assertEquals(lines("0", "[true, false]", "[2, 3, nil, nil]", "[3, nil]", "[10005.0, -0.5, 1.0, 0.0]"),
                run("p [Rubinius.invoke_primitive(:string_check_null_safe, \"abc\"), Rubinius.invoke_primitive(:string_check_null_safe, \"a\\0b\")]\n"
                        + "p [Rubinius.invoke_primitive(:string_index, \"hello\", \"l\", 0), Rubinius.invoke_primitive(:string_index, \"hello\", \"l\", 3),\n"
                        + "  Rubinius.invoke_primitive(:string_index, \"hello\", \"l\", 4), Rubinius.invoke_primitive(:string_index, \"hello\", \"l\", -1)]\n"
                        + "p [Rubinius.invoke_primitive(:string_index, \"abc\", \"\", 3), Rubinius.invoke_primitive(:string_index, \"abc\", \"\", 4)]\n"
                        + "p [Rubinius.invoke_primitive(:string_to_f, \" 1_000.5e1x\"), Rubinius.invoke_primitive(:string_to_f, \"-.5\"),\n"
                        + "  Rubinius.invoke_primitive(:string_to_f, \"1.e5\"), Rubinius.invoke_primitive(:string_to_f, \"abc\")]"));
    }

}
