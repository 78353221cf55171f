/*
 * Listens to a video media view and, when the video is ready, reports an asset click named
 * "_videoMediaView" to the view holder's delegate. It ignores touches and has no signals JSON.
 */
package com.prinenia;

import android.view.MotionEvent;

import org.json.JSONObject;

public final class VideoMediaViewListener implements MediaViewListener {
    public final VideoViewHolder videoView;

    public VideoMediaViewListener(VideoViewHolder videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onVideoReady() {
        // The click is reported only when the holder has a delegate.
        if (VideoViewHolder.getDelegate(videoView)!=null) {
            VideoViewHolder.getDelegate(videoView).onAssetClicked("_videoMediaView");
        }
    }

    @Override
    public final void onTouch(MotionEvent event) {
    }

    @Override
    public final JSONObject getSignalsJson() {
        return null;
    }

}
