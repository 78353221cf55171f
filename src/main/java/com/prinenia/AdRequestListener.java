/*
 * An empty interface; AdAdapter.setAdRequestListener takes one.
 */
package com.prinenia;

public interface AdRequestListener {
}
