/*
 * Shows a popup text under an anchor view and closes it when the text is tapped or when
 * dismissIfShowing is called. The popup is kept in the hint field between the two calls.
 */
package com.prinenia;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The one-time hint that points at the download button. */
public class TutorialHelper {

    public PopupWindow hint;

    public void showHint(Activity activity, View anchor) {
        // An anchor that is not attached to a window has no token, and a popup can't be shown
        // against it.
        if (activity == null || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        TextView text = new TextView(activity);
        text.setText("Tap to download the video");
        text.setTextColor(0xFFFFFFFF);
        text.setBackgroundColor(0xFF2E7D32);
        text.setPadding(24, 16, 24, 16);
        text.setOnClickListener(v -> dismissHint(activity));
        hint = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hint.showAsDropDown(anchor);
    }

    public void dismissHint(Activity activity) {
        // The activity argument is not used; closing depends only on the stored popup.
        dismissIfShowing();
    }

    /** True when a shown hint was closed. */
    public boolean dismissIfShowing() {
        if (hint != null && hint.isShowing()) {
            hint.dismiss();
            // Clearing the field makes a second call return false.
            hint = null;
            return true;
        }
        return false;
    }
}
