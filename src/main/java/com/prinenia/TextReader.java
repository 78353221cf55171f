/*
 * Reads everything left in the wrapped stream into one String, UTF-8 unless a charset is given,
 * and closes the stream when done.
 */
package com.prinenia;

import com.google.common.io.ByteStreams;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads a whole stream as text.
 */
public class TextReader implements Closeable {
    public final InputStream in;

    public TextReader(InputStream in) {
        this.in = in;
    }

    public String readString() throws IOException {
        return readString(StandardCharsets.UTF_8);
    }

    public String readString(Charset charset) throws IOException {
        try {
            return new String(ByteStreams.toByteArray(in), charset);
        } finally {
            // The stream is closed whether or not the read succeeds, so each reader can read only
            // once.
            close();
        }
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
