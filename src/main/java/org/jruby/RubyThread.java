package org.jruby;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.jruby.exceptions.RaiseException;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A Ruby thread. Its block runs on a Java thread of its own with its own ThreadContext. Thread#raise
 * and kill queue an interrupt that the thread takes at its next safe point
 * (ThreadContext.pollThreadEvents), or while it sleeps or joins, unless a Thread.handle_interrupt
 * mask defers it. Its methods are the Thread method table, org.jruby.gen.org$jruby$RubyThread$POPULATOR.
 */
public class RubyThread extends RubyObject {
    public static final ObjectAllocator ALLOCATOR = RubyThread::new;
    /**
     * Bounds for priority=; values outside them are clamped, not rejected.
     */
    private static final int PRIORITY_MIN = -3;
    private static final int PRIORITY_MAX = 3;

    /**
     * SLEEP covers both Thread.stop and waiting in join or value; stop? is true in both SLEEP and
     * DEAD.
     */
    private enum State { RUN, SLEEP, DEAD }

    /**
     * Set before the Java thread starts; kill and raise interrupt it to break a Thread.stop wait
     * or a join.
     */
    private volatile Thread javaThread;
    /** The thread's ThreadContext, null until its Java thread has started. */
    private volatile ThreadContext context;
    /**
     * Volatile so other threads' join, status and alive? see the end; runBlock sets DEAD as its
     * last step.
     */
    private volatile State state = State.RUN;
    private volatile RubyThreadGroup group;
    /**
     * Stays null when the block did not return, and value answers nil then.
     */
    private volatile IRubyObject result;
    /** The exception the thread ended with, which join raises again; null if it ended normally or was killed. */
    private volatile RubyException exception;
    private volatile boolean abortOnException;
    private volatile int priority;
    /** The root fiber's locals (Thread#[]); each Fiber keeps its own. */
    private final Map<IRubyObject, IRubyObject> locals = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Thread-wide variables shared across fibers, unlike the fiber-locals; iterating it must hold
     * the map's lock.
     */
    private final Map<IRubyObject, IRubyObject> threadVariables = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Exceptions sent by Thread#raise and not yet taken, oldest first. */
    private final List<RubyException> interrupts = new CopyOnWriteArrayList<>();
    /**
     * Set by kill from another thread and taken, ahead of any queued raise, at the next safe point
     * that no mask on Object defers.
     */
    private volatile boolean killPending;
    /** The masks of the Thread.handle_interrupt blocks the thread is in, innermost last. */
    private final List<RubyHash> masks = new ArrayList<>();
    private final Object sleepLock = new Object();
    /** Guarded by sleepLock: the thread is in Thread.stop; wakeup has ended that. */
    private boolean stopped;
    /**
     * Guarded by sleepLock: wakeup sets it only while stopped, so a wakeup that comes before
     * Thread.stop has no effect on it.
     */
    private boolean woken;

    public RubyThread(Ruby runtime, RubyClass metaClass) {
        super(runtime, metaClass);
    }

    /**
     * Defines the Thread methods and Thread::Backtrace::Location; answers the main thread, the one
     * running now.
     */
    static RubyThread createThreadClass(Ruby runtime, RubyClass threadClass) {
        threadClass.defineAnnotatedMethods(RubyThread.class);
        final RubyClass backtrace = threadClass.defineClassUnder("Backtrace", runtime.getObject(), ObjectAllocator.NOT_ALLOCATABLE_ALLOCATOR);
        final RubyClass location = backtrace.defineClassUnder("Location", runtime.getObject(), ObjectAllocator.NOT_ALLOCATABLE_ALLOCATOR);
        location.defineMethod("to_s", 0, 0, (context, self, args, block) -> runtime.newString(self.toString()));
        location.defineMethod("inspect", 0, 0, (context, self, args, block) -> runtime.newString(RubyString.inspect(self.toString())));
        location.defineMethod("path", 0, 0, (context, self, args, block) -> runtime.newString(((Location) self).frame.file));
        location.defineMethod("lineno", 0, 0, (context, self, args, block) -> runtime.newFixnum(((Location) self).frame.getLine()));
        location.defineMethod("label", 0, 0, (context, self, args, block) -> runtime.newString(((Location) self).frame.name));

        final RubyThread main = new RubyThread(runtime, threadClass);
        main.group = RubyThreadGroup.createThreadGroupClass(runtime);
        main.group.add(main);
        // The main thread reuses the Java thread and context already running instead of starting a
        // new one.
        main.javaThread = Thread.currentThread();
        main.context = runtime.getCurrentContext();
        // Binding the context makes Thread.current answer main on this Java thread.
        main.context.setThread(main);
        return main;
    }

