/*
 * Builds and specializes the AST node that evaluates three child expressions (signal name,
 * command, block) and passes them to the inherited trap method. Every node starts uninitialized;
 * its first execution checks the runtime types and replaces it with one of two typed nodes: string
 * name, undefined command and proc block, or string name, string command and undefined block. When
 * a typed node later meets other types, rewrite picks a new specialization and, if an in-place
 * rewrite is declined, turns the chain into a polymorphic head that forwards through linked
 * specializations. The child array and the next link are the state shared and handed from node to
 * node through adoptChildren0.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.dsl.internal.DSLMetadata;
import com.oracle.truffle.api.dsl.internal.DSLNode;
import com.oracle.truffle.api.dsl.internal.DSLShare;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.nodes.core.SignalNodes.SignalNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;

@GeneratedBy(SignalNodes.class)
public final class SignalNodesFactory {

    /**
     * The list always holds exactly one factory, the shared SignalNodeFactory instance.
     */
    public static List<NodeFactory<SignalNodes.SignalNode>> getFactories() {
        return Arrays.asList(SignalNodeFactory.getInstance());
    }

    @GeneratedBy(SignalNodes.SignalNode.class)
    public static final class SignalNodeFactory extends NodeFactoryBase<SignalNode> {

        /**
         * Created on the first getInstance call and reused afterwards.
         */
        private static SignalNodeFactory signalNodeFactoryInstance = null;

        private SignalNodeFactory() {
            // The first array gives the types of the three child nodes; the second lists the
            // single constructor signature that createNode accepts.
            super(SignalNode.class, new Class<?>[] {RubyNode.class, RubyNode.class, RubyNode.class}, new Class<?>[][] {{RubyContext.class, SourceSection.class, RubyNode[].class}});
        }

        @Override
        public SignalNode createNode(Object... arguments) {
            // Only exactly three arguments of these types are accepted, and each slot may be null,
            // so (context, null, children) passes; any other shape reaches the
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Creates an uninitialized node.
         */
        public static SignalNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            // Nodes always begin uninitialized; they choose a specialization on their first
            // execution.
            return SignalUninitializedNode.create(context, sourceSection, arguments);
        }

        public static NodeFactory<SignalNode> getInstance() {
            if (signalNodeFactoryInstance == null) {
                signalNodeFactoryInstance = new SignalNodeFactory();
            }
            return signalNodeFactoryInstance;
        }

        @GeneratedBy(SignalNodes.SignalNode.class)
        private abstract static class SignalBaseNode extends SignalNode implements DSLNode {

            /**
             * Child expressions in fixed order: index 0 is the signal name, 1 the command, 2 the
             * block.
             */
            @Node.Children protected final RubyNode[] arguments;

            /**
             * Following node in a chain of specializations; it stays null while this node is not
             * linked into a chain.
             */
            @Node.Child protected SignalBaseNode next;

            SignalBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            SignalBaseNode(SignalBaseNode copy) {
                super(copy);
                // The copy gets an array of the same length but with null slots; adoptChildren0
                // fills them when the copy is installed in place of the original.
                this.arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs with values that have already been evaluated, so each node in a chain can test
             * their types without running the children again, and can hand them on to the next
             * node when they do not match.
             */
            protected abstract Object executeChained(VirtualFrame frame, Object signalName, Object command, Object block);

            protected final Object rewrite(VirtualFrame frame, Object signalName, Object command, Object block, String reason) {
                // Rewriting changes the tree, so it may only happen in the interpreter.
                CompilerAsserts.neverPartOfCompilation();
                // When no specialization fits, the replacement is an uninitialized node marked
                // containsFallback; executing it runs specialize again, gets null and throws
                // UnsupportedSpecializationException.
                SignalBaseNode newNode = specialize(signalName, command, block);
                if (newNode == null) {
                    newNode = new SignalUninitializedNode(this);
                    ((SignalUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo(reason, signalName, command, block);
                // DSLShare.rewrite tries to replace this node with newNode; a null result makes
                // the code build a polymorphic chain from a polymorphic head, a copy of this node,
                // the new node and a fresh uninitialized node.
                SignalBaseNode returnNode = DSLShare.<SignalBaseNode> rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = DSLShare.<SignalBaseNode> rewriteToPolymorphic(this, new SignalUninitializedNode(this), new SignalPolymorphicNode(this), (SignalBaseNode) copy(), newNode, message);
                }
                // The installed node continues with the values already in hand, so the children
                // run only once per execution.
                return returnNode.executeChained(frame, signalName, command, block);
            }

            @TruffleBoundary
            protected final SignalBaseNode specialize(Object signalName, Object command, Object block) {
                // Checks run in order and the first match wins: ("INT" string, undefined, proc)
                // gives the first node, ("INT", "IGNORE" string, undefined) gives the second, and
                // a combination such as a proc as command returns null.
                if (RubyTypesGen.RUBYTYPES.isRubyString(signalName)) {
                    if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(command)) {
                        if (RubyTypesGen.RUBYTYPES.isRubyProc(block)) {
                            return (SignalBaseNode) SignalRubyStringUndefinedPlaceholderRubyProcNode.create(this);
                        }
                    }
                    if (RubyTypesGen.RUBYTYPES.isRubyString(command)) {
                        if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(block)) {
                            return (SignalBaseNode) SignalRubyStringRubyStringUndefinedPlaceholderNode.create(this);
                        }
                    }
                }
                return null;
            }

            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                // A null source clears all three child slots; otherwise the slots take the
                // source's child nodes, so a replacement evaluates the same expressions as the
                // node it replaces.
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                    arguments[2] = null;
                } else {
                    SignalBaseNode otherCast = ((SignalBaseNode) other);
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                    arguments[2] = otherCast.arguments[2];
                }
                if (newNext == null) {
                    this.next = null;
                } else {
                    // The cast means the next node has to be a SignalBaseNode.
                    this.next = (SignalBaseNode) newNext;
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                // The base node reports no metadata; the uninitialized and typed subclasses return
                // their own type signatures.
                return DSLMetadata.NONE;
            }

            /**
             * Does nothing here; only the polymorphic node stores these types.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next;
            }

            protected static String createInfo(String message, Object signalName, Object command, Object block) {
                // Argument details are added only when TruffleOptions.DetailedRewriteReasons is
                // on, giving for example "reason (arguments0Value = x (RubyString), ...)"; a null
                // value is printed without the class suffix.
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(signalName);
                    if (signalName != null) {
                        builder.append(" (").append(signalName.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ").append("arguments1Value").append(" = ").append(command);
                    if (command != null) {
                        builder.append(" (").append(command.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ").append("arguments2Value").append(" = ").append(block);
                    if (block != null) {
                        builder.append(" (").append(block.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                }
                return message;
            }

        }

        @GeneratedBy(SignalNodes.SignalNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class SignalUninitializedNode extends SignalBaseNode {

            /**
             * All three argument types are Object because this node accepts any values before it
             * specializes.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(SignalUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class, Object.class}, 0, 0);

            /**
             * Becomes true once a set of values matched no specialization; after that the node
             * stays in place, reports MONOMORPHIC cost, and its execute methods stop invalidating
             * compiled code.
             */
            @CompilationFinal private boolean containsFallback;

            SignalUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            SignalUninitializedNode(SignalBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public NodeCost getCost() {
                // A node holding the fallback is a stable part of the tree, so its cost is
                // reported as MONOMORPHIC instead of UNINITIALIZED.
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                }
                return super.getCost();
            }

            @Override
            public Object execute(VirtualFrame frame) {
                // Without a fallback this node is about to be replaced, so compiled code
                // containing it is invalidated before the rewrite.
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                // All three children are evaluated, left to right, before any type is checked.
                Object signalNameValue = arguments[0].execute(frame);
                Object commandValue = arguments[1].execute(frame);
                Object blockValue = arguments[2].execute(frame);
                return executeUninitialized(frame, signalNameValue, commandValue, blockValue);
            }

            @Override
            protected Object executeChained(VirtualFrame frame, Object signalNameValue, Object commandValue, Object blockValue) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized(frame, signalNameValue, commandValue, blockValue);
            }

            protected Object executeUninitialized(VirtualFrame frame, Object signalNameValue, Object commandValue, Object blockValue) {
                SignalBaseNode newNode = specialize(signalNameValue, commandValue, blockValue);
                if (newNode == null) {
                    // The flag is written only in the interpreter, because compiled code treats
                    // the field as a constant.
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    SignalBaseNode rootNode = DSLShare.<SignalBaseNode> findRoot(this);
                    // The exception names the three child nodes of the chain's root, not those of
                    // this node, together with the three values that failed to match.
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1], rootNode.arguments[2]}, signalNameValue, commandValue, blockValue);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Replaces this uninitialized node with the chosen specialization and runs it at
                // once with the values already evaluated.
                return DSLShare.<SignalBaseNode> rewriteUninitialized(this, newNode).executeChained(frame, signalNameValue, commandValue, blockValue);
            }

            static SignalNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new SignalUninitializedNode(context, sourceSection, arguments);
            }

        }

        @GeneratedBy(SignalNodes.SignalNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class SignalRubyStringUndefinedPlaceholderRubyProcNode extends SignalBaseNode {

            /**
             * Declares the types this node expects: RubyString, UndefinedPlaceholder and RubyProc.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(SignalRubyStringUndefinedPlaceholderRubyProcNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyString.class, UndefinedPlaceholder.class, RubyProc.class}, 0, 0);

            SignalRubyStringUndefinedPlaceholderRubyProcNode(SignalBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frame) {
                // Each child runs through its typed execute method, which throws
                // UnexpectedResultException carrying the actual value when the type does not
                // match.
                RubyString signalNameValue;
                try {
                    signalNameValue = arguments[0].executeRubyString(frame);
                } catch (UnexpectedResultException ex) {
                    // The remaining children still run, in order, so their side effects happen
                    // once and rewrite receives all three values.
                    Object commandValue = arguments[1].execute(frame);
                    Object blockValue = arguments[2].execute(frame);
                    return rewrite(frame, ex.getResult(), commandValue, blockValue, "Expected arguments0Value instanceof RubyString");
                }
                UndefinedPlaceholder commandValue;
                try {
                    commandValue = arguments[1].executeUndefinedPlaceholder(frame);
                } catch (UnexpectedResultException ex) {
                    Object blockValue = arguments[2].execute(frame);
                    return rewrite(frame, signalNameValue, ex.getResult(), blockValue, "Expected arguments1Value instanceof UndefinedPlaceholder");
                }
                RubyProc blockValue;
                try {
                    blockValue = arguments[2].executeRubyProc(frame);
                } catch (UnexpectedResultException ex) {
                    return rewrite(frame, signalNameValue, commandValue, ex.getResult(), "Expected arguments2Value instanceof RubyProc");
                }
                // All three types matched, so trap is called with the name, the undefined command
                // and the proc.
                return super.trap(signalNameValue, commandValue, blockValue);
            }

            @Override
            protected Object executeChained(VirtualFrame frame, Object signalNameValue, Object commandValue, Object blockValue) {
                // Inside a chain the values are already evaluated, so only their types are tested
                // here.
                if (RubyTypesGen.RUBYTYPES.isRubyString(signalNameValue)) {
                    if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(commandValue)) {
                        if (RubyTypesGen.RUBYTYPES.isRubyProc(blockValue)) {
                            RubyString signalNameValue_ = RubyTypesGen.RUBYTYPES.asRubyString(signalNameValue);
                            UndefinedPlaceholder commandValue_ = RubyTypesGen.RUBYTYPES.asUndefinedPlaceholder(commandValue);
                            RubyProc blockValue_ = RubyTypesGen.RUBYTYPES.asRubyProc(blockValue);
                            return super.trap(signalNameValue_, commandValue_, blockValue_);
                        }
                    }
                }
                // Values that do not match pass unchanged to the next node in the chain.
                return next.executeChained(frame, signalNameValue, commandValue, blockValue);
            }

            static SignalNode create(SignalNode current) {
                return new SignalRubyStringUndefinedPlaceholderRubyProcNode((SignalBaseNode) current);
            }

        }

        @GeneratedBy(SignalNodes.SignalNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class SignalRubyStringRubyStringUndefinedPlaceholderNode extends SignalBaseNode {

            /**
             * Declares the types this node expects: RubyString, RubyString and
             * UndefinedPlaceholder.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(SignalRubyStringRubyStringUndefinedPlaceholderNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyString.class, RubyString.class, UndefinedPlaceholder.class}, 0, 0);

            SignalRubyStringRubyStringUndefinedPlaceholderNode(SignalBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frame) {
                // Same typed evaluation as the other specialization, but it expects a string
                // command and an undefined block.
                RubyString signalNameValue;
                try {
                    signalNameValue = arguments[0].executeRubyString(frame);
                } catch (UnexpectedResultException ex) {
                    Object commandValue = arguments[1].execute(frame);
                    Object blockValue = arguments[2].execute(frame);
                    return rewrite(frame, ex.getResult(), commandValue, blockValue, "Expected arguments0Value instanceof RubyString");
                }
                RubyString commandValue;
                try {
                    commandValue = arguments[1].executeRubyString(frame);
                } catch (UnexpectedResultException ex) {
                    Object blockValue = arguments[2].execute(frame);
                    // The block is still evaluated before the rewrite so that all three values
                    // reach specialize.
                    return rewrite(frame, signalNameValue, ex.getResult(), blockValue, "Expected arguments1Value instanceof RubyString");
                }
                UndefinedPlaceholder blockValue;
                try {
                    blockValue = arguments[2].executeUndefinedPlaceholder(frame);
                } catch (UnexpectedResultException ex) {
                    return rewrite(frame, signalNameValue, commandValue, ex.getResult(), "Expected arguments2Value instanceof UndefinedPlaceholder");
                }
                // All three types matched, so trap is called with the name, the string command and
                // the undefined block.
                return super.trap(signalNameValue, commandValue, blockValue);
            }

            @Override
            protected Object executeChained(VirtualFrame frame, Object signalNameValue, Object commandValue, Object blockValue) {
                // Matches only the string, string, undefined combination and hands everything else
                // to the next node.
                if (RubyTypesGen.RUBYTYPES.isRubyString(signalNameValue)) {
                    if (RubyTypesGen.RUBYTYPES.isRubyString(commandValue)) {
                        if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(blockValue)) {
                            RubyString signalNameValue_ = RubyTypesGen.RUBYTYPES.asRubyString(signalNameValue);
                            RubyString commandValue_ = RubyTypesGen.RUBYTYPES.asRubyString(commandValue);
                            UndefinedPlaceholder blockValue_ = RubyTypesGen.RUBYTYPES.asUndefinedPlaceholder(blockValue);
                            return super.trap(signalNameValue_, commandValue_, blockValue_);
                        }
                    }
                }
                return next.executeChained(frame, signalNameValue, commandValue, blockValue);
            }

            static SignalNode create(SignalNode current) {
                return new SignalRubyStringRubyStringUndefinedPlaceholderNode((SignalBaseNode) current);
            }

        }

        @GeneratedBy(SignalNodes.SignalNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class SignalPolymorphicNode extends SignalBaseNode {

            /**
             * Type hints for each argument, written by updateTypes0 and read to choose the typed
             * execute calls.
             */
            @CompilationFinal private Class<?> signalNamePolymorphicType;

            @CompilationFinal private Class<?> commandPolymorphicType;

            @CompilationFinal private Class<?> blockPolymorphicType;

            SignalPolymorphicNode(SignalBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frame) {
                // The signal name is always evaluated through the generic execute method.
                Object signalNameValue = arguments[0].execute(frame);
                Object commandValue;
                try {
                    // The hint selects the typed call: UndefinedPlaceholder uses
                    // executeUndefinedPlaceholder, RubyString uses executeRubyString, and any
                    // other hint uses the generic execute.
                    if (commandPolymorphicType == UndefinedPlaceholder.class) {
                        commandValue = arguments[1].executeUndefinedPlaceholder(frame);
                    } else if (commandPolymorphicType == RubyString.class) {
                        commandValue = arguments[1].executeRubyString(frame);
                    } else {
                        commandValue = arguments[1].execute(frame);
                    }
                } catch (UnexpectedResultException ex) {
                    // The block is still evaluated so that the chain receives all three values.
                    Object blockValue = arguments[2].execute(frame);
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // Widening the hint to Object means later executions use the generic execute
                    // and no longer throw on this argument.
                    commandPolymorphicType = Object.class;
                    return next.executeChained(frame, signalNameValue, ex.getResult(), blockValue);
                }
                Object blockValue;
                try {
                    if (blockPolymorphicType == UndefinedPlaceholder.class) {
                        blockValue = arguments[2].executeUndefinedPlaceholder(frame);
                    } else if (blockPolymorphicType == RubyProc.class) {
                        blockValue = arguments[2].executeRubyProc(frame);
                    } else {
                        blockValue = arguments[2].execute(frame);
                    }
                } catch (UnexpectedResultException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // As with the command, a failed typed call widens the block hint to Object and
                    // invalidates compiled code.
                    blockPolymorphicType = Object.class;
                    return next.executeChained(frame, signalNameValue, commandValue, ex.getResult());
                }
                // The polymorphic head never calls trap itself; the linked specializations behind
                // it do.
                return next.executeChained(frame, signalNameValue, commandValue, blockValue);
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
                // Entries follow child order: 0 is the signal name, 1 the command, 2 the block.
                this.signalNamePolymorphicType = types[0];
                this.commandPolymorphicType = types[1];
                this.blockPolymorphicType = types[2];
            }

            @Override
            protected Object executeChained(VirtualFrame frame, Object signalNameValue, Object commandValue, Object blockValue) {
                // A chained call goes straight to the first linked specialization without testing
                // any types here.
                return next.executeChained(frame, signalNameValue, commandValue, blockValue);
            }
        }
    }
}
