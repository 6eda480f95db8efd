/*
 * Keeps an ordered list of answer rows for a single-choice question and keeps that list in step
 * with this layout's child views. Construction creates two fixed rows. addCell appends rows that
 * can be removed, renumbers all rows and routes each row's checkbox events to onCellStatusChanged.
 * That method styles only the event's row as the right choice and passes the event on. Removal, by
 * a row's icon or by removeCell, drops the row from both the list and the layout, renumbers the
 * rest and notifies the remove listener. getRightAnswerId and getAllAnswer read the rows in list
 * order and number them from 1.
 */
package com.velriro.telegram.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velriro.telegram.model.SendRedPacketModel;

import java.util.ArrayList;
import java.util.List;

public class AnswerCellContainer extends LinearLayout implements AnswerCell.OnCellStatusChangedListener {

    /**
     * Matches the child order of this layout. A row's position in this list is its show index, and
     * that position plus one is the id handed out for it.
     */
    private List<AnswerCell> mAnswerCells;
    private OnClickListener removeClickListener;
    private AnswerCell.OnCellStatusChangedListener onCellStatusChangedListener;

    public AnswerCellContainer(Context context) {
        super(context);
        initView();
    }

    public AnswerCellContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        this.setOrientation(VERTICAL);
        mAnswerCells = new ArrayList<>();
        AnswerCell cell1 = new AnswerCell(getContext());
        // The height of 120 is in raw pixels, as LayoutParams take them, and every row uses the
        // same value.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120);
        cell1.setLayoutParams(layoutParams);
        // The first two rows hide their icon and get no remove click listener, so a tap can never
        // remove them.
        cell1.hideJianJia();
        this.addView(cell1);
        mAnswerCells.add(cell1);
        // Renumbering after each add gives these rows indexes 0 and 1.
        resetAllCellIndex();
        cell1.setOnCellStatusChangedListener(this);
        AnswerCell cell2 = new AnswerCell(getContext());
        LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120);
        cell2.setLayoutParams(layoutParams2);
        cell2.hideJianJia();
        this.addView(cell2);
        mAnswerCells.add(cell2);
        resetAllCellIndex();
        cell2.setOnCellStatusChangedListener(this);

    }

    public void addCellWithText(String text) {
        AnswerCell answerCell = addCell();
        if (answerCell != null) {
            answerCell.setAnswerText(text);
        }
    }

    public void addCellWithText(String text, boolean checkStatus) {
        AnswerCell answerCell = addCell();
        if (answerCell != null) {
            answerCell.setAnswerText(text);
            // This goes through the row's checkbox, so a true value reaches onCellStatusChanged,
            // which unchecks the other rows and styles this one.
            answerCell.setChecked(checkStatus);
        }
    }

    public AnswerCell addCell() {
        final AnswerCell answerCell = new AnswerCell(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120);
        answerCell.setLayoutParams(layoutParams);
        answerCell.showJianIcon();
        this.addView(answerCell);
        mAnswerCells.add(answerCell);
        resetAllCellIndex();
        resetAllAnswerTextStatus();
        answerCell.setOnCellStatusChangedListener(this);
        // A row that lands at position 0 or 1, for example after removeAllCells, hides its icon
        // like the two built-in rows.
        if (mAnswerCells.indexOf(answerCell) == 0 || mAnswerCells.indexOf(answerCell) == 1){
            answerCell.hideJianJia();
        }
        answerCell.setRemoveClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With two rows or fewer, the row stays and the listener is only told about the
                // tap. With more, the row leaves the layout and the list and the rest are
                // renumbered, so removing the third of four rows leaves rows numbered 1, 2 and 3.
                if (getCount() <= 2) {
                    if (removeClickListener != null) {
                        removeClickListener.onClick(v);
                    }
                } else {
                    AnswerCellContainer.this.removeView(answerCell);
                    mAnswerCells.remove(answerCell);
                    resetAllCellIndex();
                    if (removeClickListener != null) {
                        // 触发一个删除后的回调
                        removeClickListener.onClick(v);
                    }
                }
            }
        });
        return answerCell;
    }

    public void removeAllCells() {
        if (mAnswerCells == null || mAnswerCells.isEmpty()) {
            return;
        }
        // Views are removed before the list is cleared, so the loop's indexes stay valid.
        // Afterwards getCount is 0 and the next addCell gets index 0.
        for (int i = 0; i < mAnswerCells.size(); i++) {
            removeView(mAnswerCells.get(i));
        }
        mAnswerCells.clear();
        resetAllCellIndex();
        resetAllAnswerTextStatus();
    }

    /**
     * An empty list or an out-of-range index returns without doing anything. Unlike a tap on the
     * icon, this can remove any row, including the first two, and it passes the removed row to the
     * remove listener as the clicked view.
     */
    public void removeCell(int index) {
        if (mAnswerCells == null || mAnswerCells.isEmpty()) {
            return;
        }

        if (index < 0 || index >= mAnswerCells.size()) {
            return;
        }

        AnswerCell answerCell = mAnswerCells.get(index);
        mAnswerCells.remove(index);
        removeView(answerCell);
        resetAllCellIndex();
        resetAllAnswerTextStatus();
        if (removeClickListener != null) {
            removeClickListener.onClick(answerCell);
        }
    }

    private void resetAllCellIndex() {
        for (int i = 0; i < mAnswerCells.size(); i++) {
            AnswerCell answerCell = mAnswerCells.get(i);
            answerCell.setShowIndex(i);
        }
    }

    public int getCount() {
        return mAnswerCells.size();
    }

    public void setRemoveClickListener(OnClickListener removeClickListener) {
        this.removeClickListener = removeClickListener;
    }

    @Override
    public void onCellStatusChanged(AnswerCell cell, boolean checked) {
        // Every row is reset first and the given row is styled last, so at most one row ends up
        // checked. Unchecking another row fires that row's own checkbox listener, so this method
        // can run again for that row before the outer call finishes. An uncheck event simply
        // leaves every row unchecked.
        for (int i = 0; i < mAnswerCells.size(); i++) {
            AnswerCell answerCell = mAnswerCells.get(i);
            answerCell.setCellCheckedStatus(false);
        }
        cell.setCellCheckedStatus(checked);
        resetAllAnswerTextStatus();
        if (onCellStatusChangedListener != null) {
            onCellStatusChangedListener.onCellStatusChanged(cell, checked);
        }
    }

    public int getRightAnswerId() {
        // Returns the 1-based position of the first checked row, matching the ids from
        // getAllAnswer, or -1 when no row is checked. For example, if the third row is checked the
        // result is 3.
        for (int i = 0; i < mAnswerCells.size(); i++) {
            if (mAnswerCells.get(i).isChecked()) {
                return i + 1;
            }
        }
        return -1;
    }

    public List<SendRedPacketModel.AnswerData> getAllAnswer() {
        List<SendRedPacketModel.AnswerData> answerDatas = new ArrayList<>();
        for (int i = 0; i < mAnswerCells.size(); i++) {
            SendRedPacketModel.AnswerData answerData = new SendRedPacketModel.AnswerData();
            // Ids are positions written as strings, from "1" upward, so a row's id changes
            // whenever a row above it is removed.
            answerData.id = "" + (i + 1);
            answerData.describe = mAnswerCells.get(i).getAnswerText();
            answerDatas.add(answerData);
        }
        return answerDatas;
    }


    public void setOnCellStatusChangedListener(AnswerCell.OnCellStatusChangedListener onCellStatusChangedListener) {
        this.onCellStatusChangedListener = onCellStatusChangedListener;
    }

    public boolean hasCheckedQuestion() {
        if (mAnswerCells == null || mAnswerCells.isEmpty()) {
            return false;
        }
        for (int i = 0; i < mAnswerCells.size(); i++) {
            AnswerCell answerCell = mAnswerCells.get(i);
            if (answerCell != null && answerCell.isChecked()) {
                return true;
            }
        }
        return false;
    }

    public void resetAllAnswerTextStatus() {
        if (mAnswerCells == null || mAnswerCells.isEmpty()) {
            return;
        }
        // With nothing checked, every label is made visible, though unchecked rows have empty
        // label text. Once a row is checked, only its label stays visible and the others are
        // hidden.
        if (!hasCheckedQuestion()) {
            for (int i = 0; i < mAnswerCells.size(); i++) {
                AnswerCell answerCell = mAnswerCells.get(i);
                if (answerCell != null) {
                    answerCell.setRightWrongVisibility(View.VISIBLE);
                }
            }
            return;
        }
        for (int i = 0; i < mAnswerCells.size(); i++) {
            AnswerCell answerCell = mAnswerCells.get(i);
            if (answerCell != null && !answerCell.isChecked()) {
                answerCell.setRightWrongVisibility(View.INVISIBLE);
            } else {
                answerCell.setRightWrongVisibility(View.VISIBLE);
            }
        }
    }
}
