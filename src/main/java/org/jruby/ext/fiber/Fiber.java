package org.jruby.ext.fiber;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyObject;
import org.jruby.RubyThread;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A fiber: its block runs on a Java thread of its own, started by the first resume. Control passes
 * back and forth through two queues, so only the resumer or the fiber runs at any time.
 */
public class Fiber extends RubyObject {
    /** Values resume hands to the fiber. */
    private final BlockingQueue<IRubyObject[]> toFiber = new LinkedBlockingQueue<>();
    /** What the fiber hands back: a yielded value, the block's value, or what it threw. */
    private final BlockingQueue<Object> toResumer = new LinkedBlockingQueue<>();
    /** Thread#[] inside the fiber: fiber-locals. */
    private final Map<IRubyObject, IRubyObject> locals = Collections.synchronizedMap(new LinkedHashMap<>());
    private Block block = Block.NULL_BLOCK;
    /**
     * Null until the first resume starts it.
     */
    private Thread thread;
    /**
     * Set on the fiber's thread and read on the resumer's thread.
     */
    private volatile boolean finished;
    /** Resumed and not yet handed control back: resuming it again would wait for itself. */
    private volatile boolean running;

    public Fiber(Ruby runtime, RubyClass metaClass) {
        super(runtime, metaClass);
    }

    /**
     * Defines class Fiber with initialize and resume, and yield on its singleton class.
     */
    public static RubyClass createFiberClass(Ruby runtime) {
        final RubyClass fiberClass = runtime.defineClass("Fiber", runtime.getObject(), Fiber::new);
        fiberClass.addMethodAtBootTimeOnly("initialize", new Fiber$INVOKER$i$0$0$initialize(fiberClass, Visibility.PRIVATE));
        fiberClass.addMethodAtBootTimeOnly("resume", new Fiber$INVOKER$i$resume(fiberClass, Visibility.PUBLIC));
        final RubyClass singleton = fiberClass.getSingletonClass();
        singleton.addMethodAtBootTimeOnly("yield", new FiberMeta$INVOKER$s$yield(singleton, Visibility.PUBLIC));
        return fiberClass;
    }

    public Map<IRubyObject, IRubyObject> getLocals() {
        return locals;
    }

    public IRubyObject initialize(ThreadContext context, Block block) {
        if (!block.isGiven()) {
            throw context.getRuntime().newArgumentError("tried to create Proc object without a block");
        }
        this.block = block;
        return context.getRuntime().getNil();
    }

    public IRubyObject resume(ThreadContext context) {
        return resume(context, IRubyObject.NULL_ARRAY);
    }

    public IRubyObject resume(ThreadContext context, IRubyObject arg0) {
        return resume(context, new IRubyObject[] {arg0});
    }

    /**
     * Runs the fiber until it yields or ends: the first resume passes args to the block, later ones
     * make them the value of Fiber.yield. Answers what the fiber yielded or the block's value, and
     * throws on here what the fiber threw.
     */
    public IRubyObject resume(ThreadContext context, IRubyObject[] args) {
        final Ruby runtime = context.getRuntime();
        // A finished fiber cannot be resumed, and neither can one that has not yet handed control
        // back.
        if (finished || running) {
            throw runtime.newRaiseException(runtime.getClass("FiberError"), finished ? "dead fiber called" : "double resume");
        }
        // Set before the handoff, so a resume from inside the fiber is refused as a double resume.
        running = true;
        if (thread == null) {
            // The fiber runs as the resumer's Ruby thread, so Thread.current inside it is that
            // thread.
            final RubyThread owner = context.getThread();
            thread = new Thread(() -> run(owner, args), "Fiber");
            // Daemon, so a fiber left waiting in a yield does not keep the JVM from exiting.
            thread.setDaemon(true);
            thread.start();
        } else {
            // Wakes the fiber's pending yield, which waits on toFiber.
            toFiber.add(args);
        }
        // Waits until the fiber yields, ends or throws.
        final Object outcome = take(toResumer);
        running = false;
        // What the fiber threw is rethrown here, so a raise inside the block comes out of resume.
        if (outcome instanceof RuntimeException) {
            throw (RuntimeException) outcome;
        }
        if (outcome instanceof Error) {
            throw (Error) outcome;
        }
        return (IRubyObject) outcome;
    }

    private void run(RubyThread owner, IRubyObject[] args) {
        // This is the fiber thread's own context, and it gets this fiber, so a Fiber.yield there
        // finds it.
        final ThreadContext context = getRuntime().getCurrentContext();
        context.setFiber(this);
        context.setThread(owner);
        Object outcome;
        try {
            outcome = block.call(context, args);
        } catch (RuntimeException | Error e) {
            outcome = e;
        }
        // Set before the handoff, so once resume has the outcome, any further resume is refused as
        // dead.
        finished = true;
        toResumer.add(outcome);
    }

    /**
     * Called on the fiber's own thread: hands value to the resumer and waits for the next resume,
     * whose values it answers.
     */
    IRubyObject yield(IRubyObject value) {
        // Hands off first, then waits, so only the resumer runs until the next resume.
        toResumer.add(value);
        return values(getRuntime(), take(toFiber));
    }

    /**
     * Several values as one: none is nil, one stays itself, more make an Array.
     */
    static IRubyObject values(Ruby runtime, IRubyObject[] args) {
        // resume() gives nil, resume(1) gives 1, and resume(1, 2) gives [1, 2].
        return args.length == 0 ? runtime.getNil() : args.length == 1 ? args[0] : runtime.newArray(args);
    }

    /**
     * Waits for the other side's handoff; an interrupt does not end the wait, only stays set.
     */
    private static <T> T take(BlockingQueue<T> queue) {
        boolean interrupted = false;
        while (true) {
            try {
                final T value = queue.take();
                if (interrupted) {
                    // The interrupt is set again once the value is in, so code after the handoff
                    // still sees it.
                    Thread.currentThread().interrupt();
                }
                return value;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
    }
}
