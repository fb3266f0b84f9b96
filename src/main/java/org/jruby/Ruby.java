/*
 * Builds the object runtime and serves as its factory for values and errors. The constructor first
 * ties BasicObject, Object, Module and Class to each other, then adds Kernel, nil, true and false,
 * the numeric, String, Symbol, Array and Hash classes, the exception tree, Fiber, Thread and the
 * top-level self, each step relying on what earlier steps made. executeMain runs a parsed script
 * on the calling thread's ThreadContext and turns its outcome into an exit status. The error
 * factories find their exception class by name through getClass, so they only work once the
 * constructor has defined those classes.
 */
package org.jruby;

import java.io.InputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jruby.ast.RootNode;
import org.jruby.evaluator.ASTInterpreter;
import org.jruby.exceptions.RaiseException;
import org.jruby.ext.fiber.Fiber;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * The object runtime: the core classes, nil, true and false, the symbol table, the standard
 * streams and one ThreadContext per Java thread that runs Ruby code.
 */
public final class Ruby {
    /** Each exception class and its superclass, superclasses first. */
    private static final String[][] EXCEPTIONS = {
        {"NoMemoryError", "Exception"}, {"ScriptError", "Exception"}, {"LoadError", "ScriptError"},
        {"NotImplementedError", "ScriptError"}, {"SyntaxError", "ScriptError"}, {"SecurityError", "Exception"},
        {"SystemExit", "Exception"}, {"StandardError", "Exception"}, {"ArgumentError", "StandardError"},
        {"IndexError", "StandardError"}, {"KeyError", "IndexError"}, {"StopIteration", "IndexError"},
        {"IOError", "StandardError"}, {"EOFError", "IOError"}, {"LocalJumpError", "StandardError"},
        {"NameError", "StandardError"}, {"NoMethodError", "NameError"}, {"RangeError", "StandardError"},
        {"FloatDomainError", "RangeError"}, {"RuntimeError", "StandardError"}, {"ThreadError", "StandardError"},
        {"FiberError", "StandardError"}, {"TypeError", "StandardError"}, {"ZeroDivisionError", "StandardError"},
        {"SignalException", "Exception"}, {"Interrupt", "SignalException"},
    };

    private final InputStream in;
    private final PrintStream out;
    private final PrintStream err;
    /**
     * Each Java thread gets its own ThreadContext, created the first time that thread calls
     * getCurrentContext.
     */
    private final ThreadLocal<ThreadContext> contexts = ThreadLocal.withInitial(() -> new ThreadContext(this));
    /**
     * Symbol interning table: newSymbol keys it by name so that one name maps to one RubySymbol.
     */
    private final Map<String, RubySymbol> symbols = new ConcurrentHashMap<>();
    /**
     * Two levels, Java class name, then Java method name, then Ruby method name; both levels are
     * concurrent maps because bindings may be added from several threads.
     */
    private final Map<String, Map<String, String>> boundMethods = new ConcurrentHashMap<>();

    private final RubyClass objectClass;
    private final RubyClass moduleClass;
    private final RubyClass classClass;
    private final RubyClass fixnumClass;
    private final RubyClass bignumClass;
    private final RubyClass floatClass;
    private final RubyClass stringClass;
    private final RubyClass symbolClass;
    private final RubyClass arrayClass;
    private final RubyClass hashClass;
    private final IRubyObject nilObject;
    private final RubyBoolean trueObject;
    private final RubyBoolean falseObject;
    private final IRubyObject topSelf;
    private final RubyThread mainThread;
    /** Thread.abort_on_exception: an exception that ends a thread is raised in the main thread too. */
    private volatile boolean abortOnException;
    /** Held while a Thread.exclusive block runs. */
    private final Object exclusiveLock = new Object();

