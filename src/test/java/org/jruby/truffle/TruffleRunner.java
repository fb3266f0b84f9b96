package org.jruby.truffle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.jruby.Main;

/**
 * Runs Ruby source through Main on the Truffle runtime, as -e code.
 */
public final class TruffleRunner {

    private TruffleRunner() {
    }

    /**
     * The exit status, then stdout and stderr, each line ending in \n.
     */
    public static String run(String source) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final ByteArrayOutputStream err = new ByteArrayOutputStream();
        // Stdin is empty, so Ruby code that reads input sees end of file at once. Both streams
        // flush on every write, so nothing is lost when Main returns.
        final int status = Main.run(new String[]{"--truffle", "-e", source}, new ByteArrayInputStream(new byte[0]),
                new PrintStream(out, true, StandardCharsets.UTF_8), new PrintStream(err, true, StandardCharsets.UTF_8));
        // The status always comes first and all of stdout precedes all of stderr, so the order of
        // interleaved writes to the two streams is lost.
        return status + "\n" + out.toString(StandardCharsets.UTF_8) + err.toString(StandardCharsets.UTF_8);
    }

    /**
     * Runs the source with the folder as the current directory.
     */
    public static String inFolder(File folder, String source) throws IOException {
        // The chdir line comes first, so line numbers in error messages from the source are one
        // higher than they would be under run.
        return run("Dir.chdir(\"" + folder.getCanonicalPath() + "\") do\n" + source + "\nend");
    }

    public static String lines(String... lines) {
        // Every line, the last included, ends in \n, matching run's output. lines() with no
        // arguments gives "\n".
        return String.join("\n", lines) + "\n";
    }

}
