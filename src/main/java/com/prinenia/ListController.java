/*
 * A view for the list screen: a white BaseMvpView holding one vertical LinearLayout. initViews
 * fills that layout with one TextView for each site the request context's site store returns.
 */
package com.prinenia;

import android.widget.LinearLayout;
import android.widget.TextView;

/** The list screen's view: the stored sites, one line each. */
public class ListController extends BaseMvpView {

    public final LinearLayout list;

    public ListController(ListHostActivity activity) {
        super(activity);
        setBackgroundColor(0xFFFFFFFF);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
    }

    @Override
    public void initViews() {
        // Clears old lines first, so repeated calls to initViews do not add duplicates.
        list.removeAllViews();
        for (Site site : RequestContext.getInstance().getSiteStore().getSites()) {
            TextView line = new TextView(getContext());
            // Falls back to the URL only when the title is null. An empty title shows as an empty
            // line.
            line.setText(site.getTitle() != null ? site.getTitle() : site.getUrl());
            list.addView(line);
        }
    }
}
