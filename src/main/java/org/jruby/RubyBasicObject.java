/*
 * Base object for the object runtime, holding its runtime and current class. Method calls look the
 * name up through the class and raise NoMethodError when it is absent. A singleton class is made
 * lazily by replacing the class pointer. inspect and asString call the Ruby methods and fall back
 * to the #<Class:0x...> form when the answer is not a String.
 */
package org.jruby;

import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * An object with a class and, once asked for, a singleton class.
 */
public class RubyBasicObject implements IRubyObject {
    private final Ruby runtime;
    protected RubyClass metaClass;

    public RubyBasicObject(Ruby runtime, RubyClass metaClass) {
        this.runtime = runtime;
        this.metaClass = metaClass;
    }

    @Override
    public Ruby getRuntime() {
        return runtime;
    }

    @Override
    public RubyClass getMetaClass() {
        return metaClass;
    }

    void setMetaClass(RubyClass metaClass) {
        this.metaClass = metaClass;
    }

    @Override
    public synchronized RubyClass getSingletonClass() {
        if (!metaClass.isSingleton()) {
            metaClass = RubyClass.newSingletonClass(this, singletonSuperClass());
        }
        return metaClass;
    }

    /**
     * The superclass of a new singleton class: the object's class.
     */
    protected RubyClass singletonSuperClass() {
        // Called before the replacement, when metaClass is still the ordinary class.
        return metaClass;
    }

    @Override
    public boolean isTrue() {
        return true;
    }

    @Override
    public boolean isNil() {
        return false;
    }

    @Override
    public boolean isKindOf(RubyModule module) {
        return metaClass.hasModuleInHierarchy(module);
    }

    @Override
    public IRubyObject callMethod(ThreadContext context, String name, IRubyObject[] args, Block block) {
        // Lookup starts at getMetaClass, so methods on a singleton class win over the class's own.
        final RubyClass clazz = getMetaClass();
        final DynamicMethod method = clazz.searchMethod(name);
        if (method == null) {
            throw runtime.newNoMethodError("undefined", name, this);
        }
        return method.call(context, this, clazz, name, args, block);
    }

    @Override
    public IRubyObject callMethod(ThreadContext context, String name, IRubyObject... args) {
        return callMethod(context, name, args, Block.NULL_BLOCK);
    }

    @Override
    public RubyString inspect() {
        return toRubyString(callMethod(runtime.getCurrentContext(), "inspect"));
    }

    @Override
    public RubyString asString() {
        return toRubyString(callMethod(runtime.getCurrentContext(), "to_s"));
    }

    private RubyString toRubyString(IRubyObject value) {
        // If a Ruby to_s or inspect answers a non-String, the default #<...> text is used instead.
        return value instanceof RubyString ? (RubyString) value : runtime.newString(anyToString());
    }

    /**
     * The default to_s and inspect: #&lt;ClassName:0x...&gt;.
     */
    public String anyToString() {
        // The hex part comes from the identity hash, so it stays the same for one object but is
        // not guaranteed unique.
        return "#<" + metaClass.getRealClass().getName() + ":0x" + Integer.toHexString(System.identityHashCode(this)) + ">";
    }

    @Override
    public String toString() {
        return anyToString();
    }
}
