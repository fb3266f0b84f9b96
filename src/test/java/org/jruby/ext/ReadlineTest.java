/*
 * Checks the readline extension with scripts whose standard input is filled with given text. The
 * tests cover prompted reads, nil at end of input, how Interrupt is raised and reported, and the
 * values require returns.
 */
package org.jruby.ext;

import static org.jruby.RubyRunner.run;
import static org.jruby.RubyRunner.runWithInput;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReadlineTest {

    @Test
    public void readline() {
        // The prompt "> " is written before the first line is read, and the second read shows no
        // prompt. The third read meets end of input and gives nil.
        assertEquals("0\n> \"one\"\n\"two\"\nnil\n",
                runWithInput("one\ntwo\n", "require 'readline'; p Readline.readline(\"> \", true), Readline.readline, Readline.readline"));
        // A last line with no trailing newline is still returned whole.
        assertEquals("0\n\"last\"\nnil\n", runWithInput("last", "require 'readline'; p Readline.readline, Readline.readline"));
    }

    /**
     * Ctrl-C at the prompt raises Interrupt; it takes a terminal, so only the exception is checked here.
     */
    @Test
    public void interrupt() {
        assertEquals("1\n#<Interrupt: Interrupt>\n-e:2: Interrupt (Interrupt)\n",
                run("begin; raise Interrupt; rescue SignalException => e; p e; end\nraise Interrupt"));
    }

    @Test
    public void require() {
        assertEquals("1\ntrue\nfalse\nfalse\nfalse\n-e:2: cannot load such file -- foo (LoadError)\n",
                run("p require('readline'), require('readline'), require('fiber'), require('thread')\nrequire 'foo'"));
    }
}
