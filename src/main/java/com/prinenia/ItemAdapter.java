/*
 * Backs the home grid with its own copy of the items. Each item's type is its view type and picks
 * a factory from the map to create, bind and size its view. A type with no factory gets a
 * placeholder view that is never bound and spans every column.
 */
package com.prinenia;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The home grid's adapter: each item's type picks the factory that shows it. */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** One grid item: its view type and what it shows. */
    public static class Item {
        public final int type;
        public final Object data;

        public Item(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    public final Map<Integer, ItemViewFactory> factories;
    public final PlaceholderFactory placeholderFactory;
    /**
     * The adapter's own list. setItems copies into it, so later changes to the caller's list are
     * not seen.
     */
    public final List<Item> items = new ArrayList<>();

    public ItemAdapter(Map<Integer, ItemViewFactory> factories, PlaceholderFactory placeholderFactory) {
        this.factories = factories;
        this.placeholderFactory = placeholderFactory;
    }

    /**
     * Replaces the whole content. notifyDataSetChanged then rebinds every visible row, because no
     * finer change is reported.
     */
    public void setItems(List<Item> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Called with the grid's column count. An item with no factory spans the full width, so with 3
     * columns it returns 3.
     */
    public int getSpanSize(int position, int columns) {
        ItemViewFactory factory = factories.get(getItemViewType(position));
        return factory == null ? columns : factory.getSpanSize(columns);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewFactory factory = factories.get(viewType);
        View view = factory != null ? factory.create(parent) : placeholderFactory.create(parent);
        // The body is empty because RecyclerView.ViewHolder is abstract and needs a subclass to be
        // created.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewFactory factory = factories.get(getItemViewType(position));
        // Placeholder views for unknown types are left as created, with no data bound.
        if (factory != null) {
            factory.bind(holder.itemView, items.get(position).data);
        }
    }
}
