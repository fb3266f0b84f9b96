/*
 * Checks Encoding lookup, names, dummy flags, compatible?, the default external and internal
 * encodings, and the full encoding and name lists, by running Ruby scripts. The long lists are
 * asserted only by their opening and a few members, so the test does not depend on the whole
 * table.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EncodingNodesTest {

    @Test
    public void encodingMethods() {
        // Lookup ignores case and accepts aliases such as latin1, binary and CP1252. compatible?
        // gives UTF-8 for two plain strings and EUC-JP for US-ASCII with EUC-JP. It gives nil for
        // UTF-8 with ISO-8859-1 and for UTF-16LE with US-ASCII. Setting default_internal to nil
        // clears it, while default_external keeps US-ASCII.
        assertEquals(lines("0", "[#<Encoding:UTF-8>, #<Encoding:ISO-8859-1>, #<Encoding:ASCII-8BIT>, #<Encoding:Windows-1252>]",
                "[\"UTF-8\", \"ASCII-8BIT\", \"UTF-16LE\"]", "[false, true, true]", "#<Encoding:UTF-16 (dummy)>",
                "[#<Encoding:UTF-8>, #<Encoding:UTF-8>, #<Encoding:EUC-JP>, #<Encoding:UTF-8>, nil, nil]",
                "[#<Encoding:UTF-8>, nil]", "[#<Encoding:US-ASCII>, #<Encoding:ISO-8859-1>]", "[#<Encoding:US-ASCII>, nil]"),
                run("p [Encoding.find(\"utf-8\"), Encoding.find(\"latin1\"), Encoding::BINARY, Encoding.find(\"CP1252\")]\n"
                        + "p [Encoding::UTF_8.to_s, Encoding.find(\"binary\").name, Encoding::UTF_16LE.name]\n"
                        + "p [Encoding::UTF_8.dummy?, Encoding::UTF_16.dummy?, Encoding::ISO_2022_JP.dummy?]\np Encoding::UTF_16\n"
                        + "p [Encoding.compatible?(\"a\", \"b\"), Encoding.compatible?(Encoding::UTF_8, Encoding::US_ASCII),\n"
                        + "  Encoding.compatible?(Encoding::US_ASCII, Encoding::EUC_JP), Encoding.compatible?(Encoding::UTF_8, Encoding::UTF_8),\n"
                        + "  Encoding.compatible?(Encoding::UTF_8, Encoding::ISO_8859_1), Encoding.compatible?(Encoding::UTF_16LE, Encoding::US_ASCII)]\n"
                        + "p [Encoding.default_external, Encoding.default_internal]\n"
                        + "Encoding.default_external = Encoding::US_ASCII\nEncoding.default_internal = Encoding::ISO_8859_1\n"
                        + "p [Encoding.default_external, Encoding.default_internal]\n"
                        + "Encoding.default_internal = nil\np [Encoding.default_external, Encoding.default_internal]"));
        // The list is checked only for ASCII-8BIT coming first and for UTF-8 and Shift_JIS
        // appearing somewhere after it.
        final String list = run("p Encoding.list");
        assertTrue(list.startsWith("0\n[#<Encoding:ASCII-8BIT>, ") && list.contains(", #<Encoding:UTF-8>, ") && list.contains(", #<Encoding:Shift_JIS>, "));
        final String names = run("p Encoding.name_list");
        // name_list must put the BINARY alias right after ASCII-8BIT and must include UTF8 as well
        // as UTF-8.
        assertTrue(names.startsWith("0\n[\"ASCII-8BIT\", \"BINARY\", ") && names.contains(", \"UTF-8\", ") && names.contains(", \"UTF8\", "));
    }

    @Test
    public void unknownNameIsAnArgumentError() {
        // An unknown name raises ArgumentError, which is uncaught, so the expected output starts
        // with 1.
        assertEquals(lines("1", "-e:1: unknown encoding name - nope (ArgumentError)"), run("Encoding.find(\"nope\")"));
    }

}
