package com.prinenia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

/**
 * The page's script talks to the app through a bridge object on the web view. Calls arrive off the
 * main thread and are handed to the main thread here; what the host must know goes out on the
 * app's bus, so the hosting fragment receives it.
 */
public abstract class WebViewBridge extends Handler {

    public final WebView webView;

    public WebViewBridge(WebView webView) {
        // Bound to the main looper, so handleMessage runs on the main thread whatever thread
        // sendMessage is called from.
        super(Looper.getMainLooper());
        this.webView = webView;
        attachTo(webView);
    }

    public abstract void attachTo(WebView webView);

    public void sendMessage(int what, Object obj) {
        obtainMessage(what, obj).sendToTarget();
    }

    /** Answers the page: its readyDownload function gets the JSON. */
    public void readyDownload(String json) {
        String script = "window.readyDownload && window.readyDownload(" + json + ")";
        // evaluateJavascript must run on the web view's thread; post moves it there. The json text
        // is spliced in as a script expression.
        webView.post(() -> webView.evaluateJavascript(script, null));
    }

    public void notifyHost(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        ServiceLocator.getApplication().sendMessage(msg);
    }
}
