/*
 * Groups the primitive nodes that inspect an object's type and identity. Each nested class carries
 * a RubiniusPrimitive name, is registered by that name through the generated factories, and takes
 * its arguments as DSL children matched against a single Specialization. Most ask the core library
 * for an object's meta or logical class, or go through RubyBasicObject, RubyClass and RubyModule;
 * a few accept an argument and simply return nil or that argument.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyBignum;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyRegexp;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.core.RubySymbol;
import org.jruby.truffle.runtime.methods.InternalMethod;
import org.jruby.truffle.runtime.methods.Visibility;

/**
 * The primitives that ask about an object's type: its class, singleton class, ancestors and methods.
 */
public abstract class TypePrimitiveNodes {

    /**
     * vm_object_kind_of(object, klass) is true when klass appears in the ancestor list of the
     * object's meta class; the specialization only accepts a RubyClass as the second argument.
     */
    @RubiniusPrimitive(name = "vm_object_kind_of")
    public abstract static class VMObjectKindOfPrimitiveNode extends RubiniusPrimitiveNode {

        public VMObjectKindOfPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        /**
         * Copy constructor the generated node uses when it replaces itself; each primitive in this
         * file has this pair of constructors and no fields to copy.
         */
        public VMObjectKindOfPrimitiveNode(VMObjectKindOfPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public boolean vmObjectKindOf(VirtualFrame frame, Object object, RubyClass rubyClass) {
            // Uses getMetaClass where vm_object_class uses getLogicalClass, and searches the
            // ancestors list with contains on every call.
            return getContext().getCoreLibrary().getMetaClass(object).ancestors().contains(rubyClass);
        }

    }

    /**
     * vm_object_class(object) returns whatever getLogicalClass reports, for a value of any type,
     * Java booleans and numbers included.
     */
    @RubiniusPrimitive(name = "vm_object_class")
    public abstract static class VMObjectClassPrimitiveNode extends RubiniusPrimitiveNode {

        public VMObjectClassPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public VMObjectClassPrimitiveNode(VMObjectClassPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public RubyClass vmObjectClass(VirtualFrame frame, Object object) {
            return getContext().getCoreLibrary().getLogicalClass(object);
        }

    }

    /**
     * The singleton class, made on first use; nil, true and false have their class, and Integers,
     * Floats and Symbols can't have one.
     */
    @RubiniusPrimitive(name = "vm_object_singleton_class")
    public abstract static class VMObjectSingletonClassPrimitiveNode extends RubiniusPrimitiveNode {

        public VMObjectSingletonClassPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public VMObjectSingletonClassPrimitiveNode(VMObjectSingletonClassPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public Object vmObjectClass(VirtualFrame frame, Object object) {
            // Checked first, because a Java Boolean is not a RubyBasicObject and would otherwise
            // reach the TypeError branch below.
            if (object instanceof Boolean || object instanceof RubyNilClass) {
                return getContext().getCoreLibrary().getLogicalClass(object);
            } else if (!(object instanceof RubyBasicObject) || object instanceof RubySymbol || object instanceof RubyBignum) {
                throw new RaiseException(getContext().getCoreLibrary().typeError("can't define singleton", this));
            }
            // Every other RubyBasicObject, classes and modules included, reaches this line.
            return ((RubyBasicObject) object).getSingletonClass();
        }

    }

    /**
     * The object a singleton class belongs to; nil for any other value.
     */
    @RubiniusPrimitive(name = "vm_singleton_class_object")
    public abstract static class VMObjectSingletonClassObjectPrimitiveNode extends RubiniusPrimitiveNode {

        public VMObjectSingletonClassObjectPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public VMObjectSingletonClassObjectPrimitiveNode(VMObjectSingletonClassObjectPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public Object vmSingletonClassObject(Object object) {
            // Only a singleton class gives an attached object; an ordinary class, a module or any
            // non-module value falls through to nil.
            if (object instanceof RubyClass && ((RubyClass) object).isSingleton()) {
                return ((RubyClass) object).getAttached();
            }
            return getContext().getCoreLibrary().getNilObject();
        }

    }

    /**
     * Whether the object has a method of that name (a Symbol or String), private ones only if asked.
     */
    @RubiniusPrimitive(name = "vm_object_respond_to")
    public abstract static class VMObjectRespondToPrimitiveNode extends RubiniusPrimitiveNode {

