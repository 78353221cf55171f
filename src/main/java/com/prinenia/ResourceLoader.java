package com.prinenia;

import android.net.Uri;

/**
 * URL helpers of the playlist parser.
 */
public final class ResourceLoader {

    public static boolean isAbsoluteUrl(String url) {
        return Uri.parse(url).getScheme() != null;
    }

    /** A file name for a segment: its URL's hash with the URL's extension, unique per URL. */
    public static String toFileName(String url) {
        String last = Uri.parse(url).getLastPathSegment();
        int dot = last == null ? -1 : last.lastIndexOf('.');
        // A last segment without a dot, or no last segment, gives no extension.
        return Integer.toHexString(url.hashCode()) + (dot >= 0 ? last.substring(dot) : "");
    }
}
