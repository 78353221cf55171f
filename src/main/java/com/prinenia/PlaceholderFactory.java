package com.prinenia;

import android.view.View;
import android.view.ViewGroup;

/** The empty view of an item that no factory shows. */
public class PlaceholderFactory {

    public View create(ViewGroup parent) {
        View view = new View(parent.getContext());
        // Zero height, so the item takes no space in its parent.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return view;
    }
}
