package com.prinenia;

import android.os.Bundle;

/**
 * The quality record of one flagged ad request.
 */
public final class AdSignalListener {
    public final String requestId;

    public AdSignalListener(String requestId) {
        this.requestId = requestId;
    }

    /**
     * The bundle holds only request_id; collectSignals gathers these bundles under "ads".
     */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("request_id", requestId);
        return bundle;
    }
}
