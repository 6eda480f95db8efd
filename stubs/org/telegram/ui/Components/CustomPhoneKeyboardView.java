// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// A digit pad (1-9, 0, delete) that types into the field it is given.
package org.telegram.ui.Components;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.telvetec.provider.listener.CustomPhoneKeyboardVo;

import org.telegram.messenger.AndroidUtilities;

public class CustomPhoneKeyboardView extends GridLayout implements CustomPhoneKeyboardVo {

    private static final String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "⌫"};

    private EditText editText;
    private boolean dispatchBackWhenEmpty;

    public CustomPhoneKeyboardView(Context context) {
        super(context);
        setColumnCount(3);
        for (String key : keys) {
            TextView button = new TextView(context);
            button.setText(key);
            button.setTextSize(22);
            button.setTextColor(0xff222222);
            button.setGravity(Gravity.CENTER);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            lp.height = AndroidUtilities.dp(52);
            if (!key.isEmpty()) {
                button.setOnClickListener(v -> onKey(key));
            }
            addView(button, lp);
        }
    }

    private void onKey(String key) {
        if (editText == null) {
            return;
        }
        if ("⌫".equals(key)) {
            if (editText.length() == 0 && dispatchBackWhenEmpty) {
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else if (editText.length() > 0) {
                int end = editText.getSelectionEnd() > 0 ? editText.getSelectionEnd() : editText.length();
                editText.getText().delete(end - 1, end);
            }
        } else {
            int start = Math.max(editText.getSelectionStart(), 0);
            editText.getText().replace(start, Math.max(editText.getSelectionEnd(), start), key);
        }
    }

    public void setEditText(EditText value) {
        editText = value;
    }

    public void setDispatchBackWhenEmpty(boolean value) {
        dispatchBackWhenEmpty = value;
    }

    @Override
    public View getPhoneKeyboardView() {
        return this;
    }
}
