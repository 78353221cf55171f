package com.prinenia;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.EOFException;
import java.io.IOException;

/** Blackholes TrackOutput data */
public final class NoOpTrackOutput implements TrackOutput {

  @Override
  public void formatChanged(Format format) {

  }

  @Override
  public int readData(ExtractorInput input, int length, boolean allowEndOfInput)
          throws IOException, InterruptedException {
    int bytesSkipped = input.skip(length);
    if (bytesSkipped == -1) {
      if (!allowEndOfInput) {
        throw new EOFException();
      }
      return -1;
    }
    return bytesSkipped;
  }

  @Override
  public void appendData(ParsableByteArray data, int length) {
    data.skipBytes(length);
  }

  @Override
  public void onSampleMetadata(
          long timeUs,
          int flags,
          int size,
          int offset,
          @Nullable TrackOutput.CryptoData cryptoData) {
  }
}
