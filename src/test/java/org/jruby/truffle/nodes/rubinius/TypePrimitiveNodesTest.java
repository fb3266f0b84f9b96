/*
 * Exercises the Rubinius VM primitives for module names, object classes, singleton classes,
 * identity, kind_of, respond_to and encodings by running Ruby scripts and comparing the printed
 * output, then checks the errors raised for arguments of the wrong type or count.
 */
package org.jruby.truffle.nodes.rubinius;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TypePrimitiveNodesTest {

    @Test
    public void typePrimitives() {
        // Class.new has no name, so nil; vm_singleton_class_object gives nil for a plain class
        // like A but A for A's singleton class; respond_to with false misses the private puts,
        // while a string name with true finds it; a Fixnum has no encoding, so nil.
        assertEquals(lines("0", "[\"A\", \"Encoding::Converter\", nil, nil]", "[A, Fixnum, NilClass]", "[#<Class:#<A:0x20>>, true, nil, A, NilClass]",
                "[true, false, true]", "[true, true, false]", "[true, false, true]", "[#<Encoding:UTF-8>, nil, :a]"),
                run("class A; def hi; end; end\na = A.new\n"
                        + "p [Rubinius.invoke_primitive(:vm_get_module_name, A), Rubinius.invoke_primitive(:vm_get_module_name, Encoding::Converter),\n"
                        + "  Rubinius.invoke_primitive(:vm_get_module_name, Class.new), Rubinius.invoke_primitive(:vm_set_module_name, A)]\n"
                        + "p [Rubinius.invoke_primitive(:vm_object_class, a), Rubinius.invoke_primitive(:vm_object_class, 1), Rubinius.invoke_primitive(:vm_object_class, nil)]\n"
                        + "s = Rubinius.invoke_primitive(:vm_object_singleton_class, a)\n"
                        + "p [s, Rubinius.invoke_primitive(:vm_singleton_class_object, s).equal?(a), Rubinius.invoke_primitive(:vm_singleton_class_object, A),\n"
                        + "  Rubinius.invoke_primitive(:vm_singleton_class_object, Rubinius.invoke_primitive(:vm_object_singleton_class, A)),\n"
                        + "  Rubinius.invoke_primitive(:vm_object_singleton_class, nil)]\n"
                        + "p [Rubinius.invoke_primitive(:vm_object_equal, a, a), Rubinius.invoke_primitive(:vm_object_equal, a, A.new), Rubinius.invoke_primitive(:vm_object_equal, 3, 3)]\n"
                        + "p [Rubinius.invoke_primitive(:vm_object_kind_of, a, A), Rubinius.invoke_primitive(:vm_object_kind_of, a, Object), Rubinius.invoke_primitive(:vm_object_kind_of, a, String)]\n"
                        + "p [Rubinius.invoke_primitive(:vm_object_respond_to, a, :hi, false), Rubinius.invoke_primitive(:vm_object_respond_to, a, :puts, false),\n"
                        + "  Rubinius.invoke_primitive(:vm_object_respond_to, a, \"puts\", true)]\n"
                        + "p [Rubinius.invoke_primitive(:encoding_get_object_encoding, \"a\"), Rubinius.invoke_primitive(:encoding_get_object_encoding, 1),\n"
                        + "  Rubinius.invoke_primitive(:object_infect, :a)]"));
    }

    @Test
    public void argumentsOfTheWrongTypeOrCountAndAFixnumsSingletonClassRaise() {
        // A Fixnum cannot have a singleton class and a non-module as kind_of's second argument is
        // a TypeError, while an extra argument to vm_object_class is reported as a SyntaxError.
        assertEquals(lines("1", "-e:1: can't define singleton (TypeError)"), run("Rubinius.invoke_primitive(:vm_object_singleton_class, 1)"));
        assertEquals(lines("1", "-e:1: wrong argument type (TypeError)"), run("Rubinius.invoke_primitive(:vm_object_kind_of, 1, 2)"));
        assertEquals(lines("1", "-e:1: wrong number of arguments (2 for 1) (SyntaxError)"), run("Rubinius.invoke_primitive(:vm_object_class, 1, 2)"));
    }

}
