/*
 * Lists saved withdrawal addresses, each with its remark, its address and an optional memo, and
 * one coin icon shared by every row. A tap reports the chosen address and a long press asks for
 * that address's deletion by id, both through one listener on the adapter. The holder is an inner
 * class, so at bind and click time it reads the adapter's current icon URL and listener.
 */
package com.velriro.telegram.btcchat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import btok.business.provider.model.OutAddressListResponse;

import com.bumptech.glide.Glide;

import org.telegram.messenger.R;

/**
 * 提币地址列表适配器
 *
 */
public class OutAddressListAdapter extends BaseAdapter<OutAddressListResponse.ListBean> {

    public OutAddressListAdapter(Context context) {
        super(context);
    }

    /**
     * Used for every row; setting it does not notify the adapter, so rows already bound keep the
     * old icon until they are bound again.
     */
    private String coinUrl;

    public void setCoinUrl(String coinUrl) {
        this.coinUrl = coinUrl;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.out_address_listview_item;
    }

    @Override
    protected BaseViewHolder getViewHolder(int viewType, View view) {
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder<OutAddressListResponse.ListBean> {

        private TextView name;
        private TextView address;
        private ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.out_address_listview_item_name);
            address = (TextView) itemView.findViewById(R.id.out_address_listview_item_address);
            icon = (ImageView) itemView.findViewById(R.id.iv_coin_url);
        }

        @Override
        public void update(final OutAddressListResponse.ListBean listBean) {
            name.setText(listBean.remark);
            // With a memo the text reads "address-memo"; a null extra or an empty memo shows the
            // address alone.
            if (listBean.extra == null || TextUtils.isEmpty(listBean.extra.memo)) {
                address.setText(listBean.address);
            } else {
                address.setText(listBean.address + "-" + listBean.extra.memo);
            }
            Glide.with(itemView.getContext())
                    .load(coinUrl)
                    .into(icon);

            //设置被选择项item响应
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onAddressMenuListener != null) {
                        onAddressMenuListener.onAddressSelect(listBean);
                    }
                }
            });

            //地址删除
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onAddressMenuListener != null) {
                        // The id is passed as text; returning true consumes the long press so the
                        // normal click does not fire as well.
                        onAddressMenuListener.onDeleteAddress(listBean.id + "");
                    }
                    return true;
                }
            });

        }
    }

    public interface onAddressMenuListener {
        void onAddressSelect(OutAddressListResponse.ListBean listBean);

        void onDeleteAddress(String id);
    }

    private onAddressMenuListener onAddressMenuListener;

    public void setOnAddressMenuListener(OutAddressListAdapter.onAddressMenuListener onAddressMenuListeners) {
        this.onAddressMenuListener = onAddressMenuListeners;
    }
}
