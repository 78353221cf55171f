/*
 * Runs on a loading thread and feeds an ExtractorMediaPeriod's stream through the extractor chosen
 * for it. Each pass of the outer loop opens the data source at the held position and reads until
 * the extractor stops, asks for a seek, or the load is cancelled. The source is then closed. After
 * each 1 MiB read, the load waits on the shared ConditionVariable until the period, reached
 * through its handler, lets it continue.
 */
package com.prinenia;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.PositionHolder;

import java.io.IOException;

/** Loads the stream of an {@link ExtractorMediaPeriod} through its extractor. */
public final class ExtractingLoadable implements Loadable {

  /** After this many bytes the loading thread pauses until the period asks to continue. */
  public static final long CONTINUE_LOADING_CHECK_INTERVAL_BYTES = 1024 * 1024;

  public final ExtractorMediaPeriod period;
  public final Uri uri;
  public final UpstreamSource dataSource;
  public final ExtractorHolder extractorHolder;
  public final ConditionVariable loadCondition;
  public final PositionHolder positionHolder = new PositionHolder();
  /**
   * Volatile because cancelLoad is called from a thread other than the one running load.
   */
  public volatile boolean loadCanceled;
  /**
   * Starts true, so the first extractor chosen is sought to the initial position and seekTimeUs.
   */
  public boolean pendingExtractorSeek = true;
  public long seekTimeUs;
  public long length = C.LENGTH_UNSET;

  public ExtractingLoadable(ExtractorMediaPeriod period, Uri uri, UpstreamSource dataSource,
      ExtractorHolder extractorHolder, ConditionVariable loadCondition) {
    this.period = period;
    this.uri = uri;
    this.dataSource = dataSource;
    this.extractorHolder = extractorHolder;
    this.loadCondition = loadCondition;
  }

  /** Makes the next load start at the byte position of time {@code timeUs}. */
  public void setLoadPosition(long position, long timeUs) {
    // Read by the next pass of load, which opens the source at this byte offset.
    positionHolder.position = position;
    seekTimeUs = timeUs;
    pendingExtractorSeek = true;
  }

  /** Returns the length of the stream, or -1 while it is unknown. */
  public static long getLength(ExtractingLoadable loadable) {
    return loadable.length;
  }

  @Override
  public void cancelLoad() {
    loadCanceled = true;
  }

  @Override
  public void load() throws IOException, InterruptedException {
    int result = Extractor.RESULT_CONTINUE;
    while (result == Extractor.RESULT_CONTINUE && !loadCanceled) {
      ExtractorInput input = null;
      try {
        long position = positionHolder.position;
        // Opens with no length limit; the returned length counts the bytes from position onward,
        // or is unset when the server does not give it.
        length = dataSource.open(new SourceSpec(uri, position, C.LENGTH_UNSET, period.customCacheKey, 0));
        if (length != C.LENGTH_UNSET) {
          // Turns the remaining length into the stream's end offset: from position 1000 with 5000
          // bytes left, length becomes 6000.
          length += position;
        }
        input = new SourceExtractorInput(dataSource, position, length);
        Extractor extractor = extractorHolder.selectExtractor(input, dataSource.getUri());
        if (pendingExtractorSeek) {
          extractor.seek(position, seekTimeUs);
          pendingExtractorSeek = false;
        }
        while (result == Extractor.RESULT_CONTINUE && !loadCanceled) {
          // Waits here while the period holds the condition closed.
          loadCondition.block();
          result = extractor.read(input, positionHolder);
          // Checks progress against the last checkpoint: from position 0, once the input passes
          // 1048576, the checkpoint moves, the condition closes, and the period is asked to
          // continue. The next block then waits for it.
          if (input.getPosition() > position + CONTINUE_LOADING_CHECK_INTERVAL_BYTES) {
            position = input.getPosition();
            loadCondition.close();
            period.handler.post(period.continueLoadingRunnable);
          }
        }
      } finally {
        // On a seek the extractor has already put the target into positionHolder, so the outer
        // loop reopens the source there.
        if (result == Extractor.RESULT_SEEK) {
          // Reopen the source at the position the extractor asked for.
          result = Extractor.RESULT_CONTINUE;
        } else if (input != null) {
          // Records how far reading got, even after an exception, so a later load resumes from
          // that point rather than from the start.
          positionHolder.position = input.getPosition();
        }
        // Closed on every pass, so the next pass opens a fresh connection at the new position.
        MathUtil.closeQuietly(dataSource);
      }
    }
  }
}
