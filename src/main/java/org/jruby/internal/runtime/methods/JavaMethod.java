/*
 * Base for methods written in Java: each one is built with no Ruby frame or scope, and the nested
 * arity classes turn the general array-taking call into a narrower overload. Where a class has a
 * fixed bound, it checks the count through checkArgumentCount first and then unpacks the array
 * into separate arguments, so an invoker only implements the narrow overload it needs. Most shapes
 * drop the block and only the Block variants pass it on. The arity, Java name and singleton
 * setters just store their values on the method.
 */
package org.jruby.internal.runtime.methods;

import org.jruby.RubyModule;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A method written in Java. An invoker extends one of the nested arity classes, which check the
 * argument count and pass the arguments to the call overload the invoker implements.
 */
public abstract class JavaMethod extends DynamicMethod {
    private int arity;
    private String javaName;
    private boolean isSingleton;

    public JavaMethod(RubyModule implementationClass, Visibility visibility) {
        // Every Java method starts as FrameNoneScopeNone; only a later setCallConfig call changes
        // that.
        super(implementationClass, visibility, CallConfiguration.FrameNoneScopeNone);
    }

    /**
     * Raises ArgumentError unless min &lt;= args.length &lt;= max; max -1 means no upper bound.
     */
    public static void checkArgumentCount(ThreadContext context, IRubyObject[] args, int min, int max) {
        // Any negative max skips the upper test: with min 1 and max -1, five arguments pass while
        // zero fail the first test; with min 0 and max 2, three arguments fail.
        if (args.length < min || (max >= 0 && args.length > max)) {
            throw context.getRuntime().newArgumentError(args.length, min, max);
        }
    }

    public void setArity(int arity) {
        this.arity = arity;
    }

    public void setJavaName(String javaName) {
        this.javaName = javaName;
    }

    public void setSingleton(boolean isSingleton) {
        this.isSingleton = isSingleton;
    }

    /**
     * Exactly zero arguments; the block given to the general call is not passed on to the narrow
     * overload.
     */
    public abstract static class JavaMethodZero extends JavaMethod {
        public JavaMethodZero(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // Any argument at all raises ArgumentError before the narrow overload is reached.
            checkArgumentCount(context, args, 0, 0);
            return call(context, self, clazz, name);
        }

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name);
    }

    /**
     * Exactly zero arguments, keeping the block; Fiber's initialize invoker has this shape, so
     * Fiber.new with arguments raises here.
     */
    public abstract static class JavaMethodZeroBlock extends JavaMethod {
        public JavaMethodZeroBlock(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            checkArgumentCount(context, args, 0, 0);
            return call(context, self, clazz, name, block);
        }

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, Block block);
    }

    /**
     * Exactly one argument, without the block.
     */
    public abstract static class JavaMethodOne extends JavaMethod {
        public JavaMethodOne(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // The 1..1 check guarantees that args[0] exists before it is read.
            checkArgumentCount(context, args, 1, 1);
            return call(context, self, clazz, name, args[0]);
        }

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0);
    }

    /**
     * Exactly one argument, with the block passed on.
     */
    public abstract static class JavaMethodOneBlock extends JavaMethod {
        public JavaMethodOneBlock(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            checkArgumentCount(context, args, 1, 1);
            return call(context, self, clazz, name, args[0], block);
        }

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, Block block);
    }

    /**
     * Exactly two arguments, without the block.
     */
    public abstract static class JavaMethodTwo extends JavaMethod {
        public JavaMethodTwo(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // The 2..2 check makes reading both args[0] and args[1] safe from index errors.
            checkArgumentCount(context, args, 2, 2);
            return call(context, self, clazz, name, args[0], args[1]);
        }

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1);
    }

    /**
     * Any number of arguments, passed as one array; the Java method checks the count.
     */
    public abstract static class JavaMethodN extends JavaMethod {
        public JavaMethodN(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // There is no count check here and the block is dropped; the narrow method receives
            // the array as it came, which may be empty.
            return call(context, self, clazz, name, args);
        }

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args);
    }

    /**
     * Any number of arguments as one array, and the block.
     */
    public abstract static class JavaMethodNBlock extends JavaMethod {
        /**
         * This class adds no overload of its own, so a subclass implements the general
         * six-argument call, which already carries both the array and the block.
         */
        public JavaMethodNBlock(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }
    }

    /**
     * Zero to two arguments, each count routed to its own overload; the block is not passed on.
     */
    public abstract static class JavaMethodZeroOrOneOrTwo extends JavaMethod {
        public JavaMethodZeroOrOneOrTwo(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // The bounds are checked first, so the default branch below only ever sees exactly two
            // arguments, never more.
            checkArgumentCount(context, args, 0, 2);
            switch (args.length) {
                case 0:
                    return call(context, self, clazz, name);
                case 1:
                    return call(context, self, clazz, name, args[0]);
                default:
                    return call(context, self, clazz, name, args[0], args[1]);
            }
        }

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name);

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0);

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0, IRubyObject arg1);
    }

    /**
     * No argument, one, or any other count as one array.
     */
    public abstract static class JavaMethodZeroOrOneOrN extends JavaMethod {
        public JavaMethodZeroOrOneOrN(RubyModule implementationClass, Visibility visibility) {
            super(implementationClass, visibility);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // There is no bounds check: zero and one argument get their own overloads and any
            // other count goes to the array overload, for example three arguments arrive there as
            // the whole array.
            switch (args.length) {
                case 0:
                    return call(context, self, clazz, name);
                case 1:
                    return call(context, self, clazz, name, args[0]);
                default:
                    // Reached only with two or more arguments, since the cases above take zero and
                    // one.
                    return call(context, self, clazz, name, args);
            }
        }

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name);

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0);

        public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args);
    }
}
