/*
 * A serializable record shared by plain video downloads and HLS segments, whose fields line up
 * with the downloads and segments columns in DownloadDatabase. Several accessors are aliases that
 * read or write one field. Name and title share name. getUrl and getItemUrl share url. getSize,
 * getTotalBytes and getTotalSize share totalBytes. setItemId and setId both write id. isPlaylist
 * decides from the URL path whether an item points to another playlist.
 */
package com.prinenia;

import android.net.Uri;

import java.io.Serializable;

/**
 * One downloadable file: a plain video download or one HLS segment. States: 4 done, 5 downloading,
 * 6 waiting or paused, 9 failed.
 */
public class DownloadItem implements Serializable {
    /**
     * For segments this holds item_id, written through setItemId.
     */
    public long id;
    public String name;
    public String url;
    public String filePath;
    public int state;
    public long totalBytes;
    /**
     * A double, matching the REAL column it is stored in.
     */
    public double downloadedBytes;
    public long timestamp;
    public long createdAt;
    /**
     * readDownload sets this equal to id; the tracker table keys its records by it.
     */
    public long videoId;
    public long recordId;
    public long rowId;
    public long taskId;
    public double duration;
    public long sequence;
    public String coverUrl;
    public String type;
    public BusinessInfo businessInfo;
    /**
     * Each item gets its own counter at construction, and no setter replaces it.
     */
    public DownloadInfo info = new DownloadInfo();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /** A segment's id is the hash of its URL. */
    public void setItemId(long itemId) {
        // Writes the same field as setId, so the two setters cannot hold different values.
        this.id = itemId;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getUrl() {
        return url;
    }

    public String getItemUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** The bytes the finished file needs on disk. */
    public long getSize() {
        // Returns the full total, not what is left to fetch; it is the same value as
        // getTotalBytes.
        return totalBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public double getTotalSize() {
        // Widens the long total to a double, for comparison with getDownloadedSize.
        return totalBytes;
    }

    public double getDownloadedBytes() {
        return downloadedBytes;
    }

    public double getDownloadedSize() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(double downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BusinessInfo getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(BusinessInfo businessInfo) {
        this.businessInfo = businessInfo;
    }

    public void setSource(DownloadSource source) {
        // Stored in the same field as setBusinessInfo, which works because DownloadSource extends
        // BusinessInfo; whichever setter runs last wins.
        this.businessInfo = source;
    }

    public DownloadInfo getInfo() {
        return info;
    }

    /** True when the URL names another playlist rather than a media file. */
    public boolean isPlaylist() {
        String path = url == null ? null : Uri.parse(url).getPath();
        // Lowercasing first means ".M3U8" matches as well.
        return path != null && path.toLowerCase().endsWith(".m3u8");
    }

    /** Stamps the item with the time of its latest change. */
    public void refresh() {
        // Wall-clock milliseconds, the same unit as the timestamp column.
        timestamp = System.currentTimeMillis();
    }
}
