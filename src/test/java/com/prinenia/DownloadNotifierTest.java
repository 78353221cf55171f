/*
 * Sends messages through the app's bus and checks what the notification manager's shadow holds. A
 * start message posts a progress notification keyed by the video id. Progress appears once the
 * notifier's worker looper has run. A completion message swaps the progress notification for a
 * completed one under a separate id. Cancel and finish messages remove the progress notification.
 * Setup starts the scheduler and registers the item with the transfer manager before any message
 * is sent.
 */
package com.prinenia;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Message;

import com.donhtirado.muse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Download notifications fed by the app's bus. */
@RunWith(RobolectricTestRunner.class)
public class DownloadNotifierTest {
    MuseApplication app;
    ShadowNotificationManager notifications;
    DownloadItem item = new DownloadItem();

    @Before
    public void setUp() {
        app = (MuseApplication) RuntimeEnvironment.getApplication();
        app.initScheduler();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        item.setVideoId(31);
        item.setTitle("clip");
        item.setTotalBytes(200);
        // Registers video 31, 200 bytes in total, with state 5 before any message is sent.
        app.getTransferManager().updateState(item, 5);
    }

    void send(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        app.sendMessage(msg);
    }

    @Test
    public void showsStartProgressAndCompletion() {
        send(R.id.o7, item);
        // The first notification leaves two channels registered.
        assertEquals(2, notifications.getNotificationChannels().size());
        Notification started = notifications.getNotification(31);
        assertEquals("clip", started.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(0, started.extras.getInt(Notification.EXTRA_PROGRESS));

        app.getTransferManager().updateProgress(item, 50);
        // Progress is posted on the notifier's worker thread, so its looper is advanced two
        // seconds before the read; 50 of 200 bytes gives 25.
        shadowOf(app.downloadNotifier.workerThread.getLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(25, notifications.getNotification(31).extras.getInt(Notification.EXTRA_PROGRESS));

        send(R.id.o1, item);
        assertNull(notifications.getNotification(31));
        // The completed notification uses Integer.MAX_VALUE minus the video id, 2147483616 here,
        // so it never collides with progress id 31.
        Notification done = notifications.getNotification(Integer.MAX_VALUE - 31);
        assertEquals("deerrose_download_completed", done.getChannelId());
        assertEquals(app.getString(R.string.fh), done.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void cancelledAndFinishedSegmentsLoseTheirNotification() {
        // For each of the three message ids, R.id.ms first restores the notification and the
        // checked message must then remove it.
        for (int what : new int[]{R.id.o0, R.id.mq, R.id.kz}) {
            send(R.id.ms, item);
            assertNotNull(notifications.getNotification(31));
            send(what, item);
            assertNull(notifications.getNotification(31));
        }
    }
}
