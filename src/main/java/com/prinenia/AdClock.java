/*
 * An empty interface; AdEventComponent holds one as its clock.
 */
package com.prinenia;

public interface AdClock {
}
