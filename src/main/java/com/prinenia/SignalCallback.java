/*
 * Binder interface with three callbacks: a key and a value, a single string, or two strings with a
 * Bundle.
 */
package com.prinenia;

import android.os.Bundle;
import android.os.IInterface;

public interface SignalCallback extends IInterface {

    void sendPair(String key, String value);

    void sendSingle(String value);

    void sendEventWithBundle(String first, String second, Bundle bundle);
}
