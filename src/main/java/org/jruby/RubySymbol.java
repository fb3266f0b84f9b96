/*
 * Holds a symbol's name and installs to_s, answering the bare name, and inspect, which puts a
 * colon in front, so the symbol named foo inspects as :foo.
 */
package org.jruby;

/**
 * A symbol; the runtime's symbol table keeps one per name.
 */
public class RubySymbol extends RubyObject {
    private final String name;

    RubySymbol(Ruby runtime, String name) {
        super(runtime, runtime.getSymbol());
        this.name = name;
    }

    static void createSymbolClass(Ruby runtime, RubyClass symbolClass) {
        symbolClass.defineMethod("to_s", 0, 0, (context, self, args, block) -> runtime.newString(self.toString()));
        symbolClass.defineMethod("inspect", 0, 0, (context, self, args, block) -> runtime.newString(":" + self));
    }

    @Override
    public String toString() {
        return name;
    }
}
