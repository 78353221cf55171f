/*
 * Builds a plain dialog in code: a vertical layout holding the title, the message and a row with
 * cancel to the left of OK. Callers set text and click listeners through the setters. The buttons
 * have no click listener until one is set, and each listener pair gives two names for the same
 * button.
 */
package com.prinenia;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A title, a message and two buttons. */
public class ChoiceDialog extends Dialog {

    public final TextView title;
    public final TextView message;
    public final Button positive;
    public final Button negative;

    public ChoiceDialog(Context context) {
        super(context);
        title = new TextView(context);
        // The size is in sp, the unit TextView.setTextSize uses by default.
        title.setTextSize(18);
        message = new TextView(context);
        positive = new Button(context);
        positive.setText(android.R.string.ok);
        negative = new Button(context);
        negative.setText(android.R.string.cancel);
        LinearLayout buttons = new LinearLayout(context);
        // Negative is added first, so it sits to the left of positive in the horizontal row.
        buttons.addView(negative);
        buttons.addView(positive);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // These padding values are raw pixels, not dp.
        root.setPadding(32, 32, 32, 16);
        root.addView(title);
        root.addView(message);
        root.addView(buttons);
        setContentView(root);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void setTitle(int resId) {
        // Overrides Dialog's title so that a resource title goes into this layout's own text view
        // rather than the window title.
        title.setText(resId);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setMessage(int resId) {
        message.setText(resId);
    }

    public void setPositiveButton(View.OnClickListener listener) {
        // A click does not dismiss the dialog by itself; the listener must call dismiss if the
        // dialog should close.
        positive.setOnClickListener(listener);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        setPositiveButton(listener);
    }

    public void setNegativeButton(View.OnClickListener listener) {
        negative.setOnClickListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        setNegativeButton(listener);
    }
}
