/*
 * Checks ObjectSpace._id2ref for objects and immediate values, each_object filtered by class, and
 * defining and removing finalizers.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ObjectSpaceNodesTest {

    @Test
    public void objectSpaceMethods() {
        // _id2ref maps ids back to -7, nil, true, false, a float and a large integer.
        // each_object(Foo) also visits the Bar instance, printing true for x and false for y, and
        // returns the count, 2. The finalizer of x prints after end and receives the id of x. The
        // finalizer of y was removed, so "finalized" never appears.
        assertEquals(lines("0", "true", "-7", "nil", "true", "false", "-0.25", "4611686018427387904", "true", "false", "2", "true", "end", "true"),
                run("a = Object.new\np ObjectSpace._id2ref(a.__id__).equal?(a)\n"
                        + "p ObjectSpace._id2ref(-7.__id__), ObjectSpace._id2ref(nil.__id__), ObjectSpace._id2ref(true.__id__), "
                        + "ObjectSpace._id2ref(false.__id__), ObjectSpace._id2ref(-0.25.__id__), ObjectSpace._id2ref(4611686018427387904.__id__)\n"
                        + "class Foo; end\nclass Bar < Foo; end\nx = Foo.new\ny = Bar.new\np ObjectSpace.each_object(Foo) { |o| p o.equal?(x) }\n"
                        + "found = false\nObjectSpace.each_object { |o| found = true if o.equal?(x) }\np found\n"
                        + "ObjectSpace.define_finalizer(x, Proc.new { |id| p id.equal?(x.__id__) })\n"
                        + "ObjectSpace.define_finalizer(y, Proc.new { puts 'finalized' })\nObjectSpace.undefine_finalizer(y)\nputs 'end'"));
    }

    @Test
    public void errors() {
        // 4 is not the id of any value, so RangeError shows it as zero-padded hex.
        assertEquals(lines("1", "-e:1: 0x0000000000000004 is not id value (RangeError)"), run("ObjectSpace._id2ref(4)"));
        // A Fixnum cannot take a finalizer, so define_finalizer raises ArgumentError.
        assertEquals(lines("1", "-e:1: cannot define finalizer for Fixnum (ArgumentError)"),
                run("ObjectSpace.define_finalizer(1, Proc.new { })"));
    }

}
