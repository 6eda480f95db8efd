/*
 * Lists coins to pick from, each with its name, icon, check box and available balance, and reports
 * a tapped row to one listener on the adapter. The holder is an inner class, so the listener is
 * read when the row is clicked and can be set at any time.
 */
package com.velriro.telegram.btcchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import btok.business.provider.model.ReceiveAssetsListAllResponse;

import com.bumptech.glide.Glide;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

/**
 * 币的列表 adapter
 *
 */
public class RollOutCoinListAdapter extends BaseAdapter<ReceiveAssetsListAllResponse.CoinSelectBean> {


    public RollOutCoinListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_coin_info_list_dialog;
    }

    @Override
    protected BaseViewHolder getViewHolder(int viewType, View view) {
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder<ReceiveAssetsListAllResponse.CoinSelectBean> {

        private TextView tvCoinName;
        private ImageView ivCoinIcon;
        private CheckBox cbCheckBox;
        private TextView tvCoinNumberTitle;
        private TextView tvCoinNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCoinName = (TextView) itemView.findViewById(R.id.coin_name);
            ivCoinIcon = (ImageView) itemView.findViewById(R.id.iv_coin_icon);
            cbCheckBox = (CheckBox) itemView.findViewById(R.id.cb_checked);
            tvCoinNumber = (TextView) itemView.findViewById(R.id.coin_number);
            tvCoinNumberTitle = (TextView) itemView.findViewById(R.id.coin_number_title);
        }

        @Override
        public void update(final ReceiveAssetsListAllResponse.CoinSelectBean coinSelectBean) {
            tvCoinName.setText(coinSelectBean.coinName);
            Glide.with(itemView.getContext())
                    .load(coinSelectBean.coinIconUrl)
                    .into(ivCoinIcon);
            // The box only shows ischecked; tapping a row reports the coin but does not change
            // this flag here.
            cbCheckBox.setChecked(coinSelectBean.ischecked);
            // The balance is turned into text directly with no rounding or scale.
            tvCoinNumber.setText(coinSelectBean.balance + "");
            //设置被选择项item响应
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onCoinSelectListener != null) {
                        onCoinSelectListener.onCoinSelect(coinSelectBean);
                    }
                }
            });
            //可用
            tvCoinNumberTitle.setText(LocaleController.getString("BiYongCoinAvailable",R.string.BiYongCoinAvailable));
        }
    }

    private onCoinSelectListener onCoinSelectListener;

    public interface onCoinSelectListener {
        void onCoinSelect(ReceiveAssetsListAllResponse.CoinSelectBean coinSelectBean);
    }

    public void setOnCoinSelectListener(RollOutCoinListAdapter.onCoinSelectListener onCoinSelectListeners) {
        this.onCoinSelectListener = onCoinSelectListeners;
    }


}
