/*
 * Empty callback interface with no methods.
 */
package com.prinenia;

public interface SessionCallback {
}
