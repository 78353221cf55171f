package com.prinenia;

import java.io.Closeable;

/**
 * Closes streams, ignoring a null stream and failures.
 */
public final class StreamCloser {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Any exception from close, unchecked ones too, is dropped.
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
