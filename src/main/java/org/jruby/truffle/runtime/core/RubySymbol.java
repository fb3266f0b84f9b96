/*
 * Interns symbols. The constructor is private, so only SymbolTable makes them, and it makes one
 * per name, so symbols of one table compare by identity.
 */
package org.jruby.truffle.runtime.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A Symbol; there is one per name, kept in the context's symbol table.
 */
public final class RubySymbol extends RubyBasicObject {

    private final String symbol;

    private RubySymbol(RubyClass symbolClass, String symbol) {
        super(symbolClass);
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return symbol;
    }

    public static final class SymbolTable {

        private final RubyClass symbolClass;
        private final Map<String, RubySymbol> symbols = new LinkedHashMap<>();

        public SymbolTable(RubyClass symbolClass) {
            this.symbolClass = symbolClass;
        }

        /**
         * Synchronized, so two threads asking for a new name at once cannot each create a
         * different symbol for it.
         */
        public synchronized RubySymbol getSymbol(String name) {
            RubySymbol symbol = symbols.get(name);
            if (symbol == null) {
                symbol = new RubySymbol(symbolClass, name);
                symbols.put(name, symbol);
            }
            return symbol;
        }

        /**
         * Copies under the lock, so callers can iterate while other threads add symbols.
         */
        public synchronized Collection<RubySymbol> allSymbols() {
            return new ArrayList<>(symbols.values());
        }

    }

}
