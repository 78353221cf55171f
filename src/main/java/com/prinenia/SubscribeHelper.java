/*
 * Shows one dialog at a time, with the name of the subscribe activity class as its message. OK
 * starts that activity and Cancel just closes the dialog. The dialog is kept in a field so dismiss
 * can close it later.
 */
package com.prinenia;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/** Offers the subscription: a dialog whose button opens the subscribe screen. */
public class SubscribeHelper {

    public AlertDialog dialog;

    public void show(FragmentActivity activity) {
        // Closing any earlier dialog first keeps this helper from stacking dialogs on repeated
        // calls.
        dismiss();
        dialog = new AlertDialog.Builder(activity)
                .setMessage(ActivityRoutes.getSubscribeActivity().getSimpleName())
                .setPositiveButton(android.R.string.ok, (d, which) ->
                        activity.startActivity(new Intent(activity, ActivityRoutes.getSubscribeActivity())))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so a stale reference is never dismissed
        // again.
        dialog = null;
    }
}
