package com.prinenia;

/**
 * A value kept in a KeyValueStore.
 */
public class StoredValue {
}
