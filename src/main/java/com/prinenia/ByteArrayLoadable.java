/*
 * Reads a whole data source into a growing byte array and hands the filled prefix to consume. load
 * opens the source and reads in 16384-byte steps until the source returns -1 or cancelLoad has
 * been called. The source is closed in finally whether reading finishes, is cancelled or throws.
 * Subclasses receive the buffer and the count of valid bytes, and the buffer may be longer than
 * that count.
 */
package com.prinenia;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

import java.io.IOException;
import java.util.Arrays;

public abstract class ByteArrayLoadable extends Chunk implements Loadable {

  public byte[] buffer;
  /**
   * volatile so that a cancelLoad from another thread is seen by the read loop on its next pass.
   */
  public volatile boolean cancelled;


  public ByteArrayLoadable(UpstreamSource dataSource, SourceSpec dataSpec, int type, Format trackFormat,
      int trackSelectionReason, @Nullable Object trackSelectionData, byte[] buffer) {
    super(dataSource, dataSpec, type, trackFormat, trackSelectionReason,
        trackSelectionData, C.TIME_UNSET, C.TIME_UNSET);
    this.buffer = buffer;
  }

  /**
   * Keeps room for a full 16384-byte read at offset limit. Growing by one chunk is enough because
   * each read adds at most 16384 bytes. Example: a buffer of length 16384 with limit 10000 is
   * under 26384, so it grows to 32768.
   */
  public final void ensureCapacity(int limit) {
    byte[] currentBuffer = this.buffer;
    if (currentBuffer == null) {
      this.buffer = new byte[16384];
    } else if (currentBuffer.length < limit + 16384) {
      // Grow by one read chunk when the next read might not fit.
      this.buffer = Arrays.copyOf(currentBuffer, currentBuffer.length + 16384);
    }

  }

  @Override
  public final void cancelLoad() {
    this.cancelled = true;
  }

  public byte[] getBuffer() {
    return this.buffer;
  }

  @Override
  public final void load() throws IOException {
    int bytesRead = 0;

    int limit;
    try {
      dataSource.open(dataSpec);
      limit = 0;

      while (bytesRead != -1) {
        if (this.cancelled) {
          break;
        }

        this.ensureCapacity(limit);
        bytesRead = dataSource.read(this.buffer, limit, 16384);
        if (bytesRead != -1) {
          limit += bytesRead;
        }
      }

      // A cancelled load skips consume, so subclasses are only called once the source has returned
      // -1.
      if (!this.cancelled) {
        this.consume(this.buffer, limit);
      }

    } finally {
      MathUtil.closeQuietly(dataSource);
    }

  }

  public abstract void consume(byte[] data, int limit);

}
