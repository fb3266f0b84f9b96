/*
 * Checks how Proc and lambda unpack arguments, their arity and parameters, how return and break
 * leave each kind, and what lambda does with an existing proc or without a block.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProcNodesTest {

    @Test
    public void procMethods() {
        // A proc with two parameters that gets one array splats it, so [3, 4] prints as a and b.
        // Arity: no parameters gives 0, |a, b| gives 2, a proc with |a, b = 1| gives 1, a lambda
        // with |a, b = 1| gives -2, |*a| gives -1 and |a, *b| gives -2. All proc parameters report
        // as :opt, and the (x, y) destructure appears as a bare [:opt]. A lambda reports :req.
        assertEquals(lines("0", "[1, 2]", "[3, 4]", "5", "0", "2", "1", "-2", "-1", "-2",
                "[[:opt, :a], [:opt], [:opt, :b], [:rest, :c], [:block, :d]]", "[[:req, :a], [:opt, :b]]", "false", "true"),
                run("pr = Proc.new { |a, b| p [a, b] }\npr.call(1, 2)\npr.call([3, 4])\n"
                        + "Proc.new { |&b| b.call(5) }.call { |x| p x }\n"
                        + "p Proc.new { }.arity, Proc.new { |a, b| }.arity, Proc.new { |a, b = 1| }.arity, lambda { |a, b = 1| }.arity, "
                        + "Proc.new { |*a| }.arity, Proc.new { |a, *b| }.arity\n"
                        + "p Proc.new { |a, (x, y), b = 1, *c, &d| }.parameters, lambda { |a, b = 1| }.parameters\n"
                        + "p Proc.new { }.lambda?, lambda { }.lambda?"));
    }

    @Test
    public void returnEndsALambdaButNotAProc() {
        // return inside a lambda leaves only the lambda, so m goes on to 2. Inside a proc it
        // leaves n, so n returns 1.
        assertEquals(lines("0", "2", "1"),
                run("def m; lambda { return 1 }.call; 2; end\ndef n; Proc.new { return 1 }.call; 2; end\np m, n"));
    }

    @Test
    public void breakEndsALambdaAndOutOfAProcWhoseCallIsOverBreakAndReturnAreLocalJumpErrors() {
        // break in a lambda returns from the lambda. A lambda's return still works after its
        // defining method has ended. break from the block given to m makes m return :ok. A proc
        // called directly has no call to break out of, and a proc whose method has already
        // returned cannot return, so both raise LocalJumpError.
        assertEquals(lines("0", ":lb", "1", ":ok", "#<LocalJumpError: break from proc-closure>", "#<LocalJumpError: unexpected return>"),
                run("p lambda { break :lb }.call\ndef ml; lambda { return 1 }; end\np ml.call\ndef m(&b); b.call; :no; end\np m { break :ok }\n"
                        + "begin; Proc.new { break :b }.call; rescue LocalJumpError => e; p e; end\n"
                        + "def mk; Proc.new { return 1 }; end\nbegin; mk.call; rescue LocalJumpError => e; p e; end"));
    }

    @Test
    public void lambdaAnswersAProcGivenWithAmpersandUnchanged() {
        // lambda(&pr) returns pr itself, which stays a non-lambda. A Symbol passed with & becomes
        // a callable that sends that method to its argument.
        assertEquals(lines("0", "[false, true]", "\"a\""),
                run("pr = Proc.new { }\np [lambda(&pr).lambda?, lambda(&pr).equal?(pr)]\np lambda(&:to_s).call(:a)"));
    }

    @Test
    public void lambdaChecksArgumentsAndNeedsABlock() {
        // A lambda enforces its parameter count, so two arguments for one raise ArgumentError.
        assertEquals(lines("1", "-e:1: wrong number of arguments (2 for 1) (ArgumentError)"), run("lambda { |a| }.call(1, 2)"));
        // lambda with no block raises ArgumentError.
        assertEquals(lines("1", "-e:1: tried to create Proc object without a block (ArgumentError)"), run("lambda"));
    }

}
