/*
 * Presents a byte range of a file channel as a digest source. Each request maps the requested
 * slice read-only and feeds the same bytes to every digest.
 */
package com.prinenia;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public final class MappedFileSegment implements DigestSource {
    public final FileChannel channel;
    public final long offset;
    public final long size;

    public MappedFileSegment(FileChannel channel, long offset, long size) {
        this.channel = channel;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final void feedIntoDigests(MessageDigest[] digests, long position, int length) throws IOException {
        // position is relative to the segment start. For example, offset 100 and position 20 map
        // from file byte 120.
        long start = this.offset + position;
        MappedByteBuffer buffer = this.channel.map(FileChannel.MapMode.READ_ONLY, start, length);
        buffer.load();
        for (MessageDigest digest : digests) {
            ((Buffer) buffer).position(0);
            // update consumes the buffer, so the rewind above lets each later digest see the bytes
            // too.
            digest.update(buffer);
        }
    }

    @Override
    public final long size() {
        return this.size;
    }
}
