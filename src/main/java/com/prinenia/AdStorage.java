/*
 * An empty interface: it declares no methods, fields or constants.
 */
package com.prinenia;

public interface AdStorage {
}
