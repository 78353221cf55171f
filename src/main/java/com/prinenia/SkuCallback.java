/*
 * A marker interface that extends Android's IInterface and declares no methods.
 */
package com.prinenia;

import android.os.IInterface;

public interface SkuCallback extends IInterface {
}
