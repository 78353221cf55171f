/*
 * Drives HttpResponseFetcher with lambda transports that answer at once, fail at once or never
 * answer. It then checks the parsed pair and the response code left on the shared SessionTracker.
 * Results are read through await, which keeps idling the Robolectric main looper because the fetch
 * finishes there. The timeout test writes to the ConfigManager singleton, so tearDown clears its
 * values after each test.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.internal.ads.zzatl;
import com.google.common.util.concurrent.SettableFuture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** The ad-response fetch: parse, HTTP codes and the fetch timeout. */
@RunWith(RobolectricTestRunner.class)
public class HttpResponseFetcherTest {
    /**
     * JUnit makes a new test instance for each test, so each test starts with a fresh tracker.
     */
    private final SessionTracker tracker = new SessionTracker();
    /**
     * The Robolectric application must implement RequestContext, or this cast throws when the test
     * instance is built.
     */
    private final RequestContext requestContext = (RequestContext) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The singleton outlives each test; without clearing, the timeout settings written below
        // would carry into other tests.
        ConfigManager.getInstance().values.clear();
    }

    private HttpResponseFetcher fetcher(FetchTransport transport) {
        return new HttpResponseFetcher(requestContext, transport, ThreadPools.loaderExecutor,
                ThreadPools.scheduledExecutor, tracker);
    }

    /** Waits for the fetch, running the main looper where its last steps run. */
    private static <V> V await(ListenableFuture<V> future) throws Exception {
        // Polls for at most five seconds, idling the main looper and sleeping 10 ms between checks
        // so the loader executor can make progress.
        for (long end = System.currentTimeMillis() + 5000; !future.isDone() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs any main-looper work still queued when the future completed, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // If the fetch is still pending, the one-second get throws TimeoutException instead of
        // hanging the test.
        return future.get(1, TimeUnit.SECONDS);
    }

    private static Throwable failureOf(ListenableFuture<?> future) throws Exception {
        try {
            await(future);
        } catch (ExecutionException e) {
            // Hands back the cause the fetch failed with; a TimeoutException from await is not
            // caught here and fails the test.
            return e.getCause();
        }
        throw new AssertionError("the fetch did not fail");
    }

    @Test
    public void fetchParsesTheResponseAndRecordsOk() throws Exception {
        ResourcePair pair = await(fetcher(request -> FutureUtils.immediateFuture(
                new ByteArrayInputStream("{\"ad\":\"one\"}".getBytes(StandardCharsets.UTF_8))))
                .fetch(new zzatl()));
        assertEquals("one", pair.config.json.getString("ad"));
        assertSame(requestContext, pair.handle.requestContext);
        assertEquals(200, tracker.lastResponseCode);
    }

    @Test
    public void errorResponseRecordsItsHttpCode() throws Exception {
        // The code appears only in the exception message, and the test expects 503 to be read from
        // it.
        ListenableFuture<ResourcePair> future = fetcher(request -> FutureUtils.immediateFailedFuture(
                new IOException("Received error HTTP response code: 503"))).fetch(new zzatl());
        failureOf(future);
        assertEquals(503, tracker.lastResponseCode);
    }

    @Test
    public void timeoutTurnsIntoANetworkErrorOnlyWhenEnabled() throws Exception {
        ConfigManager.getInstance().set(ConfigKeys.FETCH_TIMEOUT_SECONDS, 1);
        // The settable future is never set, so this transport never answers.
        FetchTransport silent = request -> FutureUtils.wrap(SettableFuture.<java.io.InputStream>create());
        ListenableFuture<ResourcePair> timed = fetcher(silent).fetch(new zzatl());
        // The first fetch still times out after this, so the flag only affects fetches started
        // after it is changed.
        ConfigManager.getInstance().set(ConfigKeys.FETCH_TIMEOUT_ENABLED, false);
        ListenableFuture<ResourcePair> untimed = fetcher(silent).fetch(new zzatl());

        Throwable failure = failureOf(timed);
        assertTrue(failure instanceof IOException);
        // The timeout reaches the caller as an IOException wrapping a TimeoutException.
        assertTrue(failure.getCause() instanceof TimeoutException);
        // This is checked after the timed fetch has failed, about one second in, and the untimed
        // one still has no result.
        assertFalse(untimed.isDone());
        // The timed-out fetch leaves -1 as the last response code.
        assertEquals(-1, tracker.lastResponseCode);
    }
}
