/*
 * Checks MatchData indexing, captures, to_a, values_at, offsets and pre/post match on one shared
 * match. It also checks the nil results and errors of match and =~.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MatchDataNodesTest {

    /**
     * Matches a-bc inside "say a-bc!". Group 1 is a, the optional group 2 does not take part and
     * is nil, and group 3 is bc. The match starts at offset 4.
     */
    private static final String MATCH = "m = /(\\w)(\\d)?-(\\w+)/.match(\"say a-bc!\")\n";

    @Test
    public void matchDataMethods() {
        // Index -1 is the last group, while index 4 lies past the groups and gives nil.
        // values_at(-2) counts from the end and lands on group 2. end of a group that did not take
        // part is nil. match on nil gives nil, and =~ gives the offset.
        assertEquals(lines("0", "[\"a-bc\", \"a\", nil, \"bc\", \"bc\", nil]", "[\"a\", nil, \"bc\"]", "[\"a-bc\", \"a\", nil, \"bc\"]",
                "\"a-bc\"", "[\"a\", \"bc\", nil, nil]", "[4, 8, 4, nil]", "[\"say \", \"!\"]", "[nil, nil, 2, nil]", "\"b\""),
                run(MATCH + "p [m[0], m[1], m[2], m[3], m[-1], m[4]]\np m.captures\np m.to_a\np m.to_s\np m.values_at(1, 3, -2, 7)\n"
                        + "p [m.begin(0), m.end(0), m.begin(1), m.end(2)]\np [m.pre_match, m.post_match]\n"
                        + "p [/z/.match(\"abc\"), /a/.match(nil), /c/ =~ \"abc\", /z/ =~ \"abc\"]\np(/(b)/.match(\"abc\")[1])"));
    }

    @Test
    public void noSuchGroupOrNoStringRaises() {
        // end(4) asks for a group that does not exist, so it raises IndexError where [] returns
        // nil. =~ with a Symbol raises TypeError.
        assertEquals(lines("0", "#<IndexError: index 4 out of matches>", "#<TypeError: no implicit conversion of Symbol into String>"),
                run(MATCH + "def try; yield; rescue => e; p e; end\ntry { m.end(4) }\ntry { /a/ =~ :a }"));
    }

}
