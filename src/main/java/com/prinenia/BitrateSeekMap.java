package com.prinenia;

import com.google.android.exoplayer2.C;

/**
 * A {@link SeekMap} for files with a known size and constant bitrate.
 */

public class BitrateSeekMap implements SeekMap {

    public final long durationUs;
    public final long dataSize;
    public final long firstBytePos;
    public final int blockSize;
    public final int bitrate;
    public final long dataEnd;

    /**
     * Construct a new instance for a file with a known size and bitrate.
     *
     * @param inputLength  The length of the input stream in bytes, or -1 if unknown.
     * @param firstBytePos The position of the first byte in the input stream.
     * @param bitrate      The average bitrate in bits per second.
     * @param blockSize    The size in bytes of a block, or -1 for a block size of 1.
     */
    public BitrateSeekMap(
            long inputLength, long firstBytePos, int bitrate, int blockSize) {
        this.dataSize = inputLength;
        this.firstBytePos = firstBytePos;
        // A blockSize of -1 is stored as 1, so the divisions below never divide by -1.
        this.blockSize = blockSize != -1 ? blockSize : 1;
        this.bitrate = bitrate;
        if (inputLength == -1L) {
            dataEnd = -1L;
            // Unknown length leaves the map unseekable and sets the duration to Long.MIN_VALUE
            // plus one.
            durationUs = C.TIME_UNSET;
        } else {
            dataEnd = inputLength - firstBytePos;
            durationUs = computeDurationUs(inputLength, firstBytePos, bitrate);
        }
    }


    @Override
    public boolean isSeekable() {
        return dataEnd != -1L;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        if (dataEnd == -1L) {
            return new SeekMap.SeekPoints(new SeekPoint(0, firstBytePos));
        }

        long targetPosition = positionForTime(timeUs);
        long targetTimeUs = timeUs(targetPosition);
        SeekPoint seekPoint = new SeekPoint(targetTimeUs, targetPosition);
        // A second seek point is added only when the rounded position falls before the requested
        // time and the next block still lies inside the data.
        if (targetTimeUs < timeUs && targetPosition + blockSize < dataSize) {
            long secondPosition = targetPosition + blockSize;
            return new SeekMap.SeekPoints(
                    seekPoint,
                    new SeekPoint(timeUs(secondPosition), secondPosition));
        }
        return new SeekMap.SeekPoints(seekPoint);
    }

    /**
     * Returns the time in microseconds of the pointed byte in the original source.
     *
     * @param position Data pointer.
     * @return Corresponding time in microseconds.
     */
    public long timeUs(long position) {
        return computeDurationUs(position, firstBytePos, bitrate);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    public final long positionForTime(long timeUs) {
        // For example, 1,000,000 µs at 8000 bps gives 1000 bytes, which is then rounded down to a
        // block multiple and clamped to the last full block.
        long dataOffset = timeUs * bitrate / 8000000L;
        // Round down to a block boundary.
        dataOffset = (dataOffset / blockSize) * blockSize;
        dataOffset = MathUtil.constrainValue(dataOffset, 0L, dataEnd - blockSize);
        return firstBytePos + dataOffset;
    }

    public static long computeDurationUs(
            long dataSize, long firstBytePos, int bitrate) {
        // For example, 1100 bytes with an offset of 100 at 8000 bps gives 1000 bytes times
        // 8,000,000 divided by 8000, which is 1,000,000 µs. A bitrate of 0 throws
        // ArithmeticException.
        return Math.max(0L, dataSize - firstBytePos) * 8L * 1000000L / bitrate;
    }
}
