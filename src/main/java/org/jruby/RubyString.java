/*
 * Wraps a Java String as a Ruby String, comparing and hashing by content so equal strings are
 * interchangeable as RubyHash keys, and supplies the quoting that inspect uses.
 */
package org.jruby;

/**
 * A string.
 */
public class RubyString extends RubyObject {
    private final String value;

    public RubyString(Ruby runtime, String value) {
        super(runtime, runtime.getString());
        this.value = value;
    }

    static void createStringClass(Ruby runtime, RubyClass stringClass) {
        // to_s answers the receiver itself, not a new string.
        stringClass.defineMethod("to_s", 0, 0, (context, self, args, block) -> self);
        stringClass.defineMethod("inspect", 0, 0, (context, self, args, block) -> runtime.newString(inspect(self.toString())));
        // == compares by content through equals and answers false for any non-string argument.
        stringClass.defineMethod("==", 1, 0, (context, self, args, block) -> RubyBoolean.newBoolean(runtime, self.equals(args[0])));
    }

    /**
     * The string as a double-quoted literal.
     */
    public static String inspect(String value) {
        final StringBuilder result = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            // Only quote, backslash, newline, tab, carriage return and escape are rewritten; other
            // characters, non-ASCII included, pass through, so a"b followed by a newline becomes
            // "a\"b\n".
            switch (c) {
                case '"':
                case '\\':
                    result.append('\\').append(c);
                    break;
                case '\n':
                    result.append("\\n");
                    break;
                case '\t':
                    result.append("\\t");
                    break;
                case '\r':
                    result.append("\\r");
                    break;
                case '\u001b':
                    result.append("\\e");
                    break;
                default:
                    result.append(c);
            }
        }
        return result.append('"').toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RubyString && ((RubyString) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
