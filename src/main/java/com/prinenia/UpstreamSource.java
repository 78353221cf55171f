package com.prinenia;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataReader;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A source of media bytes: opened on a {@link SourceSpec}, read, then closed. */
public interface UpstreamSource extends DataReader {

  void addTransferListener(TransferObserver transferListener);

  /**
   * Opens the source to read the given data.
   *
   * @return The number of bytes that can be read, or -1 if unknown.
   */
  long open(SourceSpec dataSpec) throws IOException;

  /** Reads up to {@code readLength} bytes; returns -1 at the end of the data. */
  @Override
  int read(byte[] buffer, int offset, int readLength) throws IOException;

  /** The uri being read, or null when the source is not open. */
  @Nullable
  Uri getUri();

  /**
   * Sources without headers need not override this. The empty map cannot be changed.
   */
  default Map<String, List<String>> getResponseHeaders() {
    return Collections.emptyMap();
  }

  void close() throws IOException;
}
