package com.prinenia;

import android.content.Context;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

public class SearchBox extends AppCompatEditText {

    public SearchBox(Context context) {
        super(context);
    }

    /** Tints the compound drawables, those set later included. */
    public void setIconTint(int colorRes) {
        setCompoundDrawableTintList(ContextCompat.getColorStateList(getContext(), colorRes));
    }

    /** True for IME action GO (2) or an Enter (66) key-up (1): the text is submitted. */
    public static boolean isSubmit(int actionId, KeyEvent keyEvent) {
        return actionId == 2 || (keyEvent != null && keyEvent.getAction() == 1 && keyEvent.getKeyCode() == 66);
    }

    public String getTextContext() {
        return getText() == null ? "" : getText().toString().trim();
    }

    public void setEditText(String text) {
        setText(text);
        if (text != null) {
            setSelection(length());
        }
    }
}
