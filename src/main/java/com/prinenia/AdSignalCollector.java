/*
 * Keeps a listener set that callers replace as a whole. On an error whose a field is not 3, it
 * hands that set back to the manager through restorePending. collectSignals passes this object to
 * the manager, which can then report back through the receiver and error interfaces.
 */
package com.prinenia;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzve;

import java.util.HashSet;

public final class AdSignalCollector implements AdSignalReceiver, AdLoadErrorListener {

  public final HashSet<AdSignalListener> listeners;
  public final Context context;
  public final AdModuleResult manager;

  public AdSignalCollector(Context context, AdModuleResult manager) {
    this.listeners = new HashSet();
    this.context = context;
    this.manager = manager;
  }

  /**
   * Both synchronized methods lock this object, so the set cannot be swapped while restorePending
   * is receiving it.
   */
  @Override
  public final synchronized void onError(zzve error) {
    if (error.a != 3) {
      this.manager.restorePending(this.listeners);
    }

  }

  @Override
  public final synchronized void setListeners(HashSet<AdSignalListener> newListeners) {
    this.listeners.clear();
    this.listeners.addAll(newListeners);
  }

  public final Bundle collectSignals() {
    return this.manager.collectSignals(this.context, this);
  }
}
