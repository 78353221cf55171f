/*
 * Acts as the handler's file listener, recording start, progress and completion events as strings,
 * while the test server supplies a 20,000-byte body. The onStart hook runs inside the start event,
 * so a test can stop or cancel a download that is under way. The tests cover resuming from the
 * bytes already on disk, starting over when the range is ignored, a bad status writing nothing,
 * and pause and cancel stopping the transfer before completion.
 */
package com.prinenia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** HTTP download with resume. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRequestHandlerTest implements FileOperation {
    DownloadTestServer server;
    byte[] body = new byte[20000];
    DownloadItem item = new DownloadItem();
    List<String> events = new ArrayList<>();
    DownloadRequestHandler handler;
    Runnable onStart = () -> { };

    @Before
    public void setUp() throws Exception {
        server = new DownloadTestServer();
        for (int i = 0; i < body.length; i++) {
            // Each byte is i modulo 256 as a signed byte, so an offset error shows in the
            // comparison.
            body[i] = (byte) i;
        }
        server.bodies.put("/v.mp4", body);
        item.setUrl(server.url("/v.mp4"));
        item.setFilePath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "v.mp4").getPath());
        // The application is passed as the service locator, and this test is the listener for
        // events.
        handler = new DownloadRequestHandler((ServiceLocator) RuntimeEnvironment.getApplication(), this);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Override
    public void onTaskStart(DownloadItem item) {
        events.add("start");
        // Runs synchronously inside the handler's start event, so an action here takes effect
        // during the download.
        onStart.run();
    }

    @Override
    public void onTaskProgress(DownloadItem item, long downloadedBytes) {
        events.add("progress " + downloadedBytes);
    }

    @Override
    public void onTaskComplete(DownloadItem item) {
        events.add("complete");
    }

    @Test
    public void resumesFromTheBytesOnDisk() throws Exception {
        // 5000 bytes already on disk must produce the range header "bytes=5000-". The reported
        // total is 20000 and the last progress event is 20000, so progress counts the bytes on
        // disk too.
        FileTestUtil.write(item.getFilePath(), java.util.Arrays.copyOf(body, 5000));
        handler.download(item);
        assertEquals("bytes=5000-", server.ranges.get("/v.mp4"));
        assertArrayEquals(body, FileTestUtil.read(item.getFilePath()));
        assertEquals(20000, item.getTotalBytes());
        assertEquals("start", events.get(0));
        assertEquals("progress 20000", events.get(events.size() - 2));
        assertEquals("complete", events.get(events.size() - 1));
        assertFalse(handler.hasError());
    }

    @Test
    public void startsOverWhenTheServerIgnoresTheRange() throws Exception {
        // The server sends the full body despite the range, and the file must end up exactly equal
        // to it, 20000 bytes and not the 3 stale bytes plus 20000.
        server.ignoreRange = true;
        FileTestUtil.write(item.getFilePath(), new byte[]{9, 9, 9});
        handler.download(item);
        assertArrayEquals(body, FileTestUtil.read(item.getFilePath()));
    }

    @Test
    public void aBadStatusIsAnErrorAndWritesNothing() throws Exception {
        // A 404 sets the error flag, fires no events and creates no file.
        server.statuses.put("/v.mp4", 404);
        handler.download(item);
        assertTrue(handler.hasError());
        assertTrue(events.isEmpty());
        assertFalse(new File(item.getFilePath()).exists());
    }

    @Test
    public void pauseAndCancelStopTheTransfer() throws Exception {
        // Stopping from the start event leaves the handler stopped, with no completion.
        onStart = handler::stop;
        handler.download(item);
        assertTrue(handler.isStopped());
        assertFalse(events.contains("complete"));

        // Cancel is checked on a separate handler built without a locator, with events cleared so
        // only its own run is examined.
        DownloadRequestHandler second = new DownloadRequestHandler(null, this);
        onStart = second::cancel;
        events.clear();
        second.download(item);
        assertTrue(second.isCancelled());
        assertFalse(events.contains("complete"));
    }
}
