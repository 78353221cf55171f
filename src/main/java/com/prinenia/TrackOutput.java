package com.prinenia;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

/** Receives the format, sample data and sample metadata of one extracted track. */
public interface TrackOutput {

  /** Called when the format of the track has been extracted or has changed. */
  void formatChanged(Format format);

  /**
   * Reads up to {@code length} sample bytes from {@code input}.
   *
   * @return The number of bytes read, or -1 at the end of the input when allowed.
   */
  int readData(ExtractorInput input, int length, boolean allowEndOfInput)
      throws IOException, InterruptedException;

  /** Takes {@code length} sample bytes from {@code data}, advancing its position. */
  void appendData(ParsableByteArray data, int length);

  /**
   * Ends a sample whose last {@code size} bytes were handed over before the last {@code offset}
   * bytes.
   */
  void onSampleMetadata(long timeUs, int flags, int size, int offset, @Nullable CryptoData cryptoData);

  /** How a sample is encrypted. */
  final class CryptoData {

    public final int cryptoMode;
    public final byte[] encryptionKey;
    public final int encryptedBlocks;
    public final int clearBlocks;

    public CryptoData(int cryptoMode, byte[] encryptionKey, int encryptedBlocks, int clearBlocks) {
      this.cryptoMode = cryptoMode;
      this.encryptionKey = encryptionKey;
      this.encryptedBlocks = encryptedBlocks;
      this.clearBlocks = clearBlocks;
    }
  }
}
