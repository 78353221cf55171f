package com.prinenia;

/**
 * The ad requests a page hands to the app: the primary ad, the banner, the rewarded and the
 * interstitial one. A page sets them when it has an ad view and clears them with null.
 */
public class AdManager {
    /**
     * Each request is null while the page has no ad view for it.
     */
    public PageAdRequest primary;
    public PageAdRequest banner;
    public PageAdRequest rewarded;
    public PageAdRequest interstitial;

    public PageAdRequest getPrimary() {
        return primary;
    }

    /**
     * Passing null clears the request; the getter then returns null until it is set again.
     */
    public void setPrimary(PageAdRequest primary) {
        this.primary = primary;
    }

    public PageAdRequest getBanner() {
        return banner;
    }

    public void setBanner(PageAdRequest banner) {
        this.banner = banner;
    }

    public PageAdRequest getRewarded() {
        return rewarded;
    }

    public void setRewarded(PageAdRequest rewarded) {
        this.rewarded = rewarded;
    }

    public PageAdRequest getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(PageAdRequest interstitial) {
        this.interstitial = interstitial;
    }
}
