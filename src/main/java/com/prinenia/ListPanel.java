package com.prinenia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A panel under the home grid, hidden until a section is shown in it. */
public class ListPanel extends TextView {

    public int section;

    public ListPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void show(int section) {
        this.section = section;
        // Section must be a resource id, or getResourceEntryName throws
        // Resources.NotFoundException.
        setText(getResources().getResourceEntryName(section));
        setVisibility(VISIBLE);
    }
}
