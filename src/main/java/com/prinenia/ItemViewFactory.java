package com.prinenia;

import android.view.View;
import android.view.ViewGroup;

/** Makes and fills the views of one item type of the home grid. */
public interface ItemViewFactory {
    View create(ViewGroup parent);

    /**
     * Receives a view made by create, along with that item's data, on every bind.
     */
    void bind(View view, Object data);

    /** Columns the item takes out of the grid's columns. */
    int getSpanSize(int columns);
}
