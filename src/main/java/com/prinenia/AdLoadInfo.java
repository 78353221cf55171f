/*
 * An empty interface; AdInfoProvider.getLoadInfo returns one.
 */
package com.prinenia;

public interface AdLoadInfo {
}
