/*
 * Encodes strings with a given charset into a buffered stream and returns itself, so that writes
 * can be chained.
 */
package com.prinenia;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Writes text to a stream.
 */
public class TextWriter implements Closeable {
    public final OutputStream out;

    public TextWriter(OutputStream out) {
        // Bytes stay in the buffer until close, which flushes them and then closes the wrapped
        // stream.
        this.out = new BufferedOutputStream(out);
    }

    public TextWriter writeString(String text, Charset charset) throws IOException {
        out.write(text.getBytes(charset));
        return this;
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
