package com.prinenia;

import com.google.android.exoplayer2.extractor.PositionHolder;

import java.io.IOException;

/** Parses a container format into the tracks of an {@link ExtractorOutput}. */
public interface Extractor {

  /** {@link #read} result: reading may continue. */
  int RESULT_CONTINUE = 0;
  /** {@link #read} result: the input must be reopened at the position in the holder. */
  int RESULT_SEEK = 1;
  /** {@link #read} result: the input has ended. */
  int RESULT_END_OF_INPUT = -1;

  /** Returns whether the input, read from its start, is in this extractor's format. */
  boolean sniff(ExtractorInput input) throws IOException, InterruptedException;

  /**
   * Gives the extractor the output for its tracks and formats. ExtractorHolder calls it once, on
   * the extractor that sniffing picked, before any read.
   */
  void init(ExtractorOutput output);

  /** Reads from the input into the output; returns one of the RESULT_ values. */
  int read(ExtractorInput input, PositionHolder seekPosition) throws IOException, InterruptedException;

  /** Prepares to read from the given byte position, which is the start of time {@code timeUs}. */
  void seek(long position, long timeUs);

  /**
   * ExtractorHolder calls this and then drops the kept extractor.
   */
  void release();
}
