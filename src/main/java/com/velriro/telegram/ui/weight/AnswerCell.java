/*
 * An answer row with editable text, a number prefix, a checkbox that marks the row as the right
 * choice, a right/wrong label and a side icon whose clicks go to the caller. initView inflates the
 * row layout and sets up three listeners: tapping the check area toggles the checkbox, typing
 * shows or hides the number prefix, and checkbox changes go to one OnCellStatusChangedListener.
 * Colors and the label change only through setCellCheckedStatus. setChecked flips the checkbox and
 * fires the listener but leaves the look as it was.
 */
package com.velriro.telegram.ui.weight;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

public class AnswerCell extends FrameLayout {

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_JIAN = 1;
    public static final int STATUS_JIA = 2;

    private ImageView ivJiaJian;
    private TextView tvNumber;
    private EditText etAnswerText;
    private TextView tvRightWrong;
    private CheckBox cbCheckBox;
    private LinearLayout llCheckContaner;

    private int showIndex;
    private int cellStatus;
    private OnCellStatusChangedListener onCellStatusChangedListener;

    public AnswerCell(Context context) {
        super(context);
        initView();
    }

    public AnswerCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The view is inflated with attachToRoot false and then added by hand, so it becomes this
        // FrameLayout's only child. The findViewById calls below find the views only after it has
        // been added.
        View view = inflater.inflate(R.layout.answer_item_cell, this, false);
        addView(view);

        ivJiaJian = this.findViewById(R.id.iv_jia_jian);
        tvNumber = this.findViewById(R.id.tv_number);
        etAnswerText = this.findViewById(R.id.et_answer_text);
        tvRightWrong = this.findViewById(R.id.tv_right_wrong);
        cbCheckBox = this.findViewById(R.id.cb_checked);
        llCheckContaner = this.findViewById(R.id.ll_check_container);

        // A tap anywhere in the check area inverts the checkbox, which then fires the
        // checked-change listener below just as a direct tap on the box would.
        llCheckContaner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = cbCheckBox.isChecked();
                cbCheckBox.setChecked(!isChecked);
            }
        });

        etAnswerText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The prefix is rebuilt from the current showIndex on each edit and is shown only
                // while there is text. For example, showIndex 2 with text gives "3.", and clearing
                // the text hides the prefix and leaves the numbered hint.
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    tvNumber.setText(showIndex + 1 + ".");
                    tvNumber.setVisibility(View.VISIBLE);
                } else {
                    tvNumber.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cbCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The event is dropped while no listener is set. That is the case during
                // construction, so the setCellCheckedStatus(false) below notifies no one.
                if (onCellStatusChangedListener != null) {
                    onCellStatusChangedListener.onCellStatusChanged(AnswerCell.this, isChecked);
                }
            }
        });

        // Every row starts with the unchecked look: dark text, an empty label and an unchecked
        // box.
        setCellCheckedStatus(false);
    }

    /**
     * showIndex is zero-based, but the hint and the prefix show it one-based, so index 0 displays
     * as "1.". After rows move, a caller renumbers them by calling this again.
     */
    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
        etAnswerText.setHint(showIndex + 1 + "." + LocaleController.getString("BiYongChoice", R.string.BiYongChoice));
        tvNumber.setText(showIndex + 1 + ".");
    }

    public int getShowIndex() {
        return showIndex;
    }

    public int getCellStatus() {
        return cellStatus;
    }

    public void setCellStatus(int cellStatus) {
        this.cellStatus = cellStatus;
    }

    public void showJianIcon() {
        ivJiaJian.setBackgroundResource(R.drawable.ic_dthb_jian);
    }

    public void showJiaIcon () {
        ivJiaJian.setBackgroundResource(R.drawable.ic_dthb_jia);
    }

    /**
     * INVISIBLE rather than GONE, so the icon keeps its space and the row layout does not shift.
     * Nothing in this class makes the icon visible again.
     */
    public void hideJianJia() {
        ivJiaJian.setVisibility(View.INVISIBLE);
    }

    public void setRemoveClickListener(OnClickListener listener) {
        ivJiaJian.setOnClickListener(listener);
    }

    /**
     * Sets both the look and the checkbox state. The checkbox fires the checked-change listener
     * only when its value actually changes.
     */
    public void setCellCheckedStatus(boolean isChecked) {
        if (isChecked) {
            tvNumber.setTextColor(getResources().getColor(R.color.blue));
            etAnswerText.setTextColor(getResources().getColor(R.color.blue));
            tvRightWrong.setText(LocaleController.getString("BiYongRightChoice", R.string.BiYongRightChoice));
            tvRightWrong.setTextColor(getResources().getColor(R.color.blue));
            cbCheckBox.setChecked(true);
        } else {
            tvNumber.setTextColor(getResources().getColor(R.color.bg_dark));
            etAnswerText.setTextColor(getResources().getColor(R.color.bg_dark));
            tvRightWrong.setText("");
            tvRightWrong.setTextColor(getResources().getColor(R.color.graya4));
            cbCheckBox.setChecked(false);
        }
    }

    public void setOnCellStatusChangedListener(OnCellStatusChangedListener onCellStatusChangedListener) {
        this.onCellStatusChangedListener = onCellStatusChangedListener;
    }

    public boolean isChecked() {
        return cbCheckBox.isChecked();
    }

    /**
     * Unlike setCellCheckedStatus, this leaves the colors and the label as they are. Any restyling
     * is left to whoever listens for the change.
     */
    public void setChecked(boolean checked) {
        cbCheckBox.setChecked(checked);
    }

    public String getAnswerText() {
        return etAnswerText.getText().toString();
    }

    public void setAnswerText(String text) {
        this.etAnswerText.setText(text);
    }

    public void setRightWrongVisibility(int visibility)  {
        tvRightWrong.setVisibility(visibility);
    }


    /**
     * Receives the row and its new checkbox value on every change, whether from a tap on the box,
     * from the check area or from code.
     */
    public interface OnCellStatusChangedListener {
        void onCellStatusChanged(AnswerCell cell, boolean checked);
    }
}
