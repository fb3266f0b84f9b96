package org.jruby.truffle.runtime.core;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.frame.MaterializedFrame;

import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.methods.Arity;
import org.jruby.truffle.runtime.methods.InternalMethod;

/**
 * A Proc: the call target of a block with what it closes over, namely the frame it was declared in,
 * the method that frame belongs to, self and the block of that method; and its parameters.
 */
public class RubyProc extends RubyBasicObject {

    public enum Type {
        PROC, LAMBDA
    }

    /**
     * Fixed at creation; initialize(RubyProc) doesn't change it.
     */
    private final Type type;
    private CallTarget callTarget;
    private MaterializedFrame declarationFrame;
    private InternalMethod method;
    private Object self;
    private RubyProc block;
    /**
     * Until setParameters, a proc accepts any number of arguments ("0+") and has no parameter
     * names.
     */
    private Arity arity = new Arity(0, 0, true);
    /** Required, optional, rest and block parameter names in that order; null for (a, b). */
    private String[] parameterNames = new String[0];
    /** Whether the call it was last given to had it as a block literal, which lambda makes a lambda of. */
    private boolean literal;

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

    /**
     * Makes this proc run the block, as Proc.new and lambda do.
     */
    public void initialize(RubyProc block) {
        // Copies the block's closure and parameters but keeps this proc's own type and literal
        // flag, which is how lambda turns a block into a lambda.
        initialize(block.callTarget, block.declarationFrame, block.method, block.self, block.block);
        setParameters(block.arity, block.parameterNames);
    }

    public void setParameters(Arity arity, String[] parameterNames) {
        this.arity = arity;
        this.parameterNames = parameterNames;
    }

    /**
     * Calls the proc from outside any Ruby frame, as a new thread or fiber, a signal handler or a
     * finalizer does.
     */
    public Object rootCall(Object... arguments) {
        // There is no caller frame here, so the captured method, frame, self and block are packed
        // with the arguments.
        return callTarget.call(RubyArguments.pack(method, declarationFrame, self, block, arguments));
    }

    public boolean isLiteral() {
        return literal;
    }

    public void setLiteral(boolean literal) {
        this.literal = literal;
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

    public Arity getArity() {
        return arity;
    }

    public String[] getParameterNames() {
        return parameterNames;
    }

}
