package com.prinenia;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A {@link FlaggedBuffer} for input to a decoder.
 */
public class DecoderInputBuffer extends FlaggedBuffer
{

    /**
     * The buffer's data, or {@code null} if no data has been set.
     */
    @Nullable
    public ByteBuffer data;

    /**
     * Supplemental sample data, or {@code null} if none has been allocated.
     */
    @Nullable
    public ByteBuffer supplementalData;

    public long timeUs;

    public final SampleCryptoInfo cryptoInfo;

    /**
     * The buffer replacement mode: 0 disables replacement, 1 replaces with heap buffers and
     * 2 replaces with direct buffers.
     */
    public final int bufferReplacementMode;

    /**
     * @param bufferReplacementMode Determines the behavior of the {@link #data} buffer.
     */
    public DecoderInputBuffer(int bufferReplacementMode)
    {
        // Allocated once per buffer and never replaced.
        this.cryptoInfo = new SampleCryptoInfo();
        this.bufferReplacementMode = bufferReplacementMode;
    }

    /**
     * Creates a new instance for which {@link #isEmpty()} will return true.
     */
    public static DecoderInputBuffer createEmpty()
    {
        return new DecoderInputBuffer(0);
    }

    /**
     * Clears {@link #data} and {@link #supplementalData}, and returns this instance to its default
     * state.
     */
    @Override
    public void clear()
    {
        super.clear();
        if (data != null)
        {
            ((Buffer) data).clear();
        }
        if (supplementalData != null)
        {
            ((Buffer) supplementalData).clear();
        }
    }

    /**
     * Ensures that {@link #data} is large enough to accommodate a write of a given length at its
     * current position. If the buffer is not large enough it is reallocated.
     *
     * @param length The length of the write that must be accommodated, in bytes.
     * @throws IllegalStateException If there is not enough space in the buffer and replacement is
     *                               disabled.
     */
    public void ensureCapacity(int length)
    {
        if (data == null)
        {
            // With no buffer yet, exactly length bytes are allocated. In mode 0 this throws with
            // "0 < length".
            data = createBuffer(length);
            return;
        }

        // Check whether the current buffer is sufficient.
        int capacity = data.capacity();
        int position = data.position();
        // For example, position 100, length 50 and capacity 120 give 150, so a 150-byte buffer
        // replaces the old one.
        int requiredCapacity = position + length;
        if (capacity >= requiredCapacity)
        {
            return;
        }

        // Instantiate a new buffer if possible.
        ByteBuffer newData = createBuffer(requiredCapacity);
        // Only bytes before the position are kept. After the put, the new buffer's position equals
        // the old one, so writing continues where it stopped.
        if (position > 0)
        {
            // Copy data up to the current position from the old buffer to the new one.
            ((Buffer) data).flip();
            newData.put(data);
        }
        // Set the new buffer.
        data = newData;
    }

    /**
     * Ensures that {@link #supplementalData} is large enough to hold the given number of bytes,
     * clearing it when it is reused.
     *
     * @param length The required capacity, in bytes.
     */
    public void ensureSupplementalCapacity(int length)
    {
        // A reused buffer is cleared, not preserved. A new one is always a heap buffer, whatever
        // the replacement mode.
        if (supplementalData == null || supplementalData.capacity() < length)
        {
            supplementalData = ByteBuffer.allocate(length);
        } else
        {
            ((Buffer) supplementalData).clear();
        }
    }

    /**
     * Returns whether the encrypted flag (0x40000000) is set.
     */
    public final boolean isEncrypted()
    {
        return getFlag(C.BUFFER_FLAG_ENCRYPTED);
    }

    /**
     * Returns whether the buffer has no capacity for data, i.e. {@code data} is {@code null}
     * and buffer replacement is disabled.
     *
     * @return True if the buffer does not contain any capacity for data.
     */
    public final boolean isEmpty()
    {
        return data == null && bufferReplacementMode == 0;
    }

    /**
     * The data buffer must be set, or this throws NullPointerException.
     */
    public final void flip()
    {
        ((Buffer) data).flip();
        if (supplementalData != null)
        {
            ((Buffer) supplementalData).flip();
        }
    }

    public final ByteBuffer createBuffer(int capacity)
    {
        if (bufferReplacementMode == 1)
        {
            return ByteBuffer.allocate(capacity);
        } else if (bufferReplacementMode == 2)
        {
            return ByteBuffer.allocateDirect(capacity);
        } else
        {
            // Mode 0, or any value other than 1 and 2, refuses to allocate.
            int currentCapacity = data == null ? 0 : data.capacity();
            throw new IllegalStateException("Buffer too small (" + currentCapacity + " < " + capacity + ")");
        }
    }
}
