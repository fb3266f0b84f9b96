/*
 * Checks class behaviour on the Truffle runtime. The tests cover the inherited hook, Class.new
 * with a superclass and a body, allocate, passing arguments and a block through new to initialize,
 * how anonymous and named classes inspect, and superclass mismatch on reopening.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ClassNodesTest {

    @Test
    public void classMethods() {
        // inherited runs for both B and C, printing A each time. Class.new with no argument
        // defaults to Object as superclass. allocate skips initialize but still reaches instance
        // methods. new hands 1, 2 and the block to initialize, which builds [1, [2], true].
        assertEquals(lines("0", "[:inherited, A]", "[:inherited, A]", "[:m, :hello, A, A, Object]", ":hello",
                "[1, [2], true]"),
                run("class A\n  def self.inherited(sub); p [:inherited, sub.superclass]; end\n  def hello; :hello; end\nend\n"
                        + "class B < A; end\nC = Class.new(A) { def m; :m; end }\n"
                        + "p [C.new.m, C.new.hello, C.superclass, B.superclass, Class.new.superclass]\np A.allocate.hello\n"
                        + "class D\n  def initialize(x, y)\n    @r = [x, yield(y), !nil]\n  end\n  def r; @r; end\nend\n"
                        + "p D.new(1, 2) { |v| [v] }.r"));
    }

    @Test
    public void anAnonymousClassShowsAsClassAndIdUntilAssignedToAConstant() {
        // Until c is assigned to C, it inspects as #<Class:0x…>, and so do its instances and error
        // messages. Afterwards both show as C, and the final uncaught zork names C:Class.
        assertEquals(lines("1", "#<Class:0x18>", "#<#<Class:0x18>:0x20>", "#<NoMethodError: undefined method `zork' for #<Class:0x18>:Class>",
                "[C, #<C:0x28>]", "-e:4: undefined method `zork' for C:Class (NoMethodError)"),
                run("c = Class.new\np c, c.new\nbegin; c.zork; rescue NoMethodError => e; p e; end\nC = c; p [c, c.new]; c.zork"));
    }

    @Test
    public void reopeningWithAnotherSuperclassIsATypeError() {
        // Reopening A with a superclass other than the one it has raises TypeError.
        assertEquals(lines("1", "-e:1: superclass mismatch for class A (TypeError)"), run("class A; end; class A < Class; end"));
    }

}