    public static IRubyObject newInstance(IRubyObject recv, IRubyObject[] args, Block block) {
        return ((RubyClass) recv).newInstance(recv.getRuntime().getCurrentContext(), args, block);
    }

    /**
     * Thread.start: as Thread.new, but without calling a subclass's initialize.
     */
    public static RubyThread start19(IRubyObject recv, IRubyObject[] args, Block block) {
        final Ruby runtime = recv.getRuntime();
        final RubyThread thread = (RubyThread) ((RubyClass) recv).getAllocator().allocate(runtime, (RubyClass) recv);
        thread.initialize(runtime.getCurrentContext(), args, block);
        return thread;
    }

    /**
     * Starts the block on a new daemon Java thread, so a script ends when its main thread does.
     */
    public IRubyObject initialize(ThreadContext context, IRubyObject[] args, Block block) {
        // Checked before joining a group, so a failed Thread.new leaves no member behind.
        if (!block.isGiven()) {
            throw threadError("must be called with a block");
        }
        // The new thread joins the group of the thread that creates it.
        group = context.getThread().group;
        group.add(this);
        javaThread = new Thread(() -> runBlock(args, block));
        // Must be set before start; Thread.setDaemon throws once the thread is running.
        javaThread.setDaemon(true);
        javaThread.start();
        return getRuntime().getNil();
    }

    private void runBlock(IRubyObject[] args, Block block) {
        final Ruby runtime = getRuntime();
        // Runs on the new Java thread, so getCurrentContext gives that thread's own context, now
        // bound to this Ruby thread.
        final ThreadContext threadContext = runtime.getCurrentContext();
        threadContext.setThread(this);
        // Until this assignment, backtrace sees a null context and answers an empty array.
        context = threadContext;
        try {
            result = block.call(threadContext, args);
        } catch (RaiseException e) {
            exception = e.getException();
            // Either this thread's flag or the runtime-wide one sends the exception to the main
            // thread, which takes it at its next safe point.
            if (abortOnException || runtime.isAbortOnException()) {
                runtime.getMainThread().queueInterrupt(exception);
            }
        } catch (ThreadKill e) {
            // killed: the thread ends without a value
        } finally {
            // result and exception are written before this and the state turns DEAD after it, so a
            // joiner that sees DEAD sees both and finds the thread out of its group.
            group.remove(this);
            state = State.DEAD;
        }
    }

    private RaiseException threadError(String message) {
        return getRuntime().newRaiseException(getRuntime().getClass("ThreadError"), message);
    }

    public static RubyThread current(IRubyObject recv) {
        return recv.getRuntime().getCurrentContext().getThread();
    }

    public static RubyThread main(IRubyObject recv) {
        return recv.getRuntime().getMainThread();
    }

    public static RubyArray list(IRubyObject recv) {
        final Ruby runtime = recv.getRuntime();
        final RubyThreadGroup defaultGroup = (RubyThreadGroup) runtime.getClass("ThreadGroup").getConstantAt("Default");
        return new RubyArray(runtime, new ArrayList<>(defaultGroup.getThreads()));
    }

    public static IRubyObject pass(IRubyObject recv) {
        Thread.yield();
        return recv.getRuntime().getNil();
    }

    /**
     * Thread.stop: the current thread sleeps until another wakes it with wakeup or run.
     */
    public static IRubyObject stop(ThreadContext context, IRubyObject recv) {
        final RubyThread thread = context.getThread();
        // Counts ThreadGroup::Default; with no other thread in it, nothing could wake the caller.
        if (list(recv).getList().size() == 1) {
            throw thread.threadError("stopping only thread\n\tnote: use sleep to stop forever");
        }
        // stopped, woken and the wait share sleepLock, and woken is checked before each wait, so a
        // wakeup between setting stopped and waiting is not missed.
        synchronized (thread.sleepLock) {
            thread.stopped = true;
            thread.state = State.SLEEP;
            try {
                while (!thread.woken) {
                    // Polled under the lock before each wait; a raise or kill queued during the
                    // wait interrupts it, and the next pass takes it.
                    thread.pollInterrupts(true);
                    try {
                        thread.sleepLock.wait();
                    } catch (InterruptedException e) {
                        // an interrupt was queued: taken at the top of the loop
                    }
                }
            } finally {
                // Reset even when an interrupt is thrown out of the loop, so a later stop starts
                // unwoken.
                thread.stopped = false;
                thread.woken = false;
                thread.state = State.RUN;
            }
        }
        return recv.getRuntime().getNil();
    }

