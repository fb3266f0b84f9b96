package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EncodingConverterNodesTest {

    @Test
    public void convpathOfANewConverter() {
        assertEquals(lines("0", "[[#<Encoding:UTF-8>, #<Encoding:ISO-8859-1>]]", "[[#<Encoding:Shift_JIS>, #<Encoding:UTF-8>]]"),
                run("p Encoding::Converter.new(\"UTF-8\", \"ISO-8859-1\").convpath\np Encoding::Converter.new(\"shift_jis\", \"utf-8\").convpath"));
    }

    @Test
    public void searchConvpathGoesThroughUtf8() {
        assertEquals(lines("0", "[[#<Encoding:ISO-8859-1>, #<Encoding:UTF-8>], [#<Encoding:UTF-8>, #<Encoding:EUC-JP>]]"),
                run("p Encoding::Converter.search_convpath(\"ISO-8859-1\", \"EUC-JP\")"));
    }

    @Test
    public void noConverterForUnknownBinaryOrSameEncodings() {
        assertEquals(lines("0", "#<Encoding::ConverterNotFoundError: code converter not found (UTF-8 to nope)>",
                "#<Encoding::ConverterNotFoundError: code converter not found (ASCII-8BIT to UTF-8)>",
                "#<Encoding::ConverterNotFoundError: code converter not found (UTF-8 to UTF-8)>"),
                run("def try; yield; rescue EncodingError => e; p e; end\ntry { Encoding::Converter.new(\"UTF-8\", \"nope\") }\n"
                        + "try { Encoding::Converter.search_convpath(\"ASCII-8BIT\", \"UTF-8\") }\ntry { Encoding::Converter.new(\"UTF-8\", \"UTF-8\") }"));
    }

}
