package com.prinenia;

import android.content.Context;
import android.os.Message;

import com.donhtirado.muse.R;

/**
 * Shows a loaded native ad: the page that owns its slot is told, as for a newly loaded ad, and
 * puts the ad's view in place.
 */
public final class InterstitialHelper {

    /**
     * A null placement is ignored. Only the slot id is sent on, in a bus message.
     */
    public static void show(Context context, AdPlacement placement) {
        if (placement == null) {
            return;
        }
        Message message = Message.obtain();
        // The receiver tells this message apart by its what, R.id.la, and reads the slot from
        // arg2.
        message.what = R.id.la;
        message.arg2 = placement.getSlotId();
        ServiceLocator.getApplication().sendMessage(message);
    }

    /**
     * Same as show.
     */
    public static void display(Context context, AdPlacement placement) {
        show(context, placement);
    }
}
