/*
 * Sends an HTTP request for a download URL through a client whose two timeouts are both 30 * 1000.
 * It asks the server to close the connection afterwards, then passes the response and the
 * downloader to the inherited handleResponse.
 */
package com.prinenia;

public class DownloadRequestHandler extends BaseRequestHandler {
    public DownloadRequestHandler(ServiceLocator dependencies, FileOperation operation) {
        super(dependencies, operation);
    }

    @Override
    public void handleRequest(Downloader downloader, String downloadUrl) {
        String msg = "handleRequest downloadUrl: " + downloadUrl;
        client = HttpClientFactory.create(dependencies, 30 * 1000, 30 * 1000, downloadUrl);
        HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
        requestBuilder.addHeader("Connection", "close");

        // With 1024 bytes already downloaded this sends "bytes=1024-", asking for the rest from
        // offset 1024; at 0 no range is sent and the whole file is requested.
        if (downloadedBytes > 0) requestBuilder.addHeader("RANGE", "bytes=" + downloadedBytes + "-");
        requestBuilder.url(downloadUrl);
        HttpRequest request = requestBuilder.build();
        HttpHeaders headers = request.headers();
        for (String key : headers.names()) {
            String s = "header: " + key + ":" + headers.get(key) + "\n";
        }
        response = client.newCall(request).execute();
        handleResponse(response, downloader);
    }
}
