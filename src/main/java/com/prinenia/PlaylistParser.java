/*
 * Turns an m3u8 stream into a MediaPlaylist of MediaSegment entries by way of ExoPlayer's
 * HlsPlaylistParser.
 */
package com.prinenia;

import android.net.Uri;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an m3u8 playlist with ExoPlayer's parser. A media playlist gives its segments; a
 * multivariant playlist gives its variant streams, whose URIs name further playlists.
 */
public final class PlaylistParser {

    public static MediaPlaylist parse(InputStream in) throws IOException {
        HlsPlaylist playlist = new HlsPlaylistParser().parse(Uri.EMPTY, in);
        List<MediaSegment> segments = new ArrayList<>();
        if (playlist instanceof HlsMediaPlaylist) {
            HlsMediaPlaylist media = (HlsMediaPlaylist) playlist;
            for (int i = 0; i < media.segments.size(); i++) {
                HlsMediaPlaylist.Segment segment = media.segments.get(i);
                // Microseconds become seconds, and the sequence is the media sequence plus the
                // index: with media sequence 100, the third segment at 4,000,000 µs becomes 4.0 s
                // with sequence 102.
                segments.add(new MediaSegment(segment.url, segment.durationUs / 1e6, media.mediaSequence + i));
            }
        } else {
            // Any playlist that is not a media playlist is cast as multivariant, and each variant
            // gets duration 0 and its list index as its sequence.
            List<HlsMultivariantPlaylist.Variant> variants = ((HlsMultivariantPlaylist) playlist).variants;
            for (int i = 0; i < variants.size(); i++) {
                segments.add(new MediaSegment(variants.get(i).url.toString(), 0, i));
            }
        }
        return new MediaPlaylist(segments);
    }
}
