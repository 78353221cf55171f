/*
 * Serves a fixed byte array as an upstream source. Open sets a read cursor from the spec's
 * position and records a tagged URI. Each read copies forward from the cursor until the array is
 * used up. Close clears the URI, which also empties the response headers. Static helpers turn int
 * values into bytes and wrap them in an extractor input that is already open at the start.
 */
package com.prinenia;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Test upstream: serves a byte array from the spec's position, with one response header. */
final class ByteArrayUpstream implements UpstreamSource {

  final byte[] data;
  Uri uri;
  int position;

  ByteArrayUpstream(byte[] data) {
    this.data = data;
  }

  @Override
  public void addTransferListener(TransferObserver transferListener) {}

  @Override
  public long open(SourceSpec dataSpec) {
    // getUri returns the requested URI with served=1 appended, not the spec's own URI.
    uri = dataSpec.uri.buildUpon().appendQueryParameter("served", "1").build();
    position = (int) dataSpec.position;
    // Returns the bytes left from the start position; a 10-byte array opened at 4 reports 6.
    return data.length - position;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) {
    if (position == data.length) {
      return -1;
    }
    // Clamps to what remains: with 10 bytes, position 8 and readLength 5, it copies 2 and the next
    // call returns -1.
    int n = Math.min(readLength, data.length - position);
    System.arraycopy(data, position, buffer, offset, n);
    position += n;
    return n;
  }

  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public Map<String, List<String>> getResponseHeaders() {
    // The Content-Type header exists only between open and close, while uri is set.
    return uri == null ? Collections.emptyMap()
        : Collections.singletonMap("Content-Type", Collections.singletonList("video/mp4"));
  }

  @Override
  public void close() {
    uri = null;
  }

  static byte[] bytes(int... values) {
    byte[] data = new byte[values.length];
    for (int i = 0; i < values.length; i++) {
      // Only the low 8 bits are kept, so 255 becomes -1 and 256 becomes 0.
      data[i] = (byte) values[i];
    }
    return data;
  }

  /** An input over the bytes, opened from the start. */
  static ExtractorInput input(int... values) {
    byte[] data = bytes(values);
    ByteArrayUpstream source = new ByteArrayUpstream(data);
    source.open(new SourceSpec(Uri.parse("file:///in"), 0, -1, null, 0));
    // The input covers the whole array, from offset 0 to its full length.
    return new SourceExtractorInput(source, 0, data.length);
  }
}
