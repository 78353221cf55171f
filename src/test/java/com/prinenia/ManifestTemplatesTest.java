/*
 * Expands segment URL templates, builds chunk URLs and times from a StreamManifest track, and
 * copies a manifest by stream keys. It also checks WeightedPercentile over a window bounded by
 * weight, and the eviction order of UriByteCache. The track helper fixes a timescale of 10,000,000
 * ticks per second, so tick values divided by 10 give microseconds.
 */
package com.prinenia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.offline.StreamKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Segment URL templates, stream manifests, percentiles and the URI byte cache. */
@RunWith(RobolectricTestRunner.class)
public class ManifestTemplatesTest {

  @Test
  public void urlTemplateExpandsIdentifiersAndWidths() {
    // An identifier without a format tag takes the hidden default format.
    UrlTemplate template = UrlTemplate.compile("$RepresentationID$/$Bandwidth$/a$$b-$Number%03x$-$Time%04d$.m4s");
    // buildUrl takes the representation id, number, bandwidth and time. Here $$ gives one dollar
    // sign, 255 under %03x gives 0ff and 11 under %04d gives 0011.
    assertEquals("v1/" + String.format("", 128000) + "/a$b-0ff-0011.m4s", template.buildUrl("v1", 255, 128000, 11));
    // An identifier the template does not know is rejected when the template is compiled.
    assertThrows(IllegalArgumentException.class, () -> UrlTemplate.compile("seg-$Index$.ts"));
  }

  private static StreamManifest.TrackInfo track(String template, Format... formats) {
    // Chunks start at 0, 20,000,000 and 40,000,000 ticks, and the last one lasts 10,000,000 ticks.
    return new StreamManifest.TrackInfo("http://h/ss/", template, 0, "g", 10_000_000L, "video", 2, 0, 0,
        3, null, formats, Arrays.asList(0L, 20_000_000L, 40_000_000L), 10_000_000L);
  }

  private static Format format(int bitrate) {
    return new Format.Builder().setAverageBitrate(bitrate).build();
  }

  @Test
  public void streamManifestBuildsChunkUrlsAndTimes() {
    StreamManifest.TrackInfo video = track("QualityLevels({bitrate})/Fragments(video={start time})",
        format(128000), format(256000));
    // Track 1 takes the bitrate of the second format, 256000, and chunk 1 takes its start time of
    // 20000000 ticks.
    assertEquals(Uri.parse("http://h/ss/QualityLevels(256000)/Fragments(video=20000000)"),
        video.getUri(1, 1));
    // 3,000,000 us is 30,000,000 ticks, which falls inside the chunk that starts at 20,000,000.
    assertEquals(1, video.getChunkIndex(3_000_000));
    assertEquals(2_000_000, video.getChunkStartTimeUs(1));
    // Chunk 1 runs from 20,000,000 to 40,000,000 ticks, which is 2 seconds; the last chunk takes
    // the given 10,000,000-tick duration, which is 1 second.
    assertEquals(2_000_000, video.getChunkDurationUs(1));
    assertEquals(1_000_000, video.getChunkDurationUs(2));
    // Chunk index 3 is past the end of the three chunks.
    assertThrows(IllegalStateException.class, () -> video.getUri(0, 3));
  }

  @Test
  public void streamManifestCopiesTheStreamsOfItsKeys() {
    Format v0 = format(1);
    Format v1 = format(2);
    Format a0 = format(3);
    StreamManifest manifest = new StreamManifest(2, 0, 10_000_000L, 50_000_000L, 0, 0, false, null,
        new StreamManifest.TrackInfo[] {track("v", v0, v1), track("a", a0)});
    // 50,000,000 ticks at this timescale are 5,000,000 us.
    assertEquals(5_000_000, manifest.durationUs);
    // The keys list audio first, yet the copy still puts the video stream first, so it follows
    // track order, not key order.
    StreamManifest copy = manifest.copy(Arrays.asList(new StreamKey(1, 0), new StreamKey(0, 1)));
    assertEquals(2, copy.periods.length);
    assertArrayEquals(new Format[] {v1}, copy.periods[0].formats);
    assertArrayEquals(new Format[] {a0}, copy.periods[1].formats);
    assertEquals(manifest.durationUs, copy.durationUs);
  }

  @Test
  public void weightedPercentileOfTheSlidingWindow() {
    WeightedPercentile percentile = new WeightedPercentile(10);
    // An empty window has no percentile.
    assertTrue(Float.isNaN(percentile.getPercentile(0.5f)));
    percentile.addSample(5, 30);
    percentile.addSample(5, 10);
    percentile.addSample(5, 20); // the first sample leaves the window
    // The window now holds 10 and 20 with weight 5 each; half the total weight, 5, is reached at
    // value 10.
    assertEquals(10, percentile.getPercentile(0.5f), 0);
    assertEquals(20, percentile.getPercentile(1f), 0);
    percentile.addSample(3, 5); // trims 3 from the oldest sample (10)
    // Sorted by value the window is 5 (weight 3), 10 (weight 2) and 20 (weight 5), so 30% of 10 is
    // reached at 5 and 50% at 10.
    assertEquals(5, percentile.getPercentile(0.3f), 0);
    assertEquals(10, percentile.getPercentile(0.5f), 0);
    assertEquals(10, percentile.totalWeight);
  }

  @Test
  public void uriByteCacheEvictsTheEldest() {
    // Holds at most two entries.
    UriByteCache cache = new UriByteCache(2);
    Uri a = Uri.parse("http://h/a");
    Uri b = Uri.parse("http://h/b");
    cache.put(a, new byte[] {1});
    cache.put(b, new byte[] {2});
    // This read does not save a from eviction: the third put drops a, the first entry inserted.
    cache.get(a);
    cache.put(Uri.parse("http://h/c"), new byte[] {3});
    assertNull(cache.get(a));
    assertArrayEquals(new byte[] {2}, cache.remove(b));
    assertNull(cache.get(b));
    // A null key just misses, while a null value is refused.
    assertNull(cache.get(null));
    assertThrows(NullPointerException.class, () -> cache.put(a, null));
  }
}
