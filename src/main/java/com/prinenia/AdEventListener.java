package com.prinenia;

/**
 * What happens to an ad. Each SDK names the same events its own way: a failed load, an error and
 * a failure are onAdFailed, a dismissal is onAdClosed, an impression is onAdShown, a completed
 * video and a reward are onAdRewarded.
 */
public interface AdEventListener {
    void onAdLoaded(AdType type);

    void onAdFailed(AdType type, int error);

    void onAdShown(AdType type);

    void onAdClosed(AdType type);

    void onAdClicked(AdType type);

    void onAdRewarded(AdType type);

    void onAdReady(AdType type);

    /**
     * The aliases below all forward, so an implementation needs to override only the seven
     * abstract methods.
     */
    default void onAdFailedToLoad(AdType type, int error) {
        onAdFailed(type, error);
    }

    default void onError(AdType type, int error) {
        onAdFailed(type, error);
    }

    default void onDismissed(AdType type) {
        onAdClosed(type);
    }

    default void onImpression(AdType type) {
        onAdShown(type);
    }

    /**
     * A completed video counts as a reward, the same as onRewarded.
     */
    default void onCompleted(AdType type) {
        onAdRewarded(type);
    }

    default void onRewarded(AdType type) {
        onAdRewarded(type);
    }
}
