package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A class: a module with a superclass and an allocator; or the singleton class of one object.
 */
public class RubyClass extends RubyModule {
    private final RubyClass superClass;
    private final ObjectAllocator allocator;
    private IRubyObject attached;

    public RubyClass(Ruby runtime, RubyClass metaClass, String name, RubyModule parent, RubyClass superClass, ObjectAllocator allocator) {
        super(runtime, metaClass, name, parent);
        this.superClass = superClass;
        this.allocator = allocator;
    }

    static RubyClass newSingletonClass(IRubyObject attached, RubyClass superClass) {
        final Ruby runtime = attached.getRuntime();
        // A singleton class has no name and allocates as its superclass does.
        final RubyClass singleton = new RubyClass(runtime, runtime.getClassClass(), null, null, superClass, superClass.allocator);
        singleton.attached = attached;
        return singleton;
    }

    static void createClassClass(Ruby runtime, RubyClass classClass) {
        classClass.defineMethod("new", 0, -1, (context, self, args, block) -> ((RubyClass) self).newInstance(context, args, block));
    }

    /**
     * Class#new: allocates an instance and calls its initialize.
     */
    public IRubyObject newInstance(ThreadContext context, IRubyObject[] args, Block block) {
        // initialize's return value is dropped; the new instance is the result.
        final IRubyObject instance = allocator.allocate(getRuntime(), this);
        instance.callMethod(context, "initialize", args, block);
        return instance;
    }

    @Override
    public RubyClass getSuperClass() {
        return superClass;
    }

    public ObjectAllocator getAllocator() {
        return allocator;
    }

    public boolean isSingleton() {
        return attached != null;
    }

    /**
     * The class itself, or for a singleton class the class of its object.
     */
    public RubyClass getRealClass() {
        RubyClass cls = this;
        // Walks past every singleton level to the first named class.
        while (cls.isSingleton()) {
            cls = cls.superClass;
        }
        return cls;
    }

    /**
     * A class's singleton class inherits its superclass's, so class methods are inherited.
     */
    @Override
    protected RubyClass singletonSuperClass() {
        // A singleton of a singleton, or of a class with no superclass, inherits Class. Otherwise
        // Fixnum's singleton class inherits Integer's singleton class.
        return isSingleton() || superClass == null ? getRuntime().getClassClass() : superClass.getSingletonClass();
    }
}
