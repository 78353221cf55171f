/*
 * Builds a horizontal strip in one of two forms chosen by type. With type 2 it holds four
 * equal-width buttons, and each one broadcasts its R.id through RequestContext when clicked. Any
 * other type gets a single centred text strip on a light blue background. The mode kept by setMode
 * decides whether the save button is enabled. The back, forward and save fields are set only for
 * type 2, so on other types their setters just store nothing or do nothing.
 */
package com.prinenia;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donhtirado.muse.R;

/**
 * Type 1: the home banner strip. Type 2: the browser's navigation bar, whose buttons send their
 * message on the app's bus (nv back, ny forward, nz reload, nw save). Mode 0 saved, 1 not saved,
 * 3 refresh.
 */
public class BannerView extends LinearLayout {

    public final int type;
    public int mode;
    public Button back;
    public Button forward;
    public Button reload;
    public Button save;

    public BannerView(Context context, int type) {
        super(context);
        this.type = type;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        if (type == 2) {
            back = button(context, "Back", R.id.nv);
            forward = button(context, "Forward", R.id.ny);
            reload = button(context, "Reload", R.id.nz);
            save = button(context, "Save", R.id.nw);
        } else {
            TextView strip = new TextView(context);
            strip.setText("Banner");
            strip.setGravity(Gravity.CENTER);
            strip.setPadding(0, 12, 0, 12);
            addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setBackgroundColor(0xFFE3F2FD);
        }
    }

    private Button button(Context context, String text, int what) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> RequestContext.getInstance().broadcast(what));
        // A width of 0 with weight 1 splits the row evenly among the four buttons.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (save != null) {
            // Mode 0 (saved) disables save, and any other mode, such as 1 or 3, enables it; on a
            // non-navigation view only the mode is stored.
            save.setEnabled(mode != 0);
        }
    }

    public void setState(int state) {
        setMode(state);
    }

    public void setButtonsEnabled(boolean enabled) {
        // This covers every child, so on a strip view it disables the text too.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    public void setBackEnabled(boolean enabled) {
        if (back != null) {
            back.setEnabled(enabled);
        }
    }

    public void setForwardEnabled(boolean enabled) {
        if (forward != null) {
            forward.setEnabled(enabled);
        }
    }
}
