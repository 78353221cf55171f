// Stand-in for the MoPub SDK's rewarded videos: loads answer no fill, none is ever there to show.
package com.mopub.mobileads;

public class MoPubRewardedVideos {
    public static MoPubRewardedVideoListener listener;

    public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
        MoPubRewardedVideos.listener = listener;
    }

    public static void loadRewardedVideo(final String adUnitId) {
        final MoPubRewardedVideoListener target = listener;
        MoPubErrorCode.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    /**
     * Always false here; MoPub reports whether a video has loaded.
     */
    public static boolean hasRewardedVideo(String adUnitId) {
        return false;
    }

    public static void showRewardedVideo(String adUnitId) {
    }
}
