package com.prinenia;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.Allocation;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.gms.internal.ads.zzhp;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * The samples of one extracted track, written on the loading thread and read on the playback
 * thread. A disabled queue keeps its format but drops the samples written to it.
 */
public final class SampleQueue implements TrackOutput {

  /** One committed sample. */
  public static final class Sample {
    public final long timeUs;
    public final int flags;
    public final byte[] data;
    public final zzhp format;

    public Sample(long timeUs, int flags, byte[] data, zzhp format) {
      this.timeUs = timeUs;
      this.flags = flags;
      this.data = data;
      this.format = format;
    }
  }

  public final Allocator allocator;
  public final int allocationLength;
  /** The allocations holding the bytes written since the last committed sample. */
  public final ArrayList<Allocation> pending = new ArrayList<>();
  /**
   * Bytes fill the pending allocations in order: byte n sits in allocation n / allocationLength at
   * n % allocationLength.
   */
  public int pendingLength;
  /** Holds the bytes of one input read (loading thread only). */
  public final byte[] scratch;
  public final ArrayDeque<Sample> samples = new ArrayDeque<>();

  public ExtractorOutput upstreamFormatChangeListener;
  @Nullable public Format upstreamExoFormat;
  @Nullable public zzhp upstreamFormat;
  /**
   * The format last handed to the reader; read sends a format again whenever the next one differs
   * from this.
   */
  @Nullable public zzhp downstreamFormat;
  public boolean enabled = true;
  public int writeIndex;
  /**
   * Long.MIN_VALUE while nothing has been queued since the last reset.
   */
  public long largestQueuedTimestampUs = Long.MIN_VALUE;
  public boolean lastSampleQueued;

  public SampleQueue(Allocator allocator) {
    this.allocator = allocator;
    this.allocationLength = allocator.getIndividualAllocationLength();
    this.scratch = new byte[allocationLength];
  }

  public void setUpstreamFormatChangeListener(ExtractorOutput listener) {
    this.upstreamFormatChangeListener = listener;
  }

  public synchronized zzhp getUpstreamFormat() {
    return upstreamFormat;
  }

  /** Returns the number of samples written since the last reset. */
  public synchronized int getWriteIndex() {
    return writeIndex;
  }

  public synchronized long getLargestQueuedTimestampUs() {
    return largestQueuedTimestampUs;
  }

  /** Whether the sample flagged as the stream's last has been queued. */
  public synchronized boolean isLastSampleQueued() {
    return lastSampleQueued;
  }

  /** Clears the queue and disables it. */
  public void reset() {
    reset(false);
  }

  /** Clears the queue, and enables or disables it. */
  public synchronized void reset(boolean enable) {
    // Checked before enabled changes: a queue that was disabled forgets the format it handed out,
    // so after reset(true) the next read sends the format again.
    if (!enabled) {
      downstreamFormat = null;
    }
    enabled = enable;
    samples.clear();
    // Also drops a sample that was only partly written.
    releasePending();
    writeIndex = 0;
    largestQueuedTimestampUs = Long.MIN_VALUE;
    lastSampleQueued = false;
  }

  /** Drops every queued sample, as if all had been read. */
  public synchronized void discardToEnd() {
    samples.clear();
  }

  /**
   * Skips to the last key frame at or before {@code timeUs}. Fails, skipping nothing, when the
   * time is before the first queued sample or, unless allowed, after the last one.
   */
  public synchronized boolean seekTo(long timeUs, boolean allowTimeBeyondBuffer) {
    if (samples.isEmpty() || timeUs < samples.peekFirst().timeUs
        || (timeUs > largestQueuedTimestampUs && !allowTimeBeyondBuffer)) {
      return false;
    }
    int skipCount = -1;
    int index = 0;
    for (Sample sample : samples) {
      // With samples at 0 (key), 10, 20 (key), 30 and timeUs 25, skipCount is 2 and the two
      // samples before the key frame at 20 are removed.
      if (sample.timeUs > timeUs) {
        break;
      }
      if ((sample.flags & C.BUFFER_FLAG_KEY_FRAME) != 0) {
        skipCount = index;
      }
      index++;
    }
    // No key frame at or before timeUs: there is nothing to start decoding from.
    if (skipCount == -1) {
      return false;
    }
    for (int i = 0; i < skipCount; i++) {
      samples.removeFirst();
    }
    return true;
  }

