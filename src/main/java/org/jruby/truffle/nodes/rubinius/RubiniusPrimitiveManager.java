package org.jruby.truffle.nodes.rubinius;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.oracle.truffle.api.dsl.NodeFactory;

/**
 * The primitives, by the name in each node class's {@link RubiniusPrimitive} annotation. Adding a
 * *PrimitiveNodesFactory is one line below.
 */
public abstract class RubiniusPrimitiveManager {

    /**
     * Filled once by the static initializer and only read after that, so lookups need no lock.
     */
    private static final Map<String, NodeFactory<? extends RubiniusPrimitiveNode>> primitives = new HashMap<>();

    static {
        for (List<? extends NodeFactory<? extends RubiniusPrimitiveNode>> factories : Arrays.<List<? extends NodeFactory<? extends RubiniusPrimitiveNode>>>asList(
                StringPrimitiveNodesFactory.getFactories(),
                TypePrimitiveNodesFactory.getFactories())) {
            for (NodeFactory<? extends RubiniusPrimitiveNode> factory : factories) {
                // Every factory's node class must carry @RubiniusPrimitive, or getAnnotation
                // answers null and class initialization fails. A repeated name replaces the
                // earlier factory.
                primitives.put(factory.getNodeClass().getAnnotation(RubiniusPrimitive.class).name(), factory);
            }
        }
    }

    /**
     * The factory of the primitive with that name, or null.
     */
    public static NodeFactory<? extends RubiniusPrimitiveNode> getPrimitive(String name) {
        // The name is matched exactly, e.g. "string_index".
        return primitives.get(name);
    }

}
