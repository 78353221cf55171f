/*
 * Passes each SampleStream call on to the owning ExtractorMediaPeriod. Every call except
 * maybeThrowError also passes this stream's track index, so the period serves the right track.
 */
package com.prinenia;

/** The {@link SampleStream} of one track of an {@link ExtractorMediaPeriod}. */
public final class SampleStreamImpl implements SampleStream {

  public final ExtractorMediaPeriod period;
  /**
   * This track's index within the period. It is fixed at construction.
   */
  public final int track;

  public SampleStreamImpl(ExtractorMediaPeriod period, int track) {
    this.period = period;
    this.track = track;
  }

  public int getTrackIndex() {
    return track;
  }

  @Override
  public boolean isReady() {
    return period.isReady(track);
  }

  @Override
  public void maybeThrowError() {
    period.maybeThrowError();
  }

  @Override
  public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, boolean formatRequired) {
    return period.readData(track, formatHolder, buffer, formatRequired);
  }

  @Override
  public void skipData(long positionUs) {
    period.skipData(track, positionUs);
  }
}
