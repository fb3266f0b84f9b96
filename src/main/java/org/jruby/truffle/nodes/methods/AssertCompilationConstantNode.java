/*
 * Returns its child's value unchanged. There is one specialization each for boolean, int, long and
 * double, plus an Object fallback, and each calls check before returning. The check is active only
 * in compiled code, where a value that partial evaluation did not fold raises a RuntimeError.
 */
package org.jruby.truffle.nodes.methods;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;

/**
 * Truffle.assert_constant(value): gives the value, and in compiled code raises if the compiler could
 * not fold it to a constant. The interpreter has nothing to check.
 */
@NodeChild(value = "value", type = RubyNode.class)
public abstract class AssertCompilationConstantNode extends RubyNode {

    public AssertCompilationConstantNode(RubyContext context, SourceSection sourceSection) {
        super(context, sourceSection);
    }

    public AssertCompilationConstantNode(AssertCompilationConstantNode prev) {
        super(prev);
    }

    /**
     * The typed specializations keep the returned value primitive; the value is boxed only where
     * it is passed to check.
     */
    @Specialization
    public boolean assertCompilationConstant(boolean value) {
        check(value);
        return value;
    }

    @Specialization
    public int assertCompilationConstant(int value) {
        check(value);
        return value;
    }

    @Specialization
    public long assertCompilationConstant(long value) {
        check(value);
        return value;
    }

    @Specialization
    public double assertCompilationConstant(double value) {
        check(value);
        return value;
    }

    @Specialization
    public Object assertCompilationConstant(Object value) {
        check(value);
        return value;
    }

    private void check(Object value) {
        // inCompiledCode() is false in the interpreter, so the test only has effect after
        // compilation. There, isCompilationConstant reports whether the compiler folded the value.
        if (CompilerDirectives.inCompiledCode() && !CompilerDirectives.isCompilationConstant(value)) {
            notConstant();
        }
    }

    /**
     * The TruffleBoundary keeps building and raising the RuntimeError out of the compiled code of
     * the caller.
     */
    @CompilerDirectives.TruffleBoundary
    private void notConstant() {
        throw new RaiseException(getContext().getCoreLibrary().runtimeError("value is not constant", this));
    }

}
