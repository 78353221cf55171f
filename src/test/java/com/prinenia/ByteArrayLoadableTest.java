/*
 * Checks that a key chunk reads its whole upstream resource into one byte array, even one far
 * larger than the scratch array it was given, and that a chunk cancelled before loading gives no
 * result. Both tests also check that the upstream is closed afterwards.
 */
package com.prinenia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.google.android.exoplayer2.Format;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ByteArrayLoadableTest {

  static final Uri URI = Uri.parse("https://cdn.test/blob");
  final HlsChunkSourceTest.ArrayUpstream upstream = new HlsChunkSourceTest.ArrayUpstream();

  /**
   * Each chunk reads from the shared upstream, starting at position 0 of the test URI.
   */
  HlsChunkSource.KeyChunk chunk(byte[] scratch) {
    return new HlsChunkSource.KeyChunk(upstream, new SourceSpec(URI, 0, -1, null, 1),
        new Format.Builder().build(), 0, null, scratch);
  }

  @Test
  public void loadsTheWholeResourceIntoAGrowingArray() throws Exception {
    // 40,000 bytes against a 16-byte scratch array, so the result can only match if the chunk
    // grows its buffer.
    byte[] data = new byte[40_000];
    for (int i = 0; i < data.length; i++) {
      // Multiplying by 31 and keeping the low byte varies the values, so a misplaced or repeated
      // block fails the array comparison.
      data[i] = (byte) (i * 31);
    }
    upstream.data = data;

    HlsChunkSource.KeyChunk chunk = chunk(new byte[16]);
    chunk.load();

    assertArrayEquals(data, chunk.getResult());
    assertFalse(upstream.open);
  }

  @Test
  public void stopsWithoutAResultWhenCancelled() throws Exception {
    upstream.data = new byte[100];
    HlsChunkSource.KeyChunk chunk = chunk(null);
    chunk.cancelLoad();
    chunk.load();

    assertNull(chunk.getResult());
    assertFalse(upstream.open);
  }
}
