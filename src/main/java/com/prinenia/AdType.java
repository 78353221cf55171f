package com.prinenia;

/**
 * The kind of an ad. The lower-case names are the tags that ad events are logged under; rewarded
 * is the same kind as REWARDED.
 */
public enum AdType {
    NATIVE,
    BANNER,
    INTERSTITIAL,
    REWARDED,
    unity_rewarded,
    placement_rewarded_video;

    /**
     * This is an alias, not a new constant: rewarded == REWARDED, and values() does not list it.
     */
    public static final AdType rewarded = REWARDED;
}