    public Ruby(InputStream in, PrintStream out, PrintStream err) {
        this.in = in;
        this.out = out;
        this.err = err;

        // The four bootstrap classes are made with a null metaclass, because Class, their
        // metaclass, does not exist until the last of them is built.
        final RubyClass basicObjectClass = new RubyClass(this, null, "BasicObject", null, null, RubyObject.OBJECT_ALLOCATOR);
        objectClass = new RubyClass(this, null, "Object", null, basicObjectClass, RubyObject.OBJECT_ALLOCATOR);
        moduleClass = new RubyClass(this, null, "Module", null, objectClass, ObjectAllocator.NOT_ALLOCATABLE_ALLOCATOR);
        classClass = new RubyClass(this, null, "Class", null, moduleClass, ObjectAllocator.NOT_ALLOCATABLE_ALLOCATOR);
        // Order matters: each metaclass must be set before getSingletonClass, which reads
        // metaClass.isSingleton(). BasicObject comes first so its singleton class exists before
        // Object's singleton class asks for it as its superclass.
        for (RubyClass cls : new RubyClass[] {basicObjectClass, objectClass, moduleClass, classClass}) {
            cls.setMetaClass(classClass);
            cls.getSingletonClass();
            // Registering each class as a constant of Object is what lets getClass, and so every
            // error factory, find it by name.
            objectClass.setConstant(cls.getName(), cls);
        }
        final RubyModule kernelModule = defineModule("Kernel");
        objectClass.includeModule(kernelModule);
        RubyKernel.createKernelModule(this, basicObjectClass, kernelModule);
        RubyModule.createModuleClass(this, moduleClass);
        RubyClass.createClassClass(this, classClass);

        // nil must exist before any exception object is built, because the RubyException
        // constructor reads runtime.getNil() for its default message.
        nilObject = new RubyNil(this, defineClass("NilClass", objectClass, ObjectAllocator.NOT_ALLOCATABLE_ALLOCATOR));
        trueObject = new RubyBoolean(this, defineClass("TrueClass", objectClass, ObjectAllocator.NOT_ALLOCATABLE_ALLOCATOR), true);
        falseObject = new RubyBoolean(this, defineClass("FalseClass", objectClass, ObjectAllocator.NOT_ALLOCATABLE_ALLOCATOR), false);
        RubyNil.createNilClass(this, nilObject.getMetaClass());
        RubyBoolean.createBooleanClass(this, trueObject.getMetaClass());
        RubyBoolean.createBooleanClass(this, falseObject.getMetaClass());

        final RubyClass numericClass = defineClass("Numeric", objectClass, ObjectAllocator.NOT_ALLOCATABLE_ALLOCATOR);
        final RubyClass integerClass = defineClass("Integer", numericClass, null);
        // Integer#inspect answers the to_s string, so Fixnum and Bignum inspect the same way they
        // print.
        integerClass.defineMethod("inspect", 0, 0, (context, self, args, block) -> self.asString());
        fixnumClass = defineClass("Fixnum", integerClass, null);
        fixnumClass.defineAnnotatedMethods(RubyFixnum.class);
        bignumClass = defineClass("Bignum", integerClass, null);
        RubyBignum.createBignumClass(this, bignumClass);
        floatClass = defineClass("Float", numericClass, null);
        RubyFloat.createFloatClass(this, floatClass);
        stringClass = defineClass("String", objectClass, ObjectAllocator.NOT_ALLOCATABLE_ALLOCATOR);
        RubyString.createStringClass(this, stringClass);
        symbolClass = defineClass("Symbol", objectClass, ObjectAllocator.NOT_ALLOCATABLE_ALLOCATOR);
        RubySymbol.createSymbolClass(this, symbolClass);
        arrayClass = defineClass("Array", objectClass, ObjectAllocator.NOT_ALLOCATABLE_ALLOCATOR);
        RubyArray.createArrayClass(this, arrayClass);
        hashClass = defineClass("Hash", objectClass, ObjectAllocator.NOT_ALLOCATABLE_ALLOCATOR);
        RubyHash.createHashClass(this, hashClass);

        final RubyClass exceptionClass = defineClass("Exception", objectClass, RubyException.ALLOCATOR);
        RubyException.createExceptionClass(this, exceptionClass);
        // getClass answers null for a name not yet defined, so each row's superclass must be
        // Exception or a class from an earlier row.
        for (String[] exception : EXCEPTIONS) {
            defineClass(exception[0], getClass(exception[1]), null);
        }
        Fiber.createFiberClass(this);

        // createThreadClass sets up Thread and answers the RubyThread that stands for the thread
        // building this runtime.
        mainThread = RubyThread.createThreadClass(this, defineClass("Thread", objectClass, RubyThread.ALLOCATOR));

        // The top-level self is a plain Object. Its own singleton class overrides to_s and inspect
        // so that it shows as main.
        topSelf = new RubyObject(this, objectClass);
        topSelf.getSingletonClass().defineMethod("to_s", 0, 0, (context, self, args, block) -> newString("main"));
        topSelf.getSingletonClass().defineMethod("inspect", 0, 0, (context, self, args, block) -> newString("main"));
    }

