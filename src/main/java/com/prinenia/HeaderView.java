package com.prinenia;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donhtirado.muse.R;

/** The home header: the premium line xn or the plain line ki. */
public class HeaderView extends LinearLayout {

    /**
     * The last state passed to show; 0 until show is called.
     */
    public int shown;

    public HeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Both lines are always added; only R.id.xn gets the star before the app name.
        addView(line(context, R.id.xn, "\u2605 " + context.getString(R.string.app_name)));
        addView(line(context, R.id.ki, context.getString(R.string.app_name)));
    }

    private static TextView line(Context context, int id, String text) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // setTextSize(float) takes sp, while setPadding takes raw pixels.
        view.setTextSize(18);
        view.setPadding(0, 16, 0, 8);
        view.setTextColor(context.getResources().getColor(R.color.av));
        return view;
    }

    /** Notes the state the header was last shown for. */
    public void show(int state) {
        shown = state;
        // Only the header as a whole is made visible; neither line is shown or hidden here.
        setVisibility(VISIBLE);
    }
}
