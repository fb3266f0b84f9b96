package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyException;
import org.jruby.truffle.runtime.core.RubyThread;

/**
 * begin ... rescue ... else ... end. The first clause that matches a raised exception handles it,
 * finding it in a hidden local of the frame (for => e) and, while it runs, as the thread's handled
 * exception (for a bare raise); else runs when nothing was raised.
 */
public class RescueNode extends RubyNode {

    @Child private RubyNode body;
    @Children private final RescueClauseNode[] rescueClauses;
    @Child private RubyNode elsePart;
    private final FrameSlot exceptionSlot;

    public RescueNode(RubyContext context, SourceSection sourceSection, RubyNode body, RescueClauseNode[] rescueClauses,
            RubyNode elsePart, FrameSlot exceptionSlot) {
        super(context, sourceSection);
        this.body = body;
        this.rescueClauses = rescueClauses;
        this.elsePart = elsePart;
        this.exceptionSlot = exceptionSlot;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object result;

        try {
            result = body.execute(frame);
        } catch (RaiseException e) {
            final RubyException exception = e.getRubyException();
            // Clauses are tried in source order, and the first match wins.
            for (RescueClauseNode clause : rescueClauses) {
                if (clause.matches(frame, exception)) {
                    // The exception is stored before the clause body runs, so => e can read it.
                    frame.setObject(exceptionSlot, exception);
                    final RubyThread thread = getContext().getThreadManager().getCurrentThread();
                    // The outer handled exception is restored in finally, so after a nested rescue
                    // ends, a bare raise sees the outer exception again.
                    final RubyException outer = thread.getHandledException();
                    thread.setHandledException(exception);
                    try {
                        return clause.execute(frame);
                    } finally {
                        thread.setHandledException(outer);
                    }
                }
            }
            // When no clause matches, the exception is rethrown as is, and the slot is left
            // unchanged.
            throw e;
        }

        // else runs only when the body did not raise. An exception in else is outside the try, so
        // these clauses do not rescue it.
        if (elsePart != null) {
            return elsePart.execute(frame);
        }
        return result;
    }

}
