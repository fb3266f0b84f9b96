/*
 * Installs the core library's built-in methods from node factories. For each factory it reads the
 * node class's CoreMethod annotation and the CoreClass name of the enclosing class. It finds that
 * module by walking constants down from Object, or takes main's singleton class. It then builds
 * the child nodes that read self, arguments and block in the annotation's order, and asks the
 * factory for the method node. That node is wrapped in an arity check and
 * TypeErrorOnUnsupportedNode, rooted in one call target, and added under every listed name. Each
 * CoreClass name must already resolve to a module constant in the context's core library when
 * addStandardMethods runs.
 */
package org.jruby.truffle.nodes.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.NullSourceSection;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyRootNode;
import org.jruby.truffle.nodes.control.CatchReturnNode;
import org.jruby.truffle.nodes.control.SequenceNode;
import org.jruby.truffle.nodes.literal.LiteralNode;
import org.jruby.truffle.nodes.methods.arguments.CheckArityNode;
import org.jruby.truffle.nodes.methods.arguments.ReadAllArgumentsNode;
import org.jruby.truffle.nodes.methods.arguments.ReadBlockNode;
import org.jruby.truffle.nodes.methods.arguments.ReadPreArgumentNode;
import org.jruby.truffle.nodes.objects.SelfNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.methods.Arity;
import org.jruby.truffle.runtime.methods.InternalMethod;
import org.jruby.truffle.runtime.methods.Visibility;

/**
 * Defines the core methods: every node class of the factories listed here, by its {@link CoreMethod}
 * annotation, in the module its {@link CoreClass} names. Adding a *NodesFactory is one line below.
 */
public abstract class CoreMethodNodeManager {

    public static void addStandardMethods(RubyContext context) {
        for (List<? extends NodeFactory<? extends RubyNode>> factories : Arrays.<List<? extends NodeFactory<? extends RubyNode>>>asList(
                BasicObjectNodesFactory.getFactories(),
                BindingNodesFactory.getFactories(),
                ClassNodesFactory.getFactories(),
                DirNodesFactory.getFactories(),
                EncodingConverterNodesFactory.getFactories(),
                EncodingNodesFactory.getFactories(),
                IONodesFactory.getFactories(),
                MatchDataNodesFactory.getFactories(),
                RegexpNodes.getFactories(),
                ThreadNodesFactory.getFactories(),
                FiberNodesFactory.getFactories(),
                IntegerNodesFactory.getFactories(),
                NumericNodesFactory.getFactories(),
                NumericNodes.getFactories(),
                RangeNodesFactory.getFactories(),
                KernelNodes.getFactories(),
                ObjectSpaceNodesFactory.getFactories(),
                ProcNodesFactory.getFactories(),
                SignalNodesFactory.getFactories(),
                TrueClassNodesFactory.getFactories(),
                FalseClassNodesFactory.getFactories(),
                MainNodesFactory.getFactories(),
                MethodNodesFactory.getFactories(),
                UnboundMethodNodesFactory.getFactories(),
                ModuleNodes.getFactories(),
                SymbolNodesFactory.getFactories(),
                ComparableNodesFactory.getFactories(),
                ExceptionNodesFactory.getFactories())) {
            for (NodeFactory<? extends RubyNode> factory : factories) {
                addMethod(context, factory);
            }
        }
    }

