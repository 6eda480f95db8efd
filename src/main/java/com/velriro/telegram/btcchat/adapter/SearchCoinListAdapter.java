/*
 * Shows coin search results as rows with an icon, display name, project name and a check box
 * driven by each item's ischecked flag, on top of LBaseAdapter's data list and context.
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

import java.util.List;

import org.telegram.messenger.R;

/**
 * SearchCoinListAdapter
 * 币模块 - 搜索列表适配器
 *
 */
public class SearchCoinListAdapter extends LBaseAdapter<CoinAddResponse.ListBean> {

    public SearchCoinListAdapter(Context context, List<CoinAddResponse.ListBean> datas, int layoutId) {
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
        // The project name is prefixed with " - " so it reads as a suffix of the coin name shown
        // in the row.
        projectName.setText(" - " + listBean.projectName);
        cbChecked.setChecked(listBean.ischecked);
    }

}
