/*
 * Builds a horizontal group of three radio-button dots, each with 6dp margins on both sides, and
 * checks the first. Callers can check one dot by index, clamped to the range of dots.
 */
package com.velriro.telegram.btcchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.velriro.base.R;
import com.h.android.utils.ScreenUtils;

public class GuideIndexIndicator extends RadioGroup {

    /**
     * Number of dots; setCheckedIndex clamps against it, so it must match the number of children
     * added in initView.
     */
    private final int maxIndex = 3;

    public GuideIndexIndicator(Context context) {
        this(context, null);
    }

    public GuideIndexIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        initView(context);
    }

    private void initView(Context context) {
        for (int i = 0; i < maxIndex; i++) {
            RadioButton radioButton = createIndicator(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = ScreenUtils.Companion.dp(6);
            layoutParams.rightMargin = ScreenUtils.Companion.dp(6);
            // The buttons get no id here; RadioGroup gives a generated id to each RadioButton
            // child added without one, and setCheckedIndex reads those ids.
            addView(radioButton, i, layoutParams);
        }
        setCheckedIndex(0);
    }

    private RadioButton createIndicator(Context context) {
        RadioButton radioButton = new RadioButton(context);
        // A transparent background and the custom button drawable leave only the indicator image
        // visible for each dot.
        radioButton.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        radioButton.setButtonDrawable(org.telegram.messenger.R.drawable.drawable_guide_index_indicator);
        return radioButton;
    }

    /**
     * 设置选中的下标
     *
     * @param index
     */
    public void setCheckedIndex(int index) {
        // check() takes a view id, so the dot at the index clamped to 0..maxIndex - 1 gives its id:
        // -2 checks the first dot and 9 the last.
        this.check(getChildAt(Math.min(Math.max(0, index), maxIndex - 1)).getId());
    }
}
