/*
 * Exercises HlsChunkSource with two variants, a fake playlist tracker holding snapshots by URL,
 * and an in-memory upstream serving one byte array. Each test puts three-segment playlists into
 * the tracker and calls next with a load position and the chunks queued so far. It then checks
 * which segment, variant or key chunk is chosen, when the end of the stream is reached, which
 * playlist is requested when none is usable, and how load and playlist errors exclude variants.
 * ArrayUpstream is also used by the extractor tests.
 */
package com.prinenia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.google.android.exoplayer2.Format;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HlsChunkSourceTest {

  /** Serves one byte array whatever the URI, and records the specs opened. */
  static final class ArrayUpstream implements UpstreamSource {
    /**
     * Holds every spec passed to open, in order, so tests can check URIs, keys and start
     * positions.
     */
    final List<SourceSpec> opened = new ArrayList<>();
    byte[] data = new byte[0];
    int position;
    boolean open;

    @Override public void addTransferListener(TransferObserver transferListener) {}
    @Override public Uri getUri() { return null; }
    @Override public void close() { open = false; }

    @Override
    public long open(SourceSpec dataSpec) {
      opened.add(dataSpec);
      // Reading starts at the spec's position, which lets a reload resume partway through the
      // array.
      position = (int) dataSpec.position;
      open = true;
      // Reports the bytes left from that position as the length.
      return data.length - position;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) {
      int n = Math.min(readLength, data.length - position);
      System.arraycopy(data, position, buffer, offset, n);
      position += n;
      // -1 signals the end of input once no bytes are left.
      return n == 0 ? -1 : n;
    }
  }

  static final class FakeTracker implements HlsPlaylistTracker {
    final Map<Uri, HlsPlaylistSnapshot> playlists = new HashMap<>();
    boolean live;

    /**
     * A URL is valid only after a snapshot for it has been put in the map.
     */
    @Override public boolean isSnapshotValid(Uri url) { return playlists.containsKey(url); }
    @Override public HlsPlaylistSnapshot getPlaylistSnapshot(Uri url, boolean forPlayback) { return playlists.get(url); }
    @Override public long getInitialStartTimeUs() { return 0; }
    @Override public boolean isLive() { return live; }
    @Override public void maybeThrowPlaylistRefreshError(Uri url) {}
  }

  static final Uri HI = Uri.parse("https://cdn.test/hi/index.m3u8");
  static final Uri LO = Uri.parse("https://cdn.test/lo/index.m3u8");
  /**
   * Variant order follows the URI array: index 0 is hi and index 1 is lo.
   */
  final Format hiFormat = new Format.Builder().setId("hi").setPeakBitrate(2_000_000).build();
  final Format loFormat = new Format.Builder().setId("lo").setPeakBitrate(500_000).build();
  final FakeTracker tracker = new FakeTracker();
  final ArrayUpstream upstream = new ArrayUpstream();
  final HlsChunkSource source = new HlsChunkSource(null, tracker, new Uri[] {HI, LO},
      new Format[] {hiFormat, loFormat}, dataType -> upstream, null,
      new TimestampAdjusterProvider(), null);
  final HlsChunkSource.ChunkHolder out = new HlsChunkSource.ChunkHolder();

  /** Three 10 s segments; the first has the given key URI. */
  static HlsPlaylistSnapshot playlist(Uri url, long mediaSequence, boolean ended, String firstKeyUri) {
    List<HlsPlaylistSnapshot.Segment> segments = new ArrayList<>();
    for (int i = 0; i < 3; i++) {
      // Segment i is named by its media sequence and starts at i * 10 s, e.g. mediaSequence 100
      // gives seg100 to seg102 at 0, 10 and 20 s.
      segments.add(new HlsPlaylistSnapshot.Segment("seg" + (mediaSequence + i) + ".ts", null,
          10_000_000, i * 10_000_000L, i == 0 ? firstKeyUri : null));
    }
    return new HlsPlaylistSnapshot(url.toString(), 0, mediaSequence, false, ended, segments);
  }

  HlsMediaChunk next(long loadPositionUs, HlsMediaChunk... queue) {
    // The holder is cleared so a stale chunk or flag from the previous call cannot be read.
    out.clear();
    source.getNextChunk(0, loadPositionUs, Arrays.asList(queue), true, out);
    return (HlsMediaChunk) out.chunk;
  }

  @Test
  public void picksTheSegmentForThePositionThenTheNextOnesThenTheEnd() {
    tracker.playlists.put(HI, playlist(HI, 100, true, null));

    // 15 s falls in the second segment, [10 s, 20 s), so seg101 is chosen, resolved against the
    // playlist URL.
    HlsMediaChunk chunk = next(15_000_000);
    assertEquals(Uri.parse("https://cdn.test/hi/seg101.ts"), chunk.dataSpec.uri);
    assertEquals(10_000_000, chunk.startTimeUs);
    assertEquals(20_000_000, chunk.endTimeUs);
    assertSame(hiFormat, chunk.trackFormat);

    // With a chunk queued, the next one is the segment after it, whatever the position passed.
    HlsMediaChunk last = next(20_000_000, chunk);
    assertEquals(102, last.chunkIndex);
    // After the last segment of an ended playlist there is no chunk, and the end of stream is
    // flagged.
    assertNull(next(30_000_000, chunk, last));
    assertTrue(out.endOfStream);
  }

  @Test
  public void loadsTheKeyBeforeAnEncryptedSegment() throws Exception {
    tracker.playlists.put(HI, playlist(HI, 100, true, "keys/k1"));
    byte[] key = new byte[16];
    Arrays.fill(key, (byte) 7);
    upstream.data = key;

    out.clear();
    source.getNextChunk(0, 0, Collections.emptyList(), true, out);
    // A segment with a key URI first yields a chunk for the key, resolved against the playlist
    // URL.
    HlsChunkSource.KeyChunk keyChunk = (HlsChunkSource.KeyChunk) out.chunk;
    assertEquals(Uri.parse("https://cdn.test/hi/keys/k1"), keyChunk.dataSpec.uri);
    keyChunk.load();
    assertArrayEquals(key, keyChunk.getResult());
    // Handing the loaded key back lets the next request return the media segment with the key
    // attached.
    source.onChunkLoaded(keyChunk);

    HlsMediaChunk chunk = next(0);
    assertEquals(Uri.parse("https://cdn.test/hi/seg100.ts"), chunk.dataSpec.uri);
    assertArrayEquals(key, chunk.mediaSegmentKey);
    assertNull(chunk.initSegmentKey);
  }

  @Test
  public void asksForTheNextPlaylistWhenLiveOrStaleAndFailsBehindTheWindow() {
    // No snapshot exists for the selected variant yet, so there is no chunk and the holder names
    // that playlist to load.
    HlsMediaChunk none = next(0);
    assertNull(none);
    assertEquals(HI, out.playlistUrl);

    tracker.live = true;
    tracker.playlists.put(HI, playlist(HI, 100, false, null));
    HlsMediaChunk last = next(0);
    // Each queued chunk advances the index: 100, 101, then 102.
    last = next(0, last);
    last = next(0, last);
    assertEquals(102, last.chunkIndex);
    // Past the end of a live playlist there is no chunk and no end of stream; the playlist is
    // requested again.
    assertNull(next(0, last));
    assertFalse(out.endOfStream);
    assertEquals(HI, out.playlistUrl);

    // The live window moved past the next segment.
    tracker.playlists.put(HI, playlist(HI, 110, false, null));
    // The refreshed playlist starts at 110, so the segment after 102 is no longer in it and the
    // source reports a stuck playlist.
    assertNull(next(0, last));
    try {
      source.maybeThrowError();
      fail();
    } catch (Exception e) {
      assertTrue(e instanceof PlaylistStuckException);
    }
  }

  @Test
  public void errorsExcludeAVariantAndTheSwitchReloadsFromThePreviousStart() {
    tracker.playlists.put(HI, playlist(HI, 100, true, null));
    tracker.playlists.put(LO, playlist(LO, 100, true, null));
    HlsMediaChunk first = next(0);
    HlsMediaChunk second = next(10_000_000, first);
    assertSame(hiFormat, second.trackFormat);

    // True means the failed chunk's variant is excluded for the given duration.
    assertTrue(source.onChunkLoadError(second, 60_000));
    // Segments of a variant need the one before them: the new variant starts again at the
    // previous chunk's start.
    HlsMediaChunk switched = next(20_000_000, first, second);
    assertSame(loFormat, switched.trackFormat);
    // The switch restarts at segment 101, the failed chunk's start at 10 s, not at the 20 s load
    // position.
    assertEquals(101, switched.chunkIndex);
    assertEquals(Uri.parse("https://cdn.test/lo/seg101.ts"), switched.dataSpec.uri);

    // With hi already excluded, an error on the lo chunk is expected to return false.
    assertFalse(source.onChunkLoadError(switched, 60_000));
    // An error on a URL the source does not use returns true; one on lo returns false.
    assertTrue(source.onPlaylistError(Uri.parse("https://other.test/x.m3u8"), 60_000));
    assertFalse(source.onPlaylistError(LO, 60_000));
  }
}