    private static void addMethod(RubyContext context, NodeFactory<? extends RubyNode> factory) {
        final Class<?> nodeClass = factory.getNodeClass();
        final CoreMethod annotation = nodeClass.getAnnotation(CoreMethod.class);
        // The node class must be nested in a class that carries CoreClass; that enclosing
        // annotation is a precondition of every factory in the list.
        final String className = nodeClass.getEnclosingClass().getAnnotation(CoreClass.class).name();

        RubyModule module = context.getCoreLibrary().getObjectClass();
        // Each part of a nested name is looked up in the previous module's constants, so
        // "Encoding::Converter" goes from Object to its Encoding constant and then to that
        // module's Converter constant.
        for (String name : className.split("::")) {
            module = (RubyModule) module.getConstants().get(name);
        }
        // main is not a constant, so whatever the loop found for it is replaced by the singleton
        // class of the top-level main object, making these methods singleton methods of main only.
        if (className.equals("main")) {
            module = context.getCoreLibrary().getMainObject().getSingletonClass();
        }

        // The section names only the first name, and all aliases share it: Dir.glob reports itself
        // as Dir#[].
        final SourceSection sourceSection = new NullSourceSection("core", className + "#" + annotation.names()[0]);

        final List<RubyNode> arguments = new ArrayList<>();
        if (annotation.needsSelf()) {
            arguments.add(new SelfNode(context, sourceSection));
        }
        if (annotation.argumentsAsArray()) {
            arguments.add(new ReadAllArgumentsNode(context, sourceSection));
        } else {
            // One reader per declared position, each falling back to UndefinedPlaceholder. With
            // required = 1 and optional = 1 there are readers for index 0 and 1, and a call with
            // one argument sees UndefinedPlaceholder as the second child. Required positions get
            // the same fallback, but the arity check runs first.
            for (int n = 0; n < annotation.required() + annotation.optional(); n++) {
                arguments.add(new ReadPreArgumentNode(context, sourceSection, n, new LiteralNode(context, sourceSection, UndefinedPlaceholder.INSTANCE)));
            }
        }
        if (annotation.needsBlock()) {
            arguments.add(new ReadBlockNode(context, sourceSection, UndefinedPlaceholder.INSTANCE));
        }

        final RubyNode methodNode;
        // Only the first signature is inspected. A node declared with an array of children gets
        // them as one RubyNode[]. Otherwise each child is its own factory argument, so a needsSelf
        // node with required = 1 is created from (context, sourceSection, SelfNode,
        // ReadPreArgumentNode), and the child count must match the node's parameters.
        final List<Class<?>> signature = factory.getNodeSignatures().get(0);
        if (signature.size() == 3 && signature.get(2) == RubyNode[].class) {
            methodNode = factory.createNode(context, sourceSection, arguments.toArray(new RubyNode[arguments.size()]));
        } else {
            final List<Object> createArguments = new ArrayList<>();
            createArguments.add(context);
            createArguments.add(sourceSection);
            createArguments.addAll(arguments);
            methodNode = factory.createNode(createArguments.toArray());
        }

        // The arity check comes ahead of the method node in the sequence, so a call with too few
        // or too many arguments raises before any argument is read or the method runs.
        final Arity arity = new Arity(annotation.required(), annotation.optional(), annotation.argumentsAsArray());
        // a node whose factory types its result as nil answers another value by a return out of its frame
        final RubyNode body = new CatchReturnNode(context, sourceSection, new SequenceNode(context, sourceSection,
                new CheckArityNode(context, sourceSection, arity),
                new TypeErrorOnUnsupportedNode(context, sourceSection, methodNode)));
        // One call target serves all names, and both entries of a module function, so every alias
        // runs and specializes the same node tree.
        final CallTarget callTarget = Truffle.getRuntime().createCallTarget(new RubyRootNode(sourceSection, new FrameDescriptor(), body));

        for (String name : annotation.names()) {
            // isModuleFunction is tested before onSingleton and ignores visibility(): the module
            // gets a private method and its singleton class a public one under each name.
            if (annotation.isModuleFunction()) {
                module.addMethod(new InternalMethod(name, module, Visibility.PRIVATE, callTarget));
                final RubyModule singletonClass = module.getSingletonClass();
                singletonClass.addMethod(new InternalMethod(name, singletonClass, Visibility.PUBLIC, callTarget));
            } else if (annotation.onSingleton()) {
                // onSingleton methods, such as Dir.chdir, go only on the singleton class, with the
                // declared visibility.
                final RubyModule singletonClass = module.getSingletonClass();
                singletonClass.addMethod(new InternalMethod(name, singletonClass, annotation.visibility(), callTarget));
            } else {
                module.addMethod(new InternalMethod(name, module, annotation.visibility(), callTarget));
            }
        }
    }

    /**
     * Turns arguments of types no specialization of a core method takes into a TypeError, and a null
     * result, where a typed specialization has no value (such as Exception#backtrace before a raise),
     * into nil.
     */
    public static final class TypeErrorOnUnsupportedNode extends RubyNode {

        @Child private RubyNode methodNode;

        public TypeErrorOnUnsupportedNode(RubyContext context, SourceSection sourceSection, RubyNode methodNode) {
            super(context, sourceSection);
            this.methodNode = methodNode;
        }

        @Override
        public Object execute(VirtualFrame frame) {
            try {
                final Object result = methodNode.execute(frame);
                // A null result never reaches Ruby code; it becomes nil.
                return result == null ? getContext().getCoreLibrary().getNilObject() : result;
            } catch (UnsupportedSpecializationException e) {
                // Raised when no specialization accepts the argument types, e.g. Dir.mkdir(1)
                // against a node that only takes RubyString; the message is the same for every
                // method and argument.
                throw new RaiseException(getContext().getCoreLibrary().typeError("wrong argument type", this));
            }
        }

    }

}
