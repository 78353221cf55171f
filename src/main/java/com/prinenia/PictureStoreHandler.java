package com.prinenia;

import android.content.Context;
import android.widget.Toast;

/** Stores an ad's picture for the user; tells the user when that fails. */
public final class PictureStoreHandler {
    public final Context context;

    public PictureStoreHandler(Context context) {
        this.context = context;
    }

    /**
     * A static accessor, the same as reading the field.
     */
    public static Context getContext(PictureStoreHandler handler) {
        return handler.context;
    }

    public final void showError(String message) {
        // Needs a thread with a Looper, such as the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
