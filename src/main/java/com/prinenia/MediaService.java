package com.prinenia;

import java.util.List;
import java.util.Map;

/**
 * The stored sites and downloads a local service offers.
 */
public interface MediaService {

    List<DownloadTask> getAllTasks();

    DownloadTask saveTask(DownloadTask task);

    DownloadTask deleteTask(DownloadTask task);

    Map<Integer, List<ChunkItem>> loadDownloadMap();

    Map<TaskRecord, List<DownloadItem>> mapTasks();
}
