package com.prinenia;

/**
 * One entry of a playlist: a media segment, or a variant stream of a multivariant playlist.
 */
public class MediaSegment {
    public final String uri;
    /**
     * Seconds; 0 for a variant stream, which has none.
     */
    public final double duration;
    /**
     * Media sequence number of a segment, or index of a variant.
     */
    public final long sequence;

    public MediaSegment(String uri, double duration, long sequence) {
        this.uri = uri;
        this.duration = duration;
        this.sequence = sequence;
    }

    public String getUri() {
        return uri;
    }

    /** Seconds. */
    public double getDuration() {
        return duration;
    }

    public long getSequence() {
        return sequence;
    }
}
