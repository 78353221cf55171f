/*
 * Exposes the text, media, image, rating, store and extras assets of one native ad through
 * getters.
 */
package com.prinenia;

import android.os.Bundle;

import java.util.List;

/** The assets of a native ad. */
public interface AdInfoProvider {

    String getHeadline();

    String getBody();

    MediaContent getMediaContent();

    List<?> getAssets();

    Object getAssetSource();

    Bundle getExtras();

    VideoController getVideoController();

    String getAdvertiser();

    String getCallToActionText();

    String getPrice();

    String getStore();

    /**
     * A double, so a fractional rating such as 4.5 is kept as given.
     */
    double getStarRating();

    AdImage getIcon();

    AdLoadInfo getLoadInfo();

    List<?> getImages();
}
