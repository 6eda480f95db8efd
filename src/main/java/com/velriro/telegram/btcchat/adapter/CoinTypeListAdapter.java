/*
 * Shows coins in a list with an icon, display name, project name and a check box, and can collect
 * the ones marked checked. It builds on LBaseAdapter, which supplies the data list mDatas, the
 * context mContext and per-row view lookups. The check box only mirrors each item's ischecked
 * flag, so callers change that flag to select items.
 */
package com.velriro.telegram.btcchat.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import btok.business.provider.model.CoinAddResponse;

import com.velriro.base.adapter.LBaseAdapter;
import com.velriro.base.adapter.LViewHolder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.R;

public class CoinTypeListAdapter extends LBaseAdapter<CoinAddResponse.ListBean> {

    public CoinTypeListAdapter(Context context, List<CoinAddResponse.ListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(LViewHolder holder, CoinAddResponse.ListBean listBean, int position) {
        ImageView ivCoinIcon = (ImageView) holder.getView(R.id.iv_coin_icon);
        TextView tvCoinName = (TextView) holder.getView(R.id.tv_coin_name);
        TextView projectName = (TextView) holder.getView(R.id.tv_project_name);
        CheckBox cbChecked = (CheckBox) holder.getView(R.id.cb_checked);
        holder.getView(R.id.coin_line_view);
        Glide.with(mContext)
                .load(listBean.coinIconUrl)
                .into(ivCoinIcon);
        tvCoinName.setText(listBean.coinDisplayName);
        projectName.setText(listBean.projectName);
        // The box is set from the data on every bind, so a recycled row never keeps another coin's
        // state.
        cbChecked.setChecked(listBean.ischecked);
    }


    /**
     * 遍历被选当中的项
     */
    public List<CoinAddResponse.ListBean> getCheckedItem() {
        // Returns null when there is no data at all, but a new list, which may be empty, when
        // there is data; checked items keep their list order and null entries are skipped.
        List<CoinAddResponse.ListBean> mTempArry = null;
        if (mDatas != null && !mDatas.isEmpty()) {
            mTempArry = new ArrayList<>();
            for (int i = 0; i < mDatas.size(); i++) {
                CoinAddResponse.ListBean data = mDatas.get(i);
                if (data != null && data.ischecked) {
                    mTempArry.add(data);
                }
            }
        }
        return mTempArry;
    }

}
