/*
 * Maps Ruby option letters to java.util.regex flags once, when the node is built. On each run it
 * evaluates the pattern child, turns it into text and compiles a new Pattern from that text.
 */
package org.jruby.truffle.nodes.literal;

import java.util.regex.Pattern;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyRegexp;

/**
 * /pattern/imx, on java.util.regex.
 */
public class RegexpLiteralNode extends RubyNode {

    @Child private RubyNode pattern;
    private final int flags;

    public RegexpLiteralNode(RubyContext context, SourceSection sourceSection, RubyNode pattern, String options) {
        super(context, sourceSection);
        this.pattern = pattern;
        // i becomes CASE_INSENSITIVE, m becomes DOTALL and x becomes COMMENTS; any other letter is
        // ignored. For example, "imx" sets all three flags and "" sets none.
        int optionFlags = 0;
        if (options.contains("i")) {
            optionFlags |= Pattern.CASE_INSENSITIVE;
        }
        if (options.contains("m")) {
            optionFlags |= Pattern.DOTALL;
        }
        if (options.contains("x")) {
            optionFlags |= Pattern.COMMENTS;
        }
        flags = optionFlags;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final String source = pattern.execute(frame).toString();
        // Pattern.compile throws PatternSyntaxException here, at run time, for source that Java
        // cannot parse.
        return new RubyRegexp(getContext().getCoreLibrary().getRegexpClass(), source, Pattern.compile(source, flags));
    }

}
