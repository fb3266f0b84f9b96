/*
 * Implements Dir's singleton methods against the directory that the context keeps as current,
 * resolving every path string through the context. chdir swaps that directory for the length of
 * its block and restores it afterwards, so the other nodes see the change only while the block
 * runs. I/O exceptions from java.nio become Ruby errors through the core library's fileError,
 * carrying the path as given. glob first expands braces into several patterns. It then walks each
 * pattern segment by segment through directory listings, matching wildcard segments with regular
 * expressions built from the glob syntax.
 */
package org.jruby.truffle.nodes.core;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.NotDirectoryException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.call.YieldDispatchNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * Dir, on the current directory that the context keeps: relative paths resolve against it, and an
 * empty path names no file.
 */
@CoreClass(name = "Dir")
public abstract class DirNodes {

    /**
     * Dir.chdir(path) { |path| }: runs the block in the directory and changes back after it.
     */
    @CoreMethod(names = "chdir", onSingleton = true, needsSelf = false, needsBlock = true, required = 1)
    public abstract static class ChdirNode extends CoreMethodNode {

        /**
         * Calls the block; each node copy creates its own rather than sharing the previous node's.
         */
        @Child private YieldDispatchNode yieldNode;

        public ChdirNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            yieldNode = new YieldDispatchNode();
        }

        public ChdirNode(ChdirNode prev) {
            super(prev);
            yieldNode = new YieldDispatchNode();
        }