    public RubyThread wakeup() {
        // Checked outside the lock; a thread that dies right after this check has no stopped flag
        // set, so nothing happens.
        if (state == State.DEAD) {
            throw threadError("killed thread");
        }
        synchronized (sleepLock) {
            if (stopped) {
                woken = true;
                // Set here rather than by the sleeper, so status shows run as soon as wakeup
                // returns.
                state = State.RUN;
                sleepLock.notifyAll();
            }
        }
        return this;
    }

    public IRubyObject run() {
        wakeup();
        // run also yields, so the woken thread may get to run before the caller goes on.
        Thread.yield();
        return this;
    }

    public static IRubyObject exclusive(ThreadContext context, IRubyObject recv, Block block) {
        // One lock for the whole runtime, held for the entire run of the block.
        synchronized (recv.getRuntime().getExclusiveLock()) {
            return block.call(context);
        }
    }

    public static IRubyObject kill(IRubyObject recv, IRubyObject thread, Block block) {
        if (!(thread instanceof RubyThread)) {
            throw recv.getRuntime().newTypeError("wrong argument type " + thread.getMetaClass().getRealClass().getName() + " (expected VM/thread)");
        }
        return ((RubyThread) thread).kill();
    }

    public static IRubyObject exit(IRubyObject recv, Block block) {
        return current(recv).kill();
    }

    /**
     * kill, exit, terminate: the current thread ends at once; another one at its next safe point,
     * running its ensure clauses.
     */
    public IRubyObject kill() {
        if (getRuntime().getCurrentContext().getThread() == this) {
            throw new ThreadKill();
        }
        // A dead thread is left alone, and kill answers it unchanged.
        if (state != State.DEAD) {
            killPending = true;
            // Breaks the target out of Thread.stop or join so that it reaches pollInterrupts.
            javaThread.interrupt();
        }
        return this;
    }

    /**
     * raise [message | class [, message [, backtrace]]], as Kernel#raise (the backtrace argument is not
     * used): raised at once in the current thread, else queued for this one.
     */
    public IRubyObject raise(IRubyObject[] args, Block block) {
        final ThreadContext current = getRuntime().getCurrentContext();
        // Argument errors are raised in the caller, before anything is queued.
        JavaMethod.checkArgumentCount(current, args, 0, 3);
        // A third argument, the backtrace, is dropped before the exception is built.
        final RaiseException raise = RubyKernel.raise(current, args.length > 2 ? new IRubyObject[] {args[0], args[1]} : args);
        if (current.getThread() == this) {
            throw raise;
        }
        // Raising a dead thread queues nothing and still answers nil.
        if (state != State.DEAD) {
            if (args.length == 0 || !(args[0] instanceof RubyException)) {
                // made here, it is raised from where this thread takes it
                raise.getException().setBacktrace(null);
            }
            queueInterrupt(raise.getException());
        }
        return getRuntime().getNil();
    }

    private void queueInterrupt(RubyException interrupt) {
        // Added before interrupting, so the target finds it in the list once it wakes.
        interrupts.add(interrupt);
        javaThread.interrupt();
    }

    /**
     * The safe point: raises the oldest queued interrupt that no mask defers.
     */
    public void pollThreadEvents(ThreadContext context) {
        pollInterrupts(false);
    }

    /**
     * blocking: the thread is waiting, where :on_blocking interrupts are taken.
     */
    private void pollInterrupts(boolean blocking) {
        // Deferred only by a mask entry on Object or one of its ancestors, since those are the
        // ancestors looked up for a kill.
        if (killPending && !isDeferred(getRuntime().getObject(), blocking)) {
            killPending = false;
            // Clears the interrupt flag that came with this event, so the thread's next wait or
            // join is not cut short.
            Thread.interrupted();
            throw new ThreadKill();
        }
        // The loop walks a snapshot, and an interrupt is thrown only if removing it succeeds; with
        // [A deferred, B not], B is thrown and A stays queued.
        for (RubyException interrupt : interrupts) {
            if (!isDeferred(interrupt.getMetaClass(), blocking) && interrupts.remove(interrupt)) {
                Thread.interrupted();
                throw new RaiseException(interrupt);
            }
        }
    }

