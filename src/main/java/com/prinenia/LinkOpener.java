/*
 * Starts activities for links. The in-app path sends RootActivity an intent carrying the url as
 * data and the keyword as an extra. The external path sends an ACTION_VIEW intent from the
 * application context. Every start goes through open(Context, Intent), which adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
 */
package com.prinenia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens pages: in the app's browser, or outside the app. */
public final class LinkOpener {
    public static final String EXTRA_KEYWORD = "keyword";

    /** Opens the url, or a search for the keyword, in the app's browser. */
    public static void open(Activity activity, String keyword, String url, int mode) {
        Intent intent = new Intent(activity, RootActivity.class);
        // A null or empty url leaves the intent without data, so only the keyword, which may
        // itself be null, reaches RootActivity.
        if (url != null && url.length() > 0) {
            intent.setData(Uri.parse(url));
        }
        intent.putExtra(EXTRA_KEYWORD, keyword);
        activity.startActivity(intent);
    }

    public static void open(Activity activity, String url, int mode) {
        open(activity, null, url, mode);
    }

    public static void openExternal(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open(ServiceLocator.getApplication(), intent);
    }

    public static void open(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
