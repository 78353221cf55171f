/*
 * Callbacks a media view makes: the video is ready, a touch arrived, and a signals JSON is wanted.
 */
package com.prinenia;

import android.view.MotionEvent;

import org.json.JSONObject;

public interface MediaViewListener {

    void onVideoReady();

    void onTouch(MotionEvent event);

    JSONObject getSignalsJson();
}