        public VMObjectRespondToPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public VMObjectRespondToPrimitiveNode(VMObjectRespondToPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public boolean vmObjectRespondTo(VirtualFrame frame, Object object, Object name, boolean includePrivate) {
            // name may be a Symbol or a String because only its toString is used; e.g. a private
            // method with includePrivate false gives false, and a missing method gives false
            // whatever the flag.
            final InternalMethod method = getContext().getCoreLibrary().getMetaClass(object).lookupMethod(name.toString());
            return method != null && (includePrivate || method.getVisibility() != Visibility.PRIVATE);
        }

    }

    /**
     * Identity, as equal?: the same object, or the same Fixnum, Float or Bignum value.
     */
    @RubiniusPrimitive(name = "vm_object_equal")
    public abstract static class VMObjectEqualPrimitiveNode extends RubiniusPrimitiveNode {

        public VMObjectEqualPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public VMObjectEqualPrimitiveNode(VMObjectEqualPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public Object vmObjectEqual(Object a, Object b) {
            // Checked before the reference comparison so that two distinct Bignum objects holding
            // the same number answer true.
            if (a instanceof RubyBignum && b instanceof RubyBignum) {
                return ((RubyBignum) a).bigIntegerValue().equals(((RubyBignum) b).bigIntegerValue());
            } else if (a instanceof RubyBasicObject) {
                // Other Ruby objects compare by reference, so b of any other type answers false.
                return a == b;
            }
            // What remains are plain Java values such as boxed numbers, compared with equals, so
            // the type must match too: 1 and 1.0 give false because Integer.equals of a Double is
            // false.
            return a.equals(b);
        }

    }

    /**
     * A module's full name as a String, or nil for an anonymous one.
     */
    @RubiniusPrimitive(name = "vm_get_module_name")
    public abstract static class VMGetModuleNamePrimitiveNode extends RubiniusPrimitiveNode {

        public VMGetModuleNamePrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public VMGetModuleNamePrimitiveNode(VMGetModuleNamePrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public Object vmGetModuleName(Object module) {
            // A non-module raises TypeError rather than answering nil.
            if (!(module instanceof RubyModule)) {
                throw new RaiseException(getContext().getCoreLibrary().typeError("wrong argument type (expected Module)", this));
            }
            // A named module's name is wrapped by makeString into a new Ruby String on every call.
            return ((RubyModule) module).isAnonymous() ? getContext().getCoreLibrary().getNilObject()
                    : getContext().makeString(((RubyModule) module).getName());
        }

    }

    /**
     * Takes only the module: a module is named when it is first assigned to a constant, so there is
     * nothing left to set. Answers nil.
     */
    @RubiniusPrimitive(name = "vm_set_module_name")
    public abstract static class VMSetModuleNamePrimitiveNode extends RubiniusPrimitiveNode {

        public VMSetModuleNamePrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public VMSetModuleNamePrimitiveNode(VMSetModuleNamePrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public Object vmSetModuleName(Object module) {
            // Nil for any argument; no module state is read or changed.
            return getContext().getCoreLibrary().getNilObject();
        }

    }

    /**
     * The encoding of a String, Symbol or Regexp (source text is UTF-8), nil for other objects.
     */
    @RubiniusPrimitive(name = "encoding_get_object_encoding")
    public abstract static class EncodingGetObjectEncodingPrimitiveNode extends RubiniusPrimitiveNode {

        public EncodingGetObjectEncodingPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public EncodingGetObjectEncodingPrimitiveNode(EncodingGetObjectEncodingPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public Object encodingGetObjectEncoding(Object object) {
            // Every String, Symbol and Regexp reports the same encoding, looked up by name in the
            // encoding table on each call; other objects give nil rather than an error.
            if (object instanceof RubyString || object instanceof RubySymbol || object instanceof RubyRegexp) {
                return getContext().getCoreLibrary().getEncodingTable().find("UTF-8");
            }
            return getContext().getCoreLibrary().getNilObject();
        }

    }

    /**
     * Takes only the object, and there is no taint to pass on: answers the object.
     */
    @RubiniusPrimitive(name = "object_infect")
    public abstract static class ObjectInfectPrimitiveNode extends RubiniusPrimitiveNode {

        public ObjectInfectPrimitiveNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ObjectInfectPrimitiveNode(ObjectInfectPrimitiveNode prev) {
            super(prev);
        }

        @Specialization
        public Object objectInfect(Object object) {
            // No copy and no check; the caller gets the same reference back.
            return object;
        }

    }

}
