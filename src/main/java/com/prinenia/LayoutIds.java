package com.prinenia;

/**
 * Ids of the native ad layouts that the MoPub renderers are given. The layouts belong to the ad
 * SDK, which inflates them itself; the app only hands their ids on.
 */
public final class LayoutIds {
    /**
     * Literal numbers, not R references, so they must equal the ids in the built resources.
     */
    public static final int gnt_mp_medium_static_template_view = 2131492960;
    public static final int gnt_mp_medium_video_template_view = 2131492961;
}
