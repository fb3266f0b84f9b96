package org.jruby.truffle.runtime.core;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.frame.MaterializedFrame;

import org.jruby.truffle.runtime.methods.InternalMethod;

/**
 * A Proc: the call target of a block with what it closes over, namely the frame it was declared in,
 * the method that frame belongs to, self and the block of that method.
 */
public class RubyProc extends RubyBasicObject {

    public enum Type {
        PROC, LAMBDA
    }

    private final Type type;
    private CallTarget callTarget;
    private MaterializedFrame declarationFrame;
    private InternalMethod method;
    private Object self;
    private RubyProc block;

    public RubyProc(RubyClass procClass, Type type) {
        super(procClass);
        this.type = type;
    }

    public void initialize(CallTarget callTarget, MaterializedFrame declarationFrame, InternalMethod method, Object self, RubyProc block) {
        this.callTarget = callTarget;
        this.declarationFrame = declarationFrame;
        this.method = method;
        this.self = self;
        this.block = block;
    }

    public Type getType() {
        return type;
    }

    public CallTarget getCallTarget() {
        return callTarget;
    }

    public MaterializedFrame getDeclarationFrame() {
        return declarationFrame;
    }

    public InternalMethod getMethod() {
        return method;
    }

    public Object getSelf() {
        return self;
    }

    public RubyProc getBlock() {
        return block;
    }

}
