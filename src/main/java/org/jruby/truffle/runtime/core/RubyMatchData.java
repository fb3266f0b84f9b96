package org.jruby.truffle.runtime.core;

import java.util.regex.MatchResult;

/**
 * A MatchData: the string a Regexp matched in and where the match and its groups are.
 */
public class RubyMatchData extends RubyBasicObject {

    private final String source;
    /**
     * The start and end offsets of the match and its groups are char indices into source.
     */
    private final MatchResult result;

    public RubyMatchData(RubyClass matchDataClass, String source, MatchResult result) {
        super(matchDataClass);
        this.source = source;
        this.result = result;
    }

    public String getSource() {
        return source;
    }

    public MatchResult getResult() {
        return result;
    }

}
