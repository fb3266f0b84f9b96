/*
 * Runs short Ruby scripts through the AST interpreter and compares their whole printed output. The
 * tests cover private-method receivers, uncaught errors and the line they report, arity messages,
 * begin/rescue/else/ensure, and block and loop control flow. Each script is passed to run as
 * separate source lines, and each expected text is built with lines. In every expected output the
 * first line is 0 for a script that finishes and 1 for one that ends in an uncaught error.
 */
package org.jruby.evaluator;

import static org.jruby.RubyRunner.lines;
import static org.jruby.RubyRunner.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ASTInterpreterTest {

    @Test
    public void privateMethodsRefuseAnExplicitReceiver() {
        // Calling f with no receiver works and prints 1. Both 3.f and self.puts fail, because a
        // private method refuses any explicit receiver, even self; the message for the last call
        // names main:Object.
        assertEquals(lines("0", "1", "private method `f' called for 3:Fixnum", "private method `puts' called for main:Object"),
                run("def f; 1; end",
                        "p f",
                        "begin; 3.f; rescue NoMethodError => e; puts e.message; end",
                        "begin; self.puts; rescue NoMethodError => e; puts e.message; end"));
    }

    @Test
    public void missingMethodIsUncaughtNoMethodError() {
        // The uncaught NoMethodError stops the script, so 'after' never prints. The reported -e:2
        // is the position of 3.foo among the source lines.
        assertEquals(lines("1", "before", "-e:2: undefined method `foo' for 3:Fixnum (NoMethodError)"),
                run("puts 'before'", "3.foo", "puts 'after'"));
    }

    @Test
    public void uncaughtErrorNamesTheLineWhereItWasRaised() {
        assertEquals(lines("1", "0", "1", "2", "-e:3: bad 2 (ArgumentError)"),
                run("def check(x)",
                        "  p x",
                        "  raise ArgumentError, \"bad #{x}\" if x > 1",
                        "end",
                        "3.times { |i| check(i) }"));
    }

    @Test
    public void wrongArgumentCountOfRubyMethods() {
        // f takes one or two arguments, so passing three reads "3 for 1..2". g has a required
        // argument plus a splat, so calling it with none reads "0 for 1+".
        assertEquals(lines("0", "wrong number of arguments (3 for 1..2)", "wrong number of arguments (0 for 1+)"),
                run("def f(a, b = 1); end",
                        "def g(a, *rest); end",
                        "begin; f(1, 2, 3); rescue ArgumentError => e; puts e.message; end",
                        "begin; g; rescue ArgumentError => e; puts e.message; end"));
    }

    @Test
    public void rescueElseEnsure() {
        // m(0) runs rescue and then ensure, returning :rescued. m(5) runs else and then ensure,
        // returning :ok, so ensure does not replace the value. In n, return inside the block
        // leaves the method, and 'left' prints first. In the last case TypeError misses the inner
        // ArgumentError clause and reaches the outer bare rescue.
        assertEquals(lines("0", "rescued divided by 0", "ensure", "else", "ensure", ":rescued", ":ok", "left", ":early",
                "#<TypeError: inner>"),
                run("def m(x)",
                        "  begin",
                        "    10 / x",
                        "  rescue ZeroDivisionError => e",
                        "    puts \"rescued #{e.message}\"",
                        "    :rescued",
                        "  else",
                        "    puts 'else'",
                        "    :ok",
                        "  ensure",
                        "    puts 'ensure'",
                        "  end",
                        "end",
                        "p m(0), m(5)",
                        "def n",
                        "  begin",
                        "    3.times { return :early }",
                        "  ensure",
                        "    puts 'left'",
                        "  end",
                        "end",
                        "p n",
                        "begin",
                        "  begin",
                        "    raise TypeError, 'inner'",
                        "  rescue ArgumentError",
                        "    puts 'wrong'",
                        "  end",
                        "rescue => e",
                        "  p e",
                        "end"));
    }

    @Test
    public void blocksCloseOverLocalsAndJump() {
        // next skips the even values of i, so total = 1 + 3 = 4, and times returns its receiver 5.
        // break i * 3 at i == 4 makes times return 12. first_over(20) returns 5, since 5 * 5 = 25
        // > 20. The while loop uses next until i reaches 7 and then breaks.
        assertEquals(lines("0", "4", "5", "12", "5", "[1, 2, 3]", "7"),
                run("total = 0",
                        "r = 5.times { |i| next if i.even?; total += i }",
                        "p total, r",
                        "p 10.times { |i| break i * 3 if i == 4 }",
                        "def first_over(n)",
                        "  10.times { |i| return i if i * i > n }",
                        "end",
                        "p first_over(20)",
                        "def pairs; yield 1, [2, 3]; end",
                        "pairs { |a, (b, c)| p [a, b, c] }",
                        "i = 0",
                        "while true",
                        "  i += 1",
                        "  next if i < 7",
                        "  break",
                        "end",
                        "p i"));
    }
}
