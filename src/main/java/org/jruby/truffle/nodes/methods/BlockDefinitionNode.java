/*
 * Makes a new Proc each time a block literal is reached. The Proc captures the current frame,
 * together with the method, self and block read from the frame's arguments, and gets the block's
 * arity and parameter names.
 */
package org.jruby.truffle.nodes.methods;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.methods.Arity;

/**
 * A block literal: a proc closing over this frame, its method, self and block.
 */
public class BlockDefinitionNode extends RubyNode {

    private final CallTarget callTarget;
    private final Arity arity;
    private final String[] parameterNames;

    public BlockDefinitionNode(RubyContext context, SourceSection sourceSection, CallTarget callTarget, Arity arity, String[] parameterNames) {
        super(context, sourceSection);
        this.callTarget = callTarget;
        this.arity = arity;
        this.parameterNames = parameterNames;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object[] arguments = frame.getArguments();
        final RubyProc proc = new RubyProc(getContext().getCoreLibrary().getProcClass(), RubyProc.Type.PROC);
        // The frame is materialized so the proc can keep using the enclosing method's local
        // variables after this node returns.
        proc.initialize(callTarget, frame.materialize(), RubyArguments.getMethod(arguments),
                RubyArguments.getSelf(arguments), RubyArguments.getBlock(arguments));
        // The arity and names set here describe the block's own parameters, not those of the
        // enclosing method.
        proc.setParameters(arity, parameterNames);
        return proc;
    }

}
