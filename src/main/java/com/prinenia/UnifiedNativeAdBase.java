/*
 * Declares only abstract methods and holds no state. A subclass supplies the ad's text and image
 * assets, its video controller, extras and adapter class name, saving and restoring through
 * Bundles, and destroy.
 */
package com.prinenia;

import android.os.Bundle;

import java.util.List;

/** A mediated native ad in the older format. */
public abstract class UnifiedNativeAdBase {

    public abstract String getHeadline();

    public abstract MediaContent getIcon();

    public abstract void saveState(Bundle bundle);

    public abstract void destroy();

    /**
     * handleBundle, loadBundle and saveState all work on a Bundle. What each one reads or writes
     * is left to the subclass.
     */
    public abstract boolean handleBundle(Bundle bundle);

    public abstract void loadBundle(Bundle bundle);

    public abstract Bundle getExtras();

    public abstract String getMediationAdapterClassName();

    public abstract VideoController getVideoController();

    public abstract String getCallToAction();

    public abstract String getPrice();

    public abstract String getBody();

    public abstract AdImage getImage();

    public abstract AdLoadInfo getMediaContent();

    public abstract List<?> getImages();

    public abstract AdImage getAdapterIcon();

    public abstract String getAdvertiser();

    public abstract double getStarRating();
}
