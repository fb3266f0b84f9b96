/*
 * Holds a Hash's entries in a LinkedHashMap, so iteration follows the order keys were first put.
 */
package org.jruby.truffle.runtime.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A Hash, in insertion order.
 */
public class RubyHash extends RubyBasicObject {

    private final Map<Object, Object> store = new LinkedHashMap<>();

    public RubyHash(RubyClass hashClass) {
        super(hashClass);
    }

    /**
     * Hands out the live map, not a copy.
     */
    public Map<Object, Object> getStore() {
        return store;
    }

}
