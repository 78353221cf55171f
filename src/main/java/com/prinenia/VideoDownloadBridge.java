/*
 * Exposes processVideo to page JavaScript under the name "FBDownloader". Each call builds a
 * BaseTask keyed by the timestamp, hands the detail as JSON to readyDownload, and posts message
 * 10. handleMessage turns that message into R.id.od for the host, which DownloadPresenter shows as
 * the current video.
 */
package com.prinenia;

import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.donhtirado.muse.R;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDownloadBridge extends WebViewBridge {

    public VideoDownloadBridge(WebView webView) {
        super(webView);
    }

    @Override
    public void attachTo(WebView webView) {
        webView.addJavascriptInterface(this, "FBDownloader");
    }

    @JavascriptInterface
    public void processVideo(String data, String timestamp, String extra) {

        // An empty timestamp becomes the current time in milliseconds; a non-numeric one makes
        // parseLong throw NumberFormatException.
        if (timestamp.isEmpty()) {
            timestamp = String.valueOf(System.currentTimeMillis());
        }
        BaseTask item = new BaseTask();
        item.setTimestamp(Long.parseLong(timestamp));
        item.setDetail(data);
        item.setId(Long.parseLong(timestamp));
        item.setName(timestamp);
        item.setStatus("0");

        try {
            JSONObject object = new JSONObject();
            object.put("detail", data);
            readyDownload(object.toString());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        sendMessage(10, item);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 10) {
            notifyHost(R.id.od, msg.obj);
        }
    }
}
