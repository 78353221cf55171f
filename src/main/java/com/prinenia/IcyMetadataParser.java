/*
 * Turns ICY stream metadata into a Metadata entry. parse decodes the buffer's bytes into a string,
 * and parseMetadata scans it for key='value'; pairs, keeping the values of the streamtitle and
 * streamurl keys after MathUtil.normalizeKey.
 */
package com.prinenia;

import androidx.annotation.VisibleForTesting;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IcyMetadataParser implements MetadataParser {

    /**
     * The key runs lazily up to the first =' and the value up to the first ';. DOTALL lets both
     * span line breaks, so StreamTitle='A - B';StreamUrl='u'; yields two matches.
     */
    public static final Pattern metadataPattern = Pattern.compile(
            "(.+?)='(.*?)';",
            Pattern.DOTALL);

    @Override
    public Metadata parse(ParserInput metadata) {
        Preconditions.checkNotNull(metadata.data);
        ByteBuffer rawMetadata = metadata.data;
        // Reads the backing array from index 0 to limit, ignoring the buffer's position; a buffer
        // without an accessible array throws.
        String stringMetadata =
                MathUtil.bytesToString(rawMetadata.array(), /* offset= */ 0, rawMetadata.limit());
        return parseMetadata(stringMetadata);
    }

    @VisibleForTesting
    public Metadata parseMetadata(String data) {
        String streamTitle = null;
        String streamUrl = null;
        Matcher matcher = metadataPattern.matcher(data);
        int matchPosition = 0;
        // Each search starts at the previous match's end. A repeated key overwrites the earlier
        // value, and a key that never appears stays null.
        while (matcher.find(matchPosition)) {
            String key = MathUtil.normalizeKey(matcher.group(1));
            String value = matcher.group(2);
            switch (key) {
                case "streamtitle":
                    streamTitle = value;
                    break;
                case "streamurl":
                    streamUrl = value;
                    break;
                default:
                    break;
            }
            matchPosition = matcher.end();
        }
        // The IcyInfo keeps the whole metadata string, re-encoded as UTF-8.
        return new Metadata(new IcyInfo(data.getBytes(StandardCharsets.UTF_8), streamTitle, streamUrl));
    }
}
