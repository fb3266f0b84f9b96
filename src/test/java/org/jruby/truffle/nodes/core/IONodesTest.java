/*
 * Checks File.open and IO.open with blocks, File.readlines and IO.readlines, and the errors raised
 * for missing files and bad modes. The scripts run against files in a JUnit temporary folder.
 */
package org.jruby.truffle.nodes.core;

import static org.jruby.truffle.TruffleRunner.inFolder;
import static org.jruby.truffle.TruffleRunner.lines;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IONodesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void openGivesTheFileToTheBlockAndReadLinesKeepsEachNewline() throws Exception {
        // The fixture contains an empty line and ends in a non-ASCII line with no newline, so
        // readlines must keep each \n and return the last fragment as it stands.
        Files.write(folder.getRoot().toPath().resolve("old"), "one\ntwo\n\nthré".getBytes(StandardCharsets.UTF_8));
        // Opening old in w mode with an empty block truncates it, so the second readlines returns
        // []. Opening new for reading succeeds because the earlier w-mode open created it.
        assertEquals(lines("0", ":value", "[\"new\"]", "[\"one\\n\", \"two\\n\", \"\\n\", \"thré\"]", "[]"),
                inFolder(folder.getRoot(), "p File.open(\"new\", \"w\") { |f| :value }\np Dir[\"new\"]\np File.readlines(\"old\")\n"
                        + "IO.open(\"old\", \"w\") { }\np IO.readlines(\"old\")\nFile.open(\"new\", \"r\") { }\nFile.open(\"old\", \"rb\") { }"));
    }

    @Test
    public void missingFilesAndBadModesRaise() throws Exception {
        // The failed opens create nothing, so Dir["nope"] is still empty after the read attempt
        // and the bad-mode attempt.
        assertEquals(lines("0", "#<Errno::ENOENT: No such file or directory - nope>", "#<Errno::ENOENT: No such file or directory - nope>",
                "#<ArgumentError: invalid access mode q>", "[]"),
                inFolder(folder.getRoot(), "def try; yield; rescue => e; p e; end\ntry { IO.readlines(\"nope\") }\ntry { File.open(\"nope\", \"r\") { } }\n"
                        + "try { File.open(\"nope\", \"q\") { } }\np Dir[\"nope\"]"));
    }

}
