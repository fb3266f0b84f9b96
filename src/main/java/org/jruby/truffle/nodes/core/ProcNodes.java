/*
 * Implements Proc methods over RubyProc, whose type separates lambdas from plain procs. arity and
 * parameters both read the proc's Arity, and the lambda flag changes how optional and required
 * parameters are reported. call packs the proc's method, declaration frame, self and block into an
 * argument array and invokes the call target through an IndirectCallNode. For a lambda, call also
 * checks the argument count and registers return and break targets with the thread manager around
 * the call. That way, return and break exceptions aimed at the lambda end there.
 */
package org.jruby.truffle.nodes.core;

import java.util.List;

import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.control.BreakException;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.control.ReturnException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyBinding;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.methods.Arity;
import org.jruby.truffle.runtime.methods.Visibility;

@CoreClass(name = "Proc")
public abstract class ProcNodes {

    /**
     * The number of arguments the proc wants: -(required + 1) when it takes more, which for a lambda
     * is also when it has optional parameters.
     */
    @CoreMethod(names = "arity")
    public abstract static class ArityNode extends CoreMethodNode {

        public ArityNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ArityNode(ArityNode prev) {
            super(prev);
        }

        @Specialization
        public int arity(RubyProc proc) {
            final Arity arity = proc.getArity();
            // lambda { |a, b = 1| } has 1 required and 1 optional parameter, giving -2, while proc
            // { |a, b = 1| } gives 1. Either kind with |a, *b| gives -2, and |*a| gives -1.
            if (arity.allowsMore() || (proc.getType() == RubyProc.Type.LAMBDA && arity.getOptional() > 0)) {
                return -arity.getRequired() - 1;
            }
            return arity.getRequired();
        }

    }

    /**
     * A binding of the scope the proc's block was written in.
     */
    @CoreMethod(names = "binding")
    public abstract static class BindingNode extends CoreMethodNode {

        public BindingNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public BindingNode(BindingNode prev) {
            super(prev);
        }

        @Specialization
        public Object binding(RubyProc proc) {
            return new RubyBinding(getContext().getCoreLibrary().getBindingClass(), proc.getDeclarationFrame());
        }

    }

    /**
     * call(*args, &block): a block given to call takes the place of the proc's own. A lambda checks
     * the number of arguments, and a return or break in it ends the lambda rather than the method
     * around it or the call the block was given to.
     */
    @CoreMethod(names = "call", needsBlock = true, argumentsAsArray = true)
    public abstract static class CallNode extends CoreMethodNode {

        @Child private IndirectCallNode callNode;

        public CallNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            callNode = Truffle.getRuntime().createIndirectCallNode();
        }

        public CallNode(CallNode prev) {
            super(prev);
            callNode = Truffle.getRuntime().createIndirectCallNode();
        }

        @Specialization
        public Object call(VirtualFrame frame, RubyProc proc, Object[] args, UndefinedPlaceholder block) {
            // UndefinedPlaceholder means call got no block, so the proc's own captured block is
            // passed on instead.
            return call(frame, proc, args, proc.getBlock());
        }

