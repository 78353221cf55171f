/*
 * A popup window that lists one button per found video under a state line. setItems, addItem and
 * updateItem change the kept list, and each call rebuilds every row through refresh. Tapping a row
 * turns its item into a VideoItem with toVideo and passes it to DownloadService.request.
 */
package com.prinenia;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The videos found on a site's page, one row each; choosing one starts its download. The state line
 * says 12 failed and 15 done; the other states show the site's name.
 */
public class VideoInfoPopup extends PopupWindow {

    public final Activity activity;
    public final Site site;
    public final LinearLayout content;
    public final TextView stateView;
    public final LinearLayout list;
    public final ArrayList<BaseTask> items = new ArrayList<>();
    public int state;

    public VideoInfoPopup(Activity activity, Site site) {
        // The popup's content view is a new vertical LinearLayout as wide as its parent. It holds
        // the state line and then the list.
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        this.site = site;
        content = (LinearLayout) getContentView();
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        content.setPadding(16, 16, 16, 16);
        stateView = new TextView(activity);
        stateView.setTextColor(0xFF212121);
        content.addView(stateView);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        content.addView(list);
        setState(0);
    }

    public void setState(int state) {
        this.state = state;
        // With no site or an empty site name, the line falls back to "Videos".
        String name = site != null && !TextUtils.isEmpty(site.getName()) ? site.getName() : "Videos";
        stateView.setText(state == 12 ? "Failed" : state == 15 ? "Done" : name);
    }

    public void setItems(ArrayList<BaseTask> videos) {
        items.clear();
        items.addAll(videos);
        refresh();
    }

    public void addItem(BaseTask video) {
        items.add(video);
        refresh();
    }

    public void updateItem(BaseTask video) {
        for (int i = 0; i < items.size(); i++) {
            BaseTask item = items.get(i);
            // An item matches by identity or by an equal non-zero id, and every match is replaced.
            // An id of 0 matches only the same object.
            if (item == video || item.getId() != 0 && item.getId() == video.getId()) {
                items.set(i, video);
            }
        }
        refresh();
    }

    public final void refresh() {
        // Every row is created again on each refresh, so rows disabled by a tap come back enabled.
        list.removeAllViews();
        for (BaseTask item : items) {
            Button row = new Button(activity);
            row.setAllCaps(false);
            row.setText(label(item));
            row.setOnClickListener(v -> {
                DownloadService.request(activity, toVideo(item), null);
                // Disabling the row after the request stops the same button from sending a second
                // request before the next refresh.
                v.setEnabled(false);
            });
            list.addView(row);
        }
    }

    /** The video record a row downloads: a video as it is, a found media file under its URL's hash. */
    public static VideoItem toVideo(BaseTask item) {
        VideoItem video;
        if (item instanceof VideoItem) {
            // A VideoItem is returned as the same object, so its title and id are filled in on the
            // caller's item.
            video = (VideoItem) item;
        } else {
            video = new VideoItem();
            video.setUrl(item.getUrl());
            video.setName(item.getName());
        }
        if (video.getTitle() == null) {
            video.setTitle(video.getName());
        }
        if (video.getId() == 0) {
            // A missing id is taken from the URL's hashCode, the same scheme TaskTable uses for
            // source URLs.
            video.setId(video.getUrl().hashCode());
        }
        return video;
    }

    public static String label(BaseTask item) {
        if (!TextUtils.isEmpty(item.getTitle())) {
            return item.getTitle();
        }
        // The label prefers the title, then the name, then the URL.
        return !TextUtils.isEmpty(item.getName()) ? item.getName() : item.getUrl();
    }

    public void showAt(View anchor) {
        // The popup opens only against an anchor that is attached to a window, and only when it is
        // not already showing.
        if (anchor.getWindowToken() != null && !isShowing()) {
            showAsDropDown(anchor);
        }
    }

    public void hide() {
        dismiss();
    }
}
