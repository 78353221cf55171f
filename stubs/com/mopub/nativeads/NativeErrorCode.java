// Stand-in for the MoPub SDK's native error codes; no fill is the only answer a request gets here.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL(3);

    public final int intCode;

    NativeErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}
