package org.jruby.truffle.nodes;

import com.oracle.truffle.api.dsl.TypeSystem;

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
 * The types the nodes specialize on, most specific first; the committed {@link RubyTypesGen} holds
 * the checks and casts for each.
 */
@TypeSystem({UndefinedPlaceholder.class, boolean.class, byte.class, int.class, char.class, short.class, long.class,
        float.class, double.class, String.class, RubyBignum.class, RubyRange.IntegerFixnumRange.class,
        RubyRange.LongFixnumRange.class, RubyRange.ObjectRange.class, RubyArray.class, RubyBinding.class,
        RubyClass.class, RubyException.class, RubyFiber.class, RubyFile.class, RubyHash.class, RubyMatchData.class,
        RubyModule.class, RubyNilClass.class, RubyProc.class, RubyRange.class, RubyRegexp.class, RubyString.class,
        RubyEncoding.class, RubySymbol.class, RubyThread.class, RubyTime.class, RubyEncodingConverter.class,
        RubyMethod.class, RubyUnboundMethod.class, RubyBasicObject.class, ThreadLocal.class, Object[].class})
public class RubyTypes {
}
