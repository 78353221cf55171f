/*
 * Client-side proxy that turns SignalGenerator calls into binder transactions against the remote
 * signal generator interface. Each method gets a parcel from the base class, writes its arguments
 * in a fixed order and sends it under a fixed transaction code. The remote side must read the
 * arguments in the same order for that code.
 */
package com.prinenia;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzasl;
import com.google.android.gms.internal.ads.zzaxw;

import java.util.List;

/**
 * Binder proxy for the ad signal generator service.
 */
public final class SignalGeneratorProxy extends BaseBinderProxy implements SignalGenerator {

  public SignalGeneratorProxy(IBinder binder) {
    // The descriptor names the remote interface and has to match the one the service side checks.
    super(binder, "com.google.android.gms.ads.internal.signals.ISignalGenerator");
  }

  @Override
  public final void generateSignals(ObjectWrapper wrapper, zzaxw request, SignalCallback callback) {
    Parcel parcel = obtainParcel();
    ParcelUtil.writeInterface(parcel, wrapper);
    ParcelUtil.writeParcelable(parcel, request);
    ParcelUtil.writeInterface(parcel, callback);
    // This proxy uses codes 1, 2, 5, 6 and 7, and each code must stay paired with its argument
    // layout.
    sendTransaction(1, parcel);
  }

  @Override
  public final void generateAdSignalsForUris(List<Uri> uris, ObjectWrapper wrapper, SignalListener listener) {
    Parcel parcel = obtainParcel();
    parcel.writeTypedList(uris);
    ParcelUtil.writeInterface(parcel, wrapper);
    ParcelUtil.writeInterface(parcel, listener);
    // This method writes the same layout as generateSignalsForUris and differs only in its code: 6
    // here, 5 there.
    sendTransaction(6, parcel);
  }

  @Override
  public final void requestSignals(ObjectWrapper wrapper) {
    Parcel parcel = obtainParcel();
    ParcelUtil.writeInterface(parcel, wrapper);
    sendTransaction(2, parcel);
  }

  @Override
  public final void generateSignalsForUris(List<Uri> uris, ObjectWrapper wrapper, SignalListener listener) {
    Parcel parcel = obtainParcel();
    parcel.writeTypedList(uris);
    ParcelUtil.writeInterface(parcel, wrapper);
    ParcelUtil.writeInterface(parcel, listener);
    sendTransaction(5, parcel);
  }

  @Override
  public final void generateSignalsWithRequest(zzasl request) {
    Parcel parcel = obtainParcel();
    ParcelUtil.writeParcelable(parcel, request);
    sendTransaction(7, parcel);
  }

}
