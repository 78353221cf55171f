/*
 * An empty interface that declares no methods, fields or constants.
 */
package com.prinenia;

public interface AdapterConfig {
}
