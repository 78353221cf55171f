// Stand-in for Play services' advertising id client: with no Play services there is no id to give.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        // Always throws, unlike Play services.
        throw new IOException("Google Play services are not available");
    }

    public static class Info {
        public final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
