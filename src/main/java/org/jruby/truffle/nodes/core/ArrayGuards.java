/*
 * Static guards that classify a RubyArray by the Java type of its store: null, int[], long[],
 * double[] or Object[].
 */
package org.jruby.truffle.nodes.core;

import org.jruby.truffle.runtime.core.RubyArray;

/**
 * Guards on the kind of store an array has.
 */
public final class ArrayGuards {

    /**
     * Private constructor: only the static methods are meant to be used.
     */
    private ArrayGuards() {
    }

    public static boolean isNull(RubyArray array) {
        return array.getStore() == null;
    }

    public static boolean isIntegerFixnum(RubyArray array) {
        return array.getStore() instanceof int[];
    }

    public static boolean isLongFixnum(RubyArray array) {
        return array.getStore() instanceof long[];
    }

    public static boolean isFloat(RubyArray array) {
        return array.getStore() instanceof double[];
    }

    public static boolean isObject(RubyArray array) {
        return array.getStore() instanceof Object[];
    }

}
