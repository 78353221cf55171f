package com.prinenia;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.donhtirado.muse.R;

/**
 * The browser's web view. Its clients tell the app's bus what the page does: ol started (obj url),
 * oj progress (arg1), ok finished, of a media file loaded (obj url), oi a failed and oh a refused
 * main page. The page's script reaches the app through VideoDownloadBridge.
 */
public class BrowserWebView extends WebView {

    public VideoDownloadBridge bridge;

    public BrowserWebView(Context context) {
        super(context);
    }

    /**
     * Call this before the first load; until then the page's events never reach the bus and the
     * bridge does not exist.
     */
    public void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        bridge = new VideoDownloadBridge(this);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                post(R.id.ol, 0, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                post(R.id.ok, 0, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // The web view calls this for every resource it loads, so a page can send of
                // several times, the same url included.
                if (TaskManager.isMedia(url)) {
                    post(R.id.of, 0, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-page failures are reported; a failed image or script sends nothing.
                if (request.isForMainFrame()) {
                    post(R.id.oi, error.getErrorCode(), request.getUrl().toString());
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                if (request.isForMainFrame()) {
                    // arg1 is the HTTP status, for example 404.
                    post(R.id.oh, response.getStatusCode(), request.getUrl().toString());
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // arg1 runs from 0 to 100; obj is always null.
                post(R.id.oj, newProgress, null);
            }
        });
    }

    public final void post(int what, int arg1, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.obj = obj;
        // Every message goes to the application bus, whatever screen owns this view.
        ServiceLocator.getApplication().sendMessage(msg);
    }

    public String getWebTitle() {
        String title = getTitle();
        // An empty or null title falls back to the URL, which is itself null before any page
        // loaded.
        return TextUtils.isEmpty(title) ? getUrl() : title;
    }

    /** Loads a URL, or a local file given by its path. */
    public void loadPage(String url) {
        loadUrl(url.startsWith("/") ? "file://" + url : url);
    }
}
