/*
 * Fetches a response: the transport sends the request, and on the given executor the returned
 * stream is parsed with ResourceConfig.parse and paired with a ResourceHandle for the request
 * context. When the config flag enables it, the whole future gets a timeout in seconds read from
 * config. A TimeoutException is then replaced by TimeoutFallback on the UI executor. FetchCallback
 * is attached to the final future, so it sees the fallback's outcome rather than the raw timeout.
 */
package com.prinenia;

import com.google.android.gms.internal.ads.zzatl;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

public final class HttpResponseFetcher implements AdResponseFetcher {

    /**
     * Group 1 captures the text after the fixed prefix, e.g. "404" from "Received error HTTP
     * response code: 404".
     */
    public static final Pattern ERROR_CODE_PATTERN = Pattern.compile("Received error HTTP response code: (.*)");

    public final RequestContext requestSource;
    public final FetchTransport transport;
    public final ListeningExecutor executor;
    public final ScheduledExecutorService scheduler;
    public final SessionTracker sessionHolder;

    @Override
    public final ListenableFuture<ResourcePair> fetch(zzatl request) {
        ListenableFuture future = FutureUtils.transformAsync(transport.send(request),
                (AsyncFunction<InputStream, Object>) input -> FutureUtils.immediateFuture(new ResourcePair(new ResourceHandle(requestSource), ResourceConfig.parse(new InputStreamReader(input)))),
                executor);

        // The flag and the timeout are read from ConfigManager on every fetch, so changes take
        // effect on the next call.
        if (ConfigManager.getInstance().get(ConfigKeys.FETCH_TIMEOUT_ENABLED)) {
            future = FutureUtils.catching(
                    FutureUtils.withTimeout(future, ConfigManager.getInstance().get(ConfigKeys.FETCH_TIMEOUT_SECONDS).intValue(), TimeUnit.SECONDS, scheduler),
                    TimeoutException.class,
                    TimeoutFallback.INSTANCE,
                    ThreadPools.uiExecutor);
        }

        FutureUtils.addCallback(future, new FetchCallback(this), ThreadPools.uiExecutor);

        return future;
    }

    public HttpResponseFetcher(RequestContext source, FetchTransport transport, ListeningExecutor executor, ScheduledExecutorService scheduler, SessionTracker sessionHolder) {
        this.requestSource = source;
        this.transport = transport;
        this.executor = executor;
        this.scheduler = scheduler;
        this.sessionHolder = sessionHolder;
    }

    public static SessionTracker getSessionHolder(HttpResponseFetcher fetcher) { return fetcher.sessionHolder; }
    public static Pattern getErrorPattern() { return ERROR_CODE_PATTERN; }
}
