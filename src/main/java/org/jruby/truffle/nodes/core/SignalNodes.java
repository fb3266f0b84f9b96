package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;

import sun.misc.Signal;
import sun.misc.SignalHandler;

@CoreClass(name = "Signal")
public abstract class SignalNodes {

    /**
     * trap(name) { |signo| } or trap(name, command), with name such as "HUP" or "SIGHUP". The command
     * "IGNORE", "SIG_IGN" or "" ignores the signal, "DEFAULT", "SIG_DFL" or "SYSTEM_DEFAULT" gives it
     * back its default, "EXIT" exits, and any other is Ruby code to run. Gives the handler before:
     * the proc or command, else "IGNORE" or "DEFAULT".
     */
    @CoreMethod(names = "trap", isModuleFunction = true, needsSelf = false, needsBlock = true, required = 1, optional = 1)
    public abstract static class SignalNode extends CoreMethodNode {

        public SignalNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public SignalNode(SignalNode prev) {
            super(prev);
        }

        @Specialization
        public Object trap(RubyString signalName, UndefinedPlaceholder command, RubyProc block) {
            // With a block and no command, the block becomes the handler and receives the signal
            // number.
            return handle(signalName, new RubySignalHandler(getContext(), block));
        }

        @Specialization
        public Object trap(RubyString signalName, RubyString command, UndefinedPlaceholder block) {
            switch (command.toString()) {
                case "":
                case "IGNORE":
                case "SIG_IGN":
                    // a handler that does nothing, as the JVM never lets an ignored HUP, INT or TERM have one again
                    return handle(signalName, new RubySignalHandler(getContext(), getContext().makeString("IGNORE")));
                case "DEFAULT":
                case "SIG_DFL":
                case "SYSTEM_DEFAULT":
                    return handle(signalName, SignalHandler.SIG_DFL);
                default:
                    return handle(signalName, new RubySignalHandler(getContext(), command));
            }
        }

        private Object handle(RubyString signalName, SignalHandler handler) {
            // The SIG prefix is optional. "SIGHUP" and "HUP" both name the same signal, and
            // messages add the prefix back.
            final String name = signalName.toString().startsWith("SIG") ? signalName.toString().substring(3) : signalName.toString();

            final Signal signal;
            try {
                signal = new Signal(name);
            } catch (IllegalArgumentException e) {
                // A name the JVM does not know raises ArgumentError.
                throw new RaiseException(getContext().getCoreLibrary().argumentError("unsupported signal `SIG" + name + "'", this));
            }

            final SignalHandler previous;
            try {
                // Signal.handle throws IllegalArgumentException for signals the JVM keeps for
                // itself, and these are reported as reserved.
                previous = Signal.handle(signal, handler);
            } catch (IllegalArgumentException e) {
                throw new RaiseException(getContext().getCoreLibrary().argumentError("can't trap reserved signal: SIG" + name, this));
            }

            // A handler set by trap gives back its proc or command string, so a trapped "SIG_IGN"
            // reports "IGNORE".
            if (previous instanceof RubySignalHandler) {
                return ((RubySignalHandler) previous).command;
            }
            // Among other handlers, only SIG_IGN reports "IGNORE". SIG_DFL and any handler
            // installed outside trap report "DEFAULT".
            return getContext().makeString(previous == SignalHandler.SIG_IGN ? "IGNORE" : "DEFAULT");
        }

    }

    /**
     * Runs a proc (given the signal number) or a command, or ignores the signal, on the main thread at
     * its next safe point, where Thread#raise is taken.
     */
    private static final class RubySignalHandler implements SignalHandler {

        private final RubyContext context;
        private final Object command;

        RubySignalHandler(RubyContext context, Object command) {
            this.context = context;
            this.command = command;
        }

        @Override
        public void handle(Signal signal) {
            // The handler runs on the main thread instead of the JVM's signal thread, so Ruby code
            // sees it like Thread#raise.
            context.getThreadManager().getMainThread().interrupt((Runnable) () -> {
                if (command instanceof RubyProc) {
                    ((RubyProc) command).rootCall(signal.getNumber());
                } else if (command.toString().equals("EXIT")) {
                    // Output is flushed before System.exit so that buffered output is not lost on
                    // "EXIT".
                    context.getOut().flush();
                    System.exit(0);
                } else if (!command.toString().equals("IGNORE")) {
                    // Any other command string is evaluated as Ruby code with the main object as
                    // self.
                    context.eval(command.toString(), context.getCoreLibrary().getMainObject(), null);
                }
            }, null);
        }

    }

}
