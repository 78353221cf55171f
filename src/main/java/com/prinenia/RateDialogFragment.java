/*
 * Builds a dialog that asks for an app store rating, where OK opens the store page for this
 * package.
 */
package com.prinenia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.donhtirado.muse.R;

/** Asks for a rating in the app store; once shown, the app asks no more. */
public class RateDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The flag is set when the dialog is created, before any button is pressed, so even a
        // cancelled dialog counts as shown.
        AppPrefs.getInstance().putBoolean("MAIN_UI_RATE_REQUEST_ALIVE", true);
        return new AlertDialog.Builder(requireActivity())
                .setMessage(Strings.formatString(requireContext(), R.string.mb))
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + requireContext().getPackageName()));
                    // With no store app installed, startActivity throws ActivityNotFoundException,
                    // and catching it here keeps the dialog from crashing the app.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