    /**
     * Runs a script with main as self; on an uncaught exception prints FILE:LINE: message (ClassName)
     * on the error stream. Answers the exit status.
     */
    public int executeMain(RootNode root) {
        // The script runs on the caller's thread, so it uses that thread's context and frame
        // stack.
        final ThreadContext context = getCurrentContext();
        // The pushed <main> frame gives backtraces a bottom entry that carries the script's file
        // and line.
        context.pushFrame("<main>", root.file, root.line);
        try {
            ASTInterpreter.evalRoot(this, context, root);
            return 0;
        } catch (RaiseException e) {
            // An uncaught Ruby exception ends the script with status 1 after printError reports
            // it.
            printError(e.getException());
            return 1;
        } catch (RubyThread.ThreadKill e) {
            return 0;
        } finally {
            // The finally block pops the frame and flushes stdout on every exit path, so output
            // written before an error still appears.
            context.popFrame();
            out.flush();
        }
    }

    public void printError(RubyException exception) {
        final ThreadContext.Frame[] backtrace = exception.getBacktrace();
        // The position comes from the innermost frame. With no backtrace the prefix is empty, so
        // the line reads, for example, t.rb:3: boom (RuntimeError) or just boom (RuntimeError).
        final String position = backtrace == null || backtrace.length == 0 ? "" : backtrace[0].file + ":" + backtrace[0].getLine() + ": ";
        // getRealClass skips singleton classes, so an exception that has its own singleton class
        // still reports its ordinary class name.
        err.println(position + exception.getMessageAsJavaString() + " (" + exception.getMetaClass().getRealClass().getName() + ")");
        err.flush();
    }

    public ThreadContext getCurrentContext() {
        return contexts.get();
    }

    /**
     * Records that Java method javaName of javaClass implements Ruby method rubyName, so a Java
     * frame of it can be shown under the Ruby name in a backtrace.
     */
    public void addBoundMethod(String javaClass, String javaName, String rubyName) {
        // computeIfAbsent creates the inner map at most once per Java class, even under concurrent
        // calls, and a later binding of the same Java name replaces the earlier one.
        boundMethods.computeIfAbsent(javaClass, k -> new ConcurrentHashMap<>()).put(javaName, rubyName);
    }

    /**
     * Java class name to (Java method name to Ruby method name).
     */
    public Map<String, Map<String, String>> getBoundMethods() {
        // Answers the live map rather than a copy, so callers see later bindings and any changes
        // they make reach the runtime.
        return boundMethods;
    }

    public RubyClass defineClass(String name, RubyClass superClass, ObjectAllocator allocator) {
        return objectClass.defineClassUnder(name, superClass, allocator);
    }

    public RubyModule defineModule(String name) {
        return objectClass.defineModuleUnder(name);
    }

    /**
     * The top-level class of that name, or null.
     */
    public RubyClass getClass(String name) {
        // A constant that holds a module or any other non-class value also gives null.
        final IRubyObject value = objectClass.getConstantAt(name);
        return value instanceof RubyClass ? (RubyClass) value : null;
    }

    public InputStream getIn() {
        return in;
    }

    public PrintStream getOut() {
        return out;
    }

    public RubyClass getObject() {
        return objectClass;
    }

    public RubyClass getModule() {
        return moduleClass;
    }

    public RubyClass getClassClass() {
        return classClass;
    }

    public RubyClass getFixnum() {
        return fixnumClass;
    }

    public RubyClass getBignum() {
        return bignumClass;
    }

    public RubyClass getFloat() {
        return floatClass;
    }

    public RubyClass getString() {
        return stringClass;
    }

