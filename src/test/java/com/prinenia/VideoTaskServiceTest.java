/*
 * Tests the local VideoTaskService against a DownloadTestServer that serves the files in its
 * bodies map. setUp gets the application and its service and registers storage stats for external
 * storage; tearDown stops the server after each test. servePlaylist serves a master playlist
 * pointing at a media playlist with three segments, and prepareTask turns that master url into a
 * stored task. The tests cover choosing a video in VideoInfoPopup and downloading it to the end,
 * mapping stored tasks, loading the download list, caching fetched text, and storing and parsing
 * sites.
 */
package com.prinenia;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import static com.prinenia.DownloadTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HLS tasks and the stored tasks of the local service. */
@RunWith(RobolectricTestRunner.class)
public class VideoTaskServiceTest {
    DownloadTestServer server;
    MuseApplication app;
    VideoTaskService local;

    @Before
    public void setUp() throws Exception {
        server = new DownloadTestServer();
        app = (MuseApplication) RuntimeEnvironment.getApplication();
        local = app.getVideoTaskService();
        // Registers 100000 for each block count of the external storage directory, so the shadowed
        // file system reports space there.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void servePlaylist() {
        // One variant, low/index.m3u8, which resolves against the master's folder to
        // /low/index.m3u8.
        server.bodies.put("/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nlow/index.m3u8\n".getBytes());
        // The segments use a relative url (seg0.ts under /low/), a root-relative one
        // (/abs/seg1.ts) and a full url; the bodies below sit at the paths these resolve to.
        server.bodies.put("/low/index.m3u8", ("#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\nseg0.ts\n#EXTINF:3.5,\n/abs/seg1.ts\n"
                + "#EXTINF:2.0,\n" + server.url("/seg2.ts") + "\n#EXT-X-ENDLIST\n").getBytes());
        server.bodies.put("/low/seg0.ts", "zero".getBytes());
        server.bodies.put("/abs/seg1.ts", "one".getBytes());
        server.bodies.put("/seg2.ts", "two".getBytes());
    }

    TaskRecord prepareTask() throws RequestException {
        servePlaylist();
        TaskRecord task = new TaskRecord();
        task.setSourceUrl(server.url("/master.m3u8"));
        task.setTitle("show");
        // Prepares the task from the master playlist and returns the stored record.
        return local.prepareM3u8Task(task).getTask();
    }

    @Test
    public void aChosenPlaylistIsAnHlsTaskThatDownloadsItsSegmentsAndFinishes() throws Exception {
        servePlaylist();
        VideoItem video = new VideoItem();
        video.setUrl(server.url("/master.m3u8"));
        video.setName("show");
        VideoInfoPopup popup = new VideoInfoPopup(Robolectric.buildActivity(Activity.class).setup().get(), null);
        popup.addItem(video);
        // The click starts the request asynchronously, so the test waits until a started service
        // shows up.
        popup.list.getChildAt(0).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals("com.prinenia.video.ab.38.ACTION_MUSE_VIDEO_DOWNLOAD_REQUEST", request.getAction());
        // The only task in state 2 is the one just made, and the request's extra must carry its
        // id.
        TaskRecord task = app.getTaskTable().getTasksByState(2).get(0);
        assertEquals(task.getId(), request.getLongExtra("download_item_id", 0));
        // One page per segment, three in all.
        assertEquals(3, task.getPageCount());
        List<DownloadItem> segments = app.getItemTable().getByTaskId(task.getId());
        assertEquals(server.url("/low/seg0.ts"), segments.get(0).getUrl());
        assertEquals(server.url("/abs/seg1.ts"), segments.get(1).getUrl());
        assertEquals(server.url("/seg2.ts"), segments.get(2).getUrl());
        // The stored playlist lists segments by their local file paths, writes durations with
        // three decimals (3.5 as 3.500) and keeps the end tag.
        String playlist = new String(FileTestUtil.read(task.getUrl()), StandardCharsets.UTF_8);
        assertTrue(playlist.contains("#EXTINF:3.500,\n" + segments.get(1).getFilePath() + "\n"));
        assertTrue(playlist.endsWith("#EXT-X-ENDLIST\n"));

        // the notifier lists the active task, its progress counted in finished segments
        server.pathGates.put("/seg2.ts", new Semaphore(0));
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Starts the service directly with the captured request instead of waiting for the system
        // to deliver it.
        service.onStartCommand(request, 0, 1);
        waitFor(() -> app.getTaskTable().getTasksByState(2).get(0).getProgress() == 2);
        DownloadNotifier notifier = app.downloadNotifier;
        // Two of three segments is 66.7 percent, reported as 66.
        assertEquals(66, notifier.getProgressPercent(notifier.getActiveDownloads().get(0)));

        // Lets the held segment through, after which the task reaches state 3.
        server.pathGates.get("/seg2.ts").release();
        waitFor(() -> app.getTaskTable().getTasksByState(3).size() == 1);
        assertEquals("one", new String(FileTestUtil.read(segments.get(1).getFilePath())));
        shadowOf(Looper.getMainLooper()).idle();
        // The finished notification's id is Integer.MAX_VALUE minus the task id.
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification((int) (Integer.MAX_VALUE - task.getId()));
        assertEquals("show", done.extras.getString(Notification.EXTRA_TITLE));

        // chosen again: the stored task is asked for again, and its finished segments are not restarted
        popup.list.getChildAt(0).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        // No second task is stored for the same source.
        assertEquals(1, app.getTaskTable().getAll().size());
        assertEquals(4, app.getItemTable().getByTaskId(task.getId()).get(2).getState());
    }

