/*
 * Search text field with helpers to tint its icons, read its trimmed text, and set text with the
 * cursor placed after it.
 */
package com.prinenia;

import android.content.Context;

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

    /**
     * Never returns null: it gives an empty string when there is no text, otherwise the trimmed
     * text, so "  cat " becomes "cat".
     */
    public String getTextContext() {
        return getText() == null ? "" : getText().toString().trim();
    }

    public void setEditText(String text) {
        setText(text);
        // Moves the cursor to the end of the new text; for null text the cursor is left alone.
        if (text != null) {
            setSelection(length());
        }
    }
}
