/*
 * Builds the core classes and modules in a fixed order in the constructor, keeping fields for
 * those the runtime needs directly, and creates the exceptions the runtime raises. BasicObject,
 * Object, Module and Class are built without a class and patched once Class exists. After that,
 * defineClass and defineModule create each class or module and register it as a constant.
 * getLogicalClass and getMetaClass map any value, including the Java values used for booleans and
 * numbers, to its class. Each error helper formats its message and goes through newException,
 * which asks the context for the backtrace.
 */
package org.jruby.truffle.runtime.core;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.AccessDeniedException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.NoSuchFileException;
import java.nio.file.NotDirectoryException;

import com.oracle.truffle.api.nodes.Node;

import org.jruby.truffle.runtime.RubyContext;

/**
 * The core classes and modules, main, nil, and the exceptions the runtime raises.
 */
public class CoreLibrary {

    /**
     * The context is passed to every class and module built here, and is used again for message
     * strings and backtraces.
     */
    private final RubyContext context;

    private final RubyClass objectClass;
    private final RubyClass moduleClass;
    private final RubyClass classClass;
    private final RubyClass trueClass;
    private final RubyClass falseClass;
    private final RubyClass fixnumClass;
    private final RubyClass bignumClass;
    private final RubyClass floatClass;
    private final RubyClass stringClass;
    private final RubyClass symbolClass;
    private final RubyClass arrayClass;
    private final RubyClass hashClass;
    private final RubyClass rangeClass;
    private final RubyClass procClass;
    private final RubyClass bindingClass;
    private final RubyClass methodClass;
    private final RubyClass unboundMethodClass;
    private final RubyClass regexpClass;
    private final RubyClass matchDataClass;
    private final RubyClass fileClass;
    private final RubyModule errnoModule;
    private final RubyClass converterNotFoundErrorClass;
    private final RubyEncoding.EncodingTable encodingTable;
    private final RubyClass standardErrorClass;
    private final RubyClass runtimeErrorClass;
    private final RubyClass argumentErrorClass;
    private final RubyClass nameErrorClass;
    private final RubyClass noMethodErrorClass;
    private final RubyClass typeErrorClass;
    private final RubyClass localJumpErrorClass;
    private final RubyClass rangeErrorClass;
    private final RubyClass syntaxErrorClass;
    private final RubyClass threadClass;
    private final RubyClass fiberClass;
    private final RubyClass fiberErrorClass;
    private final RubyClass threadErrorClass;

    private final RubyNilClass nilObject;
    private final RubyBasicObject mainObject;