    /**
     * Whether the innermost mask naming an ancestor of the interrupt's class (Object for a kill) defers
     * it (:never; :on_blocking unless blocking); the most specific class decides within one mask.
     */
    private boolean isDeferred(RubyClass interruptClass, boolean blocking) {
        // Innermost mask first, and the first ancestor found decides: with {StandardError =>
        // :immediate} inside {RuntimeError => :never}, a RuntimeError is taken at once.
        for (int i = masks.size() - 1; i >= 0; i--) {
            for (RubyModule ancestor : interruptClass.getAncestors()) {
                final IRubyObject timing = masks.get(i).getMap().get(ancestor);
                if (timing != null) {
                    // Timings compare by name, so only :never and :on_blocking can defer;
                    // :immediate always gives false.
                    return timing.toString().equals("never") || (!blocking && timing.toString().equals("on_blocking"));
                }
            }
        }
        return false;
    }

    /**
     * Thread.handle_interrupt(ExceptionClass =&gt; :immediate | :on_blocking | :never) { }: runs the
     * block with the mask on; the interrupts it deferred are taken when it ends.
     */
    public static IRubyObject handle_interrupt(ThreadContext context, IRubyObject recv, IRubyObject mask, Block block) {
        final Ruby runtime = recv.getRuntime();
        if (!(mask instanceof RubyHash)) {
            throw runtime.newTypeError("can't convert " + mask.getMetaClass().getRealClass().getName() + " into Hash");
        }
        for (IRubyObject timing : ((RubyHash) mask).getMap().values()) {
            // Every timing is checked before the mask is pushed, so a bad Hash leaves the thread's
            // masks unchanged.
            if (!(timing instanceof RubySymbol) || !List.of("immediate", "on_blocking", "never").contains(timing.toString())) {
                throw runtime.newArgumentError("unknown mask signature");
            }
        }
        if (!block.isGiven()) {
            throw runtime.newArgumentError("block is needed.");
        }
        final RubyThread thread = context.getThread();
        // Pushed last and popped in finally, so the masks stay a stack even when the block raises.
        thread.masks.add((RubyHash) mask);
        final IRubyObject value;
        try {
            value = block.call(context);
        } finally {
            thread.masks.remove(thread.masks.size() - 1);
        }
        // Reached only when the block returns normally, after the pop, so the interrupts it
        // deferred are now judged by the outer masks.
        context.pollThreadEvents();
        return value;
    }

    public static IRubyObject pending_interrupt_p(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return context.getThread().pending_interrupt_p(context, args);
    }

    /**
     * pending_interrupt? [ExceptionClass]: whether an interrupt (of that class) is queued.
     */
    public IRubyObject pending_interrupt_p(ThreadContext context, IRubyObject[] args) {
        JavaMethod.checkArgumentCount(context, args, 0, 1);
        final Ruby runtime = getRuntime();
        if (args.length == 0) {
            // Without a class, a pending kill counts as well as the queued raises.
            return RubyBoolean.newBoolean(runtime, killPending || !interrupts.isEmpty());
        }
        if (!(args[0] instanceof RubyModule)) {
            throw runtime.newTypeError("class or module required for rescue clause");
        }
        for (RubyException interrupt : interrupts) {
            if (interrupt.isKindOf((RubyModule) args[0])) {
                return runtime.getTrue();
            }
        }
        return runtime.getFalse();
    }

    /**
     * join [timeout]: waits for the thread to end and raises its exception again; nil if the timeout
     * (seconds; a negative one waits no time) passes first.
     */
    public IRubyObject join(ThreadContext context, IRubyObject[] args) {
        JavaMethod.checkArgumentCount(context, args, 0, 1);
        // -1 means no limit, so a negative argument is raised to 0, meaning no wait: join(-2)
        // answers nil at once unless the thread is already dead.
        final long timeout = args.length == 0 || args[0].isNil() ? -1 : Math.max(0, toNanos(args[0]));
        return awaitEnd(context, timeout) ? this : getRuntime().getNil();
    }

