package org.jruby.anno;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.JavaMethod;

/**
 * Base of the generated org.jruby.gen.*$POPULATOR classes, which add a Java class's invokers to its
 * Ruby module (see RubyModule.defineAnnotatedMethods).
 */
public abstract class TypePopulator {
    /**
     * Adds to cls the invokers generated for the annotated methods of clazz.
     */
    public abstract void populate(RubyModule cls, Class clazz);

    /**
     * Records on the invoker its Ruby arity (-1: any count), its Java method's name, whether that is
     * static, and the call configuration. The Java method's class, return and parameter types are
     * the generator's documentation of the signature the invoker calls.
     */
    public static void populateMethod(JavaMethod javaMethod, int arity, String simpleName, boolean isStatic,
            CallConfiguration callConfig, boolean notImplemented, Class nativeTarget, String nativeName,
            Class nativeReturn, Class[] nativeArguments, CallConfiguration extraCallConfig) {
        // An arity of -1 lets the invoker accept any number of arguments; a fixed arity is checked
        // against the call.
        javaMethod.setArity(arity);
        javaMethod.setJavaName(simpleName);
        // A static Java method is recorded as a singleton invoker.
        javaMethod.setSingleton(isStatic);
        javaMethod.setCallConfig(callConfig);
    }
}