    public CoreLibrary(RubyContext context) {
        this.context = context;

        // BasicObject, Object, Module and Class are instances of Class, which does not exist yet

        final RubyClass basicObjectClass = new RubyClass(context, null, null, null, "BasicObject");
        basicObjectClass.setAllocator((c, rubyClass, node) -> new RubyBasicObject(rubyClass));
        objectClass = new RubyClass(context, null, null, basicObjectClass, "Object");
        moduleClass = new RubyClass(context, null, null, objectClass, "Module");
        classClass = new RubyClass(context, null, null, moduleClass, "Class");

        // Only now can these four get Class as their class. They are added to the object space by
        // hand; the manager already exists, because RubyContext initializes its fields before it
        // constructs the core library.
        for (RubyClass rubyClass : new RubyClass[]{basicObjectClass, objectClass, moduleClass, classClass}) {
            rubyClass.unsafeSetLogicalClass(classClass);
            context.getObjectSpaceManager().add(rubyClass);
            // Each class is stored under its own name, for example "Object" maps to objectClass
            // itself.
            objectClass.setConstant(rubyClass.getName(), rubyClass);
        }

        moduleClass.setAllocator((c, rubyClass, node) -> new RubyModule(c, rubyClass, null, null));
        classClass.setAllocator((c, rubyClass, node) -> new RubyClass(c, rubyClass, null, null, null));

        final RubyModule kernelModule = defineModule(objectClass, "Kernel");
        // Including Kernel in Object makes its methods found on every object whose class descends
        // from Object.
        objectClass.include(kernelModule);
        final RubyModule comparableModule = defineModule(objectClass, "Comparable");

        // Without a superclass argument, defineClass makes a direct subclass of Object.
        final RubyClass nilClass = defineClass("NilClass");
        trueClass = defineClass("TrueClass");
        falseClass = defineClass("FalseClass");
        final RubyClass numericClass = defineClass("Numeric");
        final RubyClass integerClass = defineClass(numericClass, "Integer");
        fixnumClass = defineClass(integerClass, "Fixnum");
        bignumClass = defineClass(integerClass, "Bignum");
        floatClass = defineClass(numericClass, "Float");
        stringClass = defineClass("String");
        stringClass.setAllocator((c, rubyClass, node) -> new RubyString(rubyClass, ""));
        symbolClass = defineClass("Symbol");
        symbolClass.include(comparableModule);
        arrayClass = defineClass("Array");
        arrayClass.setAllocator((c, rubyClass, node) -> new RubyArray(rubyClass));
        hashClass = defineClass("Hash");
        hashClass.setAllocator((c, rubyClass, node) -> new RubyHash(rubyClass));
        rangeClass = defineClass("Range");
        procClass = defineClass("Proc");
        procClass.setAllocator((c, rubyClass, node) -> new RubyProc(rubyClass, RubyProc.Type.PROC));
        methodClass = defineClass("Method");
        unboundMethodClass = defineClass("UnboundMethod");
        bindingClass = defineClass("Binding");
        regexpClass = defineClass("Regexp");
        matchDataClass = defineClass("MatchData");
        final RubyClass encodingClass = defineClass("Encoding");
        // Converter is built directly rather than with defineClass, because defineClass would
        // register it on Object. Here it is stored only as a constant of Encoding, with Encoding
        // as its lexical parent.
        final RubyClass encodingConverterClass = new RubyClass(context, classClass, encodingClass, objectClass, "Converter");
        encodingClass.setConstant("Converter", encodingConverterClass);
        encodingConverterClass.setAllocator((c, rubyClass, node) -> new RubyEncodingConverter(rubyClass));
        final RubyClass ioClass = defineClass("IO");
        fileClass = defineClass(ioClass, "File");
        defineClass("Dir");
        threadClass = defineClass("Thread");
        threadClass.setAllocator((c, rubyClass, node) -> new RubyThread(rubyClass));
        fiberClass = defineClass("Fiber");
        fiberClass.setAllocator((c, rubyClass, node) -> new RubyFiber(rubyClass));
        defineModule(objectClass, "ObjectSpace");
        defineModule(objectClass, "Signal");
        errnoModule = defineModule(objectClass, "Errno");

        // The exception tree is built top down, so that each superclass exists before its
        // subclasses are defined.
        final RubyClass exceptionClass = defineClass("Exception");
        exceptionClass.setAllocator((c, rubyClass, node) -> new RubyException(rubyClass));
        final RubyClass scriptErrorClass = defineClass(exceptionClass, "ScriptError");
        syntaxErrorClass = defineClass(scriptErrorClass, "SyntaxError");
        standardErrorClass = defineClass(exceptionClass, "StandardError");
        runtimeErrorClass = defineClass(standardErrorClass, "RuntimeError");
        argumentErrorClass = defineClass(standardErrorClass, "ArgumentError");
        nameErrorClass = defineClass(standardErrorClass, "NameError");
        noMethodErrorClass = defineClass(nameErrorClass, "NoMethodError");
        typeErrorClass = defineClass(standardErrorClass, "TypeError");
        localJumpErrorClass = defineClass(standardErrorClass, "LocalJumpError");
        fiberErrorClass = defineClass(standardErrorClass, "FiberError");
        threadErrorClass = defineClass(standardErrorClass, "ThreadError");
        defineClass(standardErrorClass, "IndexError");
        rangeErrorClass = defineClass(standardErrorClass, "RangeError");
        defineClass(standardErrorClass, "IOError");
        final RubyClass systemCallErrorClass = defineClass(standardErrorClass, "SystemCallError");
        // The Errno classes subclass SystemCallError and are constants of Errno only. Their names
        // must match the strings fileError looks up.
        final RubyClass enoentClass = new RubyClass(context, classClass, errnoModule, systemCallErrorClass, "ENOENT");
        errnoModule.setConstant("ENOENT", enoentClass);
        for (String errno : new String[]{"EACCES", "EEXIST", "ENOTDIR", "ENOTEMPTY"}) {
            errnoModule.setConstant(errno, new RubyClass(context, classClass, errnoModule, systemCallErrorClass, errno));
        }
        final RubyClass encodingErrorClass = defineClass(standardErrorClass, "EncodingError");
        converterNotFoundErrorClass = new RubyClass(context, classClass, encodingClass, encodingErrorClass, "ConverterNotFoundError");
        encodingClass.setConstant("ConverterNotFoundError", converterNotFoundErrorClass);
        // The encoding table needs the Encoding class, so it comes after that class is defined.
        encodingTable = new RubyEncoding.EncodingTable(encodingClass);

        // nil and main are made last, once NilClass and Object exist. main is a plain Object
        // instance.
        nilObject = new RubyNilClass(nilClass);
        mainObject = new RubyBasicObject(objectClass);
    }

