package org.jruby.truffle.runtime.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.methods.InternalMethod;

/**
 * A module: its methods, constants and included modules.
 */
public class RubyModule extends RubyBasicObject {

    /**
     * getContext returns this field.
     */
    private final RubyContext context;
    private RubyModule lexicalParent;
    private String name;
    private final Map<String, InternalMethod> methods = new LinkedHashMap<>();
    private final Map<String, Object> constants = new LinkedHashMap<>();
    /** Most recently included first, as they come in the ancestors. */
    private final List<RubyModule> includedModules = new ArrayList<>();

    public RubyModule(RubyContext context, RubyClass moduleClass, RubyModule lexicalParent, String name) {
        super(moduleClass);
        this.context = context;
        this.lexicalParent = lexicalParent;
        this.name = name;
    }

    @Override
    public RubyContext getContext() {
        return context;
    }

    /**
     * The full name, such as Encoding::Converter, or #<Class:0x18> for an anonymous module.
     */
    public String getName() {
        if (name == null) {
            // Anonymous: class name and object ID in hex, so ID 24 gives #<Class:0x18>.
            return String.format("#<%s:0x%x>", getLogicalClass().getName(), getObjectID());
        } else if (lexicalParent == null || lexicalParent == context.getCoreLibrary().getObjectClass()) {
            return name;
        }
        // Recursive, so Converter under Encoding gives Encoding::Converter.
        return lexicalParent.getName() + "::" + name;
    }

    public boolean isAnonymous() {
        return name == null;
    }

    /**
     * Sets a constant; an anonymous module assigned to one takes its name.
     */
    public void setConstant(String constantName, Object value) {
        // Only the first constant that holds an anonymous module names it; later ones leave the
        // name as it is.
        if (value instanceof RubyModule && ((RubyModule) value).name == null) {
            ((RubyModule) value).name = constantName;
            ((RubyModule) value).lexicalParent = this;
        }
        constants.put(constantName, value);
    }

    public Map<String, Object> getConstants() {
        return constants;
    }

    /**
     * A constant of this module or of its ancestors, or null.
     */
    public Object lookupConstant(String constantName) {
        // The first match in ancestor order wins. A null value counts as absent, so the search
        // goes on.
        for (RubyModule module : ancestors()) {
            final Object value = module.constants.get(constantName);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    public void addMethod(InternalMethod method) {
        methods.put(method.getName(), method);
    }

    /**
     * A method of this module or of its ancestors, or null.
     */
    public InternalMethod lookupMethod(String methodName) {
        for (RubyModule module : ancestors()) {
            final InternalMethod method = module.methods.get(methodName);
            if (method != null) {
                return method;
            }
        }
        return null;
    }

    public void include(RubyModule module) {
        // A module already among the ancestors, this one included, isn't added again. A new one
        // goes first, ahead of earlier includes.
        if (!ancestors().contains(module)) {
            includedModules.add(0, module);
        }
    }

    /**
     * This module, then the modules it includes, then (for a class) the ancestors of its superclass.
     */
    public List<RubyModule> ancestors() {
        final List<RubyModule> ancestors = new ArrayList<>();
        ancestors.add(this);
        // The list is rebuilt on every call, and a module reached again through another include
        // keeps its first position.
        for (RubyModule module : includedModules) {
            for (RubyModule ancestor : module.ancestors()) {
                if (!ancestors.contains(ancestor)) {
                    ancestors.add(ancestor);
                }
            }
        }
        return ancestors;
    }

    @Override
    public String toString() {
        return getName();
    }

}
