/*
 * Gives the Ruby nodes a type test, a cast and a checked cast over a plain Object, for each of a
 * fixed list of value types. Each test is a single instanceof, so null never matches any type.
 * Each as method checks its test inside an assert and then casts, so it relies on the caller
 * having tested first. Each expect method joins the two and throws UnexpectedResultException,
 * carrying the original value, when the test fails. One shared instance is exposed through a
 * static field, and no method reads or writes any state, so the methods can be called in any
 * order.
 */
package org.jruby.truffle.nodes;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.UnexpectedResultException;

import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyBignum;
import org.jruby.truffle.runtime.core.RubyBinding;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyEncoding;
import org.jruby.truffle.runtime.core.RubyEncodingConverter;
import org.jruby.truffle.runtime.core.RubyException;
import org.jruby.truffle.runtime.core.RubyFiber;
import org.jruby.truffle.runtime.core.RubyFile;
import org.jruby.truffle.runtime.core.RubyHash;
import org.jruby.truffle.runtime.core.RubyMatchData;
import org.jruby.truffle.runtime.core.RubyMethod;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyRange;
import org.jruby.truffle.runtime.core.RubyRegexp;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.core.RubySymbol;
import org.jruby.truffle.runtime.core.RubyThread;
import org.jruby.truffle.runtime.core.RubyTime;
import org.jruby.truffle.runtime.core.RubyUnboundMethod;

/**
 * The annotation names RubyTypes, which this class extends; the class is final, so none of these
 * checks can be overridden further down.
 */
@GeneratedBy(RubyTypes.class)
public final class RubyTypesGen extends RubyTypes {

    /**
     * Shared instance that callers use instead of making their own; the class has no instance
     * fields, so this one object serves every caller and thread alike.
     */
    public static final RubyTypesGen RUBYTYPES = new RubyTypesGen();

    /**
     * Protected rather than private, so code in the same package can still create instances, but
     * since instances carry no state the static RUBYTYPES object is all that is needed.
     */
    protected RubyTypesGen() {
    }

    /**
     * Every is method has this shape: one instanceof test, which is false for null and true for
     * the named type and any subclass of it.
     */
    public boolean isUndefinedPlaceholder(Object value) {
        return value instanceof UndefinedPlaceholder;
    }

    public UndefinedPlaceholder asUndefinedPlaceholder(Object value) {
        // The assert runs only when Java assertions are enabled; with them off, a wrong value goes
        // on to the cast and fails there with ClassCastException instead of this message. Call the
        // matching is method first when the type is not already known.
        assert isUndefinedPlaceholder(value) : "RubyTypesGen.asUndefinedPlaceholder: UndefinedPlaceholder expected";
        return (UndefinedPlaceholder) value;
    }

