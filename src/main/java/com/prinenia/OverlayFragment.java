/*
 * Builds its page in code as one full-screen text view, and a tap pops the parent fragment
 * manager's back stack to close it.
 */
package com.prinenia;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** A full-screen ad page over the home screen; a tap closes it. */
public class OverlayFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(inflater.getContext());
        page.setText("Ad");
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(0xFF263238);
        page.setTextColor(0xFFFFFFFF);
        // A clickable view consumes the taps itself, so they do not pass through to the screen
        // below.
        page.setClickable(true);
        // Pops the top back stack entry, so this closes the page only when it was added with
        // addToBackStack.
        page.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        return page;
    }
}
