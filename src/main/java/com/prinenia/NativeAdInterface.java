/*
 * Binder interface for a native ad. It declares text assets, images, rating, store and price,
 * media aspect and video details, and extras. It also declares view tracking, untracking and
 * impression recording, with views passed wrapped as AdImage.
 */
package com.prinenia;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

/**
 * Interface for the native ad.
 */
public interface NativeAdInterface extends IInterface
{
    List getImages();

    String getHeadline();

    String getBody();

    AdImage getAdChoicesContent();

    double getRating();

    String getStore();

    String getPrice();

    MediaContent getIcon();

    AdLoadInfo getAdChoicesInfo();

    String getAdvertiser();

    String getCallToAction();

    AdImage getAdView();

    void trackViews(AdImage view, AdImage view1, AdImage view2);

    void recordImpression();

    void trackView(AdImage view);

    void untrackView(AdImage view);

    boolean isOverrideImpressionRecording();

    boolean hasVideoContent();

    float getMediaAspectRatio();

    float getVideoDuration();

    VideoController getVideoController();

    AdImage getMediaView();

    float getStarRating();

    Bundle getExtras();
}
