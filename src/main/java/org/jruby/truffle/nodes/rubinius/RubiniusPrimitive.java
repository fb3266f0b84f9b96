package org.jruby.truffle.nodes.rubinius;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Makes a node class the primitive that Rubinius.invoke_primitive :name, args... runs. Its children are
 * the arguments.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RubiniusPrimitive {

    /**
     * The key for RubiniusPrimitiveManager; if two classes share a name, only the one registered
     * last is kept.
     */
    String name();

}
