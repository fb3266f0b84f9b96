package org.jruby.truffle.runtime.core;

import java.util.List;

import com.oracle.truffle.api.nodes.Node;

import org.jruby.truffle.runtime.RubyContext;

/**
 * A class: a module with a superclass and an allocator, which makes the Java object an instance of
 * the class is (a RubyException for exception classes, and so on). Subclasses take the allocator of
 * their superclass.
 */
public class RubyClass extends RubyModule {

    public interface Allocator {
        RubyBasicObject allocate(RubyContext context, RubyClass rubyClass, Node currentNode);
    }

    private RubyClass superclass;
    private final boolean isSingleton;
    private Allocator allocator;
    /** The object a singleton class is the singleton class of. */
    private RubyBasicObject attached;

    public RubyClass(RubyContext context, RubyClass classClass, RubyModule lexicalParent, RubyClass superclass, String name) {
        this(context, classClass, lexicalParent, superclass, name, false);
    }

    private RubyClass(RubyContext context, RubyClass classClass, RubyModule lexicalParent, RubyClass superclass, String name, boolean isSingleton) {
        super(context, classClass, lexicalParent, name);
        this.isSingleton = isSingleton;
        // The superclass is null for BasicObject and for classes made by Class's allocator, which
        // get one later through initialize.
        if (superclass != null) {
            initialize(superclass);
        }
    }

    /**
     * The singleton class of an object. A class's singleton class inherits from its superclass's, so
     * that class methods are inherited.
     */
    public static RubyClass createSingletonClass(RubyBasicObject object, RubyClass logicalClass) {
        final RubyContext context = logicalClass.getContext();
        final RubyClass singletonSuperclass;
        if (object instanceof RubyClass) {
            final RubyClass objectSuperclass = ((RubyClass) object).getSuperClass();
            // The chain ends at BasicObject, whose singleton class inherits from Class. For
            // example, #<Class:Fixnum> → #<Class:Integer> → … → #<Class:BasicObject> → Class.
            singletonSuperclass = objectSuperclass == null ? context.getCoreLibrary().getClassClass() : objectSuperclass.getSingletonClass();
        } else {
            // For other objects, this is the class the object had when the call was made.
            singletonSuperclass = logicalClass;
        }
        final String attachedName = object instanceof RubyModule ? ((RubyModule) object).getName()
                : String.format("#<%s:0x%x>", logicalClass.getName(), object.getObjectID());
        final RubyClass singletonClass = new RubyClass(context, context.getCoreLibrary().getClassClass(), null, singletonSuperclass,
                "#<Class:" + attachedName + ">", true);
        singletonClass.attached = object;
        return singletonClass;
    }

    /**
     * Gives a class made by Class#allocate its superclass.
     */
    public void initialize(RubyClass newSuperclass) {
        superclass = newSuperclass;
        // The allocator is copied at this moment; a later setAllocator on the superclass does not
        // reach subclasses that already exist.
        allocator = newSuperclass.allocator;
        // metaClass is null for the boot classes. A singleton class made before this call is
        // repointed; a later one takes the new superclass when it is created.
        if (metaClass != null && metaClass.isSingleton()) {
            metaClass.superclass = newSuperclass.getSingletonClass();
        }
    }

    public RubyClass getSuperClass() {
        return superclass;
    }

    public boolean isSingleton() {
        return isSingleton;
    }

    public RubyBasicObject getAttached() {
        return attached;
    }

    public void setAllocator(Allocator allocator) {
        this.allocator = allocator;
    }

    public RubyBasicObject allocate(Node currentNode) {
        return allocator.allocate(getContext(), this, currentNode);
    }

    /**
     * A class always has its singleton class, so that the class methods of its superclasses are found.
     */
    @Override
    public RubyClass getMetaClass() {
        // The first lookup creates the singleton class, and through createSingletonClass those of
        // all its superclasses too.
        return getSingletonClass();
    }

    @Override
    public List<RubyModule> ancestors() {
        // Own modules come first, then the superclass chain; a module already listed keeps only
        // its first, nearest place.
        final List<RubyModule> ancestors = super.ancestors();
        if (superclass != null) {
            for (RubyModule ancestor : superclass.ancestors()) {
                if (!ancestors.contains(ancestor)) {
                    ancestors.add(ancestor);
                }
            }
        }
        return ancestors;
    }

}
