package org.jruby.truffle.nodes.rubinius;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * The String primitives.
 */
public abstract class StringPrimitiveNodes {

    /**
     * string_check_null_safe(string): whether the string has no NUL character, as a C string must.
     */
    @RubiniusPrimitive(name = "string_check_null_safe")
    public abstract static class StringCheckNullSafePrimitiveNode extends RubiniusPrimitiveNode {

        public StringCheckNullSafePrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public StringCheckNullSafePrimitiveNode(StringCheckNullSafePrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public boolean stringCheckNullSafe(RubyString string) {
            // Works on the Java string, so any '\0' char counts: "a\0b" gives false and "" gives
            // true.
            return string.toString().indexOf('\0') == -1;
        }

    }

    /**
     * string_index(string, pattern, start): where the pattern is first found in the string from start
     * on, or nil (also for a start before the beginning or past the end).
     */
    @RubiniusPrimitive(name = "string_index")
    public abstract static class StringIndexPrimitiveNode extends RubiniusPrimitiveNode {

        public StringIndexPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public StringIndexPrimitiveNode(StringIndexPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public Object stringIndex(RubyString string, RubyString pattern, int start) {
            // Java's indexOf treats a negative start as 0, so a negative start is turned away
            // first. A start equal to the length is allowed: looking for "" in "abc" from 3
            // answers 3.
            final int index = start < 0 || start > string.toString().length() ? -1 : string.toString().indexOf(pattern.toString(), start);
            if (index == -1) {
                return getContext().getCoreLibrary().getNilObject();
            }
            return index;
        }

    }

    /**
     * string_to_f(string): the Float that the string starts with, after any whitespace; digits may be
     * parted by single underscores. 0.0 if there is none.
     */
    @RubiniusPrimitive(name = "string_to_f")
    public abstract static class StringToFPrimitiveNode extends RubiniusPrimitiveNode {

        /**
         * The lookahead requires a digit, perhaps after a dot, so a bare sign or "." does not
         * match and the answer is 0.0. An underscore must sit between digits: "1__2" only matches
         * "1". For example, "  12_3.4e2xyz" matches "12_3.4e2", which gives 12340.0.
         */
        private static final Pattern FLOAT = Pattern.compile("\\s*([+-]?(?=\\.?\\d)(\\d+(_\\d+)*)?(\\.\\d+(_\\d+)*)?([eE][+-]?\\d+(_\\d+)*)?)");

        public StringToFPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public StringToFPrimitiveNode(StringToFPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public double stringToF(RubyString string) {
            final Matcher matcher = FLOAT.matcher(string.toString());
            // lookingAt anchors only at the start, so trailing text is ignored.
            if (!matcher.lookingAt()) {
                return 0.0;
            }
            // The pattern has already checked that the underscores sit between digits, so they can
            // all be dropped. A huge exponent such as "1e400" gives Infinity.
            return Double.parseDouble(matcher.group(1).replace("_", ""));
        }

    }

}
