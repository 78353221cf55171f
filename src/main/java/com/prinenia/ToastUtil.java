package com.prinenia;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public final class ToastUtil {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