    @Test
    public void mapsTasksResettingUnfinishedSegmentsAndDroppingStrayFolders() throws Exception {
        TaskRecord task = prepareTask();
        List<DownloadItem> segments = app.getItemTable().getByTaskId(task.getId());
        // The two segments are given different states before mapping: the first keeps state 4,
        // while the second, left unfinished, comes back as 6.
        app.getItemTable().updateProgress(segments.get(0).getId(), 4, 4, segments.get(0).getName());
        app.getItemTable().updateProgress(segments.get(1).getId(), 5, 1, segments.get(1).getName());
        // A folder named like a task id that has no matching task; mapping must delete it and keep
        // the real task's playlist file.
        File stray = new File(app.getStorage().getDirectories()[0], "12345");
        stray.mkdirs();

        Map<TaskRecord, List<DownloadItem>> tasks = local.mapTasks();
        List<DownloadItem> mapped = tasks.values().iterator().next();
        assertEquals(4, mapped.get(0).getState());
        assertEquals(6, mapped.get(1).getState());
        assertEquals(task.getId(), tasks.keySet().iterator().next().getId());
        assertFalse(stray.exists());
        assertTrue(new File(task.getUrl()).exists());
    }

    @Test
    public void loadsTheDownloadListRemovingStrayFiles() {
        DownloadItem item = new DownloadItem();
        item.setVideoId(11);
        // Records video 11 in state 4, so the list has one entry.
        app.getTransferManager().updateState(item, 4);
        String dir = app.getStorage().getItemDirectory();
        // File 11 matches the stored video and holds 5 bytes; 99 has no entry and x.tmp is a
        // temporary name, so both must be deleted.
        FileTestUtil.write(dir + "/11", "12345".getBytes());
        FileTestUtil.write(dir + "/99", "x".getBytes());
        FileTestUtil.write(dir + "/x.tmp", "x".getBytes());

        Map<Integer, List<ChunkItem>> downloads = local.loadDownloadMap();
        // Downloaded bytes come from the file's size, 5, and the transfer manager's entry then
        // shows the same count.
        assertEquals(5, (long) downloads.get(4).get(0).getDownloadedBytes());
        assertEquals(5, (long) app.getTransferManager().find(11).getDownloadedBytes());
        assertTrue(new File(dir, "11").exists());
        assertFalse(new File(dir, "99").exists());
        assertFalse(new File(dir, "x.tmp").exists());

        // a read that fails deletes no file
        DownloadDatabase.get(app).getWritableDatabase().execSQL("DROP TABLE downloads");
        assertNull(local.loadDownloadMap());
        assertTrue(new File(dir, "11").exists());
    }

    @Test
    public void fetchesTextThroughItsFileCache() throws Exception {
        server.bodies.put("/page.json", "hello".getBytes());
        // The first fetch reaches the server and fills the cache.
        assertEquals("hello", local.getContent(server.url("/page.json")));
        server.bodies.clear();
        // With the bodies cleared only the cache can answer; the single hit shows the second call
        // never reached the server.
        assertEquals("hello", local.getContent(server.url("/page.json")));
        assertEquals(1, server.hits.get());
    }

    @Test
    public void keepsSitesAndParsesConfiguredSitesWithTheirRulesAndVideoLists() throws Exception {
        Site site = new Site();
        site.setUrl("http://example.org/");
        site.setTitle("Example");
        // saveTask stores a Site, which getAllTasks then reads back.
        local.saveTask(site);
        assertEquals("Example", local.getAllTasks().get(0).getTitle());
        local.deleteTask(local.getAllTasks().get(0));
        assertTrue(local.getAllTasks().isEmpty());

        // With no configured sites the list is empty and the stored config is the empty JSON
        // array.
        assertTrue(local.loadWebSites().isEmpty());
        assertEquals("[]", app.getSettings().getSiteConfig());
        // One site in mode 1 with a video rule of type 1, which getItems below finds by kind and
        // type.
        app.getSettings().setSiteConfig("[{\"name\":\"A\",\"url\":\"http://a.example/\",\"mode\":1,"
                + "\"rules\":[{\"kind\":\"video\",\"id\":\"9\",\"type\":1,\"pattern\":\"/v\"}]}]");
        Site configured = local.loadWebSites().get(0);
        assertEquals("http://a.example/", configured.getUrl());
        assertEquals("A", configured.getName());
        assertEquals("/v", configured.getItems("video", 1).get(0).getPattern());

        BaseTask video = local.decodeTask("{\"url\":\"http://a.example/v.mp4\",\"videoId\":\"abc\"}".getBytes());
        // The task id is the hash code of the videoId string.
        assertEquals("abc".hashCode(), video.getId());
        assertEquals("http://a.example/v.mp4", video.getUrl());
        // A list entry's level and title come back as the task's level and name.
        List<BaseTask> videos = local.decodeTaskList("[{\"url\":\"http://a.example/1\",\"title\":\"one\",\"level\":1}]".getBytes());
        assertEquals(1, videos.get(0).getLevel());
        assertEquals("one", videos.get(0).getName());
    }
}
