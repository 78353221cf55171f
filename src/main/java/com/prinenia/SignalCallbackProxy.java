package com.prinenia;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class SignalCallbackProxy extends BaseBinderProxy implements SignalCallback {
  public SignalCallbackProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.signals.ISignalCallback");
  }

  @Override
  public final void sendPair(String key, String value) {
    Parcel obtain = obtainParcel();
    obtain.writeString(key);
    obtain.writeString(value);
    sendTransaction(1, obtain);
  }

  @Override
  public final void sendSingle(String value) {
    Parcel obtain = obtainParcel();
    obtain.writeString(value);
    sendTransaction(2, obtain);
  }

  @Override
  public final void sendEventWithBundle(String str, String str2, Bundle bundle) {
    Parcel obtain = obtainParcel();
    obtain.writeString(str);
    obtain.writeString(str2);
    ParcelUtil.writeParcelable(obtain, bundle);
    sendTransaction(3, obtain);
  }
}
