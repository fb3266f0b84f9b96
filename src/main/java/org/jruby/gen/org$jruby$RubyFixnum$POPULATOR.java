/*
 * Installs the Ruby-callable methods of RubyFixnum on a module. For each of thirty-three Java
 * methods it builds a dedicated invoker object, passes it to the inherited populateMethod along
 * with its arity, Java name and Java signature, and adds it to the module under its Ruby name. One
 * local variable carries each invoker through those steps before the next invoker replaces it.
 * After every method is added, the same thirty-three Java-to-Ruby name pairs are passed to the
 * runtime taken from the module. The op_mod invoker is the only one added under two Ruby names.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyBoolean;
import org.jruby.RubyFixnum;
import org.jruby.RubyFixnum$INVOKER$i$0$0$abs;
import org.jruby.RubyFixnum$INVOKER$i$0$0$bit_length;
import org.jruby.RubyFixnum$INVOKER$i$0$0$even_p;
import org.jruby.RubyFixnum$INVOKER$i$0$0$magnitude;
import org.jruby.RubyFixnum$INVOKER$i$0$0$odd_p;
import org.jruby.RubyFixnum$INVOKER$i$0$0$op_neg;
import org.jruby.RubyFixnum$INVOKER$i$0$0$op_uminus;
import org.jruby.RubyFixnum$INVOKER$i$0$0$size;
import org.jruby.RubyFixnum$INVOKER$i$0$0$succ;
import org.jruby.RubyFixnum$INVOKER$i$0$0$times;
import org.jruby.RubyFixnum$INVOKER$i$0$0$to_f;
import org.jruby.RubyFixnum$INVOKER$i$0$0$zero_p;
import org.jruby.RubyFixnum$INVOKER$i$1$0$div_div;
import org.jruby.RubyFixnum$INVOKER$i$1$0$divmod;
import org.jruby.RubyFixnum$INVOKER$i$1$0$op_and;
import org.jruby.RubyFixnum$INVOKER$i$1$0$op_aref;
import org.jruby.RubyFixnum$INVOKER$i$1$0$op_cmp;
import org.jruby.RubyFixnum$INVOKER$i$1$0$op_div;
import org.jruby.RubyFixnum$INVOKER$i$1$0$op_equal;
import org.jruby.RubyFixnum$INVOKER$i$1$0$op_ge;
import org.jruby.RubyFixnum$INVOKER$i$1$0$op_gt;
import org.jruby.RubyFixnum$INVOKER$i$1$0$op_le;
import org.jruby.RubyFixnum$INVOKER$i$1$0$op_lshift;
import org.jruby.RubyFixnum$INVOKER$i$1$0$op_lt;
import org.jruby.RubyFixnum$INVOKER$i$1$0$op_minus;
import org.jruby.RubyFixnum$INVOKER$i$1$0$op_mod;
import org.jruby.RubyFixnum$INVOKER$i$1$0$op_mul;
import org.jruby.RubyFixnum$INVOKER$i$1$0$op_or;
import org.jruby.RubyFixnum$INVOKER$i$1$0$op_plus;
import org.jruby.RubyFixnum$INVOKER$i$1$0$op_pow;
import org.jruby.RubyFixnum$INVOKER$i$1$0$op_rshift;
import org.jruby.RubyFixnum$INVOKER$i$1$0$op_xor;
import org.jruby.RubyFixnum$INVOKER$i$to_s;
import org.jruby.RubyModule;
import org.jruby.RubyString;
import org.jruby.anno.TypePopulator;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Registers the invokers for RubyFixnum's methods on the module and records their bound names with the runtime.
 */
