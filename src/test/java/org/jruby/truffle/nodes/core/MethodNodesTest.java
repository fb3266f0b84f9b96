/*
 * Checks calls through Method and UnboundMethod, method names, and the NameError and TypeError
 * raised for missing methods or for binding to an object of another class.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MethodNodesTest {

    @Test
    public void methodAndUnboundMethodCallTheirMethod() {
        // The Method keeps its receiver, whose @x is 7. The UnboundMethod sees 8 from the instance
        // it is bound to.
        assertEquals(lines("0", "[1, 2, 7]", ":m", "[3, 4, 8]"),
                run("class K; def initialize(x); @x = x; end; def m(a, b); [a, b, @x]; end; end\n"
                        + "m = K.new(7).method(:m)\np m.call(1, 2)\np m.name\np K.instance_method(:m).bind(K.new(8)).call(3, 4)"));
    }

    @Test
    public void missingMethodsAndBindingToAnotherClassRaise() {
        // Both lookups raise NameError naming Object. The bind to a non-K object is not rescued,
        // so the script ends with TypeError and a leading 1.
        assertEquals(lines("1", "undefined method `nope' for class `Object'", "undefined method `nope' for class `Object'",
                "-e:4: bind argument must be an instance of K (TypeError)"),
                run("begin; Object.new.method(:nope); rescue NameError => e; puts e.message; end\n"
                        + "begin; Object.instance_method(:nope); rescue NameError => e; puts e.message; end\n"
                        + "class K; def m; end; end\nK.instance_method(:m).bind(Object.new)"));
    }

}
