/*
 * Evaluates each part in order and turns it into text through one FormatNode's toS. The texts are
 * concatenated and become either a Symbol or a new String, depending on toSymbol.
 */
package org.jruby.truffle.nodes.literal;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.core.FormatNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * "a#{b}c" and :"a#{b}": the parts joined with to_s.
 */
public class InterpolatedStringNode extends RubyNode {

    @Children private final RubyNode[] parts;
    private final boolean toSymbol;
    @Child private FormatNode formatNode;

    public InterpolatedStringNode(RubyContext context, SourceSection sourceSection, RubyNode[] parts, boolean toSymbol) {
        super(context, sourceSection);
        this.parts = parts;
        this.toSymbol = toSymbol;
        // A single FormatNode is created per literal and reused for every part on every run.
        formatNode = new FormatNode(context);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final StringBuilder builder = new StringBuilder();
        for (RubyNode part : parts) {
            builder.append(formatNode.toS(frame, part.execute(frame)));
        }
        // toSymbol selects the :"..." form; otherwise the same text becomes a new String from
        // makeString.
        if (toSymbol) {
            return getContext().getSymbol(builder.toString());
        }
        return getContext().makeString(builder.toString());
    }

}
