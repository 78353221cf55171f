/*
 * Serves media tasks from local storage: task rows and download items live in the database reached
 * through the request context, fetched text is cached on disk under a URL hash, and network work
 * goes to the TaskDownloader. loadDownloadMap and mapTasks read the stored tasks, then delete
 * entries in every download directory whose numeric names match no stored id, so they should run
 * only when the store lists every live task. prepareM3u8Task and mapTasks both key a task by the
 * hash code of its source URL. Most store failures are printed and answered with null, while
 * downloader calls can throw RequestException.
 */
package com.prinenia;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoTaskService extends BaseService implements MediaService, MediaCallback {
    public static final String serviceName = "VideoLocalService";
    public BrowserContract database;
    public TaskDownloader downloader;
    public static final boolean debugEnabled = true;
    public static final boolean cacheEnabled = false;

    public VideoTaskService(TaskDownloader downloader, RequestContext context) {
        super(downloader, context);
        this.downloader = downloader;
        // The context must also be a BrowserContract, or this cast throws ClassCastException at
        // construction; every store lookup below goes through this reference.
        this.database = (BrowserContract) context;
    }

    @Override
    @ServiceMethod(serviceMark = 845600002)
    public List<Site> getAllTasks() {
        List<Site> sites = null;
        TaskDao taskDao = database.getTaskDao();
        // If the dao throws, sites stays null, so callers get null rather than an empty list on
        // failure.
        try {
            sites = taskDao.getAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sites;
    }

    @ServiceMethod(serviceMark = 8975600013L)
    public List<BaseTask> queryTasks(String url) throws RequestException {
        return downloader.query(url);
    }

    @Override
    @ServiceMethod(serviceMark = 845600007)
    public BaseTask decodeTask(byte[] in) {
        // Each call builds its own parser, so separate calls share no parse state.
        VideoInfoParser parser = new VideoInfoParser();
        parser.parse(in);
        return parser.getResult();
    }

    @Override
    @ServiceMethod(serviceMark = 845600001)
    public Map<Integer, List<ChunkItem>> loadDownloadMap() {
        // Holds the file id of every item in the map; it serves as the keep list for the cleanup
        // below.
        List<Long> taskIds = new ArrayList<>();
        TaskDao dao = database.getTaskDao();
        Map<Integer, List<ChunkItem>> downloads = null;
        try {
            downloads = dao.getDownloadMap();
            // A null or empty map leaves taskIds empty. With an empty but non-null map, the
            // cleanup below then deletes every regular file in each download directory.
            if (downloads != null && !downloads.isEmpty()) {
                for (List<ChunkItem> items : downloads.values()) {
                    for (ChunkItem item : items) {
                        taskIds.add(item.getFileId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure, taskIds holds only the ids gathered before it, often none, so the
            // cleanup below is skipped.
            downloads = null;
            try {
                // Resetting the dao is attempted after a failed read. If the reset also fails,
                // that is only printed, and the method still returns null.
                dao.reset();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // The cleanup runs only after a read that succeeded. Ids must be collected before this
        // point, or their files get deleted.
        String[] diskList = database.getDownloadStorage().getDirectories();
        if (downloads != null) {
            for (String path : diskList) {
                deleteStaleFiles(taskIds, path);
            }
        }

        // Refresh the stored size of every item whose file is present.
        String taskPath = database.getDownloadStorage().getItemDirectory();
        if (taskPath != null && downloads != null) {
            for (List<ChunkItem> items : downloads.values()) {
                for (ChunkItem item : items) {
                    try {
                        // The file is looked up as the item directory joined to the file id, so id
                        // 42 maps to a file named 42 in that directory.
                        String filePath = taskPath + File.separator + item.getFileId();
                        File itemFile = new File(filePath);
                        if (itemFile.exists()) {
                            // File.length gives bytes as a long, widened here to double: a
                            // 1048576-byte file is stored as 1048576.0 both on the item and
                            // through updateSize.
                            double size = itemFile.length();
                            item.setSize(size);
                            dao.updateSize(item.getFileId(), size);
                        }
                    } catch (Exception e) {
                        // The catch is per item, so one failing file or update does not stop the
                        // rest from being refreshed.
                        e.printStackTrace();
                    }
                }
            }
        }

        return downloads;
    }

    /**
     * Keeps a regular file only when its name parses as a long that is in taskIds. A name that
     * does not parse throws, and the catch deletes that file too, while subdirectories are never
     * touched. With ids 7 and 9, files 7 and 9 stay, while 8 and notes are deleted.
     */
    private void deleteStaleFiles(List<Long> taskIds, String basePath) {
        try {
            File dir = new File(basePath);
            File[] fileList = dir.listFiles();
            // listFiles returns null when the path is missing or is not a directory, so that
            // directory is skipped.
            if (fileList != null) {
                for (File f : fileList) {
                    if (f.isFile()) {
                        try {
                            long id = Long.parseLong(f.getName());
                            // The long is boxed to a Long here, and Long.equals compares values,
                            // so a match is by number; each lookup scans the whole list.
                            boolean isValid = taskIds.contains(id);
                            if (!isValid) {
                                f.delete();
                            }
                        } catch (Exception e) {
                            f.delete();
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @ServiceMethod(serviceMark = 845600004)
    public Site deleteTask(Site task) {
        try {
            TaskDao dao = database.getTaskDao();
            dao.delete(task.getId());
            // The same object is returned on success; null means the delete failed.
            return task;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    @ServiceMethod(serviceMark = 845600003)
    public Site saveTask(Site task) {
        try {
            TaskDao dao = database.getTaskDao();
            dao.insert(task);
            // The same object is returned on success; null means the insert failed.
            return task;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @ServiceMethod(serviceMark = 8975600010L)
    public String getContent(String url) throws RequestException {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("assets".equals(scheme)) {
            String fileName = uri.getAuthority() + uri.getPath();
            try {
                return AssetLoader.openAsset(context, fileName).readString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        StorageAccess storage = database.getStorage();
        String basePath = storage.getCacheDir();

        // Cached copies are stored under the lower-cased hash of the URL.
        String fileHash = UrlHasher.hash(url).toLowerCase();
        File file = new File(basePath, fileHash);
        // On a cache hit the cached text is returned, and a failed read returns null without
        // trying the network.
        if (FileUtils.canRead(file)) {
            TextReader reader = null;
            try {
                reader = FileStreams.bufferSource(FileStreams.openSource(file));
                return reader.readString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                StreamCloser.closeQuietly(reader);
            }
            return null;
        }

        // On a cache miss the text is fetched, and it is cached only if it is non-empty and the
        // file could be created. A failed write is printed, and the fetched text is still
        // returned.
        String result = downloader.fetch(url);
        if (!TextUtils.isEmpty(result) && FileUtils.ensureFile(file)) {
            TextWriter writer = null;
            try {
                writer = FileStreams.bufferSink(FileStreams.openSink(file));
                writer.writeString(result, Charset.forName("UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                StreamCloser.closeQuietly(writer);
            }
        }

        return result;
    }

    @ServiceMethod(serviceMark = 8975600012L)
    public long getTaskSize(BaseTask task) throws RequestException {
        return downloader.getSize(task);
    }

    @Override
    @ServiceMethod(serviceMark = 8975600014L)
    public List<Site> loadWebSites() throws RequestException {
        try {
            // If preparing the site dao fails, that is only printed, and loading goes on.
            database.getSiteDao().prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

        SettingsStore settings = database.getSettings();
        String json = settings.getSiteConfig();

        String decrypted = null;
        // Falls back to the bundled asset when nothing is stored yet.
        if (TextUtils.isEmpty(json)) {
            try {
                json = AssetLoader.openAsset(context, "lottie/sun.json").readString(Charset.forName("UTF-8"));
                // The asset text is saved to settings, so later calls read it from there instead
                // of the asset.
                database.getSettings().setSiteConfig(json);
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable asset leaves json empty, and the method then returns an empty
                // list.
                json = "";
            }
        }

        if (!TextUtils.isEmpty(json)) {
            // The stored text is decrypted with the key KeyProvider gives for this context and
            // then turned into bytes. If that conversion fails, data stays null and a
            // RequestException with codes 0, 0 is thrown.
            decrypted = Codec.decrypt(json, KeyProvider.getKey(context));
            byte[] data = null;
            try {
                data = KeyProvider.decodeBytes(decrypted);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (data != null) {
                WebSiteParser parser = new WebSiteParser();
                // A fresh parser turns the decoded bytes into the site list that is returned.
                parser.parse(data);
                return parser.getResult();
            } else {
                throw new RequestException(0, 0, "getWebSites failed");
            }
        }

        return Collections.emptyList();
    }

    @ServiceMethod(serviceMark = 8975600015L)
    public void shutdown() throws RequestException {
        downloader.stop();
    }

    @Override
    @ServiceMethod(serviceMark = 845600005)
    public List<BaseTask> decodeTaskList(byte[] in) {
        // Each call builds its own parser, so separate calls share no parse state.
        TaskListParser parser = new TaskListParser();
        parser.parse(in);
        return parser.getResult();
    }

    @Override
    @ServiceMethod(serviceMark = 845600006)
    public Map<TaskRecord, List<DownloadItem>> mapTasks() {

        List<Long> taskIds = new ArrayList<>();
        BrowserContract ctx = (BrowserContract) context;
        TaskTable taskTable = ctx.getTaskTable();
        ItemTable itemTable = ctx.getItemTable();

        Map<TaskRecord, List<DownloadItem>> localTasks = new HashMap<>();
        List<TaskRecord> tasks = taskTable.getAll();
        // Each stored task is keyed by the hash code of its source URL, widened to long; a source
        // URL of "a" gives id 97. Its items are looked up by that same id, the same key
        // prepareM3u8Task stores them under.
        for (TaskRecord task : tasks) {
            String url = task.getSourceUrl();
            long id = url.hashCode();
            task.setId(id);
            List<DownloadItem> items = itemTable.getByTaskId(id);
            // Items not in state 4 are moved to state 6.
            for (DownloadItem item : items) {
                int state = item.getState();
                if (state != 4) {
                    // Only state 4 is kept; items in any other state end up in state 6.
                    item.setState(6);
                } else {
                    item.setState(4);
                }
            }

            localTasks.put(task, items);
            // The ids collected here decide which directories survive the cleanup below.
            taskIds.add(task.getId());
        }

        String[] diskList = database.getDownloadStorage().getDirectories();
        for (String path : diskList) {
            // Removes every numerically named directory whose id has no task row. If the table is
            // empty, all such directories are removed.
            deleteStaleDirectories(taskIds, path);
        }

        return localTasks;
    }

    /**
     * Unlike deleteStaleFiles, this looks only at directories. A name that is not a number throws
     * inside the try and that directory is kept, and regular files are never touched.
     */
    private void deleteStaleDirectories(List<Long> taskIds, String basePath) {
        File dir = new File(basePath);
        File[] subDirs = dir.listFiles();
        if (subDirs != null) {
            for (File f : subDirs) {
                if (f.isDirectory()) {
                    try {
                        long id = Long.parseLong(f.getName());
                        boolean isValid = taskIds.contains(id);
                        if (!isValid) {
                            FileUtils.deleteDirectory(f.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @ServiceMethod(serviceMark = 845600009)
    public String resolveTaskPath(BaseTask info) throws RequestException {
        return downloader.resolvePath(info);
    }

    @ServiceMethod(serviceMark = 845600008)
    public PlaylistResult prepareM3u8Task(TaskRecord task) throws RequestException {
        TaskTable taskTable = database.getTaskTable();
        ItemTable itemTable = database.getItemTable();

        String url = task.getSourceUrl();
        // The task id is the hash code of the source URL, the same key mapTasks uses later.
        long id = url.hashCode();

        StorageAccess storage = database.getStorage();
        // The playlist file is named from the same hash, so a source URL of "a" gives 97.m3u8
        // under the storage path for id 97.
        String fileName = url.hashCode() + ".m3u8";
        String path = storage.getFilePath(id, fileName);
        // The task's url field is set to the local playlist path, while getSourceUrl still gives
        // the remote address.
        task.setUrl(path);
        task.setTimestamp(System.currentTimeMillis());

        taskTable.insert(task);
        task.setId(id);

        // When the downloader returns no items, no item rows or playlist file are written. The
        // task row stays, and the result carries the empty list.
        List<DownloadItem> items = downloader.getItems(task.getSourceUrl());
        if (!items.isEmpty()) {
            DownloadItem first = items.get(0);
            // A nested playlist is resolved to its own items.
            if (first.isPlaylist()) {
                // Only the first item is checked. If it is a playlist, its URL is fetched and that
                // list replaces the outer one.
                url = first.getItemUrl();
                items = this.downloader.getItems(url);
            }

            for (DownloadItem item : items) {
                String itemPath = database.getDownloadStorage().getFilePath(id, item.getName());
                // Each item's id is its URL's hash code, and its task id links it back to the
                // playlist task for lookups by task id.
                item.setItemId(item.getItemUrl().hashCode());
                item.setTaskId(id);
                item.setFilePath(itemPath);
                try {
                    item.setRowId(itemTable.insert(item));
                } catch (Exception e) {
                    // Any insert failure stops the loop with code 5, so the playlist file is not
                    // written.
                    throw new RequestException(5, "insert m3u8 download item info failed");
                }
            }

            File file = new File(path);
            try {
                // The playlist is written only after every item row has been inserted, and it
                // lists the final, possibly nested, items.
                AssetLoader.writePlaylist(file, items);
            } catch (IOException e) {
                throw new RequestException(5, "can not write m3u8 information to file");
            }
        }

        PlaylistResult result = new PlaylistResult();
        result.setTask(task);
        result.setItems(items);
        return result;
    }

}
