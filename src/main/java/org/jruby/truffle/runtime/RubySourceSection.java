package org.jruby.truffle.runtime;

import com.oracle.truffle.api.source.LineLocation;
import com.oracle.truffle.api.source.Source;
import com.oracle.truffle.api.source.SourceSection;

/**
 * The file and line of a node, and as identifier the name of the method or block it is in, which is
 * what a backtrace line shows. The parse tree carries no columns or source text, so neither does this.
 */
public final class RubySourceSection implements SourceSection {

    private final String file;
    private final int line;
    private final String identifier;

    public RubySourceSection(String file, int line, String identifier) {
        this.file = file;
        this.line = line;
        this.identifier = identifier;
    }

    @Override
    public Source getSource() {
        // Null, because there is no Source object; callers must allow for null here and from
        // getLineLocation.
        return null;
    }

    @Override
    public int getStartLine() {
        return line;
    }

    @Override
    public LineLocation getLineLocation() {
        return null;
    }

    @Override
    public int getStartColumn() {
        return 0;
    }

    @Override
    public int getCharIndex() {
        return 0;
    }

    @Override
    public int getCharLength() {
        return 0;
    }

    @Override
    public int getCharEndIndex() {
        return 0;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getCode() {
        return "";
    }

    /**
     * FILE:LINE, as an error message starts.
     */
    @Override
    public String getShortDescription() {
        return file + ":" + line;
    }

    @Override
    public String toString() {
        return getShortDescription() + ":in `" + identifier + "'";
    }

}
