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
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final Thread script = new Thread(() -> Main.run(new String[]{"--truffle", "-e",
                "got = false\np Signal.trap('HUP') { |signo| got = signo }\nThread.pass until got\np got"},
                new ByteArrayInputStream(new byte[0]), new PrintStream(out, true, StandardCharsets.UTF_8), System.err));
        script.setDaemon(true);
        script.start();
        awaitOutput(out, 1);
        Signal.raise(new Signal("HUP"));
        script.join(5000);
        assertEquals(lines("\"DEFAULT\"", "1"), out.toString(StandardCharsets.UTF_8));
    }

    @Test
    public void trapWithACommand() throws InterruptedException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        Main.run(new String[]{"--truffle", "-e", "h = Proc.new { }\nSignal.trap('SIGUSR1', &h)\n"
                        + "p Signal.trap('USR1', 'IGNORE').equal?(h), Signal.trap('USR1', 'puts :usr1')"},
                new ByteArrayInputStream(new byte[0]), new PrintStream(out, true, StandardCharsets.UTF_8), System.err);
        Signal.raise(new Signal("USR1"));
        assertEquals(lines("true", "\"IGNORE\"", "usr1"), awaitOutput(out, 3));
    }

    private static String awaitOutput(ByteArrayOutputStream out, int lines) throws InterruptedException {
        for (int n = 0; n < 100 && out.toString(StandardCharsets.UTF_8).chars().filter(c -> c == '\n').count() < lines; n++) {
            Thread.sleep(50);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void unknownAndReservedSignals() {
        assertEquals(lines("1", "-e:1: unsupported signal `SIGFOO' (ArgumentError)"), run("Signal.trap('FOO') { }"));
        assertEquals(lines("1", "-e:1: can't trap reserved signal: SIGKILL (ArgumentError)"), run("Signal.trap('KILL', 'DEFAULT')"));
    }

}
