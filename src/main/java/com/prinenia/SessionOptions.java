/*
 * Empty interface with no declared methods.
 */
package com.prinenia;

public interface SessionOptions {
}
