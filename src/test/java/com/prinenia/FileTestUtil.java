/*
 * Wraps each IOException from the whole-file calls in an IllegalStateException, so callers need no
 * checked-exception handling and a failure stops the test.
 */
package com.prinenia;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Reads and writes whole files for the download tests. */
public final class FileTestUtil {

    public static byte[] read(String path) {
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void write(String path, byte[] data) {
        try {
            // Parent directories are created first, so a write to a path in a new folder succeeds.
            Files.createDirectories(Paths.get(path).getParent());
            Files.write(Paths.get(path), data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
