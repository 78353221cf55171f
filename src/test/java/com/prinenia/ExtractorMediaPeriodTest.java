/*
 * Drives an ExtractorMediaPeriod over an in-memory source holding a 4-byte magic followed by ten
 * 4-byte samples, using a fake extractor that emits one key-frame sample per millisecond.
 * newPeriod builds the data and the period and starts preparation with a callback that keeps
 * loading whenever asked. Callbacks go to the main looper, which runUntil idles until a condition
 * holds. The tests select the single track, read samples and check each sample's bytes against its
 * time, seek inside and before the buffer, read to end of stream and release, or check that input
 * no extractor accepts fails preparation.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.PositionHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtractorMediaPeriodTest {

  static final int SAMPLES = 10;
  static final Uri URI = Uri.parse("https://media.test/clip.smpl");

  /** Reads "SMPL" then 4-byte samples {i,i,i,i} at i ms, all key frames. */
  static final class SampleExtractor implements Extractor {
    /**
     * When false, sniff rejects even matching input, so a period can be given an extractor to
     * skip, or none that accepts.
     */
    final boolean recognises;
    TrackOutput output;
    boolean released;

    SampleExtractor(boolean recognises) {
      this.recognises = recognises;
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
      byte[] magic = new byte[4];
      input.peekFully(magic, 0, 4);
      return recognises && new String(magic).equals("SMPL");
    }

    @Override
    public void init(ExtractorOutput extractorOutput) {
      // One audio track with a raw audio format; requesting prepare and publishing the seek map
      // let the period finish preparation.
      output = extractorOutput.track(0, C.TRACK_TYPE_AUDIO);
      output.formatChanged(new Format.Builder().setSampleMimeType("audio/raw").build());
      extractorOutput.onPrepareRequested();
      extractorOutput.onSeekMap(new SeekMap() {
        @Override public boolean isSeekable() { return true; }
        @Override public long getDurationUs() { return SAMPLES * 1000L; }
        @Override public SeekPoints getSeekPoints(long timeUs) {
          // Maps a time to the byte of its sample: 4 header bytes plus 4 per millisecond, so 2000
          // µs gives 4 + 2 * 4 = 12.
          return new SeekPoints(new SeekPoint(timeUs, 4 + timeUs / 1000 * 4));
        }
      });
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition)
        throws IOException, InterruptedException {
      // At position 0 the magic has only been peeked by sniff, so it is skipped before the first
      // sample.
      if (input.getPosition() == 0) {
        input.skipFully(4);
      }
      // The sample index comes from the byte position, e.g. position 12 gives (12 - 4) / 4 = 2.
      int index = (int) ((input.getPosition() - 4) / 4);
      // readData may return fewer bytes than asked, so it loops until all four bytes of the sample
      // are written.
      for (int remaining = 4; remaining > 0; ) {
        int read = output.readData(input, remaining, true);
        if (read == C.RESULT_END_OF_INPUT) {
          return RESULT_END_OF_INPUT;
        }
        remaining -= read;
      }
      // Each sample is stamped at its index in milliseconds, expressed in microseconds.
      output.onSampleMetadata(index * 1000L, C.BUFFER_FLAG_KEY_FRAME, 4, 0, null);
      return RESULT_CONTINUE;
    }

    /**
     * Nothing to reset: read derives the sample index from the input position.
     */
    @Override public void seek(long position, long timeUs) {}

    @Override public void release() { released = true; }
  }

  final HlsChunkSourceTest.ArrayUpstream upstream = new HlsChunkSourceTest.ArrayUpstream();
  final List<IOException> errors = new ArrayList<>();
  SourceInfo sourceInfo;
  boolean prepared;
  ExtractorMediaPeriod period;

  ExtractorMediaPeriod newPeriod(Extractor... extractors) {
    // 44 bytes: the magic, then byte i holds (i - 4) / 4, so sample k is {k,k,k,k}.
    upstream.data = new byte[4 + 4 * SAMPLES];
    System.arraycopy("SMPL".getBytes(), 0, upstream.data, 0, 4);
    for (int i = 4; i < upstream.data.length; i++) {
      upstream.data[i] = (byte) ((i - 4) / 4);
    }
    // Callbacks are posted on the main looper, so they run only while the test idles it; errors
    // and source info are captured in fields for the assertions.
    period = new ExtractorMediaPeriod(URI, upstream, extractors, -1,
        new Handler(Looper.getMainLooper()), errors::add, (info, manifest) -> sourceInfo = info,
        new Allocator(6), "clip-key", 0);
    period.prepare(new PeriodCallback() {
      @Override public void onPrepared(ExtractorMediaPeriod p) { prepared = true; }
      // Loading continues as soon as the period asks, taking the place of a player's load control.
      @Override public void onContinueLoadingRequested(ExtractorMediaPeriod p) { p.continueLoading(0); }
    }, 0);
    return period;
  }

  static void runUntil(BooleanSupplier condition) throws InterruptedException {
    // At most 1000 rounds of 10 ms, about ten seconds, before the test fails.
    for (int i = 0; i < 1000; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      Thread.sleep(10);
    }
    fail("timed out");
  }

  SampleStream selectOnlyTrack() {
    TrackSelection selection = MappedTrackSelectorTest.select(period.getTrackGroups().get(0));
    SampleStream[] streams = new SampleStream[1];
    boolean[] resetFlags = new boolean[1];
    period.selectTracks(new TrackSelection[] {selection}, new boolean[1], streams, resetFlags, 0);
    // A newly created stream is expected to report a reset.
    assertTrue(resetFlags[0]);
    period.continueLoading(0);
    return streams[0];
  }

  /** Reads one sample; returns its time, checking that its bytes hold its index. */
  static long readSample(SampleStream stream) {
    DecoderInputBuffer buffer = new DecoderInputBuffer(1);
    assertEquals(C.RESULT_BUFFER_READ, stream.readData(new FormatHolder(), buffer, false));
    // Byte 3 of the sample must equal its time in milliseconds, e.g. a sample at 6000 µs holds 6.
    assertEquals(buffer.timeUs / 1000, buffer.data.get(3));
    return buffer.timeUs;
  }

  @Test
  public void preparesSelectsReadsSeeksAndReleases() throws Exception {
    SampleExtractor extractor = new SampleExtractor(true);
    // The first extractor rejects the input, so preparation must fall through to the second.
    newPeriod(new SampleExtractor(false), extractor);
    runUntil(() -> prepared);
    assertEquals("audio/raw", period.getTrackGroups().get(0).get(0).f);
    assertEquals(SAMPLES * 1000L, sourceInfo.durationUs);
    assertEquals("clip-key", upstream.opened.get(0).key);

    SampleStream stream = selectOnlyTrack();
    runUntil(() -> period.loadingFinished);
    assertTrue(stream.isReady());
    // Once the whole source is loaded, the buffered position is Long.MIN_VALUE rather than a time.
    assertEquals(Long.MIN_VALUE, period.getBufferedPositionUs());
    FormatHolder formatHolder = new FormatHolder();
    // The first read on a stream yields the format before any sample.
    assertEquals(C.RESULT_FORMAT_READ, stream.readData(formatHolder, new DecoderInputBuffer(1), false));
    assertEquals("audio/raw", formatHolder.format.f);
    assertEquals(0, readSample(stream));
    assertEquals(1000, readSample(stream));

    // Inside the buffer, a seek skips to the sample in the queue.
    assertEquals(6000, period.seekToUs(6000));
    assertEquals(6000, readSample(stream));
    // Before it, the load starts again at the seek point's byte position.
    assertEquals(2000, period.seekToUs(2000));
    // A seek back before the buffer discards the queue and restarts loading at the seek time.
    assertEquals(2000, period.getNextLoadPositionUs());
    // Nothing can be read until the reload brings samples in.
    assertEquals(C.RESULT_NOTHING_READ, stream.readData(formatHolder, new DecoderInputBuffer(1), false));
    assertTrue(period.continueLoading(2000));
    runUntil(() -> period.loadingFinished);
    // The reload opens the source at the seek point's byte, 4 + 2 * 4 = 12.
    assertEquals(4 + 2 * 4, upstream.opened.get(upstream.opened.size() - 1).position);
    assertEquals(2000, readSample(stream));

    // Skipping past the last sample's time leaves only the end-of-stream marker.
    stream.skipData(SAMPLES * 1000L + 1);
    DecoderInputBuffer end = new DecoderInputBuffer(1);
    assertEquals(C.RESULT_BUFFER_READ, stream.readData(formatHolder, end, false));
    assertTrue(end.isEndOfStream());

    period.release();
    runUntil(() -> extractor.released);
    // Release clears the sample queue, leaving its write index at 0.
    assertEquals(0, period.sampleQueues.valueAt(0).getWriteIndex());
  }

  @Test
  public void unrecognizedInputIsReportedAndFatal() throws Exception {
    // With only a rejecting extractor, preparation fails with UnrecognizedInputException, which
    // reaches the error listener and is also thrown by maybeThrowPrepareError.
    newPeriod(new SampleExtractor(false));
    runUntil(() -> !errors.isEmpty());

    assertTrue(errors.get(0) instanceof UnrecognizedInputException);
    assertFalse(prepared);
    assertNull(period.getTrackGroups());
    try {
      period.maybeThrowPrepareError();
      fail();
    } catch (Exception e) {
      assertTrue(e instanceof UnrecognizedInputException);
    }
  }
}
