/*
 * Shows the roulette rules as an alert dialog with a title and an OK button.
 */
package com.prinenia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/** The rules of the roulette, in a dialog. */
public class RouletteRulesFragment extends DialogFragment {

    /**
     * The dialog is built from the hosting activity, so the fragment must be attached when this
     * runs.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The positive button has a null listener, so tapping OK only dismisses the dialog.
        return new AlertDialog.Builder(requireActivity())
                .setTitle("RouletteRules")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