    private RubyClass defineClass(String name) {
        return defineClass(objectClass, name);
    }

    /**
     * Every class made this way becomes a constant of Object, whatever its superclass; for
     * example, File under IO is still the top-level File.
     */
    private RubyClass defineClass(RubyClass superclass, String name) {
        final RubyClass rubyClass = new RubyClass(context, classClass, null, superclass, name);
        objectClass.setConstant(name, rubyClass);
        return rubyClass;
    }

    /**
     * The module becomes a constant of the given lexical parent. Every call in this constructor
     * passes Object.
     */
    private RubyModule defineModule(RubyModule lexicalParent, String name) {
        final RubyModule module = new RubyModule(context, moduleClass, null, name);
        lexicalParent.setConstant(name, module);
        return module;
    }

    /**
     * The class of any value, also of the Java values that stand for true, false, Fixnums and Floats.
     */
    public RubyClass getLogicalClass(Object value) {
        // Both Integer and Long map to Fixnum. Any other Java value, such as a BigInteger, throws.
        // The value must not be null, because getClass() is called on it for the error message.
        if (value instanceof RubyBasicObject) {
            return ((RubyBasicObject) value).getLogicalClass();
        } else if (value instanceof Boolean) {
            return (boolean) value ? trueClass : falseClass;
        } else if (value instanceof Integer || value instanceof Long) {
            return fixnumClass;
        } else if (value instanceof Double) {
            return floatClass;
        }
        throw new UnsupportedOperationException("no Ruby class for " + value.getClass());
    }

    /**
     * The class in which the methods of a value are looked up.
     */
    public RubyClass getMetaClass(Object value) {
        // Only a RubyBasicObject carries a metaclass of its own. The Java values fall back to
        // their logical class.
        if (value instanceof RubyBasicObject) {
            return ((RubyBasicObject) value).getMetaClass();
        }
        return getLogicalClass(value);
    }

    /**
     * An Integer in the smallest representation that holds it: int, long or Bignum.
     */
    public Object fixnumOrBignum(BigInteger value) {
        // bitLength excludes the sign bit. For example, 2^31-1 and -2^31 have bitLength 31 and
        // become an int; 2^31 has 32 and becomes a long; 2^63 has 64 and becomes a Bignum.
        if (value.bitLength() < 32) {
            return value.intValue();
        } else if (value.bitLength() < 64) {
            return value.longValue();
        }
        return new RubyBignum(bignumClass, value);
    }

    /**
     * Values as one: nil for none, the value for one, else an Array of them, as p and Fiber#resume give.
     */
    public Object nilValueOrArray(Object[] values) {
        // For example, [] gives nil, [x] gives x, and [x, y] gives a new Array of both.
        if (values.length == 0) {
            return nilObject;
        } else if (values.length == 1) {
            return values[0];
        }
        return RubyArray.fromObjects(arrayClass, values);
    }

    public RubyException runtimeError(String message, Node currentNode) {
        return newException(runtimeErrorClass, message, currentNode);
    }

    public RubyException argumentError(String message, Node currentNode) {
        return newException(argumentErrorClass, message, currentNode);
    }

    public RubyException argumentError(int given, String expected, Node currentNode) {
        // For example, given 3 and expected "1..2", the message is "wrong number of arguments (3
        // for 1..2)".
        return argumentError(String.format("wrong number of arguments (%d for %s)", given, expected), currentNode);
    }

    public RubyException nameError(String message, Node currentNode) {
        return newException(nameErrorClass, message, currentNode);
    }

    public RubyException noMethodError(String name, Object receiver, boolean isPrivate, Node currentNode) {
        final String format = isPrivate ? "private method `%s' called for %s" : "undefined method `%s' for %s";
        return newException(noMethodErrorClass, String.format(format, name, describe(receiver)), currentNode);
    }

    /**
     * A receiver as NoMethodError's message shows it, such as nil:NilClass or #<Foo>.
     */
    private String describe(Object receiver) {
        // nil and main are compared by identity and must come before the RubyBasicObject case,
        // which main also matches. A module Foo gives "Foo:Module" and a Java 5 gives "5:Fixnum".
        final String className = getLogicalClass(receiver).getName();
        if (receiver == nilObject) {
            return "nil:" + className;
        } else if (receiver == mainObject) {
            return "main:" + className;
        } else if (receiver instanceof RubyModule) {
            return ((RubyModule) receiver).getName() + ":" + className;
        } else if (receiver instanceof RubyBasicObject) {
            return "#<" + className + ">";
        }
        return receiver + ":" + className;
    }

