/*
 * Binder interface with no extra methods, the result that NativeCallback.onSuccess receives.
 */
package com.prinenia;

import android.os.IInterface;

public interface NativeAdResult extends IInterface {
}
