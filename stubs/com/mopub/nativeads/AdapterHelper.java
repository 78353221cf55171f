// Stand-in for the MoPub SDK's native view helper: it hands back the given view, or an empty frame.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdapterHelper {
    public final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    /**
     * Renders nothing here, unlike MoPub, which binds the ad into the view.
     */
    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        return convertView != null ? convertView : new FrameLayout(context);
    }
}
