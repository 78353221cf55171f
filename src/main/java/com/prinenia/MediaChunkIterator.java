package com.prinenia;

/** Iterates over the media chunks that a selected track could load next. */
public interface MediaChunkIterator {

  /** An iterator without chunks. */
  MediaChunkIterator EMPTY = new BaseMediaChunkIterator(0, -1) {};

  /**
   * Whether no chunk is left to iterate over.
   */
  boolean isEnded();

  /** Moves to the next chunk; returns whether one is there. */
  boolean next();
}
