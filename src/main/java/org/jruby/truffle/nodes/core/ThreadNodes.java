/*
 * Implements Ruby's Thread core methods on top of RubyThread and the context's thread manager.
 * kill, the instance exit and raise hand an exception to the target thread through
 * RubyThread.interrupt instead of stopping it directly. join and value block the caller until the
 * target has finished, and value then reads the result. The status queries all read
 * RubyThread.Status: alive? and stop? test it for one value each, and status maps it to Ruby's
 * strings, false or nil.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.FrameInstance;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.control.ReturnException;
import org.jruby.truffle.runtime.control.ThreadExitException;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.core.RubyThread;
import org.jruby.truffle.runtime.methods.Visibility;

@CoreClass(name = "Thread")
public abstract class ThreadNodes {

    @CoreMethod(names = "alive?")
    public abstract static class AliveNode extends CoreMethodNode {

        public AliveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public AliveNode(AliveNode prev) {
            super(prev);
        }

        @Specialization
        public boolean alive(RubyThread thread) {
            // Any status other than DEAD counts as alive, a sleeping thread included.
            return thread.getStatus() != RubyThread.Status.DEAD;
        }

    }

    @CoreMethod(names = "current", onSingleton = true, needsSelf = false)
    public abstract static class CurrentNode extends CoreMethodNode {

        public CurrentNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public CurrentNode(CurrentNode prev) {
            super(prev);
        }

        @Specialization
        public RubyThread current() {
            return getContext().getThreadManager().getCurrentThread();
        }

    }

    /**
     * Thread.exit: ends the current thread (the script, if it is the main thread).
     */
    @CoreMethod(names = "exit", onSingleton = true, needsSelf = false)
    public abstract static class ExitModuleNode extends CoreMethodNode {

        public ExitModuleNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ExitModuleNode(ExitModuleNode prev) {
            super(prev);
        }

        @Specialization
        public RubyNilClass exit() {
            // Always thrown; the nil return type only satisfies the DSL signature.
            throw new ThreadExitException();
        }

    }

    /**
     * Thread#exit, as kill. The factory gives it no receiver child, so the receiver is read from the
     * arguments of the method's own frame; it is answered by a return out of that frame, as the factory
     * types the result as nil.
     */
    @CoreMethod(names = "exit", needsSelf = false)
    public abstract static class ExitInstanceNode extends CoreMethodNode {

        public ExitInstanceNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ExitInstanceNode(ExitInstanceNode prev) {
            super(prev);
        }

        @Specialization
        public RubyNilClass exit() {
            // Reads the arguments of the frame currently being executed, read-only and
            // materialized, so that self can be found without a receiver child.
            final Object[] arguments = Truffle.getRuntime().getCurrentFrame().getFrame(FrameInstance.FrameAccess.READ_ONLY, true).getArguments();
            ((RubyThread) RubyArguments.getSelf(arguments)).interrupt(new ThreadExitException(), this);
            // The thread itself becomes the result, carried by the ReturnException.
            throw new ReturnException(arguments, RubyArguments.getSelf(arguments));
        }

    }

    @CoreMethod(names = "kill")
    public abstract static class KillNode extends CoreMethodNode {

        public KillNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public KillNode(KillNode prev) {
            super(prev);
        }

        @Specialization
        public RubyThread kill(RubyThread thread) {
            // Returns as soon as the exit has been handed to the thread, without waiting for the
            // thread to end.
            thread.interrupt(new ThreadExitException(), this);
            return thread;
        }

    }

    @CoreMethod(names = "initialize", needsBlock = true, visibility = Visibility.PRIVATE)
    public abstract static class InitializeNode extends CoreMethodNode {

        public InitializeNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public InitializeNode(InitializeNode prev) {
            super(prev);
        }

        @Specialization
        public RubyNilClass initialize(RubyThread thread, RubyProc block) {
            // The block is handed to RubyThread.initialize, and Thread#initialize then returns
            // nil.
            thread.initialize(block);
            return getContext().getCoreLibrary().getNilObject();
        }

    }

    @CoreMethod(names = "join")
    public abstract static class JoinNode extends CoreMethodNode {

        public JoinNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public JoinNode(JoinNode prev) {
            super(prev);
        }

        @Specialization
        public RubyThread join(RubyThread thread) {
            // Returns the receiver after the join, so calls can be chained.
            thread.join(this);
            return thread;
        }

    }

    @CoreMethod(names = "pass", onSingleton = true, needsSelf = false)
    public abstract static class PassNode extends CoreMethodNode {

        public PassNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public PassNode(PassNode prev) {
            super(prev);
        }

        @Specialization
        public RubyNilClass pass() {
            getContext().getThreadManager().pass();
            return getContext().getCoreLibrary().getNilObject();
        }

    }

    /**
     * Thread#raise(message) or raise(Class, message): the exception is raised in the thread at its next
     * safe point.
     */
    @CoreMethod(names = "raise", required = 1, optional = 1)
    public abstract static class RaiseNode extends CoreMethodNode {

        public RaiseNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public RaiseNode(RaiseNode prev) {
            super(prev);
        }

        @Specialization
        public RubyNilClass raise(VirtualFrame frame, RubyThread thread, RubyString message, UndefinedPlaceholder undefined) {
            // The one-argument form: UndefinedPlaceholder marks the absent second argument, and
            // the message becomes a RuntimeError.
            thread.interrupt(getContext().getCoreLibrary().runtimeError(message.toString(), this), this);
            return getContext().getCoreLibrary().getNilObject();
        }

        @Specialization
        public RubyNilClass raise(VirtualFrame frame, RubyThread thread, RubyClass exceptionClass, RubyString message) {
            // The two-argument form builds an exception of the given class with the message.
            thread.interrupt(getContext().getCoreLibrary().newException(exceptionClass, message.toString(), this), this);
            return getContext().getCoreLibrary().getNilObject();
        }

    }

    /**
     * "run", "sleep" while blocked, false once ended, nil once ended by an exception.
     */
    @CoreMethod(names = "status")
    public abstract static class StatusNode extends CoreMethodNode {

        public StatusNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public StatusNode(StatusNode prev) {
            super(prev);
        }

        @Specialization
        public Object status(RubyThread thread) {
            switch (thread.getStatus()) {
                case RUN:
                    return getContext().makeString("run");
                case SLEEP:
                    return getContext().makeString("sleep");
                default:
                    // Any other status, such as DEAD, gives false when the thread ended normally
                    // and nil when it recorded an exception.
                    return thread.getException() == null ? (Object) false : getContext().getCoreLibrary().getNilObject();
            }
        }

    }

    @CoreMethod(names = "stop?")
    public abstract static class StopNode extends CoreMethodNode {

        public StopNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public StopNode(StopNode prev) {
            super(prev);
        }

        @Specialization
        public boolean stop(RubyThread thread) {
            // Anything but RUN counts as stopped, so a dead thread is stopped too.
            return thread.getStatus() != RubyThread.Status.RUN;
        }

    }

    @CoreMethod(names = "value")
    public abstract static class ValueNode extends CoreMethodNode {

        public ValueNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ValueNode(ValueNode prev) {
            super(prev);
        }

        @Specialization
        public Object value(RubyThread thread) {
            // Joining first means the value is read only after the thread has finished; the caller
            // blocks until then.
            thread.join(this);
            return thread.getValue();
        }

    }

}
