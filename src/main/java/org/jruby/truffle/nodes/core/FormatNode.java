/*
 * inspect and toS each first look the method of the same name up on the value's metaclass and
 * dispatch to it, keeping the result only when it is a RubyString; otherwise they fall through to
 * a Java rendering chosen by the value's type. The two call each other: toS renders arrays and
 * hashes by inspect, inspect of an exception embeds its toS, and inspect hands any type it has no
 * case for to toS. formatRange picks one of the two for both ends. The inspecting set is shared by
 * all nested inspect calls on one node and stops cycles through instance variables. inspectString
 * and formatFloat are static and need no frame.
 */
package org.jruby.truffle.nodes.core;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;

import org.jruby.truffle.nodes.call.DispatchNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyBignum;
import org.jruby.truffle.runtime.core.RubyException;
import org.jruby.truffle.runtime.core.RubyHash;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyRange;
import org.jruby.truffle.runtime.core.RubyRegexp;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * Turns values into text for p, puts, print and interpolation: by a Ruby-defined inspect or to_s
 * where the value's class has one, else in Java the way the core classes' own methods would.
 */
public class FormatNode extends Node {

    private final RubyContext context;
    /** The objects whose inspect is under way here: one met again inside itself prints as #<...>. */
    private final Set<Object> inspecting = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * One dispatch node serves every inspect and to_s call made here, including the nested ones
     * for elements, keys, values and range ends.
     */
    @Child private DispatchNode dispatchNode;

    public FormatNode(RubyContext context) {
        this.context = context;
        dispatchNode = new DispatchNode(context, true);
    }

    public String inspect(VirtualFrame frame, Object value) {
        // A non-String result from a Ruby-level inspect is dropped and the Java rendering below is
        // used instead.
        if (context.getCoreLibrary().getMetaClass(value).lookupMethod("inspect") != null) {
            final Object result = dispatchNode.call(frame, value, "inspect", null);
            if (result instanceof RubyString) {
                return result.toString();
            }
        }

        if (value instanceof RubyString) {
            return inspectString(value.toString());
        } else if (value instanceof RubyArray) {
            final StringBuilder builder = new StringBuilder("[");
            for (Object element : ((RubyArray) value).slowToArray()) {
                // The builder holds only "[" until the first element is added, so a length above 1
                // means an element precedes and a separator is due, e.g. "[1" becomes "[1, 2".
                if (builder.length() > 1) {
                    builder.append(", ");
                }
                builder.append(inspect(frame, element));
            }
            return builder.append("]").toString();
        } else if (value instanceof RubyHash) {
            final StringBuilder builder = new StringBuilder("{");
            for (Map.Entry<Object, Object> entry : ((RubyHash) value).getStore().entrySet()) {
                if (builder.length() > 1) {
                    builder.append(", ");
                }
                // Keys and values are both inspected and joined by =>, e.g. {:a=>1}.
                builder.append(inspect(frame, entry.getKey())).append("=>").append(inspect(frame, entry.getValue()));
            }
            return builder.append("}").toString();
        } else if (value instanceof RubyRange) {
            return formatRange(frame, (RubyRange) value, true);
        } else if (value instanceof RubyException) {
            return "#<" + ((RubyException) value).getLogicalClass().getName() + ": " + toS(frame, value) + ">";
        } else if (value instanceof RubyRegexp) {
            final int flags = ((RubyRegexp) value).getPattern().flags();
            // Only three Java pattern flags are shown, as Ruby's m, i and x suffixes in that
            // order, so DOTALL with CASE_INSENSITIVE gives /ab/mi.
            return "/" + ((RubyRegexp) value).getSource() + "/" + ((flags & Pattern.DOTALL) != 0 ? "m" : "")
                    + ((flags & Pattern.CASE_INSENSITIVE) != 0 ? "i" : "") + ((flags & Pattern.COMMENTS) != 0 ? "x" : "");
        } else if (value instanceof RubyNilClass) {
            return "nil";
        } else if (value instanceof RubyBasicObject && !(value instanceof RubyModule) && !(value instanceof RubyBignum)
                && value != context.getCoreLibrary().getMainObject()) {
            // Modules, bignums and the main object skip this case and reach toS through the last
            // return.
            final RubyBasicObject object = (RubyBasicObject) value;
            final StringBuilder builder = new StringBuilder(defaultToS(object));
            // defaultToS ends with ">"; dropping it lets instance variables go inside the
            // brackets, so #<Foo:0x18> becomes #<Foo:0x18 @a=7>.
            builder.setLength(builder.length() - 1);
            // add returns false when this object is already being inspected further up the call
            // chain, so the cycle ends as #<Foo:0x18 ...>.
            if (!inspecting.add(object)) {
                return builder.append(" ...>").toString();
            }
            String separator = " ";
            try {
                for (Map.Entry<String, Object> entry : object.getInstanceVariables().entrySet()) {
                    builder.append(separator).append(entry.getKey()).append("=").append(inspect(frame, entry.getValue()));
                    separator = ", ";
                }
            } finally {
                // Removing the object even when a nested inspect throws keeps a later inspect of
                // it from being taken for a cycle; an object reached twice along paths that do not
                // nest prints in full both times.
                inspecting.remove(object);
            }
            return builder.append(">").toString();
        }
        // Values matched by no case above, such as modules, bignums, the main object and Java
        // boxed numbers, are rendered by toS.
        return toS(frame, value);
    }

