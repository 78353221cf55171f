/*
 * Key-value storage contract holding StoredValue entries and boolean flags by key; get may return
 * null.
 */
package com.prinenia;

import androidx.annotation.Nullable;

public interface KeyValueStore {
    void initialize();
    void put(String key, StoredValue value);
    @Nullable StoredValue get(String key);
    void putFlag(String key, boolean value);
}
