package com.prinenia;

/** A {@link MediaChunkIterator} over the chunk indices from one index to another, both included. */
public abstract class BaseMediaChunkIterator implements MediaChunkIterator {

  public final long fromIndex;
  public final long toIndex;
  public long currentIndex;

  public BaseMediaChunkIterator(long fromIndex, long toIndex) {
    this.fromIndex = fromIndex;
    this.toIndex = toIndex;
    // Starts one before fromIndex, so next() must run before the current index is read. If
    // fromIndex > toIndex, the first next() returns false.
    this.currentIndex = fromIndex - 1;
  }

  @Override
  public boolean isEnded() {
    return currentIndex > toIndex;
  }

  @Override
  public boolean next() {
    currentIndex++;
    return !isEnded();
  }
}
