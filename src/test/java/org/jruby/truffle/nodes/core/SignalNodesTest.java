/*
 * Checks Signal.trap with blocks, procs and strings, the thread where a handler runs, and the
 * errors for unknown and reserved signals. Most tests use runUntilSignal. Its expected output has
 * no leading status line, unlike the output of run.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.jruby.Main;
import org.junit.Test;

import sun.misc.Signal;

public class SignalNodesTest {

    @Test
    public void trapWithABlockRunsItWhenTheSignalComes() throws InterruptedException {
        // trap returns the previous handler, here "DEFAULT". The block receives the signal number,
        // 1 for HUP, and the loop waits until the block has run.
        assertEquals(lines("\"DEFAULT\"", "1"),
                runUntilSignal("got = false\np Signal.trap('HUP') { |signo| got = signo }\nThread.pass until got\np got", "HUP"));
    }

    @Test
    public void trapWithACommand() throws InterruptedException {
        // The SIG prefix is optional. Each trap returns the handler it replaces, first the proc
        // and then "IGNORE". Any other string given as the handler is run as Ruby code when the
        // signal arrives.
        assertEquals(lines("true", "\"IGNORE\"", "usr1"),
                runUntilSignal("h = Proc.new { }\nSignal.trap('SIGUSR1', &h)\n"
                        + "p Signal.trap('USR1', 'IGNORE').equal?(h), Signal.trap('USR1', 'puts :usr1; @got = true')\nThread.pass until @got", "USR1"));
    }

    @Test
    public void theHandlerRunsOnTheMainThreadAtItsNextSafePoint() throws InterruptedException {
        // The busy loop has no way out of its own. The handler raises only on the main thread,
        // which breaks the loop into rescue.
        assertEquals(lines(":ready", "\"h\""),
                runUntilSignal("main = Thread.current\nSignal.trap('USR2') { raise 'h' if Thread.current.equal?(main) }\n"
                        + "begin\n  p :ready\n  while true; end\nrescue => e\n  p e.message\nend", "USR2"));
    }

    /**
     * Runs the script until its first line of output, then sends it the signal and waits for its end.
     */
    private static String runUntilSignal(String source, String signal) throws InterruptedException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Main.run gets an empty stdin and an autoflushing UTF-8 stream, so out.size() grows as
        // soon as the script prints.
        final Thread script = new Thread(() -> Main.run(new String[]{"--truffle", "-e", source},
                new ByteArrayInputStream(new byte[0]), new PrintStream(out, true, StandardCharsets.UTF_8), System.err));
        // Because the thread is a daemon, a script that is still running after the join times out
        // cannot keep the JVM alive.
        script.setDaemon(true);
        script.start();
        // Polls up to 100 times at 50 ms each, about five seconds, so that the signal is normally
        // raised only after the script's first output, which these scripts print after setting
        // their trap.
        for (int n = 0; n < 100 && out.size() == 0; n++) {
            Thread.sleep(50);
        }
        // Signal.raise sends the signal to this JVM, and the interpreter thread runs inside the
        // same JVM.
        Signal.raise(new Signal(signal));
        // Waits at most five seconds. Whatever output exists by then is returned, even if the
        // script is still running.
        script.join(5000);
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void unknownAndReservedSignals() {
        // An unknown name and the reserved KILL both raise ArgumentError.
        assertEquals(lines("1", "-e:1: unsupported signal `SIGFOO' (ArgumentError)"), run("Signal.trap('FOO') { }"));
        assertEquals(lines("1", "-e:1: can't trap reserved signal: SIGKILL (ArgumentError)"), run("Signal.trap('KILL', 'DEFAULT')"));
    }

}
