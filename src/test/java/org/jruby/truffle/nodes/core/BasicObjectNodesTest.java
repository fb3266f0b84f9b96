/*
 * Runs short Ruby scripts through TruffleRunner.run and compares their output with the expected
 * lines, covering BasicObject operators, identity and __id__, __send__, instance_eval and
 * method_missing, NoMethodError messages, splatting nil, and cycles in the default inspect.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BasicObjectNodesTest {

    @Test
    public void basicObjectMethods() {
        // Among the expected lines, Foo#m returns the yielded 3 through __send__, giving [1, 2,
        // 3], method_missing receives the name and argument array, giving [:zap, [1, 2]], and
        // o.__send__(:initialize) prints nil.
        assertEquals(lines("0", "[false, true, true, false]", "[true, false]", "[true, false, true, true, false]",
                "[true, false]", "[3, 5, 8, 20, 0]", "[true, false, true]", "nil", "[7, 7]", "[:zap, [1, 2]]", "[1, 2, 3]"),
                run("o = Object.new\no2 = Object.new\np [!o, !nil, !false, !true]\np [o != o2, o != o]\n"
                        + "p [o == o, o == o2, o.equal?(o), 1 == 1, 1.equal?(2)]\n"
                        + "p [o.__id__ == o.__id__, o.__id__ == o2.__id__]\np [1.__id__, 2.__id__, nil.__id__, true.__id__, false.__id__]\n"
                        + "p [1.5.__id__ == 1.5.__id__, 1.5.__id__ == 2.5.__id__, 10000000000.__id__ == 10000000000.__id__]\n"
                        + "p o.__send__(:initialize)\n"
                        + "class Foo; def initialize; @a = 7; end; def m(a, b); [a, b, yield]; end; end\n"
                        + "f = Foo.new\np [f.instance_eval { @a }, f.instance_eval(\"@a\")]\n"
                        + "class Bar; def method_missing(name, *args); [name, args]; end; end\np Bar.new.zap(1, 2)\n"
                        + "p f.__send__(:m, 1, 2) { 3 }"));
    }

    @Test
    public void missingAndPrivateMethodsRaiseNoMethodError() {
        assertEquals(lines("1", "#<NoMethodError: undefined method `nope' for nil:NilClass>",
                "#<NoMethodError: private method `top' called for #<Object>>", "-e:3: undefined method `zap' for main:Object (NoMethodError)"),
                run("begin; nil.nope; rescue NoMethodError => e; p e; end\ndef top; end\n"
                        + "begin; Object.new.top; rescue NoMethodError => e; p e; end; zap"));
    }

    @Test
    public void aSplattedNilIsNoArgument() {
        // With x nil, __send__(:m, *x) passes no argument and m(1, *x, 2) passes two, giving []
        // and [1, 2].
        assertEquals(lines("0", "[[], [1, 2]]"), run("def m(*a); a; end\nx = nil\np [__send__(:m, *x), m(1, *x, 2)]"));
    }

    @Test
    public void anObjectMetAgainInsideItsOwnInspectPrintsAsThreeDots() {
        // The child sets root's @down, so inspecting root reaches root again through the child's
        // @up and prints it as #<Node:0x18 ...>; 0x18 and 0x20 are the object IDs expected for the
        // two nodes.
        assertEquals(lines("0", "#<Node:0x18 @up=nil, @down=#<Node:0x20 @up=#<Node:0x18 ...>>>"),
                run("class Node; def initialize(up); @up = up; up.down = self if up; end; def down=(d); @down = d; end; end\n"
                        + "root = Node.new(nil)\nNode.new(root)\np root"));
    }

}
