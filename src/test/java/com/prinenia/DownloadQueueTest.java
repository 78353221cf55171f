/*
 * Drives the service's download queue with segment rows in an ItemTable and files served by the
 * test server. Setup reports plenty of free external storage and creates the service. Semaphores
 * on the server hold requests open, so the counts of requests in flight and of running and pending
 * tasks can be checked at fixed points. The tests cover the limit of three at once, the limit of
 * five with multi_download, moving the next pending task up, a cancelled task freeing its slot
 * just once, no retry after an early cancel, giving up after retries, and stopping a plain video
 * for lack of space.
 */
package com.prinenia;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.concurrent.Semaphore;

import static com.prinenia.DownloadTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The queue, driven by the service's HLS intents and the plain video intents. */
@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {
    DownloadTestServer server;
    MuseApplication app;
    DownloadService service;
    ItemTable segments;

    @Before
    public void setUp() throws Exception {
        server = new DownloadTestServer();
        app = (MuseApplication) RuntimeEnvironment.getApplication();
        segments = new ItemTable(app);
        // 100000 blocks total, free and available, so the space checks pass for every test but the
        // last.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        service = Robolectric.buildService(DownloadService.class).create().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each segment gets its own server path and body, an item id taken from its URL's hash, its
     * index as sequence, and a file under t<taskId>/.
     */
    void addSegments(long taskId, int count, String prefix) {
        for (int i = 0; i < count; i++) {
            String path = "/" + prefix + i + ".ts";
            server.bodies.put(path, ("segment " + i).getBytes());
            DownloadItem item = new DownloadItem();
            item.setUrl(server.url(path));
            item.setItemId(item.getUrl().hashCode());
            item.setTaskId(taskId);
            item.setName(prefix + i + ".ts");
            item.setSequence(i);
            item.setFilePath(new File(app.getFilesDir(), "t" + taskId + "/" + prefix + i + ".ts").getPath());
            segments.insert(item);
        }
    }

    void send(String action, long id) {
        // HLS actions use the "com.prinenia.video.ab.38." prefix, unlike the plain video action at
        // the end of this class.
        service.onStartCommand(new Intent("com.prinenia.video.ab.38." + action).putExtra("download_item_id", id), 0, 1);
    }

    long countState(long taskId, int state) {
        // Counts a task's segments in one state; in these tests finished segments reach state 4.
        return segments.getByTaskId(taskId).stream().filter(s -> s.getState() == state).count();
    }

    @Test
    public void runsThreeAtOnceAndStartsTheNextWhenOneEnds() {
        // A semaphore with zero permits holds every request at the server until permits are
        // released.
        server.gate = new Semaphore(0);
        addSegments(7, 5, "a");
        send("ACTION_MUSE_VIDEO_DOWNLOAD_REQUEST", 7);
        // Five segments with a limit of three leave three requests in flight and two tasks
        // pending.
        waitFor(() -> server.inFlight.get() == 3);
        assertEquals(3, service.actionHandler.runningTasks.size());
        assertEquals(2, service.actionHandler.pendingTasks.size());

        // Releasing one request lets one segment finish, and the queue starts the next, so three
        // are in flight again and one is pending.
        server.gate.release(1);
        waitFor(() -> countState(7, 4) == 1 && server.inFlight.get() == 3);
        assertEquals(1, service.actionHandler.pendingTasks.size());

        server.gate.release(100);
        waitFor(() -> countState(7, 4) == 5);
        // The most requests in flight at any time was three, even after all 100 permits were
        // released.
        assertEquals(3, server.maxInFlight.get());
        assertTrue(service.actionHandler.runningTasks.isEmpty());
        // Segment index 4 holds the last body, "segment 4", so every queued segment was written to
        // its own file.
        assertEquals("segment 4", new String(FileTestUtil.read(segments.getByTaskId(7).get(4).getFilePath())));
    }

    @Test
    public void aCancelledTaskFreesItsSlotOnce() throws Exception {
        addSegments(6, 5, "d");
        for (int i = 0; i < 5; i++) {
            // A gate per path holds each segment on its own, so one request can be released
            // without the others.
            server.pathGates.put("/d" + i + ".ts", new Semaphore(0));
        }
        send("ACTION_MUSE_VIDEO_DOWNLOAD_REQUEST", 6);
        waitFor(() -> server.inFlight.get() == 3);
        DownloadItem first = service.actionHandler.runningTasks.get(0).getItem();
        // Cancelling the first running task starts a replacement while the cancelled request is
        // still held, which makes four in flight.
        service.actionHandler.cancel(first);
        waitFor(() -> server.inFlight.get() == 4);

        // Ending the cancelled request brings the count back to three. The sleep and the idle main
        // looper let its late callbacks run, and the counts show no second slot was freed.
        server.pathGates.get("/" + first.getName()).release();
        waitFor(() -> server.inFlight.get() == 3);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, service.actionHandler.runningTasks.size());
        assertEquals(1, service.actionHandler.pendingTasks.size());
        assertEquals(3, server.inFlight.get());
    }

    @Test
    public void aTaskCancelledBeforeItsDownloaderIsMadeIsNotRetried() throws Exception {
        addSegments(5, 1, "e");
        // Builds a task straight on the queue and marks it running, bypassing the intents.
        DownloadQueue<DownloadItem>.DownloadTask task = service.actionHandler.new DownloadTask(segments.getByTaskId(5).get(0));
        service.actionHandler.runningTasks.add(task);
        // Cancelled before execute, the task must make no request and leave the running list.
        task.cancelTask();
        task.execute();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        assertEquals(0, server.hits.get());
        assertTrue(service.actionHandler.runningTasks.isEmpty());
    }

    @Test
    public void runsFiveAtOnceWhenTheSettingAllows() {
        // With multi_download on, six segments give five in flight and one pending.
        new MuseSettings(app).preferences.edit().putBoolean("multi_download", true).commit();
        server.gate = new Semaphore(0);
        addSegments(8, 6, "b");
        send("ACTION_MUSE_VIDEO_DOWNLOAD_REQUEST", 8);
        waitFor(() -> server.inFlight.get() == 5);
        assertEquals(1, service.actionHandler.pendingTasks.size());
        server.gate.release(100);
        waitFor(() -> countState(8, 4) == 6);
    }

    @Test
    public void retriesThreeTimesThenGivesUp() {
        addSegments(9, 1, "c");
        // With every body cleared, the segment's requests all fail.
        server.bodies.clear();
        send("ACTION_MUSE_VIDEO_DOWNLOAD_REQUEST", 9);
        // State 6 is where the segment ends after the retries run out.
        waitFor(() -> segments.getByTaskId(9).get(0).getState() == 6);
        // four attempts; HttpURLConnection sends each dropped GET twice
        assertEquals(8, server.hits.get());
        assertTrue(service.actionHandler.runningTasks.isEmpty());
    }

    @Test
    public void stopsForWantOfFreeSpace() {
        // 100 total blocks with 0 free and 0 available, so a 5000-byte video cannot fit.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 0, 0);
        VideoItem video = new VideoItem();
        video.setId(21);
        video.setUrl(server.url("/v.mp4"));
        video.setTotalBytes(5000);
        service.getVideoStore().save(video);
        // The plain video action has no ".38." part. The item is set to state 6 at once, and no
        // request reaches the server.
        service.onStartCommand(new Intent("com.prinenia.video.ab.ACTION_MUSE_VIDEO_DOWNLOAD_REQUEST").putExtra("download_item_id", 21L), 0, 1);
        assertEquals(6, service.getItemStore().find(21).getState());
        assertEquals(0, server.hits.get());
    }
}
