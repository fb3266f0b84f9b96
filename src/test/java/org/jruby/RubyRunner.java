package org.jruby;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Runs Ruby source through Main on the object runtime, as -e code.
 */
public final class RubyRunner {

    private RubyRunner() {
    }

    /**
     * The lines as one script with empty stdin: the exit status, then stdout and stderr, each line ending in \n.
     */
    public static String run(String... lines) {
        // Empty stdin means a script that reads input sees end of file at once.
        return runWithInput("", lines);
    }

    public static String runWithInput(String input, String... lines) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final ByteArrayOutputStream err = new ByteArrayOutputStream();
        // Each argument becomes one script line, so the "-e:N" line numbers in messages match the
        // argument positions, counting from 1.
        final int status = Main.run(new String[] {"-e", String.join("\n", lines)},
                new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)),
                new PrintStream(out, true, StandardCharsets.UTF_8), new PrintStream(err, true, StandardCharsets.UTF_8));
        // Stdout is put before stderr whatever order they were written in. So an error message
        // always comes last, after the status and normal output.
        return status + "\n" + out.toString(StandardCharsets.UTF_8) + err.toString(StandardCharsets.UTF_8);
    }

    public static String lines(String... lines) {
        // Every line ends in \n, matching the output, which ends with its own newline.
        return String.join("\n", lines) + "\n";
    }

}
