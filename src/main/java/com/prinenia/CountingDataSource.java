/*
 * Wraps another UpstreamSource, forwarding each call to it while counting the bytes read and
 * remembering the URI and response headers of the last open. open records the requested URI first,
 * delegates, and then replaces the URI and headers with what the upstream reports. The byte
 * counter keeps growing across opens until resetBytesRead clears it.
 */
package com.prinenia;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CountingDataSource implements UpstreamSource {

    public Uri openUri;
    public Map<String, List<String>> responseHeaders;
    public long bytesRead;

    public final UpstreamSource upstream;

    public CountingDataSource(UpstreamSource upstream) {
        Preconditions.checkNotNull(upstream);
        this.upstream = upstream;
        // Starting as the empty URI and an empty map means the getters never return null before
        // the first open.
        openUri = Uri.EMPTY;
        responseHeaders = Collections.emptyMap();
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public Uri getOpenUri() {
        return openUri;
    }

    public Map<String, List<String>> getCachedResponseHeaders() {
        return responseHeaders;
    }

    public void resetBytesRead() {
        bytesRead = 0;
    }

    @Override
    public void close() throws IOException {
        upstream.close();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Nullable
    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int bytesRead = upstream.read(buffer, offset, readLength);

        // -1 marks end of input and is not added, or each end of stream would lower the count by
        // one.
        if (bytesRead != -1) {
            this.bytesRead += bytesRead;
        }

        return bytesRead;
    }

    @Override
    public void addTransferListener(TransferObserver transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(SourceSpec dataSpec) throws IOException {
        openUri = dataSpec.uri;

        // Headers are cleared before delegating, so a failing open does not leave the previous
        // source's headers behind.
        responseHeaders = Collections.emptyMap();
        long len = upstream.open(dataSpec);

        Uri newUri = getUri();
        // Once opened, the upstream must report a URI; a null one throws NullPointerException
        // here.
        Preconditions.checkNotNull(newUri);
        openUri = newUri;
        responseHeaders = getResponseHeaders();

        return len;
    }
}
