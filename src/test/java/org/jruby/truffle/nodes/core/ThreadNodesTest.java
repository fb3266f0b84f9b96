/*
 * Checks Thread creation, value and join, status, alive? and stop?, pass, and kill, exit and raise
 * taking effect at the target's next safe point. It also checks how exceptions and LocalJumpError
 * reach the joiner and that kill wakes a thread blocked in join. Several threads spin in loops
 * with no exit, so those tests end only because kill, exit or raise interrupts them.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ThreadNodesTest {

    @Test
    public void newValueJoinAliveAndStatus() {
        // After value returns, the thread has finished normally, so alive? is false and status is
        // false. join returns the thread itself. The main thread reports "run".
        assertEquals(lines("0", "[:result, true]", "[false, false, true]", "[\"run\", true]"),
                run("t = Thread.new { [:result, Thread.current.equal?(Thread.current)] }\np t.value\n"
                        + "p [t.alive?, t.status, t.join.equal?(t)]\np [Thread.current.status, Thread.current.alive?]"));
    }

    @Test
    public void passLetsTheOtherThreadRunWhileThisOneSleepsInJoin() {
        // The new thread spins until main blocks inside value, then sees main's status as "sleep"
        // and stop? as true. Once value returns, main is running again.
        assertEquals(lines("0", "[\"sleep\", true]", "[\"run\", false]"),
                run("main = Thread.current\nt = Thread.new { Thread.pass until main.stop?; [main.status, main.stop?] }\n"
                        + "p t.value\np [main.status, main.stop?]"));
    }

    @Test
    public void killAndExitEndAThreadAtItsNextSafePoint() {
        // kill runs the ensure clause, and a killed thread has status false and counts as stopped.
        // Thread.exit inside a thread makes its value nil. exit and kill return their thread, even
        // one that is already dead. Thread.exit on the main thread ends the script, so "after"
        // never prints and the leading line is 0.
        assertEquals(lines("0", "ensure", "[false, false, true]", "nil", "[true, true]", "[nil, false]", "before"),
                run("t = Thread.new { begin; while true; end; ensure; puts :ensure; end }\nThread.pass\nt.kill\nt.join\n"
                        + "p [t.alive?, t.status, t.stop?]\n"
                        + "p Thread.new { Thread.exit; :never }.value\n"
                        + "u = Thread.new { while true; end }\np [u.exit.equal?(u), t.kill.equal?(t)]\np [u.value, u.alive?]\n"
                        + "puts :before\nThread.exit\nputs :after"));
    }

    @Test
    public void raiseIsRaisedInTheThreadAtItsNextSafePoint() {
        // spin returns only once the thread is inside its begin block, so raise is caught by that
        // rescue. A string raises RuntimeError, and a class with a message raises that class.
        assertEquals(lines("0", "[:rescued, #<RuntimeError: stop>]", "[:rescued, #<ArgumentError: bad>]"),
                run("def spin\n  started = false\n  t = Thread.new { begin; started = true; while true; end; rescue => e; [:rescued, e]; end }\n"
                        + "  Thread.pass until started\n  t\nend\n"
                        + "t = spin\nt.raise \"stop\"\np t.value\nt = spin\nt.raise ArgumentError, \"bad\"\np t.value"));
    }

    @Test
    public void joinRaisesTheExceptionThatEndedTheThreadAndJoiningTheCurrentThreadIsAThreadError() {
        // join raises the exception that ended the thread, and such a thread has status nil. value
        // raises the exception again, this time uncaught.
        assertEquals(lines("1", "#<ArgumentError: bad>", "nil", "-e:1: bad (ArgumentError)"),
                run("t = Thread.new { raise ArgumentError, \"bad\" }\nbegin\n  t.join\nrescue => e\n  p e\nend\np t.status\nt.value"));
        // A thread that joins itself raises ThreadError.
        assertEquals(lines("1", "-e:1: Target thread must not be current thread (ThreadError)"), run("Thread.current.join"));
    }

    @Test
    public void breakOrReturnOutOfAThreadsBlockIsALocalJumpErrorThatJoinRaises() {
        // break in the thread block, or return after m has ended, ends the thread with
        // LocalJumpError, which value or join then raises.
        assertEquals(lines("1", "#<LocalJumpError: break from proc-closure>", "-e:3: unexpected return (LocalJumpError)"),
                run("t = Thread.new { break 5 }\nbegin; t.value; rescue LocalJumpError => e; p e; end\ndef m; Thread.new { return 1 }; end\nm.join"));
    }

    @Test
    public void killWakesAThreadBlockedInJoin() {
        // b is killed while it waits in a.join and still runs its ensure clause. a keeps spinning
        // until the final kill and join.
        assertEquals(lines("0", "\"sleep\"", "ensure", "[false, true]"),
                run("a = Thread.new { while true; end }\nb = Thread.new { begin; a.join; ensure; puts :ensure; end }\n"
                        + "Thread.pass until b.stop?\np b.status\nb.kill\nb.join\np [b.status, a.alive?]\na.kill\na.join"));
    }

}
