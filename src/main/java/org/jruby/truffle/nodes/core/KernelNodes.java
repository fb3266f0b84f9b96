/*
 * Implements the Kernel functions lambda, method, p, print, puts and raise as SimpleCoreMethodNode
 * subclasses. Each receives its evaluated arguments as one Object array and is built through the
 * factories that getFactories lists, not through DSL specializations. The three output methods
 * format values through their own FormatNode, write to the context's output stream and flush at
 * the end of each call. raise builds or picks a RubyException, stamps it with the current
 * backtrace and throws it wrapped in a RaiseException.
 */
package org.jruby.truffle.nodes.core;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.CoreLibrary;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyException;
import org.jruby.truffle.runtime.core.RubyMethod;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.methods.InternalMethod;

@CoreClass(name = "Kernel")
public abstract class KernelNodes {

    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        // Each factory pairs a node class with its constructor reference, one entry per Kernel
        // node in this class.
        return Arrays.<NodeFactory<? extends CoreMethodNode>>asList(
                new SimpleCoreMethodNodeFactory<>(LambdaNode.class, LambdaNode::new),
                new SimpleCoreMethodNodeFactory<>(MethodNode.class, MethodNode::new),
                new SimpleCoreMethodNodeFactory<>(PNode.class, PNode::new),
                new SimpleCoreMethodNodeFactory<>(PrintNode.class, PrintNode::new),
                new SimpleCoreMethodNodeFactory<>(PutsNode.class, PutsNode::new),
                new SimpleCoreMethodNodeFactory<>(RaiseNode.class, RaiseNode::new));
    }

    /**
     * lambda { }: a proc of the block that checks its arguments and that a return ends. A proc given
     * with &, lambda(&pr), is answered unchanged.
     */
    @CoreMethod(names = "lambda", isModuleFunction = true, needsSelf = false, needsBlock = true)
    public static class LambdaNode extends SimpleCoreMethodNode {

        public LambdaNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            super(context, sourceSection, arguments);
        }

        @Override
        protected Object call(VirtualFrame frame, Object[] arguments) {
            // arguments[0] holds the block. When no block is given it is not a RubyProc, and
            // ArgumentError is raised.
            if (!(arguments[0] instanceof RubyProc)) {
                throw new RaiseException(getContext().getCoreLibrary().argumentError("tried to create Proc object without a block", this));
            }
            if (!((RubyProc) arguments[0]).isLiteral()) {
                return arguments[0];
            }
            // Builds a new LAMBDA-type proc and initializes it from the block's proc.
            final RubyProc lambda = new RubyProc(getContext().getCoreLibrary().getProcClass(), RubyProc.Type.LAMBDA);
            lambda.initialize((RubyProc) arguments[0]);
            return lambda;
        }

    }

    /**
     * method(name): the receiver's method of that name as a Method bound to it.
     */
    @CoreMethod(names = "method", required = 1)
    public static class MethodNode extends SimpleCoreMethodNode {

        public MethodNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            super(context, sourceSection, arguments);
        }

        @Override
        protected Object call(VirtualFrame frame, Object[] arguments) {
            final CoreLibrary coreLibrary = getContext().getCoreLibrary();
            // With self needed, arguments[0] is the receiver and arguments[1] is the name, which
            // is taken through toString.
            final Object self = arguments[0];
            final String name = arguments[1].toString();
            // The lookup starts at the receiver's metaclass, so singleton methods are found as
            // well as class methods.
            final InternalMethod method = coreLibrary.getMetaClass(self).lookupMethod(name);
            if (method == null) {
                // The error names the receiver's logical class, not its metaclass, for example
                // "undefined method `foo' for class `String'".
                throw new RaiseException(coreLibrary.nameError(String.format("undefined method `%s' for class `%s'",
                        name, coreLibrary.getLogicalClass(self).getName()), this));
            }
            return new RubyMethod(coreLibrary.getMethodClass(), self, method);
        }

    }

    @CoreMethod(names = "p", isModuleFunction = true, needsSelf = false, argumentsAsArray = true)
    public static class PNode extends SimpleCoreMethodNode {

        @Child private FormatNode formatNode;

        public PNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            super(context, sourceSection, arguments);
            formatNode = new FormatNode(context);
        }

        @Override
        protected Object call(VirtualFrame frame, Object[] arguments) {
            // argumentsAsArray packs every call argument into one array at arguments[0].
            final Object[] values = (Object[]) arguments[0];
            final PrintStream out = getContext().getOut();
            for (Object value : values) {
                // Prints each value's inspect form on a line of its own, in argument order.
                out.println(formatNode.inspect(frame, value));
            }
            out.flush();
            return getContext().getCoreLibrary().nilValueOrArray(values);
        }

    }

    @CoreMethod(names = "print", isModuleFunction = true, needsSelf = false, argumentsAsArray = true)
    public static class PrintNode extends SimpleCoreMethodNode {

        @Child private FormatNode formatNode;

        public PrintNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            super(context, sourceSection, arguments);
            formatNode = new FormatNode(context);
        }

        @Override
        protected Object call(VirtualFrame frame, Object[] arguments) {
            final PrintStream out = getContext().getOut();
            for (Object value : (Object[]) arguments[0]) {
                // Values are printed through toS with no separator or newline between them.
                out.print(formatNode.toS(frame, value));
            }
            out.flush();
            return getContext().getCoreLibrary().getNilObject();
        }

    }

    /**
     * Each value on a line of its own, the elements of arrays one by one.
     */
    @CoreMethod(names = "puts", isModuleFunction = true, needsSelf = false, argumentsAsArray = true)
    public static class PutsNode extends SimpleCoreMethodNode {

        @Child private FormatNode formatNode;

        public PutsNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            super(context, sourceSection, arguments);
            formatNode = new FormatNode(context);
        }

        @Override
        protected Object call(VirtualFrame frame, Object[] arguments) {
            final Object[] values = (Object[]) arguments[0];
            final StringBuilder builder = new StringBuilder();
            // A puts with no arguments prints a single empty line.
            if (values.length == 0) {
                builder.append('\n');
            }
            for (Object value : values) {
                append(frame, builder, value);
            }
            // All output is built first and written in one print call.
            getContext().getOut().print(builder);
            getContext().getOut().flush();
            return getContext().getCoreLibrary().getNilObject();
        }

        private void append(VirtualFrame frame, StringBuilder builder, Object value) {
            if (value instanceof RubyArray) {
                // Arrays are flattened recursively, so [1, [2]] prints 1 and 2 on separate lines.
                // An empty array adds nothing.
                for (Object element : ((RubyArray) value).slowToArray()) {
                    append(frame, builder, element);
                }
                return;
            }
            final String string = formatNode.toS(frame, value);
            builder.append(string);
            // A newline is added only when the string lacks a trailing one, so "a\n" is not
            // doubled.
            if (!string.endsWith("\n")) {
                builder.append('\n');
            }
        }

    }

    /**
     * raise, raise message, raise Class, raise Class, message and raise exception. A bare raise in a
     * rescue clause raises the exception it handles again.
     */
    @CoreMethod(names = "raise", isModuleFunction = true, needsSelf = false, optional = 2)
    public static class RaiseNode extends SimpleCoreMethodNode {

        public RaiseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            super(context, sourceSection, arguments);
        }

        @Override
        protected Object call(VirtualFrame frame, Object[] arguments) {
            final CoreLibrary coreLibrary = getContext().getCoreLibrary();
            // Both arguments are optional. One that is left out arrives as
            // UndefinedPlaceholder.INSTANCE.
            final Object first = arguments[0];
            final Object message = arguments[1];

            final RubyException exception;
            if (first == UndefinedPlaceholder.INSTANCE) {
                // A bare raise rethrows the current thread's handled exception unchanged, with no
                // new backtrace.
                final RubyException handled = getContext().getThreadManager().getCurrentThread().getHandledException();
                if (handled != null) {
                    throw new RaiseException(handled);
                }
                // A bare raise with no handled exception becomes a RuntimeError with the message
                // "unhandled exception".
                exception = coreLibrary.runtimeError("unhandled exception", this);
            } else if (first instanceof RubyString) {
                exception = coreLibrary.runtimeError(first.toString(), this);
            } else if (first instanceof RubyClass) {
                // The class is allocated but not initialized; a message, if given, is applied
                // below. A class whose instances are not exceptions raises TypeError.
                final RubyBasicObject instance = ((RubyClass) first).allocate(this);
                if (!(instance instanceof RubyException)) {
                    throw new RaiseException(coreLibrary.typeError("exception class/object expected", this));
                }
                exception = (RubyException) instance;
            } else if (first instanceof RubyException) {
                exception = (RubyException) first;
            } else {
                throw new RaiseException(coreLibrary.typeError("exception class/object expected", this));
            }

            if (message != UndefinedPlaceholder.INSTANCE) {
                // Any message value is passed to the exception's initialize, whatever its type.
                exception.initialize(message);
            }
            // Every path that reaches here overwrites the backtrace, including that of an
            // exception object passed in.
            exception.setBacktrace(getContext().getBacktrace(this));
            throw new RaiseException(exception);
        }

    }

}
