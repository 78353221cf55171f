/*
 * Checks three parsers: IcyMetadataParser on a filled ParserInput, SeiPayloadParser handing
 * caption bytes to track outputs, and VarintReader reading varints whose leading bits give their
 * length. Recorder stores what SEI parsing appends and the sample metadata it reports, so the
 * tests can compare them with expected bytes and strings.
 */
package com.prinenia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.google.android.exoplayer2.util.ParsableByteArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** ICY metadata, SEI captions and EBML varints. */
@RunWith(RobolectricTestRunner.class)
public class MediaParsersTest {

  private static IcyInfo icy(String text) {
    ParserInput input = new ParserInput();
    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    input.ensureCapacity(bytes.length);
    input.data.put(bytes);
    // Flipping sets the limit to the text length, so the parser reads exactly those bytes.
    input.flip();
    // The parser returns a list of entries, and only the first is used.
    return (IcyInfo) new IcyMetadataParser().parse(input).get(0);
  }

  @Test
  public void icyMetadataGivesTitleAndUrl() {
    // Semicolons inside the quotes stay in the title, and Genre feeds neither field.
    IcyInfo info = icy("StreamTitle='Live: A;B';Genre='x';STREAMURL='http://h/s';");
    assertEquals("Live: A;B", info.title);
    assertEquals("http://h/s", info.url);
  }

  @Test
  public void icyMetadataWithoutPairsKeepsTheRawBytes() {
    // Text with no key='value' pairs yields no title or URL, but the raw bytes are kept.
    IcyInfo info = icy("no pairs");
    assertNull(info.title);
    assertNull(info.url);
    assertArrayEquals("no pairs".getBytes(StandardCharsets.UTF_8), info.rawMetadata);
  }

  /** Records what a track output is given. */
  static final class Recorder implements TrackOutput {
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    final List<String> samples = new ArrayList<>();

    @Override
    public void formatChanged(Format format) {}

    @Override
    public int readData(ExtractorInput input, int length, boolean allowEndOfInput) {
      return 0;
    }

    @Override
    public void appendData(ParsableByteArray data, int length) {
      // Copies from the current position and then skips, so the caller sees the data as consumed.
      bytes.write(data.getData(), data.getPosition(), length);
      data.skipBytes(length);
    }

    @Override
    public void onSampleMetadata(long timeUs, int flags, int size, int offset,
        TrackOutput.CryptoData cryptoData) {
      // Each sample is recorded as time/flags/size/offset.
      samples.add(timeUs + "/" + flags + "/" + size + "/" + offset);
    }
  }

  private static ParsableByteArray bytes(int... values) {
    return new ParsableByteArray(ByteArrayUpstream.bytes(values));
  }

  // type 4, size 16: country 181, provider 49, "GA94", type code 3, cc_count 2, em_data,
  // then two 3-byte captions.
  private static final int[] CEA608 = {4, 16, 181, 0, 49, 0x47, 0x41, 0x39, 0x34, 3, 0xC2, 0xFF,
      0xFC, 0x94, 0x20, 0xFC, 0x41, 0x42};

  @Test
  public void seiHandsCaptionBytesToEveryOutput() {
    // Three bytes for a type-5 payload of size 1 come first, and its single byte stays 0.
    int[] sei = new int[3 + CEA608.length];
    sei[0] = 5; // another payload type, skipped
    sei[1] = 1;
    System.arraycopy(CEA608, 0, sei, 3, CEA608.length);
    Recorder a = new Recorder();
    Recorder b = new Recorder();
    // Both outputs get the same bytes and one sample at time 1000.
    SeiPayloadParser.parseSei(1000, bytes(sei), new TrackOutput[] {a, b});
    byte[] captions = ByteArrayUpstream.bytes(0xFC, 0x94, 0x20, 0xFC, 0x41, 0x42);
    assertArrayEquals(captions, a.bytes.toByteArray());
    assertArrayEquals(captions, b.bytes.toByteArray());
    // Size 6 is the two 3-byte captions, starting at offset 0.
    assertEquals("[1000/1/6/0]", a.samples.toString());
  }

  @Test
  public void seiSkipsOtherProvidersAndMalformedPayloads() {
    int[] other = CEA608.clone();
    // Index 4 is the low byte of the provider code, which is 49 in the valid payload.
    other[4] = 50; // another provider code
    Recorder out = new Recorder();
    ParsableByteArray buffer = bytes(other);
    SeiPayloadParser.parseSei(0, buffer, new TrackOutput[] {out});
    // The payload from the unknown provider is still consumed in full.
    assertEquals(0, buffer.bytesLeft());
    // A payload longer than what is left ends the message.
    buffer = bytes(4, 40, 181, 0, 49);
    SeiPayloadParser.parseSei(0, buffer, new TrackOutput[] {out});
    assertEquals(0, buffer.bytesLeft());
    // A size that never ends (all 255) is malformed too.
    SeiPayloadParser.parseSei(0, bytes(4, 255, 255), new TrackOutput[] {out});
    // None of the three calls wrote any bytes or samples.
    assertEquals(0, out.bytes.size());
    assertEquals(0, out.samples.size());
  }

  @Test
  public void varintLengthComesFromTheMask() throws Exception {
    VarintReader reader = new VarintReader();
    // 0x81 is a 1-byte varint of 1; 0x40 0x02 is 2 bytes, and removing the mask gives 2; 0x21 0x00
    // 0x01 is 3 bytes, read with the mask kept.
    ExtractorInput input = ByteArrayUpstream.input(0x81, 0x40, 0x02, 0x21, 0x00, 0x01);
    assertEquals(1, reader.readVarint(input, false, true, 8));
    assertEquals(1, reader.getLength());
    assertEquals(2, reader.readVarint(input, false, true, 8));
    // Keeping the mask leaves the leading 0x21 in the value.
    assertEquals(0x210001, reader.readVarint(input, false, false, 8));
    assertEquals(3, reader.getLength());
  }

  @Test
  public void varintTooLongEndOfInputAndBadMask() throws Exception {
    VarintReader reader = new VarintReader();
    // 0x10 marks a 4-byte varint, which is over the limit of 3, so the result is -2.
    assertEquals(-2, reader.readVarint(ByteArrayUpstream.input(0x10, 0, 0, 0), false, true, 3));
    // Empty input with end of input allowed gives -1.
    assertEquals(-1, reader.readVarint(ByteArrayUpstream.input(), true, true, 8));
    // 0x40 promises 2 bytes but only 1 exists, and ending in the middle of a varint throws even
    // when end of input is allowed.
    assertThrows(EOFException.class, () -> reader.readVarint(ByteArrayUpstream.input(0x40), true, true, 8));
    // 0x00 has no length bit set.
    assertThrows(IllegalStateException.class,
        () -> new VarintReader().readVarint(ByteArrayUpstream.input(0x00), false, true, 8));
  }
}
