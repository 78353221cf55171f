package com.prinenia;

/**
 * Where fetched data came from.
 */
public interface DataKey {
}
