/*
 * Exercises Fiber through scripts. The tests cover values passed in and out by resume and
 * Fiber.yield, how the fiber relates to threads, and the errors raised for dead fibers, double
 * resume, yields from the root fiber, exceptions escaping a fiber and return inside one.
 */
package org.jruby.ext.fiber;

import static org.jruby.RubyRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FiberTest {

    @Test
    public void resumeAndYieldPassValues() {
        // All four resumes run before the outer p prints. resume(1) yields 1 * 2 = 2, and
        // resume(5) sets b to 5 and yields [5, 5]. The bare resume gives c = nil, and resume(7, 8)
        // gives d = [7, 8], so the inner p prints nil and [7, 8] first. A fiber block with two
        // parameters gets [3, 4], or nils when resumed with no values.
        assertEquals("0\nnil\n[7, 8]\n2\n[5, 5]\nnil\n:done\n[3, 4]\n[nil, nil]\n",
                run("f = Fiber.new { |a| b = Fiber.yield(a * 2); c = Fiber.yield(b, b); d = Fiber.yield; p c, d; :done }\n"
                        + "p f.resume(1), f.resume(5), f.resume, f.resume(7, 8)\n"
                        + "p Fiber.new { |x, y| [x, y] }.resume(3, 4), Fiber.new { |x, y| [x, y] }.resume"));
    }

    @Test
    public void fiberRunsAsItsResumersThread() {
        // Inside the fiber, Thread.current is Thread.main, and a thread started there can be
        // waited on for its value.
        assertEquals("0\n[true, 5]\n",
                run("p Fiber.new { [Thread.current.equal?(Thread.main), Thread.new { 5 }.value] }.resume"));
    }

    @Test
    public void errors() {
        assertEquals("1\n#<FiberError: dead fiber called>\n#<FiberError: double resume>\n#<FiberError: can't yield from root fiber>\n"
                + "#<ArgumentError: inside>\n#<LocalJumpError: unexpected return>\n-e:7: dead fiber called (FiberError)\n",
                run("f = Fiber.new { 1 }; f.resume\n"
                        + "begin; f.resume; rescue FiberError => e; p e; end\n"
                        + "s = Fiber.new { begin; s.resume; rescue FiberError => e; p e; end }; s.resume\n"
                        + "begin; Fiber.yield 1, 2; rescue FiberError => e; p e; end\n"
                        + "g = Fiber.new { raise ArgumentError, \"inside\" }; begin; g.resume; rescue ArgumentError => e; p e; end\n"
                        + "begin; Fiber.new { return 1 }.resume; rescue LocalJumpError => e; p e; end\n"
                        + "g.resume"));
    }
}
