/*
 * Exercises decoder input buffers, a data source that counts bytes, and a track output that throws
 * its input away. It also covers a frame and byte-array-list helper, and a file segment that feeds
 * a sub-range of a file channel into several digests.
 */
package com.prinenia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.ParsableByteArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.EOFException;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;

/** Decoder buffers, counting sources, discarding outputs, frames and mapped file digests. */
@RunWith(RobolectricTestRunner.class)
public class MediaBuffersTest {

  @Test
  public void decoderBufferGrowsByItsReplacementMode() {
    // Mode 1 grows the buffer on demand, while mode 2 makes direct buffers, as checked below.
    DecoderInputBuffer heap = new DecoderInputBuffer(1);
    heap.ensureCapacity(4);
    heap.data.put(new byte[] {1, 2, 3});
    // The space needed is position plus length, 3 + 5 = 8, so the buffer is replaced by one of
    // capacity 8 that keeps the written bytes and the position.
    heap.ensureCapacity(5);
    assertEquals(8, heap.data.capacity());
    assertEquals(3, heap.data.position());
    heap.flip();
    assertEquals(3, heap.data.limit());
    assertEquals(1, heap.data.get(0));
    assertTrue(new DecoderInputBuffer(2).createBuffer(4).isDirect());

    // This buffer cannot be replaced, so any growth fails.
    DecoderInputBuffer fixed = DecoderInputBuffer.createEmpty();
    assertTrue(fixed.isEmpty());
    IllegalStateException e = assertThrows(IllegalStateException.class, () -> fixed.ensureCapacity(10));
    // The message gives capacity 0 against the 0 + 10 bytes needed.
    assertEquals("Buffer too small (0 < 10)", e.getMessage());
  }

  @Test
  public void decoderBufferSupplementalDataFlagsAndClear() {
    DecoderInputBuffer buffer = new DecoderInputBuffer(1);
    buffer.ensureSupplementalCapacity(4);
    ByteBuffer supplemental = buffer.supplementalData;
    supplemental.put((byte) 1);
    // A smaller request keeps the existing buffer and only resets its position.
    buffer.ensureSupplementalCapacity(2);
    assertSame(supplemental, buffer.supplementalData);
    assertEquals(0, supplemental.position());

    buffer.ensureCapacity(4);
    buffer.data.put((byte) 7);
    buffer.addFlag(C.BUFFER_FLAG_ENCRYPTED);
    assertTrue(buffer.isEncrypted());
    // clear drops the flags and resets the data to position 0, with the limit back at the capacity
    // of 4.
    buffer.clear();
    assertFalse(buffer.isEncrypted());
    assertEquals(0, buffer.data.position());
    assertEquals(4, buffer.data.limit());
  }

  @Test
  public void countingSourceCountsBytesAndRemembersUriAndHeaders() throws Exception {
    ByteArrayUpstream upstream = new ByteArrayUpstream(new byte[10]);
    CountingDataSource source = new CountingDataSource(upstream);
    assertEquals(Uri.EMPTY, source.getOpenUri());
    // Opening at offset 2 of the 10 upstream bytes reports the 8 bytes left.
    assertEquals(8, source.open(new SourceSpec(Uri.parse("http://h/v"), 2, -1, null, 0)));
    // The open URI is the one the upstream reports, with its served query, not the one requested.
    assertEquals(Uri.parse("http://h/v?served=1"), source.getOpenUri());
    assertEquals(Collections.singletonList("video/mp4"),
        source.getCachedResponseHeaders().get("Content-Type"));
    byte[] buffer = new byte[16];
    assertEquals(5, source.read(buffer, 0, 5));
    // Asking for 16 returns only the 3 bytes left, and the next read gives -1 for the end.
    assertEquals(3, source.read(buffer, 5, 16));
    assertEquals(-1, source.read(buffer, 8, 16));
    assertEquals(8, source.getBytesRead());
    source.close();
    // What was opened is still remembered after the close.
    assertEquals(Uri.parse("http://h/v?served=1"), source.getOpenUri());
    assertNull(source.getUri());
    // A null upstream is rejected when the source is built.
    assertThrows(NullPointerException.class, () -> new CountingDataSource(null));
  }

  @Test
  public void noOpTrackOutputDiscardsWhatItIsGiven() throws Exception {
    NoOpTrackOutput output = new NoOpTrackOutput();
    ExtractorInput input = ByteArrayUpstream.input(1, 2, 3, 4, 5);
    assertEquals(3, output.readData(input, 3, false));
    // Only 2 of the 10 bytes asked for are left; because end of input is allowed, those 2 are
    // returned.
    assertEquals(2, output.readData(input, 10, true));
    assertEquals(5, input.getPosition());
    // At the end, allowing end of input gives -1; otherwise EOFException is thrown.
    assertEquals(-1, output.readData(input, 1, true));
    assertThrows(EOFException.class, () -> output.readData(input, 1, false));
    ParsableByteArray data = new ParsableByteArray(new byte[6]);
    output.appendData(data, 4);
    // appendData skips the bytes it discards, leaving 2 of the 6.
    assertEquals(2, data.bytesLeft());
  }

  @Test
  public void textFrameIgnoresItsContentAndByteArrayListsGivesItsList() {
    ByteBuffer content = ByteBuffer.wrap(new byte[] {1, 2, 3});
    new TextFrame("TIT2").readContent(content);
    // The content is not read, so its position stays at 0.
    assertEquals(0, content.position());
    assertEquals(1, ByteArrayLists.emptyByteArrayList(false).size());
    // With true, the single entry is an empty array.
    assertEquals(0, ByteArrayLists.emptyByteArrayList(true).get(0).length);
  }

  @Test
  public void mappedFileSegmentFeedsItsRangeIntoDigests() throws Exception {
    byte[] bytes = new byte[256];
    // A fixed seed keeps the bytes the same on every run.
    new java.util.Random(1).nextBytes(bytes);
    File file = File.createTempFile("segment", ".bin");
    Files.write(file.toPath(), bytes);
    try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
      FileChannel channel = raf.getChannel();
      // The segment covers file bytes 100 to 149.
      MappedFileSegment segment = new MappedFileSegment(channel, 100, 50);
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      MessageDigest sha = MessageDigest.getInstance("SHA-256");
      // Offset 10 and length 20 are relative to the segment, so file bytes 110 to 129 are hashed.
      segment.feedIntoDigests(new MessageDigest[] {md5, sha}, 10, 20);
      byte[] range = Arrays.copyOfRange(bytes, 110, 130);
      assertArrayEquals(MessageDigest.getInstance("MD5").digest(range), md5.digest());
      assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(range), sha.digest());
    } finally {
      // Runs even when an assertion fails, so no temp file is left behind.
      file.delete();
    }
  }
}
