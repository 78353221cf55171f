/*
 * Declares an empty interface with no methods.
 */
package com.prinenia;

public interface ConfigStore {
}
