/*
 * Keeps a Regexp's compiled java.util.regex Pattern together with the source text it was made
 * from. Both are fixed at construction.
 */
package org.jruby.truffle.runtime.core;

import java.util.regex.Pattern;

/**
 * A Regexp, on java.util.regex.
 */
public class RubyRegexp extends RubyBasicObject {

    private final Pattern pattern;
    private final String source;

    public RubyRegexp(RubyClass regexpClass, String source, Pattern pattern) {
        super(regexpClass);
        this.source = source;
        this.pattern = pattern;
    }

    public Pattern getPattern() {
        return pattern;
    }

    public String getSource() {
        return source;
    }

}
