/*
 * Holds a Ruby Hash as an insertion-ordered LinkedHashMap and gives it to_s and inspect, both
 * rendering through toString, which calls inspect on every key and value.
 */
package org.jruby;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jruby.runtime.builtin.IRubyObject;

/**
 * A hash, keyed by the keys' Java equality (values of Fixnums, Floats and Strings; identity else).
 */
public class RubyHash extends RubyObject {
    /**
     * Lookups use the keys' equals and hashCode, so RubyString and RubyFloat keys match by value;
     * getMap hands out this live map.
     */
    private final Map<IRubyObject, IRubyObject> map = new LinkedHashMap<>();

    public RubyHash(Ruby runtime) {
        super(runtime, runtime.getHash());
    }

    static void createHashClass(Ruby runtime, RubyClass hashClass) {
        hashClass.defineMethod("inspect", 0, 0, (context, self, args, block) -> runtime.newString(self.toString()));
        hashClass.defineMethod("to_s", 0, 0, (context, self, args, block) -> runtime.newString(self.toString()));
    }

    public Map<IRubyObject, IRubyObject> getMap() {
        return map;
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder("{");
        for (Map.Entry<IRubyObject, IRubyObject> entry : map.entrySet()) {
            // The separator is added only once an entry follows the brace, giving {1=>2,
            // "a"=>nil}; an empty map prints {}.
            result.append(result.length() > 1 ? ", " : "").append(entry.getKey().inspect()).append("=>").append(entry.getValue().inspect());
        }
        return result.append('}').toString();
    }
}
