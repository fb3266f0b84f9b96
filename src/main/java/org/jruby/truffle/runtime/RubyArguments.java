/*
 * Frame arguments are laid out as four runtime slots followed by the user arguments. pack builds
 * the array, and the static getters read it by fixed index. User argument positions are shifted by
 * RUNTIME_ARGUMENT_COUNT.
 */
package org.jruby.truffle.runtime;

import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.MaterializedFrame;

import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.methods.InternalMethod;

/**
 * Packs and reads the frame arguments of every call: the method, the declaration frame (of a block,
 * else null), self, the block (or null) and then the user arguments.
 */
public final class RubyArguments {

    /**
     * RUNTIME_ARGUMENT_COUNT must stay one more than the highest slot index, because the user
     * arguments start there.
     */
    public static final int METHOD_INDEX = 0;
    public static final int DECLARATION_FRAME_INDEX = 1;
    public static final int SELF_INDEX = 2;
    public static final int BLOCK_INDEX = 3;
    public static final int RUNTIME_ARGUMENT_COUNT = 4;

    private RubyArguments() {
    }

    public static Object[] pack(InternalMethod method, MaterializedFrame declarationFrame, Object self, RubyProc block, Object[] arguments) {
        // For example, two user arguments give a six-slot array, with the user arguments at slots
        // 4 and 5.
        final Object[] packed = new Object[RUNTIME_ARGUMENT_COUNT + arguments.length];
        packed[METHOD_INDEX] = method;
        packed[DECLARATION_FRAME_INDEX] = declarationFrame;
        packed[SELF_INDEX] = self;
        packed[BLOCK_INDEX] = block;
        System.arraycopy(arguments, 0, packed, RUNTIME_ARGUMENT_COUNT, arguments.length);
        return packed;
    }

    public static InternalMethod getMethod(Object[] arguments) {
        return (InternalMethod) arguments[METHOD_INDEX];
    }

    public static MaterializedFrame getDeclarationFrame(Object[] arguments) {
        return (MaterializedFrame) arguments[DECLARATION_FRAME_INDEX];
    }

    /**
     * The frame level scopes out: 0 is the frame itself, 1 the scope the block was declared in, and so on.
     */
    public static Frame getDeclarationFrame(Frame frame, int level) {
        Frame current = frame;
        for (int n = 0; n < level; n++) {
            // Each step reads slot 1 of the current frame's arguments. Level must not exceed the
            // nesting depth: a method frame holds null there, and a further step would dereference
            // it.
            current = getDeclarationFrame(current.getArguments());
        }
        return current;
    }

    public static Object getSelf(Object[] arguments) {
        return arguments[SELF_INDEX];
    }

    public static RubyProc getBlock(Object[] arguments) {
        return (RubyProc) arguments[BLOCK_INDEX];
    }

    public static int getUserArgumentsCount(Object[] arguments) {
        // For example, an array of length 6 holds 2 user arguments.
        return arguments.length - RUNTIME_ARGUMENT_COUNT;
    }

    public static Object getUserArgument(Object[] arguments, int index) {
        // Index 0 is the first user argument, at slot 4. Only the array's own bounds check
        // applies.
        return arguments[RUNTIME_ARGUMENT_COUNT + index];
    }

    public static Object[] extractUserArguments(Object[] arguments) {
        // The result is a fresh copy, so writing to it leaves the frame's arguments unchanged.
        final Object[] userArguments = new Object[getUserArgumentsCount(arguments)];
        System.arraycopy(arguments, RUNTIME_ARGUMENT_COUNT, userArguments, 0, userArguments.length);
        return userArguments;
    }

}
