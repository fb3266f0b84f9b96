package org.jruby.truffle.runtime;

import org.jruby.truffle.runtime.core.RubyModule;

/**
 * The nesting of module and class bodies that constants are looked up in first. The translator makes
 * one per body; the module is set when the body runs.
 */
public class LexicalScope {

    private final LexicalScope parent;
    /**
     * Not final, because the scope exists before its body runs. Until setLiveModule is called it
     * holds whatever the constructor was given.
     */
    private RubyModule liveModule;

    public LexicalScope(LexicalScope parent, RubyModule liveModule) {
        this.parent = parent;
        this.liveModule = liveModule;
    }

    public LexicalScope getParent() {
        return parent;
    }

    public RubyModule getLiveModule() {
        return liveModule;
    }

    public void setLiveModule(RubyModule liveModule) {
        this.liveModule = liveModule;
    }

}
