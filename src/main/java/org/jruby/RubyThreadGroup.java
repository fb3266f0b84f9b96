/*
 * Tracks which threads belong to a Ruby ThreadGroup; every access to the set is synchronized on
 * the group, and createThreadGroupClass defines ThreadGroup and returns the group it stores as
 * Default.
 */
package org.jruby;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A ThreadGroup: the live threads that belong to it. ThreadGroup::Default holds every thread.
 */
public class RubyThreadGroup extends RubyObject {
    /**
     * Insertion order gives the oldest-first listing, and adding a thread twice still leaves one
     * entry.
     */
    private final Set<RubyThread> threads = new LinkedHashSet<>();

    public RubyThreadGroup(Ruby runtime, RubyClass metaClass) {
        super(runtime, metaClass);
    }

    static RubyThreadGroup createThreadGroupClass(Ruby runtime) {
        final RubyClass threadGroupClass = runtime.defineClass("ThreadGroup", runtime.getObject(), RubyThreadGroup::new);
        final RubyThreadGroup defaultGroup = new RubyThreadGroup(runtime, threadGroupClass);
        threadGroupClass.setConstant("Default", defaultGroup);
        return defaultGroup;
    }

    synchronized void add(RubyThread thread) {
        threads.add(thread);
    }

    synchronized void remove(RubyThread thread) {
        threads.remove(thread);
    }

    /**
     * The group's threads, oldest first.
     */
    synchronized List<RubyThread> getThreads() {
        // Returns a copy, so callers can iterate it after the lock is released.
        return new ArrayList<>(threads);
    }
}
