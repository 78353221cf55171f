/*
 * Drives three seek maps through getSeekPoints, comparing the toString of the result as text
 * through the points helper. The maps are a chunk index built from per-chunk sizes, offsets,
 * durations and start times, a constant-bitrate map, and constant maps that cannot seek. A time
 * that lands exactly on a boundary, or at either end, gives one point; a time in between gives the
 * points on both sides of it.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chunk index, constant bitrate and unseekable seek maps. */
@RunWith(RobolectricTestRunner.class)
public class SeekMapsTest {

  private static String points(SeekMap map, long timeUs) {
    return map.getSeekPoints(timeUs).toString();
  }

  @Test
  public void chunkIndexFindsTheChunkAndItsSeekPoints() {
    // Three chunks of 100 bytes at offsets 10, 110 and 210. They last 2 s, 2 s and 1 s and start
    // at 0, 2 s and 4 s, so the total is 5 s.
    ChunkIndex index = new ChunkIndex(new int[] {100, 100, 100}, new long[] {10, 110, 210},
        new long[] {2_000_000, 2_000_000, 1_000_000}, new long[] {0, 2_000_000, 4_000_000});
    assertEquals(5_000_000, index.getDurationUs());
    // 3 s lies in the chunk that starts at 2 s, which is index 1.
    assertEquals(1, index.findChunkIndex(3_000_000));
    assertEquals("[[timeUs=2000000, position=110], [timeUs=4000000, position=210]]",
        points(index, 3_000_000));
    // A chunk start, the last chunk and a time before the first give one point.
    assertEquals("[[timeUs=2000000, position=110]]", points(index, 2_000_000));
    assertEquals("[[timeUs=4000000, position=210]]", points(index, 4_500_000));
    assertEquals("[[timeUs=0, position=10]]", points(index, -1));
  }

  @Test
  public void constantBitrateMapsTimeToBytesAndBack() {
    // 1100 bytes from 100 at 8000 bit/s: one byte a millisecond, blocks of 10 bytes.
    BitrateSeekMap map = new BitrateSeekMap(1100, 100, 8000, 10);
    assertTrue(map.isSeekable());
    // 1000 data bytes after the 100-byte start, at one byte per millisecond, last one second.
    assertEquals(1_000_000, map.getDurationUs());
    // 505 ms is 505 bytes past the start at 100, giving 605, which rounds down to the 10-byte
    // block at 600.
    assertEquals(600, map.positionForTime(505_000));
    // 600 minus the 100-byte start is 500 bytes, which is 500 ms.
    assertEquals(500_000, map.timeUs(600));
    assertEquals("[[timeUs=500000, position=600], [timeUs=510000, position=610]]",
        points(map, 505_000));
    assertEquals("[[timeUs=500000, position=600]]", points(map, 500_000));
    // Past the end clamps to the last full block.
    assertEquals(1090, map.positionForTime(5_000_000));
  }

  @Test
  public void unknownLengthOrNoMapCannotSeek() {
    // A length of -1 makes the map unseekable, so any time maps to time 0 at the first data byte,
    // 100.
    BitrateSeekMap map = new BitrateSeekMap(-1, 100, 8000, -1);
    assertFalse(map.isSeekable());
    assertEquals("[[timeUs=0, position=100]]", points(map, 700_000));
    SeekMap.ConstantSeekMap unseekable = new SeekMap.ConstantSeekMap(3_000_000);
    assertFalse(unseekable.isSeekable());
    assertSame(SeekPoint.START, unseekable.getSeekPoints(2_000_000).first);
    // A given start position, 40, replaces 0, and a negative time still yields that single point.
    assertEquals(new SeekMap.SeekPoints(new SeekPoint(0, 40)),
        new SeekMap.ConstantSeekMap(3_000_000, 40).getSeekPoints(-5));
  }
}
