/*
 * Adds nothing to TypedProvider beyond keeping its type parameter.
 */
package com.prinenia;

public interface ValueFactory<T> extends TypedProvider<T> {
}
