/*
 * Declares an empty interface that adds no methods of its own.
 */
package com.prinenia;

public interface AdModule {
}
