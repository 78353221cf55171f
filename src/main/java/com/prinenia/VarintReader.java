package com.prinenia;

import java.io.IOException;

public final class VarintReader {

  /** Length bit masks. Each value in the index i represents the mask for the length i+1. */
  public static final long[] MASKS = {
    0x80L, 0x40L, 0x20L, 0x10L, 0x08L, 0x04L, 0x02L, 0x01L
  };

  /** A scratch array. The first byte is populated with data first. */
  public final byte[] scratch;

  public int state;
  public int length;

  public VarintReader() {
    state = STATE_BEGIN_READING;
    scratch = new byte[8];
  }

  /**
   * Reads a Varint value.
   *
   * @param input The {@link ExtractorInput} to read from.
   * @param assumeComplete Whether reaching the end of the input is allowed when reading the first
   *     byte.
   * @param removeLengthMask Whether the length encoded in the length mask should be removed from
   *     the read bytes.
   * @param maxAllowedLength The maximum allowed length of the varint. Varints exceeding this length
   *     cause {@value #LENGTH_EXCEEDS_MAX_LENGTH} to be returned.
   * @return The value read, {@value #RESULT_NEED_MORE_DATA} if the first byte could not be read,
   *     or {@value #LENGTH_EXCEEDS_MAX_LENGTH} if the length decoded exceeds the allowed amount.
   * @throws IOException If there's an error reading from the input.
   * @throws InterruptedException If the thread is interrupted.
   */
  public long readVarint(
      ExtractorInput input, boolean assumeComplete,
      boolean removeLengthMask, int maxAllowedLength)
      throws IOException, InterruptedException {
    // Read the first byte to determine the length of the varint.
    if (state == STATE_BEGIN_READING) {
      if (!input.readFully(scratch, 0, 1, assumeComplete)) {
        return RESULT_NEED_MORE_DATA;
      }
      length = lengthFromMask(scratch[0] & 0xFF);
      if (length == -1) {
        throw new IllegalStateException("No valid varint length mask found");
      }
      state = STATE_READING;
    }

    if (length > maxAllowedLength) {
      state = STATE_BEGIN_READING;
      return LENGTH_EXCEEDS_MAX_LENGTH;
    }

    if (length != 1) {
      // Read the remaining length bytes.
      input.readFully(scratch, 1, length - 1);
    }

    state = STATE_BEGIN_READING;
    return decodeVarint(scratch, length, removeLengthMask);
  }

  /** Resets the reader so it can be reused. */
  public void reset() {
    state = STATE_BEGIN_READING;
    length = 0;
  }

  /**
   * Returns the length in bytes of the last decoded varint.
   *
   * @return The length in bytes of the last decoded varint.
   */
  public int getLength() {
    return length;
  }

  /**
   * Decodes the length of a varint, determined by the value of firstByte.
   *
   * @param firstByte The first byte of the Varint.
   * @return The length, or -1 if the length mask is invalid.
   */
  public static int lengthFromMask(int firstByte) {
    for (int i = 0; i < MASKS.length; i++) {
      if ((firstByte & MASKS[i]) != 0) {
        return i + 1;
      }
    }
    return -1;
  }

  /**
   * @param variableInt The bytes of the varint.
   * @param variableIntLength How long the integer really is (1 to 8 bytes)
   * @param removeLengthMask Whether the length mask should be removed from the first byte.
   * @return The value.
   */
  public static long decodeVarint(
          byte[] variableInt,
          int variableIntLength,
          boolean removeLengthMask) {
    // The first byte might contain length mask, so it needs to be handled separately.
    long result = variableInt[0] & 0xFF;
    if (removeLengthMask) {
      result &= ~MASKS[variableIntLength - 1];
    }
    for (int i = 1; i < variableIntLength; i++) {
      result <<= 8;
      result |= (variableInt[i] & 0xFF);
    }
    return result;
  }

  /**
   * Return value of {@link #readVarint} indicating that the end of the buffer has been reached
   * before the full value was read.
   */
  private static final int RESULT_NEED_MORE_DATA = -1;

  /**
   * Return value of {@link #readVarint} indicating that the length of the value exceeded the
   * maximum allowed.
   */
  private static final int LENGTH_EXCEEDS_MAX_LENGTH = -2;

  // States.
  private static final int STATE_BEGIN_READING = 0;
  private static final int STATE_READING = 1;
}
