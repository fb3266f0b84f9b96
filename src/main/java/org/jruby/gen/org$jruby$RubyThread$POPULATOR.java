/*
 * Registers the Ruby-callable thread methods with the runtime at boot by attaching prebuilt
 * invoker objects to a class and to its singleton class. The single populate method runs two
 * passes of the same shape: class-level methods go onto the singleton class, then instance methods
 * go onto the class itself. For each method it builds an invoker, records its arity, Java target
 * name, a static flag, its return type and its exact parameter types through populateMethod, and
 * then installs it under one or more Ruby names. After each pass it records on the runtime a
 * mapping from the Java class and Java method name to one Ruby name. One local variable holds
 * every invoker in turn, so each block must finish installing before the next assignment replaces
 * it.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyBoolean;
import org.jruby.RubyClass;
import org.jruby.RubyFixnum;
import org.jruby.RubyModule;
import org.jruby.RubyThread;
import org.jruby.RubyThread$INVOKER$i$0$0$abort_on_exception;
import org.jruby.RubyThread$INVOKER$i$0$0$alive_p;
import org.jruby.RubyThread$INVOKER$i$0$0$group;
import org.jruby.RubyThread$INVOKER$i$0$0$initialize;
import org.jruby.RubyThread$INVOKER$i$0$0$inspect;
import org.jruby.RubyThread$INVOKER$i$0$0$keys;
import org.jruby.RubyThread$INVOKER$i$0$0$kill;
import org.jruby.RubyThread$INVOKER$i$0$0$priority;
import org.jruby.RubyThread$INVOKER$i$0$0$run;
import org.jruby.RubyThread$INVOKER$i$0$0$safe_level;
import org.jruby.RubyThread$INVOKER$i$0$0$status;
import org.jruby.RubyThread$INVOKER$i$0$0$stop_p;
import org.jruby.RubyThread$INVOKER$i$0$0$thread_variables;
import org.jruby.RubyThread$INVOKER$i$0$0$value;
import org.jruby.RubyThread$INVOKER$i$0$0$wakeup;
import org.jruby.RubyThread$INVOKER$i$0$1$join;
import org.jruby.RubyThread$INVOKER$i$0$1$pending_interrupt_p;
import org.jruby.RubyThread$INVOKER$i$0$2$backtrace20;
import org.jruby.RubyThread$INVOKER$i$0$2$backtrace_locations;
import org.jruby.RubyThread$INVOKER$i$0$3$raise;
import org.jruby.RubyThread$INVOKER$i$1$0$abort_on_exception_set;
import org.jruby.RubyThread$INVOKER$i$1$0$key_p;
import org.jruby.RubyThread$INVOKER$i$1$0$op_aref;
import org.jruby.RubyThread$INVOKER$i$1$0$priority_set;
import org.jruby.RubyThread$INVOKER$i$1$0$thread_variable_get;
import org.jruby.RubyThread$INVOKER$i$1$0$thread_variable_p;
import org.jruby.RubyThread$INVOKER$i$2$0$op_aset;
import org.jruby.RubyThread$INVOKER$i$2$0$thread_variable_set;
import org.jruby.RubyThread$INVOKER$s$0$0$abort_on_exception_x;
import org.jruby.RubyThread$INVOKER$s$0$0$current;
import org.jruby.RubyThread$INVOKER$s$0$0$exclusive;
import org.jruby.RubyThread$INVOKER$s$0$0$exit;
import org.jruby.RubyThread$INVOKER$s$0$0$list;
import org.jruby.RubyThread$INVOKER$s$0$0$main;
import org.jruby.RubyThread$INVOKER$s$0$0$newInstance;
import org.jruby.RubyThread$INVOKER$s$0$0$pass;
import org.jruby.RubyThread$INVOKER$s$0$0$start19;
import org.jruby.RubyThread$INVOKER$s$0$0$stop;
import org.jruby.RubyThread$INVOKER$s$0$1$pending_interrupt_p;
import org.jruby.RubyThread$INVOKER$s$1$0$abort_on_exception_set_x;
import org.jruby.RubyThread$INVOKER$s$1$0$handle_interrupt;
import org.jruby.RubyThread$INVOKER$s$1$0$kill;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Subclasses the annotation-driven populator type; the only member is the populate override and
 * there are no fields, so no state is kept between calls.
 */
