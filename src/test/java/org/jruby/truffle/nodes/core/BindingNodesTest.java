/*
 * Checks Binding#local_variable_get and local_variable_set on the Truffle runtime. Bindings come
 * from Procs, including nested ones, and reading an undefined local raises NameError.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BindingNodesTest {

    @Test
    public void localVariableGetAndSet() {
        // The binding sees x become 3 after it was taken, and a binding from a nested proc reaches
        // z. Setting :x changes the outer x to :two. In n, setting :y changes the parameter, while
        // :w exists only through the binding.
        assertEquals(lines("0", "1", "3", "2", ":two", "4", "5.5"),
                run("x = 1\nb = Proc.new { }.binding\np b.local_variable_get(:x)\nx = 3\np b.local_variable_get(:x)\n"
                        + "def m(y); Proc.new { z = 2; Proc.new { } }.call.binding; end\np m(4).local_variable_get(:z)\n"
                        + "b.local_variable_set(:x, :two)\np x\n"
                        + "def n(y); c = Proc.new { }.binding; c.local_variable_set(:y, 4); c.local_variable_set(:w, 5.5); "
                        + "p y, c.local_variable_get(:w); end\nn(3)"));
    }

    @Test
    public void anUndefinedLocalIsANameError() {
        assertEquals(lines("1", "-e:1: local variable `nope' is not defined for #<Binding> (NameError)"),
                run("Proc.new { }.binding.local_variable_get(:nope)"));
    }

}
