package com.prinenia;

/** The samples of one selected track, as a renderer reads them. */
public interface SampleStream {

  /**
   * Whether readData can give a format or sample now.
   */
  boolean isReady();

  /** Throws the error that keeps the stream from loading, if any. */
  void maybeThrowError();

  /** Reads a format or a sample; returns a C.RESULT_ value. */
  int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, boolean formatRequired);

  /** Skips to the key frame before the position, or to the end when it lies beyond. */
  void skipData(long positionUs);
}
