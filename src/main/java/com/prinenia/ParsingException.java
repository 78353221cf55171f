package com.prinenia;

import java.io.IOException;

/** Thrown when media data cannot be parsed. */
public class ParsingException extends IOException {

  /**
   * An IOException, so handlers of I/O errors also catch this.
   */
  public ParsingException(String message) {
    super(message);
  }
}
