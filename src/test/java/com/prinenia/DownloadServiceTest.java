/*
 * Runs plain video downloads through DownloadService.onStartCommand, using intents under
 * "com.prinenia.video.ab." that carry download_item_id. Videos are saved in the service's video
 * store and their item states are read from its item store. In these tests the states seen are 4
 * when done, 5 after retry, 6 after later or pause, and 9 for an empty file. Setup reports ample
 * free storage, and the test server supplies the bodies.
 */
package com.prinenia;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.Semaphore;

import static com.prinenia.DownloadTestServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Plain video downloads through the service. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    DownloadTestServer server;
    DownloadService service;
    ItemStore items;
    byte[] body = "a whole video file".getBytes();

    @Before
    public void setUp() throws Exception {
        server = new DownloadTestServer();
        server.bodies.put("/v.mp4", body);
        // Registers enough free external storage for the service's space check to pass.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        service = Robolectric.buildService(DownloadService.class).create().get();
        items = service.getItemStore();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void addVideo(long id, String path) {
        VideoItem video = new VideoItem();
        video.setId(id);
        video.setUrl(server.url(path));
        video.setTitle("video " + id);
        service.getVideoStore().save(video);
    }

    void send(String action, long id) {
        service.onStartCommand(new Intent("com.prinenia.video.ab." + action).putExtra("download_item_id", id), 0, 1);
    }

    @Test
    public void requestDownloadsTheVideoAndMarksItDone() {
        VideoItem video = new VideoItem();
        video.setId(11);
        video.setUrl(server.url("/v.mp4"));
        DownloadService.request(service, video, new DownloadSource());
        // The request only records a started service, so the test passes that intent to
        // onStartCommand itself.
        service.onStartCommand(shadowOf(service.getApplication()).getNextStartedService(), 0, 1);
        waitFor(() -> items.find(11).getState() == 4);
        DownloadItem done = items.find(11);
        // The finished file lives at the path the file index gives for id 11.
        assertEquals(service.getFileIndex().getFilePath(11), done.getFilePath());
        assertArrayEquals(body, FileTestUtil.read(done.getFilePath()));
        // The cast makes both sides primitive longs, so the numeric assertEquals overload compares
        // them.
        assertEquals(body.length, (long) done.getDownloadedBytes());
    }

    @Test
    public void anEmptyFileFailsTheSizeCheck() {
        server.bodies.put("/empty.mp4", new byte[0]);
        addVideo(12, "/empty.mp4");
        send("ACTION_MUSE_VIDEO_DOWNLOAD_REQUEST", 12);
        // A zero-byte body ends in state 9 rather than done.
        waitFor(() -> items.find(12).getState() == 9);
    }

    @Test
    public void laterPauseRetryCancelDeleteAndRestoreActOnTheStoredItem() throws Exception {
        addVideo(13, "/v.mp4");
        // Later stores the item in state 6 without any request to the server.
        send("ACTION_MUSE_VIDEO_DOWNLOAD_LATER", 13);
        assertEquals(6, items.find(13).getState());
        assertEquals(0, server.hits.get());

        Semaphore paused = new Semaphore(0);
        server.gate = paused;
        // Retry sets state 5 at once, while the gate holds the request open.
        send("ACTION_MUSE_VIDEO_DOWNLOAD_RETRY", 13);
        assertEquals(5, items.find(13).getState());
        waitFor(() -> server.inFlight.get() == 1);
        // Pause sets state 6 and empties the running list even though the request is still held at
        // the server.
        send("ACTION_MUSE_VIDEO_DOWNLOAD_PAUSE", 13);
        assertEquals(6, items.find(13).getState());
        assertTrue(service.downloadHandler.runningTasks.isEmpty());

        // resumed before the paused download ends: the paused one's late result leaves it running
        server.gate = new Semaphore(0);
        send("ACTION_MUSE_VIDEO_DOWNLOAD_RETRY", 13);
        // Two in flight means the paused request and the new one are both held.
        waitFor(() -> server.inFlight.get() == 2);
        paused.release(100);
        // Releasing the old gate ends the paused request. The sleep and the idle main looper let
        // its late result run before the new request is released and the item reaches state 4.
        waitFor(() -> server.inFlight.get() == 1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        server.gate.release(100);
        waitFor(() -> items.find(13).getState() == 4);
        // Delete removes the stored item.
        send("ACTION_MUSE_VIDEO_DOWNLOAD_DELETE", 13);
        assertNull(items.find(13));

        send("ACTION_MUSE_VIDEO_DOWNLOAD_LATER", 13);
        // Restore on an item just set to later leaves no item in the store.
        send("ACTION_MUSE_VIDEO_DOWNLOAD_RESTORE", 13);
        assertNull(items.find(13));

        send("ACTION_MUSE_VIDEO_DOWNLOAD_LATER", 13);
        // Cancel also removes the item.
        send("ACTION_MUSE_VIDEO_DOWNLOAD_CANCEL", 13);
        assertNull(items.find(13));
        // Pause for an id with no stored item throws IllegalStateException out of onStartCommand.
        try {
            send("ACTION_MUSE_VIDEO_DOWNLOAD_PAUSE", 13);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
