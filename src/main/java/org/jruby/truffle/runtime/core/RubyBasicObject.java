package org.jruby.truffle.runtime.core;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jruby.truffle.runtime.RubyContext;

/**
 * Every Ruby object that is not a Java value (true, false, int, long, double): its logical class, its
 * singleton class once it has one, its instance variables and its object id.
 */
public class RubyBasicObject {

    protected RubyClass logicalClass;
    protected RubyClass metaClass;
    private Map<String, Object> instanceVariables;
    /**
     * -1 means no id has been given yet; one is assigned on first request.
     */
    private long objectID = -1;

    public RubyBasicObject(RubyClass rubyClass) {
        logicalClass = rubyClass;
        metaClass = rubyClass;
        // The class is null only while the core library boots; CoreLibrary adds those objects to
        // the object space itself.
        if (rubyClass != null) {
            rubyClass.getContext().getObjectSpaceManager().add(this);
        }
    }

    public RubyClass getLogicalClass() {
        return logicalClass;
    }

    /**
     * The class methods are looked up in: the singleton class if there is one, else the logical class.
     */
    public RubyClass getMetaClass() {
        return metaClass;
    }

    public RubyClass getSingletonClass() {
        // The first call replaces metaClass with a new singleton class; the logical class stays as
        // it was.
        if (!metaClass.isSingleton()) {
            metaClass = RubyClass.createSingletonClass(this, metaClass);
        }
        return metaClass;
    }

    /**
     * Only for the boot of the core library, where the first classes exist before Class does.
     */
    public void unsafeSetLogicalClass(RubyClass newLogicalClass) {
        logicalClass = newLogicalClass;
        metaClass = newLogicalClass;
    }

    public RubyContext getContext() {
        return logicalClass.getContext();
    }

    public Object getInstanceVariable(String name) {
        if (instanceVariables != null) {
            final Object value = instanceVariables.get(name);
            // An unset variable and a stored null both read as nil.
            if (value != null) {
                return value;
            }
        }
        return getContext().getCoreLibrary().getNilObject();
    }

    public void setInstanceVariable(String name, Object value) {
        if (instanceVariables == null) {
            // LinkedHashMap keeps insertion order, so the variables list in order of first
            // assignment.
            instanceVariables = new LinkedHashMap<>();
        }
        instanceVariables.put(name, value);
    }

    public Map<String, Object> getInstanceVariables() {
        // Created on demand, so callers can write into the map this returns.
        if (instanceVariables == null) {
            instanceVariables = new LinkedHashMap<>();
        }
        return instanceVariables;
    }

    /**
     * Synchronized, so that two threads asking at once get the same id and it is registered only
     * once.
     */
    public synchronized long getObjectID() {
        if (objectID == -1) {
            objectID = getContext().getNextObjectID();
            getContext().getObjectSpaceManager().addObjectID(objectID, this);
        }
        return objectID;
    }

}
