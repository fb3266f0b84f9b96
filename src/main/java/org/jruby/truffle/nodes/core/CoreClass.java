package org.jruby.truffle.nodes.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The class or module, by its full name, whose methods the nested nodes of a *Nodes class are.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CoreClass {

    /**
     * The full name, e.g. "Encoding::Converter", or "main" for the main object's singleton class.
     */
    String name();

}
