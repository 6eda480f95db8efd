// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import org.telegram.messenger.AndroidUtilities;

public class EditTextBoldCursor extends EditText {

    public EditTextBoldCursor(Context context) {
        super(context);
    }

    public void setHintColor(int value) {
        setHintTextColor(value);
    }

    public void setCursorColor(int color) {
        GradientDrawable cursor = new GradientDrawable();
        cursor.setColor(color);
        cursor.setSize(AndroidUtilities.dp(2), 0);
        setTextCursorDrawable(cursor);
    }
}
