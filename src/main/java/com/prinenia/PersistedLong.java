/*
 * Holds a long stored under one SharedPreferences key. The value is read lazily on the first get
 * and cached, and set writes through with apply while updating the cache. Both methods are
 * annotated for worker threads and share unsynchronized fields.
 */
package com.prinenia;

import android.content.SharedPreferences;

import androidx.annotation.WorkerThread;

public final class PersistedLong {
  public final PrefsStore prefs;

  public final String key;

  public final long defaultValue;

  public long cachedValue;

  public boolean initialized;

  public PersistedLong(PrefsStore prefs, String key, long defaultValue) {
    this.prefs = prefs;
    Preconditions.validateString(key);
    this.key = key;
    this.defaultValue = defaultValue;
  }

  @WorkerThread
  public final long get() {
    // Only the first get reads storage, falling back to defaultValue; later calls return the
    // cache.
    if (!this.initialized) {
      this.initialized = true;
      this.cachedValue = this.prefs.getPreferences().getLong(this.key, this.defaultValue);
    }
    return this.cachedValue;
  }

  @WorkerThread
  public final void set(long value) {
    SharedPreferences.Editor editor = this.prefs.getPreferences().edit();
    editor.putLong(this.key, value);
    editor.apply();
    this.cachedValue = value;
  }
}
