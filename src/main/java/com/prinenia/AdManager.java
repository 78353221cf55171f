package com.prinenia;

/**
 * The ad requests a page hands to the app: the primary ad, the banner, the rewarded and the
 * interstitial one. A page sets them when it has an ad view and clears them with null.
 */
public class AdManager {
    public AdRequest2 primary;
    public AdRequest2 banner;
    public AdRequest2 rewarded;
    public AdRequest2 interstitial;

    public AdRequest2 getPrimary() {
        return primary;
    }

    public void setPrimary(AdRequest2 primary) {
        this.primary = primary;
    }

    public AdRequest2 getBanner() {
        return banner;
    }

    public void setBanner(AdRequest2 banner) {
        this.banner = banner;
    }

    public AdRequest2 getRewarded() {
        return rewarded;
    }

    public void setRewarded(AdRequest2 rewarded) {
        this.rewarded = rewarded;
    }

    public AdRequest2 getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(AdRequest2 interstitial) {
        this.interstitial = interstitial;
    }
}
