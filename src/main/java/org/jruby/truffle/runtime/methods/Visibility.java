/*
 * The two visibilities an InternalMethod can carry.
 */
package org.jruby.truffle.runtime.methods;

public enum Visibility {
    PUBLIC, PRIVATE
}
