/*
 * Checks that Encoding::Converter reports its conversion path as pairs of encodings and that
 * unsupported conversions raise ConverterNotFoundError, by comparing the output of Ruby scripts.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EncodingConverterNodesTest {

    @Test
    public void convpathOfANewConverterAndSearchConvpath() {
        // A direct conversion has a single pair. ISO-8859-1 to EUC-JP has no direct pair, so
        // search_convpath routes it through UTF-8 and returns two pairs.
        assertEquals(lines("0", "[[#<Encoding:UTF-8>, #<Encoding:ISO-8859-1>]]",
                "[[#<Encoding:ISO-8859-1>, #<Encoding:UTF-8>], [#<Encoding:UTF-8>, #<Encoding:EUC-JP>]]"),
                run("p Encoding::Converter.new(\"UTF-8\", \"ISO-8859-1\").convpath\n"
                        + "p Encoding::Converter.search_convpath(\"ISO-8859-1\", \"EUC-JP\")"));
    }

    @Test
    public void noConverterForUnknownBinaryOrSameEncodings() {
        // Three cases fail: an unknown target name, the binary ASCII-8BIT source, and a target
        // equal to the source. Each message names both ends. Because the rescue catches
        // EncodingError, this also shows that ConverterNotFoundError descends from it.
        assertEquals(lines("0", "#<Encoding::ConverterNotFoundError: code converter not found (UTF-8 to nope)>",
                "#<Encoding::ConverterNotFoundError: code converter not found (ASCII-8BIT to UTF-8)>",
                "#<Encoding::ConverterNotFoundError: code converter not found (UTF-8 to UTF-8)>"),
                run("def try; yield; rescue EncodingError => e; p e; end\ntry { Encoding::Converter.new(\"UTF-8\", \"nope\") }\n"
                        + "try { Encoding::Converter.search_convpath(\"ASCII-8BIT\", \"UTF-8\") }\ntry { Encoding::Converter.new(\"UTF-8\", \"UTF-8\") }"));
    }

}
