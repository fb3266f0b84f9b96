/*
 * Binds Fiber's initialize, resume and Fiber.yield to RubyFiber, which does the actual switching.
 * initialize must run first to give the fiber the block it will run. resume passes every argument
 * as one array and returns whatever RubyFiber.resume returns. Fiber.yield is a singleton method
 * with no receiver, so it works through the context alone.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyFiber;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.methods.Visibility;

@CoreClass(name = "Fiber")
public abstract class FiberNodes {

    /**
     * The block is the fiber's body. Only a RubyProc block has a specialization, so calling
     * Fiber.new without a block matches nothing here.
     */
    @CoreMethod(names = "initialize", needsBlock = true, visibility = Visibility.PRIVATE)
    public abstract static class InitializeNode extends CoreMethodNode {

        public InitializeNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public InitializeNode(InitializeNode prev) {
            super(prev);
        }

        @Specialization
        public RubyNilClass initialize(RubyFiber fiber, RubyProc block) {
            fiber.initialize(block);
            return getContext().getCoreLibrary().getNilObject();
        }

    }

    @CoreMethod(names = "resume", argumentsAsArray = true)
    public abstract static class ResumeNode extends CoreMethodNode {

        public ResumeNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ResumeNode(ResumeNode prev) {
            super(prev);
        }

        @Specialization
        public Object resume(RubyFiber fiber, Object[] args) {
            // argumentsAsArray collects all call arguments into args, so any number of values can
            // be passed in.
            return fiber.resume(args, this);
        }

    }

    @CoreMethod(names = "yield", onSingleton = true, needsSelf = false, argumentsAsArray = true)
    public abstract static class YieldNode extends CoreMethodNode {

        public YieldNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public YieldNode(YieldNode prev) {
            super(prev);
        }

        @Specialization
        public Object yield(Object[] args) {
            // There is no fiber receiver here, so the static RubyFiber.yield is given the context
            // to act on.
            return RubyFiber.yield(getContext(), args, this);
        }

    }

}
