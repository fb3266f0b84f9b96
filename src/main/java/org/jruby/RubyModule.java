/*
 * Models a Ruby module: a name inside its parent, a method table, a constant table and an ordered
 * list of included modules. getAncestors linearises the module, its includes and whatever
 * getSuperClass answers into the order that searchMethod and getConstant both walk, the first hit
 * winning. Methods enter through addMethod, directly or wrapped as CoreMethod, or through a
 * generated populator class found by name. defineClassUnder and defineModuleUnder create a child
 * and register it as a constant here.
 */
package org.jruby;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.CoreMethod;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A module: method table, constants and included modules.
 */
public class RubyModule extends RubyObject {
    private final String baseName;
    private final RubyModule parent;
    /**
     * Concurrent maps let lookups run while entries are added; as ConcurrentHashMaps they reject
     * null keys and values, so setConstant with null throws NullPointerException.
     */
    private final Map<String, DynamicMethod> methods = new ConcurrentHashMap<>();
    private final Map<String, IRubyObject> constants = new ConcurrentHashMap<>();
    /**
     * Kept in inclusion order without duplicates; getAncestors reads it backwards.
     */
    private final List<RubyModule> includes = new CopyOnWriteArrayList<>();

    /**
     * A module named baseName inside parent (null or Object for a top-level one); an anonymous one
     * when baseName is null.
     */
    public RubyModule(Ruby runtime, RubyClass metaClass, String baseName, RubyModule parent) {
        super(runtime, metaClass);
        this.baseName = baseName;
        this.parent = parent;
    }

    static void createModuleClass(Ruby runtime, RubyClass moduleClass) {
        moduleClass.defineMethod("to_s", 0, 0, (context, self, args, block) -> runtime.newString(self.toString()));
        moduleClass.defineMethod("inspect", 0, 0, (context, self, args, block) -> self.asString());
    }

    /**
     * The full name, A::B, or null for an anonymous module.
     */
    public String getName() {
        // Object counts as no parent, so a class defined at top level is named B rather than
        // Object::B; a module B inside A is named A::B.
        if (baseName == null || parent == null || parent == getRuntime().getObject()) {
            return baseName;
        }
        return parent.getName() + "::" + baseName;
    }

    public RubyClass getSuperClass() {
        // Ends the chain in getAncestors, so a plain module's ancestors are itself and its
        // includes.
        return null;
    }

    /**
     * The module, its included modules (last included first), then its superclass's ancestors.
     */
    public List<RubyModule> getAncestors() {
        final List<RubyModule> ancestors = new ArrayList<>();
        // The list is rebuilt on each call, so every searchMethod and getConstant pays for it; a
        // module that included A then B gives [self, B, A].
        for (RubyModule module = this; module != null; module = module.getSuperClass()) {
            ancestors.add(module);
            for (int i = module.includes.size() - 1; i >= 0; i--) {
                ancestors.add(module.includes.get(i));
            }
        }
        return ancestors;
    }

    public void includeModule(RubyModule module) {
        // The included module's own includes are copied first and the module itself last, so after
        // including M, which includes A, getAncestors lists M before A; a module already present
        // keeps its earlier place.
        for (RubyModule included : module.includes) {
            if (!includes.contains(included)) {
                includes.add(included);
            }
        }
        if (!includes.contains(module)) {
            includes.add(module);
        }
    }

    public boolean hasModuleInHierarchy(RubyModule module) {
        return getAncestors().contains(module);
    }

    public void addMethod(String name, DynamicMethod method) {
        // Replaces any method already stored under name in this module only; ancestors keep
        // theirs.
        methods.put(name, method);
    }

    /**
     * Adds a method while the runtime boots, as the generated populators do.
     */
    public void addMethodAtBootTimeOnly(String name, DynamicMethod method) {
        methods.put(name, method);
    }

    public void defineMethod(String name, int required, int optional, CoreMethod.Body body) {
        addMethod(name, new CoreMethod(this, Visibility.PUBLIC, required, optional, body));
    }

    public void definePrivateMethod(String name, int required, int optional, CoreMethod.Body body) {
        addMethod(name, new CoreMethod(this, Visibility.PRIVATE, required, optional, body));
    }

    /**
     * The method name finds on this module's ancestors, or null.
     */
    public DynamicMethod searchMethod(String name) {
        // Ancestor order decides shadowing: the module's own method beats its includes', and a
        // later include beats an earlier one.
        for (RubyModule module : getAncestors()) {
            final DynamicMethod method = module.methods.get(name);
            if (method != null) {
                return method;
            }
        }
        return null;
    }

    /**
     * Adds the methods of clazz's generated table, org.jruby.gen.&lt;binary name with . as $&gt;$POPULATOR.
     */
    public void defineAnnotatedMethods(Class clazz) {
        // For org.jruby.RubyThread this loads org.jruby.gen.org$jruby$RubyThread$POPULATOR, which
        // needs an accessible no-argument constructor.
        final String populator = "org.jruby.gen." + clazz.getName().replace('.', '$') + "$POPULATOR";
        try {
            ((TypePopulator) Class.forName(populator).getDeclaredConstructor().newInstance()).populate(this, clazz);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as a missing populator class, becomes an unchecked
            // exception that keeps the cause.
            throw new IllegalStateException("cannot load " + populator, e);
        }
    }

    public IRubyObject getConstantAt(String name) {
        return constants.get(name);
    }

    /**
     * The constant in this module's ancestors or else in Object, or null.
     */
    public IRubyObject getConstant(String name) {
        for (RubyModule module : getAncestors()) {
            final IRubyObject value = module.constants.get(name);
            if (value != null) {
                return value;
            }
        }
        // After every ancestor misses, only Object's own table is read, not Object's ancestors.
        return getRuntime().getObject().getConstantAt(name);
    }

    public IRubyObject setConstant(String name, IRubyObject value) {
        // Redefining a name replaces the old value without warning; the stored value is answered.
        constants.put(name, value);
        return value;
    }

    /**
     * Defines a class in this module; a null allocator takes the superclass's.
     */
    public RubyClass defineClassUnder(String name, RubyClass superClass, ObjectAllocator allocator) {
        final Ruby runtime = getRuntime();
        // When allocator is null, superClass must be non-null, because its allocator is taken.
        final RubyClass cls = new RubyClass(runtime, runtime.getClassClass(), name, this, superClass,
                allocator == null ? superClass.getAllocator() : allocator);
        // Creates the singleton class eagerly, before the constant makes the new class reachable.
        cls.getSingletonClass();
        setConstant(name, cls);
        return cls;
    }

    public RubyModule defineModuleUnder(String name) {
        final RubyModule module = new RubyModule(getRuntime(), getRuntime().getModule(), name, this);
        setConstant(name, module);
        return module;
    }

    @Override
    public String toString() {
        final String name = getName();
        // An anonymous module prints its identity hash in hex, e.g. #<Module:0x1b6d3586>.
        return name != null ? name : "#<Module:0x" + Integer.toHexString(System.identityHashCode(this)) + ">";
    }
}
