/*
 * An empty interface; AdEventComponent holds one as its config.
 */
package com.prinenia;

public interface AdConfigSource {
}
