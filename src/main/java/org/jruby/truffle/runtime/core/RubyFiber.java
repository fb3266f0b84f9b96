package org.jruby.truffle.runtime.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.oracle.truffle.api.nodes.Node;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.ThreadManager;
import org.jruby.truffle.runtime.control.RaiseException;

/**
 * A Fiber: its block runs on a Java thread of its own, which takes control from the fiber that resumes
 * it and hands it back at Fiber.yield or at the block's end; the global lock passes along with control.
 * A thread's root fiber stands for the thread's own Java thread.
 */
public class RubyFiber extends RubyBasicObject {

    /** Values handed to this fiber (an Object[]), or the exception that ended the fiber it resumed. */
    private final BlockingQueue<Object> messages = new LinkedBlockingQueue<>();
    private final boolean root;
    private RubyProc block;
    private boolean started;
    private boolean alive = true;
    /** The fiber to hand control back to, while this one runs. */
    private RubyFiber resumer;

    public RubyFiber(RubyClass fiberClass) {
        this(fiberClass, false);
    }

    public RubyFiber(RubyClass fiberClass, boolean root) {
        super(fiberClass);
        this.root = root;
    }

    public void initialize(RubyProc block) {
        this.block = block;
    }

    /**
     * Hands the values to this fiber and waits until it yields or ends: what it hands back, or its
     * exception raised here.
     */
    public Object resume(Object[] values, Node currentNode) {
        final RubyThread thread = getContext().getThreadManager().getCurrentThread();
        final RubyFiber current = thread.getCurrentFiber();
        if (!alive) {
            throw new RaiseException(fiberError("dead fiber called", currentNode));
        }
        // A root fiber stands for its thread and can't be resumed. A fiber with a resumer is
        // already running, and a fiber can't resume itself.
        if (root || resumer != null || this == current) {
            throw new RaiseException(fiberError("double resume", currentNode));
        }
        // Set before start so the fiber's thread knows where to hand control back.
        resumer = current;
        thread.setCurrentFiber(this);
        // The Java thread is made on the first resume only; later resumes just post values.
        if (!started) {
            started = true;
            start(thread);
        }
        // Posted after start; the fiber's take waits for it. The resumer then waits in receive
        // without the global lock, so the fiber thread can take the lock.
        messages.add(values);
        return current.receive();
    }

    /**
     * Fiber.yield: hands the values back to the fiber that resumed the current one and waits until it
     * is resumed again.
     */
    public static Object yield(RubyContext context, Object[] values, Node currentNode) {
        final RubyThread thread = context.getThreadManager().getCurrentThread();
        final RubyFiber current = thread.getCurrentFiber();
        if (current.root) {
            throw new RaiseException(current.fiberError("can't yield from root fiber", currentNode));
        }
        current.handBack(values);
        return current.receive();
    }

    private void start(RubyThread thread) {
        final ThreadManager manager = getContext().getThreadManager();
        final Thread javaThread = new Thread(() -> {
            manager.enterGlobalLock();
            manager.setCurrentThread(thread);
            Object result;
            try {
                // The first resume's values become the block's arguments. The result is wrapped so
                // receive treats it like yielded values.
                result = new Object[]{block.rootCall((Object[]) messages.take())};
            } catch (RuntimeException | Error e) {
                // Handed back and rethrown in the resumer by receive.
                result = e;
            } catch (InterruptedException e) {
                result = new IllegalStateException(e);
            }
            // Set before handBack so the woken resumer already sees the fiber dead.
            alive = false;
            handBack(result);
            manager.leaveGlobalLock();
        });
        // Daemon, so a fiber that never ends doesn't keep the JVM alive.
        javaThread.setDaemon(true);
        javaThread.start();
    }

    private void handBack(Object message) {
        final RubyFiber target = resumer;
        // Cleared so the fiber can be resumed again after it yields.
        resumer = null;
        getContext().getThreadManager().getCurrentThread().setCurrentFiber(target);
        target.messages.add(message);
    }

    /**
     * Waits, without the global lock, for the values handed to this fiber: none is nil, one is itself,
     * more are an Array.
     */
    private Object receive() {
        final Object message = getContext().getThreadManager().runUntilResult(messages::take);
        // An exception from an ended fiber is rethrown here; any other message is an Object[].
        if (message instanceof RuntimeException) {
            throw (RuntimeException) message;
        }
        if (message instanceof Error) {
            throw (Error) message;
        }
        return getContext().getCoreLibrary().nilValueOrArray((Object[]) message);
    }

    private RubyException fiberError(String message, Node currentNode) {
        return getContext().getCoreLibrary().newException(getContext().getCoreLibrary().getFiberErrorClass(), message, currentNode);
    }

}
