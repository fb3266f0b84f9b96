/*
 * Implements FalseClass's boolean operators. & ignores its operand and is always false, while |
 * and ^ both reduce to the truth of the operand, which a cast node turns into a Java boolean
 * before the specialization runs.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.CreateCast;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.cast.BooleanCastNode;
import org.jruby.truffle.runtime.RubyContext;

@CoreClass(name = "FalseClass")
public abstract class FalseClassNodes {

    /**
     * The receiver is always false, so no self is needed and the operand is never evaluated for
     * its value: false & anything is false.
     */
    @CoreMethod(names = "&", needsSelf = false, required = 1)
    public abstract static class AndNode extends UnaryCoreMethodNode {

        public AndNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public AndNode(AndNode prev) {
            super(prev);
        }

        @Specialization
        public boolean and(Object other) {
            return false;
        }

    }

    /**
     * false | x and false ^ x are both the truth of x.
     */
    @CoreMethod(names = {"|", "^"}, needsSelf = false, required = 1)
    public abstract static class OrXorNode extends UnaryCoreMethodNode {

        public OrXorNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public OrXorNode(OrXorNode prev) {
            super(prev);
        }

        @CreateCast("operand")
        public RubyNode createCast(RubyNode operand) {
            return new BooleanCastNode(getContext(), getSourceSection(), operand);
        }

        @Specialization
        public boolean orXor(boolean other) {
            return other;
        }

    }

}
