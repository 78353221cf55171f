/*
 * Fixed-size cache of byte arrays keyed by Uri that evicts the oldest entries first.
 */
package com.prinenia;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UriByteCache {

  public final LinkedHashMap<Uri, byte[]> cache;

  public UriByteCache(final int maxSize) {
    // With access order set to false, eviction follows insertion order. With maxSize 2, putting a,
    // b and then c evicts a. Re-putting an existing key keeps its position. The capacity of
    // maxSize + 1 at load factor 1.0 fits the extra entry that exists briefly before eviction.
    this.cache = new LinkedHashMap<Uri, byte[]>(maxSize + 1, 1.0f, false) {
      @Override
      public boolean removeEldestEntry(final Map.Entry<Uri, byte[]> eldest) {
        return size() > maxSize;
      }
    };
  }

  @Nullable
  public byte[] get(@Nullable Uri uri) {
    // A null Uri returns null. remove and put, unlike this method, reject null arguments.
    return uri == null ? null : cache.get(uri);
  }

  @Nullable
  public byte[] remove(Uri uri) {
    Preconditions.checkNotNull(uri);
    return cache.remove(uri);
  }

  @Nullable
  public byte[] put(Uri uri, byte[] data) {
    Preconditions.checkNotNull(uri);
    Preconditions.checkNotNull(data);
    return cache.put(uri, data);
  }
}
