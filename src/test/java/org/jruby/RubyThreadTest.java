/*
 * Exercises the runtime's Thread class through Ruby scripts run in-process, comparing exit status
 * and output as RubyFixnumTest does. Covered areas are thread creation and results, stop/wakeup
 * scheduling, kill and exit, thread lookup and groups, fiber-local and thread variables,
 * asynchronous raise with handle_interrupt masks, backtraces, and errors. Scripts mostly
 * synchronise with busy loops such as "Thread.pass until t.stop?" instead of sleeping, so a thread
 * is known to be parked in Thread.stop before the main thread wakes, raises into or kills it.
 */
package org.jruby;

import static org.jruby.RubyRunner.lines;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RubyThreadTest {

    /**
     * RubyRunner.run, with object addresses shown as 0x?.
     */
    private static String run(String... source) {
        // Any "0x" followed by lowercase hex digits, in stdout or stderr, becomes "0x?", so
        // "#<Thread:0x1f sleep>" compares as "#<Thread:0x? sleep>".
        return RubyRunner.run(source).replaceAll("0x[0-9a-f]+", "0x?");
    }

    @Test
    public void creatingAndFinishing() {
        // t.value is 2 * 21 = 42, and status is false for a normal finish. join with a timeout
        // (0.01 or -1) returns nil while q stays stopped. A thread that raised re-raises its error
        // in the joining thread and then reports status nil. Thread.new without a block raises
        // ThreadError. Both abort_on_exception flags start false.
        assertEquals(lines("0", "42", "2", "false", "false", "true", "3", "6", "\"sleep\"", "true", "nil", "nil", "\"#<Thread:0x? sleep>\"",
                ":woke", "false", "#<ArgumentError: bad>", "nil", "#<ThreadError: must be called with a block>", "false", "false", "true", "true"),
                run("t = Thread.new(2) { |n| Thread.current[:x] = n; n * 21 }",
                        "p t.value, t[:x], t.alive?, t.status",
                        "f = Thread.fork(1, 2) { |a, b| a + b }; s = Thread.start(3) { |x| x * 2 }",
                        "p f.join.equal?(f), f.value, s.value",
                        "q = Thread.new { Thread.stop; :woke }",
                        "Thread.pass until q.stop?",
                        "p q.status, q.alive?, q.join(0.01), q.join(-1), q.inspect",
                        "q.wakeup; p q.value, q.status",
                        "e = Thread.new { raise ArgumentError, 'bad' }",
                        "begin; e.join; rescue ArgumentError => x; p x, e.status; end",
                        "begin; Thread.new; rescue ThreadError => x; p x; end",
                        "p Thread.abort_on_exception, e.abort_on_exception",
                        "Thread.abort_on_exception = true; e.abort_on_exception = true",
                        "p Thread.abort_on_exception, e.abort_on_exception"));
    }

    @Test
    public void scheduling() {
        // x is 1 after the first wakeup because the thread stops again before adding 10; run then
        // resumes it, making x 11. Priorities are clamped, so 9 reads back as 3 and -9 as -3, and
        // Thread.pass returns nil.
        assertEquals(lines("0", "1", "11", "5", "2", "3", "-3", "nil"),
                run("x = 0",
                        "t = Thread.new { Thread.stop; x += 1; Thread.stop; x += 10 }",
                        "Thread.pass until t.stop?",
                        "t.wakeup",
                        "Thread.pass until t.stop?",
                        "p x",
                        "t.run.join",
                        "p x, Thread.exclusive { 5 }",
                        "t.priority = 2; p t.priority; t.priority = 9; p t.priority; t.priority = -9; p t.priority",
                        "p Thread.pass"));
    }

    @Test
    public void endingThreads() {
        // kill runs the ensure clause, returns the thread (so join returns it too), and leaves
        // status false and value nil. The "while true; end" thread never blocks, so kill must
        // still stop a busy loop. Thread.exit inside a thread makes its value nil; on the main
        // thread it ends the script with status 0 before "not reached".
        assertEquals(lines("0", "ensure ran", "true", "false", "false", "nil", "false", "false", "nil", "nil", "main exits"),
                run("t = Thread.new { begin; Thread.stop; ensure; puts 'ensure ran'; end }",
                        "Thread.pass until t.stop?",
                        "p t.kill.join.equal?(t)",
                        "p t.status, t.alive?, t.value",
                        "u = Thread.new { Thread.current[:in] = true; while true; end }",
                        "Thread.pass until u[:in]",
                        "Thread.kill(u).join; p u.status",
                        "v = Thread.new { Thread.pass while true }",
                        "v.terminate.join; p v.status",
                        "w = Thread.new { Thread.exit; 1 }",
                        "x = Thread.new { Thread.current.exit; 2 }",
                        "p w.value, x.value",
                        "puts 'main exits'",
                        "Thread.exit",
                        "puts 'not reached'"));
    }

    @Test
    public void lookup() {
        // With only the main thread, Thread.list has one entry; while t is parked it has two, with
        // t at index 1. Both threads belong to ThreadGroup::Default. Once t finishes, its group is
        // nil and the list is back to one.
        assertEquals(lines("0", "true", "1", "2", "true", "true", "true", "0", "[false, true]", "nil", "1"),
                run("p Thread.current.equal?(Thread.main), Thread.list.size",
                        "t = Thread.new { Thread.stop; [Thread.current.equal?(Thread.main), Thread.current.equal?(Thread.list[1])] }",
                        "Thread.pass until t.stop?",
                        "p Thread.list.size, Thread.list[1].equal?(t)",
                        "p t.group.equal?(ThreadGroup::Default), Thread.main.group.equal?(ThreadGroup::Default), t.safe_level",
                        "t.run",
                        "p t.value, t.group, Thread.list.size"));
    }

    @Test
    public void threadLocalData() {
        // Thread#[] keys are stored as symbols ('b' becomes :b) and are not shared with the new
        // thread, which sees nil for :b. Assigning nil through [] drops the key from keys, while a
        // thread variable set to nil still counts as present.
        assertEquals(lines("0", "[3, nil]", "1", "2", "[:a, :b]", "true", "false", "[:a]", "4", "true", "false", "[:v]", "[:b]", "true"),
                run("Thread.current[:a] = 1; Thread.current['b'] = 2",
                        "t = Thread.new { Thread.current[:a] = 3; Thread.current.thread_variable_set(:v, 4); [Thread.current[:a], Thread.current[:b]] }",
                        "p t.value, Thread.current[:a], Thread.current['b'], Thread.current.keys, Thread.current.key?(:a), Thread.current.key?('c')",
                        "p t.keys, t.thread_variable_get('v'), t.thread_variable?(:v), t.thread_variable?(:w), t.thread_variables",
                        "Thread.current[:a] = nil; p Thread.current.keys",
                        "Thread.current.thread_variable_set(:n, nil); p Thread.current.thread_variable?(:n)"));
    }

    @Test
    public void localsArePerFiber() {
        // Thread#[] storage belongs to the current fiber: the new fiber sees nil for :k and only
        // its own :f, and after resume the root fiber's keys hold only :k.
        assertEquals(lines("0", "nil", "[:f]", ":root", "[:k]", "nil"),
                run("Thread.current[:k] = :root",
                        "Fiber.new { p Thread.current[:k]; Thread.current[:f] = :fib; p Thread.current.keys }.resume",
                        "p Thread.current[:k], Thread.current.keys, Thread.current[:f]"));
    }

    @Test
    public void interrupts() {
        // raise on a stopped thread wakes it, so the rescued exception becomes its value. Under
        // RuntimeError => :never, m.raise is only queued; inside the block pending_interrupt? is
        // true for RuntimeError and false for ArgumentError. The error fires when the block ends,
        // so join re-raises it and nothing is left pending.
        assertEquals(lines("0", "#<ArgumentError: wake up>", "true", "#<RuntimeError: deferred>", "[true, true, false]", "false", "false"),
                run("t = Thread.new { begin; Thread.stop; rescue => e; e; end }",
                        "Thread.pass until t.stop?",
                        "t.raise(ArgumentError, 'wake up')",
                        "p t.value",
                        "m = Thread.new {",
                        "  Thread.handle_interrupt(RuntimeError => :never) {",
                        "    Thread.stop",
                        "    Thread.current[:seen] = [Thread.pending_interrupt?, Thread.pending_interrupt?(RuntimeError), Thread.pending_interrupt?(ArgumentError)]",
                        "  }",
                        "  :not_reached",
                        "}",
                        "Thread.pass until m.stop?",
                        "m.raise 'deferred'",
                        "p m.pending_interrupt?",
                        "m.wakeup",
                        "begin; m.join; rescue => e; p e; end",
                        "p m[:seen], m.pending_interrupt?, Thread.pending_interrupt?"));
    }

    @Test
    public void backtraces() {
        // The parked thread's backtrace runs innermost first, from stop out through both blocks
        // and times. backtrace_locations(1, 2) skips one frame and keeps two. The main thread's
        // own trace starts at the backtrace call, and a dead thread's backtrace is nil.
        assertEquals(lines("0", "-e:2:in `stop'", "-e:2:in `waiter'", "-e:4:in `block in <main>'", "-e:4:in `times'", "-e:4:in `block in <main>'",
                "[\"-e:2:in `waiter'\", \"-e:4:in `block in <main>'\"]", "\"-e\"", "2", "\"waiter\"", "-e:8:in `backtrace'", "-e:8:in `<main>'", "nil"),
                run("def waiter",
                        "  Thread.stop",
                        "end",
                        "t = Thread.new { 2.times { waiter } }",
                        "Thread.pass until t.stop?",
                        "puts t.backtrace",
                        "l = t.backtrace_locations(1, 2); p l; p l[0].path, l[0].lineno, l[0].label",
                        "puts Thread.current.backtrace",
                        "t.kill.join; p t.backtrace"));
    }

    @Test
    public void masksNestAndDeferUntilTheirBlockEnds() {
        // The inner ArgumentError => :immediate overrides the outer :never, so 'now' is delivered
        // at Thread.stop while 'later', raised first, stays pending until the outer block ends.
        // Under :on_blocking, 'blocked' waits while the thread spins in Thread.pass and fires only
        // at Thread.stop, after :spun is set.
        assertEquals(lines("0", "#<RuntimeError: later>", "#<ArgumentError: now>", "true", "#<RuntimeError: blocked>", "true"),
                run("t = Thread.new {",
                        "  Thread.handle_interrupt(RuntimeError => :never) {",
                        "    Thread.handle_interrupt(ArgumentError => :immediate) {",
                        "      begin; Thread.stop; rescue ArgumentError => e; Thread.current[:inner] = e; end",
                        "    }",
                        "    Thread.current[:deferred] = Thread.pending_interrupt?(RuntimeError)",
                        "  }",
                        "  :not_reached",
                        "}",
                        "Thread.pass until t.stop?",
                        "t.raise 'later'",
                        "t.raise ArgumentError, 'now'",
                        "begin; t.join; rescue => e; p e; end",
                        "p t[:inner], t[:deferred]",
                        "b = Thread.new {",
                        "  Thread.handle_interrupt(RuntimeError => :on_blocking) {",
                        "    Thread.current[:ready] = true",
                        "    Thread.pass until Thread.current[:go]",
                        "    Thread.current[:spun] = true",
                        "    Thread.stop",
                        "  }",
                        "}",
                        "Thread.pass until b[:ready]",
                        "b.raise 'blocked'",
                        "b[:go] = true",
                        "begin; b.join; rescue => e; p e, b[:spun]; end"));
    }

    @Test
    public void maskOnObjectDefersKill() {
        // A mask on Object also defers kill: wakeup lets the block finish and set :done, and the
        // kill takes effect at block exit, so value is nil and status false.
        assertEquals(lines("0", "true", "nil", "false"),
                run("t = Thread.new { Thread.handle_interrupt(Object => :never) { Thread.stop; Thread.current[:done] = true }; :not_reached }",
                        "Thread.pass until t.stop?",
                        "t.kill.wakeup.join",
                        "p t[:done], t.value, t.status"));
    }

    @Test
    public void threadExceptionsReachTheMainThread() {
        // When join re-raises a thread's error uncaught, the process exits with status 1,
        // reporting the line where the thread raised.
        assertEquals(lines("1", "-e:2: lost (IndexError)"), run("t = Thread.new {", "  raise IndexError, 'lost'", "}", "t.join"));
        // With abort_on_exception set, the thread's error ends the process even though main only
        // spins and never joins.
        assertEquals(lines("1", "-e:2: boom (RuntimeError)"),
                run("Thread.abort_on_exception = true", "Thread.new { raise 'boom' }", "Thread.pass while true"));
        // An exception raised into the main thread while it waits in join ends the script just
        // like one raised by main itself.
        assertEquals(lines("1", "-e:1: from helper (IOError)"),
                run("s = Thread.new { Thread.stop }; Thread.new { Thread.pass until Thread.main.stop?; Thread.main.raise(IOError, 'from helper') }; s.join"));
        // break inside a thread's block surfaces as LocalJumpError from value.
        assertEquals(lines("1", "-e:1: break from proc-closure (LocalJumpError)"), run("p Thread.new { break 5 }.value"));
    }

    @Test
    public void errors() {
        // Thread.stop with no other thread raises a two-line ThreadError message, joining oneself
        // and waking a finished thread also raise ThreadError, an Integer key or a non-Hash mask
        // raises TypeError, and an unknown mask symbol or a second join argument raises
        // ArgumentError.
        assertEquals(lines("0", "#<ThreadError: stopping only thread\n\tnote: use sleep to stop forever>", "#<ThreadError: Target thread must not be current thread>",
                "#<ThreadError: killed thread>", "#<TypeError: 1 is not a symbol>", "#<TypeError: can't convert Fixnum into Hash>",
                "#<ArgumentError: unknown mask signature>", "#<ArgumentError: wrong number of arguments (2 for 0..1)>"),
                run("begin; Thread.stop; rescue ThreadError => e; p e; end",
                        "begin; Thread.current.join; rescue ThreadError => e; p e; end",
                        "t = Thread.new { }; t.join",
                        "begin; t.wakeup; rescue ThreadError => e; p e; end",
                        "begin; t[1]; rescue TypeError => e; p e; end",
                        "begin; Thread.handle_interrupt(1) { }; rescue TypeError => e; p e; end",
                        "begin; Thread.handle_interrupt(RuntimeError => :later) { }; rescue ArgumentError => e; p e; end",
                        "begin; t.join(1, 2); rescue ArgumentError => e; p e; end"));
    }
}
