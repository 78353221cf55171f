package com.prinenia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/**
 * The WebView of a web ad item. With no WebViewClient set, a link the user follows in the ad
 * leaves for the device's browser.
 */
public final class WebAdFactory {

    @SuppressLint("SetJavaScriptEnabled")
    public static WebView create(Context context, String itemId, int slotId, String extra) {
        WebView webView = new WebView(context);
        // JavaScript is the only setting changed; the view loads nothing by itself.
        webView.getSettings().setJavaScriptEnabled(true);
        return webView;
    }
}
