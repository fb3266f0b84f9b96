/*
 * Backs a Ruby Array with a Java List and installs inspect, to_s, ==, size and [] on the Array
 * class. Equality and printing both call back into Ruby methods on the elements.
 */
package org.jruby;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jruby.runtime.builtin.IRubyObject;

/**
 * An array.
 */
public class RubyArray extends RubyObject {
    private final List<IRubyObject> list;

    public RubyArray(Ruby runtime, IRubyObject... elements) {
        // Copies the varargs into a new ArrayList, so the array can grow and is not tied to the
        // caller's Java array.
        this(runtime, new ArrayList<>(Arrays.asList(elements)));
    }

    /**
     * Keeps the given list itself, so the caller and this array share one list.
     */
    public RubyArray(Ruby runtime, List<IRubyObject> list) {
        super(runtime, runtime.getArray());
        this.list = list;
    }

    static void createArrayClass(Ruby runtime, RubyClass arrayClass) {
        arrayClass.defineMethod("inspect", 0, 0, (context, self, args, block) -> runtime.newString(self.toString()));
        arrayClass.defineMethod("to_s", 0, 0, (context, self, args, block) -> runtime.newString(self.toString()));
        arrayClass.defineMethod("==", 1, 0, (context, self, args, block) -> RubyBoolean.newBoolean(runtime, self.equals(args[0])));
        arrayClass.defineMethod("size", 0, 0, (context, self, args, block) -> runtime.newFixnum(((RubyArray) self).list.size()));
        arrayClass.defineMethod("[]", 1, 0, (context, self, args, block) -> ((RubyArray) self).entry(args[0]));
    }

    private IRubyObject entry(IRubyObject index) {
        if (!(index instanceof RubyFixnum)) {
            // Only a Fixnum is accepted as an index; a Float or Bignum index raises this
            // TypeError.
            throw getRuntime().newTypeError("no implicit conversion of " + index.getMetaClass().getRealClass().getName() + " into Integer");
        }
        final long i = ((RubyFixnum) index).getLongValue();
        // A negative index counts from the end: with 3 elements, -1 gives 2 and -4 gives -1, which
        // is out of range.
        final long at = i < 0 ? i + list.size() : i;
        // An index out of range gives nil, not an error. The int cast happens only after the
        // bounds check, so it cannot truncate.
        return at >= 0 && at < list.size() ? list.get((int) at) : getRuntime().getNil();
    }

    public List<IRubyObject> getList() {
        return list;
    }

    public IRubyObject[] toJavaArray() {
        return list.toArray(IRubyObject.NULL_ARRAY);
    }

    /**
     * Element-wise ==, as Array#== compares.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RubyArray) || ((RubyArray) other).list.size() != list.size()) {
            return false;
        }
        final List<IRubyObject> others = ((RubyArray) other).list;
        for (int i = 0; i < list.size(); i++) {
            // Each pair is compared with Ruby == on the current thread's context, so element
            // classes decide equality.
            if (!list.get(i).callMethod(getRuntime().getCurrentContext(), "==", others.get(i)).isTrue()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The size is consistent with equals, because arrays that compare equal always have the
        // same length.
        return list.size();
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder("[");
        for (IRubyObject element : list) {
            // A separator is added only once something follows the opening bracket. Elements are
            // rendered by their Ruby inspect.
            result.append(result.length() > 1 ? ", " : "").append(element.inspect());
        }
        return result.append(']').toString();
    }
}