        @Specialization
        public Object call(VirtualFrame frame, RubyProc proc, Object[] args, RubyProc block) {
            // Arguments are packed in the RubyArguments layout, so the block body can find its
            // method, declaration frame, self and block.
            final Object[] arguments = RubyArguments.pack(proc.getMethod(), proc.getDeclarationFrame(), proc.getSelf(), block, args);
            if (proc.getType() != RubyProc.Type.LAMBDA) {
                // A plain proc is called with no arity check. Any return or break exception passes
                // straight through to whatever frame it targets.
                return callNode.call(frame, proc.getCallTarget(), arguments);
            }

            // A lambda rejects a wrong argument count before running, with an ArgumentError built
            // from the count and the arity's string form.
            if (!proc.getArity().accepts(args.length)) {
                throw new RaiseException(getContext().getCoreLibrary().argumentError(args.length, proc.getArity().toString(), this));
            }

            // a return in the block aims at the method the block is written in, a break at its declaration frame
            Frame methodFrame = proc.getDeclarationFrame();
            // Each block frame's arguments hold the frame it was declared in, and following that
            // chain until it is null reaches the enclosing method. For a lambda written in a block
            // inside method m, the walk goes through the block's frame and stops at m's frame.
            while (RubyArguments.getDeclarationFrame(methodFrame.getArguments()) != null) {
                methodFrame = RubyArguments.getDeclarationFrame(methodFrame.getArguments());
            }
            final List<Object[]> returnTargets = getContext().getThreadManager().getReturnTargets();
            final List<Object[]> breakTargets = getContext().getThreadManager().getBreakTargets();
            // Both targets stay on the thread manager's lists for the duration of the call, and
            // nested lambda calls stack up in call order.
            returnTargets.add(methodFrame.getArguments());
            breakTargets.add(proc.getDeclarationFrame().getArguments());
            try {
                return callNode.call(frame, proc.getCallTarget(), arguments);
            } catch (ReturnException e) {
                // Targets are compared by identity of the arguments array, so a return meant for
                // another method keeps propagating.
                if (e.getTarget() == methodFrame.getArguments()) {
                    return e.getValue();
                }
                throw e;
            } catch (BreakException e) {
                // In the same way, a break whose tag is this lambda's declaration frame arguments
                // ends the call with the break's result.
                if (e.getTag() == proc.getDeclarationFrame().getArguments()) {
                    return e.getResult();
                }
                throw e;
            } finally {
                // Popping in finally keeps both lists balanced whether the call returns normally
                // or an exception escapes. The last entries are this call's own because pushes and
                // pops nest.
                returnTargets.remove(returnTargets.size() - 1);
                breakTargets.remove(breakTargets.size() - 1);
            }
        }

    }

    /**
     * Proc.new { }: the new proc runs the block.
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
        public RubyNilClass initialize(RubyProc proc, RubyProc block) {
            // initialize fills the receiver from the block given to Proc.new, and the result is
            // nil.
            proc.initialize(block);
            return getContext().getCoreLibrary().getNilObject();
        }

    }

    @CoreMethod(names = "lambda?")
    public abstract static class LambdaNode extends CoreMethodNode {

        public LambdaNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public LambdaNode(LambdaNode prev) {
            super(prev);
        }

        @Specialization
        public boolean lambda(RubyProc proc) {
            return proc.getType() == RubyProc.Type.LAMBDA;
        }

    }

    /**
     * [[:req, :a], [:opt, :b], [:rest, :c], [:block, :d]]; the required parameters of a proc that is
     * not a lambda are :opt, and a destructuring (a, b) has no name.
     */
    @CoreMethod(names = "parameters")
    public abstract static class ParametersNode extends CoreMethodNode {

        public ParametersNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ParametersNode(ParametersNode prev) {
            super(prev);
        }

        @Specialization
        public RubyArray parameters(RubyProc proc) {
            final Arity arity = proc.getArity();
            final String[] names = proc.getParameterNames();
            // There is one entry per name or per arity slot, whichever is more; the slots are
            // required plus optional plus one for a rest parameter.
            final int count = Math.max(names.length, arity.getRequired() + arity.getOptional() + (arity.allowsMore() ? 1 : 0));
            final Object[] parameters = new Object[count];
            for (int n = 0; n < count; n++) {
                final String kind;
                // Slots are assigned in order: required, optional, rest, and then anything after,
                // which is reported as :block. For lambda { |a, b = 1, *c, &d| } with four names
                // this gives :req, :opt, :rest, :block. Without *c, the third slot is already
                // :block.
                if (n < arity.getRequired()) {
                    kind = proc.getType() == RubyProc.Type.LAMBDA ? "req" : "opt";
                } else if (n < arity.getRequired() + arity.getOptional()) {
                    kind = "opt";
                } else if (n == arity.getRequired() + arity.getOptional() && arity.allowsMore()) {
                    kind = "rest";
                } else {
                    kind = "block";
                }
                final String name = n < names.length ? names[n] : null;
                // A slot without a name becomes a one-element array, such as [:opt].
                parameters[n] = name == null ? newArray(getContext().getSymbol(kind))
                        : newArray(getContext().getSymbol(kind), getContext().getSymbol(name));
            }
            return newArray(parameters);
        }

        private RubyArray newArray(Object... values) {
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), values);
        }

    }

}
