package org.jruby.truffle.nodes.methods.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyProc;

/**
 * The block given to the method, or valueIfAbsent: nil for a &block parameter, UndefinedPlaceholder
 * for a core method.
 */
public class ReadBlockNode extends RubyNode {

    private final Object valueIfAbsent;

    public ReadBlockNode(RubyContext context, SourceSection sourceSection, Object valueIfAbsent) {
        super(context, sourceSection);
        this.valueIfAbsent = valueIfAbsent;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final RubyProc block = RubyArguments.getBlock(frame.getArguments());
        // A null block means none was given. The creator picks what stands for absence, so a
        // &block parameter sees nil while a core method can tell "no block" from nil.
        if (block == null) {
            return valueIfAbsent;
        }
        return block;
    }

}
