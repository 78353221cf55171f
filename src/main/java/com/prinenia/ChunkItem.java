package com.prinenia;

/**
 * A stored download whose file is named by its video id in the item directory.
 */
public class ChunkItem extends TransferTask {

    public long getFileId() {
        return getVideoId();
    }

    /** The length of the file on disk. */
    public void setSize(double size) {
        setDownloadedBytes(size);
    }

    public String getSourceUrl() {
        return getUrl();
    }
}
