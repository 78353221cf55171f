/*
 * Binder interface that adds no methods of its own.
 */
package com.prinenia;

import android.os.IInterface;

public interface SignalListener extends IInterface {
}
