/*
 * Checks the sources that write signals into ad requests. The collector and flagger share one
 * AdModuleResult, so request ids marked by flagger.flag are what collector.collectSignals later
 * hands out; QualitySignalsProvider adds its own request's id to those. Config flags decide when
 * the provider takes the ids: when its writer runs (by default), when getSignals is called
 * (early), or under QualitySignalsProvider.LOCK (synchronized). tearDown clears these flags.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.internal.ads.zzve;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Ad-request signal sources, request writers and the quality-signal bookkeeping. */
@RunWith(RobolectricTestRunner.class)
public class AdSignalsTest {
    private Context context;
    private AdModuleResult module;
    private AdSignalCollector collector;
    private AdFlagger flagger;

    /**
     * A fresh module per test, so ids flagged in one test are not seen in another.
     */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        module = new AdModuleResult();
        collector = new AdSignalCollector(context, module);
        flagger = new AdFlagger(module);
    }

    @After
    public void tearDown() {
        ConfigManager.getInstance().values.clear();
    }

    /**
     * Reads request_id from each bundle in the "ads" list, in list order.
     */
    private static List<String> requestIds(Bundle qualitySignals) {
        List<String> ids = new ArrayList<>();
        for (Bundle ad : qualitySignals.<Bundle>getParcelableArrayList("ads")) {
            ids.add(ad.getString("request_id"));
        }
        return ids;
    }

    @Test
    public void appSignalsWriterCarriesThePackageSignalsOrElseThePackageName() throws Exception {
        JSONObject request = new JSONObject();
        new AppSignalsSupplier((pkg, info) -> FutureUtils.immediateFuture("signals of " + pkg),
                ThreadPools.directExecutor, "com.example", null).getSignals().get().write(request);
        // On success, "ms" holds the supplier's signals for the package.
        assertEquals("signals of com.example", request.getString("ms"));

        new AppSignalsSupplier((pkg, info) -> FutureUtils.immediateFailedFuture(new IOException("no package")),
                ThreadPools.directExecutor, "com.example", null).getSignals().get().write(request);
        // On a failed future the writer falls back to the package name, overwriting the earlier
        // "ms" in the same object.
        assertEquals("com.example", request.getString("ms"));
    }

    @Test
    public void qualitySignalsAreTakenWhenWrittenByDefault() throws Exception {
        QualitySignalsProvider provider = new QualitySignalsProvider("7", "session-1", flagger, collector, new AdRequestInfo("req-1"));
        ListenableFuture<Object> signals = provider.getSignals();
        // Flagged after getSignals yet still present, since by default the ids are read when the
        // writer runs.
        flagger.flag("req-0");
        Bundle request = new Bundle();
        ((SignalWriter<Bundle>) signals.get()).write(request);

        Bundle quality = request.getBundle("quality_signals");
        assertEquals(context.getPackageName(), quality.getString("app"));
        List<String> ids = requestIds(quality);
        // req-0 comes from the flagger and req-1 from the provider's own AdRequestInfo.
        assertEquals(2, ids.size());
        assertTrue(ids.contains("req-0") && ids.contains("req-1"));
        assertEquals("7", request.getString("seq_num"));
        assertEquals("session-1", request.getString("session_id"));
    }

    @Test
    public void earlyQualitySignalsAreTakenWhenRequested() throws Exception {
        ConfigManager.getInstance().set(ConfigKeys.QUALITY_SIGNALS_EARLY, true);
        QualitySignalsProvider provider = new QualitySignalsProvider("8", "session-2", flagger, collector, new AdRequestInfo("req-1"));
        ListenableFuture<Object> signals = provider.getSignals();
        // Flagged after getSignals; with the early flag the ids were already taken, so req-late is
        // missing.
        flagger.flag("req-late");
        Bundle request = new Bundle();
        ((SignalWriter<Bundle>) signals.get()).write(request);

        assertEquals(List.of("req-1"), requestIds(request.getBundle("quality_signals")));
        assertEquals("8", request.getString("seq_num"));
    }

    @Test
    public void synchronizedQualitySignalsWaitForTheLock() throws Exception {
        ConfigManager.getInstance().set(ConfigKeys.QUALITY_SIGNALS_SYNCHRONIZED, true);
        QualitySignalsProvider provider = new QualitySignalsProvider("9", "session-3", flagger, collector, new AdRequestInfo("req-1"));
        SignalWriter<Bundle> writer = (SignalWriter<Bundle>) provider.getSignals().get();
        Bundle request = new Bundle();
        Thread thread = new Thread(() -> writer.write(request));
        // Holding the lock keeps the writer blocked: 200 ms later the thread is alive and nothing
        // is written.
        synchronized (QualitySignalsProvider.LOCK) {
            thread.start();
            thread.join(200);
            assertTrue(thread.isAlive());
            assertFalse(request.containsKey("quality_signals"));
        }
        // After the lock is released the write finishes; up to five seconds are allowed.
        thread.join(5000);
        assertEquals(List.of("req-1"), requestIds(request.getBundle("quality_signals")));
        assertEquals("session-3", request.getString("session_id"));
    }

    @Test
    public void loadErrorHandsTheRecordsBackUnlessNoFill() throws Exception {
        flagger.flag("req-1");
        // This first collect takes req-1 out of the module.
        collector.collectSignals();

        // An error with code 3 leaves the taken records out, so the next collect finds none.
        collector.onError(new zzve(3));
        assertTrue(requestIds(collector.collectSignals()).isEmpty());

        flagger.flag("req-2");
        collector.collectSignals();
        // With code 0 the taken record goes back and is collected again.
        collector.onError(new zzve(0));
        assertEquals(List.of("req-2"), requestIds(collector.collectSignals()));
    }

    @Test
    public void signalsProducerCollectsOnItsExecutor() throws Exception {
        SignalCollector signalCollector = (ctx, appId, out) -> {
            try {
                out.put("app_id", appId);
                out.put("thread", Thread.currentThread().getName());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        };
        JSONObject request = new JSONObject();
        new SignalsProducer(signalCollector, context, "app-1", ThreadPools.loaderExecutor).getSignals().get().write(request);
        assertEquals("app-1", request.getString("app_id"));
        // The collector ran on the loader executor, whose thread name contains "Loader".
        assertTrue(request.getString("thread").contains("Loader"));
        // A null collector, like EmptySignalProvider, yields empty signals rather than failing.
        assertEquals(0, new SignalsProducer(null, context, "app-1", ThreadPools.loaderExecutor).getSignals().get().signals.length());
        assertEquals(0, new EmptySignalProvider().getSignals(context).length());
    }

    @Test
    public void requestWritersPatchTheJsonRequest() throws Exception {
        Location location = new Location("gps");
        location.setLatitude(12.5);
        location.setLongitude(-3.25);
        location.setAccuracy(20f);
        location.setTime(1000L);
        JSONObject request = new JSONObject();
        new LocationParamsUpdater(location).write(request);
        new AdIdJsonWriter("abc").write(request);

        JSONObject uule = request.getJSONObject("uule");
        // Accuracy 20 becomes radius 20000, each coordinate is scaled by ten million (12.5 to
        // 125000000, -3.25 to -32500000), and time 1000 becomes 1000000.
        assertEquals(20000.0, uule.getDouble("radius"), 0.001);
        assertEquals(125000000L, uule.getLong("lat"));
        assertEquals(-32500000L, uule.getLong("long"));
        assertEquals(1000000L, uule.getLong("time"));
        // AdIdJsonWriter puts its id under "ms".
        assertEquals("abc", request.getString("ms"));

        JSONObject untouched = new JSONObject();
        new LocationParamsUpdater(null).write(untouched);
        // A null location leaves the request without uule.
        assertFalse(untouched.has("uule"));
    }

    @Test
    public void assetLoadErrorAnswersTheEmptyValue() throws Exception {
        Object empty = new Object();
        // The failure is answered with a future holding the very empty value given to the handler.
        assertSame(empty, new AssetLoadErrorHandler(empty).apply(new IllegalStateException("asset")).get());
    }
}