  /**
   * Reads the next format or sample.
   *
   * @param decodeOnlyUntilUs Samples before this time are marked decode-only.
   * @return C.RESULT_FORMAT_READ, C.RESULT_BUFFER_READ or C.RESULT_NOTHING_READ.
   */
  public synchronized int read(FormatHolder formatHolder, DecoderInputBuffer buffer,
      boolean formatRequired, boolean loadingFinished, long decodeOnlyUntilUs) {
    // A disabled queue reads as empty even while samples remain.
    Sample sample = enabled ? samples.peekFirst() : null;
    if (sample == null) {
      // End of stream is signalled only once every queued sample has been read.
      if (loadingFinished) {
        buffer.setFlags(C.BUFFER_FLAG_END_OF_STREAM);
        return C.RESULT_BUFFER_READ;
      }
      // With no sample waiting, a new upstream format is still handed out early.
      if (enabled && upstreamFormat != null && (formatRequired || upstreamFormat != downstreamFormat)) {
        formatHolder.format = downstreamFormat = upstreamFormat;
        return C.RESULT_FORMAT_READ;
      }
      return C.RESULT_NOTHING_READ;
    }
    // The format goes out first; the sample stays queued for the next read.
    if (formatRequired || sample.format != downstreamFormat) {
      formatHolder.format = downstreamFormat = sample.format;
      return C.RESULT_FORMAT_READ;
    }
    samples.removeFirst();
    buffer.setFlags(sample.flags);
    // A sample before the target time is decoded but marked not to be shown, e.g. the key frame at
    // 20 after a seek to 25.
    if (sample.timeUs < decodeOnlyUntilUs) {
      buffer.addFlag(C.BUFFER_FLAG_DECODE_ONLY);
    }
    buffer.timeUs = sample.timeUs;
    // Grown first, so the whole sample fits in the buffer.
    buffer.ensureCapacity(sample.data.length);
    buffer.data.put(sample.data);
    return C.RESULT_BUFFER_READ;
  }

  @Override
  public void formatChanged(Format format) {
    zzhp changed;
    synchronized (this) {
      // An equal format is neither stored nor reported again.
      if (MathUtil.areEqual(format, upstreamExoFormat)) {
        return;
      }
      upstreamExoFormat = format;
      // A new object each time, so the identity checks in read see it as changed.
      changed = upstreamFormat = new zzhp(format.sampleMimeType);
    }
    // Called outside the lock, so the playback thread is not kept waiting while the listener runs.
    if (upstreamFormatChangeListener != null) {
      upstreamFormatChangeListener.onFormat(changed);
    }
  }

  @Override
  public int readData(ExtractorInput input, int length, boolean allowEndOfInput)
      throws IOException, InterruptedException {
    // Read outside the lock, so that reads on the playback thread never wait for the input.
    int read = input.read(scratch, 0, Math.min(length, scratch.length));
    // End of input is a normal return only when allowed; otherwise it cuts a sample short and is
    // an error.
    if (read == C.RESULT_END_OF_INPUT) {
      if (allowEndOfInput) {
        return C.RESULT_END_OF_INPUT;
      }
      throw new EOFException();
    }
    synchronized (this) {
      // Under the lock, so reset cannot release the pending allocations mid-write.
      write(scratch, 0, read);
    }
    return read;
  }

  @Override
  public synchronized void appendData(ParsableByteArray data, int length) {
    // Skipped only after the copy, so the array's position then marks the next unread byte.
    write(data.getData(), data.getPosition(), length);
    data.skipBytes(length);
  }

  @Override
  public synchronized void onSampleMetadata(long timeUs, int flags, int size, int offset,
      @Nullable CryptoData cryptoData) {
    // A disabled queue holds no pending bytes, so there is no sample to cut.
    if (!enabled) {
      return;
    }
    // The sample is the size bytes that end offset bytes before the last byte written.
    int end = pendingLength - offset;
    // With 100 bytes pending, size 60 and offset 10, the sample is bytes 30 to 89, bytes 90 to 99
    // are kept, and bytes 0 to 29 are dropped.
    byte[] data = copyPending(end - size, size);
    // Copied out before releasePending frees the allocations it lives in, then written back as the
    // start of the next sample.
    byte[] rest = copyPending(end, offset);
    samples.addLast(new Sample(timeUs, flags, data, upstreamFormat));
    writeIndex++;
    largestQueuedTimestampUs = Math.max(largestQueuedTimestampUs, timeUs);
    // Once set, stays set until reset.
    lastSampleQueued |= (flags & C.BUFFER_FLAG_LAST_SAMPLE) != 0;
    releasePending();
    write(rest, 0, rest.length);
  }

  /** Appends bytes to the pending sample data; a disabled queue drops them. */
  public void write(byte[] source, int offset, int length) {
    if (!enabled) {
      return;
    }
    while (length > 0) {
      // A new allocation only when all are full: with allocationLength 4 and 8 bytes pending, a
      // third is taken.
      if (pendingLength == pending.size() * allocationLength) {
        pending.add(allocator.allocate());
      }
      Allocation allocation = pending.get(pendingLength / allocationLength);
      int start = pendingLength % allocationLength;
      int count = Math.min(length, allocationLength - start);
      // Positions count from allocation.offset, since an allocation need not start its array.
      System.arraycopy(source, offset, allocation.data, allocation.offset + start, count);
      pendingLength += count;
      offset += count;
      length -= count;
    }
  }

  /**
   * Copies length bytes starting at byte from of the pending data; the range must lie within
   * pendingLength.
   */
  public byte[] copyPending(int from, int length) {
    byte[] target = new byte[length];
    for (int copied = 0; copied < length; ) {
      int position = from + copied;
      Allocation allocation = pending.get(position / allocationLength);
      int start = position % allocationLength;
      int count = Math.min(length - copied, allocationLength - start);
      System.arraycopy(allocation.data, allocation.offset + start, target, copied, count);
      copied += count;
    }
    return target;
  }

  /**
   * Every caller shown holds the queue's lock when this or write runs.
   */
  public void releasePending() {
    for (Allocation allocation : pending) {
      allocator.release(allocation);
    }
    pending.clear();
    pendingLength = 0;
  }
}
