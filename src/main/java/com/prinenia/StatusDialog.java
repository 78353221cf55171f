/*
 * Builds its text and bar in the constructor, so setData and setProgress work before or after the
 * dialog is shown. onCreate then stacks the two views vertically with padding as the content view.
 */
package com.prinenia;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A dialog with a status text and its progress in steps (up to 8). */
public class StatusDialog extends Dialog {

    public final TextView text;
    public final ProgressBar bar;

    public StatusDialog(Context context, int theme) {
        super(context, theme);
        text = new TextView(context);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Progress counts steps out of eight; ProgressBar clamps values outside 0 to 8.
        bar.setMax(8);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        root.addView(text);
        root.addView(bar);
        setContentView(root);
    }

    public void setData(Object data) {
        // A null shows empty text rather than the "null" that String.valueOf would give.
        text.setText(data == null ? "" : String.valueOf(data));
    }

    public void setProgress(int progress) {
        bar.setProgress(progress);
    }
}
