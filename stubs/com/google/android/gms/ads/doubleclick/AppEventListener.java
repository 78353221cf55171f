// Stand-in for the Google Mobile Ads SDK's app event listener (only named as a type here).
package com.google.android.gms.ads.doubleclick;

public interface AppEventListener {
}
