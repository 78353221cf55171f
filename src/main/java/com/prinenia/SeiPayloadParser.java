package com.prinenia;

import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Parses SEI payloads.
 */
public final class SeiPayloadParser {

  /**
   * Parses CEA-608 closed caption data from SEI messages with payload type 4
   * (user_data_registered_itu_t_t35).
   *
   * @param presentationTimeUs The presentation time that must be associated with the CEA-608 data.
   * @param seiBuffer          A {@link ParsableByteArray} containing the SEI payload.
   * @param outputs            The CEA-608 track output {@link TrackOutput}s.
   */
  public static void parseSei(long presentationTimeUs, ParsableByteArray seiBuffer, TrackOutput[] outputs) {
    while (seiBuffer.bytesLeft() > 1) {
      int payloadType = readVarLength(seiBuffer);
      int payloadSize = readVarLength(seiBuffer);
      if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
        // Malformed SEI message: skip the rest of the buffer.
        seiBuffer.setPosition(seiBuffer.limit());
        continue;
      }

      boolean isSeiMpegCcPayload = false;
      if (payloadType == 4 && payloadSize >= 10) {
        // Peek at the header without moving the position.
        int initialPosition = seiBuffer.getPosition();
        int countryCode = seiBuffer.readUnsignedByte();
        int providerCode = seiBuffer.readUnsignedShort();
        int userIdentifier = seiBuffer.readInt();
        int userDataTypeCode = seiBuffer.readUnsignedByte();
        seiBuffer.setPosition(initialPosition);
        isSeiMpegCcPayload =
            countryCode == 181
                && providerCode == 49
                && userIdentifier == 1195456820
                && userDataTypeCode == 3;
      }
      if (isSeiMpegCcPayload) {
        int nextPayloadPosition = seiBuffer.getPosition() + payloadSize;
        // Ignore country_code (1) + provider_code (2) + user_identifier (4) +
        // user_data_type_code (1).
        seiBuffer.skipBytes(8);

        int ccCount = seiBuffer.readUnsignedByte() & 31;
        seiBuffer.skipBytes(1);
        // Each CC sample is a byte (with marker bits) plus two bytes of data.
        int sampleLength = ccCount * 3;
        //读ccData之前要记录这个位置
        int sampleStartPosition = seiBuffer.getPosition();
        if (sampleLength <= nextPayloadPosition - sampleStartPosition) {
          for (TrackOutput output : outputs) {
            seiBuffer.setPosition(sampleStartPosition);
            output.appendData(seiBuffer, sampleLength);
            output.onSampleMetadata(presentationTimeUs, 1, sampleLength, 0, null);
          }
        }
        // Continue with the message that follows this payload.
        seiBuffer.setPosition(nextPayloadPosition);
        continue;
      }

      seiBuffer.skipBytes(payloadSize);
    }
  }

  /**
   * Reads an SEI unsigned variable length integer.
   *
   * @param seiBuffer The byte buffer from which to read.
   * @return The integer value, or -1 if the buffer ends first.
   */
  public static int readVarLength(ParsableByteArray seiBuffer) {
    int value = 0;
    int next;
    do {
      if (seiBuffer.bytesLeft() == 0) {
        return -1;
      }

      next = seiBuffer.readUnsignedByte();
      value += next;
    } while (next == 255);
    return value;
  }

}
