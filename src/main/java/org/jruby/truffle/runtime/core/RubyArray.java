/*
 * Holds a Ruby Array as a size and one typed store. fromObjects scans the values once to choose
 * the narrowest store that fits, and slowToArray boxes the store back into Object values. The
 * store reference and size are final, so both stay fixed for the instance's life.
 */
package org.jruby.truffle.runtime.core;

import java.util.Arrays;

/**
 * An Array. The store is null while it is empty, else an int[], long[], double[] or Object[], of
 * which the first size elements are the values.
 */
public final class RubyArray extends RubyBasicObject {

    private final Object store;
    private final int size;

    public RubyArray(RubyClass arrayClass) {
        this(arrayClass, null, 0);
    }

    public RubyArray(RubyClass arrayClass, Object store, int size) {
        super(arrayClass);
        this.store = store;
        this.size = size;
    }

    /**
     * An array of the values in the most specific store that holds them all.
     */
    public static RubyArray fromObjects(RubyClass arrayClass, Object... objects) {
        // No values gives a null store with size 0, not an empty Java array.
        if (objects.length == 0) {
            return new RubyArray(arrayClass);
        }
        // Each flag turns false at the first value that breaks it. Every int is also a fixnum, so
        // testing allInts first picks the narrowest store: (1, 2L) gives a long[] of {1, 2}, and
        // (1, 2.0) gives an Object[].
        boolean allInts = true;
        boolean allFixnums = true;
        boolean allDoubles = true;
        for (Object object : objects) {
            allInts &= object instanceof Integer;
            allFixnums &= object instanceof Integer || object instanceof Long;
            allDoubles &= object instanceof Double;
        }
        if (allInts) {
            final int[] ints = new int[objects.length];
            for (int n = 0; n < objects.length; n++) {
                ints[n] = (int) objects[n];
            }
            return new RubyArray(arrayClass, ints, ints.length);
        } else if (allFixnums) {
            final long[] longs = new long[objects.length];
            for (int n = 0; n < objects.length; n++) {
                // longValue widens Integer values, which this branch can also hold.
                longs[n] = ((Number) objects[n]).longValue();
            }
            return new RubyArray(arrayClass, longs, longs.length);
        } else if (allDoubles) {
            final double[] doubles = new double[objects.length];
            for (int n = 0; n < objects.length; n++) {
                doubles[n] = (double) objects[n];
            }
            return new RubyArray(arrayClass, doubles, doubles.length);
        }
        // Arrays.copyOf stops later writes to the caller's varargs array from reaching the store.
        return new RubyArray(arrayClass, Arrays.copyOf(objects, objects.length), objects.length);
    }

    public Object getStore() {
        return store;
    }

    public int getSize() {
        return size;
    }

    /**
     * The values, boxed into a new array.
     */
    public Object[] slowToArray() {
        final Object[] values = new Object[size];
        for (int n = 0; n < size; n++) {
            // The store type is tested for each element, and primitives come back boxed as
            // Integer, Long or Double.
            if (store instanceof int[]) {
                values[n] = ((int[]) store)[n];
            } else if (store instanceof long[]) {
                values[n] = ((long[]) store)[n];
            } else if (store instanceof double[]) {
                values[n] = ((double[]) store)[n];
            } else {
                values[n] = ((Object[]) store)[n];
            }
        }
        return values;
    }

}
