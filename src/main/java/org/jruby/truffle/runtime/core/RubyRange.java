/*
 * Gives Range objects three final, immutable shapes that share one end flag. IntegerFixnumRange
 * and LongFixnumRange keep their bounds as unboxed primitives, and ObjectRange keeps any two
 * objects. Code can branch on the concrete type and read bounds without boxing.
 */
package org.jruby.truffle.runtime.core;

/**
 * A Range: of two ints, of two longs, or of any two objects.
 */
public abstract class RubyRange extends RubyBasicObject {

    /**
     * True when the end bound is left out of the range, as in 1...3 against 1..3.
     */
    protected final boolean excludeEnd;

    public RubyRange(RubyClass rangeClass, boolean excludeEnd) {
        super(rangeClass);
        this.excludeEnd = excludeEnd;
    }

    public boolean doesExcludeEnd() {
        return excludeEnd;
    }

    /**
     * Bounds are unboxed ints. Nothing here orders begin against end.
     */
    public static final class IntegerFixnumRange extends RubyRange {

        private final int begin;
        private final int end;

        public IntegerFixnumRange(RubyClass rangeClass, int begin, int end, boolean excludeEnd) {
            super(rangeClass, excludeEnd);
            this.begin = begin;
            this.end = end;
        }

        public int getBegin() {
            return begin;
        }

        public int getEnd() {
            return end;
        }

    }

    public static final class LongFixnumRange extends RubyRange {

        private final long begin;
        private final long end;

        public LongFixnumRange(RubyClass rangeClass, long begin, long end, boolean excludeEnd) {
            super(rangeClass, excludeEnd);
            this.begin = begin;
            this.end = end;
        }

        public long getBegin() {
            return begin;
        }

        public long getEnd() {
            return end;
        }

    }

    public static final class ObjectRange extends RubyRange {

        private final Object begin;
        private final Object end;

        public ObjectRange(RubyClass rangeClass, Object begin, Object end, boolean excludeEnd) {
            super(rangeClass, excludeEnd);
            this.begin = begin;
            this.end = end;
        }

        public Object getBegin() {
            return begin;
        }

        public Object getEnd() {
            return end;
        }

    }

}
