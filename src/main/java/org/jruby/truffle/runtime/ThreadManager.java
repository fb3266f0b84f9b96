package org.jruby.truffle.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import com.oracle.truffle.api.nodes.Node;

import org.jruby.truffle.runtime.core.RubyThread;

/**
 * The global lock: a thread holds it while it runs Ruby code (rewriting nodes is not thread-safe) and
 * lets it go while it blocks. The lock is fair, so a thread that lets it go hands it to one that waits.
 */
public class ThreadManager {

    public interface BlockingAction<T> {
        T block() throws InterruptedException;
    }

    private final RubyContext context;
    /**
     * true makes the lock fair. Without that, leaving and entering in poll could take the lock
     * straight back.
     */
    private final ReentrantLock globalLock = new ReentrantLock(true);
    private final ThreadLocal<RubyThread> currentThread = new ThreadLocal<>();
    /** The thread that runs the script, where signal handlers run. */
    private volatile RubyThread mainThread;
    /** On each Java thread, the frame arguments of the running activations that a return can end. */
    private final ThreadLocal<List<Object[]>> returnTargets = ThreadLocal.withInitial(ArrayList::new);
    /**
     * On each Java thread, the frame arguments of the frames running a call with a block literal (or a
     * lambda of theirs), which a break in the block ends.
     */
    private final ThreadLocal<List<Object[]>> breakTargets = ThreadLocal.withInitial(ArrayList::new);

    public ThreadManager(RubyContext context) {
        this.context = context;
    }

    public void enterGlobalLock() {
        globalLock.lock();
    }

    public void leaveGlobalLock() {
        globalLock.unlock();
    }

    /**
     * Runs an action that blocks (a join, a wait, a fiber switch) without the global lock, so that
     * other threads run meanwhile.
     */
    public <T> T runUntilResult(BlockingAction<T> action) {
        while (true) {
            // The caller must hold the lock exactly once, or unlocking here leaves other threads
            // blocked. The finally takes the lock back before the method returns or loops.
            leaveGlobalLock();
            try {
                return action.block();
            } catch (InterruptedException e) {
                // woken early: by Thread#raise, #kill or a signal, whose interrupt is taken below, else block again
            } finally {
                enterGlobalLock();
            }
            getCurrentThread().pollInterrupt(null);
        }
    }

    /**
     * A safe point, at each call and loop iteration: lets threads that wait for the lock run first,
     * then takes a Thread#raise or #kill sent to the current thread.
     */
    public void poll(Node currentNode) {
        // isHeldByCurrentThread guards the unlock, which would throw otherwise. hasQueuedThreads
        // skips the handover when nobody waits.
        if (globalLock.isHeldByCurrentThread() && globalLock.hasQueuedThreads()) {
            leaveGlobalLock();
            enterGlobalLock();
        }
        getCurrentThread().pollInterrupt(currentNode);
    }

    /**
     * Thread.pass: lets the threads that wait for the lock run.
     */
    public void pass() {
        leaveGlobalLock();
        // The caller must hold the lock. yield lets a waiting thread be scheduled before this one
        // asks for the lock again.
        Thread.yield();
        enterGlobalLock();
    }

    /**
     * The Ruby thread running on this Java thread; the first Java thread to ask without one is the one
     * that runs the script.
     */
    public RubyThread getCurrentThread() {
        RubyThread thread = currentThread.get();
        if (thread == null) {
            thread = new RubyThread(context.getCoreLibrary().getThreadClass(), Thread.currentThread());
            currentThread.set(thread);
            // The first Java thread to get a RubyThread becomes main, and later threads never
            // replace it.
            if (mainThread == null) {
                mainThread = thread;
            }
        }
        return thread;
    }

    public RubyThread getMainThread() {
        return mainThread;
    }

    public void setCurrentThread(RubyThread thread) {
        // Once set, getCurrentThread answers this thread instead of making a new one.
        currentThread.set(thread);
    }

    public List<Object[]> getReturnTargets() {
        return returnTargets.get();
    }

    public List<Object[]> getBreakTargets() {
        return breakTargets.get();
    }

}
