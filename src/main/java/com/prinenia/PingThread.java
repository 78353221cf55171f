/*
 * Thread that sends a request to one URL, reads only the status code, then drops the connection.
 */
package com.prinenia;

import com.google.android.gms.ads.internal.util.zzd;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Pings a URL off the caller's thread; the answer is not read. */
public final class PingThread extends Thread {
    public final AdStarter starter;
    public final String url;

    public PingThread(AdStarter starter, String url) {
        this.starter = starter;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Asking for the response code sends the request and waits for the answer, while
                // the body stays unread.
                connection.getResponseCode();
            } finally {
                // Placed in finally, so the connection closes even when reading the code throws.
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            // Failures, a malformed URL among them, are logged instead of thrown, so run ends
            // quietly.
            zzd.zza("Error while pinging URL: " + url, e);
        }
    }
}
