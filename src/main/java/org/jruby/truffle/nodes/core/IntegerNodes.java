/*
 * Implements Integer core methods for int, long and RubyBignum receivers. chr, floor and to_i
 * compute a value directly. times and upto drive a block through a YieldDispatchNode, passing each
 * counter value in turn. In the long and BigInteger loops, each counter goes through
 * fixnumOrBignum, so the block receives whatever representation the core library picks for that
 * value's size.
 */
package org.jruby.truffle.nodes.core;

import java.math.BigInteger;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.call.YieldDispatchNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyBignum;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;

@CoreClass(name = "Integer")
public abstract class IntegerNodes {

    @CoreMethod(names = "chr")
    public abstract static class ChrNode extends CoreMethodNode {

        public ChrNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ChrNode(ChrNode prev) {
            super(prev);
        }

        @Specialization
        public RubyString chr(int n) {
            // Accepts only 0 to 255. For example, 256 or -1 raises RangeError with a message such
            // as "256 out of char range".
            if (n < 0 || n > 0xff) {
                throw new RaiseException(getContext().getCoreLibrary().newException(
                        getContext().getCoreLibrary().getRangeErrorClass(), n + " out of char range", this));
            }
            // The cast gives the char with the same numeric value, so 65 gives "A".
            return getContext().makeString(String.valueOf((char) n));
        }

    }

    @CoreMethod(names = "floor")
    public abstract static class FloorNode extends CoreMethodNode {

        public FloorNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public FloorNode(FloorNode prev) {
            super(prev);
        }

        /**
         * The floor of an integer is the integer itself, for each of the three representations.
         */
        @Specialization
        public int floor(int n) {
            return n;
        }

        @Specialization
        public long floor(long n) {
            return n;
        }

        @Specialization
        public RubyBignum floor(RubyBignum n) {
            return n;
        }

    }

    /**
     * times: yields 0 to n - 1 and gives the receiver back; with no block, an Array of those values
     * stands in for the Enumerator.
     */
    @CoreMethod(names = "times", needsBlock = true)
    public abstract static class TimesNode extends CoreMethodNode {

        @Child private YieldDispatchNode yieldNode;

        public TimesNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            yieldNode = new YieldDispatchNode();
        }

        public TimesNode(TimesNode prev) {
            super(prev);
            yieldNode = new YieldDispatchNode();
        }

        @Specialization
        public RubyArray times(VirtualFrame frame, int n, UndefinedPlaceholder block) {
            // Math.max makes a negative count give an empty array. For example, 3 gives [0, 1, 2]
            // and -2 gives [].
            final int[] values = new int[Math.max(n, 0)];
            for (int i = 0; i < values.length; i++) {
                values[i] = i;
            }
            // An empty result passes null storage instead of a zero-length int array.
            return new RubyArray(getContext().getCoreLibrary().getArrayClass(), values.length == 0 ? null : values, values.length);
        }

        @Specialization
        public Object times(VirtualFrame frame, int n, RubyProc block) {
            // For n of zero or less, the block is never called. The receiver is returned either
            // way.
            for (int i = 0; i < n; i++) {
                yieldNode.dispatch(frame, block, i);
            }
            return n;
        }

        @Specialization
        public Object times(VirtualFrame frame, long n, RubyProc block) {
            for (long i = 0; i < n; i++) {
                // Each long counter is widened to a BigInteger so fixnumOrBignum can choose its
                // representation.
                yieldNode.dispatch(frame, block, getContext().getCoreLibrary().fixnumOrBignum(BigInteger.valueOf(i)));
            }
            return n;
        }

        @Specialization
        public Object times(VirtualFrame frame, RubyBignum n, RubyProc block) {
            // Counts in BigInteger, comparing against n's value on every step.
            for (BigInteger i = BigInteger.ZERO; i.compareTo(n.bigIntegerValue()) < 0; i = i.add(BigInteger.ONE)) {
                yieldNode.dispatch(frame, block, getContext().getCoreLibrary().fixnumOrBignum(i));
            }
            return n;
        }

    }

    @CoreMethod(names = "to_i")
    public abstract static class ToINode extends CoreMethodNode {

        public ToINode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ToINode(ToINode prev) {
            super(prev);
        }

        @Specialization
        public int toI(int n) {
            return n;
        }

        @Specialization
        public long toI(long n) {
            return n;
        }

        @Specialization
        public RubyBignum toI(RubyBignum n) {
            return n;
        }

    }

    @CoreMethod(names = "upto", needsBlock = true, required = 1)
    public abstract static class UpToNode extends CoreMethodNode {

        @Child private YieldDispatchNode yieldNode;

        public UpToNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
            yieldNode = new YieldDispatchNode();
        }

        public UpToNode(UpToNode prev) {
            super(prev);
            yieldNode = new YieldDispatchNode();
        }

        @Specialization
        public Object upto(VirtualFrame frame, int from, int to, RubyProc block) {
            // The counter is a long so that when to is Integer.MAX_VALUE, i can pass to instead of
            // wrapping, which ends the loop. The cast back to int is exact because i never exceeds
            // to inside the loop.
            for (long i = from; i <= to; i++) {
                yieldNode.dispatch(frame, block, (int) i);
            }
            // When from is greater than to, nothing is yielded. The receiver is returned in all
            // cases.
            return from;
        }

        @Specialization
        public Object upto(VirtualFrame frame, long from, long to, RubyProc block) {
            for (long i = from; i <= to; i++) {
                yieldNode.dispatch(frame, block, getContext().getCoreLibrary().fixnumOrBignum(BigInteger.valueOf(i)));
                // When to is Long.MAX_VALUE, i <= to would always hold and i++ would wrap to
                // Long.MIN_VALUE. Stopping after yielding Long.MAX_VALUE ends the loop.
                if (i == Long.MAX_VALUE) {
                    break;
                }
            }
            return from;
        }

    }

}
