/*
 * Two public provider switches, each read by its own getter; both start false.
 */
package com.prinenia;

public class AdsProviders {
    public boolean unityEnabled;
    public boolean moPubEnabled;

    public boolean isUnityEnabled() {
        return unityEnabled;
    }

    public boolean isMoPubEnabled() {
        return moPubEnabled;
    }
}
