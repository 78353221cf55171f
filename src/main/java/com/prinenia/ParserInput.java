package com.prinenia;

/** The input of a {@link MetadataParser}: a heap-backed {@link DecoderInputBuffer}. */
public final class ParserInput extends DecoderInputBuffer {

  /**
   * Takes no arguments, so every parser input is set up the same way.
   */
  public ParserInput() {
    super(1);
  }
}
