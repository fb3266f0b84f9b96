/*
 * Implements Encoding::Converter over RubyEncoding objects from the context's encoding table. find
 * checks a pair of names. initialize uses it before storing the pair in the converter, and the
 * singleton search_convpath uses it without making a converter. convpath builds the conversion
 * steps for a pair. On an instance it uses the pair stored by initialize.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyEncoding;
import org.jruby.truffle.runtime.core.RubyEncodingConverter;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.methods.Visibility;

/**
 * Encoding::Converter. Text goes between two encodings directly when one of them is UTF-8, else
 * through UTF-8; ASCII-8BIT has no converters, and an encoding has none to itself.
 */
@CoreClass(name = "Encoding::Converter")
public abstract class EncodingConverterNodes {

    /**
     * The encodings of the names, after checking that text can be converted between them.
     */
    private static RubyEncoding[] find(RubyContext context, RubyString source, RubyString destination, Node currentNode) {
        // A null answer from the table means an unknown name.
        final RubyEncoding.EncodingTable table = context.getCoreLibrary().getEncodingTable();
        final RubyEncoding sourceEncoding = table.find(source.toString());
        final RubyEncoding destinationEncoding = table.find(destination.toString());
        // Unknown names, the same encoding object on both sides, and ASCII-8BIT on either side all
        // raise ConverterNotFoundError with the names as given; "UTF-8" to "UTF-8" is one such
        // case.
        if (sourceEncoding == null || destinationEncoding == null || sourceEncoding == destinationEncoding
                || sourceEncoding.getName().equals("ASCII-8BIT") || destinationEncoding.getName().equals("ASCII-8BIT")) {
            throw new RaiseException(context.getCoreLibrary().converterNotFoundError(source.toString(), destination.toString(), currentNode));
        }
        return new RubyEncoding[]{sourceEncoding, destinationEncoding};
    }

    /**
     * The steps from the source to the destination, each an array of two encodings.
     */
    private static RubyArray convpath(RubyContext context, RubyEncoding source, RubyEncoding destination) {
        final RubyClass arrayClass = context.getCoreLibrary().getArrayClass();
        final RubyEncoding utf8 = context.getCoreLibrary().getEncodingTable().find("UTF-8");
        // With UTF-8 at either end there is one step, e.g. UTF-8 to EUC-JP gives [[UTF-8,
        // EUC-JP]]. Otherwise there are two through UTF-8: Shift_JIS to EUC-JP gives [[Shift_JIS,
        // UTF-8], [UTF-8, EUC-JP]].
        if (source == utf8 || destination == utf8) {
            return RubyArray.fromObjects(arrayClass, RubyArray.fromObjects(arrayClass, source, destination));
        }
        return RubyArray.fromObjects(arrayClass, RubyArray.fromObjects(arrayClass, source, utf8), RubyArray.fromObjects(arrayClass, utf8, destination));
    }

    @CoreMethod(names = "convpath")
    public abstract static class ConvPathNode extends CoreMethodNode {

        public ConvPathNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ConvPathNode(ConvPathNode prev) {
            super(prev);
        }

        @Specialization
        public RubyArray convpath(RubyEncodingConverter converter) {
            // Reads the pair stored by initialize without checking it again.
            return EncodingConverterNodes.convpath(getContext(), converter.getSource(), converter.getDestination());
        }

    }

    @CoreMethod(names = "initialize", required = 2, visibility = Visibility.PRIVATE)
    public abstract static class InitializeNode extends CoreMethodNode {

        public InitializeNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public InitializeNode(InitializeNode prev) {
            super(prev);
        }

        @Specialization
        public RubyNilClass initialize(RubyEncodingConverter converter, RubyString source, RubyString destination) {
            // find raises before the converter is touched, so a failed initialize leaves its
            // encodings as they were.
            final RubyEncoding[] encodings = find(getContext(), source, destination, this);
            converter.initialize(encodings[0], encodings[1]);
            return getContext().getCoreLibrary().getNilObject();
        }

    }

    @CoreMethod(names = "search_convpath", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class SearchConvPathNode extends CoreMethodNode {

        public SearchConvPathNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public SearchConvPathNode(SearchConvPathNode prev) {
            super(prev);
        }

        @Specialization
        public RubyArray searchConvpath(RubyString source, RubyString destination) {
            final RubyEncoding[] encodings = find(getContext(), source, destination, this);
            // The same check and steps an instance would give, without creating a converter.
            return convpath(getContext(), encodings[0], encodings[1]);
        }

    }

}
