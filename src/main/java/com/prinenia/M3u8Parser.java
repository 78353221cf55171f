/*
 * Turns an M3U8 media playlist's bytes into DownloadItems, one per segment, each with an absolute
 * URL, file name, duration and sequence number. parse must run before getItems, and each call
 * replaces the list.
 */
package com.prinenia;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class M3u8Parser {

    public final String baseUrl;
    public List<DownloadItem> items;

    public M3u8Parser(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void parse(byte[] data) throws RequestException {
        try {
            // The list is created before parsing. After a failure, getItems returns the items
            // added so far rather than the previous result.
            items = new ArrayList<DownloadItem>();
            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
            MediaPlaylist playlist = PlaylistParser.parse(inputStream);

            List<MediaSegment> segments = playlist.getSegments();

            for (MediaSegment segment : segments) {
                String url = segment.getUri().toString();

                // Relative segment paths are resolved against the playlist's base URL.
                if (!ResourceLoader.isAbsoluteUrl(url)) {
                    // The appended slash makes resolve treat baseUrl as a directory. Base a/b with
                    // segment c.ts gives a/b/c.ts; without the slash, c.ts would replace b.
                    url = java.net.URI.create(baseUrl + "/").resolve(url).toString();
                }
                String name = ResourceLoader.toFileName(url);
                DownloadItem currentItem = new DownloadItem();
                currentItem.setUrl(url);
                currentItem.setName(name);
                currentItem.setDuration(segment.getDuration());
                currentItem.setSequence(segment.getSequence());
                items.add(currentItem);
            }
            return;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Any exception, including a playlist parse error, is printed and becomes RequestException
        // code 5. Success returns before this line.
        throw new RequestException(5, "parse M3u8 failed");
    }

    public List<DownloadItem> getItems()
    {
        return items;
    }
}
