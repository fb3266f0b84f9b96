/*
 * Checks how Fiber resume and yield pass values, how fibers nest, the FiberError cases, and how
 * exceptions, break and Java errors inside a fiber reach the code that resumed it. All of this is
 * done by running Ruby scripts.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class FiberNodesTest {

    @Test
    public void resumeAndYieldHandValuesBackAndForth() {
        // The first resume fills a and b and returns the yielded :a. resume(:x) becomes the value
        // of Fiber.yield. A bare Fiber.yield returns nil to the resumer, and resume(3, 4) then
        // arrives as [3, 4]. Fiber.yield(1, 2) hands back [1, 2], and the last resume returns the
        // block value :done.
        assertEquals(lines("0", "[:in, :a, :b]", ":a", "[:got, :x]", "nil", "[:got, [3, 4]]", "[1, 2]", ":done"),
                run("f = Fiber.new { |a, b| p [:in, a, b]; x = Fiber.yield(a); p [:got, x]; y = Fiber.yield; p [:got, y]; Fiber.yield(1, 2); :done }\n"
                        + "p f.resume(:a, :b)\np f.resume(:x)\np f.resume(3, 4)\np f.resume"));
    }

    @Test
    public void fibersNestAndRunOnTheirThread() {
        // g is resumed from inside f, so each p g.resume prints before f yields. Inside a fiber,
        // Thread.current is the same thread that resumed it.
        assertEquals(lines("0", ":g1", ":g2", "[:f1, :f2, true]"),
                run("g = Fiber.new { Fiber.yield :g1; :g2 }\nf = Fiber.new { p g.resume; Fiber.yield :f1; p g.resume; :f2 }\n"
                        + "p [f.resume, f.resume, Thread.current.equal?(Fiber.new { Thread.current }.resume)]"));
    }

    @Test
    public void resumingARunningFiberAndYieldingFromTheRootAreFiberErrors() {
        assertEquals(lines("1", "-e:1: can't yield from root fiber (FiberError)"), run("Fiber.yield 1"));
        // A running fiber that resumes itself raises a double resume FiberError.
        assertEquals(lines("1", "-e:1: double resume (FiberError)"), run("f = Fiber.new { f.resume }\nf.resume"));
    }

    @Test
    public void anExceptionEndsTheFiberAndIsRaisedInTheResumer() {
        // Once the exception has escaped, the fiber is dead, so the final resume raises
        // FiberError.
        assertEquals(lines("1", "#<ArgumentError: in fiber>", "-e:7: dead fiber called (FiberError)"),
                run("f = Fiber.new { raise ArgumentError, \"in fiber\" }\nbegin\n  f.resume\nrescue => e\n  p e\nend\nf.resume"));
    }

    @Test
    public void breakOutOfAFibersBlockIsALocalJumpErrorThatResumeRaises() {
        // break inside the fiber block has no enclosing call to leave, so resume raises
        // LocalJumpError.
        assertEquals(lines("1", "-e:1: break from proc-closure (LocalJumpError)"), run("Fiber.new { break 5 }.resume"));
    }

    @Test(timeout = 10000)
    public void aJavaErrorInTheFiberIsThrownInTheResumer() {
        // Unbounded recursion inside the fiber must come out of run as StackOverflowError in the
        // test thread. The timeout ends the test if the run hangs instead.
        assertThrows(StackOverflowError.class, () -> run("def f; f; end\nFiber.new { f }.resume"));
    }

}
