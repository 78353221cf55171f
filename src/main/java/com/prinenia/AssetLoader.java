package com.prinenia;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

/**
 * Reads bundled assets and writes the local playlist of an HLS task.
 */
public final class AssetLoader {
    public static final String SEARCH_URL = "https://www.google.com/search?q=";

    /** The page for what was typed: a URL as it is (http when it names no scheme), else a search for it. */
    public static String load(Context context, String text) {
        // Leading and trailing whitespace is dropped before any test.
        String input = text.trim();
        if (input.matches("(?i)[a-z][a-z0-9+.-]*://\\S+")) {
            return input;
        }
        if (!input.contains(" ") && input.matches("[^/]+\\.[a-zA-Z]{2,}(:\\d+)?(/.*)?|[^/]+:\\d+(/.*)?")) {
            return "http://" + input;
        }
        // Everything else becomes a search, empty input included. For example, "a b" gives
        // "...?q=a%20b".
        return SEARCH_URL + Uri.encode(input);
    }

    public static TextReader openAsset(Context context, String name) throws IOException {
        return new TextReader(context.getAssets().open(name));
    }

    /** Lists the segments' local files as a media playlist that plays them in order. */
    public static void writePlaylist(File file, List<DownloadItem> items) throws IOException {
        // The target duration is the longest segment rounded up: 4.2 and 6.001 give 7, and an
        // empty list gives 0.
        double target = 0;
        for (DownloadItem item : items) {
            target = Math.max(target, item.getDuration());
        }
        StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        text.append("#EXT-X-TARGETDURATION:").append((long) Math.ceil(target)).append('\n');
        for (DownloadItem item : items) {
            // Locale.US keeps the decimal separator a dot whatever the device locale is.
            text.append(String.format(Locale.US, "#EXTINF:%.3f,\n", item.getDuration()));
            text.append(item.getFilePath()).append('\n');
        }
        text.append("#EXT-X-ENDLIST\n");
        // Overwrites the file; it never appends.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
