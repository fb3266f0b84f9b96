/*
 * Core methods of TrueClass for the operators &, | and ^. Each runs without self because the
 * receiver is always true, so each result depends on the argument alone. For & and ^ the DSL puts
 * a BooleanCastNode around the operand child, so their specializations get a Java boolean. | skips
 * the cast, since its answer is the same for any argument.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.CreateCast;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.cast.BooleanCastNode;
import org.jruby.truffle.runtime.RubyContext;

@CoreClass(name = "TrueClass")
public abstract class TrueClassNodes {

    @CoreMethod(names = "&", needsSelf = false, required = 1)
    public abstract static class AndNode extends UnaryCoreMethodNode {

        public AndNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public AndNode(AndNode prev) {
            super(prev);
        }

        /**
         * Wraps the operand child so the boolean specialization below receives a cast boolean
         * whatever Ruby value was passed.
         */
        @CreateCast("operand")
        public RubyNode createCast(RubyNode operand) {
            return new BooleanCastNode(getContext(), getSourceSection(), operand);
        }

        @Specialization
        public boolean and(boolean other) {
            // Once the operand is cast, true & other equals other, so the cast value is the whole
            // result.
            return other;
        }

    }

    @CoreMethod(names = "|", needsSelf = false, required = 1)
    public abstract static class OrNode extends CoreMethodNode {

        public OrNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public OrNode(OrNode prev) {
            super(prev);
        }

        @Specialization
        public boolean or(Object other) {
            // true | anything is true, so the argument stays an untyped Object and is never
            // inspected.
            return true;
        }

    }

    @CoreMethod(names = "^", needsSelf = false, required = 1)
    public abstract static class XorNode extends UnaryCoreMethodNode {

        public XorNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public XorNode(XorNode prev) {
            super(prev);
        }

        @CreateCast("operand")
        public RubyNode createCast(RubyNode operand) {
            return new BooleanCastNode(getContext(), getSourceSection(), operand);
        }

        @Specialization
        public boolean xor(boolean other) {
            // true ^ other is the negation: other true gives false, other false gives true.
            return !other;
        }

    }

}
