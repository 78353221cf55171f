package com.prinenia;

/** One period of media: prepares, exposes its track groups, and gives streams for selections. */
public interface MediaPeriod extends SequenceableLoader {

  /** Starts preparing; the callback hears when the track groups are known. */
  void prepare(PeriodCallback callback, long positionUs);

  /** Throws the error that stops preparation, if any. */
  void maybeThrowPrepareError();

  /**
   * Call only after the prepare callback has reported that the track groups are known.
   */
  TrackGroupArray getTrackGroups();

  /**
   * Replaces the streams of changed selections and creates streams for new ones.
   *
   * @return The position from which playback starts.
   */
  long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags,
      SampleStream[] streams, boolean[] streamResetFlags, long positionUs);

  /**
   * Drops buffered media before the given position, keeping what playback still needs from there.
   */
  void discardBuffer(long positionUs);

  /** Returns the position to continue from after a discontinuity, or C.TIME_UNSET if none. */
  long readDiscontinuity();

  /** Returns the end of the buffered media, or Long.MIN_VALUE at the end of the period. */
  long getBufferedPositionUs();

  /** Seeks; returns the position actually seeked to. */
  long seekToUs(long positionUs);
}
