package com.prinenia;

import com.google.android.gms.internal.ads.zzve;

/** Told when an ad fails to load. */
public interface AdLoadErrorListener {

    /**
     * The error is passed on in the library's own type.
     */
    void onError(zzve error);
}
