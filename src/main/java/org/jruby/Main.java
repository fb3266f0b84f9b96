package org.jruby;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.jruby.ast.RootNode;
import org.jruby.parser.Parser;
import org.jruby.parser.SyntaxException;
import org.jruby.truffle.runtime.RubyContext;

/**
 * The start: {@code ruby [--truffle] (-e CODE | FILE)} parses the script and runs it on the object
 * runtime or, with --truffle, on the Truffle runtime.
 */
public class Main {
    public static void main(String[] args) {
        System.exit(run(args, System.in, System.out, System.err));
    }

    /**
     * Runs a script as the command line asks and answers the exit status; tests call it in-process.
     */
    public static int run(String[] args, InputStream in, PrintStream out, PrintStream err) {
        boolean truffle = false;
        String file = null;
        String source = null;
        // Arguments are read left to right. A later -e replaces an earlier script. Once a script
        // is set, further plain arguments are ignored.
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--truffle")) {
                truffle = true;
            } else if (args[i].equals("-e") && i + 1 < args.length) {
                // "-e" stands in as the file name in syntax errors and backtraces.
                file = "-e";
                source = args[++i];
            } else if (source == null) {
                file = args[i];
                try {
                    source = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    err.println("ruby: No such file or directory -- " + file + " (LoadError)");
                    return 1;
                }
            }
        }
        if (source == null) {
            err.println("usage: ruby [--truffle] (-e CODE | FILE)");
            return 1;
        }
        final RootNode root;
        try {
            root = Parser.parse(source, file);
        } catch (SyntaxException e) {
            err.println(e.file + ":" + e.line + ": " + e.getMessage() + " (SyntaxError)");
            return 1;
        }
        // Both runtimes take the same parsed tree and the same streams, and answer the exit
        // status.
        if (truffle) {
            return new RubyContext(in, out, err).executeMain(root);
        }
        return new Ruby(in, out, err).executeMain(root);
    }
}
