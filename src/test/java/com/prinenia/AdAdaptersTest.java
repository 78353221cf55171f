package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.internal.zzp;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.internal.ads.zzve;
import com.google.android.gms.internal.ads.zzvp;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

    private final List<String> calls = new ArrayList<>();
    private final Map<String, Object> answers = new HashMap<>();
    private Object lastArgument;

    /** An instance of an interface that records its calls and answers from {@link #answers}. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null ? "" : "(" + args[0] + ")"));
            lastArgument = args == null ? null : args[0];
            return answers.get(method.getName());
        });
    }

    @After
    public void resetFlags() {
        ConfigManager.getInstance().values.clear();
    }

    @Test
    public void mediationAdWrapperAnswersFromItsAdapterAndInfoAndForwardsEvents() {
        AdAdapter adapter = recorder(AdAdapter.class);
        AdInfoProvider info = recorder(AdInfoProvider.class);
        MediationAdWrapper ad = new MediationAdWrapper("Adapter", adapter, info);
        AdAdapterInfo adapterInfo = recorder(AdAdapterInfo.class);
        AdAdapter.InfoSource source = () -> adapterInfo;
        VideoAdEvents videoEvents = recorder(VideoAdEvents.class);
        answers.put("getHeadline", "Headline");
        answers.put("getStarRating", 4.5);
        answers.put("getInfoSource", source);
        answers.put("canShow", true);
        answers.put("getVideoEvents", videoEvents);
        answers.put("getAssets", List.of("image"));
        assertEquals("Headline", ad.getHeadline());
        assertEquals(4.5, ad.getStarRating(), 0);
        assertSame(adapterInfo, ad.getAdapterInfo());
        assertTrue(ad.canShow(Bundle.EMPTY));
        assertSame(adapter, ((ObjectWrapper) ad.getLogo()).wrapped);
        // Assets count only with a source to show them from.
        assertFalse(ad.hasAssets());
        assertEquals(List.of(), ad.getAssets());
        answers.put("getAssetSource", "source");
        assertEquals(List.of("image"), ad.getAssets());

        calls.clear();
        ad.initialize(null);
        ad.trackImpression();
        ad.handleExtras(null);
        ad.setAdListener(null);
        assertEquals(List.of("initialize(null)", "trackImpression", "handleExtras(null)", "setAdListener(null)"), calls);

        assertSame(videoEvents, ad.getVideoEvents());
        ConfigManager.getInstance().set(ConfigKeys.VIDEO_EVENTS_ENABLED, false);
        assertNull(ad.getVideoEvents());
    }

    @Test
    public void mediationAdapterWrapperMapsTheOlderFormatOntoTheSameAdapter() {
        AdAdapter adapter = recorder(AdAdapter.class);
        AdInfoProvider info = recorder(AdInfoProvider.class);
        MediationAdapterWrapper ad = new MediationAdapterWrapper("Adapter", adapter, info);
        MediaContent media = recorder(MediaContent.class);
        AdLoadInfo loadInfo = recorder(AdLoadInfo.class);
        ObjectWrapper icon = ObjectWrapper.wrap("icon");
        answers.put("getMediaContent", media);
        answers.put("getLoadInfo", loadInfo);
        answers.put("getIcon", icon);
        answers.put("getCallToActionText", "Install");
        answers.put("canShow", true);
        assertSame(media, ad.getIcon());
        assertSame(loadInfo, ad.getMediaContent());
        assertSame(icon, ad.getImage());
        assertEquals("Install", ad.getCallToAction());
        assertSame(adapter, ((ObjectWrapper) ad.getAdapterIcon()).wrapped);
        assertEquals("Adapter", ad.getMediationAdapterClassName());

        calls.clear();
        ad.saveState(null);
        assertTrue(ad.handleBundle(null));
        ad.loadBundle(null);
        ad.destroy();
        assertEquals(List.of("initialize(null)", "canShow(null)", "handleExtras(null)", "destroy"), calls);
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
            public void onAdShowedFullScreenContent() {
                seen.add("showed");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                seen.add("dismissed");
            }
        });
        fullScreen.onAdShowed();
        fullScreen.onAdFailedToShow(new zzve(3));
        fullScreen.onAdDismissed();
        assertEquals(List.of("showed", "failed 3", "dismissed"), seen);

        RewardedVideoListenerAdapter rewarded = new RewardedVideoListenerAdapter(null);
        RewardData reward = new RewardData() {
            @Override
            public String getType() {
                return "coins";
            }

            @Override
            public int getAmount() {
                return 5;
            }
        };
        rewarded.onRewarded(reward);
        rewarded.onRewardedVideoAdLoaded();
        RewardedVideoAdListener listener = recorder(RewardedVideoAdListener.class);
        rewarded.setListener(listener);
        rewarded.onRewardedVideoAdFailedToLoad(3);
        rewarded.onRewardedVideoStarted();
        rewarded.onRewarded(reward);
        assertEquals(3, calls.size());
        assertEquals(List.of("onRewardedVideoAdFailedToLoad(3)", "onRewardedVideoStarted"), calls.subList(0, 2));
        RewardItem item = (RewardItem) lastArgument;
        assertEquals("coins", item.getType());
        assertEquals(5, item.getAmount());

        calls.clear();
        VideoViewHolder holder = new VideoViewHolder();
        VideoMediaViewListener mediaView = new VideoMediaViewListener(holder);
        mediaView.onVideoReady();
        holder.delegate = recorder(AdEventHandler.class);
        mediaView.onVideoReady();
        AdEventListener2 videoListener = recorder(AdEventListener2.class);
        zzvp config = new zzvp();
        new ConfigInjector(config).inject(videoListener);
        assertEquals(List.of("onAssetClicked(_videoMediaView)", "setConfig(" + config + ")"), calls);
    }

    @Test
    public void remotePlayerStubKeepsItsListenerAndRefusesControls() {
        RemotePlayerStub player = new RemotePlayerStub();
        PlayerListener listener = recorder(PlayerListener.class);
        player.setListener(listener);
        assertSame(listener, player.getListener());
        try {
            player.play();
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof RemoteException);
        }
    }

    @Test
    public void pathTrimRunnableHandsOnThePathWithoutItsFirstCharacter() {
        new PathTrimRunnable("/ads/picture.png").run();
        assertEquals("ads/picture.png", zzp.zzku().c().a);
    }

    @Test
    public void adStarterPingsTheUrlOnItsOwnThread() throws Exception {
        BlockingQueue<String> hits = new ArrayBlockingQueue<>(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            new AdStarter(null).launch("http://127.0.0.1:" + server.getAddress().getPort() + "/ping?ad=1");
            assertEquals("GET /ping?ad=1", hits.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void downloadClickListenerSavesThePictureThroughTheDownloadManager() {
        Context context = RuntimeEnvironment.getApplication();
        PictureStoreHandler handler = new PictureStoreHandler(context);
        new DownloadClickListener(handler, "https://example.com/cat.png", "cat.png").onClick(null, 0);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(Uri.parse("https://example.com/cat.png"), shadowOf(request).getUri());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith(Environment.DIRECTORY_PICTURES + "/cat.png"));
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED,
                shadowOf(request).getNotificationVisibility());
    }
}
