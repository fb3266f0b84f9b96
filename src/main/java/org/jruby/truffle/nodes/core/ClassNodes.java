/*
 * Core methods of Class that create classes and instances and relate them. new runs an
 * AllocateNode directly, which refuses singleton classes, then dispatches initialize on the new
 * instance and returns the instance whatever initialize gives. Class's own initialize sets the
 * superclass, defaulting to Object, tells the superclass through an inherited call, and runs any
 * block with the new class as self. The default inherited hook does nothing.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.call.DispatchNode;
import org.jruby.truffle.nodes.call.YieldDispatchNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.methods.Visibility;

@CoreClass(name = "Class")
public abstract class ClassNodes {

    @CoreMethod(names = "allocate")
    public abstract static class AllocateNode extends CoreMethodNode {

        public AllocateNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public AllocateNode(AllocateNode prev) {
            super(prev);
        }

        /**
         * Entry point that NewNode uses to allocate without a method call.
         */
        public abstract RubyBasicObject executeAllocate(VirtualFrame frame, RubyClass rubyClass);

        @Specialization
        public RubyBasicObject allocate(RubyClass rubyClass) {
            // Checked before allocation, so no instance of a singleton class is made here.
            if (rubyClass.isSingleton()) {
                throw new RaiseException(getContext().getCoreLibrary().typeError("can't create instance of singleton class", this));
            }
            return rubyClass.allocate(this);
        }

    }

    /**
     * new: allocates an instance and calls its initialize with the arguments and block.
     */
    @CoreMethod(names = "new", needsBlock = true, argumentsAsArray = true)
    public abstract static class NewNode extends CoreMethodNode {

        @Child private AllocateNode allocateNode;
        @Child private DispatchNode initializeNode;

        public NewNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            // Made through the DSL factory with a single null child, since NewNode calls it
            // through executeAllocate with the class already in hand rather than through a child
            // node.
            allocateNode = ClassNodesFactory.AllocateNodeFactory.create(context, sourceSection, new RubyNode[]{null});
            // Built with true, as SendNode's dispatch is for calls private or not, so it reaches
            // initialize, which is declared private.
            initializeNode = new DispatchNode(context, true);
        }

        public NewNode(NewNode prev) {
            super(prev);
            // The copy builds fresh children from this node's context and source section.
            allocateNode = ClassNodesFactory.AllocateNodeFactory.create(getContext(), getSourceSection(), new RubyNode[]{null});
            initializeNode = new DispatchNode(getContext(), true);
        }

        @Specialization
        public RubyBasicObject newInstance(VirtualFrame frame, RubyClass rubyClass, Object[] args, UndefinedPlaceholder block) {
            return newInstance(frame, rubyClass, args, (RubyProc) null);
        }

        @Specialization
        public RubyBasicObject newInstance(VirtualFrame frame, RubyClass rubyClass, Object[] args, RubyProc block) {
            // Allocation comes first and may raise for a singleton class before initialize runs;
            // initialize's result is dropped and the instance is returned.
            final RubyBasicObject instance = allocateNode.executeAllocate(frame, rubyClass);
            initializeNode.call(frame, instance, "initialize", block, args);
            return instance;
        }

    }

    /**
     * Class.new(superclass = Object) { body }: gives the class made by allocate its superclass, tells
     * that through inherited, and runs the block with the class as self.
     */
    @CoreMethod(names = "initialize", needsBlock = true, optional = 1, visibility = Visibility.PRIVATE)
    public abstract static class InitializeNode extends CoreMethodNode {

        @Child private DispatchNode inheritedNode;
        @Child private YieldDispatchNode yieldNode;

        public InitializeNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            inheritedNode = new DispatchNode(context, true);
            yieldNode = new YieldDispatchNode();
        }

        public InitializeNode(InitializeNode prev) {
            super(prev);
            inheritedNode = new DispatchNode(getContext(), true);
            yieldNode = new YieldDispatchNode();
        }

        @Specialization
        public RubyClass initialize(RubyClass rubyClass, UndefinedPlaceholder superclass, UndefinedPlaceholder block) {
            // With no superclass given, Object is used.
            return initialize(rubyClass, getContext().getCoreLibrary().getObjectClass(), block);
        }

        @Specialization
        public RubyClass initialize(RubyClass rubyClass, RubyClass superclass, UndefinedPlaceholder block) {
            // The superclass is set before inherited runs, so the hook receives a class that
            // already has it.
            rubyClass.initialize(superclass);
            // This specialization has no frame to pass, so the call goes with null.
            inheritedNode.call(null, superclass, "inherited", null, rubyClass);
            return rubyClass;
        }

        @Specialization
        public RubyClass initialize(VirtualFrame frame, RubyClass rubyClass, UndefinedPlaceholder superclass, RubyProc block) {
            return initialize(frame, rubyClass, getContext().getCoreLibrary().getObjectClass(), block);
        }

        @Specialization
        public RubyClass initialize(VirtualFrame frame, RubyClass rubyClass, RubyClass superclass, RubyProc block) {
            rubyClass.initialize(superclass);
            inheritedNode.call(frame, superclass, "inherited", null, rubyClass);
            // The block runs last, after inherited, with the class as self and as argument.
            yieldNode.dispatchWithModifiedSelf(frame, block, rubyClass, rubyClass);
            return rubyClass;
        }

    }

    @CoreMethod(names = "inherited", required = 1, needsSelf = false, visibility = Visibility.PRIVATE)
    public abstract static class InheritedNode extends CoreMethodNode {

        public InheritedNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public InheritedNode(InheritedNode prev) {
            super(prev);
        }

        /**
         * Default hook: ignores the subclass and gives nil.
         */
        @Specialization
        public RubyNilClass inherited(Object subclass) {
            return getContext().getCoreLibrary().getNilObject();
        }

    }

    @CoreMethod(names = "superclass")
    public abstract static class SuperClassNode extends CoreMethodNode {

        public SuperClassNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public SuperClassNode(SuperClassNode prev) {
            super(prev);
        }

        @Specialization
        public RubyClass getSuperClass(RubyClass rubyClass) {
            return rubyClass.getSuperClass();
        }

    }

}
