package com.prinenia;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public final class Toaster {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Shows the string resource; an id that names no string shows nothing. */
    public static void showResource(Context context, int resId) {
        try {
            show(context, context.getString(resId));
        } catch (Resources.NotFoundException e) {
            // A missing resource is only logged; the caller gets no error.
            e.printStackTrace();
        }
    }
}
