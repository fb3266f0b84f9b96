/*
 * Holds one rescue clause. matches tests a raised exception against the clause's class
 * expressions, and execute runs the clause body once RescueNode has chosen it.
 */
package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyException;

/**
 * One rescue clause: the classes it handles and its body.
 */
public class RescueClauseNode extends RubyNode {

    @Children private final RubyNode[] exceptionClasses;
    @Child private RubyNode body;

    public RescueClauseNode(RubyContext context, SourceSection sourceSection, RubyNode[] exceptionClasses, RubyNode body) {
        super(context, sourceSection);
        this.exceptionClasses = exceptionClasses;
        this.body = body;
    }

    /**
     * Evaluates the class expressions in order and stops at the first one found among the
     * ancestors of the exception's logical class. With no class expressions it returns false.
     */
    public boolean matches(VirtualFrame frame, RubyException exception) {
        for (RubyNode exceptionClass : exceptionClasses) {
            if (exception.getLogicalClass().ancestors().contains(exceptionClass.execute(frame))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return body.execute(frame);
    }

}
