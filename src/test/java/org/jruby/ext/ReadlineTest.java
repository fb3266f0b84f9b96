package org.jruby.ext;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.jruby.Main;
import org.junit.Test;

public class ReadlineTest {
    /**
     * Runs source as -e through Main with input as stdin; answers the exit status, stdout and stderr.
     */
    private static String run(String source, String input) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final ByteArrayOutputStream err = new ByteArrayOutputStream();
        final int status = Main.run(new String[] {"-e", source}, new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)),
                new PrintStream(out, true, StandardCharsets.UTF_8), new PrintStream(err, true, StandardCharsets.UTF_8));
        return status + "\n" + out.toString(StandardCharsets.UTF_8) + err.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void readline() {
        assertEquals("0\n> \"one\"\n\"two\"\nnil\n",
                run("require 'readline'; p Readline.readline(\"> \", true), Readline.readline, Readline.readline", "one\ntwo\n"));
        assertEquals("0\n\"last\"\nnil\n", run("require 'readline'; p Readline.readline, Readline.readline", "last"));
    }

    /**
     * Ctrl-C at the prompt raises Interrupt; it takes a terminal, so only the exception is checked here.
     */
    @Test
    public void interrupt() {
        assertEquals("1\n#<Interrupt: Interrupt>\n-e:2: Interrupt (Interrupt)\n",
                run("begin; raise Interrupt; rescue SignalException => e; p e; end\nraise Interrupt", ""));
    }

    @Test
    public void require() {
        assertEquals("1\ntrue\nfalse\nfalse\nfalse\n-e:2: cannot load such file -- foo (LoadError)\n",
                run("p require('readline'), require('readline'), require('fiber'), require('thread')\nrequire 'foo'", ""));
    }
}
