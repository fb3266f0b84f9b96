package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ClassNodesTest {

    @Test
    public void classMethods() {
        assertEquals(lines("0", "[:inherited, A]", "[:inherited, A]", "[:m, :hello, A, A, Object]", ":hello",
                "[1, [2], true]"),
                run("class A\n  def self.inherited(sub); p [:inherited, sub.superclass]; end\n  def hello; :hello; end\nend\n"
                        + "class B < A; end\nC = Class.new(A) { def m; :m; end }\n"
                        + "p [C.new.m, C.new.hello, C.superclass, B.superclass, Class.new.superclass]\np A.allocate.hello\n"
                        + "class D\n  def initialize(x, y)\n    @r = [x, yield(y), !nil]\n  end\n  def r; @r; end\nend\n"
                        + "p D.new(1, 2) { |v| [v] }.r"));
    }

    @Test
    public void reopeningWithAnotherSuperclassIsATypeError() {
        assertEquals(lines("1", "-e:1: superclass mismatch for class A (TypeError)"), run("class A; end; class A < Class; end"));
    }

}