    public String toS(VirtualFrame frame, Object value) {
        // A string is its own text, so it needs no dispatch.
        if (value instanceof RubyString) {
            return value.toString();
        }

        if (context.getCoreLibrary().getMetaClass(value).lookupMethod("to_s") != null) {
            final Object result = dispatchNode.call(frame, value, "to_s", null);
            if (result instanceof RubyString) {
                return result.toString();
            }
        }

        // nil gives empty text here, unlike "nil" from inspect.
        if (value instanceof RubyNilClass) {
            return "";
        } else if (value instanceof Double) {
            return formatFloat((double) value);
        } else if (value instanceof RubyArray || value instanceof RubyHash) {
            return inspect(frame, value);
        } else if (value instanceof RubyModule) {
            return ((RubyModule) value).getName();
        } else if (value == context.getCoreLibrary().getMainObject()) {
            return "main";
        } else if (value instanceof RubyBasicObject && !(value instanceof RubyBignum)) {
            return defaultToS((RubyBasicObject) value);
        }
        // Anything else, such as a boxed Integer or Long or a bignum, uses its Java toString.
        return value.toString();
    }

    public String formatRange(VirtualFrame frame, RubyRange range, boolean inspect) {
        final Object begin;
        final Object end;
        // Each range subtype keeps its ends in its own fields, so they are read through the
        // concrete class; any range that is neither fixnum kind is cast to ObjectRange, and
        // another subclass would throw ClassCastException here.
        if (range instanceof RubyRange.IntegerFixnumRange) {
            begin = ((RubyRange.IntegerFixnumRange) range).getBegin();
            end = ((RubyRange.IntegerFixnumRange) range).getEnd();
        } else if (range instanceof RubyRange.LongFixnumRange) {
            begin = ((RubyRange.LongFixnumRange) range).getBegin();
            end = ((RubyRange.LongFixnumRange) range).getEnd();
        } else {
            begin = ((RubyRange.ObjectRange) range).getBegin();
            end = ((RubyRange.ObjectRange) range).getEnd();
        }
        // 1...5 excludes the end, 1..5 includes it.
        final String operator = range.doesExcludeEnd() ? "..." : "..";
        if (inspect) {
            // inspect decides how both ends appear, e.g. "a".."c" rather than a..c.
            return inspect(frame, begin) + operator + inspect(frame, end);
        }
        return toS(frame, begin) + operator + toS(frame, end);
    }

    private static String defaultToS(RubyBasicObject object) {
        // Class name and object ID in hex, so ID 24 gives #<Node:0x18>.
        return String.format("#<%s:0x%x>", object.getLogicalClass().getName(), object.getObjectID());
    }

    public static String inspectString(String string) {
        final StringBuilder builder = new StringBuilder("\"");
        for (int n = 0; n < string.length(); n++) {
            final char c = string.charAt(n);
            switch (c) {
                case '"':
                    builder.append("\\\"");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\u001b':
                    builder.append("\\e");
                    break;
                case '#':
                    // # is escaped only before {, $ or @, where a Ruby double-quoted string would
                    // read interpolation; at the end of the string next is 0, which matches none
                    // of them.
                    final char next = n + 1 < string.length() ? string.charAt(n + 1) : 0;
                    builder.append(next == '{' || next == '$' || next == '@' ? "\\#" : "#");
                    break;
                default:
                    if (c < 0x20) {
                        builder.append(String.format("\\u%04X", (int) c));
                    } else {
                        builder.append(c);
                    }
            }
        }
        return builder.append('"').toString();
    }

    /**
     * A Float as Ruby prints it: 1.0, 1.5, 1.0e+20, 1.0e-05, Infinity, NaN.
     */
    public static String formatFloat(double value) {
        if (Double.isNaN(value)) {
            return "NaN";
        } else if (Double.isInfinite(value)) {
            return value > 0 ? "Infinity" : "-Infinity";
        }
        final double magnitude = Math.abs(value);
        // Magnitudes from 1e-4 up to below 1e16, and zero, print plainly; the rest use an
        // exponent.
        if (magnitude >= 1e16 || (magnitude < 1e-4 && value != 0)) {
            // Double.toString switches to E notation below 1e-3 and from 1e7 up, which covers this
            // whole branch, so the split yields mantissa and exponent: 1.0E20 becomes 1.0e+20 and
            // 1.0E-5 becomes 1.0e-05.
            final String[] parts = Double.toString(value).split("E");
            final int exponent = Integer.parseInt(parts[1]);
            return parts[0] + "e" + (exponent < 0 ? "-" : "+") + String.format("%02d", Math.abs(exponent));
        }
        // BigDecimal.valueOf keeps Double.toString's shortest digits, and toPlainString avoids an
        // exponent: 1.5 stays 1.5, while 100.0 strips to 100 and gets .0 back below.
        final String plain = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
        return plain.contains(".") ? plain : plain + ".0";
    }

}
