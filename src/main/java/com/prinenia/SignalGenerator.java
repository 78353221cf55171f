/*
 * Binder interface for requesting signals in several ways: from a wrapped object with a request
 * and a callback; for a list of URIs with a listener, in a plain and an ad form; or with a request
 * alone.
 */
package com.prinenia;

import android.net.Uri;
import android.os.IInterface;

import com.google.android.gms.internal.ads.zzasl;
import com.google.android.gms.internal.ads.zzaxw;

import java.util.List;

public interface SignalGenerator extends IInterface {

    void generateSignals(ObjectWrapper wrapper, zzaxw request, SignalCallback callback);

    void requestSignals(ObjectWrapper wrapper);

    void generateSignalsForUris(List<Uri> uris, ObjectWrapper wrapper, SignalListener listener);

    void generateAdSignalsForUris(List<Uri> uris, ObjectWrapper wrapper, SignalListener listener);

    void generateSignalsWithRequest(zzasl request);
}
