package org.jruby.truffle.nodes.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jruby.truffle.runtime.methods.Visibility;

/**
 * Makes a node class a core method. The node's children are, in order: self (if needsSelf), the
 * required and then the optional arguments (UndefinedPlaceholder for one not given) or, with
 * argumentsAsArray, all arguments as one Object[], and last the block (or UndefinedPlaceholder) if
 * needsBlock.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CoreMethod {

    /**
     * Every name gets the same method; the first also names its source section.
     */
    String[] names();

    /** A private instance method and a public singleton method of the module, as Kernel#puts. */
    boolean isModuleFunction() default false;

    /** A method of the singleton class, that is a class method. */
    boolean onSingleton() default false;

    /**
     * False for methods that never read self, as most singleton methods here.
     */
    boolean needsSelf() default true;

    boolean needsBlock() default false;

    /**
     * Positional counts; a missing optional argument arrives as UndefinedPlaceholder.
     */
    int required() default 0;

    int optional() default 0;

    /** Any number of arguments after the required ones, passed as one Object[] with them. */
    boolean argumentsAsArray() default false;

    /**
     * Ignored for module functions, whose two visibilities are fixed.
     */
    Visibility visibility() default Visibility.PUBLIC;

}
