/*
 * Static helpers that read the device's ABI list and screen density, and hide the soft keyboard or
 * empty a text field. Each keyboard helper ends in the two-argument hideKeyboard.
 */
package com.prinenia;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class DeviceInfoUtil {

    /** The second ABI the device supports, or null. */
    public static String getCpuInfo() {
        String[] abis = Build.SUPPORTED_ABIS;
        // Takes index 1, the second entry: for {"arm64-v8a", "armeabi-v7a"} it returns
        // "armeabi-v7a", and a device with one ABI gets null.
        return abis != null && abis.length > 1 ? abis[1] : null;
    }

    public static String getSecondaryAbi() {
        return getCpuInfo();
    }

    public static int getDensityDpi(DisplayMetrics metrics) {
        return metrics.densityDpi;
    }

    public static int getDensity(DisplayMetrics metrics) {
        return getDensityDpi(metrics);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method service or a view there is no window token to pass, so the call
        // is skipped.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Falls back to the decor view when nothing has focus, so a window token is still
        // available.
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    /** Empties the text field and hides the keyboard. */
    public static void clearInput(Context context, View view) {
        // Views that are not TextViews are not emptied, but the keyboard is still hidden below.
        if (view instanceof TextView) {
            ((TextView) view).setText("");
            view.clearFocus();
        }
        hideKeyboard(context, view);
    }
}
