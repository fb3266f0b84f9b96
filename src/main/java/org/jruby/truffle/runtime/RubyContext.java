package org.jruby.truffle.runtime;

import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.ast.RootNode;
import org.jruby.parser.Parser;
import org.jruby.parser.SyntaxException;
import org.jruby.truffle.nodes.RubyRootNode;
import org.jruby.truffle.nodes.core.CoreMethodNodeManager;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.control.ThreadExitException;
import org.jruby.truffle.runtime.core.CoreLibrary;
import org.jruby.truffle.runtime.core.RubyException;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.core.RubySymbol;
import org.jruby.truffle.runtime.methods.InternalMethod;
import org.jruby.truffle.translator.BodyTranslator;

/**
 * One Truffle runtime: its core library, symbol table, output streams and global lock. Nothing reads
 * stdin yet.
 */
public class RubyContext {

    private final PrintStream out;
    private final PrintStream err;
    private final CoreLibrary coreLibrary;
    private final RubySymbol.SymbolTable symbolTable;
    private final ThreadManager threadManager = new ThreadManager(this);
    private final ObjectSpaceManager objectSpaceManager = new ObjectSpaceManager(this);
    /**
     * Ids go up by 8 from 16, so the first three are 16, 24 and 32, and none is 0.
     */
    private final AtomicLong nextObjectID = new AtomicLong(16);
    private String currentDirectory = System.getProperty("user.dir");

    public RubyContext(InputStream in, PrintStream out, PrintStream err) {
        this.out = out;
        this.err = err;
        // The core library comes first, since the symbol table needs its Symbol class. The
        // standard methods are added last, once both exist.
        coreLibrary = new CoreLibrary(this);
        symbolTable = new RubySymbol.SymbolTable(coreLibrary.getSymbolClass());
        CoreMethodNodeManager.addStandardMethods(this);
    }

    /**
     * Runs a script with main as self and answers the exit status: 1 after printing an uncaught
     * exception as FILE:LINE: message (ClassName).
     */
    public int executeMain(RootNode root) {
        // The script runs holding the global lock, and other Ruby threads wait for it.
        threadManager.enterGlobalLock();
        try {
            execute(root, coreLibrary.getMainObject());
            return 0;
        } catch (ThreadExitException e) {
            return 0;
        } catch (SyntaxException e) {
            err.println(e.file + ":" + e.line + ": " + e.getMessage() + " (SyntaxError)");
            return 1;
        } catch (RaiseException e) {
            final RubyException exception = e.getRubyException();
            final SourceSection[] backtrace = exception.getBacktrace();
            // With no backtrace, the location reads "ruby".
            final String location = backtrace == null || backtrace.length == 0 ? "ruby" : backtrace[0].getShortDescription();
            // The text comes from the exception's own message method, so a Ruby override of it is
            // used.
            final InternalMethod method = exception.getMetaClass().lookupMethod("message");
            // Packed with no declaration frame or block, the exception as self and no user
            // arguments.
            final Object message = method.getCallTarget().call(RubyArguments.pack(method, null, exception, null, new Object[]{}));
            err.println(location + ": " + message + " (" + exception.getLogicalClass().getName() + ")");
            return 1;
        } finally {
            // In finally, so finalizers run and output is flushed on every path out. This still
            // happens inside the lock that runFinalizers expects to be held.
            objectSpaceManager.runFinalizers();
            out.flush();
            threadManager.leaveGlobalLock();
        }
    }

    /**
     * Translates and runs a parsed script with the given self.
     */
    public Object execute(RootNode root, Object self) {
        final RubyRootNode rootNode = new BodyTranslator(this).translateRoot(root);
        // A new call target is made for each script, with no method, declaration frame or block.
        return Truffle.getRuntime().createCallTarget(rootNode).call(RubyArguments.pack(null, null, self, null, new Object[]{}));
    }

    /**
     * Parses, translates and runs source code with the given self, for instance_eval; a syntax error
     * raises SyntaxError.
     */
    public Object eval(String source, Object self, Node currentNode) {
        try {
            // The evaluated text is reported as the file "(eval)".
            return execute(Parser.parse(source, "(eval)"), self);
        } catch (SyntaxException e) {
            throw new RaiseException(coreLibrary.syntaxError(e.getMessage(), currentNode));
        }
    }

    /**
     * The backtrace from a node on: its own line, then the line of each call on the stack, innermost
     * first. Core method nodes have no line of their own and are left out.
     */
    public SourceSection[] getBacktrace(Node currentNode) {
        final List<SourceSection> backtrace = new ArrayList<>();
        addToBacktrace(backtrace, currentNode);
        // iterateFrames goes on while the visitor answers null, so every frame is visited.
        Truffle.getRuntime().iterateFrames(frameInstance -> {
            addToBacktrace(backtrace, frameInstance.getCallNode());
            return null;
        });
        return backtrace.toArray(new SourceSection[backtrace.size()]);
    }

    private static void addToBacktrace(List<SourceSection> backtrace, Node node) {
        if (node != null) {
            final SourceSection sourceSection = node.getEncapsulatingSourceSection();
            // A node whose section is of another kind, or that has none, adds nothing.
            if (sourceSection instanceof RubySourceSection) {
                backtrace.add(sourceSection);
            }
        }
    }

    public RubyString makeString(String string) {
        return new RubyString(coreLibrary.getStringClass(), string);
    }

    public RubySymbol getSymbol(String name) {
        return symbolTable.getSymbol(name);
    }

    public RubySymbol.SymbolTable getSymbolTable() {
        return symbolTable;
    }

    public long getNextObjectID() {
        return nextObjectID.getAndAdd(8);
    }

    /**
     * The current directory of Dir.pwd and Dir.chdir, which cannot change the JVM's own.
     */
    public String getCurrentDirectory() {
        return currentDirectory;
    }

    public void setCurrentDirectory(String currentDirectory) {
        this.currentDirectory = currentDirectory;
    }

    /**
     * A path as Dir and IO take it: a relative one is against the current directory.
     */
    public Path resolvePath(String path) {
        // An absolute path resolves to itself. "a/b" with the current directory /tmp gives
        // /tmp/a/b.
        return Paths.get(currentDirectory).resolve(path);
    }

    public PrintStream getOut() {
        return out;
    }

    public CoreLibrary getCoreLibrary() {
        return coreLibrary;
    }

    public ThreadManager getThreadManager() {
        return threadManager;
    }

    public ObjectSpaceManager getObjectSpaceManager() {
        return objectSpaceManager;
    }

}
