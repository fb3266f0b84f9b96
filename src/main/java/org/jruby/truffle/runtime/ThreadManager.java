package org.jruby.truffle.runtime;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The global lock: a thread holds it while it runs Ruby code (rewriting nodes is not thread-safe) and
 * lets it go while it blocks.
 */
public class ThreadManager {

    public interface BlockingAction<T> {
        T block() throws InterruptedException;
    }

    private final ReentrantLock globalLock = new ReentrantLock();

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
        leaveGlobalLock();
        try {
            while (true) {
                try {
                    return action.block();
                } catch (InterruptedException e) {
                    // woken early: block again
                }
            }
        } finally {
            enterGlobalLock();
        }
    }

}
