/*
 * Checks the ad adapter wrappers and helpers against recorded calls. Proxies from CallRecorder log
 * their calls into calls and take their return values from answers, keyed by method name. Each
 * test asserts which adapter methods a wrapper reached, with which arguments and in what order.
 * The last two tests use a real local HTTP server and the Robolectric download manager shadow.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.internal.zzp;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.internal.ads.zzve;
import com.google.android.gms.internal.ads.zzvp;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdAdaptersTest {

    private final CallRecorder recorder = new CallRecorder();
    /**
     * An alias of the recorder's list, so clearing it resets what the proxies have logged.
     */
    private final List<String> calls = recorder.calls;

    /**
     * Clearing the manager's values after each test keeps a flag set here, such as
     * VIDEO_EVENTS_ENABLED, from reaching another test.
     */
    @After
    public void resetFlags() {
        ConfigManager.getInstance().values.clear();
    }

    @Test
    public void mediationAdWrapperAnswersFromItsAdapterAndInfoAndForwardsEvents() {
        AdAdapter adapter = recorder.of(AdAdapter.class);
        MediationAdWrapper ad = new MediationAdWrapper("Adapter", adapter, recorder.of(AdInfoProvider.class));
        AdAdapterInfo adapterInfo = recorder.of(AdAdapterInfo.class);
        AdAdapter.InfoSource source = () -> adapterInfo;
        VideoAdEvents videoEvents = recorder.of(VideoAdEvents.class);
        recorder.answers.put("getHeadline", "Headline");
        recorder.answers.put("getInfoSource", source);
        recorder.answers.put("getVideoEvents", videoEvents);
        recorder.answers.put("getAssets", List.of("image"));
        assertEquals("Headline", ad.getHeadline());
        // getAdapterInfo goes through the adapter's info source, so the info object itself comes
        // back.
        assertSame(adapterInfo, ad.getAdapterInfo());
        // The logo is the adapter wrapped in an ObjectWrapper, not an answer from it.
        assertSame(adapter, ((ObjectWrapper) ad.getLogo()).wrapped);
        // Assets count only with a source to show them from.
        assertFalse(ad.hasAssets());
        assertEquals(List.of(), ad.getAssets());
        recorder.answers.put("getAssetSource", "source");
        // Once getAssetSource answers, the adapter's asset list comes through.
        assertEquals(List.of("image"), ad.getAssets());

        // Cleared so only the three forwarded calls below are compared, each with its argument and
        // in call order.
        calls.clear();
        ad.initialize(null);
        ad.trackImpression();
        ad.handleExtras(null);
        assertEquals(List.of("initialize[null]", "trackImpression", "handleExtras[null]"), calls);

        assertSame(videoEvents, ad.getVideoEvents());
        // With VIDEO_EVENTS_ENABLED off, the wrapper answers null instead of the adapter's events.
        ConfigManager.getInstance().set(ConfigKeys.VIDEO_EVENTS_ENABLED, false);
        assertNull(ad.getVideoEvents());
    }

    @Test
    public void mediationAdapterWrapperMapsTheOlderFormatOntoTheSameAdapter() {
        AdAdapter adapter = recorder.of(AdAdapter.class);
        MediationAdapterWrapper ad = new MediationAdapterWrapper("Adapter", adapter, recorder.of(AdInfoProvider.class));
        MediaContent media = recorder.of(MediaContent.class);
        AdLoadInfo loadInfo = recorder.of(AdLoadInfo.class);
        ObjectWrapper icon = ObjectWrapper.wrap("icon");
        recorder.answers.put("getMediaContent", media);
        recorder.answers.put("getLoadInfo", loadInfo);
        recorder.answers.put("getIcon", icon);
        recorder.answers.put("getCallToActionText", "Install");
        recorder.answers.put("canShow", true);
        // The older names map onto different adapter methods: getIcon reads getMediaContent,
        // getMediaContent reads getLoadInfo, getImage reads getIcon and getCallToAction reads
        // getCallToActionText.
        assertSame(media, ad.getIcon());
        assertSame(loadInfo, ad.getMediaContent());
        assertSame(icon, ad.getImage());
        assertEquals("Install", ad.getCallToAction());

        calls.clear();
        ad.saveState(null);
        assertTrue(ad.handleBundle(null));
        ad.loadBundle(null);
        // saveState reaches initialize, handleBundle reaches canShow and returns its true answer,
        // and loadBundle reaches handleExtras.
        assertEquals(List.of("initialize[null]", "canShow[null]", "handleExtras[null]"), calls);
    }

    @Test
    public void callbackAdaptersForwardToTheirCallbacks() {
        List<String> seen = new ArrayList<>();
        FullScreenCallbackAdapter fullScreen = new FullScreenCallbackAdapter(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                seen.add("failed " + error.getCode());
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                seen.add("dismissed");
            }
        });
        // The failure reaches the callback as an AdError that keeps the code, 3 here.
        fullScreen.onAdFailedToShow(new zzve(3));
        fullScreen.onAdDismissed();
        assertEquals(List.of("failed 3", "dismissed"), seen);

        RewardedVideoListenerAdapter rewarded = new RewardedVideoListenerAdapter(null);
        RewardData reward = recorder.of(RewardData.class);
        // Before a listener is set the reward is dropped, so the first recorded call is the load
        // failure.
        rewarded.onRewarded(reward);
        rewarded.setListener(recorder.of(RewardedVideoAdListener.class));
        rewarded.onRewardedVideoAdFailedToLoad(3);
        rewarded.onRewarded(reward);
        // Answered only after onRewarded ran, so the 5 shows that the RewardItem handed on reads
        // the amount from the wrapped RewardData when asked.
        recorder.answers.put("getAmount", 5);
        assertEquals(5, ((RewardItem) recorder.lastArgument).getAmount());
        assertEquals("onRewardedVideoAdFailedToLoad[3]", calls.get(0));
        // The listener got the reward wrapped in a RewardItemAdapter, whose recorded text begins
        // with its class name.
        assertTrue(calls.get(1).startsWith("onRewarded[" + RewardItemAdapter.class.getName()));

        calls.clear();
        VideoViewHolder holder = new VideoViewHolder();
        VideoMediaViewListener mediaView = new VideoMediaViewListener(holder);
        // With no delegate in the holder this event goes nowhere; once the delegate is set, the
        // next one arrives as onAssetClicked with "_videoMediaView".
        mediaView.onVideoReady();
        holder.delegate = recorder.of(AdEventHandler.class);
        mediaView.onVideoReady();
        zzvp config = new zzvp();
        // ConfigInjector hands its config object to the listener's setConfig.
        new ConfigInjector(config).inject(recorder.of(VideoAdEventListener.class));
        assertEquals(List.of("onAssetClicked[_videoMediaView]", "setConfig[" + config + "]"), calls);
    }

    @Test
    public void pathTrimRunnableHandsOnThePathWithoutItsFirstCharacter() {
        new PathTrimRunnable("/ads/picture.png").run();
        // Only the leading slash goes: "/ads/picture.png" becomes "ads/picture.png".
        assertEquals("ads/picture.png", zzp.zzku().c().a);
    }

    @Test
    public void adStarterPingsTheUrlOnItsOwnThread() throws Exception {
        BlockingQueue<String> hits = new ArrayBlockingQueue<>(1);
        // Port 0 lets the system pick a free port, read back through getAddress to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // 204 with length -1 sends headers and no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            new AdStarter(null).launch("http://127.0.0.1:" + server.getAddress().getPort() + "/ping?ad=1");
            // poll waits up to ten seconds because the ping runs on another thread; a timeout
            // gives null and fails the assertion.
            assertEquals("GET /ping?ad=1", hits.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void downloadClickListenerSavesThePictureThroughTheDownloadManager() {
        Context context = RuntimeEnvironment.getApplication();
        new DownloadClickListener(new PictureStoreHandler(context), "https://example.com/cat.png", "cat.png")
                .onClick(null, 0);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The Robolectric shadow keeps enqueued requests, so the test sees exactly one, with the
        // picture URL, a file cat.png under the Pictures directory and a notification shown while
        // running and on completion.
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(Uri.parse("https://example.com/cat.png"), shadowOf(request).getUri());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith(Environment.DIRECTORY_PICTURES + "/cat.png"));
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED,
                shadowOf(request).getNotificationVisibility());
    }
}
