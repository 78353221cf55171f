package com.prinenia;

import java.util.List;
import java.util.Map;

/**
 * The stored sites and downloads a local service offers.
 */
public interface MediaService {

    List<Site> getAllTasks();

    Site saveTask(Site task);

    Site deleteTask(Site task);

    Map<Integer, List<ChunkItem>> loadDownloadMap();

    /**
     * Each stored task with the download items that belong to it.
     */
    Map<TaskRecord, List<DownloadItem>> mapTasks();
}
