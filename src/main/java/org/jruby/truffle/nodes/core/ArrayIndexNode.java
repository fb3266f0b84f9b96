/*
 * Reads one element at a fixed index from the array its child node gives, choosing a
 * specialization by the kind of store the array holds through guards from ArrayGuards. Int, long
 * and double stores each have an in-bounds specialization that returns a Java primitive, and a
 * general one that returns Object. The in-bounds one throws UnexpectedResultException carrying nil
 * when the index reaches the size, which makes the DSL rewrite to the general one. Object stores
 * have only the general form.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.ImportGuards;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyNilClass;

/**
 * The element at a fixed index of the array its child gives, or nil past its end: a target of a
 * multiple assignment or a block parameter taken from an array.
 */
@NodeChild(value = "array", type = RubyNode.class)
@ImportGuards(ArrayGuards.class)
public abstract class ArrayIndexNode extends RubyNode {

    /**
     * Set once per node; the same index serves every array the child yields.
     */
    private final int index;

    public ArrayIndexNode(RubyContext context, SourceSection sourceSection, int index) {
        super(context, sourceSection);
        this.index = index;
    }

    /**
     * Copy constructor for the DSL's rewrites; it carries the index over so the replacement node
     * reads the same slot.
     */
    public ArrayIndexNode(ArrayIndexNode prev) {
        super(prev);
        index = prev.index;
    }

    @Specialization(guards = "isNull")
    public RubyNilClass getNull(RubyArray array) {
        return getContext().getCoreLibrary().getNilObject();
    }

    @Specialization(guards = "isIntegerFixnum", rewriteOn = UnexpectedResultException.class)
    public int getIntegerFixnumInBounds(RubyArray array) throws UnexpectedResultException {
        // Past the end, e.g. index 3 on an array of size 2: nil goes out as the exception's
        // result, and the rewrite to getIntegerFixnum below means later reads return Object.
        if (index >= array.getSize()) {
            throw new UnexpectedResultException(getContext().getCoreLibrary().getNilObject());
        }
        return ((int[]) array.getStore())[index];
    }

    /**
     * The Object return type lets one method give both an int and nil.
     */
    @Specialization(guards = "isIntegerFixnum")
    public Object getIntegerFixnum(RubyArray array) {
        if (index >= array.getSize()) {
            return getContext().getCoreLibrary().getNilObject();
        }
        return ((int[]) array.getStore())[index];
    }

    @Specialization(guards = "isLongFixnum", rewriteOn = UnexpectedResultException.class)
    public long getLongFixnumInBounds(RubyArray array) throws UnexpectedResultException {
        if (index >= array.getSize()) {
            throw new UnexpectedResultException(getContext().getCoreLibrary().getNilObject());
        }
        return ((long[]) array.getStore())[index];
    }

    @Specialization(guards = "isLongFixnum")
    public Object getLongFixnum(RubyArray array) {
        if (index >= array.getSize()) {
            return getContext().getCoreLibrary().getNilObject();
        }
        return ((long[]) array.getStore())[index];
    }

    @Specialization(guards = "isFloat", rewriteOn = UnexpectedResultException.class)
    public double getFloatInBounds(RubyArray array) throws UnexpectedResultException {
        if (index >= array.getSize()) {
            throw new UnexpectedResultException(getContext().getCoreLibrary().getNilObject());
        }
        return ((double[]) array.getStore())[index];
    }

    @Specialization(guards = "isFloat")
    public Object getFloat(RubyArray array) {
        if (index >= array.getSize()) {
            return getContext().getCoreLibrary().getNilObject();
        }
        return ((double[]) array.getStore())[index];
    }

    /**
     * Elements are already objects, so there is no primitive in-bounds form.
     */
    @Specialization(guards = "isObject")
    public Object getObject(RubyArray array) {
        if (index >= array.getSize()) {
            return getContext().getCoreLibrary().getNilObject();
        }
        return ((Object[]) array.getStore())[index];
    }

}
