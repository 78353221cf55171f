/*
 * Declares a single callback, setConfig, that receives a zzvp value.
 */
package com.prinenia;

import com.google.android.gms.internal.ads.zzvp;

public interface VideoAdEventListener {

    void setConfig(zzvp config);
}
