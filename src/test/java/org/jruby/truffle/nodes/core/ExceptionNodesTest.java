/*
 * Checks Exception messages, to_s and backtraces, and that the report of an uncaught exception
 * uses the text from to_s.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExceptionNodesTest {

    @Test
    public void exceptionMessageAndBacktrace() {
        // Without an argument, the message is the class name. The backtrace stays nil until the
        // exception is raised, and then lists f before <main>.
        assertEquals(lines("0", "[\"Exception\", \"Exception\", nil]", "[\"m\", \"m\", nil]",
                "[\"bad\", [\"-e:3:in `f'\", \"-e:4:in `<main>'\"]]"),
                run("e = Exception.new; p [e.message, e.to_s, e.backtrace]\ne = Exception.new(\"m\"); p [e.message, e.to_s, e.backtrace]\n"
                        + "def f; raise ArgumentError, \"bad\"; end\nbegin; f; rescue ArgumentError => e; p [e.message, e.backtrace]; end"));
    }

    @Test
    public void messageIsWhatToSGivesAlsoOnTheUncaughtExceptionLine() {
        // Overriding only to_s also changes message, and the final uncaught report shows "custom"
        // with the class E.
        assertEquals(lines("1", "\"custom\"", "-e:2: custom (E)"),
                run("class E < StandardError; def to_s; \"custom\"; end; end; p E.new.message\nraise E"));
    }

}
