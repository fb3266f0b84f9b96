package org.jruby.truffle.runtime.core;

/**
 * A MatchData.
 */
public class RubyMatchData extends RubyBasicObject {

    public RubyMatchData(RubyClass matchDataClass) {
        super(matchDataClass);
    }

}
