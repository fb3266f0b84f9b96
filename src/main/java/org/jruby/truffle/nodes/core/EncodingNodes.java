/*
 * Implements Encoding's lookups and defaults over the context's encoding table, plus instance
 * queries on RubyEncoding. The singleton methods read and write the table's default external and
 * default internal encodings, which the whole context shares. A default internal of nil is held in
 * the table as null. The setter's nil specialization writes null, and the getter turns null back
 * into nil. Names are answered as new RubyString objects made on each call.
 */
package org.jruby.truffle.nodes.core;

import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyEncoding;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * Encoding, on the context's {@link RubyEncoding.EncodingTable}. Strings hold Java text, which is
 * UTF-8 as far as Ruby can tell.
 */
@CoreClass(name = "Encoding")
public abstract class EncodingNodes {

    /**
     * Encoding.compatible?(a, b): the encoding that text of both would have, or nil if there is none.
     */
    @CoreMethod(names = "compatible?", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class CompatibleQueryNode extends CoreMethodNode {

        public CompatibleQueryNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public CompatibleQueryNode(CompatibleQueryNode prev) {
            super(prev);
        }

        @Specialization
        public Object isCompatible(RubyString first, RubyString second) {
            // Both strings count as UTF-8, so the answer is UTF-8 whatever they contain. A string
            // paired with an encoding matches neither specialization and becomes a TypeError
            // through TypeErrorOnUnsupportedNode.
            return getContext().getCoreLibrary().getEncodingTable().find("UTF-8");
        }

        /**
         * The same encoding, or the ASCII-compatible one of the two if the other is US-ASCII.
         */
        @Specialization
        public Object isCompatible(RubyEncoding first, RubyEncoding second) {
            // The same encoding object is compatible with itself, so US-ASCII with US-ASCII
            // answers US-ASCII here.
            if (first == second) {
                return first;
            } else if (first.isAsciiCompatible() && second.isAsciiCompatible()) {
                if (second.getName().equals("US-ASCII")) {
                    return first;
                } else if (first.getName().equals("US-ASCII")) {
                    return second;
                }
            }
            return getContext().getCoreLibrary().getNilObject();
        }

    }

    @CoreMethod(names = "default_external", onSingleton = true, needsSelf = false)
    public abstract static class DefaultExternalNode extends CoreMethodNode {

        public DefaultExternalNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public DefaultExternalNode(DefaultExternalNode prev) {
            super(prev);
        }

        @Specialization
        public RubyEncoding defaultExternal() {
            // Answers whatever the table holds, as last set by default_external=.
            return getContext().getCoreLibrary().getEncodingTable().getDefaultExternal();
        }

    }

    /**
     * Encoding.default_internal: nil, the default, comes back through UnexpectedResultException.
     */
    @CoreMethod(names = "default_internal", onSingleton = true, needsSelf = false)
    public abstract static class DefaultInternalNode extends CoreMethodNode {

        public DefaultInternalNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public DefaultInternalNode(DefaultInternalNode prev) {
            super(prev);
        }

        @Specialization
        public RubyEncoding defaultInternal() throws UnexpectedResultException {
            final RubyEncoding encoding = getContext().getCoreLibrary().getEncodingTable().getDefaultInternal();
            // Null is the table's form of nil, written by default_internal= when given nil.
            if (encoding == null) {
                throw new UnexpectedResultException(getContext().getCoreLibrary().getNilObject());
            }
            return encoding;
        }

    }

    @CoreMethod(names = "default_external=", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class SetDefaultExternalNode extends CoreMethodNode {

        public SetDefaultExternalNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public SetDefaultExternalNode(SetDefaultExternalNode prev) {
            super(prev);
        }

        @Specialization
        public RubyEncoding defaultExternal(RubyEncoding encoding) {
            getContext().getCoreLibrary().getEncodingTable().setDefaultExternal(encoding);
            // Answers the encoding it was given.
            return encoding;
        }

    }

    @CoreMethod(names = "default_internal=", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class SetDefaultInternalNode extends CoreMethodNode {

        public SetDefaultInternalNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public SetDefaultInternalNode(SetDefaultInternalNode prev) {
            super(prev);
        }

        @Specialization
        public RubyEncoding defaultExternal(RubyEncoding encoding) {
            getContext().getCoreLibrary().getEncodingTable().setDefaultInternal(encoding);
            return encoding;
        }

        /**
         * Passing nil clears the default internal encoding. An argument that is neither an
         * encoding nor nil becomes a TypeError.
         */
        @Specialization
        public RubyNilClass defaultExternal(RubyNilClass encoding) {
            getContext().getCoreLibrary().getEncodingTable().setDefaultInternal(null);
            return encoding;
        }

    }

    @CoreMethod(names = "find", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class FindNode extends CoreMethodNode {

        public FindNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public FindNode(FindNode prev) {
            super(prev);
        }

        @Specialization
        public RubyEncoding find(RubyString name) {
            final RubyEncoding encoding = getContext().getCoreLibrary().getEncodingTable().find(name.toString());
            // An unknown name raises ArgumentError instead of answering nil: Encoding.find("nope")
            // raises "unknown encoding name - nope".
            if (encoding == null) {
                throw new RaiseException(getContext().getCoreLibrary().argumentError("unknown encoding name - " + name, this));
            }
            return encoding;
        }

    }

    /**
     * Encoding.name_list: the names and aliases of every encoding.
     */
    @CoreMethod(names = "name_list", onSingleton = true, needsSelf = false)
    public abstract static class NameListNode extends CoreMethodNode {

        public NameListNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public NameListNode(NameListNode prev) {
            super(prev);
        }

        @Specialization
        public RubyArray find() {
            final List<Object> names = new ArrayList<>();
            // Takes the names and aliases in the order the table gives them, making a new string
            // for each on every call.
            for (String name : getContext().getCoreLibrary().getEncodingTable().getNames()) {
                names.add(getContext().makeString(name));
            }
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), names.toArray());
        }

    }

    @CoreMethod(names = "list", onSingleton = true, needsSelf = false)
    public abstract static class ListNode extends CoreMethodNode {

        public ListNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ListNode(ListNode prev) {
            super(prev);
        }

        @Specialization
        public RubyArray list() {
            // The table's encoding objects, in the order the table gives them.
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(),
                    getContext().getCoreLibrary().getEncodingTable().getEncodings().toArray());
        }

    }

    @CoreMethod(names = "dummy?")
    public abstract static class DummyNode extends CoreMethodNode {

        public DummyNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public DummyNode(DummyNode prev) {
            super(prev);
        }

        @Specialization
        public boolean isDummy(RubyEncoding encoding) {
            // Delegates to the encoding's own flag, which inspect also reads.
            return encoding.isDummy();
        }

    }

    @CoreMethod(names = {"to_s", "name"})
    public abstract static class ToSNode extends CoreMethodNode {

        public ToSNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ToSNode(ToSNode prev) {
            super(prev);
        }

        @Specialization
        public RubyString toS(RubyEncoding encoding) {
            // name and to_s share this node, each call answering the encoding's name in a new
            // string.
            return getContext().makeString(encoding.getName());
        }

    }

    /**
     * Encoding#inspect: #&lt;Encoding:UTF-8&gt;, and #&lt;Encoding:UTF-16 (dummy)&gt; for a dummy.
     */
    @CoreMethod(names = "inspect")
    public abstract static class InspectNode extends CoreMethodNode {

        public InspectNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public InspectNode(InspectNode prev) {
            super(prev);
        }

        @Specialization
        public RubyString toS(RubyEncoding encoding) {
            return getContext().makeString("#<Encoding:" + encoding.getName() + (encoding.isDummy() ? " (dummy)" : "") + ">");
        }

    }

}
