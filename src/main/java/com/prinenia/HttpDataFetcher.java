/*
 * Opens HTTP connections with fixed settings, reads whole response bodies into byte arrays and
 * reports whether a connected network exists. openConnection is marked for worker threads. Callers
 * then read with readFully or readResponse, which close the input stream but do not disconnect the
 * connection.
 */
package com.prinenia;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.WorkerThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HttpDataFetcher extends BaseComponent {

   /**
    * Set only below KitKat. On newer versions it stays null and openConnection leaves the platform
    * socket factory in place.
    */
   public final SSLSocketFactory sslSocketFactory = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? new CompatSslSocketFactory() : null;

   public HttpDataFetcher(ComponentHost config) {
      super(config);
   }

   @WorkerThread
   public static byte[] readFully(HttpURLConnection httpURLConnection) throws IOException {
      InputStream stream = null;
      byte[] result = null;

      try {
         ByteArrayOutputStream output = new ByteArrayOutputStream();
         stream = httpURLConnection.getInputStream();
         byte[] chunk = new byte[1024];

         int read;
         while ((read = stream.read(chunk)) > 0) {
            output.write(chunk, 0, read);
         }

         result = output.toByteArray();
      } finally {
         if (stream != null) {
            stream.close();
         }

      }

      return result;
   }

   /**
    * Without the needed permission, getActiveNetworkInfo throws SecurityException; that case is
    * treated like having no active network and returns false.
    */
   public final boolean hasNetwork() {
      this.checkInitialized();
      NetworkInfo info = null;
      // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
      ConnectivityManager connectivityManager = (ConnectivityManager) this.getContext().getSystemService("connectivity");
      try {
         info = connectivityManager.getActiveNetworkInfo();
      } catch (SecurityException ignored) {
      }

      return info != null && info.isConnected();
   }

   @WorkerThread
   public final HttpURLConnection openConnection(URL url) throws IOException {
      URLConnection connection = url.openConnection();
      // URLs that do not open an HttpURLConnection, such as file URLs, fail here with IOException.
      if (!(connection instanceof HttpURLConnection)) {
         throw new IOException("Failed to obtain HTTP connection");
      } else {
         if (this.sslSocketFactory != null && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(this.sslSocketFactory);
         }

         HttpURLConnection httpConnection = (HttpURLConnection) connection;
         // setDefaultUseCaches changes the default for all later URLConnections, not only this
         // one.
         httpConnection.setDefaultUseCaches(false);
         // Timeouts are in milliseconds: 60 s to connect and 61 s for each read.
         httpConnection.setConnectTimeout(60000);
         httpConnection.setReadTimeout(61000);
         // Redirects are not followed, so a 3xx response reaches the caller as it is.
         httpConnection.setInstanceFollowRedirects(false);
         httpConnection.setDoInput(true);
         return httpConnection;
      }
   }

   /**
    * The fetcher argument is not used; this only forwards to readFully.
    */
   public static byte[] readResponse(HttpDataFetcher fetcher, HttpURLConnection connection) throws IOException {
      return readFully(connection);
   }

   @Override
   public final boolean onInitialize() {
      return false;
   }
}
