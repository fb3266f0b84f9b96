/*
 * Calls a block's call target indirectly, packing the block's method, its declaration frame, its
 * own block and a chosen self. dispatch simply passes the self the block captured.
 */
package org.jruby.truffle.nodes.call;

import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;

import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.core.RubyProc;

/**
 * Calls a block, with the self it closes over or with another one (instance_eval, Class.new).
 */
public class YieldDispatchNode extends Node {

    @Child private IndirectCallNode callNode = Truffle.getRuntime().createIndirectCallNode();

    public Object dispatch(VirtualFrame frame, RubyProc block, Object... arguments) {
        return dispatchWithModifiedSelf(frame, block, block.getSelf(), arguments);
    }

    public Object dispatchWithModifiedSelf(VirtualFrame frame, RubyProc block, Object self, Object... arguments) {
        // Packing the declaration frame lets the block body reach the enclosing method's frame,
        // which ReturnNode and BreakNode read. Only self differs between the two entry points.
        return callNode.call(frame, block.getCallTarget(),
                RubyArguments.pack(block.getMethod(), block.getDeclarationFrame(), self, block.getBlock(), arguments));
    }

}
