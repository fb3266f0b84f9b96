/*
 * Installs initialize and identity-based equality on BasicObject, and the common methods and
 * private functions on Kernel, each as a lambda over the static helpers below. puts, print and p
 * build their whole text in a StringBuilder and hand it to the runtime's output stream in one
 * print call. raise only builds the exception; the lambda registered for it throws what raise
 * returns.
 */
package org.jruby;

import java.util.Arrays;

import org.jruby.exceptions.RaiseException;
import org.jruby.ext.LibraryLoader;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Kernel's functions and the methods every object has.
 */
public final class RubyKernel {
    private RubyKernel() {
    }

    static void createKernelModule(Ruby runtime, RubyClass basicObject, RubyModule kernel) {
        basicObject.definePrivateMethod("initialize", 0, 0, (context, self, args, block) -> runtime.getNil());
        basicObject.defineMethod("==", 1, 0, (context, self, args, block) -> RubyBoolean.newBoolean(runtime, self == args[0]));
        basicObject.defineMethod("equal?", 1, 0, (context, self, args, block) -> RubyBoolean.newBoolean(runtime, self == args[0]));
        // != dispatches to the receiver's own ==, so a class that redefines == changes != too; the
        // answer is negated through isTrue, so a nil answer from == makes != true.
        basicObject.defineMethod("!=", 1, 0, (context, self, args, block) ->
                RubyBoolean.newBoolean(runtime, !self.callMethod(context, "==", args[0]).isTrue()));

        kernel.defineMethod("class", 0, 0, (context, self, args, block) -> self.getMetaClass().getRealClass());
        // to_s and inspect fall back on anyToString; String, Float, Nil and others define their
        // own on their classes, which come first in lookup.
        kernel.defineMethod("to_s", 0, 0, (context, self, args, block) -> runtime.newString(((RubyBasicObject) self).anyToString()));
        kernel.defineMethod("inspect", 0, 0, (context, self, args, block) -> runtime.newString(((RubyBasicObject) self).anyToString()));
        kernel.definePrivateMethod("puts", 0, -1, (context, self, args, block) -> puts(runtime, args));
        kernel.definePrivateMethod("print", 0, -1, (context, self, args, block) -> print(runtime, args));
        kernel.definePrivateMethod("p", 0, -1, (context, self, args, block) -> p(runtime, args));
        kernel.definePrivateMethod("require", 1, 0, (context, self, args, block) -> LibraryLoader.require(runtime, args[0]));
        kernel.definePrivateMethod("raise", 0, 2, (context, self, args, block) -> {
            throw raise(context, args);
        });
    }

    /**
     * Writes each argument's to_s on a line of its own (an Array's elements each on one).
     */
    public static IRubyObject puts(Ruby runtime, IRubyObject[] args) {
        final StringBuilder output = new StringBuilder();
        // With no arguments puts still writes one newline.
        if (args.length == 0) {
            output.append('\n');
        }
        for (IRubyObject arg : args) {
            putsLines(output, arg);
        }
        runtime.getOut().print(output);
        return runtime.getNil();
    }

    private static void putsLines(StringBuilder output, IRubyObject value) {
        // Non-empty arrays are flattened recursively, so puts [1, [2, 3]] writes three lines; an
        // empty array falls through and writes one blank line.
        if (value instanceof RubyArray && !((RubyArray) value).getList().isEmpty()) {
            for (IRubyObject element : ((RubyArray) value).getList()) {
                putsLines(output, element);
            }
            return;
        }
        final String line = value instanceof RubyArray ? "" : value.asString().toString();
        output.append(line);
        // A line already ending in a newline gets no second one, so puts "a\n" writes a single
        // line.
        if (!line.endsWith("\n")) {
            output.append('\n');
        }
    }

    public static IRubyObject print(Ruby runtime, IRubyObject[] args) {
        final StringBuilder output = new StringBuilder();
        for (IRubyObject arg : args) {
            // print adds neither separators nor a trailing newline.
            output.append(arg.asString());
        }
        runtime.getOut().print(output);
        return runtime.getNil();
    }

    /**
     * Writes each argument's inspect on a line; answers nil, the argument, or all of them as an Array.
     */
    public static IRubyObject p(Ruby runtime, IRubyObject[] args) {
        final StringBuilder output = new StringBuilder();
        for (IRubyObject arg : args) {
            output.append(arg.inspect()).append('\n');
        }
        runtime.getOut().print(output);
        // p with no arguments writes nothing and answers nil; p 1, 2 writes two lines and answers
        // [1, 2].
        return args.length == 0 ? runtime.getNil() : args.length == 1 ? args[0] : runtime.newArray(args);
    }

    /**
     * raise, raise message (a RuntimeError), raise ExceptionClass [, message], raise exception.
     */
    public static RaiseException raise(ThreadContext context, IRubyObject[] args) {
        final Ruby runtime = context.getRuntime();
        if (args.length == 0) {
            return runtime.newRaiseException(runtime.getClass("RuntimeError"), "unhandled exception");
        }
        // A lone string becomes a RuntimeError message; a string followed by more arguments takes
        // the class branch below and ends in TypeError, being neither class nor exception.
        if (args[0] instanceof RubyString && args.length == 1) {
            return runtime.newRaiseException(runtime.getClass("RuntimeError"), args[0].toString());
        }
        final IRubyObject exception = args[0] instanceof RubyClass
                ? args[0].callMethod(context, "new", Arrays.copyOfRange(args, 1, args.length)) : args[0];
        // This also covers a class whose new answers something other than a RubyException.
        if (!(exception instanceof RubyException)) {
            return runtime.newTypeError("exception class/object expected");
        }
        return new RaiseException((RubyException) exception);
    }
}
