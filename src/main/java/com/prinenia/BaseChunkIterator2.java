package com.prinenia;

/** A {@link MediaChunkIterator2} over the chunk indices from one index to another, both included. */
public abstract class BaseChunkIterator2 implements MediaChunkIterator2 {

  public final long fromIndex;
  public final long toIndex;
  public long currentIndex;

  public BaseChunkIterator2(long fromIndex, long toIndex) {
    this.fromIndex = fromIndex;
    this.toIndex = toIndex;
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
