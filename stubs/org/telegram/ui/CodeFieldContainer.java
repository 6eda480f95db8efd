// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.telvetec.provider.listener.CodeFieldContainerVo;

import org.telegram.messenger.AndroidUtilities;

/** A row of one-digit fields; focus moves on as digits are typed, processNextPressed when all are filled. */
public class CodeFieldContainer extends LinearLayout implements CodeFieldContainerVo {

    public CodeNumberField[] codeField;

    public CodeFieldContainer(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    protected void processNextPressed() {
    }

    public void setNumbersCount(int length, int currentType) {
        removeAllViews();
        codeField = new CodeNumberField[length];
        for (int a = 0; a < length; a++) {
            final int num = a;
            CodeNumberField field = new CodeNumberField(getContext());
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 0) {
                        return;
                    }
                    if (num < length - 1) {
                        codeField[num + 1].requestFocus();
                    } else if (getCodeString().length() == length) {
                        processNextPressed();
                    }
                }
            });
            field.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && field.length() == 0 && num > 0) {
                    codeField[num - 1].setText("");
                    codeField[num - 1].requestFocus();
                    return true;
                }
                return false;
            });
            codeField[a] = field;
            LayoutParams lp = new LayoutParams(AndroidUtilities.dp(34), AndroidUtilities.dp(48));
            lp.leftMargin = lp.rightMargin = AndroidUtilities.dp(4);
            addView(field, lp);
        }
    }

    @Override
    public View getCodeFieldView() {
        return this;
    }

    @Override
    public String getCodeString() {
        StringBuilder code = new StringBuilder();
        if (codeField != null) {
            for (CodeNumberField field : codeField) {
                code.append(field.getText());
            }
        }
        return code.toString();
    }
}
