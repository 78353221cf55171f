/*
 * Maps playback times to byte offsets for a list of chunks held in parallel arrays, with one entry
 * per chunk at each index. Seeking uses findChunkIndex, which delegates to a floor binary search
 * over timesUs. It returns that chunk's start, and also the following chunk when the target lies
 * past the found start.
 */
package com.prinenia;

import java.util.Arrays;

public final class ChunkIndex implements SeekMap
{

    public final int length;
    public final int[] sizes;
    public final long[] offsets;
    public final long[] durationsUs;
    public final long[] timesUs;
    public final long durationUs;

    /**
     * The arrays must share a length, and timesUs must be ascending for the binary search. They
     * are stored by reference, not copied.
     */
    public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs)
    {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        length = sizes.length;
        if (length > 0)
        {
            // Total duration is the last chunk's start plus its own duration. For example, times
            // {0, 2000000} and durations {2000000, 1500000} give 3500000 us.
            durationUs = durationsUs[length - 1] + timesUs[length - 1];
        } else
        {
            // With no chunks the duration is 0.
            durationUs = 0;
        }
    }

    /**
     * Returns the index of the chunk containing the data for the specified time.
     *
     * @param timeUs A time in microseconds.
     * @return The index of the chunk containing the data for the specified time.
     */
    public int findChunkIndex(long timeUs)
    {
        return MathUtil.binarySearchFloor(timesUs, timeUs, true, true);
    }

    // SeekMap implementation.

    @Override
    public boolean isSeekable()
    {
        return true;
    }

    @Override
    public long getDurationUs()
    {
        return durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs)
    {
        int chunkIndex = findChunkIndex(timeUs);
        SeekPoint seekPoint = new SeekPoint(timesUs[chunkIndex], offsets[chunkIndex]);
        // A single point is enough when the found chunk starts at or after the target, or when it
        // is the last chunk. That second test also keeps chunkIndex + 1 in range.
        if (seekPoint.timeUs >= timeUs || chunkIndex == length - 1)
        {
            return new SeekPoints(seekPoint);
        } else
        {
            SeekPoint nextSeekPoint = new SeekPoint(timesUs[chunkIndex + 1], offsets[chunkIndex + 1]);
            return new SeekPoints(seekPoint, nextSeekPoint);
        }
    }

    // Object overrides.

    @Override
    public String toString()
    {
        return "ChunkIndex(" +
                "length=" + length +
                ", sizes=" + Arrays.toString(sizes) +
                ", offsets=" + Arrays.toString(offsets) +
                ", timeUs=" + Arrays.toString(timesUs) +
                ", durationsUs=" + Arrays.toString(durationsUs) +
                ')';
    }
}
