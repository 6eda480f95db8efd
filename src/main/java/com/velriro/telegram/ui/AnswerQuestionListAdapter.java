/*
 * Shows each answer as a check box and keeps the choice in the beans' isChecked flags, so convert,
 * setChecked and getCheckItem all read the same state.
 */
package com.velriro.telegram.ui;

import android.content.Context;
import android.widget.CheckBox;

import com.velriro.base.adapter.LBaseAdapter;
import com.velriro.base.adapter.LViewHolder;
import com.velriro.base.module.RedAnswerInfo;

import java.util.List;

import org.telegram.messenger.R;

/**
 * The answers of a question red packet; one of them can be checked at a time.
 */
public class AnswerQuestionListAdapter extends LBaseAdapter<RedAnswerInfo.RedAnswersBean> {

    public AnswerQuestionListAdapter(Context context, List<RedAnswerInfo.RedAnswersBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(LViewHolder holder, RedAnswerInfo.RedAnswersBean bean, int position) {
        CheckBox cbAnswer = (CheckBox) holder.getView(R.id.cb_answer);
        cbAnswer.setText(bean.describe);
        // Set on every bind so that a recycled check box shows this bean's state, not the state of
        // the row it showed before.
        cbAnswer.setChecked(bean.isChecked);
    }

    public void setChecked(int position) {
        for (int i = 0; i < mDatas.size(); i++) {
            // Every bean is rewritten, which leaves at most one checked. A position outside the
            // list unchecks all of them.
            mDatas.get(i).isChecked = i == position;
        }
        notifyDataSetChanged();
    }

    /** The checked answer, or null before one is chosen. */
    public RedAnswerInfo.RedAnswersBean getCheckItem() {
        for (RedAnswerInfo.RedAnswersBean bean : mDatas) {
            if (bean.isChecked) {
                return bean;
            }
        }
        return null;
    }
}
