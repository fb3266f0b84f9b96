/*
 * Checks public and private at the top level, both with method names and as bare calls that set
 * the visibility of the methods defined after them.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainNodesTest {

    @Test
    public void topLevelPublicAndPrivateWithAndWithoutNames() {
        // private :a makes self.a fail. After a bare private, c can be called only without a
        // receiver. The last lines call m after a bare public, and m defines d, so p d prints :d.
        assertEquals(lines("0", ":a", "private method `a' called for main:Object", ":b", ":c",
                "private method `c' called for #<Object>", ":d"),
                run("def a; :a; end\npublic :a\np self.a\nprivate :a\n"
                        + "begin; self.a; rescue NoMethodError => e; puts e.message; end\n"
                        + "public\ndef b; :b; end\np Object.new.b\nprivate\ndef c; :c; end\np c\n"
                        + "begin; Object.new.c; rescue NoMethodError => e; puts e.message; end\n"
                        + "def m; def d; :d; end; end\npublic\nm\np d"));
    }

    @Test
    public void namingAMethodThatIsNotThereRaisesNameError() {
        // Naming a method that does not exist raises NameError, and the message names Object as
        // the class.
        assertEquals(lines("1", "-e:1: undefined method `nope' for class `Object' (NameError)"), run("private :nope"));
    }

}
