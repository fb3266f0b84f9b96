package org.jruby.truffle.nodes.rubinius;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.oracle.truffle.api.dsl.NodeFactory;

/**
 * The primitives by the name in each node class's {@link RubiniusPrimitive} annotation, for the
 * translator to make the node of Rubinius.invoke_primitive :name, args.... Adding a
 * *PrimitiveNodesFactory is one line below.
 */
public abstract class RubiniusPrimitiveManager {

    private static final Map<String, NodeFactory<? extends RubiniusPrimitiveNode>> PRIMITIVES = new HashMap<>();

    static {
        for (List<? extends NodeFactory<? extends RubiniusPrimitiveNode>> factories : Arrays.<List<? extends NodeFactory<? extends RubiniusPrimitiveNode>>>asList(
                StringPrimitiveNodesFactory.getFactories())) {
            for (NodeFactory<? extends RubiniusPrimitiveNode> factory : factories) {
                PRIMITIVES.put(factory.getNodeClass().getAnnotation(RubiniusPrimitive.class).name(), factory);
            }
        }
    }

    /**
     * The factory of the primitive of that name, or null; it takes (RubyContext, SourceSection,
     * RubyNode[] arguments) and its execution signature has one entry for each argument.
     */
    public static NodeFactory<? extends RubiniusPrimitiveNode> getPrimitive(String name) {
        return PRIMITIVES.get(name);
    }

}
