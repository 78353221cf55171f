package com.prinenia;

/**
 * The callback of one ad slot: it gets every event of the slot's ad, and the native ad when one
 * arrives apart from its holder (Google's loaded native ad, MoPub's native ad).
 */
public abstract class AdSlotListener extends BaseRewardedAdListener {
    // Passed on to native view creation.
    public boolean testMode;

    public AdSlotListener(int slotId, String adUnitId) {
        super(slotId, adUnitId);
    }

    /**
     * Called with a native ad that arrives apart from its holder; the implementation decides
     * whether it becomes the holder or an extra.
     */
    public abstract void onNativeAdLoaded(Object ad);

    public AdPlacement getPlacement() {
        return placement;
    }

    /**
     * The same placement as getPlacement.
     */
    public AdPlacement getContainer() {
        return placement;
    }

    public boolean isTestMode() {
        return testMode;
    }

    /**
     * Reports the testMode flag, as isTestMode and isOptionEnabled do.
     */
    public boolean isCompact() {
        return testMode;
    }

    public boolean isOptionEnabled() {
        return testMode;
    }
}
