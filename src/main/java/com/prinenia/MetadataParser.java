package com.prinenia;

import com.google.android.exoplayer2.metadata.Metadata;

/** Parses metadata from a buffer. */
public interface MetadataParser {

  /**
   * Reads the metadata held in the input's buffer.
   */
  Metadata parse(ParserInput input);
}
