/*
 * Runs Ruby scripts on the Truffle runtime to check array destructuring. The tests cover multiple
 * assignment, block parameters that take one yielded array, nested patterns, rest parameters and
 * defaults that fall past the end of the array.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArrayIndexNodeTest {

    @Test
    public void multipleAssignmentAndBlockParameterDestructuring() {
        // a, *b = [1, 2, 3] gives 1 and [2, 3]. A yielded [1, 2] spreads over |x, y|. x, (y, z) =
        // 1, [2.5] leaves z nil, and with only two values f gets [].
        assertEquals(lines("0", "1", "2", "1", "[2, 3]", "1", "2", "[1, 2.5, nil]", "[:a, 10000000000, []]"),
                run("a, b = [1, 2]\np a, b\na, *b = [1, 2, 3]\np a, b\n"
                        + "def m; yield [1, 2]; end\nm { |x, y| p x, y }\n"
                        + "x, (y, z) = 1, [2.5]\np [x, y, z]\nd, e, *f = :a, 10000000000\np [d, e, f]"));
    }

    @Test
    public void blockParametersTakeASingleArrayOnlyWhenThereAreSeveralAndDefaultPastItsEnd() {
        // A single parameter keeps the whole array, and *a wraps it as [[1, 2]]. In o, a is 1 from
        // [1], b falls back to 5, and c = a gives 1.
        assertEquals(lines("0", "[1, 2]", "[[1, 2]]", "[1, [2]]", "[1, 2, 3]", "[1, 5, 1]"),
                run("def m; yield [1, 2]; end\nm { |a| p a }\nm { |*a| p a }\nm { |a, *b| p [a, b] }\n"
                        + "def n; yield 1, [2, 3]; end\nn { |a, (b, c)| p [a, b, c] }\n"
                        + "def o; yield [1]; end\no { |a, b = 5, c = a| p [a, b, c] }"));
    }

}
