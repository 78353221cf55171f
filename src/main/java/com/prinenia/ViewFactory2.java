/*
 * Builds a centred, light-blue text cell one grid column wide for a Site and wires it to the app.
 * A tap posts R.id.no with the site's URL, and a long press posts R.id.mg with the whole Site,
 * both as Messages handed to the application's sendMessage. The cell shows the site's title,
 * falling back to its name when the title is null.
 */
package com.prinenia;

import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.donhtirado.muse.R;

/** A stored site: a tap opens it (no), a long press asks to subscribe to it (mg). */
public class ViewFactory2 implements ItemViewFactory {

    @Override
    public View create(ViewGroup parent) {
        TextView cell = new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setMinHeight(DensityUtils.dpToPx(64));
        cell.setTextColor(parent.getContext().getResources().getColor(R.color.ba));
        cell.setBackgroundColor(0xFFE3F2FD);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, unlike the minimum height, which goes through dpToPx.
        params.setMargins(4, 4, 4, 4);
        cell.setLayoutParams(params);
        return cell;
    }

    @Override
    public void bind(View view, Object data) {
        Site site = (Site) data;
        ((TextView) view).setText(site.getTitle() != null ? site.getTitle() : site.getName());
        view.setOnClickListener(v -> send(R.id.no, site.getUrl()));
        view.setOnLongClickListener(v -> {
            send(R.id.mg, site);
            return true;
        });
    }

    public static void send(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        ServiceLocator.getApplication().sendMessage(msg);
    }

    @Override
    public int getSpanSize(int columns) {
        return 1;
    }
}