    /**
     * Every expect method is the checked form of its as method: it tests, casts on success and
     * otherwise throws, so a caller that assumed one type can catch the exception and carry on
     * with the general value.
     */
    public UndefinedPlaceholder expectUndefinedPlaceholder(Object value) throws UnexpectedResultException {
        if (isUndefinedPlaceholder(value)) {
            return asUndefinedPlaceholder(value);
        } else {
            // The exception keeps the rejected value, so the caller can read it back with
            // getResult() and need not compute it again; for a null input the stored result is
            // null.
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isBoolean(Object value) {
        // Matches only boxed Boolean objects; no other value is treated as true or false by this
        // check.
        return value instanceof Boolean;
    }

    public boolean asBoolean(Object value) {
        assert isBoolean(value) : "RubyTypesGen.asBoolean: Boolean expected";
        // Unboxes to a primitive boolean; a null would throw NullPointerException here, and the
        // assert above only catches that earlier when assertions are on.
        return (Boolean) value;
    }

    public boolean expectBoolean(Object value) throws UnexpectedResultException {
        if (isBoolean(value)) {
            return asBoolean(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isByte(Object value) {
        // The boxed number tests are exact: isByte(Integer.valueOf(1)) is false and
        // isInteger(Byte.valueOf((byte) 1)) is false, because instanceof never widens or narrows
        // numbers.
        return value instanceof Byte;
    }

    public byte asByte(Object value) {
        assert isByte(value) : "RubyTypesGen.asByte: Byte expected";
        return (Byte) value;
    }

    public byte expectByte(Object value) throws UnexpectedResultException {
        if (isByte(value)) {
            return asByte(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isInteger(Object value) {
        return value instanceof Integer;
    }

    public int asInteger(Object value) {
        assert isInteger(value) : "RubyTypesGen.asInteger: Integer expected";
        return (Integer) value;
    }

    /**
     * Returns a primitive int, so a successful call hands back no boxed object;
     * expectInteger(Long.valueOf(5)) still throws, because a Long is not an Integer even when its
     * value fits.
     */
    public int expectInteger(Object value) throws UnexpectedResultException {
        if (isInteger(value)) {
            return asInteger(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isCharacter(Object value) {
        // Character is its own boxed type, apart from the numeric ones, so a char value never
        // passes isInteger or isShort.
        return value instanceof Character;
    }

    public char asCharacter(Object value) {
        assert isCharacter(value) : "RubyTypesGen.asCharacter: Character expected";
        return (Character) value;
    }

    public char expectCharacter(Object value) throws UnexpectedResultException {
        if (isCharacter(value)) {
            return asCharacter(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isShort(Object value) {
        return value instanceof Short;
    }

    public short asShort(Object value) {
        assert isShort(value) : "RubyTypesGen.asShort: Short expected";
        return (Short) value;
    }

    public short expectShort(Object value) throws UnexpectedResultException {
        if (isShort(value)) {
            return asShort(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isLong(Object value) {
        // Long values are kept apart from Integer ones: a caller that accepts either must test
        // both, for example isInteger first and then isLong.
        return value instanceof Long;
    }

    public long asLong(Object value) {
        assert isLong(value) : "RubyTypesGen.asLong: Long expected";
        return (Long) value;
    }

    public long expectLong(Object value) throws UnexpectedResultException {
        if (isLong(value)) {
            return asLong(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isFloat(Object value) {
        // Float and Double are separate checks; a Float holding 1.5f fails isDouble, and asDouble
        // on it trips the assert or throws ClassCastException.
        return value instanceof Float;
    }

    public float asFloat(Object value) {
        assert isFloat(value) : "RubyTypesGen.asFloat: Float expected";
        return (Float) value;
    }

    public float expectFloat(Object value) throws UnexpectedResultException {
        if (isFloat(value)) {
            return asFloat(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isDouble(Object value) {
        return value instanceof Double;
    }

    public double asDouble(Object value) {
        assert isDouble(value) : "RubyTypesGen.asDouble: Double expected";
        return (Double) value;
    }

    public double expectDouble(Object value) throws UnexpectedResultException {
        if (isDouble(value)) {
            return asDouble(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isString(Object value) {
        // Tests for java.lang.String, not the Ruby string type, which has its own isRubyString
        // check further down.
        return value instanceof String;
    }

    public String asString(Object value) {
        assert isString(value) : "RubyTypesGen.asString: String expected";
        return (String) value;
    }

    public String expectString(Object value) throws UnexpectedResultException {
        if (isString(value)) {
            return asString(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyBignum(Object value) {
        // RubyBignum is tested apart from Integer and Long, so a boxed Long holding a large value
        // does not pass this test.
        return value instanceof RubyBignum;
    }

    public RubyBignum asRubyBignum(Object value) {
        assert isRubyBignum(value) : "RubyTypesGen.asRubyBignum: RubyBignum expected";
        return (RubyBignum) value;
    }

    public RubyBignum expectRubyBignum(Object value) throws UnexpectedResultException {
        if (isRubyBignum(value)) {
            return asRubyBignum(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isIntegerFixnumRange(Object value) {
        // The three range checks test the nested types IntegerFixnumRange, LongFixnumRange and
        // ObjectRange; isRubyRange further down tests the outer RubyRange type. Which of these
        // tests a given range passes depends on how those types are related, not on anything in
        // these methods.
        return value instanceof RubyRange.IntegerFixnumRange;
    }

    public RubyRange.IntegerFixnumRange asIntegerFixnumRange(Object value) {
        assert isIntegerFixnumRange(value) : "RubyTypesGen.asIntegerFixnumRange: IntegerFixnumRange expected";
        return (RubyRange.IntegerFixnumRange) value;
    }

    public RubyRange.IntegerFixnumRange expectIntegerFixnumRange(Object value) throws UnexpectedResultException {
        if (isIntegerFixnumRange(value)) {
            return asIntegerFixnumRange(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isLongFixnumRange(Object value) {
        return value instanceof RubyRange.LongFixnumRange;
    }

    public RubyRange.LongFixnumRange asLongFixnumRange(Object value) {
        assert isLongFixnumRange(value) : "RubyTypesGen.asLongFixnumRange: LongFixnumRange expected";
        return (RubyRange.LongFixnumRange) value;
    }

    public RubyRange.LongFixnumRange expectLongFixnumRange(Object value) throws UnexpectedResultException {
        if (isLongFixnumRange(value)) {
            return asLongFixnumRange(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isObjectRange(Object value) {
        return value instanceof RubyRange.ObjectRange;
    }

    public RubyRange.ObjectRange asObjectRange(Object value) {
        assert isObjectRange(value) : "RubyTypesGen.asObjectRange: ObjectRange expected";
        return (RubyRange.ObjectRange) value;
    }

    public RubyRange.ObjectRange expectObjectRange(Object value) throws UnexpectedResultException {
        if (isObjectRange(value)) {
            return asObjectRange(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyArray(Object value) {
        return value instanceof RubyArray;
    }

    public RubyArray asRubyArray(Object value) {
        assert isRubyArray(value) : "RubyTypesGen.asRubyArray: RubyArray expected";
        return (RubyArray) value;
    }

    public RubyArray expectRubyArray(Object value) throws UnexpectedResultException {
        if (isRubyArray(value)) {
            return asRubyArray(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyBinding(Object value) {
        return value instanceof RubyBinding;
    }

    public RubyBinding asRubyBinding(Object value) {
        assert isRubyBinding(value) : "RubyTypesGen.asRubyBinding: RubyBinding expected";
        return (RubyBinding) value;
    }

    public RubyBinding expectRubyBinding(Object value) throws UnexpectedResultException {
        if (isRubyBinding(value)) {
            return asRubyBinding(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyClass(Object value) {
        // isRubyClass and isRubyModule are separate tests; whether a value passes both follows
        // from how RubyClass and RubyModule are related, since each test only checks its own type.
        return value instanceof RubyClass;
    }

    public RubyClass asRubyClass(Object value) {
        assert isRubyClass(value) : "RubyTypesGen.asRubyClass: RubyClass expected";
        return (RubyClass) value;
    }

    public RubyClass expectRubyClass(Object value) throws UnexpectedResultException {
        if (isRubyClass(value)) {
            return asRubyClass(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyException(Object value) {
        return value instanceof RubyException;
    }

    public RubyException asRubyException(Object value) {
        assert isRubyException(value) : "RubyTypesGen.asRubyException: RubyException expected";
        return (RubyException) value;
    }

    public RubyException expectRubyException(Object value) throws UnexpectedResultException {
        if (isRubyException(value)) {
            return asRubyException(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyFiber(Object value) {
        return value instanceof RubyFiber;
    }

    public RubyFiber asRubyFiber(Object value) {
        assert isRubyFiber(value) : "RubyTypesGen.asRubyFiber: RubyFiber expected";
        return (RubyFiber) value;
    }

    public RubyFiber expectRubyFiber(Object value) throws UnexpectedResultException {
        if (isRubyFiber(value)) {
            return asRubyFiber(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyFile(Object value) {
        return value instanceof RubyFile;
    }

    public RubyFile asRubyFile(Object value) {
        assert isRubyFile(value) : "RubyTypesGen.asRubyFile: RubyFile expected";
        return (RubyFile) value;
    }

    public RubyFile expectRubyFile(Object value) throws UnexpectedResultException {
        if (isRubyFile(value)) {
            return asRubyFile(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyHash(Object value) {
        return value instanceof RubyHash;
    }

    public RubyHash asRubyHash(Object value) {
        assert isRubyHash(value) : "RubyTypesGen.asRubyHash: RubyHash expected";
        return (RubyHash) value;
    }

    public RubyHash expectRubyHash(Object value) throws UnexpectedResultException {
        if (isRubyHash(value)) {
            return asRubyHash(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyMatchData(Object value) {
        return value instanceof RubyMatchData;
    }

    public RubyMatchData asRubyMatchData(Object value) {
        assert isRubyMatchData(value) : "RubyTypesGen.asRubyMatchData: RubyMatchData expected";
        return (RubyMatchData) value;
    }

    public RubyMatchData expectRubyMatchData(Object value) throws UnexpectedResultException {
        if (isRubyMatchData(value)) {
            return asRubyMatchData(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyModule(Object value) {
        return value instanceof RubyModule;
    }

    public RubyModule asRubyModule(Object value) {
        assert isRubyModule(value) : "RubyTypesGen.asRubyModule: RubyModule expected";
        return (RubyModule) value;
    }

    public RubyModule expectRubyModule(Object value) throws UnexpectedResultException {
        if (isRubyModule(value)) {
            return asRubyModule(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyNilClass(Object value) {
        // Tests for the RubyNilClass type; a Java null fails this test, as it fails every test
        // here.
        return value instanceof RubyNilClass;
    }

    public RubyNilClass asRubyNilClass(Object value) {
        assert isRubyNilClass(value) : "RubyTypesGen.asRubyNilClass: RubyNilClass expected";
        return (RubyNilClass) value;
    }

    public RubyNilClass expectRubyNilClass(Object value) throws UnexpectedResultException {
        if (isRubyNilClass(value)) {
            return asRubyNilClass(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyProc(Object value) {
        return value instanceof RubyProc;
    }

    public RubyProc asRubyProc(Object value) {
        assert isRubyProc(value) : "RubyTypesGen.asRubyProc: RubyProc expected";
        return (RubyProc) value;
    }

    public RubyProc expectRubyProc(Object value) throws UnexpectedResultException {
        if (isRubyProc(value)) {
            return asRubyProc(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyRange(Object value) {
        // Tests the outer RubyRange type, apart from the three nested range checks above, so pick
        // the one that matches the type the caller needs.
        return value instanceof RubyRange;
    }

    public RubyRange asRubyRange(Object value) {
        assert isRubyRange(value) : "RubyTypesGen.asRubyRange: RubyRange expected";
        return (RubyRange) value;
    }

    public RubyRange expectRubyRange(Object value) throws UnexpectedResultException {
        if (isRubyRange(value)) {
            return asRubyRange(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyRegexp(Object value) {
        return value instanceof RubyRegexp;
    }

    public RubyRegexp asRubyRegexp(Object value) {
        assert isRubyRegexp(value) : "RubyTypesGen.asRubyRegexp: RubyRegexp expected";
        return (RubyRegexp) value;
    }

    public RubyRegexp expectRubyRegexp(Object value) throws UnexpectedResultException {
        if (isRubyRegexp(value)) {
            return asRubyRegexp(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyString(Object value) {
        // A Java String can never be a RubyString, since String is final, so each value passes at
        // most one of isString and isRubyString.
        return value instanceof RubyString;
    }

    public RubyString asRubyString(Object value) {
        assert isRubyString(value) : "RubyTypesGen.asRubyString: RubyString expected";
        return (RubyString) value;
    }

    public RubyString expectRubyString(Object value) throws UnexpectedResultException {
        if (isRubyString(value)) {
            return asRubyString(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyEncoding(Object value) {
        return value instanceof RubyEncoding;
    }

    public RubyEncoding asRubyEncoding(Object value) {
        assert isRubyEncoding(value) : "RubyTypesGen.asRubyEncoding: RubyEncoding expected";
        return (RubyEncoding) value;
    }

    public RubyEncoding expectRubyEncoding(Object value) throws UnexpectedResultException {
        if (isRubyEncoding(value)) {
            return asRubyEncoding(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubySymbol(Object value) {
        return value instanceof RubySymbol;
    }

    public RubySymbol asRubySymbol(Object value) {
        assert isRubySymbol(value) : "RubyTypesGen.asRubySymbol: RubySymbol expected";
        return (RubySymbol) value;
    }

    public RubySymbol expectRubySymbol(Object value) throws UnexpectedResultException {
        if (isRubySymbol(value)) {
            return asRubySymbol(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyThread(Object value) {
        return value instanceof RubyThread;
    }

    public RubyThread asRubyThread(Object value) {
        assert isRubyThread(value) : "RubyTypesGen.asRubyThread: RubyThread expected";
        return (RubyThread) value;
    }

    public RubyThread expectRubyThread(Object value) throws UnexpectedResultException {
        if (isRubyThread(value)) {
            return asRubyThread(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyTime(Object value) {
        return value instanceof RubyTime;
    }

    public RubyTime asRubyTime(Object value) {
        assert isRubyTime(value) : "RubyTypesGen.asRubyTime: RubyTime expected";
        return (RubyTime) value;
    }

    public RubyTime expectRubyTime(Object value) throws UnexpectedResultException {
        if (isRubyTime(value)) {
            return asRubyTime(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyEncodingConverter(Object value) {
        return value instanceof RubyEncodingConverter;
    }

    public RubyEncodingConverter asRubyEncodingConverter(Object value) {
        assert isRubyEncodingConverter(value) : "RubyTypesGen.asRubyEncodingConverter: RubyEncodingConverter expected";
        return (RubyEncodingConverter) value;
    }

    public RubyEncodingConverter expectRubyEncodingConverter(Object value) throws UnexpectedResultException {
        if (isRubyEncodingConverter(value)) {
            return asRubyEncodingConverter(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyMethod(Object value) {
        // RubyMethod and RubyUnboundMethod are tested separately; each test matches only its own
        // type and subclasses of it.
        return value instanceof RubyMethod;
    }

    public RubyMethod asRubyMethod(Object value) {
        assert isRubyMethod(value) : "RubyTypesGen.asRubyMethod: RubyMethod expected";
        return (RubyMethod) value;
    }

    public RubyMethod expectRubyMethod(Object value) throws UnexpectedResultException {
        if (isRubyMethod(value)) {
            return asRubyMethod(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyUnboundMethod(Object value) {
        return value instanceof RubyUnboundMethod;
    }

    public RubyUnboundMethod asRubyUnboundMethod(Object value) {
        assert isRubyUnboundMethod(value) : "RubyTypesGen.asRubyUnboundMethod: RubyUnboundMethod expected";
        return (RubyUnboundMethod) value;
    }

    public RubyUnboundMethod expectRubyUnboundMethod(Object value) throws UnexpectedResultException {
        if (isRubyUnboundMethod(value)) {
            return asRubyUnboundMethod(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isRubyBasicObject(Object value) {
        // If another type listed here extends RubyBasicObject, it passes this test too, so a
        // caller testing types one after another gets the narrower type only by testing it before
        // this one.
        return value instanceof RubyBasicObject;
    }

    public RubyBasicObject asRubyBasicObject(Object value) {
        assert isRubyBasicObject(value) : "RubyTypesGen.asRubyBasicObject: RubyBasicObject expected";
        return (RubyBasicObject) value;
    }

    public RubyBasicObject expectRubyBasicObject(Object value) throws UnexpectedResultException {
        if (isRubyBasicObject(value)) {
            return asRubyBasicObject(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isThreadLocal(Object value) {
        // Uses the raw ThreadLocal type, so any ThreadLocal matches whatever its type argument,
        // since generics are erased at run time; asThreadLocal likewise returns a raw ThreadLocal.
        return value instanceof ThreadLocal;
    }

    public ThreadLocal asThreadLocal(Object value) {
        assert isThreadLocal(value) : "RubyTypesGen.asThreadLocal: ThreadLocal expected";
        return (ThreadLocal) value;
    }

    public ThreadLocal expectThreadLocal(Object value) throws UnexpectedResultException {
        if (isThreadLocal(value)) {
            return asThreadLocal(value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public boolean isObjectArray(Object value) {
        // Because Java arrays are covariant, a String[] also passes this test, while primitive
        // arrays such as int[] do not.
        return value instanceof Object[];
    }

    public Object[] asObjectArray(Object value) {
        assert isObjectArray(value) : "RubyTypesGen.asObjectArray: Object[] expected";
        // The cast returns the same array object, not a copy, and keeps its runtime type, so
        // storing a non-String into an array that is really a String[] throws ArrayStoreException.
        return (Object[]) value;
    }

    public Object[] expectObjectArray(Object value) throws UnexpectedResultException {
        if (isObjectArray(value)) {
            return asObjectArray(value);
        } else {
            // Same failure path as the other expect methods: the array travels in the exception,
            // so the caller can still use it after the failed check.
            throw new UnexpectedResultException(value);
        }
    }
}