    public IRubyObject value() {
        awaitEnd(getRuntime().getCurrentContext(), -1);
        // A killed thread, or one whose block never returned, leaves result null, which is
        // answered as nil.
        return result == null ? getRuntime().getNil() : result;
    }

    private long toNanos(IRubyObject seconds) {
        if (seconds instanceof RubyFixnum) {
            // Whole seconds, e.g. 2 gives 2_000_000_000.
            return TimeUnit.SECONDS.toNanos(((RubyFixnum) seconds).getLongValue());
        }
        if (seconds instanceof RubyFloat) {
            // Fractions are kept to the nanosecond, then truncated: 1.5 gives 1_500_000_000 and
            // 1e-10 gives 0.
            return (long) (((RubyFloat) seconds).getValue() * 1e9);
        }
        throw getRuntime().newTypeError("can't convert " + seconds.getMetaClass().getRealClass().getName() + " into time interval");
    }

    /**
     * Waits up to timeout nanoseconds (-1: no limit) for the thread to end, taking the waiting
     * thread's interrupts meanwhile; raises the exception the thread ended with. False on timeout.
     */
    private boolean awaitEnd(ThreadContext context, long timeout) {
        final RubyThread current = context.getThread();
        if (current == this) {
            // A join on oneself could never end, so it raises ThreadError instead.
            throw threadError("Target thread must not be current thread");
        }
        // Unused when timeout is -1; every use below checks timeout first.
        final long deadline = System.nanoTime() + timeout;
        // The waiting thread, not the target, shows as sleeping.
        current.state = State.SLEEP;
        try {
            while (state != State.DEAD) {
                // The waiter takes its own interrupts, :on_blocking ones included, so a raise or
                // kill sent to it ends the join by throwing.
                current.pollInterrupts(true);
                final long left = deadline - System.nanoTime();
                if (timeout >= 0 && left <= 0) {
                    return false;
                }
                try {
                    // At least 1 ms, since Thread.join(0) waits forever: 400_000 ns left rounds
                    // down to 0 ms and is raised to 1.
                    javaThread.join(timeout < 0 ? 0 : Math.max(1, TimeUnit.NANOSECONDS.toMillis(left)));
                } catch (InterruptedException e) {
                    // an interrupt was queued: taken at the top of the loop
                }
            }
        } finally {
            current.state = State.RUN;
        }
        // Checked after the wait, so every join and value on a thread that ended by an exception
        // raises it again.
        if (exception != null) {
            throw new RaiseException(exception);
        }
        return true;
    }

    public RubyBoolean alive_p() {
        return RubyBoolean.newBoolean(getRuntime(), state != State.DEAD);
    }

    public RubyBoolean stop_p() {
        return RubyBoolean.newBoolean(getRuntime(), state != State.RUN);
    }

    /**
     * "run", "sleep", false when it ended normally or was killed, nil when an exception ended it.
     */
    public IRubyObject status(ThreadContext context) {
        final Ruby runtime = getRuntime();
        switch (state) {
            case RUN:
                return runtime.newString("run");
            case SLEEP:
                return runtime.newString("sleep");
            default:
                return exception == null ? runtime.getFalse() : runtime.getNil();
        }
    }

    @Override
    public RubyString inspect() {
        final String status = state == State.DEAD ? "dead" : state.name().toLowerCase();
        return getRuntime().newString("#<" + getMetaClass().getRealClass().getName() + ":0x"
                + Integer.toHexString(System.identityHashCode(this)) + " " + status + ">");
    }

    /**
     * ThreadGroup::Default while alive, nil once dead.
     */
    public IRubyObject group() {
        return state == State.DEAD ? getRuntime().getNil() : group;
    }

    public IRubyObject safe_level() {
        return getRuntime().newFixnum(0);
    }

    public RubyFixnum priority() {
        return getRuntime().newFixnum(priority);
    }

    /**
     * Sets the priority, kept within -3..3.
     */
    public IRubyObject priority_set(IRubyObject priority) {
        if (!(priority instanceof RubyFixnum)) {
            throw getRuntime().newTypeError("no implicit conversion of " + priority.getMetaClass().getRealClass().getName() + " into Integer");
        }
        // Clamped as a long before the int cast, so a huge value gives 3 instead of wrapping.
        this.priority = (int) Math.max(PRIORITY_MIN, Math.min(PRIORITY_MAX, ((RubyFixnum) priority).getLongValue()));
        return priority();
    }

