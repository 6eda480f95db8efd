/*
 * Binds question rows and tracks which beans are checked in a set kept apart from the list data.
 * Toggling, select-all and leaving edit mode change the set and then redraw. convert reads the set
 * and showChecked for each row, so recycled rows never keep old check marks. deleteCheckedQuestion
 * removes the checked beans from the list and empties the set.
 */
package com.velriro.telegram.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import btok.business.provider.model.QuestionHistoryBean;

import com.velriro.base.adapter.LBaseAdapter;
import com.velriro.base.adapter.LViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.telegram.messenger.R;

/**
 * The questions of earlier question red packets. In edit mode each row shows a check box; the
 * checked rows can be deleted together.
 */
public class QuestionHistoryListAdapter extends LBaseAdapter<QuestionHistoryBean> {

    /**
     * Beans are matched by their own equals and hashCode, so two equal beans share one check mark.
     */
    private final Set<QuestionHistoryBean> checked = new HashSet<>();
    private boolean showChecked;

    public QuestionHistoryListAdapter(Context context, List<QuestionHistoryBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(LViewHolder holder, QuestionHistoryBean bean, int position) {
        ((TextView) holder.getView(R.id.tv_question_title)).setText(bean.question);
        CheckBox cbCheck = (CheckBox) holder.getView(R.id.cb_question);
        cbCheck.setVisibility(showChecked ? View.VISIBLE : View.GONE);
        cbCheck.setChecked(checked.contains(bean));
    }

    public void setCheckedByPosition(int position) {
        QuestionHistoryBean bean = getItem(position);
        // remove returns false when the bean was not checked, and the add then checks it, so each
        // tap toggles the row.
        if (!checked.remove(bean)) {
            checked.add(bean);
        }
        notifyDataSetChanged();
    }

    public void showAllChecked() {
        showChecked = true;
        notifyDataSetChanged();
    }

    public void hideAllChecked() {
        showChecked = false;
        checked.clear();
        notifyDataSetChanged();
    }

    public void setAllSelect(boolean select) {
        checked.clear();
        if (select) {
            checked.addAll(mDatas);
        }
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // Compares counts only. An empty list never counts as all selected.
        return !mDatas.isEmpty() && checked.size() == mDatas.size();
    }

    public boolean hasSelectedItem() {
        return !checked.isEmpty();
    }

    /** Removes the checked questions from the list and returns their ids. */
    public List<String> deleteCheckedQuestion() {
        List<String> ids = new ArrayList<>();
        // Removing through the iterator lets the list shrink while it is being walked. Calling
        // list.remove inside a for-each loop would throw ConcurrentModificationException.
        for (Iterator<QuestionHistoryBean> it = mDatas.iterator(); it.hasNext(); ) {
            QuestionHistoryBean bean = it.next();
            if (checked.contains(bean)) {
                ids.add(bean.id);
                it.remove();
            }
        }
        checked.clear();
        notifyDataSetChanged();
        return ids;
    }
}
