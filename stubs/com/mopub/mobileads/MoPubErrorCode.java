// Stand-in for the MoPub SDK's error codes; no fill is the only answer a load gets here.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

public enum MoPubErrorCode {
    NO_FILL(3);

    public final int intCode;

    MoPubErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }

    /** Runs the no-fill answer on the main looper, after the caller's load has returned. */
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
