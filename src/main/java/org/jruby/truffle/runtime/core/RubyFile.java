package org.jruby.truffle.runtime.core;

import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * A File: the channel that IO.open opened, until it closes it.
 */
public class RubyFile extends RubyBasicObject {

    /**
     * Final: once closed, the File keeps its closed channel and can't be reopened.
     */
    private final FileChannel channel;

    public RubyFile(RubyClass fileClass, FileChannel channel) {
        super(fileClass);
        this.channel = channel;
    }

    public void close() throws IOException {
        channel.close();
    }

}