    public static RubyBoolean abort_on_exception_x(IRubyObject recv) {
        return RubyBoolean.newBoolean(recv.getRuntime(), recv.getRuntime().isAbortOnException());
    }

    public static IRubyObject abort_on_exception_set_x(IRubyObject recv, IRubyObject value) {
        recv.getRuntime().setAbortOnException(value.isTrue());
        return value;
    }

    public RubyBoolean abort_on_exception() {
        return RubyBoolean.newBoolean(getRuntime(), abortOnException);
    }

    public IRubyObject abort_on_exception_set(IRubyObject value) {
        abortOnException = value.isTrue();
        return value;
    }

    /**
     * A thread-local key: a Symbol, or a String as its Symbol.
     */
    private IRubyObject toKey(IRubyObject key) {
        if (key instanceof RubySymbol) {
            return key;
        }
        if (key instanceof RubyString) {
            // A String becomes its Symbol, so t["a"] and t[:a] name the same local.
            return getRuntime().newSymbol(key.toString());
        }
        throw getRuntime().newTypeError(key.inspect() + " is not a symbol");
    }

    private IRubyObject orNil(IRubyObject value) {
        return value == null ? getRuntime().getNil() : value;
    }

    /**
     * The fiber-locals: those of the caller's fiber when it runs in one of this thread's, else the root fiber's.
     */
    private Map<IRubyObject, IRubyObject> locals() {
        final ThreadContext current = getRuntime().getCurrentContext();
        // Only the thread itself sees fiber-locals; another thread reading t[:a] gets the root
        // fiber's.
        return current.getThread() == this && current.getFiber() != null ? current.getFiber().getLocals() : locals;
    }

    public IRubyObject op_aref(IRubyObject key) {
        return orNil(locals().get(toKey(key)));
    }

    /**
     * Sets a thread-local; nil removes it.
     */
    public IRubyObject op_aset(IRubyObject key, IRubyObject value) {
        if (value.isNil()) {
            locals().remove(toKey(key));
        } else {
            locals().put(toKey(key), value);
        }
        return value;
    }

    public RubyBoolean key_p(IRubyObject key) {
        return RubyBoolean.newBoolean(getRuntime(), locals().containsKey(toKey(key)));
    }

    public RubyArray keys() {
        final Map<IRubyObject, IRubyObject> locals = locals();
        // A synchronized map must be locked by hand while its keys are copied.
        synchronized (locals) {
            return new RubyArray(getRuntime(), new ArrayList<>(locals.keySet()));
        }
    }

    public IRubyObject thread_variable_get(ThreadContext context, IRubyObject key) {
        return orNil(threadVariables.get(toKey(key)));
    }

    public IRubyObject thread_variable_set(ThreadContext context, IRubyObject key, IRubyObject value) {
        threadVariables.put(toKey(key), value);
        return value;
    }

    /**
     * Whether the variable is set, even to nil.
     */
    public IRubyObject thread_variable_p(ThreadContext context, IRubyObject key) {
        return RubyBoolean.newBoolean(getRuntime(), threadVariables.containsKey(toKey(key)));
    }

    public IRubyObject thread_variables(ThreadContext context) {
        synchronized (threadVariables) {
            // Locked for the copy for the same reason as keys.
            return new RubyArray(getRuntime(), new ArrayList<>(threadVariables.keySet()));
        }
    }

    /**
     * backtrace [start [, length]]: the frames as Strings, innermost first; nil once dead.
     */
    public IRubyObject backtrace20(ThreadContext context, IRubyObject[] args) {
        final List<ThreadContext.Frame> frames = backtraceFrames(context, args);
        if (frames == null) {
            return getRuntime().getNil();
        }
        final List<IRubyObject> lines = new ArrayList<>();
        for (ThreadContext.Frame frame : frames) {
            lines.add(getRuntime().newString(frame.toString()));
        }
        return new RubyArray(getRuntime(), lines);
    }

