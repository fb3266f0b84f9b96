/*
 * Creates a new Hash on every run and fills its store with each key and value pair, in source
 * order.
 */
package org.jruby.truffle.nodes.literal;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyHash;

/**
 * {k => v, ...}.
 */
public class HashLiteralNode extends RubyNode {

    @Children private final RubyNode[] keys;
    @Children private final RubyNode[] values;

    public HashLiteralNode(RubyContext context, SourceSection sourceSection, RubyNode[] keys, RubyNode[] values) {
        super(context, sourceSection);
        this.keys = keys;
        this.values = values;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final RubyHash hash = new RubyHash(getContext().getCoreLibrary().getHashClass());
        // The loop bound comes from keys, so values must be at least as long, since values[n] is
        // read for each n. Each key is evaluated before its value.
        for (int n = 0; n < keys.length; n++) {
            hash.getStore().put(keys[n].execute(frame), values[n].execute(frame));
        }
        return hash;
    }

}
