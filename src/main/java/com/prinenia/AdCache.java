/*
 * An empty interface; AdEventComponent holds one as its cache.
 */
package com.prinenia;

public interface AdCache {
}
