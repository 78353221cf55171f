package com.prinenia;

import android.net.Uri;

import androidx.annotation.Nullable;

/** Which part of which resource an {@link UpstreamSource} opens. */
public final class SourceSpec {

  public final Uri uri;
  /** Position of the first byte to read. */
  public final long position;
  /** Number of bytes to read, or -1 for all that remain. */
  public final long length;
  /** Cache key, or null to use the uri. */
  @Nullable
  public final String key;
  public final int flags;

  /**
   * Nothing is checked, so a length of -1 reaches the source unchanged and still means all that
   * remains.
   */
  public SourceSpec(Uri uri, long position, long length, @Nullable String key, int flags) {
    this.uri = uri;
    this.position = position;
    this.length = length;
    this.key = key;
    this.flags = flags;
  }
}
