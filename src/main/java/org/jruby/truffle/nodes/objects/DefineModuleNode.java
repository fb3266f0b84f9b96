/*
 * Resolves a parent module, finds or creates the named class or module in it, then runs the body
 * with that module as self. The parent is the lexicalParent result when a path was written,
 * otherwise the live module of the enclosing scope, and a parent that is not a module raises
 * TypeError. An existing constant is reused only if its kind matches and, for a class, only if any
 * written superclass is the same object.
 */
package org.jruby.truffle.nodes.objects;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.call.DispatchNode;
import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.CoreLibrary;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyModule;

/**
 * class Name < Superclass and module Name: opens the module the constant names (in the enclosing
 * module body's module unless a path gives another), making it first if there is none (and telling
 * the superclass through inherited), then runs the body with it as self.
 */
public class DefineModuleNode extends RubyNode {

    private final String name;
    private final boolean isClass;
    @Child private RubyNode lexicalParent;
    @Child private RubyNode superclass;
    /**
     * Scope of the body; its live module is set to the opened module on every execution, so
     * constant reads and writes inside the body resolve against it.
     */
    private final LexicalScope lexicalScope;
    private final CallTarget body;
    @Child private DispatchNode inheritedNode;
    @Child private IndirectCallNode callNode = Truffle.getRuntime().createIndirectCallNode();

    public DefineModuleNode(RubyContext context, SourceSection sourceSection, String name, boolean isClass,
            RubyNode lexicalParent, RubyNode superclass, LexicalScope lexicalScope, CallTarget body) {
        super(context, sourceSection);
        this.name = name;
        this.isClass = isClass;
        this.lexicalParent = lexicalParent;
        this.superclass = superclass;
        this.lexicalScope = lexicalScope;
        this.body = body;
        inheritedNode = new DispatchNode(context, true);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final CoreLibrary coreLibrary = getContext().getCoreLibrary();
        final Object parentObject = lexicalParent == null ? lexicalScope.getParent().getLiveModule() : lexicalParent.execute(frame);
        if (!(parentObject instanceof RubyModule)) {
            throw new RaiseException(coreLibrary.typeError(parentObject + " is not a class/module", this));
        }
        final RubyModule parent = (RubyModule) parentObject;
        // The name is read straight from the parent's constants map rather than through
        // lookupConstant.
        final Object existing = parent.getConstants().get(name);

        final RubyModule module;
        if (isClass) {
            // A null superclassObject means none was written: a reopened class keeps its
            // superclass and a new class gets Object.
            final Object superclassObject = superclass == null ? null : superclass.execute(frame);
            if (superclassObject != null && !(superclassObject instanceof RubyClass)) {
                throw new RaiseException(coreLibrary.typeError("superclass must be a Class", this));
            }
            if (existing != null) {
                if (!(existing instanceof RubyClass)) {
                    throw new RaiseException(coreLibrary.typeError(name + " is not a class", this));
                }
                // The check is by identity and only runs when a superclass was written; e.g. class
                // Foo < Bar on an existing Foo whose superclass is Baz raises TypeError, while
                // plain class Foo reopens it.
                if (superclassObject != null && ((RubyClass) existing).getSuperClass() != superclassObject) {
                    throw new RaiseException(coreLibrary.typeError("superclass mismatch for class " + name, this));
                }
                module = (RubyModule) existing;
            } else {
                final RubyClass parentClass = superclassObject == null ? coreLibrary.getObjectClass() : (RubyClass) superclassObject;
                final RubyClass newClass = new RubyClass(getContext(), coreLibrary.getClassClass(), parent, parentClass, name);
                // The constant is set before inherited runs, so a hook that looks up the name
                // already finds the new class.
                parent.setConstant(name, newClass);
                inheritedNode.call(frame, parentClass, "inherited", null, newClass);
                module = newClass;
            }
        } else {
            if (existing != null) {
                // A RubyClass is also a RubyModule, so the extra check is what rejects module Foo
                // when Foo is a class.
                if (!(existing instanceof RubyModule) || existing instanceof RubyClass) {
                    throw new RaiseException(coreLibrary.typeError(name + " is not a module", this));
                }
                module = (RubyModule) existing;
            } else {
                module = new RubyModule(getContext(), coreLibrary.getModuleClass(), parent, name);
                parent.setConstant(name, module);
            }
        }

        // Set before the body runs so that constants written in the body land in this module;
        // nothing resets it afterwards.
        lexicalScope.setLiveModule(module);
        // The body gets the module as self, nulls in the other packed slots and no user arguments;
        // its result is the result of the whole definition.
        return callNode.call(frame, body, RubyArguments.pack(null, null, module, null, new Object[]{}));
    }

}
