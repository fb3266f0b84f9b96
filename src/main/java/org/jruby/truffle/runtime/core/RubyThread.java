package org.jruby.truffle.runtime.core;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import com.oracle.truffle.api.nodes.Node;

import org.jruby.truffle.runtime.ThreadManager;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.control.ThreadExitException;

/**
 * A Thread: its block runs on a Java thread of its own under the global lock. Thread#raise and #kill
 * leave an interrupt that the thread takes at its next safe point.
 */
public class RubyThread extends RubyBasicObject {

    public enum Status {
        RUN, SLEEP, DEAD
    }

    private Thread javaThread;
    private final CountDownLatch finished = new CountDownLatch(1);
    /**
     * Volatile because other threads read it in interrupt and join.
     */
    private volatile Status status = Status.RUN;
    private Object value;
    private RubyException exception;
    /**
     * A RubyException from Thread#raise, a ThreadExitException from #kill or a Runnable signal handler,
     * until it is taken.
     */
    private final AtomicReference<Object> pendingInterrupt = new AtomicReference<>();
    private RubyFiber currentFiber;
    /** The exception the innermost running rescue clause handles ($!), which a bare raise raises again. */
    private RubyException handledException;

    public RubyThread(RubyClass threadClass) {
        super(threadClass);
        // Stays nil if the block is killed or raises.
        value = getContext().getCoreLibrary().getNilObject();
    }

    /**
     * The thread that runs the script, on the Java thread it already has.
     */
    public RubyThread(RubyClass threadClass, Thread javaThread) {
        this(threadClass);
        this.javaThread = javaThread;
    }

    /**
     * Starts the block on a new Java thread. Its value, or the exception that ended it, waits for join.
     */
    public void initialize(RubyProc block) {
        final ThreadManager manager = getContext().getThreadManager();
        javaThread = new Thread(() -> {
            manager.enterGlobalLock();
            manager.setCurrentThread(this);
            try {
                value = block.rootCall();
            } catch (ThreadExitException e) {
                // killed: the value stays nil
            } catch (RaiseException e) {
                exception = e.getRubyException();
            } finally {
                status = Status.DEAD;
                // Counted down after value and exception are set, so a woken joiner sees them.
                finished.countDown();
                manager.leaveGlobalLock();
            }
        });
        javaThread.setDaemon(true);
        javaThread.start();
    }

    /**
     * Waits, without the global lock, until the thread has ended; raises the exception that ended it.
     */
    public void join(Node currentNode) {
        final ThreadManager manager = getContext().getThreadManager();
        final RubyThread current = manager.getCurrentThread();
        // Joining itself would wait forever on its own latch.
        if (current == this) {
            throw new RaiseException(getContext().getCoreLibrary().newException(
                    getContext().getCoreLibrary().getThreadErrorClass(), "Target thread must not be current thread", currentNode));
        }
        // SLEEP while waiting; back to RUN even if the wait ends by an exception.
        current.status = Status.SLEEP;
        try {
            manager.runUntilResult(() -> {
                finished.await();
                return null;
            });
        } finally {
            current.status = Status.RUN;
        }
        // The joiner raises the same RubyException the thread ended with.
        if (exception != null) {
            throw new RaiseException(exception);
        }
    }

    /**
     * Sends Thread#raise's exception or #kill's ThreadExitException: at once to the current thread, else
     * to be taken at the thread's next safe point or when its blocking call wakes.
     */
    public void interrupt(Object interrupt, Node currentNode) {
        // A dead thread drops the interrupt.
        if (status == Status.DEAD) {
            return;
        }
        // Stored before waking the thread, so the interrupted blocking call finds it. An interrupt
        // not yet taken is replaced by a newer one.
        pendingInterrupt.set(interrupt);
        if (this == getContext().getThreadManager().getCurrentThread()) {
            pollInterrupt(currentNode);
        } else if (javaThread != null) {
            // Null only for a thread made with the one-argument constructor and not yet
            // initialized.
            javaThread.interrupt();
        }
    }

    /**
     * Takes a pending interrupt and throws it, or runs it if it is a signal handler; a raised exception
     * gets its backtrace from the node.
     */
    public void pollInterrupt(Node currentNode) {
        // A plain get keeps the common no-interrupt case write-free; getAndSet then hands each
        // interrupt to one taker only.
        if (pendingInterrupt.get() == null) {
            return;
        }
        final Object interrupt = pendingInterrupt.getAndSet(null);
        if (interrupt instanceof RubyException) {
            // With no node, the backtrace is left as it was.
            if (currentNode != null) {
                ((RubyException) interrupt).setBacktrace(getContext().getBacktrace(currentNode));
            }
            throw new RaiseException((RubyException) interrupt);
        } else if (interrupt instanceof Runnable) {
            ((Runnable) interrupt).run();
        } else if (interrupt != null) {
            // Anything else must be a ThreadExitException; any other type fails the cast.
            throw (ThreadExitException) interrupt;
        }
    }

    /**
     * The fiber running on this thread now: the root fiber, which stands for the thread itself, until a
     * fiber is resumed.
     */
    public RubyFiber getCurrentFiber() {
        if (currentFiber == null) {
            // Made lazily, one per thread, as a root fiber, so it can't be resumed or yield.
            currentFiber = new RubyFiber(getContext().getCoreLibrary().getFiberClass(), true);
        }
        return currentFiber;
    }

    public void setCurrentFiber(RubyFiber fiber) {
        currentFiber = fiber;
    }

    public RubyException getHandledException() {
        return handledException;
    }

    public void setHandledException(RubyException exception) {
        handledException = exception;
    }

    public Status getStatus() {
        return status;
    }

    public Object getValue() {
        return value;
    }

    public RubyException getException() {
        return exception;
    }

}
