package org.jruby.runtime;

import java.util.ArrayList;

import org.jruby.Ruby;
import org.jruby.RubyThread;
import org.jruby.ext.fiber.Fiber;

/**
 * The state of one Ruby thread: its stack of Ruby frames (methods, blocks and the script), which
 * gives the position of a raised exception and the thread's backtrace.
 */
public final class ThreadContext {
    private final Ruby runtime;
    /**
     * The innermost frame is last. Pushes and pops must pair, because popFrame on an empty list
     * throws IndexOutOfBoundsException.
     */
    private final ArrayList<Frame> frames = new ArrayList<>();
    private Fiber fiber;
    private RubyThread thread;

    public ThreadContext(Ruby runtime) {
        this.runtime = runtime;
    }

    public Ruby getRuntime() {
        return runtime;
    }

    public RubyThread getThread() {
        return thread;
    }

    public void setThread(RubyThread thread) {
        this.thread = thread;
    }

    public void pushFrame(String name, String file, int line) {
        frames.add(new Frame(name, file, line));
    }

    public void popFrame() {
        frames.remove(frames.size() - 1);
    }

    /**
     * Records the line now running in the innermost frame.
     */
    public void setLine(int line) {
        // A line set before any frame is pushed is dropped instead of failing.
        if (!frames.isEmpty()) {
            frames.get(frames.size() - 1).line = line;
        }
    }

    /**
     * The fiber this context runs, or null on a thread's root fiber.
     */
    public Fiber getFiber() {
        return fiber;
    }

    public void setFiber(Fiber fiber) {
        this.fiber = fiber;
    }

    /**
     * A copy of the frames, innermost first.
     */
    public Frame[] createBacktrace() {
        final Frame[] backtrace = new Frame[frames.size()];
        for (int i = 0; i < backtrace.length; i++) {
            // Reading from the end puts the innermost frame at index 0; for example, frames [main,
            // foo, bar] give [bar, foo, main].
            final Frame frame = frames.get(frames.size() - 1 - i);
            // Each frame is copied because setLine keeps changing the live one; the backtrace
            // keeps the lines as they were when it was taken.
            backtrace[i] = new Frame(frame.name, frame.file, frame.line);
        }
        return backtrace;
    }

    /**
     * The safe point, reached before every method call, block yield and loop iteration: thread
     * support acts on interrupts queued for this thread here.
     */
    public void pollThreadEvents() {
        // A context with no thread set has no interrupts to act on.
        if (thread != null) {
            thread.pollThreadEvents(this);
        }
    }

    public static final class Frame {
        public final String name;
        public final String file;
        private int line;

        public Frame(String name, String file, int line) {
            this.name = name;
            this.file = file;
            this.line = line;
        }

        public int getLine() {
            return line;
        }

        @Override
        public String toString() {
            return file + ":" + line + ":in `" + name + "'";
        }
    }
}
