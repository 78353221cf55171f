package com.prinenia;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

/**
 * File checks and clean-up of the download folders.
 */
public final class FileUtils {

    /** Creates the file and its folders when missing; true when it can then be written. */
    public static boolean ensureFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked. A parent that could not be made shows up as an
                // IOException from createNewFile or a false canWrite.
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // Checked even when the file already existed, because existing does not mean writable.
            return file.canWrite();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean canRead(File file) {
        return file.isFile() && file.canRead();
    }

    /** The file's length, 0 when it is missing. */
    public static long getFileLength(String path) {
        return new File(path).length();
    }

    public static boolean delete(File file) {
        return file.delete();
    }

    public static void deleteDirectory(String path) {
        File dir = new File(path);
        // Null when the path is not a directory or cannot be listed; then only the final delete
        // runs.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Recurses so each subfolder is emptied before it is deleted.
                    deleteDirectory(f.getAbsolutePath());
                } else {
                    f.delete();
                }
            }
        }
        // Last, because File.delete removes a directory only once it is empty.
        dir.delete();
    }

    /** True when the download storage has at least this many bytes free. */
    public static boolean hasFreeSpace(long bytes) {
        // Measures free space on the external storage root, not on any one download folder.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() >= bytes;
    }
}
