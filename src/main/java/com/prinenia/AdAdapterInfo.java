/*
 * An empty interface; AdAdapter.InfoSource.getAdapterInfo returns one.
 */
package com.prinenia;

public interface AdAdapterInfo {
}
