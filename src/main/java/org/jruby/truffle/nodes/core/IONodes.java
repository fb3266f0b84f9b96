/*
 * Implements IO's class methods open and readlines over java.nio. Each path is first resolved by
 * the context, and an IOException from opening, reading or closing becomes a Ruby file error
 * thrown as a RaiseException. open turns the Ruby mode string into StandardOpenOption values,
 * opens a FileChannel and wraps it in a RubyFile. It then yields the file to the block and closes
 * it in a finally clause, so the file is closed even when the block raises. readlines reads the
 * whole file at once and splits it after each \n.
 */
package org.jruby.truffle.nodes.core;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.call.YieldDispatchNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyFile;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * IO's class methods on paths, which File inherits. Relative paths resolve against the current
 * directory of Dir.chdir.
 */
@CoreClass(name = "IO")
public abstract class IONodes {

    /**
     * IO.open(path, mode) { |file| }: opens the file as the mode says (r, r+, w, w+, a, a+, with b or
     * t and :encoding left aside), gives it to the block and closes it after; the block's value.
     */
    @CoreMethod(names = "open", onSingleton = true, needsSelf = false, needsBlock = true, required = 2)
    public abstract static class OpenNode extends CoreMethodNode {

        /**
         * Yields the opened file to the caller's block. It is built afresh in each constructor.
         */
        @Child private YieldDispatchNode yieldNode;

        public OpenNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            yieldNode = new YieldDispatchNode();
        }

        public OpenNode(OpenNode prev) {
            super(prev);
            yieldNode = new YieldDispatchNode();
        }

        @Specialization
        public Object open(VirtualFrame frame, RubyString path, RubyString mode, RubyProc block) {
            final List<OpenOption> options = new ArrayList<>();
            // Drops everything from the first colon on, then removes every b and t. For example,
            // "rb:UTF-8" becomes "rb" and then "r", and "w+b" becomes "w+". Any other leftover,
            // such as "x", reaches the default case.
            switch (mode.toString().split(":")[0].replace("b", "").replace("t", "")) {
                case "r":
                    options.add(StandardOpenOption.READ);
                    break;
                case "r+":
                    options.add(StandardOpenOption.READ);
                    options.add(StandardOpenOption.WRITE);
                    break;
                // w+ adds READ and then takes all of w's options as well.
                case "w+":
                    options.add(StandardOpenOption.READ);
                    // fall through
                case "w":
                    options.add(StandardOpenOption.WRITE);
                    options.add(StandardOpenOption.CREATE);
                    options.add(StandardOpenOption.TRUNCATE_EXISTING);
                    break;
                // a and a+ get exactly the same options: create the file if needed and write at
                // its end.
                case "a":
                case "a+":
                    options.add(StandardOpenOption.CREATE);
                    options.add(StandardOpenOption.APPEND);
                    break;
                default:
                    // The error message quotes the full mode string the caller gave, not the
                    // stripped one.
                    throw new RaiseException(getContext().getCoreLibrary().argumentError("invalid access mode " + mode, this));
            }

            final RubyFile file;
            try {
                // A failure to open, such as a missing file in r mode, throws an IOException and
                // so becomes a file error naming the path.
                final FileChannel channel = FileChannel.open(getContext().resolvePath(path.toString()), options.toArray(new OpenOption[options.size()]));
                file = new RubyFile(getContext().getCoreLibrary().getFileClass(), channel);
            } catch (IOException e) {
                throw new RaiseException(getContext().getCoreLibrary().fileError(e, path.toString(), this));
            }

            try {
                // The block's value is the result of open. The finally clause runs whether the
                // block returns or raises.
                return yieldNode.dispatch(frame, block, file);
            } finally {
                try {
                    // If close fails, the file error thrown here replaces the block's result or
                    // its exception, by Java's finally rules.
                    file.close();
                } catch (IOException e) {
                    throw new RaiseException(getContext().getCoreLibrary().fileError(e, path.toString(), this));
                }
            }
        }

    }

    /**
     * IO.readlines(path): the lines of the file in the default external encoding, each with its \n.
     */
    @CoreMethod(names = "readlines", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ReadLinesNode extends CoreMethodNode {

        public ReadLinesNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ReadLinesNode(ReadLinesNode prev) {
            super(prev);
        }

        @Specialization
        public RubyArray readLines(RubyString path) {
            final String contents;
            try {
                // Reads the whole file into memory and decodes it with the charset of the default
                // external encoding.
                contents = new String(Files.readAllBytes(getContext().resolvePath(path.toString())),
                        getContext().getCoreLibrary().getEncodingTable().getDefaultExternal().getCharset());
            } catch (IOException e) {
                throw new RaiseException(getContext().getCoreLibrary().fileError(e, path.toString(), this));
            }

            final List<Object> lines = new ArrayList<>();
            int start = 0;
            // Each line keeps its \n, and text after the last newline becomes a final line. For
            // example, "a\nb" gives "a\n" and "b"; "a\n" gives only "a\n", with no empty trailing
            // line; an empty file gives an empty array.
            while (start < contents.length()) {
                final int newline = contents.indexOf('\n', start);
                // When no newline is left, the line runs to the end of the contents.
                final int end = newline == -1 ? contents.length() : newline + 1;
                lines.add(getContext().makeString(contents.substring(start, end)));
                start = end;
            }
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), lines.toArray());
        }

    }

}
