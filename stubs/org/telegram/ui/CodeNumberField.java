// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;

import org.telegram.ui.Components.EditTextBoldCursor;

/** One digit of a login code. */
public class CodeNumberField extends EditTextBoldCursor {

    public CodeNumberField(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(22);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
    }

    public void setShowSoftInputOnFocusCompat(boolean show) {
        setShowSoftInputOnFocus(show);
    }
}
