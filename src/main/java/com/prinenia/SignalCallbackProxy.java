/*
 * Sends signal callbacks across a Binder under the given interface descriptor. Each method writes
 * its arguments into a Parcel in a fixed order and sends them under its own transaction code.
 */
package com.prinenia;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class SignalCallbackProxy extends BaseBinderProxy implements SignalCallback {
  public SignalCallbackProxy(IBinder binder) {
    super(binder, "com.google.android.gms.ads.internal.signals.ISignalCallback");
  }

  @Override
  public final void sendPair(String key, String value) {
    Parcel parcel = obtainParcel();
    parcel.writeString(key);
    parcel.writeString(value);
    // Transaction code 1 carries two strings. The receiving side must read them in the order they
    // were written.
    sendTransaction(1, parcel);
  }

  @Override
  public final void sendSingle(String value) {
    Parcel parcel = obtainParcel();
    parcel.writeString(value);
    // Transaction code 2 carries one string.
    sendTransaction(2, parcel);
  }

  @Override
  public final void sendEventWithBundle(String first, String second, Bundle bundle) {
    Parcel parcel = obtainParcel();
    parcel.writeString(first);
    parcel.writeString(second);
    // The Bundle follows the two strings and is written through ParcelUtil, under transaction code
    // 3.
    ParcelUtil.writeParcelable(parcel, bundle);
    sendTransaction(3, parcel);
  }
}
