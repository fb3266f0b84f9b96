package org.jruby.exceptions;

import org.jruby.RubyException;

/**
 * Carries a raised Ruby exception up the Java stack to the rescue that takes it.
 */
public class RaiseException extends RuntimeException {
    private final RubyException exception;

    /**
     * Raises exception from where the current thread is, unless it was raised before.
     */
    public RaiseException(RubyException exception) {
        this.exception = exception;
        // An exception that already has a backtrace keeps the one from where it was first raised.
        if (exception.getBacktrace() == null) {
            exception.setBacktrace(exception.getRuntime().getCurrentContext().createBacktrace());
        }
    }

    public RubyException getException() {
        return exception;
    }
}