        @Specialization
        public Object chdir(VirtualFrame frame, RubyString path, RubyProc block) {
            final RubyContext context = getContext();
            final Path directory;
            try {
                // toRealPath resolves symbolic links and throws NoSuchFileException for a missing
                // path, so a missing path and a non-directory both end in fileError before the
                // current directory changes.
                directory = context.resolvePath(path.toString()).toRealPath();
                if (!Files.isDirectory(directory)) {
                    throw new NotDirectoryException(path.toString());
                }
            } catch (IOException e) {
                throw new RaiseException(context.getCoreLibrary().fileError(e, path.toString(), this));
            }
            // The context is set to the resolved real path, but the block still receives the path
            // string as passed. The finally restores the previous directory even when the block
            // raises, so nested chdir calls unwind in order.
            final String previous = context.getCurrentDirectory();
            context.setCurrentDirectory(directory.toString());
            try {
                return yieldNode.dispatch(frame, block, path);
            } finally {
                context.setCurrentDirectory(previous);
            }
        }

    }

    @CoreMethod(names = "delete", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class DeleteNode extends CoreMethodNode {

        public DeleteNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public DeleteNode(DeleteNode prev) {
            super(prev);
        }

        @Specialization
        public int delete(RubyString path) {
            final Path directory = getContext().resolvePath(path.toString());
            try {
                // An empty path is rejected as missing before any file system access.
                if (path.toString().isEmpty()) {
                    throw new NoSuchFileException(path.toString());
                } else if (Files.exists(directory, LinkOption.NOFOLLOW_LINKS) && !Files.isDirectory(directory, LinkOption.NOFOLLOW_LINKS)) {
                    throw new NotDirectoryException(path.toString());
                }
                Files.delete(directory);
            } catch (IOException e) {
                throw new RaiseException(getContext().getCoreLibrary().fileError(e, path.toString(), this));
            }
            // Success answers 0; every failure raises instead.
            return 0;
        }

    }

    @CoreMethod(names = "exist?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ExistsNode extends CoreMethodNode {

        public ExistsNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ExistsNode(ExistsNode prev) {
            super(prev);
        }

        @Specialization
        public boolean exists(RubyString path) {
            // An empty path is false without touching the file system. Files.isDirectory follows
            // links and answers false when it cannot read the path, so a missing or unreadable
            // path is also false.
            return !path.toString().isEmpty() && Files.isDirectory(getContext().resolvePath(path.toString()));
        }

    }

    /**
     * Dir[pattern] and Dir.glob(pattern): the matching paths, relative if the pattern is, sorted name
     * by name, for each pattern that {a,b} stands for. * and ? match within a
     * name, but not its leading dot unless the pattern has it; [set] and \ escapes too; a ** name
     * matches any number of directories, hidden ones and symbolic links not followed.
     */
    @CoreMethod(names = {"[]", "glob"}, onSingleton = true, needsSelf = false, required = 1)
    public abstract static class GlobNode extends CoreMethodNode {

        public GlobNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public GlobNode(GlobNode prev) {
            super(prev);
        }

        @Specialization
        public RubyArray glob(RubyString pattern) {
            final List<Object> paths = new ArrayList<>();
            for (String string : expandBraces(pattern.toString())) {
                // Brace expansion can yield empty patterns, as "{,a}" gives "" and "a"; an empty
                // one adds nothing.
                if (!string.isEmpty()) {
                    final List<String> found = new ArrayList<>();
                    final boolean absolute = string.startsWith("/");
                    // A leading slash becomes the prefix "/" and the rest is split on runs of
                    // slashes, so "/usr//lib" walks usr then lib from the root and the results
                    // stay absolute. A relative pattern starts from the empty prefix and gives
                    // relative results.
                    glob(absolute ? "/" : "", (absolute ? string.substring(1) : string).split("/+"), 0, found);
                    // Replacing '/' with '\0' for the comparison puts a separator before every
                    // other character, so "a/b" sorts before "a-b"; plain string order would put
                    // "a-b" first, since '-' is below '/'. Each brace alternative is sorted on its
                    // own and appended in brace order.
                    found.sort(Comparator.comparing(path -> path.replace('/', '\0')));
                    for (String path : found) {
                        paths.add(getContext().makeString(path));
                    }
                }
            }
            return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), paths.toArray());
        }

        /**
         * The patterns that the first {a,b} in the pattern stands for, in order, each expanded again.
         */
        private static List<String> expandBraces(String pattern) {
            final List<Integer> commas = new ArrayList<>();
            int depth = 0;
            int open = -1;
            for (int n = 0; n < pattern.length(); n++) {
                final char c = pattern.charAt(n);
                // A backslash skips the next character, so an escaped brace or comma is not
                // syntax; the backslash stays in the pattern for toRegex.
                if (c == '\\') {
                    n++;
                } else if (c == '{' && depth++ == 0) {
                    open = n;
                } else if (c == ',' && depth == 1) {
                    commas.add(n);
                } else if (c == '}' && depth > 0 && --depth == 0) {
                    commas.add(n);
                    final List<String> patterns = new ArrayList<>();
                    int start = open + 1;
                    for (int comma : commas) {
                        patterns.addAll(expandBraces(pattern.substring(0, open) + pattern.substring(start, comma) + pattern.substring(n + 1)));
                        start = comma + 1;
                    }
                    return patterns;
                }
            }
            // Without a complete top-level brace pair, as in "a{b", the pattern stays as it is.
            return Collections.singletonList(pattern);
        }

        private void glob(String prefix, String[] segments, int index, List<String> paths) {
            final String segment = segments[index];
            final boolean last = index == segments.length - 1;
            // A ** segment before the end matches zero directories by going on to the next segment
            // at the same prefix. It then repeats itself inside each non-hidden subdirectory. With
            // NOFOLLOW_LINKS, a symbolic link to a directory is not descended.
            if (segment.equals("**") && !last) {
                glob(prefix, segments, index + 1, paths);
                for (String name : list(prefix)) {
                    if (!name.startsWith(".") && Files.isDirectory(getContext().resolvePath(prefix + name), LinkOption.NOFOLLOW_LINKS)) {
                        glob(prefix + name + "/", segments, index, paths);
                    }
                }
            } else if (!segment.matches(".*[*?\\[\\\\].*")) {
                found(prefix + segment, segments, index, paths);
            } else {
                // A trailing ** matches like * within one directory.
                final Pattern regex = Pattern.compile(toRegex(segment.equals("**") ? "*" : segment));
                for (String name : list(prefix)) {
                    // Hidden names match only a segment that itself starts with a dot, so ".*"
                    // finds ".hidden" but "*" does not.
                    if ((!name.startsWith(".") || segment.startsWith(".")) && regex.matcher(name).matches()) {
                        found(prefix + name, segments, index, paths);
                    }
                }
            }
        }

        /**
         * A path whose names match the pattern's up to index: a result if that was the last name, else
         * a directory in which to go on.
         */
        private void found(String path, String[] segments, int index, List<String> paths) {
            final Path resolved = getContext().resolvePath(path);
            if (index == segments.length - 1) {
                // The last segment needs only existence without following links, so a dangling
                // symbolic link is still reported.
                if (Files.exists(resolved, LinkOption.NOFOLLOW_LINKS)) {
                    paths.add(path);
                }
            } else if (Files.isDirectory(resolved)) {
                glob(path + "/", segments, index + 1, paths);
            }
        }

        private List<String> list(String directory) {
            // The empty prefix of a relative pattern lists ".". Names come back sorted. Any
            // IOException, such as a missing or unreadable directory, yields no names, so that
            // branch of the glob finds nothing.
            try (Stream<Path> entries = Files.list(getContext().resolvePath(directory.isEmpty() ? "." : directory))) {
                return entries.map(entry -> entry.getFileName().toString()).sorted().collect(Collectors.toList());
            } catch (IOException e) {
                return Collections.emptyList();
            }
        }

        private static String toRegex(String glob) {
            final StringBuilder regex = new StringBuilder();
            for (int n = 0; n < glob.length(); n++) {
                final char c = glob.charAt(n);
                // The ']' is searched for from two past '[', so a ']' right after '[' belongs to
                // the set: "[]a]" gives the set "]a". A '[' with no later ']' falls to the literal
                // branch.
                final int close = c == '[' ? glob.indexOf(']', n + 2) : -1;
                if (c == '*') {
                    regex.append(".*");
                } else if (c == '?') {
                    regex.append('.');
                } else if (close != -1) {
                    final String set = glob.substring(n + 1, close);
                    // A leading '!' negates the set, so "[!a]" becomes "[^a]"; other set contents
                    // pass to the regex unchanged.
                    regex.append('[').append(set.startsWith("!") ? "^" + set.substring(1) : set).append(']');
                    n = close;
                } else {
                    // A backslash makes the next character literal; a trailing backslash stands
                    // for itself.
                    final char literal = c == '\\' && n + 1 < glob.length() ? glob.charAt(++n) : c;
                    // Characters other than letters and digits are escaped, so "*.rb" becomes
                    // ".*\.rb" and the dot matches only a dot.
                    regex.append(Character.isLetterOrDigit(literal) ? "" : "\\").append(literal);
                }
            }
            return regex.toString();
        }

    }

    @CoreMethod(names = "mkdir", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class MkdirNode extends CoreMethodNode {

        public MkdirNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public MkdirNode(MkdirNode prev) {
            super(prev);
        }

        @Specialization
        public int mkdir(RubyString path) {
            try {
                if (path.toString().isEmpty()) {
                    throw new NoSuchFileException(path.toString());
                }
                // createDirectory makes only the last name. A missing parent or an existing entry
                // throws, and fileError turns that into a Ruby error.
                Files.createDirectory(getContext().resolvePath(path.toString()));
            } catch (IOException e) {
                throw new RaiseException(getContext().getCoreLibrary().fileError(e, path.toString(), this));
            }
            return 0;
        }

    }

    @CoreMethod(names = "pwd", onSingleton = true, needsSelf = false)
    public abstract static class PwdNode extends CoreMethodNode {

        public PwdNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public PwdNode(PwdNode prev) {
            super(prev);
        }

        @Specialization
        public RubyString pwd() {
            // This is the context's current directory, the one chdir replaces while its block
            // runs.
            return getContext().makeString(getContext().getCurrentDirectory());
        }

    }

}
