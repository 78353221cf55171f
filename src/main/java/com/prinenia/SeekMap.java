package com.prinenia;

import androidx.annotation.Nullable;

/** Maps seek positions to points in the stream. */
public interface SeekMap {

  /** Whether seeking is supported. */
  boolean isSeekable();

  /** Returns the duration of the stream in microseconds. */
  long getDurationUs();

  /**
   * Maps a seek position in microseconds to {@link SeekPoints}.
   *
   * @param timeUs A seek position in microseconds.
   * @return The corresponding {@link SeekPoints}.
   */
  SeekPoints getSeekPoints(long timeUs);

  /** A {@link SeekMap} with a single seek point that maps all seek positions to the same point. */
  class ConstantSeekMap implements SeekMap {

    public final long durationUs;
    public final SeekPoints seekPoints;

    /**
     * Data starts at position 0.
     */
    public ConstantSeekMap(long durationUs) {
      this(durationUs, 0);
    }

    public ConstantSeekMap(long durationUs, long dataStartPosition) {
      this.durationUs = durationUs;
      // A zero start reuses SeekPoint.START. Otherwise the single point is time 0 at
      // dataStartPosition.
      seekPoints =
          new SeekPoints(
              dataStartPosition == 0
                  ? SeekPoint.START
                  : new SeekPoint(0, dataStartPosition));
    }

    @Override
    public boolean isSeekable() {
      // Never seekable, because every time maps to the same start point.
      return false;
    }

    @Override
    public long getDurationUs() {
      return durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
      // timeUs is ignored, so any value, negative included, returns the same points.
      return seekPoints;
    }
  }

  /** Holds a pair of seek points. */
  final class SeekPoints {

    /** The earlier seek point. */
    public final SeekPoint first;

    /** The later seek point. */
    public final SeekPoint second;

    public SeekPoints(SeekPoint both) {
      // Both fields hold the same object, so toString prints a single entry.
      this(both, both);
    }

    public SeekPoints(SeekPoint first, SeekPoint second) {
      // Null points are rejected here, so equals and hashCode need no null checks.
      Preconditions.checkNotNull(first);
      this.first = first;
      Preconditions.checkNotNull(second);
      this.second = second;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null || getClass() != obj.getClass()) {
        return false;
      }
      SeekPoints other = (SeekPoints) obj;
      return first.equals(other.first) && second.equals(other.second);
    }

    @Override
    public int hashCode() {
      int result = first.hashCode();
      result = 31 * result + second.hashCode();
      return result;
    }

    @Override
    public String toString() {
      // Equal points print once, as "[p]". Otherwise the output is "[p, q]".
      return "["
          + first
          + (first.equals(second) ? "" : ", " + second)
          + "]";
    }
  }
}
