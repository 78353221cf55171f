package com.prinenia;

import android.net.Uri;

import java.io.IOException;

/** Thrown when none of the extractors can read a stream. */
public final class UnrecognizedInputException extends IOException {

  public final Uri uri;

  public UnrecognizedInputException(Uri uri) {
    // A null uri appears as "null" in the message.
    super("None of the available extractors could read the stream: " + uri);
    this.uri = uri;
  }
}
