/*
 * Holds a parsed playlist's segments in order as one list, reachable as a public field or through
 * its getter.
 */
package com.prinenia;

import java.util.List;

/**
 * A parsed playlist's entries, in order.
 */
public class MediaPlaylist {
    public final List<MediaSegment> segments;

    public MediaPlaylist(List<MediaSegment> segments) {
        this.segments = segments;
    }

    public List<MediaSegment> getSegments() {
        return segments;
    }
}
