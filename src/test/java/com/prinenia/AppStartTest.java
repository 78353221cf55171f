/*
 * Checks the application object Robolectric creates. The service lookups must all return it, and
 * it must fill device info and report a channel. Its message bus must handle a message sent on the
 * main thread before returning, while posted, delayed and worker-thread messages wait on the main
 * looper.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void hostCreatesTheAppWhichFillsDeviceInfoAndTellsOrganic() {
        MuseApplication app = (MuseApplication) RuntimeEnvironment.getApplication();
        // All three lookups must return the same application instance.
        assertSame(app, ServiceLocator.getApplication());
        assertSame(app, RequestContext.getInstance());
        assertSame(app, AppContextHolder.get());
        DeviceInfoSink info = app.createDeviceInfo();
        assertEquals("none", info.imei);
        assertEquals(Build.MODEL, info.model);
        // The resolution is two numbers joined by '*', for example "360*640".
        assertTrue(info.resolution.matches("\\d+\\*\\d+"));
        assertEquals("organic", app.getChannel());
        assertTrue(com.google.android.gms.ads.MobileAds.initialized);
        // Ads stay off until a saved config turns them on.
        assertFalse(app.isAdsEnabled());
        new AdConfigPrefs(app).saveConfig("{\"ads\":true}");
        assertTrue(app.isAdsEnabled());
    }

    @Test
    public void aChannelOutsideTheChannelListIsNotOrganic() {
        MuseApplication app = (MuseApplication) RuntimeEnvironment.getApplication();
        // The test expects the default channel not to be in the channel list, so isOrganic is
        // false and isNotOrganic is true.
        assertFalse(app.isInChannelList(app.getChannel()));
        assertFalse(app.isOrganic());
        assertTrue(app.isNotOrganic());
    }

    @Test
    public void busDeliversAtOnceOnMainAndLaterWhenPostedDelayedOrFromAWorker() throws InterruptedException {
        MuseApplication app = (MuseApplication) RuntimeEnvironment.getApplication();
        List<Integer> seen = new ArrayList<>();
        HandlerFragment receiver = new HandlerFragment() {
            @Override
            public void handleMessage(Message msg) {
                seen.add(msg.what);
                // The handler writes arg1 so the test can tell whether sendMessage ran it before
                // returning.
                msg.arg1 = 7;
            }
        };
        app.register(receiver);
        Message msg = Message.obtain();
        msg.what = 1;
        app.sendMessage(msg);
        // arg1 is already 7, so a message sent on the main thread was handled synchronously.
        assertEquals(7, msg.arg1);
        Message posted = Message.obtain();
        posted.what = 2;
        app.postMessage(posted);
        app.postDelayed(3, 1000L);
        app.postDelayed(4, 1000L);
        // cancel drops the pending message with what 4, so 4 never arrives.
        app.cancel(4);
        Thread worker = new Thread(() -> {
            Message fromWorker = Message.obtain();
            fromWorker.what = 5;
            app.sendMessage(fromWorker);
        });
        worker.start();
        worker.join();
        // Only message 1 has been handled; 2, 5 and the delayed 3 still wait on the main looper.
        assertEquals(1, seen.size());
        // Two seconds of looper time first run the queued 2 and 5 in the order they were queued,
        // then 3 once its 1000 ms delay has passed, giving 1, 2, 5, 3.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(List.of(1, 2, 5, 3), seen);
    }
}
