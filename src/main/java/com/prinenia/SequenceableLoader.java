package com.prinenia;

/** A loader whose loads follow one another in time. */
public interface SequenceableLoader {

  /** Asks to continue loading; returns whether a load went on or started. */
  boolean continueLoading(long positionUs);

  /** Returns the start of the next load, or Long.MIN_VALUE when loading has finished. */
  long getNextLoadPositionUs();
}
