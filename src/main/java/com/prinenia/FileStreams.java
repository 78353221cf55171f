/*
 * Opens a file as a raw input or output stream and wraps a given stream in a TextReader or
 * TextWriter, so callers open first and then buffer the stream they got back.
 */
package com.prinenia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens files as text readers and writers.
 */
public final class FileStreams {

    public static InputStream openSource(File file) throws FileNotFoundException {
        // Throws FileNotFoundException when the file is missing, is a directory or cannot be
        // opened for reading.
        return new FileInputStream(file);
    }

    public static TextReader bufferSource(InputStream in) {
        return new TextReader(in);
    }

    public static OutputStream openSink(File file) throws FileNotFoundException {
        // An existing file is truncated to empty before writing.
        return new FileOutputStream(file);
    }

    public static TextWriter bufferSink(OutputStream out) {
        return new TextWriter(out);
    }
}
