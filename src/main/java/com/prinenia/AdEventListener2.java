package com.prinenia;

import com.google.android.gms.internal.ads.zzvp;

public interface AdEventListener2 {

    void setConfig(zzvp config);
}
