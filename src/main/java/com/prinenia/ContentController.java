/*
 * Turns the site store's sites into grid items and hands them to the adapter; start and reload
 * both rebuild the list for the section last set.
 */
package com.prinenia;

import java.util.ArrayList;
import java.util.List;

/** Fills the home grid with the stored sites. */
public class ContentController {

    public final ItemAdapter adapter;
    public final ScrollHelper scrollHelper;
    public final PlaceholderFactory placeholderFactory;
    public int section;

    public ContentController(ItemAdapter adapter, ScrollHelper scrollHelper, PlaceholderFactory placeholderFactory) {
        this.adapter = adapter;
        this.scrollHelper = scrollHelper;
        this.placeholderFactory = placeholderFactory;
    }

    public void start() {
        reload();
    }

    public void refresh(int sectionId) {
        // The section is stored only so that reload can repeat it; the item list does not depend
        // on it.
        section = sectionId;
        // A fresh list replaces the adapter's items each time, so sites gone from the store
        // disappear; every site becomes an item of type 2.
        List<ItemAdapter.Item> items = new ArrayList<>();
        for (Site site : RequestContext.getInstance().getSiteStore().getSites()) {
            items.add(new ItemAdapter.Item(2, site));
        }
        adapter.setItems(items);
    }

    public void reload() {
        refresh(section);
    }
}
