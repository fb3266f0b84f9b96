package org.jruby.truffle.runtime.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * An Encoding, on a java.nio charset: ASCII-8BIT on ISO-8859-1's, every other one on the charset of
 * its name.
 */
public class RubyEncoding extends RubyBasicObject {

    /**
     * Tab, newline and printable ASCII, including the ends of each run such as 0, 9, A, Z, a and
     * z; isAsciiCompatible compares these bytes with US-ASCII's.
     */
    private static final String ASCII_TEXT = "\t\n !\"#$%&'()*+,-./09:;<=>?@AZ[\\]^_`az{|}~";

    private final String name;
    private final Charset charset;
    private final boolean dummy;

    public RubyEncoding(RubyClass encodingClass, String name, Charset charset, boolean dummy) {
        super(encodingClass);
        this.name = name;
        this.charset = charset;
        this.dummy = dummy;
    }

    public String getName() {
        return name;
    }

    public Charset getCharset() {
        return charset;
    }

    /**
     * Whether strings cannot be in the encoding, as it has no fixed byte order or shifts state.
     */
    public boolean isDummy() {
        return dummy;
    }

    /**
     * Whether ASCII text has the same bytes in this encoding as in US-ASCII.
     */
    public boolean isAsciiCompatible() {
        // canEncode is checked before getBytes, which needs an encoder. A dummy counts as
        // incompatible whatever its bytes.
        return !dummy && charset.canEncode() && Arrays.equals(ASCII_TEXT.getBytes(charset), ASCII_TEXT.getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * The encodings of one runtime, one for each charset of the JVM and ASCII-8BIT, found by name or
     * alias in any case; also Encoding's constants (UTF_8 for UTF-8) and the default encodings.
     */
    public static final class EncodingTable {

        private final List<RubyEncoding> encodings = new ArrayList<>();
        private final List<String> names = new ArrayList<>();
        private final Map<String, RubyEncoding> byName = new HashMap<>();
        private RubyEncoding defaultExternal;
        private RubyEncoding defaultInternal;

        public EncodingTable(RubyClass encodingClass) {
            // Added first because each lowercased name keeps its first claimant, so ASCII-8BIT and
            // BINARY beat any JVM charset with the same name or alias.
            add(encodingClass, "ASCII-8BIT", StandardCharsets.ISO_8859_1, Arrays.asList("BINARY"));
            for (Charset charset : Charset.availableCharsets().values()) {
                // substring(1) drops only the lowercase w, so windows-1252 becomes Windows-1252.
                final String name = charset.name().startsWith("windows-") ? "W" + charset.name().substring(1) : charset.name();
                add(encodingClass, name, charset, charset.aliases());
            }
            // find ignores case, so a default charset named windows-1252 still finds Windows-1252.
            defaultExternal = find(Charset.defaultCharset().name());
        }

        private void add(RubyClass encodingClass, String name, Charset charset, Iterable<String> aliases) {
            // Dummy covers charsets with no encoder, UTF-16 and UTF-32 (no fixed byte order) and
            // the stateful ISO-2022 family.
            final boolean dummy = !charset.canEncode() || name.equals("UTF-16") || name.equals("UTF-32") || name.startsWith("ISO-2022-");
            final RubyEncoding encoding = new RubyEncoding(encodingClass, name, charset, dummy);
            encodings.add(encoding);
            final List<String> encodingNames = new ArrayList<>();
            encodingNames.add(name);
            for (String alias : aliases) {
                encodingNames.add(alias);
            }
            for (String encodingName : encodingNames) {
                // A name already claimed keeps its encoding, and names lists each lowercased name
                // once, in the spelling of its first claimant.
                if (byName.putIfAbsent(encodingName.toLowerCase(Locale.ROOT), encoding) == null) {
                    names.add(encodingName);
                }
                // ISO-8859-1 becomes ISO_8859_1. A name that is still not a valid constant gets
                // none, and an existing constant is never replaced.
                final String constant = encodingName.toUpperCase(Locale.ROOT).replace('-', '_');
                if (constant.matches("[A-Z][A-Z0-9_]*") && !encodingClass.getConstants().containsKey(constant)) {
                    encodingClass.setConstant(constant, encoding);
                }
            }
        }

        /**
         * The encoding of a name or alias, or null.
         */
        public RubyEncoding find(String name) {
            return byName.get(name.toLowerCase(Locale.ROOT));
        }

        public List<RubyEncoding> getEncodings() {
            return encodings;
        }

        public List<String> getNames() {
            return names;
        }

        public RubyEncoding getDefaultExternal() {
            return defaultExternal;
        }

        public void setDefaultExternal(RubyEncoding defaultExternal) {
            this.defaultExternal = defaultExternal;
        }

        /**
         * The default internal encoding, or null for none.
         */
        public RubyEncoding getDefaultInternal() {
            return defaultInternal;
        }

        public void setDefaultInternal(RubyEncoding defaultInternal) {
            this.defaultInternal = defaultInternal;
        }

    }

}
