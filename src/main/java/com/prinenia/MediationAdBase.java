/*
 * Abstract contract of a mediated native ad that keeps no state or logic of its own. Subclasses
 * supply the ad's text, images, media content and video controller, its lifecycle calls, and the
 * listeners and handlers that hear its events, so every behaviour, including what canShow and
 * handleExtras do with a Bundle, comes from the subclass.
 */
package com.prinenia;

import android.os.Bundle;

import java.util.List;

/** A mediated native ad. */
public abstract class MediationAdBase {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract boolean isInitialized();

    public abstract MediaContent getMediaContent();

    /**
     * The wildcard lists leave the element type of the assets, and of the images below, to each
     * subclass.
     */
    public abstract List<?> getAssets();

    public abstract AdAdapterInfo getAdapterInfo();

    public abstract void setEventHandler(AdEventHandler adEventHandler);

    public abstract void resume();

    public abstract void initialize(Bundle mediationConfiguration);

    public abstract void destroy();

    public abstract boolean canShow(Bundle extras);

    public abstract void handleExtras(Bundle extras);

    public abstract Bundle getExtras();

    public abstract String getMediationAdapterClassName();

    public abstract VideoController getVideoController();

    public abstract String getAdvertiser();

    public abstract String getCallToActionText();

    public abstract String getPrice();

    public abstract boolean hasAssets();

    public abstract AdImage getIcon();

    public abstract AdLoadInfo getLoadInfo();

    public abstract List<?> getImages();

    public abstract AdImage getLogo();

    public abstract void trackImpression();

    public abstract void stop();

    public abstract String getStore();

    public abstract double getStarRating();

    public abstract void setVideoAdEventListener(VideoAdEventListener listener);

    public abstract VideoAdEvents getVideoEvents();

    public abstract void setAdListener(MediationAdListener listener);

    public abstract void setAdRequestListener(AdRequestListener adRequestListener);
}
