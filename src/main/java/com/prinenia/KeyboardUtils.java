package com.prinenia;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    public static void hide(Activity activity) {
        View focus = activity.getCurrentFocus();
        DeviceInfoUtil.hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
