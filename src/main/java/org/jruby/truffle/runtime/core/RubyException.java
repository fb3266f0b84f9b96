/*
 * Holds an exception's message and backtrace in mutable fields. The message starts as the given
 * value or nil and initialize can replace it; the backtrace stays null until setBacktrace.
 */
package org.jruby.truffle.runtime.core;

import com.oracle.truffle.api.source.SourceSection;

/**
 * An exception: its message and, once raised, its backtrace (innermost first).
 */
public class RubyException extends RubyBasicObject {

    private Object message;
    private SourceSection[] backtrace;

    public RubyException(RubyClass rubyClass) {
        super(rubyClass);
        // getContext needs the class set by super, so nil is looked up only after that call.
        message = getContext().getCoreLibrary().getNilObject();
    }

    public RubyException(RubyClass rubyClass, Object message) {
        super(rubyClass);
        this.message = message;
    }

    public void initialize(Object newMessage) {
        message = newMessage;
    }

    public Object getMessage() {
        return message;
    }

    public SourceSection[] getBacktrace() {
        return backtrace;
    }

    public void setBacktrace(SourceSection[] backtrace) {
        this.backtrace = backtrace;
    }

}
