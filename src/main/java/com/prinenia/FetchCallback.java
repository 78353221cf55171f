package com.prinenia;

import com.google.common.util.concurrent.FutureCallback;

import java.net.HttpURLConnection;
import java.util.regex.Matcher;

/**
 * Records the HTTP code of a fetch: OK for a response, else the code in the error message.
 */
public final class FetchCallback implements FutureCallback<ResourcePair> {
    public final HttpResponseFetcher fetcher;

    public FetchCallback(HttpResponseFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public final void onSuccess(ResourcePair result) {
        // Any success counts as 200; the real status of the response is not looked at.
        HttpResponseFetcher.getSessionHolder(fetcher).recordResponseCode(HttpURLConnection.HTTP_OK);
    }

    @Override
    public final void onFailure(Throwable t) {
        // String.valueOf turns a null message into the text "null", so the matcher never gets
        // null.
        Matcher matcher = HttpResponseFetcher.getErrorPattern().matcher(String.valueOf(t.getMessage()));
        if (matcher.matches()) {
            try {
                // Group 1 holds the code. A value that does not fit an int throws and is dropped.
                HttpResponseFetcher.getSessionHolder(fetcher).recordResponseCode(Integer.parseInt(matcher.group(1)));
            } catch (NumberFormatException e) {
                // not a code: nothing to record
            }
        }
    }
}