public class org$jruby$RubyFixnum$POPULATOR extends TypePopulator {
    /**
     * Runs the entries one after another against the given module. Every entry below uses public
     * visibility, FrameNoneScopeNone for both call configurations and false for both boolean
     * flags. A new entry that needs other settings must change those arguments rather than copy a
     * neighbouring block unchanged.
     */
    @Override
    public void populate(RubyModule cls, Class clazz) {
        // The runtime is fetched once from the module and is used only by the addBoundMethod calls
        // at the end, after all invokers are in place.
        Ruby runtime = cls.getRuntime();
        // Reused for every invoker in turn. Each invoker must be populated and added before this
        // variable is reassigned, or it is dropped without ever reaching the module.
        JavaMethod method;
        // Every block follows the same three steps: construct the invoker for this module with
        // public visibility, describe it with populateMethod, then add it under its Ruby name. The
        // arity passed to populateMethod matches the first number in the invoker class name: 1 for
        // i$1$0 here, and 0 for the i$0$0 invokers such as size.
        method = new RubyFixnum$INVOKER$i$1$0$op_aref(cls, Visibility.PUBLIC);
        // The parameter array lists the Java method's own parameters. Here that is only the
        // argument object, with no ThreadContext, while most of the one-argument operators further
        // down take ThreadContext first. Keep the array in step with the signature of the method
        // named in the string beside it.
        populateMethod(
                method,
                1,
                "op_aref",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "op_aref", IRubyObject.class,
                new Class[]{IRubyObject.class},
                CallConfiguration.FrameNoneScopeNone);
        // Ruby code reaches this invoker as [], so the Ruby name and the Java name op_aref differ.
        // The same pair is repeated in the addBoundMethod list below.
        cls.addMethodAtBootTimeOnly("[]", method);
        // size and to_f take neither a Ruby argument nor a ThreadContext, which gives them arity 0
        // and an empty parameter array.
        method = new RubyFixnum$INVOKER$i$0$0$size(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                0,
                "size",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "size", IRubyObject.class,
                new Class[]{},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("size", method);
        method = new RubyFixnum$INVOKER$i$0$0$to_f(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                0,
                "to_f",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "to_f", IRubyObject.class,
                new Class[]{},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("to_f", method);
        // odd_p and even_p are the two entries declared to return RubyBoolean rather than
        // IRubyObject, which is the only use of the RubyBoolean import.
        method = new RubyFixnum$INVOKER$i$0$0$odd_p(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                0,
                "odd_p",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "odd_p", RubyBoolean.class,
                new Class[]{ThreadContext.class},
                CallConfiguration.FrameNoneScopeNone);
        // The Ruby name ending in a question mark comes from a Java name ending in _p: odd_p
        // becomes odd?, and later even_p and zero_p become even? and zero?.
        cls.addMethodAtBootTimeOnly("odd?", method);
        // The Java name div_div is exposed as div, not as /. The / operator is bound separately to
        // op_div further down, so the two are distinct entries.
        method = new RubyFixnum$INVOKER$i$1$0$div_div(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                1,
                "div_div",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "div_div", IRubyObject.class,
                new Class[]{ThreadContext.class, IRubyObject.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("div", method);
        method = new RubyFixnum$INVOKER$i$1$0$op_ge(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                1,
                "op_ge",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "op_ge", IRubyObject.class,
                new Class[]{ThreadContext.class, IRubyObject.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly(">=", method);
        method = new RubyFixnum$INVOKER$i$1$0$op_cmp(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                1,
                "op_cmp",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "op_cmp", IRubyObject.class,
                new Class[]{ThreadContext.class, IRubyObject.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("<=>", method);
        // to_s is the only invoker whose class name carries no arity digits, and it alone passes
        // -1 as its arity. Its parameter array is empty and its declared return type is
        // RubyString, the only use of that import.
        method = new RubyFixnum$INVOKER$i$to_s(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                -1,
                "to_s",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "to_s", RubyString.class,
                new Class[]{},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("to_s", method);
        method = new RubyFixnum$INVOKER$i$1$0$op_equal(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                1,
                "op_equal",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "op_equal", IRubyObject.class,
                new Class[]{ThreadContext.class, IRubyObject.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("==", method);
        method = new RubyFixnum$INVOKER$i$1$0$op_xor(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                1,
                "op_xor",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "op_xor", IRubyObject.class,
                new Class[]{ThreadContext.class, IRubyObject.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("^", method);
        // succ takes a ThreadContext but no Ruby argument. Its arity is therefore 0 even though
        // its parameter array holds one class, which shows that the arity counts Ruby arguments,
        // not Java parameters.
        method = new RubyFixnum$INVOKER$i$0$0$succ(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                0,
                "succ",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "succ", IRubyObject.class,
                new Class[]{ThreadContext.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("succ", method);
        method = new RubyFixnum$INVOKER$i$1$0$op_pow(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                1,
                "op_pow",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "op_pow", IRubyObject.class,
                new Class[]{ThreadContext.class, IRubyObject.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("**", method);
        // op_uminus takes no parameters at all and is added as -@, the name Ruby uses for unary
        // minus. Binary minus is a separate one-argument entry, op_minus, added as - further down.
        method = new RubyFixnum$INVOKER$i$0$0$op_uminus(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                0,
                "op_uminus",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "op_uminus", IRubyObject.class,
                new Class[]{},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("-@", method);
        method = new RubyFixnum$INVOKER$i$1$0$op_and(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                1,
                "op_and",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "op_and", IRubyObject.class,
                new Class[]{ThreadContext.class, IRubyObject.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("&", method);
        method = new RubyFixnum$INVOKER$i$1$0$divmod(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                1,
                "divmod",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "divmod", IRubyObject.class,
                new Class[]{ThreadContext.class, IRubyObject.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("divmod", method);
        method = new RubyFixnum$INVOKER$i$0$0$times(cls, Visibility.PUBLIC);
        // times is the only entry whose parameter array includes Block, placed after
        // ThreadContext. The block does not count toward the arity, which stays 0.
        populateMethod(
                method,
                0,
                "times",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "times", IRubyObject.class,
                new Class[]{ThreadContext.class, Block.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("times", method);
        method = new RubyFixnum$INVOKER$i$1$0$op_mod(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                1,
                "op_mod",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "op_mod", IRubyObject.class,
                new Class[]{ThreadContext.class, IRubyObject.class},
                CallConfiguration.FrameNoneScopeNone);
        // The invoker populated as op_mod is added here under % and again on the next line.
        cls.addMethodAtBootTimeOnly("%", method);
        // The same invoker object is added a second time as modulo, so % and modulo share one
        // method instance and one populateMethod description. Only % appears in the addBoundMethod
        // list for op_mod.
        cls.addMethodAtBootTimeOnly("modulo", method);
        method = new RubyFixnum$INVOKER$i$0$0$even_p(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                0,
                "even_p",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "even_p", RubyBoolean.class,
                new Class[]{ThreadContext.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("even?", method);
        method = new RubyFixnum$INVOKER$i$1$0$op_mul(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                1,
                "op_mul",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "op_mul", IRubyObject.class,
                new Class[]{ThreadContext.class, IRubyObject.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("*", method);
        method = new RubyFixnum$INVOKER$i$0$0$magnitude(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                0,
                "magnitude",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "magnitude", IRubyObject.class,
                new Class[]{ThreadContext.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("magnitude", method);
        method = new RubyFixnum$INVOKER$i$1$0$op_plus(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                1,
                "op_plus",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "op_plus", IRubyObject.class,
                new Class[]{ThreadContext.class, IRubyObject.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("+", method);
        method = new RubyFixnum$INVOKER$i$0$0$zero_p(cls, Visibility.PUBLIC);
        // zero_p, unlike odd_p and even_p, declares IRubyObject as its return type and takes no
        // ThreadContext. Entries that share the _p naming therefore do not share a signature, and
        // each parameter array must be written for its own method.
        populateMethod(
                method,
                0,
                "zero_p",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "zero_p", IRubyObject.class,
                new Class[]{},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("zero?", method);
        method = new RubyFixnum$INVOKER$i$1$0$op_div(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                1,
                "op_div",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "op_div", IRubyObject.class,
                new Class[]{ThreadContext.class, IRubyObject.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("/", method);
        method = new RubyFixnum$INVOKER$i$1$0$op_minus(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                1,
                "op_minus",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "op_minus", IRubyObject.class,
                new Class[]{ThreadContext.class, IRubyObject.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("-", method);
        method = new RubyFixnum$INVOKER$i$1$0$op_rshift(cls, Visibility.PUBLIC);
        // op_rshift and op_lshift take the argument without a ThreadContext, matching op_aref
        // rather than the other binary operators. Their parameter arrays hold IRubyObject alone.
        populateMethod(
                method,
                1,
                "op_rshift",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "op_rshift", IRubyObject.class,
                new Class[]{IRubyObject.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly(">>", method);
        method = new RubyFixnum$INVOKER$i$0$0$bit_length(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                0,
                "bit_length",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "bit_length", IRubyObject.class,
                new Class[]{ThreadContext.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("bit_length", method);
        method = new RubyFixnum$INVOKER$i$1$0$op_le(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                1,
                "op_le",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "op_le", IRubyObject.class,
                new Class[]{ThreadContext.class, IRubyObject.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("<=", method);
        method = new RubyFixnum$INVOKER$i$1$0$op_lshift(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                1,
                "op_lshift",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "op_lshift", IRubyObject.class,
                new Class[]{IRubyObject.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("<<", method);
        method = new RubyFixnum$INVOKER$i$0$0$abs(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                0,
                "abs",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "abs", IRubyObject.class,
                new Class[]{ThreadContext.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("abs", method);
        method = new RubyFixnum$INVOKER$i$0$0$op_neg(cls, Visibility.PUBLIC);
        // The Ruby name comes only from the string in the add call, not from the Java name. op_neg
        // is added as ~, while op_uminus was added as -@ above.
        populateMethod(
                method,
                0,
                "op_neg",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "op_neg", IRubyObject.class,
                new Class[]{},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("~", method);
        method = new RubyFixnum$INVOKER$i$1$0$op_or(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                1,
                "op_or",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "op_or", IRubyObject.class,
                new Class[]{ThreadContext.class, IRubyObject.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("|", method);
        method = new RubyFixnum$INVOKER$i$1$0$op_gt(cls, Visibility.PUBLIC);
        populateMethod(
                method,
                1,
                "op_gt",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "op_gt", IRubyObject.class,
                new Class[]{ThreadContext.class, IRubyObject.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly(">", method);
        method = new RubyFixnum$INVOKER$i$1$0$op_lt(cls, Visibility.PUBLIC);
        // < is the last method added. The list that follows holds one line per invoker block
        // above, in the same order, with the same Java and Ruby names, and an added or renamed
        // entry needs a matching change in both places.
        populateMethod(
                method,
                1,
                "op_lt",
                false,
                CallConfiguration.FrameNoneScopeNone,
                false, org.jruby.RubyFixnum.class, "op_lt", IRubyObject.class,
                new Class[]{ThreadContext.class, IRubyObject.class},
                CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("<", method);
        // Each call gives the runtime three strings: the Java class name, the Java method name and
        // the Ruby name it was added under. The class is named by a string here, while
        // populateMethod received it as a Class object, so a renamed class must be updated in both
        // forms.
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_aref", "[]");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "size", "size");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "to_f", "to_f");
        // The _p to ? pairing recorded here matches the odd? registration above. even_p and zero_p
        // follow the same pattern later in the list.
        runtime.addBoundMethod("org.jruby.RubyFixnum", "odd_p", "odd?");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "div_div", "div");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_ge", ">=");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_cmp", "<=>");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "to_s", "to_s");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_equal", "==");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_xor", "^");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "succ", "succ");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_pow", "**");
        // op_uminus is recorded with -@, the unary form. op_minus is recorded with the binary -,
        // eleven lines below.
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_uminus", "-@");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_and", "&");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "divmod", "divmod");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "times", "times");
        // Only % is recorded for op_mod. The modulo name added above has no pair of its own in
        // this list, so the runtime receives thirty-three pairs for thirty-four added names.
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_mod", "%");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "even_p", "even?");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_mul", "*");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "magnitude", "magnitude");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_plus", "+");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "zero_p", "zero?");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_div", "/");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_minus", "-");
        // The shift operators appear here in the same order as their blocks above, each with the
        // operator string it was added under.
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_rshift", ">>");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "bit_length", "bit_length");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_le", "<=");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_lshift", "<<");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "abs", "abs");
        // op_neg is paired with ~ here exactly as it was added above. Changing the Ruby name in
        // one place without the other would leave the module and the runtime's list disagreeing.
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_neg", "~");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_or", "|");
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_gt", ">");
        // The final pair closes the list with <, matching the last invoker added. After this call
        // every Java method in the file has exactly one recorded pair.
        runtime.addBoundMethod("org.jruby.RubyFixnum", "op_lt", "<");
    }
}
