/*
 * Tells a GridLayoutManager how many of its columns each item spans by asking the adapter, passing
 * the fixed column count along.
 */
package com.prinenia;

import androidx.recyclerview.widget.GridLayoutManager;

public class SpanSizeProvider extends GridLayoutManager.SpanSizeLookup {

    public final int columns;
    public final ItemAdapter adapter;

    public SpanSizeProvider(int columns, ItemAdapter adapter) {
        this.columns = columns;
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.getSpanSize(position, columns);
    }
}
