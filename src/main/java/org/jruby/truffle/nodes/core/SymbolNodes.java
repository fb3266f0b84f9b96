/*
 * Implements Ruby's Symbol core methods. Ordering compares the symbols' names as Java strings,
 * while equality uses object identity, since each name has one symbol. inspect chooses between the
 * bare `:name` form and a quoted form with a regex. to_proc builds a proc whose root node is a
 * SendToFirstArgumentNode, which sends the symbol's name as a method call to whatever first
 * argument the proc gets and passes the rest along.
 */
package org.jruby.truffle.nodes.core;

import java.util.Arrays;
import java.util.regex.Pattern;

import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyRootNode;
import org.jruby.truffle.nodes.call.DispatchNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.core.RubySymbol;

@CoreClass(name = "Symbol")
public abstract class SymbolNodes {

    @CoreMethod(names = "all_symbols", onSingleton = true, needsSelf = false)
    public abstract static class AllSymbolsNode extends CoreMethodNode {

        public AllSymbolsNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public AllSymbolsNode(AllSymbolsNode prev) {
            super(prev);
        }

        @Specialization
        public RubyArray allSymbols() {
            // Copies the symbol table's current symbols into a new Ruby array, in the order that
            // collection gives them.
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(),
                    getContext().getSymbolTable().allSymbols().toArray());
        }

    }

    @CoreMethod(names = "<=>", required = 1)
    public abstract static class CompareNode extends CoreMethodNode {

        public CompareNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public CompareNode(CompareNode prev) {
            super(prev);
        }

        @Specialization
        public int compare(RubySymbol a, RubySymbol b) {
            // String.compareTo gives a difference of arbitrary size, so signum folds it into
            // Ruby's -1, 0 or 1. For example, "a".compareTo("c") is -2, so :a <=> :c gives -1.
            return Integer.signum(a.toString().compareTo(b.toString()));
        }

    }

    @CoreMethod(names = "empty?")
    public abstract static class EmptyNode extends CoreMethodNode {

        public EmptyNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public EmptyNode(EmptyNode prev) {
            super(prev);
        }

        @Specialization
        public boolean empty(RubySymbol symbol) {
            return symbol.toString().isEmpty();
        }

    }

    /**
     * A symbol is only equal to itself, there being one per name.
     */
    @CoreMethod(names = "==", required = 1)
    public abstract static class EqualNode extends CoreMethodNode {

        public EqualNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public EqualNode(EqualNode prev) {
            super(prev);
        }

        @Specialization
        public boolean equal(RubySymbol a, RubySymbol b) {
            // Identity suffices because the symbol table keeps one RubySymbol per name.
            return a == b;
        }

        @Specialization
        public boolean equal(RubySymbol a, RubyString b) {
            // A String never equals a symbol, even with the same text: :a == "a" is false.
            return false;
        }

        @Specialization
        public boolean equal(RubySymbol a, int b) {
            return false;
        }

        @Specialization
        public boolean equal(RubySymbol a, long b) {
            return false;
        }

        /**
         * The guard keeps this catch-all from overlapping the symbol-to-symbol specialization.
         */
        @Specialization(guards = "notSymbol")
        public boolean equal(RubySymbol a, Object b) {
            return false;
        }

        public boolean notSymbol(RubySymbol a, Object b) {
            return !(b instanceof RubySymbol);
        }

    }

    /**
     * :name where the name can be written so (an identifier, an instance, class or global variable, an
     * operator), else :"..." with the name quoted as a String is.
     */
    @CoreMethod(names = "inspect")
    public abstract static class InspectNode extends CoreMethodNode {

        private static final Pattern PLAIN = Pattern.compile("(@@?|\\$)?[A-Za-z_]\\w*|[A-Za-z_]\\w*[?!=]"
                + "|\\[\\]=?|\\*\\*?|[+-]@?|[/%&|^~!`]|<<|>>|<=>|[<>]=?|===?|=~|!=|!~");

        public InspectNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public InspectNode(InspectNode prev) {
            super(prev);
        }

        @Specialization
        public RubyString toS(RubySymbol symbol) {
            final String name = symbol.toString();
            // matches() needs the whole name to fit, so a name such as "foo bar" fails and is
            // written as ':"foo bar"'.
            return getContext().makeString(":" + (PLAIN.matcher(name).matches() ? name : FormatNode.inspectString(name)));
        }

    }

    /**
     * A proc that calls the method of that name on its first argument, with the others as arguments.
     */
    @CoreMethod(names = "to_proc")
    public abstract static class ToProcNode extends CoreMethodNode {

        public ToProcNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ToProcNode(ToProcNode prev) {
            super(prev);
        }

        @Specialization
        public RubyProc toProc(RubySymbol symbol) {
            // The body captures only the name string, so the proc dispatches by name on each call.
            final RubyNode body = new SendToFirstArgumentNode(getContext(), getSourceSection(), symbol.toString());
            final RubyProc proc = new RubyProc(getContext().getCoreLibrary().getProcClass(), RubyProc.Type.PROC);
            // The call target gets a new, empty FrameDescriptor, and nil is passed as the proc's
            // self.
            proc.initialize(Truffle.getRuntime().createCallTarget(new RubyRootNode(getSourceSection(), new FrameDescriptor(), body)),
                    null, null, getContext().getCoreLibrary().getNilObject(), null);
            return proc;
        }

    }

    private static final class SendToFirstArgumentNode extends RubyNode {

        private final String name;
        @Child private DispatchNode dispatchNode;

        public SendToFirstArgumentNode(RubyContext context, SourceSection sourceSection, String name) {
            super(context, sourceSection);
            this.name = name;
            dispatchNode = new DispatchNode(context, false);
        }

        @Override
        public Object execute(VirtualFrame frame) {
            // Only the user-visible arguments are taken from the frame, leaving out self and the
            // block.
            final Object[] arguments = RubyArguments.extractUserArguments(frame.getArguments());
            if (arguments.length == 0) {
                // A proc called with no arguments has no receiver to send to, so it raises
                // ArgumentError.
                throw new RaiseException(getContext().getCoreLibrary().argumentError("no receiver given", this));
            }
            // A block given to the proc is forwarded. For example, calling the proc with (x, 1, 2)
            // sends the name to x with the arguments (1, 2).
            return dispatchNode.call(frame, arguments[0], name, RubyArguments.getBlock(frame.getArguments()),
                    Arrays.copyOfRange(arguments, 1, arguments.length));
        }

    }

    @CoreMethod(names = "to_s")
    public abstract static class ToSNode extends CoreMethodNode {

        public ToSNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ToSNode(ToSNode prev) {
            super(prev);
        }

        @Specialization
        public RubyString toS(RubySymbol symbol) {
            // Builds a new Ruby string from the name on each call.
            return getContext().makeString(symbol.toString());
        }

    }

    @CoreMethod(names = "to_sym")
    public abstract static class ToSymNode extends CoreMethodNode {

        public ToSymNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ToSymNode(ToSymNode prev) {
            super(prev);
        }

        @Specialization
        public RubySymbol toSym(RubySymbol symbol) {
            // A symbol converts to itself.
            return symbol;
        }

    }

}
