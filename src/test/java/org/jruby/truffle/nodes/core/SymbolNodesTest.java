/*
 * Checks Symbol methods: all_symbols, ordering with <=>, equality, empty?, inspect forms, to_s,
 * to_sym and Symbol#to_proc through &.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SymbolNodesTest {

    @Test
    public void symbolMethods() {
        // Symbols that are not plain identifiers or operators, such as "a b" and "9", inspect with
        // quotes. == is true only for the same symbol, not for the equal String or for numbers.
        assertEquals(lines("0", "[:a, :b, :\"\", :\"a b\", :+, :<=>, :[]=, :a?, :@a, :\"9\", :to_s]", "[-1, 1, 0]", "[true, false, false, false, false]",
                "[false, true]", "[:a, :\"a b\", :+, :<=>, :[]=, :a?, :@a, :\"9\"]", "[\"a\", :a]", "\"a\""),
                run("p Symbol.all_symbols\np [:a <=> :b, :b <=> :a, :a <=> :a]\np [:a == :a, :a == :b, :a == \"a\", :a == 1, :a == 10000000000]\n"
                        + "p [:a.empty?, :\"\".empty?]\np [:a, :\"a b\", :+, :<=>, :[]=, :a?, :@a, :\"9\"]\n"
                        + "p [:a.to_s, :a.to_sym]\ndef m; yield :a; end\np m(&:to_s)"));
    }

    @Test
    public void symbolProcWithoutAReceiverRaisesArgumentError() {
        // &:to_s needs a yielded value to act as the receiver, so yielding nothing raises
        // ArgumentError.
        assertEquals(lines("1", "-e:1: no receiver given (ArgumentError)"),
                run("def m; yield; end\nm(&:to_s)"));
    }

}
