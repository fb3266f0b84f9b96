/*
 * Evaluates begin, then end, and picks the narrowest Range representation that holds both values.
 * The excludeEnd flag passes through unchanged, so a..b and a...b differ only in that flag.
 */
package org.jruby.truffle.nodes.literal;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyRange;

/**
 * a..b and a...b: a range of ints when both ends are ints, of longs when both are Fixnums, else of
 * objects.
 */
public class RangeLiteralNode extends RubyNode {

    @Child private RubyNode begin;
    @Child private RubyNode end;
    private final boolean excludeEnd;

    public RangeLiteralNode(RubyContext context, SourceSection sourceSection, RubyNode begin, RubyNode end, boolean excludeEnd) {
        super(context, sourceSection);
        this.begin = begin;
        this.end = end;
        this.excludeEnd = excludeEnd;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // begin is evaluated before end, so any side effects happen in source order.
        final Object beginValue = begin.execute(frame);
        final Object endValue = end.execute(frame);
        final RubyClass rangeClass = getContext().getCoreLibrary().getRangeClass();
        // Both ends int: 1..10 becomes an IntegerFixnumRange over ints.
        if (beginValue instanceof Integer && endValue instanceof Integer) {
            return new RubyRange.IntegerFixnumRange(rangeClass, (int) beginValue, (int) endValue, excludeEnd);
        } else if ((beginValue instanceof Integer || beginValue instanceof Long) && (endValue instanceof Integer || endValue instanceof Long)) {
            return new RubyRange.LongFixnumRange(rangeClass, ((Number) beginValue).longValue(), ((Number) endValue).longValue(), excludeEnd);
        }
        // Any other pair, such as a Double end or a nil end, keeps both objects as they are in an
        // ObjectRange.
        return new RubyRange.ObjectRange(rangeClass, beginValue, endValue, excludeEnd);
    }

}
