package org.jruby.ext;

import java.io.IOException;

import org.jline.reader.EndOfFileException;
import org.jline.reader.LineReader;
import org.jline.reader.LineReaderBuilder;
import org.jline.reader.UserInterruptException;
import org.jline.terminal.Terminal;
import org.jline.terminal.TerminalBuilder;
import org.jline.terminal.impl.DumbTerminal;
import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyKernel;
import org.jruby.RubyModule;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Module Readline, which keeps the runtime's one line reader, so a line added to its history can
 * be recalled by a later readline.
 */
public class Readline extends RubyModule {
    private LineReader reader;

    private Readline(Ruby runtime) {
        super(runtime, runtime.getModule(), "Readline", runtime.getObject());
    }

    /**
     * Defines module Readline with readline on its singleton class.
     */
    public static void createReadline(Ruby runtime) {
        final Readline readline = new Readline(runtime);
        runtime.getObject().setConstant("Readline", readline);
        final RubyClass singleton = readline.getSingletonClass();
        // The method goes on the singleton class, so it is called as Readline.readline.
        singleton.addMethod("readline", new Readline$INVOKER$s$s_readline(singleton, Visibility.PUBLIC));
    }

    public static IRubyObject s_readline(IRubyObject recv) {
        return s_readline(recv, recv.getRuntime().newString(""));
    }

    public static IRubyObject s_readline(IRubyObject recv, IRubyObject prompt) {
        final Ruby runtime = recv.getRuntime();
        // add_history defaults to false, so a line read this way is not recalled later.
        return s_readline(runtime.getCurrentContext(), recv, prompt, runtime.getFalse());
    }

    /**
     * Readline.readline(prompt, add_history): prints the prompt and reads a line, answered without
     * its newline, or nil at the end of input; adds it to the history when add_history is true.
     */
    public static IRubyObject s_readline(ThreadContext context, IRubyObject recv, IRubyObject prompt, IRubyObject addHistory) {
        final Ruby runtime = context.getRuntime();
        final LineReader reader = ((Readline) recv).getReader();
        // Flushed first, so output written before the call shows ahead of the prompt.
        runtime.getOut().flush();
        // the reader adds each line it reads to its history unless this is set
        reader.setVariable(LineReader.DISABLE_HISTORY, !addHistory.isTrue());
        try {
            return runtime.newString(reader.readLine(prompt.asString().toString()));
        } catch (EndOfFileException e) {
            // a last line without a newline is still a line
            final String partial = e.getPartialLine();
            // An empty partial line means nothing was typed before the end of input, so the answer
            // is nil.
            return partial == null || partial.isEmpty() ? runtime.getNil() : runtime.newString(partial);
        } catch (UserInterruptException e) {
            // An interrupt at the prompt is raised as Ruby's Interrupt.
            throw RubyKernel.raise(context, new IRubyObject[] {runtime.getClass("Interrupt")});
        }
    }

    /**
     * The reader, made on first use: on the system terminal when the runtime reads a console,
     * else on a dumb terminal over the runtime's streams.
     */
    private synchronized LineReader getReader() {
        if (reader == null) {
            final Ruby runtime = getRuntime();
            try {
                // The system terminal is used only for the process's own stdin with a console
                // attached; redirected or replaced input gets a dumb terminal.
                final Terminal terminal = runtime.getIn() == System.in && System.console() != null
                        ? TerminalBuilder.builder().system(true).build() : new DumbTerminal(runtime.getIn(), runtime.getOut());
                // Event expansion is off, so a '!' in the typed line is kept as typed instead of
                // expanding from history.
                reader = LineReaderBuilder.builder().terminal(terminal).option(LineReader.Option.DISABLE_EVENT_EXPANSION, true).build();
            } catch (IOException e) {
                // reader stays null here, so the next call tries to open the terminal again.
                throw runtime.newRaiseException(runtime.getClass("IOError"), e.getMessage());
            }
        }
        return reader;
    }
}
