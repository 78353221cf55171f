/*
 * Shows any bound item as a padded TextView with its String.valueOf text, spanning every column of
 * the grid, so a null item shows as "null".
 */
package com.prinenia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A line of text across the grid. */
public class ViewFactory3 implements ItemViewFactory {

    @Override
    public View create(ViewGroup parent) {
        TextView line = new TextView(parent.getContext());
        line.setPadding(16, 16, 16, 8);
        return line;
    }

    @Override
    public void bind(View view, Object data) {
        ((TextView) view).setText(String.valueOf(data));
    }

    @Override
    public int getSpanSize(int columns) {
        return columns;
    }
}
