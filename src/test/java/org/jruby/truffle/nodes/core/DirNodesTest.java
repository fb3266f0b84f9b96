/*
 * Exercises Dir methods inside a JUnit temporary folder: changing directory with a block,
 * creating, testing and deleting directories, globbing, and the Errno errors raised by failing
 * system calls. Each test compares the lines a Ruby script prints. The first test writes the
 * folder path into the script text and passes it to run. The second hands the folder to inFolder
 * and then uses only relative paths.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.inFolder;
import static org.jruby.truffle.TruffleRunner.lines;
import static org.jruby.truffle.TruffleRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirNodesTest {

    /**
     * JUnit gives each test a fresh, empty folder, so the glob results list only the entries the
     * script itself creates.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void dirMethods() throws Exception {
        // Building the expected pwd strings from the canonical path keeps them equal to what
        // Dir.pwd prints, even when the temporary root is reached through a symbolic link.
        final String path = folder.getRoot().getCanonicalPath();
        assertEquals(lines("0", "[\"" + path + "\", \"" + path + "\"]", "\"" + path + "/a\"", "\"" + path + "\"",
                "[0, true, false]", "[0, false]",
                "[\"a\", \"a/b\", \"a/b/c.rb\", \"a/x.rb\", \"y.rb\"]", "[\"a/b/c.rb\", \"a/x.rb\", \"y.rb\"]",
                "[\"a/x.rb\", \"y.rb\"]", "[\"a/.h\"]", "[\"a/b\", \"a/x.rb\"]", "[]"),
                run("p [Dir.chdir(\"" + path + "\") { |d| d }, Dir.chdir(\"" + path + "\") { Dir.pwd }]\n"
                        + "Dir.chdir(\"" + path + "\") do\n  Dir.mkdir(\"a\")\n  p Dir.chdir(\"a\") { Dir.pwd }\n"
                        + "  p Dir.pwd\n"
                        + "p [Dir.mkdir(\"d\"), Dir.exist?(\"d\"), Dir.exist?(\"e\")]\np [Dir.delete(\"d\"), Dir.exist?(\"d\")]\n"
                        + "Dir.mkdir(\"a/b\")\nFile.open(\"a/b/c.rb\", \"w\") { }; File.open(\"a/x.rb\", \"w\") { }\n"
                        + "File.open(\"a/.h\", \"w\") { }; File.open(\"y.rb\", \"w\") { }\n"
                        + "p Dir.glob(\"**/*\")\np Dir[\"**/*.rb\"]\np Dir[\"{a/,}[xy].?b\"]\np Dir[\"a/.*\"]\np Dir[\"a/{b,x*}\"]\np Dir[\"z/*\"]\nend"));
    }

    @Test
    public void failedSystemCallsRaiseErrno() throws Exception {
        // The empty string as a path raises ENOENT with nothing after the dash, and Dir.exist?("")
        // is false while "." is true. Deleting the non-empty d raises ENOTEMPTY, and deleting the
        // plain file f raises ENOTDIR.
        assertEquals(lines("0", "#<Errno::ENOENT: No such file or directory - nope>", "#<Errno::EEXIST: File exists - d>",
                "#<Errno::ENOTEMPTY: Directory not empty - d>", "#<Errno::ENOTDIR: Not a directory - f>",
                "#<Errno::ENOENT: No such file or directory - >", "#<Errno::ENOENT: No such file or directory - >", "[false, true]"),
                inFolder(folder.getRoot(), "def try; yield; rescue => e; p e; end\ntry { Dir.chdir(\"nope\") { } }\n"
                        + "Dir.mkdir(\"d\"); Dir.mkdir(\"d/e\"); File.open(\"f\", \"w\") { }\n"
                        + "try { Dir.mkdir(\"d\") }\ntry { Dir.delete(\"d\") }\ntry { Dir.delete(\"f\") }\n"
                        + "Dir.chdir(\"d/e\") { try { Dir.delete(\"\") }; try { Dir.mkdir(\"\") }; p [Dir.exist?(\"\"), Dir.exist?(\".\")] }"));
    }

}
