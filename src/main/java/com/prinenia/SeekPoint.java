package com.prinenia;

import androidx.annotation.Nullable;

/** A seek point: a time in microseconds and the byte position to load from for it. */
public final class SeekPoint {

  /** The point at time 0 and position 0. */
  public static final SeekPoint START = new SeekPoint(0, 0);

  public final long timeUs;
  public final long position;

  public SeekPoint(long timeUs, long position) {
    this.timeUs = timeUs;
    this.position = position;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    SeekPoint other = (SeekPoint) obj;
    return timeUs == other.timeUs && position == other.position;
  }

  @Override
  public int hashCode() {
    // Only the low 32 bits of each value count, so times 0 and 1L << 32 hash alike; equals still
    // tells them apart.
    return 31 * (int) timeUs + (int) position;
  }

  @Override
  public String toString() {
    return "[timeUs=" + timeUs + ", position=" + position + "]";
  }
}
