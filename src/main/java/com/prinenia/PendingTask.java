/*
 * Marker interface without members, typed by T.
 */
package com.prinenia;

public interface PendingTask<T> {
}
