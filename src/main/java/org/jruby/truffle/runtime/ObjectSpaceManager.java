/*
 * Tracks live objects through weak references, maps object ids back to their objects, and runs
 * finalizers. add and getObjects share the objects list, which add prunes of cleared references
 * once it reaches a threshold; addObjectID and lookupObjectID share a weak map keyed by id.
 * defineFinalizer registers a FinalizerReference on the collected queue and starts a single daemon
 * thread the first time. That thread takes collected references off the queue and runs their procs
 * under the global lock, while runFinalizers runs the remaining ones at exit. Each access to the
 * maps and the list is synchronized on the manager.
 */
package org.jruby.truffle.runtime;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyProc;

/**
 * The object space: every object still alive, the objects by the ids they were given, and the
 * finalizers, which run when their object is collected or else at exit, with its id.
 */
public class ObjectSpaceManager {

    /**
     * Once its object is collected, the reference is put on the manager's queue. The id is copied
     * at construction because get() returns null after collection, and the finalizers still need
     * the id. The procs are kept in the order they were defined.
     */
    private static final class FinalizerReference extends WeakReference<RubyBasicObject> {

        final long objectID;
        final List<RubyProc> finalizers = new ArrayList<>();

        FinalizerReference(RubyBasicObject object, ReferenceQueue<RubyBasicObject> queue) {
            super(object, queue);
            objectID = object.getObjectID();
        }

    }

    private final RubyContext context;
    private final List<WeakReference<RubyBasicObject>> objects = new ArrayList<>();
    /**
     * This is the size at which add next prunes. After a prune that leaves 700 live entries it
     * becomes max(1024, 1400) = 1400, and after one that leaves 300 it stays 1024, so the work of
     * pruning is spread over many adds.
     */
    private int pruneAt = 1024;
    private final Map<Long, WeakReference<RubyBasicObject>> objectsByID = new HashMap<>();
    /**
     * The insertion order is kept, so at exit the finalizers run in the order their objects first
     * got one.
     */
    private final Map<Long, FinalizerReference> finalizerReferences = new LinkedHashMap<>();
    private final ReferenceQueue<RubyBasicObject> collected = new ReferenceQueue<>();
    /**
     * This stays null until the first defineFinalizer call.
     */
    private Thread finalizerThread;

    public ObjectSpaceManager(RubyContext context) {
        this.context = context;
    }

    public synchronized void add(RubyBasicObject object) {
        // Cleared references are dropped only here, when the list is full. Between prunes,
        // getObjects skips them instead.
        if (objects.size() >= pruneAt) {
            objects.removeIf(reference -> reference.get() == null);
            pruneAt = Math.max(1024, 2 * objects.size());
        }
        objects.add(new WeakReference<>(object));
    }

    /**
     * The objects alive now, oldest first.
     */
    public synchronized List<RubyBasicObject> getObjects() {
        final List<RubyBasicObject> live = new ArrayList<>();
        for (WeakReference<RubyBasicObject> reference : objects) {
            final RubyBasicObject object = reference.get();
            if (object != null) {
                live.add(object);
            }
        }
        return live;
    }

    public synchronized void addObjectID(long objectID, RubyBasicObject object) {
        objectsByID.put(objectID, new WeakReference<>(object));
    }

    /**
     * The object given the id, or null if none was or it has been collected.
     */
    public synchronized RubyBasicObject lookupObjectID(long objectID) {
        final WeakReference<RubyBasicObject> reference = objectsByID.get(objectID);
        return reference == null ? null : reference.get();
    }

    /**
     * A second finalizer for the same id joins the existing reference rather than making a new
     * one. The thread is started inside this synchronized method, so at most one is ever created.
     */
    public synchronized void defineFinalizer(RubyBasicObject object, RubyProc finalizer) {
        FinalizerReference reference = finalizerReferences.get(object.getObjectID());
        if (reference == null) {
            reference = new FinalizerReference(object, collected);
            finalizerReferences.put(reference.objectID, reference);
        }
        reference.finalizers.add(finalizer);

        if (finalizerThread == null) {
            finalizerThread = new Thread(this::runCollectedFinalizers, "finalizer");
            // The thread loops forever, so it is a daemon to avoid keeping the JVM alive at exit.
            finalizerThread.setDaemon(true);
            finalizerThread.start();
        }
    }

    /**
     * If a reference removed here still reaches the queue, it fails the identity check in
     * runCollectedFinalizers and is skipped.
     */
    public synchronized void undefineFinalizer(RubyBasicObject object) {
        finalizerReferences.remove(object.getObjectID());
    }

    private void runCollectedFinalizers() {
        while (true) {
            final Reference<? extends RubyBasicObject> reference;
            try {
                // This blocks until the collector enqueues a reference. An interrupt only resumes
                // the wait.
                reference = collected.remove();
            } catch (InterruptedException e) {
                continue;
            }
            // The cast holds because only FinalizerReference instances are registered with
            // collected.
            final FinalizerReference finalizerReference = (FinalizerReference) reference;
            synchronized (this) {
                // The two-argument remove succeeds only if the id still maps to this very
                // reference. A reference that was undefined, replaced or already run at exit is
                // therefore skipped, and none runs twice.
                if (!finalizerReferences.remove(finalizerReference.objectID, finalizerReference)) {
                    continue; // undefined meanwhile
                }
            }
            // Finalizers run Ruby code, so this thread takes the global lock like any other Ruby
            // thread.
            context.getThreadManager().enterGlobalLock();
            try {
                runFinalizers(finalizerReference);
            } finally {
                context.getThreadManager().leaveGlobalLock();
            }
        }
    }

    /**
     * At exit: the finalizers of the objects not collected yet. Called holding the global lock.
     */
    public void runFinalizers() {
        // The references are copied and the map cleared under the monitor, then run outside it.
        // Clearing the map makes the finalizer thread's remove fail for these references, so they
        // are not run a second time.
        final List<FinalizerReference> references;
        synchronized (this) {
            references = new ArrayList<>(finalizerReferences.values());
            finalizerReferences.clear();
        }
        for (FinalizerReference reference : references) {
            runFinalizers(reference);
        }
    }

    /**
     * An exception in a finalizer is ignored.
     */
    private static void runFinalizers(FinalizerReference reference) {
        for (RubyProc finalizer : reference.finalizers) {
            try {
                // Each proc gets the object's id as its only argument, since the object itself may
                // be gone.
                finalizer.rootCall(reference.objectID);
            } catch (RaiseException e) {
                // nobody to tell
            }
        }
    }

}
