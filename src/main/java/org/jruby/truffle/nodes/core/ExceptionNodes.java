/*
 * Implements Ruby's Exception core methods as Truffle nodes over RubyException. initialize stores
 * an optional String message, and backtrace turns the stored source sections into Ruby strings.
 * to_s and message both fall back to the class name when no String message is held, through the
 * shared helper messageOrClassName. message does not read the message directly: it dispatches to_s
 * on the receiver and only takes the result when that is a RubyString.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.call.DispatchNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyException;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.methods.Visibility;

@CoreClass(name = "Exception")
public abstract class ExceptionNodes {

    /**
     * Takes at most one argument, and the result is always nil. When the caller passes nothing,
     * the argument arrives as UndefinedPlaceholder, which selects the first specialization.
     */
    @CoreMethod(names = "initialize", optional = 1, visibility = Visibility.PRIVATE)
    public abstract static class InitializeNode extends CoreMethodNode {

        public InitializeNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public InitializeNode(InitializeNode prev) {
            super(prev);
        }

        @Specialization
        public RubyNilClass initialize(RubyException exception, UndefinedPlaceholder message) {
            return getContext().getCoreLibrary().getNilObject();
        }

        @Specialization
        public RubyNilClass initialize(RubyException exception, RubyString message) {
            exception.initialize(message);
            return getContext().getCoreLibrary().getNilObject();
        }

    }

    /**
     * The backtrace as file:line:in `name' strings, innermost first; null, which the core method
     * gives as nil, until the exception is raised.
     */
    @CoreMethod(names = "backtrace")
    public abstract static class BacktraceNode extends CoreMethodNode {

        public BacktraceNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public BacktraceNode(BacktraceNode prev) {
            super(prev);
        }

        @Specialization
        public RubyArray backtrace(RubyException exception) {
            // The backtrace stays null until something sets it. raise in KernelNodes sets it just
            // before throwing.
            final SourceSection[] backtrace = exception.getBacktrace();
            if (backtrace == null) {
                return null;
            }
            // Builds one Ruby String per SourceSection, from its toString, keeping the order of
            // the stored array.
            final Object[] lines = new Object[backtrace.length];
            for (int n = 0; n < backtrace.length; n++) {
                lines[n] = getContext().makeString(backtrace[n].toString());
            }
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), lines);
        }

    }

    /**
     * What to_s gives, which a subclass may define.
     */
    @CoreMethod(names = "message")
    public abstract static class MessageNode extends CoreMethodNode {

        @Child private DispatchNode toSNode;

        public MessageNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            // Each constructor builds its own dispatch node rather than taking the previous
            // node's.
            toSNode = new DispatchNode(context, true);
        }

        public MessageNode(MessageNode prev) {
            super(prev);
            toSNode = new DispatchNode(getContext(), true);
        }

        @Specialization
        public RubyString message(RubyException exception) {
            // to_s is looked up on the receiver at run time, so a subclass's own to_s decides the
            // message.
            final Object string = toSNode.call(null, exception, "to_s", null);
            // If to_s returns anything other than a RubyString, such as nil, the result is the
            // same as the base to_s.
            return string instanceof RubyString ? (RubyString) string : messageOrClassName(exception);
        }

    }

    @CoreMethod(names = "to_s")
    public abstract static class ToSNode extends CoreMethodNode {

        public ToSNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ToSNode(ToSNode prev) {
            super(prev);
        }

        @Specialization
        public RubyString toS(RubyException exception) {
            return messageOrClassName(exception);
        }

    }

    /**
     * The message, or the class name where there is none.
     */
    private static RubyString messageOrClassName(RubyException exception) {
        // For example, Exception.new("boom") gives "boom", while Exception.new gives the class
        // name "Exception".
        final Object message = exception.getMessage();
        if (message instanceof RubyString) {
            return (RubyString) message;
        }
        return exception.getContext().makeString(exception.getLogicalClass().getName());
    }

}
