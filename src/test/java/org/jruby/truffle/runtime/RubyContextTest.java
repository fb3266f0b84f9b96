/*
 * Runs Ruby scripts covering raise, rescue, ensure, bare re-raise, return, next, break and error
 * reports; expected text starts with 0 when a script ends normally and 1 when an uncaught error
 * ends it.
 */
package org.jruby.truffle.runtime;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RubyContextTest {

    @Test
    public void raiseRescueEnsureAndUncaughtException() {
        assertEquals(lines("1", "[:rescued, #<ArgumentError: bad>]", ":ensure", "#<RuntimeError: plain>", "3",
                "-e:5: in f (TypeError)"),
                run("begin; raise ArgumentError, \"bad\"; rescue TypeError; p :no; rescue ArgumentError => e; p [:rescued, e]; ensure; p :ensure; end\n"
                        + "begin; raise \"plain\"; rescue => e; p e; end\n"
                        + "p(begin; 1; rescue; 2; else; 3; ensure; 4; end)\n"
                        + "def f\n  raise TypeError, \"in f\"\nend\nf\np :not_reached"));
    }

    @Test
    public void bareRaiseRaisesTheHandledExceptionAgain() {
        // After the inner TypeError is rescued, bare raise still re-raises x; the last bare raise,
        // with nothing being handled, gives unhandled exception.
        assertEquals(lines("1", "#<ArgumentError: a1>", "#<RuntimeError: x>", "-e:4: unhandled exception (RuntimeError)"),
                run("def f; raise ArgumentError, \"a1\"; rescue; raise; end\nbegin; f; rescue => e; p e; end\n"
                        + "begin; raise \"x\"; rescue; begin; raise TypeError; rescue; end; begin; raise; rescue => e; p e; end; end\nraise"));
        assertEquals(lines("1", "-e:1: a1 (ArgumentError)"), run("def f; raise ArgumentError, \"a1\"; rescue; raise; end; f"));
    }

    @Test
    public void returnNextAndBreakLeaveTheirScopes() {
        // return in a block leaves r with 1, next 5 becomes yield's value, and break 2 replaces
        // each2's :done; in the second while, next skips p :never and nil ends the loop.
        assertEquals(lines("0", "1", "5", "2", ":in", "nil"),
                run("def each2; yield 1; yield 2; :done; end\ndef r; each2 { |i| return i }; :no; end\np r\n"
                        + "def y; yield; end\np y { next 5; 6 }\np each2 { |i| break 2 }\n"
                        + "x = 0\nwhile true\n  x = :in\n  break\nend\np x\ny = 0\nwhile y\n  y = nil\n  next\n  p :never\nend\np y"));
    }

    @Test
    public void wrongArgumentCountsAndSyntaxErrors() {
        assertEquals(lines("1", "-e:1: wrong number of arguments (2 for 1) (ArgumentError)"), run("def x(a); end; x(1, 2)"));
        assertEquals(lines("1", "-e:2: Invalid break (SyntaxError)"), run("p 1\nbreak"));
        assertEquals(lines("1", "-e:1: syntax error, unexpected end-of-input (SyntaxError)"), run("Object.new.instance_eval(\"1 +\")"));
    }

}
