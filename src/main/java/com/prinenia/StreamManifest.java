/*
 * Immutable stream manifest whose periods each hold formats and per-chunk start times. The first
 * constructor turns raw timescale values into microseconds and stores C.TIME_UNSET for zero. copy
 * keeps only the formats named by a list of stream keys, regrouping them under their original
 * TrackInfo. TrackInfo maps chunk indexes to times, durations and URLs, using microsecond start
 * times for timing and the raw timescale start times for URLs.
 */
package com.prinenia;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.offline.StreamKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class StreamManifest implements CopyableManifest<StreamManifest> {

  public final int type;
  public final long durationUs;
  public final long startTimeUs;
  public final int minUpdatePeriod;
  public final boolean dynamic;

  @Nullable
  public final ProtectionInfo drmInitData;

  public final int flags;

  public final TrackInfo[] periods;

  public StreamManifest(int type, int flags, long timescale, long duration, long startTime,
      int minUpdatePeriod, boolean dynamic, @Nullable ProtectionInfo drmInitData, TrackInfo[] periods) {
    // A duration of zero and a start time of zero each become C.TIME_UNSET. Any other value is
    // scaled with MICROS_PER_SECOND over the timescale.
    this(type, flags, (duration == 0) ? C.TIME_UNSET : MathUtil.scaleTimestamp(duration, C.MICROS_PER_SECOND, timescale),
            (startTime != 0) ? MathUtil.scaleTimestamp(startTime, C.MICROS_PER_SECOND, timescale) : C.TIME_UNSET,
            minUpdatePeriod, dynamic, drmInitData, periods);
  }

  @Override
  public final StreamManifest copy(List<StreamKey> streamKeys) {
    ArrayList<StreamKey> keys = new ArrayList<>(streamKeys);
    Collections.sort(keys);
    List<TrackInfo> copyAdaptationSets = new ArrayList<>();
    List<Format> copyRepresentations = new ArrayList<>();
    TrackInfo currentCopyAdaptationSet = null;
    for (int i = 0; i < keys.size(); i++) {
      StreamKey streamKey = keys.get(i);
      TrackInfo adaptationSet = periods[streamKey.groupIndex];
      // A new group is detected by object identity of the TrackInfo. When it changes, the formats
      // gathered so far are flushed into a copy of the previous group.
      if (adaptationSet != currentCopyAdaptationSet && currentCopyAdaptationSet != null) {
        copyAdaptationSets.add(currentCopyAdaptationSet.withFormats(
            copyRepresentations.toArray(new Format[0])));
        copyRepresentations.clear();
      }
      currentCopyAdaptationSet = adaptationSet;
      copyRepresentations.add(adaptationSet.formats[streamKey.streamIndex]);
    }
    // The last group is never flushed inside the loop, so it is added here.
    if (currentCopyAdaptationSet != null) {
      copyAdaptationSets
          .add(currentCopyAdaptationSet.withFormats(copyRepresentations.toArray(new Format[0])));
    }
    TrackInfo[] trackSetsArray = copyAdaptationSets.toArray(new TrackInfo[0]);
    // The eight-argument constructor is chosen, so durationUs and startTimeUs, already in
    // microseconds, are passed through without scaling again.
    return new StreamManifest(this.type, this.flags, this.durationUs, this.startTimeUs, this.minUpdatePeriod,
            this.dynamic, this.drmInitData, trackSetsArray);
  }

  public StreamManifest(int type,int flags, long durationUs, long startTimeUs,
                 int minUpdatePeriod, boolean dynamic, @Nullable ProtectionInfo drmInitData,
                 TrackInfo[] periods) {
    this.type = type;
    this.flags = flags;
    this.durationUs = durationUs;
    this.startTimeUs = startTimeUs;
    this.minUpdatePeriod = minUpdatePeriod;
    this.dynamic = dynamic;
    this.drmInitData = drmInitData;
    this.periods = periods;
  }
  /**
   * One track group. startTimes keeps the raw timescale values used in URLs; startTimesUs holds
   * the same instants in microseconds and drives all timing lookups.
   */
  public static class TrackInfo {

    public final String baseUrl;
    public final String urlTemplate;
    public final int index;
    public final String groupId;
    public final long timescale;
    public final String chunkTemplate;
    public final int contentType;
    public final int channelCount;
    public final int flagsTotal;
    public final int chunkCountHint;
    @Nullable
    public final String language;
    public final Format[] formats;
    public final List<Long> startTimes;
    public final long[] startTimesUs;
    public final long lastDurationUs;
    public final int chunkCount;

    public TrackInfo(String baseUrl, String urlTemplate, int index, String groupId, long timescale,
        String chunkTemplate, int contentType, int channelCount, int flagsTotal,
        int chunkCountHint, @Nullable String language, Format[] formats,
        List<Long> startTimes, long lastDurationTime) {
      // Both the start-time list and the last chunk's duration are converted with
      // MICROS_PER_SECOND over this group's timescale.
      this(baseUrl, urlTemplate, index, groupId, timescale, chunkTemplate, contentType, channelCount,
              flagsTotal, chunkCountHint, language, formats, startTimes, MathUtil.scaleTimestamps(startTimes,
                      C.MICROS_PER_SECOND, timescale), MathUtil.scaleTimestamp(lastDurationTime, C.MICROS_PER_SECOND, timescale));
    }

    /**
     * Creates an instance with new {@code formats}.
     */
    public TrackInfo withFormats(Format[] formats) {
      // Everything except the formats is shared with this instance, including the same start-time
      // list and array.
      return new TrackInfo(baseUrl, urlTemplate, index, groupId, timescale,
              chunkTemplate, contentType, channelCount, flagsTotal, chunkCountHint, language,
              formats, startTimes, startTimesUs, lastDurationUs);
    }

    public long getChunkStartTimeUs(int chunkIndex) {
      return startTimesUs[chunkIndex];
    }

    public int getChunkIndex(long timeUs) {
      // The search runs over the microsecond start times with both flags set to true.
      // getChunkStartTimeUs reads the same array.
      return MathUtil.binarySearchFloor(startTimesUs, timeUs, true, true);
    }

    public long getChunkDurationUs(int chunkIndex) {
      // The last chunk has no next start time, so it uses lastDurationUs. For start times {0,
      // 2000000, 4000000}, chunk 0 lasts 2000000 µs and chunk 2 lasts lastDurationUs.
      return chunkIndex == chunkCount - 1 ? lastDurationUs
              : startTimesUs[chunkIndex + 1] - startTimesUs[chunkIndex];
    }
    public TrackInfo(String baseUrl, String urlTemplate, int index, String groupId, long timescale,
                      String chunkTemplate, int contentType, int channelCount, int flagsTotal,
                      int chunkCountHint, @Nullable String language, Format[] formats, List<Long> startTimes,
                      long[] startTimesUs, long lastDurationUs) {
      this.baseUrl = baseUrl;
      this.urlTemplate = urlTemplate;
      this.index = index;
      this.groupId = groupId;
      this.timescale = timescale;
      this.chunkTemplate = chunkTemplate;
      this.contentType = contentType;
      this.channelCount = channelCount;
      this.flagsTotal = flagsTotal;
      this.chunkCountHint = chunkCountHint;
      this.language = language;
      this.formats = formats;
      this.startTimes = startTimes;
      this.startTimesUs = startTimesUs;
      this.lastDurationUs = lastDurationUs;
      // chunkCount is derived from startTimes, so startTimes must be non-null when the object is
      // built.
      this.chunkCount = startTimes.size();
    }

    /**
     * Returns the {@link Uri} of the chunk with the given {@code chunkIndex} for the format
     * with the given {@code formatIndex}.
     *
     * @param formatIndex The index of the format.
     * @param chunkIndex The index of the chunk.
     * @return The Uri.
     */
    public Uri getUri(int formatIndex, int chunkIndex) {
      Preconditions.checkState(formats != null);
      Preconditions.checkState(startTimes != null);
      Preconditions.checkState(chunkIndex < startTimes.size());
      String bitrateStr = Integer.toString(this.formats[formatIndex].bitrate);
      String chunkTimeStr = this.startTimes.get(chunkIndex).toString();
      // Both spellings of each placeholder are replaced, using the raw start time rather than
      // microseconds. For example, bitrate 500000 at start 20000000 turns "Q({bitrate})/F({start
      // time})" into "Q(500000)/F(20000000)".
      String urlPath = this.urlTemplate.replace("{bitrate}", bitrateStr)
              .replace("{Bitrate}", bitrateStr)
              .replace("{start time}", chunkTimeStr)
              .replace("{start_time}", chunkTimeStr);
      return UriBuilder.resolve(this.baseUrl, urlPath);
    }
  }

  public static class ProtectionInfo {
    public final UUID uuid;
    public final byte[] data;
    public final EncryptionBox[] schemeData;

    public ProtectionInfo(UUID uuid, byte[] data, EncryptionBox[] schemeData) {
      this.uuid = uuid;
      this.data = data;
      this.schemeData = schemeData;
    }
  }
}