    /**
     * backtrace_locations [start [, length]]: the frames as Thread::Backtrace::Location objects.
     */
    public IRubyObject backtrace_locations(ThreadContext context, IRubyObject[] args) {
        final List<ThreadContext.Frame> frames = backtraceFrames(context, args);
        if (frames == null) {
            return getRuntime().getNil();
        }
        final RubyClass locationClass = (RubyClass) ((RubyModule) getMetaClass().getRealClass().getConstant("Backtrace")).getConstantAt("Location");
        final List<IRubyObject> locations = new ArrayList<>();
        for (ThreadContext.Frame frame : frames) {
            locations.add(new Location(getRuntime(), locationClass, frame));
        }
        return new RubyArray(getRuntime(), locations);
    }

    private List<ThreadContext.Frame> backtraceFrames(ThreadContext context, IRubyObject[] args) {
        JavaMethod.checkArgumentCount(context, args, 0, 2);
        if (state == State.DEAD) {
            return null;
        }
        // A thread whose block has not yet set its context answers an empty backtrace.
        final List<ThreadContext.Frame> frames = this.context == null ? new ArrayList<>() : mergeFrames(javaThread.getStackTrace(), this.context.createBacktrace());
        // A start past the end gives an empty list: start 7 over 5 frames is clamped to 5.
        final int start = (int) Math.min(frames.size(), toIndex(args.length > 0 ? args[0] : null, 0));
        // No length means all the rest; start 3 with length 10 over 5 frames gives frames 3 and 4.
        final int end = (int) Math.min(frames.size(), start + toIndex(args.length > 1 ? args[1] : null, frames.size()));
        return frames.subList(start, end);
    }

    private long toIndex(IRubyObject value, long otherwise) {
        if (value == null || value.isNil()) {
            return otherwise;
        }
        if (!(value instanceof RubyFixnum) || ((RubyFixnum) value).getLongValue() < 0) {
            throw getRuntime().newArgumentError("expected a non-negative Integer, got " + value.inspect());
        }
        return ((RubyFixnum) value).getLongValue();
    }

    /**
     * The Ruby frames with a frame for each Java-implemented method the Java stack is in, named by
     * the runtime's bound-method records and placed at the line of the Ruby frame that called it.
     * Both lists are innermost first; each Java frame that pushes a Ruby frame (a method, block or
     * the script) marks where the next Ruby frame goes.
     */
    private List<ThreadContext.Frame> mergeFrames(StackTraceElement[] stack, ThreadContext.Frame[] rubyFrames) {
        final Map<String, Map<String, String>> bound = getRuntime().getBoundMethods();
        final List<ThreadContext.Frame> frames = new ArrayList<>();
        int next = 0;
        // Stops once every Ruby frame is placed; Java frames outward of the last one are not used.
        for (int i = 0; i < stack.length && next < rubyFrames.length; i++) {
            final String className = stack[i].getClassName();
            final String methodName = stack[i].getMethodName();
            // Each of these Java frames pushes one Ruby frame, so meeting one places the next Ruby
            // frame.
            if (className.equals("org.jruby.evaluator.ASTInterpreter")
                    && (methodName.equals("invokeMethod") || methodName.startsWith("lambda$newBlock"))
                    || className.equals("org.jruby.Ruby") && methodName.equals("executeMain")) {
                frames.add(rubyFrames[next++]);
            } else if (bound.containsKey(className) && bound.get(className).containsKey(methodName)) {
                // A bound Java method sits inward of the Ruby frame that called it, the next one
                // not yet placed, and takes that frame's file and line.
                final ThreadContext.Frame caller = rubyFrames[next];
                frames.add(new ThreadContext.Frame(bound.get(className).get(methodName), caller.file, caller.getLine()));
            }
        }
        // Ruby frames whose pushing Java frame was not matched are appended in order.
        while (next < rubyFrames.length) {
            frames.add(rubyFrames[next++]);
        }
        return frames;
    }

    /**
     * Thrown through a thread that is killed: not rescued, but its ensure clauses run.
     */
    public static final class ThreadKill extends RuntimeException {
        ThreadKill() {
            // No cause, suppression disabled and no stack trace written, so throwing it costs no
            // stack walk.
            super(null, null, false, false);
        }
    }

    /**
     * A Thread::Backtrace::Location: one frame of a backtrace.
     */
    private static final class Location extends RubyObject {
        private final ThreadContext.Frame frame;

        Location(Ruby runtime, RubyClass metaClass, ThreadContext.Frame frame) {
            super(runtime, metaClass);
            this.frame = frame;
        }

        @Override
        public String toString() {
            return frame.toString();
        }
    }
}