public class org$jruby$RubyThread$POPULATOR extends TypePopulator {
    /**
     * The clazz parameter is never read: every invoker names RubyThread.class directly, so the
     * Java target class is fixed whatever Class is passed in.
     */
    public void populate(RubyModule cls, Class clazz) {
        // Class-level methods such as current, list and main go on the singleton class, so they
        // answer on the class object itself rather than on thread instances.
        RubyClass metaClass = cls.getSingletonClass();
        // The runtime is used only for the addBoundMethod calls that close each pass.
        Ruby ruby = cls.getRuntime();
        // Reused for every invoker; each assignment is followed by populateMethod and at least one
        // add before it is overwritten.
        JavaMethod method;
        // First-pass invokers are built with metaClass as owner and public visibility, matching
        // the singleton class they are added to.
        method = new RubyThread$INVOKER$s$0$1$pending_interrupt_p(metaClass, Visibility.PUBLIC);
        // Arguments in order: arity, Java method name, a flag that is true for every invoker in
        // this pass and false in the next, a call configuration, a false flag, the declaring Java
        // class, the Java name again, the return type, the exact Java parameter types, and a
        // second call configuration. Arity -1 pairs with a signature ending in IRubyObject[], so
        // any number of arguments is accepted.
        populateMethod(method, -1, "pending_interrupt_p", true, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "pending_interrupt_p", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        // The Java suffix _p becomes a trailing question mark in the Ruby name; the same rename is
        // applied to every _p method in both passes.
        metaClass.addMethodAtBootTimeOnly("pending_interrupt?", method);
        method = new RubyThread$INVOKER$s$0$0$current(metaClass, Visibility.PUBLIC);
        // Arity is 0 although the signature holds one IRubyObject: in this pass the first
        // IRubyObject is the receiver, not a Ruby argument.
        populateMethod(method, 0, "current", true, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "current", RubyThread.class, new Class[] {IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        metaClass.addMethodAtBootTimeOnly("current", method);
        method = new RubyThread$INVOKER$s$0$0$stop(metaClass, Visibility.PUBLIC);
        populateMethod(method, 0, "stop", true, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "stop", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        metaClass.addMethodAtBootTimeOnly("stop", method);
        method = new RubyThread$INVOKER$s$0$0$list(metaClass, Visibility.PUBLIC);
        populateMethod(method, 0, "list", true, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "list", RubyArray.class, new Class[] {IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        metaClass.addMethodAtBootTimeOnly("list", method);
        method = new RubyThread$INVOKER$s$1$0$kill(metaClass, Visibility.PUBLIC);
        // Worked count: the parameters are IRubyObject, IRubyObject, Block; dropping the receiver
        // and the Block leaves one IRubyObject, giving arity 1.
        populateMethod(method, 1, "kill", true, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "kill", IRubyObject.class, new Class[] {IRubyObject.class, IRubyObject.class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        metaClass.addMethodAtBootTimeOnly("kill", method);
        method = new RubyThread$INVOKER$s$1$0$abort_on_exception_set_x(metaClass, Visibility.PUBLIC);
        populateMethod(method, 1, "abort_on_exception_set_x", true, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "abort_on_exception_set_x", IRubyObject.class, new Class[] {IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        // The Java name ends in _set_x but the Ruby name is the setter form abort_on_exception=;
        // the matching reader is installed further down under abort_on_exception.
        metaClass.addMethodAtBootTimeOnly("abort_on_exception=", method);
        method = new RubyThread$INVOKER$s$0$0$newInstance(metaClass, Visibility.PUBLIC);
        // Arity -1 because newInstance takes IRubyObject[] after the receiver; the trailing Block
        // carries the thread body and is not counted.
        populateMethod(method, -1, "newInstance", true, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "newInstance", IRubyObject.class, new Class[] {IRubyObject.class, IRubyObject[].class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        // The same invoker object is added under new and fork, so both Ruby names share one method
        // instance and whatever populateMethod stored on it.
        metaClass.addMethodAtBootTimeOnly("new", method);
        metaClass.addMethodAtBootTimeOnly("fork", method);
        method = new RubyThread$INVOKER$s$0$0$pass(metaClass, Visibility.PUBLIC);
        populateMethod(method, 0, "pass", true, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "pass", IRubyObject.class, new Class[] {IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        metaClass.addMethodAtBootTimeOnly("pass", method);
        method = new RubyThread$INVOKER$s$0$0$start19(metaClass, Visibility.PUBLIC);
        populateMethod(method, -1, "start19", true, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "start19", RubyThread.class, new Class[] {IRubyObject.class, IRubyObject[].class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        // The Ruby name start is given explicitly because the Java method is start19; names in
        // this file are never derived automatically.
        metaClass.addMethodAtBootTimeOnly("start", method);
        method = new RubyThread$INVOKER$s$0$0$exit(metaClass, Visibility.PUBLIC);
        populateMethod(method, 0, "exit", true, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "exit", IRubyObject.class, new Class[] {IRubyObject.class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        metaClass.addMethodAtBootTimeOnly("exit", method);
        method = new RubyThread$INVOKER$s$0$0$main(metaClass, Visibility.PUBLIC);
        populateMethod(method, 0, "main", true, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "main", RubyThread.class, new Class[] {IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        metaClass.addMethodAtBootTimeOnly("main", method);
        method = new RubyThread$INVOKER$s$0$0$exclusive(metaClass, Visibility.PUBLIC);
        // Neither ThreadContext nor Block counts toward arity, and the only IRubyObject is the
        // receiver, so exclusive takes no Ruby arguments.
        populateMethod(method, 0, "exclusive", true, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "exclusive", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        metaClass.addMethodAtBootTimeOnly("exclusive", method);
        method = new RubyThread$INVOKER$s$0$0$abort_on_exception_x(metaClass, Visibility.PUBLIC);
        populateMethod(method, 0, "abort_on_exception_x", true, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "abort_on_exception_x", RubyBoolean.class, new Class[] {IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        // Singleton reader returning RubyBoolean; the instance-level abort_on_exception later
        // comes from a different Java method, so the class and its instances answer separately.
        metaClass.addMethodAtBootTimeOnly("abort_on_exception", method);
        method = new RubyThread$INVOKER$s$1$0$handle_interrupt(metaClass, Visibility.PUBLIC);
        // Parameters are ThreadContext, receiver, one IRubyObject and a Block; only the middle
        // IRubyObject counts, giving arity 1.
        populateMethod(method, 1, "handle_interrupt", true, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "handle_interrupt", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        metaClass.addMethodAtBootTimeOnly("handle_interrupt", method);
        // Each record pairs the Java class name string and Java method name with one Ruby name;
        // every first-pass Java method is recorded once, so newInstance is recorded as new but not
        // as fork.
        ruby.addBoundMethod("org.jruby.RubyThread", "pending_interrupt_p", "pending_interrupt?");
        ruby.addBoundMethod("org.jruby.RubyThread", "current", "current");
        ruby.addBoundMethod("org.jruby.RubyThread", "stop", "stop");
        ruby.addBoundMethod("org.jruby.RubyThread", "list", "list");
        ruby.addBoundMethod("org.jruby.RubyThread", "kill", "kill");
        // Records the setter spelling, matching the name the invoker above was installed under.
        ruby.addBoundMethod("org.jruby.RubyThread", "abort_on_exception_set_x", "abort_on_exception=");
        ruby.addBoundMethod("org.jruby.RubyThread", "newInstance", "new");
        ruby.addBoundMethod("org.jruby.RubyThread", "pass", "pass");
        // start19 is recorded as start, mirroring the explicit rename when it was installed.
        ruby.addBoundMethod("org.jruby.RubyThread", "start19", "start");
        ruby.addBoundMethod("org.jruby.RubyThread", "exit", "exit");
        ruby.addBoundMethod("org.jruby.RubyThread", "main", "main");
        ruby.addBoundMethod("org.jruby.RubyThread", "exclusive", "exclusive");
        // The static reader is recorded here; the instance reader of the same Ruby name gets its
        // own record in the second list.
        ruby.addBoundMethod("org.jruby.RubyThread", "abort_on_exception_x", "abort_on_exception");
        ruby.addBoundMethod("org.jruby.RubyThread", "handle_interrupt", "handle_interrupt");
        // Second pass: instance invokers take cls as owner, the static flag is false, and the Java
        // signatures have no explicit receiver parameter.
        method = new RubyThread$INVOKER$i$0$0$alive_p(cls, Visibility.PUBLIC);
        // An empty parameter array means the Java method takes no arguments at all, so arity 0 and
        // a RubyBoolean result.
        populateMethod(method, 0, "alive_p", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "alive_p", RubyBoolean.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("alive?", method);
        method = new RubyThread$INVOKER$i$0$0$status(cls, Visibility.PUBLIC);
        // status takes only the ThreadContext, which never counts, so its arity is 0 just like
        // alive_p.
        populateMethod(method, 0, "status", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "status", IRubyObject.class, new Class[] {ThreadContext.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("status", method);
        method = new RubyThread$INVOKER$i$1$0$op_aref(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "op_aref", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "op_aref", IRubyObject.class, new Class[] {IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        // op_aref maps to the element-reference operator; the one IRubyObject parameter is the
        // key, giving arity 1.
        cls.addMethodAtBootTimeOnly("[]", method);
        method = new RubyThread$INVOKER$i$0$0$kill(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "kill", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "kill", IRubyObject.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        // One invoker is added under kill, exit and terminate, so all three instance names run the
        // same Java method.
        cls.addMethodAtBootTimeOnly("kill", method);
        cls.addMethodAtBootTimeOnly("exit", method);
        cls.addMethodAtBootTimeOnly("terminate", method);
        method = new RubyThread$INVOKER$i$1$0$abort_on_exception_set(cls, Visibility.PUBLIC);
        // One IRubyObject parameter, the new value, gives arity 1 for the setter.
        populateMethod(method, 1, "abort_on_exception_set", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "abort_on_exception_set", IRubyObject.class, new Class[] {IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("abort_on_exception=", method);
        method = new RubyThread$INVOKER$i$0$0$run(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "run", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "run", IRubyObject.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("run", method);
        method = new RubyThread$INVOKER$i$1$0$priority_set(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "priority_set", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "priority_set", IRubyObject.class, new Class[] {IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        // _set becomes a trailing equals sign in the Ruby name, as with abort_on_exception_set.
        cls.addMethodAtBootTimeOnly("priority=", method);
        method = new RubyThread$INVOKER$i$0$0$stop_p(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "stop_p", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "stop_p", RubyBoolean.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("stop?", method);
        method = new RubyThread$INVOKER$i$1$0$key_p(cls, Visibility.PUBLIC);
        // key? returns RubyBoolean, while thread_variable? further down declares a plain
        // IRubyObject return.
        populateMethod(method, 1, "key_p", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "key_p", RubyBoolean.class, new Class[] {IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("key?", method);
        method = new RubyThread$INVOKER$i$0$1$join(cls, Visibility.PUBLIC);
        // Arity -1 because join takes IRubyObject[] after the ThreadContext, so it may be called
        // with or without arguments.
        populateMethod(method, -1, "join", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "join", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("join", method);
        method = new RubyThread$INVOKER$i$0$0$keys(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "keys", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "keys", RubyArray.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("keys", method);
        // The only invoker here built with private visibility; Ruby keeps initialize private so it
        // cannot be called with an explicit receiver.
        method = new RubyThread$INVOKER$i$0$0$initialize(cls, Visibility.PRIVATE);
        // Takes ThreadContext, IRubyObject[] and Block, so arity is -1 and the Block arrives
        // separately from the argument array.
        populateMethod(method, -1, "initialize", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "initialize", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject[].class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("initialize", method);
        method = new RubyThread$INVOKER$i$2$0$op_aset(cls, Visibility.PUBLIC);
        // Two IRubyObject parameters, key then value, give arity 2 for the element-assignment
        // operator.
        populateMethod(method, 2, "op_aset", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "op_aset", IRubyObject.class, new Class[] {IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("[]=", method);
        method = new RubyThread$INVOKER$i$0$0$abort_on_exception(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "abort_on_exception", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "abort_on_exception", RubyBoolean.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        // Instance reader with no Java parameters, distinct from the static abort_on_exception_x
        // installed on the singleton class.
        cls.addMethodAtBootTimeOnly("abort_on_exception", method);
        method = new RubyThread$INVOKER$i$0$1$pending_interrupt_p(cls, Visibility.PUBLIC);
        // Same Java and Ruby names as the first class-level invoker, but a different signature
        // with no receiver, so the class form and the instance form of pending_interrupt? reach
        // separate Java methods.
        populateMethod(method, -1, "pending_interrupt_p", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "pending_interrupt_p", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("pending_interrupt?", method);
        method = new RubyThread$INVOKER$i$0$0$priority(cls, Visibility.PUBLIC);
        // The only invoker declaring RubyFixnum as its return type.
        populateMethod(method, 0, "priority", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "priority", RubyFixnum.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("priority", method);
        method = new RubyThread$INVOKER$i$1$0$thread_variable_get(cls, Visibility.PUBLIC);
        // ThreadContext is passed but not counted; the single IRubyObject is the variable's key,
        // so arity is 1.
        populateMethod(method, 1, "thread_variable_get", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "thread_variable_get", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("thread_variable_get", method);
        method = new RubyThread$INVOKER$i$0$0$value(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "value", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "value", IRubyObject.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("value", method);
        method = new RubyThread$INVOKER$i$0$0$inspect(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "inspect", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "inspect", IRubyObject.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("inspect", method);
        method = new RubyThread$INVOKER$i$0$0$group(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "group", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "group", IRubyObject.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("group", method);
        method = new RubyThread$INVOKER$i$1$0$thread_variable_p(cls, Visibility.PUBLIC);
        // Renamed to thread_variable? by the _p rule, though its declared return type is
        // IRubyObject rather than RubyBoolean.
        populateMethod(method, 1, "thread_variable_p", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "thread_variable_p", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("thread_variable?", method);
        method = new RubyThread$INVOKER$i$0$0$thread_variables(cls, Visibility.PUBLIC);
        // Takes only ThreadContext, so arity 0; the result is declared as IRubyObject.
        populateMethod(method, 0, "thread_variables", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "thread_variables", IRubyObject.class, new Class[] {ThreadContext.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("thread_variables", method);
        method = new RubyThread$INVOKER$i$0$0$safe_level(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "safe_level", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "safe_level", IRubyObject.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("safe_level", method);
        method = new RubyThread$INVOKER$i$0$0$wakeup(cls, Visibility.PUBLIC);
        // wakeup declares RubyThread as its return type, the same as current and main in the first
        // pass.
        populateMethod(method, 0, "wakeup", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "wakeup", RubyThread.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("wakeup", method);
        method = new RubyThread$INVOKER$i$0$3$raise(cls, Visibility.PUBLIC);
        // raise takes IRubyObject[] and a Block with no ThreadContext; the array gives arity -1.
        populateMethod(method, -1, "raise", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "raise", IRubyObject.class, new Class[] {IRubyObject[].class, Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("raise", method);
        method = new RubyThread$INVOKER$i$0$2$backtrace_locations(cls, Visibility.PUBLIC);
        // ThreadContext plus IRubyObject[] gives arity -1, so the optional arguments arrive in the
        // array.
        populateMethod(method, -1, "backtrace_locations", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "backtrace_locations", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("backtrace_locations", method);
        method = new RubyThread$INVOKER$i$0$2$backtrace20(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "backtrace20", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "backtrace20", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        // Installed as backtrace although the Java method is backtrace20; the bound record below
        // repeats this mapping.
        cls.addMethodAtBootTimeOnly("backtrace", method);
        method = new RubyThread$INVOKER$i$2$0$thread_variable_set(cls, Visibility.PUBLIC);
        // Two IRubyObject parameters after the ThreadContext, the key and the value, give arity 2.
        populateMethod(method, 2, "thread_variable_set", false, CallConfiguration.FrameNoneScopeNone, false, RubyThread.class, "thread_variable_set", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("thread_variable_set", method);
        // The second list mirrors the second pass; each Java method is recorded once, so kill
        // appears only under kill, not exit or terminate.
        ruby.addBoundMethod("org.jruby.RubyThread", "alive_p", "alive?");
        ruby.addBoundMethod("org.jruby.RubyThread", "status", "status");
        ruby.addBoundMethod("org.jruby.RubyThread", "op_aref", "[]");
        // The pair kill and kill was also recorded in the first list for the class-level kill;
        // both records use the same Java class string.
        ruby.addBoundMethod("org.jruby.RubyThread", "kill", "kill");
        ruby.addBoundMethod("org.jruby.RubyThread", "abort_on_exception_set", "abort_on_exception=");
        ruby.addBoundMethod("org.jruby.RubyThread", "run", "run");
        ruby.addBoundMethod("org.jruby.RubyThread", "priority_set", "priority=");
        ruby.addBoundMethod("org.jruby.RubyThread", "stop_p", "stop?");
        ruby.addBoundMethod("org.jruby.RubyThread", "key_p", "key?");
        ruby.addBoundMethod("org.jruby.RubyThread", "join", "join");
        ruby.addBoundMethod("org.jruby.RubyThread", "keys", "keys");
        // Recorded like the public methods; the private visibility was set only on the invoker
        // itself.
        ruby.addBoundMethod("org.jruby.RubyThread", "initialize", "initialize");
        ruby.addBoundMethod("org.jruby.RubyThread", "op_aset", "[]=");
        ruby.addBoundMethod("org.jruby.RubyThread", "abort_on_exception", "abort_on_exception");
        // Repeats the first-list record exactly, since the class-level and instance Java methods
        // share a name.
        ruby.addBoundMethod("org.jruby.RubyThread", "pending_interrupt_p", "pending_interrupt?");
        ruby.addBoundMethod("org.jruby.RubyThread", "priority", "priority");
        ruby.addBoundMethod("org.jruby.RubyThread", "thread_variable_get", "thread_variable_get");
        ruby.addBoundMethod("org.jruby.RubyThread", "value", "value");
        ruby.addBoundMethod("org.jruby.RubyThread", "inspect", "inspect");
        ruby.addBoundMethod("org.jruby.RubyThread", "group", "group");
        ruby.addBoundMethod("org.jruby.RubyThread", "thread_variable_p", "thread_variable?");
        ruby.addBoundMethod("org.jruby.RubyThread", "thread_variables", "thread_variables");
        ruby.addBoundMethod("org.jruby.RubyThread", "safe_level", "safe_level");
        ruby.addBoundMethod("org.jruby.RubyThread", "wakeup", "wakeup");
        ruby.addBoundMethod("org.jruby.RubyThread", "raise", "raise");
        ruby.addBoundMethod("org.jruby.RubyThread", "backtrace_locations", "backtrace_locations");
        // Records backtrace20 as backtrace, matching the install above; elsewhere in this list the
        // Ruby name is the Java name unless a _p, _set or op_ rename applies.
        ruby.addBoundMethod("org.jruby.RubyThread", "backtrace20", "backtrace");
        // Last record; it closes the second list, and no other call follows in populate.
        ruby.addBoundMethod("org.jruby.RubyThread", "thread_variable_set", "thread_variable_set");
    }
}