    public RubyException typeError(String message, Node currentNode) {
        return newException(typeErrorClass, message, currentNode);
    }

    public RubyException syntaxError(String message, Node currentNode) {
        return newException(syntaxErrorClass, message, currentNode);
    }

    public RubyException localJumpError(String message, Node currentNode) {
        return newException(localJumpErrorClass, message, currentNode);
    }

    /**
     * What a failed file operation on the path raises: Errno::ENOENT, EACCES, EEXIST, ENOTDIR or
     * ENOTEMPTY as the system call would, else IOError.
     */
    public RubyException fileError(IOException exception, String path, Node currentNode) {
        final String errno;
        final String description;
        // Each java.nio exception type maps to one errno and its message text. A missing "a.txt"
        // gives Errno::ENOENT with "No such file or directory - a.txt".
        if (exception instanceof NoSuchFileException) {
            errno = "ENOENT";
            description = "No such file or directory";
        } else if (exception instanceof AccessDeniedException) {
            errno = "EACCES";
            description = "Permission denied";
        } else if (exception instanceof FileAlreadyExistsException) {
            errno = "EEXIST";
            description = "File exists";
        } else if (exception instanceof NotDirectoryException) {
            errno = "ENOTDIR";
            description = "Not a directory";
        } else if (exception instanceof DirectoryNotEmptyException) {
            errno = "ENOTEMPTY";
            description = "Directory not empty";
        } else {
            // IOError has no field, so it is read from Object's constants by name. The message
            // here is the Java exception's own.
            return newException((RubyClass) objectClass.getConstants().get("IOError"), exception.getMessage(), currentNode);
        }
        // The errno string must name one of the classes registered on Errno in the constructor.
        return newException((RubyClass) errnoModule.getConstants().get(errno), description + " - " + path, currentNode);
    }

    public RubyException converterNotFoundError(String source, String destination, Node currentNode) {
        return newException(converterNotFoundErrorClass, "code converter not found (" + source + " to " + destination + ")", currentNode);
    }

    /**
     * A new exception of the class, with its backtrace from the node on.
     */
    public RubyException newException(RubyClass rubyClass, String message, Node currentNode) {
        // The message becomes a Ruby String. The backtrace is taken when the exception is made,
        // starting from currentNode.
        final RubyException exception = new RubyException(rubyClass, context.makeString(message));
        exception.setBacktrace(context.getBacktrace(currentNode));
        return exception;
    }

    public RubyClass getObjectClass() {
        return objectClass;
    }

    public RubyClass getModuleClass() {
        return moduleClass;
    }

    public RubyClass getClassClass() {
        return classClass;
    }

    public RubyClass getBignumClass() {
        return bignumClass;
    }

    public RubyClass getStringClass() {
        return stringClass;
    }

    public RubyClass getSymbolClass() {
        return symbolClass;
    }

    public RubyClass getArrayClass() {
        return arrayClass;
    }

    public RubyClass getHashClass() {
        return hashClass;
    }

    public RubyClass getRangeClass() {
        return rangeClass;
    }

    public RubyClass getProcClass() {
        return procClass;
    }

    public RubyClass getMethodClass() {
        return methodClass;
    }

    public RubyClass getUnboundMethodClass() {
        return unboundMethodClass;
    }

    public RubyClass getBindingClass() {
        return bindingClass;
    }

    public RubyClass getRegexpClass() {
        return regexpClass;
    }

    public RubyClass getMatchDataClass() {
        return matchDataClass;
    }

    public RubyClass getFileClass() {
        return fileClass;
    }

    public RubyEncoding.EncodingTable getEncodingTable() {
        return encodingTable;
    }

    public RubyClass getStandardErrorClass() {
        return standardErrorClass;
    }

    public RubyClass getThreadClass() {
        return threadClass;
    }

    public RubyClass getFiberClass() {
        return fiberClass;
    }

    public RubyClass getFiberErrorClass() {
        return fiberErrorClass;
    }

    public RubyClass getThreadErrorClass() {
        return threadErrorClass;
    }

    public RubyClass getRangeErrorClass() {
        return rangeErrorClass;
    }

    /**
     * The same nil object is always returned, which describe relies on when it compares by
     * identity.
     */
    public RubyNilClass getNilObject() {
        return nilObject;
    }

    public RubyBasicObject getMainObject() {
        return mainObject;
    }

}
