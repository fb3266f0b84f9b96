/*
 * Holds an exception's message and backtrace and installs initialize, to_s, message and inspect on
 * Exception. Every text view is built from to_s, so subclasses that override to_s change them all.
 */
package org.jruby;

import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * An instance of Exception or a subclass: a message, and once raised, where.
 */
public class RubyException extends RubyObject {
    /**
     * Class#new allocates through this, so the message starts as nil until initialize sets it.
     */
    public static final ObjectAllocator ALLOCATOR = RubyException::new;

    private IRubyObject message;
    /**
     * Null until setBacktrace is called; printError treats null as no position.
     */
    private ThreadContext.Frame[] backtrace;

    public RubyException(Ruby runtime, RubyClass metaClass) {
        super(runtime, metaClass);
        this.message = runtime.getNil();
    }

    public static RubyException newException(Ruby runtime, RubyClass exceptionClass, String message) {
        final RubyException exception = new RubyException(runtime, exceptionClass);
        exception.message = runtime.newString(message);
        return exception;
    }

    static void createExceptionClass(Ruby runtime, RubyClass exceptionClass) {
        exceptionClass.definePrivateMethod("initialize", 0, 1, (context, self, args, block) -> {
            ((RubyException) self).message = args.length == 0 ? runtime.getNil() : args[0];
            return runtime.getNil();
        });
        exceptionClass.defineMethod("to_s", 0, 0, (context, self, args, block) -> {
            final IRubyObject message = ((RubyException) self).message;
            // With a nil message, to_s falls back to the class name, as in RuntimeError.
            return message.isNil() ? runtime.newString(self.getMetaClass().getRealClass().getName()) : message;
        });
        exceptionClass.defineMethod("message", 0, 0, (context, self, args, block) -> self.asString());
        exceptionClass.defineMethod("inspect", 0, 0, (context, self, args, block) -> {
            final String className = self.getMetaClass().getRealClass().getName();
            final String text = self.asString().toString();
            // An empty to_s text gives just the class name; otherwise it reads #<RuntimeError:
            // boom>.
            return runtime.newString(text.isEmpty() ? className : "#<" + className + ": " + text + ">");
        });
    }

    /**
     * The message as Exception#message gives it.
     */
    public String getMessageAsJavaString() {
        // Goes through the Ruby message method, so a subclass's override of message or to_s is
        // honoured.
        return callMethod(getRuntime().getCurrentContext(), "message").asString().toString();
    }

    public ThreadContext.Frame[] getBacktrace() {
        return backtrace;
    }

    public void setBacktrace(ThreadContext.Frame[] backtrace) {
        this.backtrace = backtrace;
    }
}