    public RubyClass getSymbol() {
        return symbolClass;
    }

    public RubyClass getArray() {
        return arrayClass;
    }

    public RubyClass getHash() {
        return hashClass;
    }

    public IRubyObject getNil() {
        return nilObject;
    }

    public RubyBoolean getTrue() {
        return trueObject;
    }

    public RubyBoolean getFalse() {
        return falseObject;
    }

    public IRubyObject getTopSelf() {
        return topSelf;
    }

    public RubyThread getMainThread() {
        return mainThread;
    }

    public boolean isAbortOnException() {
        return abortOnException;
    }

    public void setAbortOnException(boolean abortOnException) {
        this.abortOnException = abortOnException;
    }

    public Object getExclusiveLock() {
        return exclusiveLock;
    }

    public RubyFixnum newFixnum(long value) {
        return new RubyFixnum(this, value);
    }

    /**
     * A Fixnum if the value fits in a long, else a Bignum.
     */
    public IRubyObject newInteger(BigInteger value) {
        return RubyBignum.bignorm(this, value);
    }

    public RubyFloat newFloat(double value) {
        return new RubyFloat(this, value);
    }

    public RubyString newString(String value) {
        return new RubyString(this, value);
    }

    public RubySymbol newSymbol(String name) {
        // computeIfAbsent builds at most one RubySymbol per name, so repeated or concurrent calls
        // with :foo answer the identical object.
        return symbols.computeIfAbsent(name, n -> new RubySymbol(this, n));
    }

    public RubyArray newArray(IRubyObject... elements) {
        return new RubyArray(this, elements);
    }

    public RaiseException newRaiseException(RubyClass exceptionClass, String message) {
        // The backtrace is not filled in here; the exception carries only its class and a String
        // message.
        return new RaiseException(RubyException.newException(this, exceptionClass, message));
    }

    public RaiseException newArgumentError(String message) {
        return newRaiseException(getClass("ArgumentError"), message);
    }

    /**
     * ArgumentError for a call with given arguments to a method taking min to max (-1: any number).
     */
    public RaiseException newArgumentError(int given, int min, int max) {
        // For given 3: min 1, max -1 gives "3 for 1+"; min 2, max 2 gives "3 for 2"; min 1, max 2
        // gives "3 for 1..2".
        final String expected = max < 0 ? min + "+" : min == max ? "" + min : min + ".." + max;
        return newArgumentError("wrong number of arguments (" + given + " for " + expected + ")");
    }

    public RaiseException newTypeError(String message) {
        return newRaiseException(getClass("TypeError"), message);
    }

    public RaiseException newNameError(String message) {
        return newRaiseException(getClass("NameError"), message);
    }

    /**
     * NoMethodError "undefined method `name' for 3:Fixnum", or with kind "private" "private method ... called for ...".
     */
    public RaiseException newNoMethodError(String kind, String name, IRubyObject receiver) {
        final String inspected = receiver.inspect().toString();
        // Values whose inspect does not look like #<...>, and nil, true and false, get their class
        // appended. So 3 becomes 3:Fixnum and nil becomes nil:NilClass, while an object that
        // inspects as #<Foo:0x1f> is shown as is.
        final String description = receiver.isNil() || receiver instanceof RubyBoolean || !inspected.startsWith("#")
                ? inspected + ":" + receiver.getMetaClass().getRealClass().getName() : inspected;
        // With kind undefined the message reads undefined method `x' for 3:Fixnum. Any other kind,
        // such as private, reads private method `x' called for 3:Fixnum.
        final String called = kind.equals("undefined") ? " for " : " called for ";
        return newRaiseException(getClass("NoMethodError"), kind + " method `" + name + "'" + called + description);
    }

    public RaiseException newZeroDivisionError() {
        return newRaiseException(getClass("ZeroDivisionError"), "divided by 0");
    }

    public RaiseException newFloatDomainError(String message) {
        return newRaiseException(getClass("FloatDomainError"), message);
    }

    public RaiseException newLocalJumpError(String message) {
        return newRaiseException(getClass("LocalJumpError"), message);
    }

    public RaiseException newNotImplementedError(String message) {
        return newRaiseException(getClass("NotImplementedError"), message);
    }
}
