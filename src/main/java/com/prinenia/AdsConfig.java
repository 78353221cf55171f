package com.prinenia;

/** The ad master switch and the third-party providers it turns on; off until configured. */
public class AdsConfig extends BaseAdConfig {
    /**
     * False by default, so a new config keeps ads off until this is set.
     */
    public boolean adsEnabled;
    /**
     * Never null on a new config, and both of its providers start disabled.
     */
    public AdsProviders providers = new AdsProviders();

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public AdsProviders getProviders() {
        return providers;
    }
}
