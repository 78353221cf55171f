/*
 * Adds no methods to IInterface; AdInfoProvider.getIcon returns one.
 */
package com.prinenia;

import android.os.IInterface;

public interface AdImage extends IInterface {
}
